package eu.pelnemex.conversations.litebig.timeline.model;

/**
 * One entry of the timeline filter spinner: its title and its icon resource.
 */
public class TimelineFilterModel {

    private String title;
    private int icon;

    public TimelineFilterModel(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
