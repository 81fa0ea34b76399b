/*
 * Click listener that closes its AlertDialog, finishes the UntukTab activity and applies the
 * pull_in_left and push_out_right transition. Both fields must be assigned first.
 */
package eu.pelnemex.conversations.litebig.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;

import eu.pelnemex.conversations.R;

class UntukTabFinishListener implements DialogInterface.OnClickListener {
    UntukTab untukTab;
    AlertDialog alertDialog;
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        alertDialog.dismiss();
        untukTab.finish();
        untukTab.overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }
}
