/*
 * On click, replaces the held activity's toast with the "device no longer in use" message;
 * omemoActivity must be set beforehand.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.view.View;

import eu.pelnemex.conversations.R;

class NoLongerInUseToastListener implements View.OnClickListener {
    OmemoActivity2 omemoActivity;

    @Override
    public void onClick(View v) {
        omemoActivity.replaceToast(omemoActivity.getString(R.string.this_device_is_no_longer_in_use), false);
    }
}
