package eu.pelnemex.conversations.litebig.settingpage;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import eu.pelnemex.conversations.R;

/**
 * The privacy settings: who sees the number and email, read receipts, last seen, and how the
 * connection is trusted. SettingsPrivasiActivity acts on their changes.
 */
public class SettingPrivasiFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_privasi);
    }
}
