/*
 * Passes each checked-state change to FingerprintStatus.createActive and stores the result as the
 * stored fingerprint's trust; account and fingerprint must be set first.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.widget.CompoundButton;

import eu.pelnemex.conversations.crypto.axolotl.FingerprintStatus;
import eu.pelnemex.conversations.entities.Account;

class TrustToggleListener implements CompoundButton.OnCheckedChangeListener {
    Account account;
    String fingerprint;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        account.getAxolotlService().setFingerprintTrust(fingerprint, FingerprintStatus.createActive(isChecked));
    }
}
