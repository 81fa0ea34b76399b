/*
 * Holds one status string. With no setter, only reflection such as a JSON mapper can fill it.
 */
package eu.pelnemex.conversations.litebig.others.model;

public class CommonResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
