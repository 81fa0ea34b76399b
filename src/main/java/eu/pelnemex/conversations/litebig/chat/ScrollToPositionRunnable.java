/*
 * Smoothly scrolls a ListView to a position; both fields must be set before run is called.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.widget.ListView;

class ScrollToPositionRunnable implements Runnable {
    int position;
    ListView view;

    @Override
    public void run() {
        view.smoothScrollToPosition(position);
    }
}
