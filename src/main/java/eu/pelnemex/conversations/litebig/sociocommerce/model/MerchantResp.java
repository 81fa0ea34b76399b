/*
 * Holds the single value string of one element in the fetchmerid array.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantResp {
    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
