/*
 * Shows an introductory screen with a toolbar and a start button. The button opens
 * LiteCashGreetingActivity and closes this screen, and the toolbar's Up action leaves the same way
 * as the Back key.
 */
package eu.pelnemex.conversations.litebig.litecash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityFirstPageLiteCashBinding;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

public class FirstPageLiteCashActivity extends XmppActivity {

    private ActivityFirstPageLiteCashBinding binding;

    private Button btn_start;


    /**
     * Empty; this screen does not depend on the XMPP backend.
     */
    @Override
    public void onBackendConnected() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page_lite_cash);
        // The binding inflates the layout again; toolbarParent and btn_start_lc are taken from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_first_page_lite_cash);

        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("liteCash");
        // Locks the screen to portrait whatever the device orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        btn_start = (Button) findViewById(R.id.btn_start_lc);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(FirstPageLiteCashActivity.this, LiteCashGreetingActivity.class);
                startActivity(in);
                // Finishing after starting the greeting removes this page from the back stack, so
                // Back from the greeting does not return here.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up is sent through the inherited back handling, so it behaves exactly like the
                // Back key.
                onBackPressed();
                return true;
            default:
                // Other items fall through to XmppActivity's own menu handling.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Empty; this screen has no data to refresh.
     */
    @Override
    protected void refreshUiReal() {

    }
}
