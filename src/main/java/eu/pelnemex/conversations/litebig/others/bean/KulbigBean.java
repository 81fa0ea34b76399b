package eu.pelnemex.conversations.litebig.others.bean;

import java.io.Serializable;

/**
 * A participant of one Kulbig category, as the class screens pass it on: the category and the
 * participant's registered name, email and phone.
 */
public class KulbigBean implements Serializable {
    private DataClassKulbig kategori;
    private String nama;
    private String email;
    private String noTelp;

    public KulbigBean(DataClassKulbig kategori, String nama, String email, String noTelp) {
        this.kategori = kategori;
        this.nama = nama;
        this.email = email;
        this.noTelp = noTelp;
    }

    public DataClassKulbig getKategori() {
        return kategori;
    }

    public String getNama() {
        return nama;
    }

    public String getEmail() {
        return email;
    }

    public String getNoTelp() {
        return noTelp;
    }
}
