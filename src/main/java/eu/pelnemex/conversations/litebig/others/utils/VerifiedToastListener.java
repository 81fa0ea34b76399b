/*
 * On click, replaces the held activity's toast with the "device has been verified" message;
 * omemoActivity must be set first.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.view.View;

import eu.pelnemex.conversations.R;

class VerifiedToastListener implements View.OnClickListener {
    OmemoActivity2 omemoActivity;
    @Override
    public void onClick(View v) {
        omemoActivity.replaceToast(omemoActivity.getString(R.string.this_device_has_been_verified), false);
    }
}
