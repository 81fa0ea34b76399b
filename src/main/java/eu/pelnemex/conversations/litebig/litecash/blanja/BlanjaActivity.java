/*
 * Shows the shop's website in a WebView with JavaScript on. Every link opens in the same view, and
 * a progress indicator shows from each page start to its finish. Back walks the page history
 * before it closes the screen with a slide to the right.
 */
package eu.pelnemex.conversations.litebig.litecash.blanja;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityBlanjaBinding;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.ui.XmppActivity;

/**
 * The Blanja online shop of the LiteCash menu, in a WebView. Links stay inside it and back walks
 * its history before closing the screen.
 */
public class BlanjaActivity extends XmppActivity {
    /**
     * Loaded only after IPAddress.getOutsideUrl has been applied to it.
     */
    private static final String URL_BLANJA = "https://www.blanja.com/";

    private ActivityBlanjaBinding binding;
    private WebView webView;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_blanja);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Blanja");

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself instead of passing it to
                // another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown at each page start and hidden again in onPageFinished.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(IPAddress.getOutsideUrl(URL_BLANJA));
    }

    @Override
    public void onBackPressed() {
        // Back goes one page back while there is history; only on the first page does it close the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen at once, whatever the history, with the same slide Back uses.
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        // Every menu item counts as handled.
        return true;
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }
}
