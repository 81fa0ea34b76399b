package eu.pelnemex.conversations.litebig.others.model;

/**
 * A servlet answer that carries only its status.
 */
public class ResponServletLogin {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
