/*
 * Gson maps ten snake_case JSON keys, such as id_daftar and status_transaksi, onto camelCase
 * String fields through @SerializedName. A key that is absent from the JSON leaves its field null.
 * @Expose marks each field for a Gson instance built with excludeFieldsWithoutExposeAnnotation; a
 * default Gson ignores the annotation.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so an instance can be put whole into an Intent extra or a Bundle; all its fields
 * are Strings, which serialize as well.
 */
public class GetDaftarEvent implements Serializable {

    @SerializedName("id_daftar")
    @Expose
    private String idDaftar;
    @SerializedName("id_event")
    @Expose
    private String idEvent;
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("update_usaha")
    @Expose
    private String updateUsaha;
    @SerializedName("alamat")
    @Expose
    private String alamat;
    @SerializedName("provinsi")
    @Expose
    private String provinsi;
    @SerializedName("kota")
    @Expose
    private String kota;
    @SerializedName("sosial_media")
    @Expose
    private String sosialMedia;
    @SerializedName("status_transaksi")
    @Expose
    private String statusTransaksi;
    @SerializedName("kaos")
    @Expose
    private String kaos;

    public String getIdDaftar() {
        return idDaftar;
    }

    public String getIdEvent() {
        return idEvent;
    }

    public String getNama() {
        return nama;
    }

    public String getUpdateUsaha() {
        return updateUsaha;
    }

    public String getAlamat() {
        return alamat;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public String getKota() {
        return kota;
    }

    public String getSosialMedia() {
        return sosialMedia;
    }

    public String getStatusTransaksi() {
        return statusTransaksi;
    }

    /**
     * The only setter here, so statusTransaksi is the one field that code can change after Gson
     * fills the object.
     */
    public void setStatusTransaksi(String statusTransaksi) {
        this.statusTransaksi = statusTransaksi;
    }

    public String getKaos() {
        return kaos;
    }
}
