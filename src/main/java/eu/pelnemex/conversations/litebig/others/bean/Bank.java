/*
 * Holds one bank entry as plain string fields with getters and setters; nothing is checked, so any
 * field stays null until it is set.
 */
package eu.pelnemex.conversations.litebig.others.bean;

/**
 * A bank of the transfer list: its code, name and group.
 */
public class Bank {
    private String code;
    private String name;
    private String group;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
