/*
 * Wraps one list entry that is either a TimelineModel or a row flagged as a progress bar; the
 * constructor starts every entry unflagged, with a null model until the setters fill it.
 */
package eu.pelnemex.conversations.litebig.timeline.model;

public class TimelineCollectionModel {
    private TimelineModel timelineModel;
    private boolean isProgresssBar;

    public TimelineCollectionModel() {
        this.isProgresssBar = false;
    }

    public TimelineModel getTimelineModel() {
        return timelineModel;
    }

    public void setTimelineModel(TimelineModel timelineModel) {
        this.timelineModel = timelineModel;
    }

    public boolean isProgresssBar() {
        return isProgresssBar;
    }

    public void setProgresssBar(boolean progresssBar) {
        isProgresssBar = progresssBar;
    }
}
