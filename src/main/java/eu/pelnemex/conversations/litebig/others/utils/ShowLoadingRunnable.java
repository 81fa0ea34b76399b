/*
 * Creates the sync progress dialog, stores it in syncUtils.loading so the other helpers can
 * dismiss it, and shows it; its Stop button is wired to StopLoadingClickListener.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import eu.pelnemex.conversations.R;

class ShowLoadingRunnable implements Runnable {
    SyncContactUtils syncUtils ;

    @Override
    public void run() {
        // A later run leaves an already stored dialog untouched, whether it is still showing or
        // not.
        if (syncUtils.loading == null) {
            syncUtils.loading = new ProgressDialog(syncUtils.activity);
            syncUtils.loading.setTitle(syncUtils.activity.getResources().getString(R.string.search_friend));
            syncUtils.loading.setMessage(syncUtils.activity.getResources().getString(R.string.please_wait_addall));
            // Back and outside taps do not close it, so the Stop button or a dismiss call is the
            // way out.
            syncUtils.loading.setCancelable(false);
            syncUtils.loading.setButton(DialogInterface.BUTTON_NEGATIVE, syncUtils.activity.getResources().getString(R.string.stop), new StopLoadingClickListener(ShowLoadingRunnable.this));
            syncUtils.loading.show();
        }
    }
}
