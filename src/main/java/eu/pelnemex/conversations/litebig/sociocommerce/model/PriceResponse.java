/*
 * Wraps the pricedev reply: a list of Price entries and an error string. When the reply has no
 * price key, getPrice returns null rather than an empty list.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PriceResponse {
    @SerializedName("price")
    @Expose
    private List<Price> price = null;
    @SerializedName("error")
    @Expose
    private String error;

    public List<Price> getPrice() {
        return price;
    }

    public String getError() {
        return error;
    }
}
