/*
 * Callback for the result of an avatar publication; a failure carries a string resource id.
 */
package eu.pelnemex.conversations.ui.interfaces;

public interface OnAvatarPublication {
    void onAvatarPublicationSucceeded();

    void onAvatarPublicationFailed(int errorResId);
}
