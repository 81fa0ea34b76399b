/*
 * Maps the registrasi reply into three strings: activationCode, idTmoney and resultCode. The
 * idTmoney key is the same one integrasiEmailTMoney and verifyEmailTMoney post as a form field.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterResp {
    @SerializedName("activationCode")
    @Expose
    private String activationCode;
    @SerializedName("idTmoney")
    @Expose
    private String idTmoney;
    @SerializedName("resultCode")
    @Expose
    private String resultCode;

    public String getIdTmoney() {
        return idTmoney;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public String getResultCode() {
        return resultCode;
    }
}
