/*
 * Wraps the JSON array under the key data as a list of Datum; the list stays null when the key is
 * missing.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import eu.pelnemex.conversations.litebig.others.bean.Datum;

import java.util.List;

public class UpgradeLiteCashModel {


    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

}
