/*
 * Gson fills five strings from the keys id_data, nama, id_penyelenggara, tanggal_max and banner,
 * and each field stays null when its key is missing. There are getters only, and the class is
 * Serializable so an instance can travel in a Bundle.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetEventKat implements Serializable {
    @SerializedName("id_data")
    @Expose
    private String idData;

    /**
     * Declared among the field declarations rather than after them; member order has no effect on
     * how Gson maps the keys.
     */
    public String getIdData() {
        return idData;
    }

    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("id_penyelenggara")
    @Expose
    private String idPenyelenggara;
    @SerializedName("tanggal_max")
    @Expose
    private String tanggalMax;
    @SerializedName("banner")
    @Expose
    private String banner;

    public String getNama() {
        return nama;
    }

    public String getIdPenyelenggara() {
        return idPenyelenggara;
    }

    public String getTanggalMax() {
        return tanggalMax;
    }

    public String getBanner() {
        return banner;
    }
}
