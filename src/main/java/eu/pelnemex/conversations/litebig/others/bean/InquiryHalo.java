/*
 * Read-only record of the same shape as InquiryBpjs: identifiers transactionID, refNo and
 * billNumber, resultCode with resultDesc, productName, customerName and three Integer amounts. No
 * field has a setter, so every value arrives by reflection, and any getter returns null for a
 * field that was not filled.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.util.HashMap;
import java.util.Map;

public class InquiryHalo {

    private String transactionID;
    /**
     * A boxed Integer: a missing amount reads as null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer billAmount;
    private String billNumber;
    private String resultCode;
    private String resultDesc;
    private String refNo;
    private String productName;
    private String customerName;
    private Integer feeAmount;
    /**
     * Taken as received, not computed from billAmount plus feeAmount, so the three amounts agree
     * only if the source made them agree.
     */
    private Integer totalAmount;
    private AddInfo addInfo = null;

    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The transactionID
     */
    public String getTransactionID() {
        return transactionID;
    }



    /**
     * 
     * @return
     *     The refNo
     */
    public String getRefNo() {
        return refNo;
    }


    /**
     * 
     * @return
     *     The resultCode
     */
    public String getResultCode() {
        return resultCode;
    }


    /**
     * 
     * @return
     *     The resultDesc
     */
    public String getResultDesc() {
        return resultDesc;
    }


    /**
     * 
     * @return
     *     The productName
     */
    public String getProductName() {
        return productName;
    }


    /**
     * 
     * @return
     *     The customerName
     */
    public String getCustomerName() {
        return customerName;
    }


    /**
     * 
     * @return
     *     The billNumber
     */
    public String getBillNumber() {
        return billNumber;
    }


    /**
     * 
     * @return
     *     The billAmount
     */
    public Integer getBillAmount() {
        return billAmount;
    }


    /**
     * 
     * @return
     *     The feeAmount
     */
    public Integer getFeeAmount() {
        return feeAmount;
    }


    /**
     * 
     * @return
     *     The totalAmount
     */
    public Integer getTotalAmount() {
        return totalAmount;
    }

}
