/*
 * Holds the login answer field by field: the result code, the timestamp, the session values
 * idTmoney, idFusion and token, and the balance and customer name. Every value stays a string, the
 * balance included, so a caller must parse it before any arithmetic.
 */
package eu.pelnemex.conversations.litebig.others.bean;

/**
 * The LiteCash login answer, filled by HttpUtil.handleLogin.
 */
public class UserLoginBean {
    /**
     * Stored as received; deciding whether the login succeeded is left to whoever reads this bean.
     */
    private String resultCode;
    private String timeStamp;
    /**
     * The balance is text, for example "125000", and must be parsed before it is compared or
     * summed.
     */
    private String balance;
    private String idTmoney;
    private String idFusion;
    private String token;
    private String custName;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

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

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }
}
