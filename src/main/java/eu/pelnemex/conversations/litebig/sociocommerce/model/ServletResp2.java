/*
 * Serves as one reply type shared by the sender-data, email-sending and code-validation servlets.
 * It holds seven sender fields, a status and a code string, and a nested ServletError. Gson fills
 * only the keys present in a given reply, so a sender reply and an email reply leave different
 * fields null, and callers must check the ones they read.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServletResp2 {
    @SerializedName("namasend")
    @Expose
    private String namaSend;
    @SerializedName("hpsend")
    @Expose
    private String hpSend;
    @SerializedName("alamatsend")
    @Expose
    private String alamatSend;
    @SerializedName("provinsisend")
    @Expose
    private String provinsiSend;
    @SerializedName("kotasend")
    @Expose
    private String kotaSend;
    @SerializedName("kecamatansend")
    @Expose
    private String kecamatanSend;
    /**
     * The JSON key is kodepostsend while the field and getter use kodepos, so a rename must leave
     * the annotation value unchanged.
     */
    @SerializedName("kodepostsend")
    @Expose
    private String kodeposSend;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("errormsg")
    @Expose
    private ServletError errormsg;

    public String getStatus() {
        return status;
    }

    public ServletError getErrormsg() {
        return errormsg;
    }

    public String getNamaSend() {
        return namaSend;
    }

    public String getHpSend() {
        return hpSend;
    }

    public String getAlamatSend() {
        return alamatSend;
    }

    public String getProvinsiSend() {
        return provinsiSend;
    }

    public String getKotaSend() {
        return kotaSend;
    }

    public String getKecamatanSend() {
        return kecamatanSend;
    }

    public String getKodeposSend() {
        return kodeposSend;
    }

    public String getCode() {
        return code;
    }
}
