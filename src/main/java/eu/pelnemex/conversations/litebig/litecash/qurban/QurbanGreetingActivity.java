/*
 * Shows an introduction whose only action, the continue button, forwards every extra of the
 * incoming intent to QurbanActivity with "asal" set to "greeting" and then finishes, so leaving
 * the order form does not come back here.
 */
package eu.pelnemex.conversations.litebig.litecash.qurban;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityQurbanGreetingBinding;
import eu.pelnemex.conversations.ui.XmppActivity;

/**
 * First qurban screen for a user with no qurban yet: it introduces the programme and opens the
 * order form with the session extras it was given.
 */
public class QurbanGreetingActivity extends XmppActivity {
    private ActivityQurbanGreetingBinding binding;
    /**
     * Holds the activity itself so the anonymous click listener can build intents without
     * qualifying this.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qurban_greeting);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Qurban");

        findViewById(R.id.button_lanjut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qurban();
            }
        });
    }

    /**
     * Hands the session extras on unchanged, marked as coming from this screen.
     */
    private void qurban() {
        Intent i = new Intent(context, QurbanActivity.class);
        // All extras of the launching intent are copied first; the "asal" put after them replaces
        // any "asal" already among them, since a later put with the same key wins.
        i.putExtras(getIntent());
        i.putExtra("asal", "greeting");
        startActivity(i);
        // Finishing takes this screen off the back stack, so backing out of QurbanActivity does
        // not show the greeting again.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, but only the up arrow acts, closing the screen
        // without starting anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Both XmppActivity hooks are left empty; the screen shows a static layout and reads no
     * backend data.
     */
    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }
}
