/*
 * Shows a marketplace account screen with PembeliFragment and PenjualFragment tabs in a ViewPager,
 * which is built only once the XMPP backend service is connected. onCreate sets up the toolbar and
 * the avatar callback and reads the "fromessa" extra that records where the user came from.
 * onBackendConnected takes the service's first account and builds the pager, and that origin picks
 * the opening tab. Results from other screens publish a cropped avatar, switch tabs or navigate
 * back, and back navigation reopens HomeLiteCashActivity for known origins.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityMarketPlaceAccountBinding;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.others.adapter.MarketPlaceHomePagerAdapter;
import eu.pelnemex.conversations.litebig.others.bean.ChangePass;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;
import eu.pelnemex.conversations.ui.interfaces.OnAvatarPublication;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class MarketPlaceAccountActivity extends XmppActivity {
    /**
     * Self-reference used as the Intent and Toast context and for runOnUiThread inside the
     * anonymous avatar callback.
     */
    private MarketPlaceAccountActivity activity = this;
    /**
     * Request code 33 for editing or deleting an item; its branch in onActivityResult is empty.
     */
    public static int INTENT_EDIT_DELETE_BARANG = 33;


    private ActivityMarketPlaceAccountBinding binding;

    /**
     * Replaced with a fresh instance on every backend connection; it is not one of the fragments
     * placed in the pager.
     */
    public PembeliFragment pembeliFragment;
    /**
     * Set true in onBackendConnected; nothing in this class sets it back to false.
     */
    public boolean isConnectedB = false;

    private double blc = 0.0;
    private int stat_user = 0;
    private String point = "0";
    /**
     * Tab index used when the pager is built; a result code of 7 sets it to 1.
     */
    private int page = 0;

    private Account account;
    private Bundle extras;

    private ViewPager viewPager;
    private MarketPlaceHomePagerAdapter adapter;

    /**
     * Origin tag from the "fromessa" extra, or null when absent; it drives both the opening tab
     * and back navigation.
     */
    private String asal;

    private OnAvatarPublication avatarPublication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_place_account);
        // The binding call inflates the layout again and becomes the visible content, so the
        // toolbar and later findViewById lookups resolve against it.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_market_place_account);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pembeliFragment = new PembeliFragment();
        getData();
        settingInit();
    }

    public MarketPlaceAccountActivity getActivity() {
        return activity;
    }


    private void getData() {
        extras = getIntent().getExtras();
        asal = getIntent().getStringExtra("fromessa");
    }

    private void settingInit() {
        this.avatarPublication = new OnAvatarPublication() {
            @Override
            public void onAvatarPublicationSucceeded() {
                // Publication callbacks may arrive off the main thread, so the Toast and the view
                // update are posted to the UI thread; getItem(0) needs the adapter, which exists
                // once the backend has connected.
                MarketPlaceAccountActivity.this.activity.runOnUiThread(() -> {
                    Toast.makeText(getApplicationContext(), R.string.avatar_has_been_published, Toast.LENGTH_SHORT).show();
                    ((PembeliFragment) adapter.getItem(0)).setDisplayPicture();
                });
            }

            @Override
            public void onAvatarPublicationFailed(int res) {
                MarketPlaceAccountActivity.this.activity.runOnUiThread(() -> Toast.makeText(getApplicationContext(), R.string.error_publish_avatar_converting, Toast.LENGTH_SHORT).show());
            }
        };
        // Throws if the theme supplies no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setTitle("Akun Saya");
    }

    /**
     * Builds new fragments and a new adapter on each call; the requested page is selected first
     * and the origin then overrides it, e.g. page 1 with origin "litestore" opens tab 0, while an
     * unknown origin keeps page 1.
     */
    private void settingViewPager(int page) {
        viewPager = findViewById(R.id.viewPager);
        List<Fragment> list = new ArrayList<>();
        list.add(new PembeliFragment());
        list.add(new PenjualFragment());

        List<String> listTitle = new ArrayList<>();
        listTitle.add("Pembeli");
        listTitle.add("Penjual");

        adapter = new MarketPlaceHomePagerAdapter(getSupportFragmentManager(), list, listTitle);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#2771C8"));

        viewPager.setAdapter(adapter);
        settingTabLayout(viewPager);

        viewPager.setCurrentItem(page);
        if (asal != null) {
            if (asal.equals("notifikasi") || asal.equals("detail"))
                viewPager.setCurrentItem(1);
            else if (asal.equals("litestore"))
                viewPager.setCurrentItem(0);
        }

    }

    private void settingTabLayout(ViewPager viewPager) {
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }


    public Bundle getExtras() {
        return extras;
    }

    public Account getAccount() {
        return account;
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

    @Override
    protected void onStart() {
        super.onStart();
        if (xmppConnectionServiceBound) {
            onBackendConnected();
        }

    }

    @Override
    public void onBackPressed() {
        // For the three known origins HomeLiteCashActivity is started before closing; any other or
        // null origin just finishes. The finish after this block runs in every case.
        if (asal != null) {
            if (asal.equals("litestore")) {
                startActivity(new Intent(activity, HomeLiteCashActivity.class));
                finish();
            } else if (asal.equals("notifikasi") || asal.equals("detail")) {
                startActivity(new Intent(activity, HomeLiteCashActivity.class));
                finish();
            }
        }
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A successful crop publishes the image as the avatar; a crop error only prints its stack
        // trace, and other result codes such as a cancel do nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            Log.d("zzzxcedittoko","masuk nih1");
            CropImageView.CropResult activityResult = CropImage.getActivityResult(result);
            Log.d("devtag","Crop Should Handle");
            if (resultCode == RESULT_OK) {
                Log.d("devtag","Result OK");
                Uri resultUri = activityResult.getUri();
                // Always uses the first account of the service, so an empty account list throws
                // here.
                activity.xmppConnectionService.publishAvatar(activity.xmppConnectionService.getAccounts().get(0), resultUri, avatarPublication);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.d("devtag","Result Error");
                Exception error = activityResult.getError();
                error.printStackTrace();
            }
        }else if (requestCode == INTENT_EDIT_DELETE_BARANG){

        }
        // This chain runs independently of the one above, so the crop request code is checked
        // again here.
        if (requestCode==1299){
            Log.d("devtag2", "masuk sini dong");
            Log.d("zzzxcedittoko","masuk nih2");
            // A null result Intent yields null, and the constant-first equals then safely fails
            // the check.
            String daftartoko = result != null ? result.getStringExtra("daftartoko") : null;
            if ("sukses".equals(daftartoko)){
                viewPager.setCurrentItem(1);
            }
        }else if (requestCode==30583){
            Log.d("zzzxcedittoko","masuk nih3");
            if (resultCode == 30579){
                onBackPressed();
            }
        }else if (resultCode==7){
            page = 1;
            Toast.makeText(activity, "Profil toko berhasil diubah",Toast.LENGTH_SHORT).show();
            Log.d("zzzxcedittoko","masuk nih");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackendConnected() {
        // Each call takes the first account again and rebuilds the whole pager.
        pembeliFragment = new PembeliFragment();
        isConnectedB = true;
        account = xmppConnectionService.getAccounts().get(0);
        settingViewPager(page);
    }


    /**
     * Retrofit endpoint that sends the three fields as a form-encoded POST to the relative reset
     * path and parses the reply as ChangePass.
     */
    public interface ResetPin {
        @FormUrlEncoded
        @POST("tmoney/index.php/resetpin")
        Call<ChangePass> getResetPin(@Field("idTmoney") String idTmoney, @Field("idFusion") String idFusion, @Field("token") String token);
    }
}
