/*
 * Holds one transaction record as read-only values: identifiers, code, title, ket text, the ongkir
 * string, three Integer amounts, status, product id, a time string and a nested Detail. There are
 * no setters and no constructor that takes values, so values can only reach the fields by
 * reflection or from code inside the class. Each getter returns its field unchanged, or null if it
 * was never set.
 */
package eu.pelnemex.conversations.litebig.others.bean;

import java.util.HashMap;
import java.util.Map;

public class Record {

    private String trans_id;
    private String ref_no;
    private String trans_code;
    private String trans_title;
    private String trans_ket;
    private String ongkir;
    /**
     * amount, fee and eup are boxed Integer values, so any of them may be null, and unboxing a
     * null into an int throws NullPointerException.
     */
    private Integer amount;
    private Integer fee;
    private Integer eup;
    private String status;
    private String produkid;
    private String trans_time;
    private Detail detail;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getTrans_id() {
        return trans_id;
    }

    public String getRef_no() {
        return ref_no;
    }

    public String getTrans_code() {
        return trans_code;
    }

    public String getTrans_title() { return trans_title; }

    public String getOngkir() {
        return ongkir;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getFee() {
        return fee;
    }

    public Integer getEup() {
        return eup;
    }

    public String getStatus() {
        return status;
    }

    public String getTrans_time() {
        return trans_time;
    }

    public Detail getDetail() {
        return detail;
    }

    public String getTrans_ket() { return trans_ket; }

    public String getProdukid() {
        return produkid;
    }
}
