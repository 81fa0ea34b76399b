/*
 * Holds one url string, filled only by reflection since it has no setter.
 */
package eu.pelnemex.conversations.litebig.others.model;

public class SplashModel {

    private String url;

    public String getUrl() {
        return url;
    }
}
