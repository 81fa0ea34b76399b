package eu.pelnemex.conversations.litebig.others.service.bean;

/**
 * A friend found through the phone book: chat JID, number, the name the phone book gives it, email
 * and the version of this data.
 */
public class ContactDetailsBean {
    private String jid;
    private String msisdn;
    private String phoneName;
    private String email;
    private int version_data;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getVersion_data() {
        return version_data;
    }

    public void setVersion_data(int version_data) {
        this.version_data = version_data;
    }
}
