/*
 * Click handler that closes its dialog and opens InputOTPChangeNumberActivity in the "sms"
 * category, passing the same extras as nextPage but with max and tambahan both "true".
 */
package eu.pelnemex.conversations.litebig.contact;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class SmsOtpClickListener implements View.OnClickListener {
    /**
     * Both fields are package-private and must be assigned by whoever creates the listener before
     * a click arrives.
     */
    ChangePhoneNumberActivity activity;
    AlertDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent mainIntent = new Intent(activity.context, InputOTPChangeNumberActivity.class);
        mainIntent.putExtra("email", activity.getIntent().getStringExtra("email"));
        mainIntent.putExtra("phone", activity.getIntent().getStringExtra("phone"));
        mainIntent.putExtra("username", activity.getIntent().getStringExtra("username"));
        mainIntent.putExtra("noPhone", activity.editedMsisdn);
        mainIntent.putExtra("kategori", "sms");
        mainIntent.putExtra("max", "true");
        mainIntent.putExtra("tambahan", "true");

        activity.startActivity(mainIntent);
    }
}
