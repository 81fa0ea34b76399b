/*
 * Gson target that reads a capitalized Status and a lowercase id, both boxed Integers that stay
 * null when their keys are missing.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VirtualAccountResponse implements Serializable {
    /**
     * The key is "Status" with a capital S, and Gson matches names case-sensitively, so a
     * lowercase "status" would leave this null.
     */
    @SerializedName("Status")
    @Expose
    private Integer Status;
    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getStatus() {
        return Status;
    }

    public Integer getId() {
        return id;
    }
}
