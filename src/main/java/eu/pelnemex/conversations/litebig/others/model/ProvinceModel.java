/*
 * Gson fills a list of Province from the JSON key "province". getProvince returns that list
 * itself, or null when the key is absent.
 */
package eu.pelnemex.conversations.litebig.others.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import eu.pelnemex.conversations.litebig.others.bean.Province;

import java.util.List;

public class ProvinceModel {

    @SerializedName("province")
    @Expose
    private List<Province> province = null;

    public List<Province> getProvince() {
        return province;
    }
}
