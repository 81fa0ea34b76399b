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
    private String kuantitas;
    private String berat;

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
