/*
 * Holds the fields of a top-up reply. No setter or constructor assigns them, so they stay null
 * unless set reflectively, for instance by Gson, and are read through getters.
 */
package eu.pelnemex.conversations.litebig.others.model;

import java.util.HashMap;
import java.util.Map;

public class TopupSaldo {


    private String resultCode;
    private String resultDesc;
    private String timeStamp;
    private String amount;
    private String payment_code;
    /**
     * Integer rather than int, so it is null when the key is absent, and unboxing it then throws.
     */
    private Integer timeout_duration;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentCode(){
        return payment_code;
    }

    public Integer getTimeout_duration() {
        return timeout_duration;
    }
}
