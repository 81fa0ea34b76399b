/*
 * Shows a web page whose URL comes in the "urlwv" intent extra, in a JavaScript-enabled WebView.
 * The "title" extra picks the action bar title: "faq" hides the bar, while "pp", "ow" and "news"
 * set titles. Link clicks are loaded inside the same view, and MyBrowser shows the progress view
 * while a page loads. The back key first steps back through WebView history before finishing. The
 * home button and onBackPressed finish with a slide animation.
 */
package eu.pelnemex.conversations.litebig.settingpage;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityWebViewPpBinding;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

public class WebViewPPActivity extends XmppActivity {
    private WebView web;
    private ActivityWebViewPpBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_pp);
        // DataBindingUtil.setContentView inflates the layout again and returns the binding used to
        // reach the toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view_pp);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A "title" value other than the four handled leaves the title unchanged.
        if (getIntent().getStringExtra("title").equals("faq")) {
            getSupportActionBar();
            getSupportActionBar().hide();
            setTitle("FAQ");
        } else if (getIntent().getStringExtra("title").equals("pp")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(R.string.pref_policy_title);
        } else if (getIntent().getStringExtra("title").equals("ow")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Official Website");
        } else if (getIntent().getStringExtra("title").equals("news")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(R.string.news);
        }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        web = (WebView) findViewById(R.id.web_emas);
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        web.setWebViewClient(new MyBrowser());
        web.loadUrl(getIntent().getStringExtra("urlwv"));
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackPressed() {
        // go to previous activity
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                // go to previous activity with custom animation
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key: it walks back through WebView history and, once there is none,
        // finishes without the custom slide animation.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (web.canGoBack()) {
                web.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps navigation inside this WebView and shows the progress view while each page loads.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view keeps link clicks inside this screen.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            findViewById(R.id.progbas).setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            findViewById(R.id.progbas).setVisibility(View.GONE);
        }
    }

}
