package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.adapter.MarketPlaceHomePagerAdapter;
import eu.pelnemex.conversations.litebig.others.bean.ProductResponse;
import eu.pelnemex.conversations.litebig.others.model.StatusMarketResponse;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.litebig.sociocommerce.MarketPlacePenjualActivity;
import eu.pelnemex.conversations.litebig.sociocommerce.SocioCommerceActivity;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The buyer's (mode "PEMBELI") or the seller's (mode "PENJUAL") orders, one tab a status in page
 * order: 0 waiting/new (4), 1 processed (5), 2 shipped (6), 3 arrived (7), 4 received (8), 5
 * cancelled (9). The tabs share the search field; the detail screen (request 2184) answers with
 * the page its status change moved the order to.
 */
public class MarketPlaceStatusBaruActivity extends XmppActivity {
    public static final int REQUEST_DETAIL = 2184;

    private String mode, dari;
    private int page;
    private boolean notification;

    private EditText edtSearch;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MarketPlaceHomePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_place_status_baru);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarParent));
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mode = getIntent().getStringExtra("mode");
        dari = getIntent().getStringExtra("dari");
        page = getIntent().getIntExtra("page", 0);
        notification = getIntent().getBooleanExtra("notification", false);

        edtSearch = findViewById(R.id.edtSearch);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        if ("PENJUAL".equals(mode)) {
            getSupportActionBar().setTitle("Status Penjualan");
            // A notification opens this screen directly, so the badge its poll set is cleared
            // here, as the other starters clear it before starting.
            if (notification) {
                SessionManager.saveSellCondition(this, false);
            }
        } else {
            getSupportActionBar().setTitle("Status Pembelian");
            if (notification) {
                SessionManager.saveBuyCondition(this, false);
            }
        }
    }

    public String getMode() {
        return mode;
    }

    public EditText getSearchEditText() {
        return edtSearch;
    }

    /**
     * The inquiry answers one row per ordered item. Rows of one invoice make one order: the first
     * row stands for it, with each row's product (price and quantity of that item) in
     * nasaProductList and each row's id, in the same order, in nasaIdList.
     */
    public List<StatusMarketResponse> getRealListFromDB(List<StatusMarketResponse> listFromDB) {
        Map<String, StatusMarketResponse> orders = new LinkedHashMap<>();
        for (StatusMarketResponse row : listFromDB) {
            String invoice = row.getInvoice_no() != null ? row.getInvoice_no() : row.getId();
            StatusMarketResponse order = orders.get(invoice);
            if (order == null) {
                order = row;
                order.setNasaProductList(new ArrayList<>());
                order.setNasaIdList(new ArrayList<>());
                orders.put(invoice, order);
            }
            order.getNasaProductList().add(new ProductResponse(row.getBarang_id(), row.getNama_produk(),
                    row.getGambar(), row.getHargaBarang(), row.getJumlah_beli(), row.getBerat()));
            order.getNasaIdList().add(row.getId());
        }
        return new ArrayList<>(orders.values());
    }

    private void settingViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        if ("PENJUAL".equals(mode)) {
            fragmentList.add(new PenjualPesananBaruFragment());
            fragmentList.add(new PenjualPesananDiprosesFragment());
            fragmentList.add(new PenjualPesananDikirimFragment());
            fragmentList.add(new PenjualPesananTibaFragment());
            fragmentList.add(new PenjualPesananDiterimaFragment());
            fragmentList.add(new PenjualPesananDibatalkanFragment());
            titleList.add("Baru");
        } else {
            fragmentList.add(new PembeliPesananMenungguFragment());
            fragmentList.add(new PembeliPesananDiprosesFragment());
            fragmentList.add(new PembeliPesananDikirimFragment());
            fragmentList.add(new PembeliPesananTibaFragment());
            fragmentList.add(new PembeliPesananDiterimaFragment());
            fragmentList.add(new PembeliPesananDibatalkanFragment());
            titleList.add("Menunggu");
        }
        titleList.add("Diproses");
        titleList.add("Dikirim");
        titleList.add("Tiba");
        titleList.add("Diterima");
        titleList.add("Dibatalkan");

        adapter = new MarketPlaceHomePagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#2771C8"));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A changed status moves the order to another tab: every tab loads its list again and the
        // tab of the new status opens.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null && data.getStringExtra("data") != null) {
            page = Integer.parseInt(data.getStringExtra("data"));
            if (adapter != null) {
                edtSearch.setText("");
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(page);
            }
        }
    }

    @Override
    public void onBackendConnected() {
        // The seller's rows read the roster of the bound service, so the tabs are built once it
        // is there.
        if (adapter == null) {
            settingViewPager();
        }
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The seller's screens that start this one finish themselves: back returns to the one that
     * did. Opened alone (after a payment, or from a notification), back leads to the mode's home.
     */
    @Override
    public void onBackPressed() {
        if ("activity".equals(dari)) {
            startActivity(new Intent(this, MarketPlacePenjualActivity.class));
        } else if ("PENJUAL".equals(mode) && dari == null && !notification) {
            Intent intent = new Intent(this, MarketPlaceAccountActivity.class);
            intent.putExtra("fromessa", "notifikasi");
            startActivity(intent);
        } else if (isTaskRoot()) {
            if ("PENJUAL".equals(mode)) {
                startActivity(new Intent(this, MarketPlacePenjualActivity.class));
            } else {
                Intent intent = new Intent(this, SocioCommerceActivity.class);
                intent.putExtra("dari", "litestore");
                startActivity(intent);
            }
        }
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
