/*
 * Gson fills a list of DataResponQurbanActive from the JSON key "data". getData returns that list
 * itself, or null when the key is absent.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import eu.pelnemex.conversations.litebig.others.bean.DataResponQurbanActive;

import java.util.List;

public class GetResponQurbanActive {

    @SerializedName("data")
    @Expose
    private List<DataResponQurbanActive> data;

    public List<DataResponQurbanActive> getData() {
        return data;
    }
}
