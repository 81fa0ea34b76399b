/*
 * Gson fills four strings from the keys id_data, nama, harga and deskripsi_event, and a field
 * stays null when its key is missing. There are getters only, so the parsed values stay fixed.
 * Serializable lets an instance be passed whole in a Bundle.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetEventClass implements Serializable {

    @SerializedName("id_data")
    @Expose
    private String idData;
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("harga")
    @Expose
    private String harga;
    @SerializedName("deskripsi_event")
    @Expose
    private String deskripsi_event;

    public String getIdData() {
        return idData;
    }

    public String getNama() {
        return nama;
    }

    public String getHarga() {
        return harga;
    }

    public String getDeskripsi_event() {
        return deskripsi_event;
    }
}
