/*
 * A UiCallback that can also be given text through inform.
 */
package eu.pelnemex.conversations.ui;

public interface UiInformableCallback<T> extends UiCallback<T> {
    void inform(String text);
}
