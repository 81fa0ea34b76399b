package eu.pelnemex.conversations.litebig.others.bean;

/**
 * The chat account's user name and password, handed on to the account login.
 */
public class UserDataBean {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
