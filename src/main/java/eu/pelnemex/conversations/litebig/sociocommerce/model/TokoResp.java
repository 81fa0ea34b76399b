/*
 * Holds one shop from the list, lookup and check endpoints. It implements Serializable and all its
 * fields are strings, so instances can pass through Java serialization. The name is unescaped on
 * read, and email is the only value that can be changed after parsing.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.StringEscapeUtils;

public class TokoResp implements Serializable {
    @SerializedName("toko_id")
    @Expose
    private String tokoId;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("nama_toko")
    @Expose
    private String namaToko;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("gambar_toko")
    @Expose
    private String gambarToko;
    @SerializedName("provinsi")
    @Expose
    private String provinsi;
    @SerializedName("kecamatan")
    @Expose
    private String kecamatan;
    private String kode_origin;

    public String getTokoId() {
        return tokoId;
    }

    /**
     * Unescapes Java escape sequences in the name on every call, while the stored value stays
     * escaped.
     */
    public String getNamaToko() {
        return StringEscapeUtils.unescapeJava(namaToko);
    }

    public String getUsername() {
        return username;
    }


    public String getEmail() {
        return email;
    }

    /**
     * Replaces the email that was parsed from the reply.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getGambarToko() {
        return gambarToko;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public String getKode_origin() {
        return kode_origin;
    }
}
