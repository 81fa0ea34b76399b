/*
 * Click listener that only closes the AlertDialog stored in its field. That field must be assigned
 * before any click.
 */
package eu.pelnemex.conversations.litebig.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;

class UntukTabDismissListener implements DialogInterface.OnClickListener {
    AlertDialog alertDialog;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        alertDialog.dismiss();
    }
}
