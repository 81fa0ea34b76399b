/*
 * Plain holder for a notification reply: a status string with an optional error part and an
 * optional message part. Every field is set only through its setter, with no checks, so any of
 * them may be null.
 */
package eu.pelnemex.conversations.litebig.others.model;

import eu.pelnemex.conversations.litebig.others.bean.Errormsg1;
import eu.pelnemex.conversations.litebig.others.bean.Msg;

/**
 * A news/notification servlet answer, filled by HttpUtil.
 */
public class ResponBeanNotif {
    private String status;
    private Errormsg1 errormsg;
    private Msg message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Errormsg1 getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(Errormsg1 errormsg) {
        this.errormsg = errormsg;
    }

    public Msg getMessage() {
        return message;
    }

    public void setMessage(Msg message) {
        this.message = message;
    }
}
