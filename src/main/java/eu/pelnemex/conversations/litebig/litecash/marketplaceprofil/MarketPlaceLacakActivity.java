/*
 * Shows shipment tracking for one transaction whose StatusMarketResponse arrives as the
 * serializable extra "nasatransaksi". onCreate binds the views, reads that object, attaches an
 * adapter to a shared history list, then calls traceResi with its receipt number. A usable reply
 * fills the name, number and status fields and the reversed history list. An error field, missing
 * body or network failure instead reveals a WebView with an external tracking page. A copy button
 * puts the receipt number on the clipboard, and back always returns result 5155.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityMarketPlaceLacakBinding;
import eu.pelnemex.conversations.litebig.others.adapter.MarketPlaceLacakAdapter;
import eu.pelnemex.conversations.litebig.others.bean.TrackingHistory;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.model.StatusMarketResponse;
import eu.pelnemex.conversations.litebig.others.model.TrackingResponse;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketPlaceLacakActivity extends XmppActivity {
    private ActivityMarketPlaceLacakBinding binding;
    private MarketPlaceLacakActivity activity = this;
    private StatusMarketResponse nasaTransaksi;
    private TextView txtJasaPengiriman, txtNoResi, txtNamaPenjual, txtNamaPembeli, txtStatus, txtResi,
            txtSalin;
    private LinearLayout lytWebView;
    private WebView webView;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance, so it must be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<TrackingHistory> trackingHistoryList = new ArrayList<>();
    private MarketPlaceLacakAdapter marketPlaceLacakAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_place_lacak);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_market_place_lacak);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The views, the transaction and the adapter must all exist before getDataFromAPI, because
        // its callback writes to all three.
        setFindView();
        getDataFromPrevious();
        setInit();
        setRecyclerView();
        setOnClick();
        getDataFromAPI();

    }

    @Override
    public void onBackPressed() {
        setResult(5155);
        finish();
    }

    private void setFindView() {
        txtSalin = (TextView) findViewById(R.id.txtSalin);
        txtJasaPengiriman = (TextView) findViewById(R.id.JNEexpress);
        txtNoResi = (TextView) findViewById(R.id.noResi);
        txtNamaPenjual = (TextView) findViewById(R.id.namaPenjual);
        txtNamaPembeli = (TextView) findViewById(R.id.namaPembeli);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        lytWebView = (LinearLayout) findViewById(R.id.lytWebView);
        webView = (WebView) findViewById(R.id.webView);
        txtResi = (TextView) findViewById(R.id.txtResi);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void getDataFromPrevious() {
        // A missing extra leaves nasaTransaksi null, and getDataFromAPI then fails on getNo_resi.
        nasaTransaksi = (StatusMarketResponse) getIntent().getSerializableExtra("nasatransaksi");
    }

    @Override
    public void onBackendConnected() {
    }

    @Override
    protected void refreshUiReal() {
    }

    private void setInit() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Lacak");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hidden until a lookup fails, so a successful trace shows only the native fields and
        // list.
        lytWebView.setVisibility(View.GONE);
    }

    private void setRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        marketPlaceLacakAdapter = new MarketPlaceLacakAdapter(activity, trackingHistoryList);
        recyclerView.setAdapter(marketPlaceLacakAdapter);
    }

    private void setOnClick() {
        txtSalin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the receipt number from the passed-in transaction, not the number
                // returned by the API, so the button works even when tracking failed.
                ClipData clip = ClipData.newPlainText("Copied Text", nasaTransaksi.getNo_resi());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity,R.string.copy_to_clipboard,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getDataFromAPI() {
        // Retrofit runs this asynchronously and, on Android, delivers callbacks on the main
        // thread, so the views can be updated directly.
        APIUtilities.getSocioCommerceAPI().traceResi(nasaTransaksi.getNo_resi()).enqueue(new Callback<TrackingResponse>() {
            @Override
            public void onResponse(Call<TrackingResponse> call, Response<TrackingResponse> response) {
                if (response.body() != null) {
                    // A null error field marks success. Any error text is logged and the web
                    // fallback shown instead.
                    if (response.body().getError() == null) {
                        txtNamaPembeli.setText(response.body().getCnote().getCnoteReceiverName());
                        // Reads the shipper name from the first detail entry, so a successful
                        // reply must have at least one entry in getDetail.
                        txtNamaPenjual.setText(response.body().getDetail().get(0).getCnoteShipperName());
                        txtNoResi.setText(response.body().getCnote().getCnoteNo());
                        // The last history entry, when there is one, is taken as the current status.
                        int size = response.body().getHistory().size();
                        if (size > 0) txtStatus.setText(response.body().getHistory().get(size - 1).getDesc());
                        // Example: history [A, B, C] shows C as the status and lists C, B, A, so
                        // the entry taken as current appears at the top. addAll appends, so this
                        // relies on running once per screen.
                        trackingHistoryList.addAll(response.body().getHistory());
                        Collections.reverse(trackingHistoryList);
                        marketPlaceLacakAdapter.notifyDataSetChanged();
                    } else {
                        Log.d("errorLacak", response.body().getError());
                        tampilkanJNEWeb();
                    }
                } else tampilkanJNEWeb();
            }

            @Override
            public void onFailure(Call<TrackingResponse> call, Throwable t) {
                t.printStackTrace();
                tampilkanJNEWeb();
            }
        });
    }

    /**
     * Shows the receipt number above the page so the user can enter it by hand, since the page is
     * loaded without it. The page gets JavaScript, DOM storage, database, app cache and zoom
     * enabled.
     */
    private void tampilkanJNEWeb() {
        lytWebView.setVisibility(View.VISIBLE);
        txtResi.setText("Nomor Resi : " + nasaTransaksi.getNo_resi());
        webView.getSettings().setJavaScriptEnabled(true);          // enable javascript

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.loadUrl(IPAddress.getOutsideUrl("https://www.jne.co.id/id/tracking/trace"));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to whatever origin asks, with retain set to false so the
                // grant is not remembered.
                callback.invoke(origin, true, false);
            }
        });
    }
}
