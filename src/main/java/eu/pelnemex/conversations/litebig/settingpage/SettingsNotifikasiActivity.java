/*
 * Hosts a PreferenceFragment inside the shared settings layout. The fragment only inflates the
 * notification preferences, and the stored preferences themselves carry the settings.
 */
package eu.pelnemex.conversations.litebig.settingpage;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.widget.Toolbar;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

/**
 * Notification settings: whether new messages are notified at all, and the way to the system's
 * settings for the app's notification channels.
 */
public class SettingsNotifikasiActivity extends XmppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBarActivity.configureActionBar(getSupportActionBar());
        setTitle(R.string.chat_setting_notifikasi);
        // When the activity is recreated, the FragmentManager restores the fragment by itself.
        // Adding it again would stack a second copy over the first.
        if (getFragmentManager().findFragmentById(R.id.settings_content) == null) {
            getFragmentManager().beginTransaction().replace(R.id.settings_content, new NotifikasiFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow just closes this screen.
        finish();
        return true;
    }

    /**
     * The body is empty, so the screen does not wait for the chat backend.
     */
    @Override
    public void onBackendConnected() {
    }

    /**
     * The body is empty, so a UI refresh changes nothing here.
     */
    @Override
    protected void refreshUiReal() {
    }

    /**
     * The fragment must be public and static so that the framework can recreate it through its
     * no-argument constructor.
     */
    public static class NotifikasiFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences_notifikasi);
        }
    }
}
