package eu.pelnemex.conversations.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import eu.pelnemex.conversations.R;

/**
 * All the app's settings on one screen: the privacy and the chat settings.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_privasi);
        addPreferencesFromResource(R.xml.preferences_obrolan);
    }
}
