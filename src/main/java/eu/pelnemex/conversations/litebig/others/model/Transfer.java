/*
 * Holds the fields of a transfer reply, read only through getters. Nothing here sets them, so they
 * stay null unless filled reflectively, for instance by Gson.
 */
package eu.pelnemex.conversations.litebig.others.model;

import java.util.HashMap;
import java.util.Map;

public class Transfer {


    /**
     * amount, feeAmount and totalAmount are Integer, so each is null when missing; totalAmount is
     * read as given, not computed from the other two.
     */
    private Integer amount;

    private String transactionID;
    private String refNo;
    private String resultCode;
    private String resultDesc;
    private String destCode;
    private String destName;
    private Integer feeAmount;
    private Integer totalAmount;
    private String timeStamp;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getTransactionID() {
        return transactionID;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getResultCode(){
        return resultCode;
    }

    public String getResultDesc(){
        return resultDesc;
    }

    public String getDestCode(){
        return destCode;
    }

    public String getDestName(){
        return destName;
    }

    public Integer getAmount(){
        return amount;
    }

    public Integer getFeeAmount(){
        return feeAmount;
    }

    public Integer getTotalAmount(){
        return totalAmount;
    }

    public String getTimeStamp(){
        return timeStamp;
    }

}
