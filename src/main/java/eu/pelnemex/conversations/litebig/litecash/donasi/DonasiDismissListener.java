/*
 * Dialog click handler that takes no action of its own, whichever button was pressed.
 */
package eu.pelnemex.conversations.litebig.litecash.donasi;

import android.content.DialogInterface;

class DonasiDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
