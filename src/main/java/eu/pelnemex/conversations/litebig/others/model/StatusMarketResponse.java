/*
 * Holds one transaction record that Room stores as a row of the StatusMarketResponse table and
 * that Gson can fill from JSON. Almost every value is a plain String kept as received. Four text
 * fields (nama_produk, nama_penerima, alamat, nama_toko) are Java-escaped by their setters and
 * unescaped by their getters. The two list fields are saved as JSON text through the converters
 * named on them. NasaTransaksiDao reads and writes lists of these objects, and NasaDB_Impl checks
 * that the table's columns match these fields.
 */
package eu.pelnemex.conversations.litebig.others.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import eu.pelnemex.conversations.litebig.others.bean.ProductResponse;
import eu.pelnemex.conversations.litebig.others.room.ProductTypeConverter;
import eu.pelnemex.conversations.litebig.others.room.StringTypeConverter;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * The table name is given explicitly, so renaming the class does not rename the table; NasaDB_Impl
 * creates, checks and clears a table by this exact name.
 */
@Entity(tableName = "StatusMarketResponse")
public class StatusMarketResponse implements Serializable {
    /**
     * The only column declared NOT NULL and the only primary key, so an insert with a null id
     * fails the NOT NULL constraint and two rows with the same id cannot both be stored.
     */
    @PrimaryKey()
    @NonNull
    private String id;
    /**
     * Every column except id may hold NULL, matching the nullable TEXT columns that NasaDB_Impl
     * expects.
     */
    private String idTmoney;
    private String username;
    private String username_toko;
    private String toko_id;
    private String email_toko;
    private String barang_id;
    private String produk_id;
    private String kode_destination;
    private String kurir_name;
    private String nama_produk;
    private String jumlah_beli;
    private String jumlah_transaksi;
    private String status_transaksi;
    private String waktu_transaksi;
    private String no_resi;
    private String ongkir;
    private String admin;
    private String invoice_no;
    private String ticket_id;
    private String nama_penerima;
    private String hp_penerima;
    private String alamat;
    private String gambar;
    private String waktu_expired;
    private String nama_toko;
    private String user_level;
    private String kode_origin;
    private String gambar_toko;
    private String kecamatan;
    private String kota;
    private String provinsi;
    private String berat;
    private String kodepos;
    /**
     * The JSON key harga_barang is mapped to this camel-case field, while the database column
     * keeps the field name hargaBarang.
     */
    @Expose
    @SerializedName("harga_barang")
    private String hargaBarang;
    /**
     * Stored in a single TEXT column as JSON by ProductTypeConverter; a row whose column is NULL
     * is read back as an empty immutable list, not as null.
     */
    @TypeConverters({ProductTypeConverter.class})
    private List<ProductResponse> nasaProductList = null;
    /**
     * Same scheme as nasaProductList, using StringTypeConverter for a list of plain strings; for
     * example the list a, b is stored as the text ["a","b"].
     */
    @TypeConverters({StringTypeConverter.class})
    private List<String> nasaIdList = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdTmoney() {
        return idTmoney;
    }

    public void setIdTmoney(String idTmoney) {
        this.idTmoney = idTmoney;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername_toko() {
        return username_toko;
    }

    public void setUsername_toko(String username_toko) {
        this.username_toko = username_toko;
    }

    public String getToko_id() {
        return toko_id;
    }

    public void setToko_id(String toko_id) {
        this.toko_id = toko_id;
    }

    public String getEmail_toko() {
        return email_toko;
    }

    public void setEmail_toko(String email_toko) {
        this.email_toko = email_toko;
    }

    public String getBarang_id() {
        return barang_id;
    }

    public void setBarang_id(String barang_id) {
        this.barang_id = barang_id;
    }

    public String getProduk_id() {
        return produk_id;
    }

    public void setProduk_id(String produk_id) {
        this.produk_id = produk_id;
    }

    /**
     * Reverses the escaping done by setNama_produk, so callers get the readable text back; null
     * stays null.
     */
    public String getNama_produk() {
        return StringEscapeUtils.unescapeJava(nama_produk);
    }

    public void setNama_produk(String nama_produk) {
        this.nama_produk = StringEscapeUtils.escapeJava(nama_produk);
    }

    public String getJumlah_beli() {
        return jumlah_beli;
    }

    public void setJumlah_beli(String jumlah_beli) {
        this.jumlah_beli = jumlah_beli;
    }

    public String getJumlah_transaksi() {
        return jumlah_transaksi;
    }

    public void setJumlah_transaksi(String jumlah_transaksi) {
        this.jumlah_transaksi = jumlah_transaksi;
    }

    public String getStatus_transaksi() {
        return status_transaksi;
    }

    public void setStatus_transaksi(String status_transaksi) {
        this.status_transaksi = status_transaksi;
    }

    public String getWaktu_transaksi() {
        return waktu_transaksi;
    }

    public void setWaktu_transaksi(String waktu_transaksi) {
        this.waktu_transaksi = waktu_transaksi;
    }

    public String getNo_resi() {
        return no_resi;
    }

    public void setNo_resi(String no_resi) {
        this.no_resi = no_resi;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getNama_penerima() {
        return StringEscapeUtils.unescapeJava(nama_penerima);
    }

    /**
     * Escaped on the way in and unescaped by getNama_penerima, in the same way as nama_produk.
     */
    public void setNama_penerima(String nama_penerima) {
        this.nama_penerima = StringEscapeUtils.escapeJava(nama_penerima);
    }

    public String getHp_penerima() {
        return hp_penerima;
    }

    public void setHp_penerima(String hp_penerima) {
        this.hp_penerima = hp_penerima;
    }

    public String getAlamat() {
        return StringEscapeUtils.unescapeJava(alamat);
    }

    /**
     * Escaped like nama_produk, so an address containing a line break is held as the two
     * characters backslash and n until getAlamat turns it back into a real line break.
     */
    public void setAlamat(String alamat) {
        this.alamat = StringEscapeUtils.escapeJava(alamat);
    }

    public String getGambar() {
        return gambar;
    }

    public void setGambar(String gambar) {
        this.gambar = gambar;
    }

    public String getWaktu_expired() {
        return waktu_expired;
    }

    public void setWaktu_expired(String waktu_expired) {
        this.waktu_expired = waktu_expired;
    }

    public String getNama_toko() {
        return StringEscapeUtils.unescapeJava(nama_toko);
    }

    /**
     * Escaped like nama_produk; getNama_toko above unescapes it.
     */
    public void setNama_toko(String nama_toko) {
        this.nama_toko = StringEscapeUtils.escapeJava(nama_toko);
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getGambar_toko() {
        return gambar_toko;
    }

    public void setGambar_toko(String gambar_toko) {
        this.gambar_toko = gambar_toko;
    }

    public String getKode_destination() {
        return kode_destination;
    }

    public void setKode_destination(String kode_destination) {
        this.kode_destination = kode_destination;
    }

    public String getKurir_name() {
        return kurir_name;
    }

    public void setKurir_name(String kurir_name) {
        this.kurir_name = kurir_name;
    }

    public String getOngkir() {
        return ongkir;
    }

    public void setOngkir(String ongkir) {
        this.ongkir = ongkir;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getKode_origin() {
        return kode_origin;
    }

    public void setKode_origin(String kode_origin) {
        this.kode_origin = kode_origin;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    public String getKota() {
        return kota;
    }

    public void setKota(String kota) {
        this.kota = kota;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    /**
     * Returns the held list itself, so changes made through it alter this object; after a database
     * read it may be an immutable empty list.
     */
    public List<ProductResponse> getNasaProductList() {
        return nasaProductList;
    }

    public void setNasaProductList(List<ProductResponse> nasaProductList) {
        this.nasaProductList = nasaProductList;
    }

    /**
     * Like getNasaProductList, returns the held list directly; Room fills it through
     * StringTypeConverter.
     */
    public List<String> getNasaIdList() {
        return nasaIdList;
    }

    public void setNasaIdList(List<String> nasaIdList) {
        this.nasaIdList = nasaIdList;
    }

    public String getBerat() {
        return berat;
    }

    public void setBerat(String berat) {
        this.berat = berat;
    }

    public String getKodepos() {
        return kodepos;
    }

    public void setKodepos(String kodepos) {
        this.kodepos = kodepos;
    }

    public String getHargaBarang() {
        return hargaBarang;
    }

    public void setHargaBarang(String hargaBarang) {
        this.hargaBarang = hargaBarang;
    }
}
