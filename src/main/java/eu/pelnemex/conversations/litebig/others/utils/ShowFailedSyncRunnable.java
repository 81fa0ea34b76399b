/*
 * Builds and shows an alert on syncUtils' activity with the failed_sync text and one neutral OK
 * button, whose FailedSyncOkListener closes it.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.app.AlertDialog;

import eu.pelnemex.conversations.R;

class ShowFailedSyncRunnable implements Runnable {
    SyncContactUtils syncUtils ;

    @Override
    public void run() {
        // syncUtils.activity must be non-null, which SyncContactUtils sets only when built from an
        // Activity.
        AlertDialog alertDialog = new AlertDialog.Builder(syncUtils.activity).create();
        alertDialog.setMessage(syncUtils.activity.getResources().getString(R.string.failed_sync));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, syncUtils.activity.getResources().getString(R.string.ok), new FailedSyncOkListener(ShowFailedSyncRunnable.this, alertDialog));
        alertDialog.show();
    }
}
