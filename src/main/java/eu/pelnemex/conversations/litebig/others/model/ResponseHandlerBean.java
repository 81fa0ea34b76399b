/*
 * One flat holder for the outcome of several different requests. Only the fields that a given
 * reply or handler fills carry values. When the object is read from JSON, each key that matches a
 * field name fills that field. Any field with no value stays null, and valid stays false.
 */
package eu.pelnemex.conversations.litebig.others.model;

/**
 * Filled by hand in HttpUtil's handlers, and read by Gson from postHelpSupport's reply.
 */
public class ResponseHandlerBean {
    private String message;
    private String type;
    private String status;
    private String statmessage;
    private String forcestatus;
    private String username;
    private String email;
    private String password;
    private boolean valid;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatmessage() {
        return statmessage;
    }

    public void setStatmessage(String statmessage) {
        this.statmessage = statmessage;
    }

    public String getForcestatus() {
        return forcestatus;
    }

    public void setForcestatus(String forcestatus) {
        this.forcestatus = forcestatus;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
