/*
 * Receives an operation's success, an error code, or a PendingIntent needing user input.
 */
package eu.pelnemex.conversations.ui;

import android.app.PendingIntent;

public interface UiCallback<T> {
    void success(T object);

    void error(int errorCode, T object);

    void userInputRequired(PendingIntent pi, T object);
}
