package eu.pelnemex.conversations.litebig.others.bean;

/**
 * A product of the getproduct list: code, name, type (AIRTIME, BILLING), group (SELULER, LISTRIK,
 * PDAM, ...) and operator. Read by field name.
 */
public class Product {
    private String code;
    private String name;
    private String type;
    private String group;
    private String operator;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getGroup() {
        return group;
    }

    public String getOperator() {
        return operator;
    }
}
