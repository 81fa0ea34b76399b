/*
 * Holds a validity flag, a result description, an ID and an activation code, all set through
 * setters. The flag, ID and code can also be read through getters.
 */
package eu.pelnemex.conversations.litebig.others.model;

public class RegisterBean {

    private Boolean valid;
    private String resultDesc;
    private String idTmoney;
    private String activationCode;

    /**
     * Unboxes the Boolean field, so a call before setValid throws NullPointerException.
     */
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }


    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getIdTmoney() {
        return idTmoney;
    }

    public void setIdTmoney(String idTmoney) {
        this.idTmoney = idTmoney;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }
}
