/*
 * Each entry of the help screen starts an activity. The three web pages open WebViewPPActivity
 * with a title key and a URL built on the base API URL. The form opens FormBantuanActivity. The
 * version line is filled from the package's own info when the screen is created.
 */
package eu.pelnemex.conversations.litebig.settingpage;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.litecash.FormBantuanActivity;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

/**
 * Help: the FAQ, the privacy policy and the official website (each in WebViewPPActivity), the
 * help form, and the app's version.
 */
public class SettingsBantuanActivity extends XmppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_bantuan);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBarActivity.configureActionBar(getSupportActionBar());
        setTitle(R.string.chat_setting_bantuan);

        // WebViewPPActivity reads "title" and "urlwv" from the extras. The FAQ and privacy policy
        // paths are appended to the base API URL, while the website opens the base URL itself.
        findViewById(R.id.text_view_bantuan_faq).setOnClickListener(v -> openPage("faq", IPAddress.getBaseAPIUrl() + "faq"));
        findViewById(R.id.text_view_bantuan_kebijakan).setOnClickListener(v -> openPage("pp", IPAddress.getBaseAPIUrl() + "privacy-policy"));
        findViewById(R.id.text_view_bantuan_website).setOnClickListener(v -> openPage("ow", IPAddress.getBaseAPIUrl()));
        findViewById(R.id.text_view_bantuan_form).setOnClickListener(v -> startActivity(new Intent(this, FormBantuanActivity.class)));
        // The version comes from the app's own package info. A null versionName is shown as empty
        // text.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.text_view_bantuan_versi)).setText(getString(R.string.chat_app_version, version == null ? "" : version));
        } catch (PackageManager.NameNotFoundException e) {
            // If the app cannot look up its own package, the version line is hidden rather than
            // shown without a number.
            findViewById(R.id.text_view_bantuan_versi).setVisibility(TextView.GONE);
        }
    }

    /**
     * The title passed here is a short key ("faq", "pp" or "ow"), not a text to display.
     */
    private void openPage(String title, String url) {
        Intent intent = new Intent(this, WebViewPPActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("urlwv", url);
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes this screen instead of navigating to a parent.
        finish();
        return true;
    }

    /**
     * The body is empty, so nothing happens when the chat backend connects.
     */
    @Override
    public void onBackendConnected() {
    }

    /**
     * The body is empty, so a UI refresh changes nothing on this screen.
     */
    @Override
    protected void refreshUiReal() {
    }
}
