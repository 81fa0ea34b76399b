/*
 * Carries four strings that Gson reads from the JSON keys "bank", "noRek", "namaNasabah" and
 * "tgl_transfer". Only getters exist, so each value stays as parsed.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetConfirmEvent {

    @SerializedName("bank")
    @Expose
    private String bank;


    @SerializedName("noRek")
    @Expose
    private String noRek;


    @SerializedName("namaNasabah")
    @Expose
    private String namaNasabah;


    /**
     * The Java name differs from the JSON key "tgl_transfer". The annotation, not the field name,
     * decides which key is read.
     */
    @SerializedName("tgl_transfer")
    @Expose
    private String tglTransfer;

    public String getBank() {
        return bank;
    }

    public String getNoRek() {
        return noRek;
    }

    public String getNamaNasabah() {
        return namaNasabah;
    }



    public String getTglTransfer() {
        return tglTransfer;
    }
}
