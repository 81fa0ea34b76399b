/*
 * Mirrors a payment result (IDs, result code and text, names, bill number, two Integer amounts and
 * a timestamp string) plus an AddInfo2 object. All fields are filled by reflection under their
 * field names and exposed through getters only.
 */
package eu.pelnemex.conversations.litebig.others.model;

import eu.pelnemex.conversations.litebig.others.bean.AddInfo2;

import java.util.HashMap;
import java.util.Map;

public class PaymentToken {

    private String transactionID;
    private String refNo;
    private String resultCode;
    private String resultDesc;
    private String productName;
    private String customerName;
    private String billNumber;
    /**
     * The boxed Integer amounts are null when missing, and unboxing one into int throws
     * NullPointerException.
     */
    private Integer billAmount;
    private Integer totalAmount;
    private String timeStamp;
    /**
     * Unlike the amounts, this is a nested object. getAddInfo returns it directly, so check it for
     * null before reading its members.
     */
    private AddInfo2 addInfo;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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

    public AddInfo2 getAddInfo() {
        return addInfo;
    }
}
