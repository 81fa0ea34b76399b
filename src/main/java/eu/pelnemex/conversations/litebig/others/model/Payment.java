/*
 * Holds one payment result: transaction and reference IDs, result code and text, product and
 * customer names, bill number, two Integer amounts and a timestamp string. No setters exist, so a
 * reflective mapper fills the fields by name.
 */
package eu.pelnemex.conversations.litebig.others.model;

import java.util.HashMap;
import java.util.Map;

public class Payment {

    private String transactionID;
    private String refNo;
    private String resultCode;
    private String resultDesc;
    private String productName;
    private String customerName;
    private String billNumber;
    /**
     * The boxed amounts stay null when absent, and unboxing one into int then throws
     * NullPointerException.
     */
    private Integer billAmount;
    private Integer totalAmount;
    /**
     * The timestamp is kept as raw text, so callers must parse it.
     */
    private String timeStamp;
    private Map<String, Object> additionalProperties = new HashMap<>();

    public String getTransactionID() {
        return transactionID;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getProductName() {
        return productName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public Integer getBillAmount() {
        return billAmount;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
