/*
 * Holds one Boolean flag. isValid unboxes it, so it throws NullPointerException if called before
 * setValid runs.
 */
package eu.pelnemex.conversations.litebig.others.model;

public class ResultBean {

    private Boolean valid;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
