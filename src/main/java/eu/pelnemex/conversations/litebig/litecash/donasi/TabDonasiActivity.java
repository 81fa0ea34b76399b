/*
 * Shows one donation campaign across three tabs backed by a ViewPager. onCreate copies the session
 * values and the chosen campaign's fields from the extras DonasiActivity2 sets on item click, and
 * the public getters hand them to other code holding this activity. The tab strip and pager are
 * linked in both directions, so swiping and tapping stay in step. Back, from the key or the
 * toolbar arrow, opens a new DonasiActivity2 built partly from stored login preferences, then
 * finishes with a slide animation.
 */
package eu.pelnemex.conversations.litebig.litecash.donasi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityTabDonasiBinding;
import eu.pelnemex.conversations.litebig.others.adapter.PagerAdapter;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

public class TabDonasiActivity extends XmppActivity{

    private ActivityTabDonasiBinding binding;
    /**
     * email1, phone1 and username1 are filled only in donasi, from the "loginPref" preferences.
     */
    private String agenID, password, msisdn, noPhoneUser, idTmoney, idFusion, custName, balance, timeLogin, token,email1,phone1,username1;
    /**
     * Fields of the campaign clicked in DonasiActivity2, under the extra keys it uses
     * ("DonationType", "namaDonasi" and so on).
     */
    private String donationType, donationName, donationSum, donatorSum, banner, url, namaDonasi, deskripsiDonasi, tanggalDonasi;

    public String getNamaDonasi() {
        return namaDonasi;
    }

    public String getDeskripsiDonasi() {
        return deskripsiDonasi;
    }

    public String getTanggalDonasi() {
        return tanggalDonasi;
    }


    public String getAgenID() {
        return agenID;
    }

    public String getPassword() {
        return password;
    }

    public String getNoPhoneUser() {
        return noPhoneUser;
    }

    public String getIdFusion() {
        return idFusion;
    }

    public String getCustName() {
        return custName;
    }

    public String getBalance() {
        return balance;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getDonationType() {
        return donationType;
    }

    public String getDonationName() {
        return donationName;
    }

    public String getDonationSum() {
        return donationSum;
    }

    public String getDonatorSum() {
        return donatorSum;
    }

    public String getBanner() {
        return banner;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_donasi);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_tab_donasi);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Donasi");

        // The launching intent must carry extras; getExtras is dereferenced without a null check.
        Bundle extras = getIntent().getExtras();
        idTmoney = extras.getString("idTmoney");
        idFusion = extras.getString("idFusion");
        token = extras.getString("token");
        agenID = extras.getString("agenID");
        password = extras.getString("password");
        balance = extras.getString("balance");
        custName = extras.getString("custName");
        noPhoneUser = extras.getString("noPhoneUser");
        msisdn = extras.getString("msisdn");
        timeLogin = extras.getString("timeLogin");

        donationType = extras.getString("DonationType");
        donationName = extras.getString("DonationName");
        donationSum = extras.getString("DonationSum");
        donatorSum = extras.getString("DonatorSum");
        banner = extras.getString("Banner");
        url = extras.getString("URL");
        namaDonasi = extras.getString("namaDonasi");
        deskripsiDonasi = extras.getString("deskripsiDonasi");
        tanggalDonasi = extras.getString("tanggalDonasi");

        System.out.println("cek tabdonasiactivity = "+idTmoney+"=="+idFusion+"=="+agenID+"=="+balance+"=="+custName+"=="+noPhoneUser+"=="+msisdn+"=="+timeLogin);

        // ColorStateList.valueOf makes one color for all states, so selected and unselected tab
        // text are both white.
        int c = getResources().getColor(R.color.white);


        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tabs are added in order Artikel, Update, Donatur at positions 0, 1 and 2. The tab count,
        // 3, is passed to PagerAdapter as its page count, so adding or removing a tab here changes
        // the number of pages.
        TabLayout.Tab update = tabLayout.newTab();
        update.setText("Artikel");
        tabLayout.addTab(update);

        update = tabLayout.newTab();
        update.setText("Update");
        tabLayout.addTab(update);

        update = tabLayout.newTab();
        update.setText("Donatur");
        tabLayout.addTab(update);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(ColorStateList.valueOf(c));
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // The page-change listener selects the matching tab when the user swipes, and the tab
        // listener moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {         }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {         }
        });
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        donasi();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Rebuilds the extras DonasiActivity2 reads in onCreate. agenID and msisdn both get the stored
     * email, which is null if none is saved. password is an empty string, and noPhoneUser falls
     * back to "Not Available". The remaining values are this activity's own extras passed straight
     * through.
     */
    private void donasi(){
        SharedPreferences prefs = getSharedPreferences("loginPref",MODE_PRIVATE);
        email1 = prefs.getString("email", null);
        phone1 = prefs.getString("phoneNumber", "Not Available");
        username1 = prefs.getString("username_sp", "Not Available");

        Intent intDonasi = new Intent(TabDonasiActivity.this, DonasiActivity2.class);
        System.out.println("Donasi = "+balance+" "+custName);

        intDonasi.putExtra("agenID", email1);
        intDonasi.putExtra("msisdn", email1);
        intDonasi.putExtra("password", "");
        intDonasi.putExtra("balance", balance);
        intDonasi.putExtra("idTmoney", idTmoney);
        intDonasi.putExtra("idFusion", idFusion);
        intDonasi.putExtra("token", token);
        intDonasi.putExtra("timeLogin", timeLogin);
        intDonasi.putExtra("custName", custName);
        intDonasi.putExtra("noPhoneUser", phone1);

        startActivity(intDonasi);
    }


}
