/*
 * Collects, through setters, what each screen of a payment adds: the account ids and token, the
 * product and bill number, the three amounts, then the customer, transaction id, reference and
 * time. Being Serializable, the whole object rides along in an Intent extra, so every field set on
 * an earlier screen is still there on later ones.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.io.Serializable;

/**
 * A purchase or bill payment as it moves from the product screen through the inquiry to the
 * receipt (extra "payment"): what is bought, for which number, the amounts and the transaction.
 */
public class PaymentBean implements Serializable {
    private String idTmoney;
    private String idFusion;
    private String token;
    private String productCode;
    private String productName;
    private String billNumber;
    private String transactionType;
    /**
     * The amounts are int, so no value above Integer.MAX_VALUE (2,147,483,647) can be held, and no
     * setter checks the range.
     */
    private int amount;
    private int feeAmount;
    /**
     * totalAmount is stored as given, and nothing here derives it from the other two; a caller
     * with amount 50000 and feeAmount 2500 sets 52500 itself.
     */
    private int totalAmount;
    private String customer;
    /**
     * transactionID and refNo are separate strings, and neither is generated here; both come from
     * whatever the caller sets.
     */
    private String transactionID;
    private String refNo;
    private String pin;
    private String timeStamp;
    /**
     * Kept apart from token; the two fields are not linked in this class.
     */
    private String tokenPln;

    public String getIdTmoney() {
        return idTmoney;
    }

    public void setIdTmoney(String idTmoney) {
        this.idTmoney = idTmoney;
    }

    public String getIdFusion() {
        return idFusion;
    }

    public void setIdFusion(String idFusion) {
        this.idFusion = idFusion;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(int feeAmount) {
        this.feeAmount = feeAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTokenPln() {
        return tokenPln;
    }

    public void setTokenPln(String tokenPln) {
        this.tokenPln = tokenPln;
    }
}
