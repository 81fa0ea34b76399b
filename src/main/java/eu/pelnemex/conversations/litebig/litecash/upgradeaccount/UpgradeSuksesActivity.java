package eu.pelnemex.conversations.litebig.litecash.upgradeaccount;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityUpgradeSuksesBinding;
import eu.pelnemex.conversations.ui.XmppActivity;

/**
 * Tells that the premium-account request has been received and waits for verification. It is
 * shown after the photos are sent (as a new task) and whenever a request is already on file.
 */
public class UpgradeSuksesActivity extends XmppActivity {
    private ActivityUpgradeSuksesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upgrade_sukses);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Upgrade Akun");

        findViewById(R.id.button_selesai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Opened as a new task nothing lies below, so leaving starts the app again from its start.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (start != null) {
                startActivity(start);
            }
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }
}
