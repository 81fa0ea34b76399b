/*
 * Gson reads four strings from the JSON keys "gambar_notif", "activity_class", "caption_button"
 * and "link_popup", each returned by a plain getter.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Changing the
 * members then changes it and stops older serialized copies from being read.
 */
public class ResponBannerPromo implements Serializable {
    @SerializedName("gambar_notif")
    @Expose
    private String gambar_notif;



    @SerializedName("activity_class")
    @Expose
    private String activity_class;

    @SerializedName("caption_button")
    @Expose
    private String caption_button;

    @SerializedName("link_popup")
    @Expose
    private String link_popup;

    public String getGambar_notif() {
        return gambar_notif;
    }

    public String getActivity_class() {
        return activity_class;
    }

    public String getCaption_button() {
        return caption_button;
    }

    public String getLink_popup() {
        return link_popup;
    }
}
