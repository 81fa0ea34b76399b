/*
 * Hides the toast of the OmemoActivity2 it holds; omemoActivity must be assigned before any click.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.view.View;

class HideToastListener implements View.OnClickListener {
    OmemoActivity2 omemoActivity;

    @Override
    public void onClick(View v) {
        omemoActivity.hideToast();
    }
}
