/*
 * Carries one marketplace product as string fields, filled one by one through setters and read
 * back on other screens. Because it is Serializable, the whole object can travel in an Intent
 * extra. Every value stays a String, price, stock and weight included, so callers convert it
 * before doing any arithmetic.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.io.Serializable;

/**
 * A seller's product; passed between screens as the extra "dataClassNasa".
 */
public class DataClassMarketPlaceBarang implements Serializable {
    private String id;
    /**
     * barang_id, produk_id and toko_id are three separate ids kept side by side; nothing here
     * links them or checks them against each other.
     */
    private String barang_id;
    private String produk_id;
    private String toko_id;
    private String nama_produk;
    private String produk_detail;
    private String produk_manfaat_kandungan;
    /**
     * The price stays text as received, for example "15000"; parse it before adding prices
     * together or formatting them.
     */
    private String harga;
    private String status_produk;
    /**
     * Stock is text too, so comparing it with an ordered quantity needs a parse first.
     */
    private String stock;
    /**
     * The image reference is stored as given; this class does not check its form.
     */
    private String gambar;
    private String berat;
    private String kategori;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBarang_id(String barang_id) {
        this.barang_id = barang_id;
    }

    public void setProduk_id(String produk_id) {
        this.produk_id = produk_id;
    }

    public void setToko_id(String toko_id) {
        this.toko_id = toko_id;
    }

    public String getNama_produk() {
        return nama_produk;
    }

    public void setNama_produk(String nama_produk) {
        this.nama_produk = nama_produk;
    }

    public void setProduk_detail(String produk_detail) {
        this.produk_detail = produk_detail;
    }

    public void setProduk_manfaat_kandungan(String produk_manfaat_kandungan) {
        this.produk_manfaat_kandungan = produk_manfaat_kandungan;
    }

    public String getHarga() {
        return harga;
    }

    public void setHarga(String harga) {
        this.harga = harga;
    }

    public void setStatus_produk(String status_produk) {
        this.status_produk = status_produk;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getGambar() {
        return gambar;
    }

    public void setGambar(String gambar) {
        this.gambar = gambar;
    }

    public void setBerat(String berat) {
        this.berat = berat;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public String getBarang_id() {
        return barang_id;
    }

    public String getProduk_id() {
        return produk_id;
    }

    public String getToko_id() {
        return toko_id;
    }

    public String getProduk_detail() {
        return produk_detail;
    }

    public String getStock() {
        return stock;
    }

    public String getBerat() {
        return berat;
    }

    public String getKategori() {
        return kategori;
    }
}
