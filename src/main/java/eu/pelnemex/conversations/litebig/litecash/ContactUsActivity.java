/*
 * Help screen whose single action opens the help form, which slides in from the right. Up closes
 * this screen with the reverse slide.
 */
package eu.pelnemex.conversations.litebig.litecash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

/**
 * LiteCash help page: the way to reach support is the help form, opened without extras so that
 * its Up comes back here.
 */
public class ContactUsActivity extends XmppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A literal title, not a string resource.
        setTitle("Hubungi Kami");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findViewById(R.id.button_form_bantuan).setOnClickListener(v -> {
            startActivity(new Intent(this, FormBantuanActivity.class));
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Uses the reverse of the opening slide, so the screen leaves to the right.
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        // Every menu item is reported as handled, not only Up.
        return true;
    }

    /**
     * No backend data or UI refresh is needed here, so both callbacks are empty.
     */
    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }
}
