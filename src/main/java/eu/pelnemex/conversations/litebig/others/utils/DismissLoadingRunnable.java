/*
 * Closes the progress dialog stored in syncUtils.loading, logging a console line first.
 */
package eu.pelnemex.conversations.litebig.others.utils;

class DismissLoadingRunnable implements Runnable {
    SyncContactUtils syncUtils ;

    @Override
    public void run() {
        System.out.println("Dismiss di failed get contact");
        syncUtils.loading.dismiss();
    }
}
