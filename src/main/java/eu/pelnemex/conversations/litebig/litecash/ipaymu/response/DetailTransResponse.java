/*
 * Gson target that combines one DataIpaymu object from data_ipaymu with a list of DataLocal
 * entries from data_local. Both are read-only and stay null when their keys are absent.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.DataIpaymu;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.DataLocal;

import java.util.List;

public class DetailTransResponse {
    @SerializedName("data_ipaymu")
    @Expose
    private DataIpaymu dataIpaymu;
    /**
     * The explicit null initializer changes nothing: Gson replaces it when the key exists and
     * otherwise it stays null, so callers must check before iterating.
     */
    @SerializedName("data_local")
    @Expose
    private List<DataLocal> dataLocal = null;

    public DataIpaymu getDataIpaymu() {
        return dataIpaymu;
    }

    public List<DataLocal> getDataLocal() {
        return dataLocal;
    }

}
