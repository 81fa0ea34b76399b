package eu.pelnemex.conversations.litebig.timeline;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.timeline.fragment.BerandaHideFragments;
import eu.pelnemex.conversations.litebig.timeline.fragment.BerandaHomeFragments;
import eu.pelnemex.conversations.ui.XmppActivity;

/**
 * The user's own posts ("home" tab) and the posts he hid from the timeline ("hide" tab). Each tab
 * label carries the number of posts its fragment loaded.
 */
public class TimelineHide2Activity extends XmppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_tabs);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Timeline");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A post hidden or shown again in one tab belongs to the other, so the selected tab loads again.
        ViewPager pager = findViewById(R.id.viewPager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                reload(((FragmentPagerAdapter) pager.getAdapter()).getItem(position));
            }
        });
    }

    /**
     * The rows of both tabs read the chat service, so the tabs are built once it is bound.
     */
    @Override
    public void onBackendConnected() {
        settingTabs(this, new BerandaHomeFragments(), R.string.tab_beranda_home, new BerandaHideFragments(), R.string.tab_beranda_hide);
    }

    /**
     * Puts the two fragments under tabs with the two titles, the first time only; the timeline
     * notification screen has its tabs built here too.
     */
    static void settingTabs(XmppActivity activity, Fragment first, int firstTitle, Fragment second, int secondTitle) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        if (pager.getAdapter() != null) {
            return;
        }
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? first : second;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return activity.getString(position == 0 ? firstTitle : secondTitle);
            }
        });
        ((TabLayout) activity.findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    /**
     * which is "home" or "hide"; the label of that tab then shows count, e.g. "Disembunyikan (2)".
     */
    public void gantiKataTab(int count, String which) {
        int position = "home".equals(which) ? 0 : "hide".equals(which) ? 1 : -1;
        TabLayout.Tab tab = position == -1 ? null : ((TabLayout) findViewById(R.id.tabs)).getTabAt(position);
        if (tab != null) {
            tab.setText(getString(position == 0 ? R.string.tab_beranda_home : R.string.tab_beranda_hide) + " (" + count + ")");
        }
    }

    /**
     * The home tab's edit screen answers under 915; 7 means the post is unchanged, anything else
     * reloads the home tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 915 && resultCode != 7) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BerandaHomeFragments) {
                    reload(fragment);
                }
            }
        }
    }

    /** Loads the tab again by building its view again. */
    private void reload(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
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
