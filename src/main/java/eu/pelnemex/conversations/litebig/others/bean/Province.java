/*
 * Pairs a province id with its display name: the spinner shows the name through toString, and
 * callers read the id for later requests.
 */
package eu.pelnemex.conversations.litebig.others.bean;

public class Province {
    private String id;
    private String name;

    public Province(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Shown by the spinner's ArrayAdapter.
     */
    @Override
    public String toString() {
        return name;
    }
}
