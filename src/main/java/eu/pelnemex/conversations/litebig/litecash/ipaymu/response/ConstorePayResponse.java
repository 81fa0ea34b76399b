/*
 * Gson target that reads trx_id as a boxed Integer, so a missing key gives null and callers must
 * check before unboxing.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConstorePayResponse implements Serializable {
    @SerializedName("trx_id")
    @Expose
    private Integer trxId;

    public Integer getTrxId() {
        return trxId;
    }

}
