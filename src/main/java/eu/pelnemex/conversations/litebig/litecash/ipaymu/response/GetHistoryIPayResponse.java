/*
 * Gson target for one history entry. It is delivered to OnHistoryClickListener and stored in
 * IPayCollection. All eight fields are Strings, and there are only getters. Being Serializable, an
 * entry can also be passed through Java serialization.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetHistoryIPayResponse implements Serializable {
    /**
     * ConstorePayResponse reads this same trx_id key as an Integer. Here it is a String, and
     * Gson's string adapter also accepts a numeric JSON value, turning 42 into "42".
     */
    @SerializedName("trx_id")
    @Expose
    private String trxId;
    @SerializedName("nama_produk")
    @Expose
    private String namaProduk;
    @SerializedName("posisi_metode")
    @Expose
    private String posisiMetode;
    @SerializedName("tanggal_trx")
    @Expose
    private String tanggalTrx;
    /**
     * millist_expired is kept as text, so parse it before numeric use and expect null when the key
     * is absent.
     */
    @SerializedName("millist_expired")
    @Expose
    private String millistExpired;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("produk_id")
    @Expose
    private String produkId;
    @SerializedName("jenis_payment")
    @Expose
    private String jenisPayment;

    public String getTrxId() {
        return trxId;
    }

    public String getNamaProduk() {
        return namaProduk;
    }

    public String getPosisiMetode() {
        return posisiMetode;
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

    public String getProdukId() {
        return produkId;
    }

    public String getJenisPayment() {
        return jenisPayment;
    }
}
