/*
 * Carries the raw fields of one post as Gson reads them, either nested in TimelineModel under
 * data_post or returned directly by the report listing. Every value, price included, stays a
 * string, so callers parse it themselves, and absent keys read as null. Because the class is
 * Serializable, an instance can pass through Java serialization, which also needs the runtime type
 * of the media_array list to be serializable.
 */
package eu.pelnemex.conversations.litebig.timeline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataPostModel implements Serializable {
    @SerializedName("id_post")
    @Expose
    private String idPost;
    @SerializedName("isi_post")
    @Expose
    private String isiPost;
    @SerializedName("media")
    @Expose
    private String media;
    @SerializedName("jenis_post")
    @Expose
    private String jenisPost;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("nama_produk")
    @Expose
    private String namaProduk;
    @SerializedName("harga")
    @Expose
    private String harga;
    @SerializedName("deskripsi_produk")
    @Expose
    private String deskripsiProduk;
    @SerializedName("ket_post")
    @Expose
    private String ketPost;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    /**
     * Gson fills this with an ArrayList when media_array is present; otherwise it stays null, so
     * check before iterating.
     */
    @SerializedName("media_array")
    @Expose
    private List<String> media_array = null;

    public String getIdPost() {
        return idPost;
    }

    public String getIsiPost() {
        return isiPost;
    }

    public String getMedia() {
        return media;
    }

    public String getJenisPost() {
        return jenisPost;
    }

    public String getUsername() {
        return username;
    }

    public String getNamaProduk() {
        return namaProduk;
    }

    public String getHarga() {
        return harga;
    }

    public String getDeskripsiProduk() {
        return deskripsiProduk;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<String> getMedia_array() {
        return media_array;
    }

    public String getKetPost() {
        return ketPost;
    }
}
