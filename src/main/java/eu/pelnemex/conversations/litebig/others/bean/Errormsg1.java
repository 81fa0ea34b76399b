/*
 * Pairs an error code with its text; both stay strings, and either stays null until it is set.
 */
package eu.pelnemex.conversations.litebig.others.bean;

/**
 * The errormsg object of a servlet answer.
 */
public class Errormsg1 {
    private String code;
    private String text;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
