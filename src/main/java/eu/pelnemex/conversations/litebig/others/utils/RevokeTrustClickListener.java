/*
 * On click, sets the stored fingerprint's status to FingerprintStatus.createActive(false), then
 * disables the view and removes its listener so this runs once per binding.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.view.View;

import eu.pelnemex.conversations.crypto.axolotl.FingerprintStatus;
import eu.pelnemex.conversations.entities.Account;

class RevokeTrustClickListener implements View.OnClickListener {
    Account account;
    String fingerprint;
   @Override
    public void onClick(View v) {
        account.getAxolotlService().setFingerprintTrust(fingerprint, FingerprintStatus.createActive(false));
        // TODO maybe show toast here?
        v.setEnabled(false);
        v.setOnClickListener(null);
    }
}
