package eu.pelnemex.conversations.litebig.timeline;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.timeline.fragment.BalasanFragments;
import eu.pelnemex.conversations.litebig.timeline.fragment.PostingFragments;
import eu.pelnemex.conversations.ui.XmppActivity;

/**
 * The timeline notifications in two tiers, "posting" and "balasan" (replies).
 */
public class TimelineNotif2Activity extends XmppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_tabs);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.notification);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The rows show the actors' avatars from the chat service, so the tiers are built once it is
     * bound.
     */
    @Override
    public void onBackendConnected() {
        TimelineHide2Activity.settingTabs(this, new PostingFragments(), R.string.tab_notif_posting, new BalasanFragments(), R.string.tab_notif_balasan);
    }

    /**
     * The timeline closed itself when it opened this screen ("asal" is "1"), so back opens it again.
     */
    @Override
    public void onBackPressed() {
        if ("1".equals(getIntent().getStringExtra("asal"))) {
            startActivity(new Intent(this, TimelineActivity.class));
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void refreshUiReal() {
    }
}
