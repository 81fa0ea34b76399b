/*
 * Holds only a callback, with no arguments, for when a presence has been selected.
 */
package eu.pelnemex.conversations.ui.util;

public class PresenceSelector {
    public interface OnPresenceSelected {
        void onPresenceSelected();
    }
}
