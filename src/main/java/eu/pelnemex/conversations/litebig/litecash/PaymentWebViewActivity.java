/*
 * Hosts a payment page in a WebView and, when the user leaves, asks the server whether the
 * transaction went through before moving on. onCreate copies the launching intent's extras into
 * fields, wires the swipe layout and both WebView clients, and loads the "url" extra, so it must
 * run before any other method reads those fields. A load error blanks the page and stores the
 * failed address in tempURL, and the next pull-to-refresh in onRefresh retries it. Back and the
 * toolbar up arrow both reach onBackPressed, which picks one of six status checks by the
 * payment_type extra. Each check shows the shared loading dialog, queries an endpoint away from
 * the UI thread, and then either opens a home or status screen or shows a dialog that lets the
 * user keep paying.
 */
package eu.pelnemex.conversations.litebig.litecash;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceStatusBaruActivity;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.model.GetStatusEvent;
import eu.pelnemex.conversations.litebig.others.service.MarketStatusService;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRefreshListener so the swipe layout wired in onCreate calls onRefresh directly.
 * XmppActivity requires onBackendConnected and refreshUiReal, and both are left empty here because
 * this screen needs neither.
 */
public class PaymentWebViewActivity extends XmppActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * One progress dialog shared by all six status checks. Each check replaces it with a newly
     * shown dialog, and that check's callbacks dismiss whatever dialog the field holds when they
     * run, so only one check should be in flight at a time.
     */
    ProgressDialog loading;
    LinearLayout lytLoading, lytNoConnection;
    Button btnMuatUlang;

    SwipeRefreshLayout swipeRefreshLayout;
    WebView webView;
    WebSettings webSettings;

    /**
     * Copied from the launching intent in onCreate. URL is the first page loaded, and paymentType
     * sets the initial title and decides in onBackPressed which status check runs.
     */
    String redirect_url, ticketID, paymentType, URL;
    /**
     * Session values that every route back to a home screen forwards unchanged as intent extras.
     * They come from the launching intent and this class never modifies them.
     */
    String balance, timeLogin, token, idTmoney, idFusion, custName;
    /**
     * Filled only inside onBackPressed, from the intent extras, right before they are passed to
     * the matching status request.
     */
    String email, statuskelas, invoiceNo;
    /**
     * Holds the "title" extra that the back handler copies into the toolbar before it starts a
     * status check.
     */
    public String title_intent;
    /**
     * Used only on the marketplace success path. The value "ambil_di_tempat" opens the status
     * screen on page 4, and any other value opens page 0.
     */
    String kurir;

    /**
     * The last main-frame URL that failed to load, or null when no retry is pending. Only the
     * error handlers write it, and onRefresh clears it once it has been retried.
     */
    private String tempURL;
    private String namaProduk;

    /**
     * Reads the extras into fields, sets up the toolbar, locks the orientation, wires the swipe
     * spinner to page progress, and starts the first load. The launching intent must carry an
     * extras bundle, because every getString below is called on it without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web_view);

        // Locks the screen to portrait, so a rotation does not recreate the activity in the middle
        // of a payment page load.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what makes getSupportActionBar below
        // non-null.
        setSupportActionBar(myToolbar);

        // The up arrow this enables is reported to onOptionsItemSelected as android.R.id.home, and
        // that method routes it through the same status check that back uses.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lytLoading = (LinearLayout) findViewById(R.id.lytLoading);
        lytNoConnection = (LinearLayout) findViewById(R.id.lytNoConnection);
        btnMuatUlang = (Button) findViewById(R.id.btnMuatUlang);

        // A missing bundle makes this null, and the first getString call then throws, so callers
        // must always put extras on the intent.
        Bundle extras = getIntent().getExtras();
        URL = extras.getString("url");
        ticketID = extras.getString("ticketID");
        redirect_url = extras.getString("redirect_url");
        balance = extras.getString("balance");
        idTmoney = extras.getString("idTmoney");
        idFusion = extras.getString("idFusion");
        token = extras.getString("token");
        timeLogin = extras.getString("timeLogin");
        custName = extras.getString("custName");
        // Must be present. onBackPressed calls paymentType.equals without a null check, so a
        // missing "payment_type" extra makes the first back press throw.
        paymentType = extras.getString("payment_type");
        namaProduk = extras.getString("nama_produk");
        // Can be null when the extra is absent. It is only dereferenced on the marketplace success
        // path, where kurir.equals is called.
        kurir=extras.getString("kurir");

        // This is the title shown while the page loads. The back handler later replaces it with
        // the "title" extra.
        setTitle(paymentType);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        webView = findViewById(R.id.web_view);
        webView.getUrl();

        // SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(this);

        // WebView
        webSettings = webView.getSettings();
        // JavaScript is turned on so that script-driven payment pages and their redirects can run
        // inside the view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.getUseWideViewPort();

        // Page progress drives the same spinner that pull-to-refresh shows, so one indicator
        // covers both the first load and later reloads. For example, a report of 40 turns it on
        // and a report of 100 turns it off.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The spinner stays on while progress is below 100. onPageFinished and the
                // error handlers also switch it off.
                swipeRefreshLayout.setRefreshing(newProgress < 100);
            }
        });
        // Handles load failures, load completion, and link navigation. On API 23 and later the
        // system calls the request-based onReceivedError, which is overridden here without calling
        // super. The errorCode overload below therefore covers older devices.
        webView.setWebViewClient(new WebViewClient() {

            // Reacts only to failures of the main document. A broken image or script in a subframe
            // returns early, so it neither blanks the page nor overwrites tempURL.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame())
                    return;
                Log.d("ngecekurl", "onReceivedError: " + view.getUrl());
                // The toast tells the user to check the connection and try again. It is posted
                // before the page is blanked, so it shows even if the blank load itself fails.
                Toast.makeText(PaymentWebViewActivity.this, "Periksa koneksi internet Anda, silakan coba lagi", Toast.LENGTH_SHORT).show();
                // remember the failed page so a refresh can retry it
                if (!view.getUrl().contains("about:blank"))
                    tempURL = view.getUrl();
                // Swaps the browser error page for about:blank. The contains check above keeps
                // tempURL from being overwritten by this blank page. Example: a failed load of
                // page A stores A and blanks the view; if a later error arrives while the view
                // reports about:blank, tempURL still holds A.
                view.loadUrl("about:blank");
                // Turns the spinner off straight away, so the user can pull again to retry without
                // waiting for the blank page to finish.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d("ngecekurl", "onReceivedError: " + view.getUrl());
                Toast.makeText(PaymentWebViewActivity.this, "Periksa koneksi internet Anda, silakan coba lagi", Toast.LENGTH_SHORT).show();
                if (!view.getUrl().contains("about:blank"))
                    tempURL = view.getUrl();
                view.loadUrl("about:blank");
                swipeRefreshLayout.setRefreshing(false);
            }


            @Override
            public void onPageFinished(WebView view, String url) {

                // Also runs after the about:blank load that the error handlers trigger, so the
                // spinner ends up off whichever path finished last.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The default returns false, so every link and redirect, including returns from
                // the payment provider, loads inside this same WebView instead of an external
                // browser.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Starts the first load. From here on, progress and errors flow through the two clients
        // registered above.
        webView.loadUrl(URL);


    }

    /**
     * tempURL is set only by the error handlers and is cleared once it is retried here. Only the
     * pull-to-refresh right after a load error reloads that saved URL; otherwise the page is reloaded.
     */
    @Override
    public void onRefresh() {
        // Logs the pending retry target, which is null when the last load did not fail.
        Log.d("ngecekurl", "onRefresh: " + tempURL);
        if (tempURL != null) {
            webView.loadUrl(tempURL);
            // Clearing the field makes the retry a one-shot. If the retried page fails again, the
            // error handler stores it again, so the next pull retries once more; after a
            // successful retry, pulls just reload.
            tempURL = null;
        } else
            webView.reload();
    }

    /**
     * Posts the email and class status to the getstatuskulbig endpoint and reads the "data" field
     * of the JSON reply. Only "4" sends the user home; any other value opens the keep-paying
     * dialog. Network errors, a body that is not JSON, or a missing "data" key land in the catch
     * block, which only dismisses the loader and leaves the page as it was.
     */
    private void getStatusKulbig(String email, String statusKelas) {
        // The last argument makes the dialog non-cancelable. While it has focus it absorbs the
        // back key, so a second back press cannot start another check until this one dismisses it.
        loading = ProgressDialog.show(PaymentWebViewActivity.this, "", "Please Wait..", false, false);
        loading.show();
        System.out.println("getstatuskulbig");
        // A new client is built for each check; nothing in this class keeps or reuses it.
        final OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("email", email);
        formBody.add("kulbig", statusKelas);

        FormBody body = formBody.build();
        Request.Builder request = new Request.Builder();
        // The endpoint name is appended directly to the base that IPAddress.getFullAPIUrl()
        // returns, with no separator added here.
        request.url(IPAddress.getFullAPIUrl() + "getstatuskulbig");
        request.post(body);

        final Request httpRequest = request.build();

        // execute() blocks until the reply arrives, so the call runs on its own thread. Android
        // rejects network access on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    okhttp3.Response response = client.newCall(httpRequest).execute();
                    // Reads the whole body into memory. OkHttp allows this only once per response.
                    String respond = response.body().string();
                    JSONObject jsonObj = new JSONObject(respond);
                    // getString throws JSONException when "data" is absent, and that exception is
                    // handled by the catch below.
                    String data = jsonObj.getString("data");
                    System.out.println("respon getstatuskulbig = " + data);
                    if (data.equals("4")) {
                        // Dialogs and startActivity must run on the main thread, so each branch
                        // hops back to it through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                loading.dismiss();
                                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                Intent goHome = new Intent(PaymentWebViewActivity.this, HomeLiteCashActivity.class);
                                goHome.putExtra("balance", balance);
                                goHome.putExtra("idTmoney", idTmoney);
                                goHome.putExtra("idFusion", idFusion);
                                goHome.putExtra("token", token);
                                goHome.putExtra("timeLogin", timeLogin);
                                goHome.putExtra("custName", custName);
                                // CLEAR_TASK combined with NEW_TASK empties the current task
                                // before the home screen starts. The home screen becomes the only
                                // activity, and back can no longer return to this payment page.
                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(goHome);
                            }
                        });
                    } else {
                        // The transaction is not finished yet. "IYA" only closes the dialog, so
                        // the user stays on the page to finish paying, while "KELUAR" leaves for
                        // the home screen with the same extras and flags as the success branch.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.dismiss();
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PaymentWebViewActivity.this);

                                // set pesan dari dialog
                                alertDialogBuilder
                                        .setMessage("Transaksi belum selesai dilakukan.\nSilahkan lanjutkan proses transaksi sampai ada pemberitahuan \"Transaksi Berhasil\"")
                                        .setPositiveButton("IYA", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        })
                                        .setNegativeButton("KELUAR", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                                System.out.println("Home = " + balance + " " + idTmoney + " " + idFusion + " " + timeLogin + " " + custName);
                                                Intent goHome = new Intent(PaymentWebViewActivity.this, HomeLiteCashActivity.class);
                                                goHome.putExtra("balance", balance);
                                                goHome.putExtra("idTmoney", idTmoney);
                                                goHome.putExtra("idFusion", idFusion);
                                                goHome.putExtra("token", token);
                                                goHome.putExtra("timeLogin", timeLogin);
                                                goHome.putExtra("custName", custName);
                                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(goHome);
                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();

// tampilkan alert dialog
                                alertDialog.show();

                            }
                        });
                    }
                } catch (Exception e) {

                    // Any failure ends silently here: a stack trace, the loader dismissed, and no
                    // message to the user.
                    e.printStackTrace();
                    loading.dismiss();
                }


            }
        }).start();
    }

    /**
     * The donation check. It posts the invoice and ticket to getStatusDonasi and treats only "1"
     * as done, unlike the "4" that the other checks use. Apart from that code and the form fields,
     * it follows the same flow as getStatusKulbig.
     */
    private void getStatusDonasi(String invoiceNo) {
        loading = ProgressDialog.show(PaymentWebViewActivity.this, "", "Please Wait..", false, false);
        loading.show();

        // Logs the invoice and ticket being sent. ticketID here is the field filled in onCreate,
        // not a parameter.
        Log.d("bugDonasi", "isi invoice = " + invoiceNo);
        Log.d("bugDonasi", "isi tiket = " + ticketID);
        final OkHttpClient clientDonasi = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("inv_no", invoiceNo);
        formBody.add("ticket_id", ticketID);

        FormBody body = formBody.build();
        Request.Builder request = new Request.Builder();
        request.url(IPAddress.getFullAPIUrl() + "getStatusDonasi");
        request.post(body);

        final Request httpRequest = request.build();

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    okhttp3.Response response = clientDonasi.newCall(httpRequest).execute();
                    String respond = response.body().string();
                    // Logs the raw body before parsing, so a reply that fails to parse still shows
                    // up in the log.
                    Log.d("bugDonasi", "respon = " + respond);
                    JSONObject jsonObj = new JSONObject(respond);
                    String data = jsonObj.getString("data");
                    System.out.println("respon getstatusdonasi = " + data);
                    // Only the exact string "1" counts as done. Any other value, including "4",
                    // shows the keep-paying dialog.
                    if (data.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                loading.dismiss();
                                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                Intent goHome = new Intent(PaymentWebViewActivity.this, HomeLiteCashActivity.class);
                                goHome.putExtra("balance", balance);
                                goHome.putExtra("idTmoney", idTmoney);
                                goHome.putExtra("idFusion", idFusion);
                                goHome.putExtra("token", token);
                                goHome.putExtra("timeLogin", timeLogin);
                                goHome.putExtra("custName", custName);
                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(goHome);
                            }
                        });
                    } else {
                        // Same keep-paying dialog as the other checks. Its "KELUAR" button also
                        // goes to the home screen.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.dismiss();
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PaymentWebViewActivity.this);

                                // set pesan dari dialog
                                alertDialogBuilder
                                        .setMessage("Transaksi belum selesai dilakukan.\nSilahkan lanjutkan proses transaksi sampai ada pemberitahuan \"Transaksi Berhasil\"")
                                        .setPositiveButton("IYA", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        })
                                        .setNegativeButton("KELUAR", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                                System.out.println("Home = " + balance + " " + idTmoney + " " + idFusion + " " + timeLogin + " " + custName);
                                                Intent goHome = new Intent(PaymentWebViewActivity.this, HomeLiteCashActivity.class);
                                                goHome.putExtra("balance", balance);
                                                goHome.putExtra("idTmoney", idTmoney);
                                                goHome.putExtra("idFusion", idFusion);
                                                goHome.putExtra("token", token);
                                                goHome.putExtra("timeLogin", timeLogin);
                                                goHome.putExtra("custName", custName);
                                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(goHome);
                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();

// tampilkan alert dialog
                                alertDialog.show();

                            }
                        });
                    }
                } catch (Exception e) {

                    // Parse and network failures only dismiss the loader, so the user stays on the
                    // payment page.
                    e.printStackTrace();
                    loading.dismiss();

                }


            }
        }).start();
    }

    /**
     * The parameters ticketID and idTmoney shadow the fields of the same name. Inside the
     * anonymous classes, idTmoney refers to the parameter, which onBackPressed fills from the
     * field, so the extra forwarded home carries the same value either way.
     */
    private void getStatusPembelian(String ticketID, String idTmoney, String invNo) {
        loading = ProgressDialog.show(PaymentWebViewActivity.this, "", "Please Wait..", false, false);
        loading.show();
        final OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("ticketID", ticketID);
        formBody.add("invoice_number", invNo);
        formBody.add("id_tmoney", idTmoney);

        FormBody body = formBody.build();
        Request.Builder request = new Request.Builder();
        // Sends ticketID, invoice_number and id_tmoney to getstatusnasa. The form field names must
        // match what that endpoint reads.
        request.url(IPAddress.getFullAPIUrl() + "getstatusnasa");
        request.post(body);

        final Request httpRequest = request.build();

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    okhttp3.Response response = client.newCall(httpRequest).execute();
                    String respond = response.body().string();
                    JSONObject jsonObj = new JSONObject(respond);
                    String data = jsonObj.getString("data");
                    System.out.println("respon getstatusnasa = " + data);
                    // As in the class check, only "4" counts as done.
                    if (data.equals("4")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                loading.dismiss();
                                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                Intent goHome = new Intent(PaymentWebViewActivity.this, HomeLiteCashActivity.class);
                                goHome.putExtra("balance", balance);
                                goHome.putExtra("idTmoney", idTmoney);
                                goHome.putExtra("idFusion", idFusion);
                                goHome.putExtra("token", token);
                                goHome.putExtra("timeLogin", timeLogin);
                                goHome.putExtra("custName", custName);
                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(goHome);
                            }
                        });
                    } else {
                        // Shows the keep-paying dialog. "IYA" closes it and "KELUAR" goes to the
                        // home screen.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.dismiss();
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PaymentWebViewActivity.this);

                                // set pesan dari dialog
                                alertDialogBuilder
                                        .setMessage("Transaksi belum selesai dilakukan.\nSilahkan lanjutkan proses transaksi sampai ada pemberitahuan \"Transaksi Berhasil\"")
                                        .setPositiveButton("IYA", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        })
                                        .setNegativeButton("KELUAR", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                                System.out.println("Home = " + balance + " " + idTmoney + " " + idFusion + " " + timeLogin + " " + custName);
                                                Intent goHome = new Intent(PaymentWebViewActivity.this, HomeLiteCashActivity.class);
                                                goHome.putExtra("balance", balance);
                                                goHome.putExtra("idTmoney", idTmoney);
                                                goHome.putExtra("idFusion", idFusion);
                                                goHome.putExtra("token", token);
                                                goHome.putExtra("timeLogin", timeLogin);
                                                goHome.putExtra("custName", custName);
                                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(goHome);
                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();

// tampilkan alert dialog
                                alertDialog.show();

                            }
                        });
                    }
                } catch (Exception e) {

                    // Any failure only dismisses the loader.
                    e.printStackTrace();
                    loading.dismiss();

                }


            }
        }).start();
    }

    /**
     * The marketplace check. It posts to getstatusprodukmarket and treats "4" or "8" as done. On
     * success it restarts MarketStatusService, opens MarketPlaceStatusBaruActivity in buyer mode
     * on a page chosen by kurir, and finishes this activity. Unlike the other checks, its "KELUAR"
     * button finishes instead of going home.
     */
    private void getStatusPembelianMarketPlace(String ticketID, String idTmoney, String invNo) {
        loading = ProgressDialog.show(PaymentWebViewActivity.this, "", "Please Wait..", false, false);
        loading.show();
        final OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("ticketID", ticketID);
        formBody.add("invoice_number", invNo);
        formBody.add("id_tmoney", idTmoney);

        FormBody body = formBody.build();
        Request.Builder request = new Request.Builder();
        request.url(IPAddress.getFullAPIUrl() + "getstatusprodukmarket");
        request.post(body);

        final Request httpRequest = request.build();

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    okhttp3.Response response = client.newCall(httpRequest).execute();
                    String respond = response.body().string();
                    JSONObject jsonObj = new JSONObject(respond);
                    String data = jsonObj.getString("data");
                    System.out.println("respon getstatusmarketplace = " + data);
                    // Two success codes are accepted here. For example, "8" opens the status
                    // screen, while "5" shows the keep-paying dialog.
                    if (data.equals("4")|| data.equals("8") ) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                loading.dismiss();

                                // restart the status service
                                stopService( new Intent(PaymentWebViewActivity.this, MarketStatusService.class));
                                // Stopping before starting makes the start create a fresh service
                                // instance, rather than only delivering another start command to a
                                // running one, as long as nothing is bound to it.
                                startService(new Intent(PaymentWebViewActivity.this, MarketStatusService.class));

                                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                Intent goHome = new Intent(PaymentWebViewActivity.this, MarketPlaceStatusBaruActivity.class);
                                goHome.putExtra("balance", balance);
                                goHome.putExtra("idTmoney", idTmoney);
                                goHome.putExtra("idFusion", idFusion);
                                goHome.putExtra("token", token);
                                goHome.putExtra("timeLogin", timeLogin);
                                goHome.putExtra("custName", custName);
                                // These two extras, "dari" set to "litestore" and "mode" set to
                                // "PEMBELI", are passed exactly as written for the status screen
                                // to read.
                                goHome.putExtra("dari", "litestore");
                                goHome.putExtra("mode", "PEMBELI");

                                // kurir comes from the "kurir" extra. For example,
                                // "ambil_di_tempat" gives page 4 and any other value gives page 0.
                                // A missing extra leaves kurir null, and this equals call would
                                // then throw.
                                if (kurir.equals("ambil_di_tempat")){
                                    goHome.putExtra("page", 4);

                                }else {
                                    goHome.putExtra("page", 0);
                                }

                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(goHome);

                                // The clear flags already remove this activity. The explicit
                                // finish also ends it at once, so it cannot come back before the
                                // task is cleared.
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.dismiss();
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PaymentWebViewActivity.this);

                                // set pesan dari dialog
                                alertDialogBuilder
                                        .setMessage("Transaksi belum selesai dilakukan.\nSilahkan lanjutkan proses transaksi sampai ada pemberitahuan \"Transaksi Berhasil\"")
                                        .setPositiveButton("IYA", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        })
                                        .setNegativeButton("KELUAR", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // Leaves by finishing, which returns to whatever
                                                // activity is below in the back stack, not to the
                                                // home screen.
                                                finish();
                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();

// tampilkan alert dialog
                                alertDialog.show();

                            }
                        });
                    }
                } catch (Exception e) {

                    // Any failure only dismisses the loader, and the page stays open.
                    e.printStackTrace();
                    loading.dismiss();

                }


            }
        }).start();
    }

    /**
     * The qurban check. It posts the same three fields as getStatusPembelian to getstatusqurban
     * and treats only "4" as done. Success and "KELUAR" both go to the home screen with the task
     * cleared.
     */
    private void getStatusQurban(String ticketID, String idTmoney, String invNo) {
        loading = ProgressDialog.show(PaymentWebViewActivity.this, "", "Please Wait..", false, false);
        loading.show();
        final OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("ticketID", ticketID);
        formBody.add("invoice_number", invNo);
        formBody.add("id_tmoney", idTmoney);

        FormBody body = formBody.build();
        Request.Builder request = new Request.Builder();
        // Only the endpoint name differs from the purchase check. The request body and its field
        // names are the same.
        request.url(IPAddress.getFullAPIUrl() + "getstatusqurban");
        request.post(body);

        final Request httpRequest = request.build();

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    okhttp3.Response response = client.newCall(httpRequest).execute();
                    String respond = response.body().string();
                    JSONObject jsonObj = new JSONObject(respond);
                    String data = jsonObj.getString("data");
                    System.out.println("respon getstatusmarketplace = " + data);
                    // Any value other than "4", including "8" (which the marketplace check
                    // accepts), shows the keep-paying dialog.
                    if (data.equals("4")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                loading.dismiss();
                                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                Intent goHome = new Intent(PaymentWebViewActivity.this, HomeLiteCashActivity.class);
                                goHome.putExtra("balance", balance);
                                goHome.putExtra("idTmoney", idTmoney);
                                goHome.putExtra("idFusion", idFusion);
                                goHome.putExtra("token", token);
                                goHome.putExtra("timeLogin", timeLogin);
                                goHome.putExtra("custName", custName);
                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(goHome);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.dismiss();
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PaymentWebViewActivity.this);

                                // set pesan dari dialog
                                alertDialogBuilder
                                        .setMessage("Transaksi belum selesai dilakukan.\nSilahkan lanjutkan proses transaksi sampai ada pemberitahuan \"Transaksi Berhasil\"")
                                        .setPositiveButton("IYA", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        })
                                        .setNegativeButton("KELUAR", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                                System.out.println("Home = " + balance + " " + idTmoney + " " + idFusion + " " + timeLogin + " " + custName);
                                                Intent goHome = new Intent(PaymentWebViewActivity.this, HomeLiteCashActivity.class);
                                                goHome.putExtra("balance", balance);
                                                goHome.putExtra("idTmoney", idTmoney);
                                                goHome.putExtra("idFusion", idFusion);
                                                goHome.putExtra("token", token);
                                                goHome.putExtra("timeLogin", timeLogin);
                                                goHome.putExtra("custName", custName);
                                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(goHome);
                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();

// tampilkan alert dialog
                                alertDialog.show();

                            }
                        });
                    }
                } catch (Exception e) {

                    // Parse or network errors only dismiss the loader.
                    e.printStackTrace();
                    loading.dismiss();

                }


            }
        }).start();
    }

    /**
     * Left empty because no code in this class waits on the backend connection.
     */
    @Override
    public void onBackendConnected() {

    }

    /**
     * Left empty. The screen's content comes entirely from the WebView, not from the base class's
     * refresh cycle.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Never calls super, so back never simply pops this activity. It compares paymentType
     * case-sensitively against six names, rereads that type's extras from the intent, retitles the
     * screen, and starts the matching status check. Navigation happens only when that check
     * answers. For example, "Nasa" calls getStatusPembelian with the onCreate fields and the
     * "invoice_number" extra.
     */
    @Override
    public void onBackPressed() {
        if (paymentType.equals("Donasi")) {
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            Bundle extras = getIntent().getExtras();
            String title = extras.getString("title");
            title_intent = title;
            // invoiceNo is overwritten on every press, so repeated back presses resend the same
            // extra value.
            invoiceNo = extras.getString("invoice_number");
            setTitle(title_intent);
            getStatusDonasi(invoiceNo);
        } else if (paymentType.equals("Kulbig")) {
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            Bundle extras = getIntent().getExtras();
            // email and statuskelas are read only here, not in onCreate, so they only need to be
            // on the intent for the Kulbig type.
            email = extras.getString("email");
            statuskelas = extras.getString("statuskelas");
            String title = extras.getString("title");
            title_intent = title;
            setTitle(title_intent);
            System.out.println("Kulbig = " + email + " " + statuskelas);
            getStatusKulbig(email, statuskelas);
        } else if (paymentType.equals("Event")) {
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            Bundle extras = getIntent().getExtras();
            // idDaftar stays local because only the Retrofit call needs it.
            String idDaftar = extras.getString("idDaftar");
            String title = extras.getString("title");
            title_intent = title;
            setTitle(title_intent);
            getStatusEvent(idDaftar);
        } else if (paymentType.equals("Nasa")) {
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            Bundle extras = getIntent().getExtras();
            String title = extras.getString("title");
            title_intent = title;
            invoiceNo = extras.getString("invoice_number");
            setTitle(title_intent);
            // ticketID and idTmoney are the fields read in onCreate; the invoice number comes
            // fresh from the extras.
            getStatusPembelian(ticketID, idTmoney, invoiceNo);
        }
        else if (paymentType.equals("SocioCommerce")) {
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            Bundle extras = getIntent().getExtras();
            String title = extras.getString("title");
            title_intent = title;
            invoiceNo = extras.getString("invoice_number");
            setTitle(title_intent);
            // The marketplace purchase check, which is also the only one whose success keeps the
            // user in the marketplace instead of going home.
            getStatusPembelianMarketPlace(ticketID, idTmoney, invoiceNo);
        }
        else if (paymentType.equals("Qurban")) {
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            Bundle extras = getIntent().getExtras();
            String title = extras.getString("title");
            title_intent = title;
            invoiceNo = extras.getString("invoice_number");
            setTitle(title_intent);
            // Qurban passes the same three values as the Nasa case but queries a different
            // endpoint.
            getStatusQurban(ticketID, idTmoney, invoiceNo);
        } else {
            // Any unmatched type goes home at once with no server check. For example, "nasa" in
            // lower case does not match "Nasa" and lands here.
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            Intent goHome = new Intent(PaymentWebViewActivity.this, HomeLiteCashActivity.class);
            goHome.putExtra("balance", balance);
            goHome.putExtra("idTmoney", idTmoney);
            goHome.putExtra("idFusion", idFusion);
            goHome.putExtra("token", token);
            goHome.putExtra("timeLogin", timeLogin);
            goHome.putExtra("custName", custName);
            goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goHome);
        }
    }

    /**
     * The event check uses Retrofit's enqueue instead of a raw thread. On Android, Retrofit
     * delivers its callbacks on the main thread, which is why the dialogs and startActivity below
     * need no runOnUiThread. It inspects status_transaksi of the first list element, and "4" sends
     * the user home.
     */
    private void getStatusEvent(String idDaftar) {

        loading = ProgressDialog.show(PaymentWebViewActivity.this, "", "Please Wait..", false, false);
        loading.show();
        System.out.println("getstatuskulbig");

        APIUtilities.getEventAPI().getStatusEvent(idDaftar).enqueue(new Callback<List<GetStatusEvent>>() {
            @Override
            public void onResponse(Call<List<GetStatusEvent>> call, Response<List<GetStatusEvent>> response) {
                // body() is null for an unsuccessful HTTP response. Either that or an empty list
                // only dismisses the loader, with no message, and the user stays on the page.
                if (response.body() != null && response.body().size() > 0) {
                    // Only element 0 is checked, so any further elements in the list have no
                    // effect.
                    if (response.body().get(0).getStatus_transaksi().equals("4")) {
                        loading.dismiss();
                        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                        Intent goHome = new Intent(PaymentWebViewActivity.this, HomeLiteCashActivity.class);
                        goHome.putExtra("balance", balance);
                        goHome.putExtra("idTmoney", idTmoney);
                        goHome.putExtra("idFusion", idFusion);
                        goHome.putExtra("token", token);
                        goHome.putExtra("timeLogin", timeLogin);
                        goHome.putExtra("custName", custName);
                        goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(goHome);
                    } else {
                        loading.dismiss();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PaymentWebViewActivity.this);

                        // set pesan dari dialog
                        alertDialogBuilder
                                .setMessage("Transaksi belum selesai dilakukan.\nSilahkan lanjutkan proses transaksi sampai ada pemberitahuan \"Transaksi Berhasil\"")
                                .setPositiveButton("IYA", (dialog, id) -> {
                                })
                                .setNegativeButton("KELUAR", (dialog, id) -> {
                                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                    System.out.println("Home = " + balance + " " + idTmoney + " " + idFusion + " " + timeLogin + " " + custName);
                                    Intent goHome = new Intent(PaymentWebViewActivity.this, HomeLiteCashActivity.class);
                                    goHome.putExtra("balance", balance);
                                    goHome.putExtra("idTmoney", idTmoney);
                                    goHome.putExtra("idFusion", idFusion);
                                    goHome.putExtra("token", token);
                                    goHome.putExtra("timeLogin", timeLogin);
                                    goHome.putExtra("custName", custName);
                                    goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(goHome);
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();

// tampilkan alert dialog
                        alertDialog.show();
                    }
                } else {
                    // Reached for an empty list or a null body. The user gets no feedback beyond
                    // the loader closing.
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<List<GetStatusEvent>> call, Throwable t) {
                // Called on connection failures and when the body cannot be converted to the list
                // type. Both cases only dismiss the loader.
                t.printStackTrace();
                loading.dismiss();
            }
        });
    }

    /**
     * Sends the toolbar up arrow through onBackPressed, so it runs the same status check as the
     * hardware back key. The method returns true for every item, which marks every menu selection
     * as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
