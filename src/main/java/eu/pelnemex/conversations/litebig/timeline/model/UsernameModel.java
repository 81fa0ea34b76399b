/*
 * Immutable holder of one username, filled by its constructor or by Gson from like_user entries.
 */
package eu.pelnemex.conversations.litebig.timeline.model;

public class UsernameModel {
    private String username;

    public UsernameModel(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
