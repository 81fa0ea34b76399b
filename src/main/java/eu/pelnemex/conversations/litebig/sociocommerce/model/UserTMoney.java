/*
 * Holds the nested user object from the login reply. idTmoney, idFusion and token have the same
 * names as the fields loadLaporan and loadLaporanClone post. balance is an Integer, so it is null
 * when absent, and unboxing it to int would then throw.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserTMoney {
    @SerializedName("idTmoney")
    @Expose
    private String idTmoney;
    @SerializedName("idFusion")
    @Expose
    private String idFusion;
    @SerializedName("custName")
    @Expose
    private String custName;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("balance")
    @Expose
    private Integer balance;

    public Integer getBalance() {
        return balance;
    }

    public String getIdTmoney() {
        return idTmoney;
    }

    public String getIdFusion() {
        return idFusion;
    }

    public String getCustName() {
        return custName;
    }

    public String getToken() {
        return token;
    }
}
