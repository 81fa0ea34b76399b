/*
 * Shows transaction history in two tabs, the LiteCASH report and the payment gateway report, paged
 * with a ViewPager linked to a TabLayout. The optional "from" extra changes behaviour: when it is
 * "donasi", the screen opens on the second tab, and Back goes to HomeLiteCashActivity instead of
 * the previous screen. Each time a page is selected, the fragment shown at that position is
 * notified through OnPagerSelectedListener.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityLaporanBaruCompatBinding;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.IPayPagerAdapter;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.fragment.LaporanIPayFragment;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.fragment.LaporanTMoneyFragment;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnPagerSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LaporanBaruCompatActivity extends IPayActivity {

    private ActivityLaporanBaruCompatBinding binding;
    private ActionBar actionBar;
    /**
     * Hides the inherited IPayActivity adapter field; this one holds the pager adapter.
     */
    private IPayPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(activity,R.layout.activity_laporan_baru_compat);

        initActionBar();
        initViewPager();
        initListener();
    }

    private void initActionBar() {
        setSupportActionBar((Toolbar) binding.toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setTitle("Riwayat");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new LaporanTMoneyFragment());
        fragmentList.add(new LaporanIPayFragment());
        // Titles are matched to fragments by index, so both lists must keep the same order and
        // length.
        List<String> titles = new ArrayList<>();
        titles.add("LiteCASH");
        titles.add("Payment Gateway");
        adapter = new IPayPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#2771C8"));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        String from = getIntent().getStringExtra("from");
        if (from != null){
            if (from.equals("donasi")){
                // Index 1 is the second fragment, LaporanIPayFragment.
                binding.viewPager.setCurrentItem(1);
            }
        }
    }

    private void initListener() {
        // setOnPageChangeListener replaces any previously set listener rather than adding another.
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // If no fragment carries the tag yet, or it does not implement
                // OnPagerSelectedListener, the exception is caught and logged, and the page change
                // goes ahead without notification.
                try {
                    // fragments added by the pager are tagged "android:switcher:<pager id>:<position>"
                    ((OnPagerSelectedListener) Objects.requireNonNull(getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position))).onPageSelected();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackPressed() {
        String from = getIntent().getStringExtra("from");
        if (from != null){
            if (from.equals("donasi")){
                // Coming from a donation, Back starts HomeLiteCashActivity and closes this screen
                // instead of returning to the previous one.
                Intent intent = new Intent(activity, HomeLiteCashActivity.class);
                startActivity(intent);
                finish();
            }else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }
}
