/*
 * Closes the failed-sync alert when its neutral OK button is pressed, using the alert it was given
 * at construction.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

class FailedSyncOkListener implements DialogInterface.OnClickListener {
    final ShowFailedSyncRunnable runnable;
    final AlertDialog alertDialog;

    FailedSyncOkListener(ShowFailedSyncRunnable showRunnable, AlertDialog alertDialog) {
        // Holds the runnable that built the alert, alongside the alert to be closed.
        runnable  = showRunnable;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, because the alert carries only this one neutral button.
        alertDialog.dismiss();
    }
}
