/*
 * Gson fills a list of DataUpgrade from the JSON key "data". getData returns that list directly,
 * or null when the key is absent.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import eu.pelnemex.conversations.litebig.others.bean.DataUpgrade;

import java.util.List;

public class ResponStatusUpgrade {

    @SerializedName("data")
    @Expose
    private List<DataUpgrade> data;

    public List<DataUpgrade> getData() {
        return data;
    }
}
