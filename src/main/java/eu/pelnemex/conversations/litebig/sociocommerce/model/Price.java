/*
 * Represents one priced option in a PriceResponse list: the service_display label and the price.
 * Both are kept as strings, so amounts must be parsed before any arithmetic.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Price {
    @SerializedName("service_display")
    @Expose
    private String serviceDisplay;
    @SerializedName("price")
    @Expose
    private String price;

    public String getServiceDisplay() {
        return serviceDisplay;
    }

    public String getPrice() {
        return price;
    }
}
