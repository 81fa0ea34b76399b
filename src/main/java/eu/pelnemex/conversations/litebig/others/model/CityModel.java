/*
 * Gson fills the list from the JSON key "city". getCity returns that same list, not a copy, or
 * null if the key was missing.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import eu.pelnemex.conversations.litebig.others.bean.City;

import java.util.List;

public class CityModel {

   @SerializedName("city")
    @Expose
    private List<City> city = null;

    public List<City> getCity() {
        return city;
    }
}
