/*
 * Holds one inquiry result: transaction and reference IDs, result code and text, product and
 * customer names, bill number, three Integer amounts and an AddInfo object. Fields are private
 * with getters only, so a reflective mapper fills them by field name, and a missing key leaves its
 * field null.
 */
package eu.pelnemex.conversations.litebig.others.model;

import eu.pelnemex.conversations.litebig.others.bean.AddInfo;

import java.util.HashMap;
import java.util.Map;

public class Inquiry {

    private String transactionID;
    private String refNo;
    private String resultCode;
    private String resultDesc;
    private String productName;
    private String customerName;
    private String billNumber;
    /**
     * The three amounts are boxed Integer, so unboxing an absent one into int throws
     * NullPointerException. totalAmount is taken as delivered and is never summed from bill and
     * fee here.
     */
    private Integer billAmount;
    private Integer feeAmount;
    private Integer totalAmount;
    private AddInfo addInfo;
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

    public Integer getFeeAmount() {
        return feeAmount;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }

    public AddInfo getAddInfo() {
        return addInfo;
    }
}
