package eu.pelnemex.conversations.litebig.others.service.bean;

/**
 * A user of the friends list the server sends for the phone book's numbers (Gson: username,
 * msisdn, nickname), or a phone-book entry read by ContactsObserver.
 */
public class DataBean {
    private String username;
    private String msisdn;
    private String nickname;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
