/*
 * Gson target for each element of the data_local array in DetailTransResponse. Every field arrives
 * as a String, including the harga, admin and total amounts, so callers parse numbers themselves.
 * Since there are no setters, instances are filled only by deserialization and then read through
 * getters.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataLocal {
    /**
     * Each SerializedName value is the exact JSON key, so renaming a Java field is harmless, but
     * editing an annotation silently breaks the mapping and leaves that field null.
     */
    @SerializedName("id_transaction")
    @Expose
    private String idTransaction;
    @SerializedName("nama_produk")
    @Expose
    private String namaProduk;
    @SerializedName("metode_pembayaran")
    @Expose
    private String metodePembayaran;
    @SerializedName("posisi_metode")
    @Expose
    private String posisiMetode;
    @SerializedName("kode_pembayaran")
    @Expose
    private String kodePembayaran;
    /**
     * The amounts stay text, and a missing key yields null rather than zero, so any parsing code
     * must handle null.
     */
    @SerializedName("harga")
    @Expose
    private String harga;
    @SerializedName("admin")
    @Expose
    private String admin;
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("tanggal_trx")
    @Expose
    private String tanggalTrx;
    /**
     * The key is spelled millist_expired exactly as it is matched. The value stays a String and
     * needs parsing before any numeric use.
     */
    @SerializedName("millist_expired")
    @Expose
    private String millistExpired;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("jenis_payment")
    @Expose
    private String jenisPayment;

    public String getIdTransaction() {
        return idTransaction;
    }

    public String getNamaProduk() {
        return namaProduk;
    }

    public String getMetodePembayaran() {
        return metodePembayaran;
    }

    public String getPosisiMetode() {
        return posisiMetode;
    }

    public String getKodePembayaran() {
        return kodePembayaran;
    }

    public String getTotal() {
        return total;
    }

    public String getHarga() {
        return harga;
    }

    public String getAdmin() {
        return admin;
    }

    public String getTanggalTrx() {
        return tanggalTrx;
    }

    public String getMillistExpired() {
        return millistExpired;
    }

    public String getStatus() {
        return status;
    }

    public String getJenisPayment() {
        return jenisPayment;
    }
}
