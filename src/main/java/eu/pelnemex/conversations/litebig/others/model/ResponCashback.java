/*
 * Gson reads five strings from the JSON keys "status", "nominal", "min_transaksi", "ket_cashback"
 * and "max_cashback". Each getter returns its value as parsed text, or null when the key is
 * absent.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponCashback {
    @SerializedName("status")
    @Expose

    private String status;

    /**
     * The amount fields stay strings, so any comparison against a transaction total needs
     * conversion by the caller.
     */
    @SerializedName("nominal")
    @Expose
    private String nominal;

    @SerializedName("min_transaksi")
    @Expose
    private String min_transaksi;

    @SerializedName("ket_cashback")
    @Expose
    private String ket_cashback;

    @SerializedName("max_cashback")
    @Expose
    private String max_cashback;

    public String getNominal() {
        return nominal;
    }

    public String getMin_transaksi() {
        return min_transaksi;
    }

    public String getKet_cashback() {
        return ket_cashback;
    }

    public String getStatus() {
        return status;
    }

    public String getMax_cashback() {
        return max_cashback;
    }
}
