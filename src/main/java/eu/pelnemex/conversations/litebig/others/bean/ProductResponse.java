/*
 * Holds one ordered product as strings set once in the constructor. With no setters the values
 * cannot change after creation, and being Serializable lets an order's list of these pass between
 * screens.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.io.Serializable;

/**
 * One product of a market order (StatusMarketResponse.nasaProductList).
 */
public class ProductResponse implements Serializable {
    private String barang_id;
    private String nama_produk;
    private String gambar;
    private String harga;
    /**
     * The quantity is text, so a caller multiplying it by harga must parse both first; for example
     * "2" and "15000" give 30000.
     */
    private String kuantitas;
    private String berat;

    public ProductResponse(String barang_id, String nama_produk, String gambar, String harga, String kuantitas, String berat) {
        this.barang_id = barang_id;
        this.nama_produk = nama_produk;
        this.gambar = gambar;
        this.harga = harga;
        this.kuantitas = kuantitas;
        this.berat = berat;
    }

    public String getBarang_id() {
        return barang_id;
    }

    public String getNama_produk() {
        return nama_produk;
    }

    public String getGambar() {
        return gambar;
    }

    public String getHarga() {
        return harga;
    }

    public String getKuantitas() {
        return kuantitas;
    }

    public String getBerat() {
        return berat;
    }
}
