/*
 * Holds one product as Gson reads it from the shop and timeline product endpoints, plus two
 * unannotated fields: a quantity set through setKuantitas and a mode passed to the constructor.
 * The name and detail text are unescaped on every read, while the other values are returned as the
 * stored strings. Because every field is a String or an int, instances can pass through Java
 * serialization.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.StringEscapeUtils;

public class ProductTokoResp implements Serializable {
    @SerializedName("barang_id")
    @Expose
    private String barangId;
    @SerializedName("produk_id")
    @Expose
    private String produkId;
    @Expose
    @SerializedName("username_toko")
    private String usernameToko;
    @SerializedName("nama_produk")
    @Expose
    private String namaProduk;
    @SerializedName("produk_detail")
    @Expose
    private String produkDetail;
    @SerializedName("harga")
    @Expose
    private String harga;
    @SerializedName("stock")
    @Expose
    private String stock;
    @SerializedName("gambar")
    @Expose
    private String gambar;
    @SerializedName("kategori")
    @Expose
    private String kategori;
    @SerializedName("berat")
    @Expose
    private String berat;
    @SerializedName("nama_toko")
    @Expose
    private String namaToko;
    /**
     * Starts at 0 and changes only through setKuantitas. There is no range check, so a negative
     * count is stored as given.
     */
    private int kuantitas;
    /**
     * Written only by the constructor and has no setter. Gson creates instances without running
     * that constructor, so parsed products keep mode 0 unless the JSON supplies a mode key.
     */
    private int mode;

    public int getMode() {
        return mode;
    }

    public ProductTokoResp(int mode) {
        this.mode = mode;
    }

    public String getBarangId() {
        return barangId;
    }

    public String getProdukId() {
        return produkId;
    }

    /**
     * unescapeJava turns escape sequences in the stored text into real characters; for example, a
     * stored backslash-n becomes a line break. A null name returns null.
     */
    public String getNamaProduk() {
        return StringEscapeUtils.unescapeJava(namaProduk);
    }

    /**
     * Applies the same unescaping as getNamaProduk to the detail text each time it is read.
     */
    public String getProdukDetail() {
        return StringEscapeUtils.unescapeJava(produkDetail);
    }

    public String getHarga() {
        return harga;
    }

    public String getStock() {
        return stock;
    }

    public String getGambar() {
        return gambar;
    }

    public String getKategori() {
        return kategori;
    }

    public String getBerat() {
        return berat;
    }

    public String getNamaToko() {
        return namaToko;
    }

    public String getUsernameToko() {
        return usernameToko;
    }

    public int getKuantitas() {
        return kuantitas;
    }

    public void setKuantitas(int kuantitas) {
        this.kuantitas = kuantitas;
    }
}
