/*
 * Dismisses the loading dialog, reached through the ShowLoadingRunnable that attached this
 * listener to the Stop button.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.content.DialogInterface;

class StopLoadingClickListener implements DialogInterface.OnClickListener {
    final ShowLoadingRunnable runnable;

    StopLoadingClickListener(ShowLoadingRunnable showRunnable) {
        runnable  = showRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        runnable.syncUtils.loading.dismiss();
    }
}
