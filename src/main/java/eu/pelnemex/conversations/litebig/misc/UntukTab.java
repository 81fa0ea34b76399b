/*
 * Shows a web page in a WebView, with the URL taken from the "urlwv" intent extra, inside an
 * activity bound to the XMPP service. When the "mbel" extra equals "ya", the activity acts as if
 * opened from a notification. Once the backend connects, it posts the stored username to
 * "updateStatusNewsServlet". On an "OK" reply, it stops the forced foreground notification and
 * writes "tidak" under "adaBerita" in "newsPref". Up and Back leave the same way: with "mbel" as
 * "ya" they start ConversationActivityNew first, otherwise they only finish. Back first steps
 * through the WebView's history.
 */
package eu.pelnemex.conversations.litebig.misc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityUntukTabBinding;
import eu.pelnemex.conversations.litebig.chat.ConversationActivityNew;
import eu.pelnemex.conversations.litebig.others.model.ResponBeanNotif;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

public class UntukTab extends XmppActivity {
    private WebView web;
    private ProgressBar progressBar;
    /**
     * Shared by updateRead, which sends the request, and checkNewsCallback, which parses the
     * reply.
     */
    HttpUtil httpUtil = new HttpUtil();

    /**
     * Runs only after the service is bound, so xmppConnectionService is usable here. The "mbel"
     * extra must be present whenever this activity starts, because this method,
     * onOptionsItemSelected and onKeyDown all call equals on it directly.
     */
    @Override
    public void onBackendConnected() {
        if (getIntent().getStringExtra("mbel").equals("ya")) {
            updateRead();
            xmppConnectionService.stopForcingForegroundNotification();
            new ConversationActivityNew().finish();
        }
    }

    /**
     * Receives the reply to the POST in updateRead. All UI work and preference writes are posted
     * through runOnUiThread.
     */
    final okhttp3.Callback checkNewsCallback = new okhttp3.Callback() {
        public void onFailure(Call call, final IOException e) {
            UntukTab.this.runOnUiThread(new Runnable() {
                public void run() {
                    Log.d("Seraphine", "pesan failure = " + e.toString());
                }
            });
        }

        public void onResponse(Call call, Response response) throws IOException {
            try {
                // Any exception here, including a reply that cannot be parsed or has no status,
                // ends in the catch below and is only logged.
                final ResponBeanNotif resp = httpUtil.handleResponUpdateNotif(response);
                Log.d("Seraphine", "status update = " + resp.getStatus());
                // Only the exact status "OK" clears the flag. Any other status leaves the
                // preferences and the notification unchanged.
                if (resp.getStatus().equals("OK")) {
                    UntukTab.this.runOnUiThread(new Runnable() {
                        public void run() {
                            xmppConnectionService.stopForcingForegroundNotification();
                            Log.d("Seraphine", resp.getErrormsg().getText());
                            // apply() writes asynchronously, so a read made right after this may
                            // still see the old value.
                            SharedPreferences.Editor editor = getSharedPreferences("newsPref", MODE_PRIVATE).edit();
                            editor.putString("adaBerita", "tidak");
                            editor.apply();
                        }
                    });
                }
            } catch (final Exception ex) {
                UntukTab.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d("Seraphine", "error = " + String.valueOf(ex));
                    }
                });
            }
        }
    };

    /**
     * Nothing on this screen depends on service updates, so the refresh hook does nothing.
     */
    @Override
    protected void refreshUiReal() {

    }

    private ActivityUntukTabBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_untuk_tab);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_untuk_tab);

        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getResources().getString(R.string.notification));

        // Locks the screen to portrait, so a rotation never recreates the activity and reloads the
        // page.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        web = (WebView) findViewById(R.id.web_emas);
        progressBar = (ProgressBar) findViewById(R.id.progbas);
        web.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        // LOAD_DEFAULT uses cached pages while they are valid and otherwise goes to the network.
        web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        web.setWebViewClient(new MyBrowser());
        // CookieManager is a process-wide singleton, so this setting also applies to every other
        // WebView in the app.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        web.loadUrl(getIntent().getStringExtra("urlwv"));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same exit rule as the Back key below. Coming from a notification returns the
                // user to the conversation list instead of just closing.
                if (getIntent().getStringExtra("mbel").equals("ya")) {
                    Log.d("Seraphine", "masuk mbel");
                    Intent i = new Intent(this, ConversationActivityNew.class);
                    startActivity(i);
                finish();
                } else {
                    finish();
                }
                break;
        }
        // Returns true for every item, so no menu item is passed on to the superclass.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled, and returning true consumes it. The matching
        // key-up and all other keys go to the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (web.canGoBack()) {
                web.goBack();
            } else {
                if (getIntent().getStringExtra("mbel").equals("ya")) {
                    Intent i = new Intent(this, ConversationActivityNew.class);
                    startActivity(i);
                    finish();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the progress bar while a page loads and hides it when the page finishes.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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

    /**
     * Reads "username_sp" from "loginPref". Without a stored username, no request is sent, the
     * callback never runs, and "adaBerita" keeps its value.
     */
    public void updateRead() {
        SharedPreferences pref = getSharedPreferences("loginPref", MODE_PRIVATE);
        String username = pref.getString("username_sp", null);

        if (username != null) {
            FormBody formBody = new FormBody.Builder()
                    .add("username", username)
                    .build();
            httpUtil.doPostFix(formBody, "updateStatusNewsServlet", checkNewsCallback);
        }
    }
}
