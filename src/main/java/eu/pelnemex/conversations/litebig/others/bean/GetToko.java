/*
 * Gson fills thirteen fields from snake_case JSON keys such as toko_id and nama_toko through
 * @SerializedName, and a missing key leaves its field null. Every field has a getter and none has
 * a setter, so the parsed values stay fixed. Twelve of the fields are Strings; fotodiri is
 * untyped. The class does not implement Serializable, so an instance cannot be put into a Bundle
 * as a Serializable extra.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetToko {


    @SerializedName("toko_id")
    @Expose
    private String tokoId;
    @SerializedName("nama_toko")
    @Expose
    private String namaToko;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("gambar_toko")
    @Expose
    private String gambarToko;
    @SerializedName("detail_toko")
    @Expose
    private String detailToko;
    @SerializedName("alamat")
    @Expose
    private String alamat;
    @SerializedName("status_toko")
    @Expose
    private String statusToko;
    @SerializedName("provinsi")
    @Expose
    private String provinsi;
    @SerializedName("kota")
    @Expose
    private String kota;
    @SerializedName("kecamatan")
    @Expose
    private String kecamatan;
    @SerializedName("kodepos")
    @Expose
    private String kodepos;
    @SerializedName("fotoktp")
    @Expose
    private String fotoktp;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives: a string stays a String, a
     * number becomes a Double, an object becomes a Map and null stays null. Callers must check the
     * type before using it.
     */
    @SerializedName("fotodiri")
    @Expose
    private Object fotodiri;

    public String getTokoId() {
        return tokoId;
    }

    public String getNamaToko() {
        return namaToko;
    }

    public String getEmail() {
        return email;
    }

    public String getGambarToko() {
        return gambarToko;
    }

    public String getDetailToko() {
        return detailToko;
    }

    public String getAlamat() {
        return alamat;
    }

    public String getStatusToko() {
        return statusToko;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public String getKota() {
        return kota;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public String getKodepos() {
        return kodepos;
    }

    public String getFotoktp() {
        return fotoktp;
    }

    public Object getFotodiri() {
        return fotodiri;
    }
}
