/*
 * Dialog click handler that reruns doLogin2 on its activity field, which must be set before any
 * click.
 */
package eu.pelnemex.conversations.litebig.litecash.donasi;

import android.content.DialogInterface;

class DonasiRetryLoginListener implements DialogInterface.OnClickListener {
    DonasiTransaksiActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.doLogin2();
    }
}
