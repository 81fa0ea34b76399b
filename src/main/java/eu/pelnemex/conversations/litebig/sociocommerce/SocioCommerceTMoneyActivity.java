/*
 * Wraps a set of asynchronous HTTP calls for a payment account and reports their results to
 * subclass activities through listener interfaces. Four single-step calls (login, register, email
 * check, integration) go through the shared Retrofit API from APIUtilities. On a 200 reply each
 * hands the parsed body to its matching listener; otherwise it shows a server-error toast and
 * closes the activity. The payment chain runs four requests in strict order: login, merchant
 * lookup, ticket request, then payment request, and each step starts only from the previous step's
 * success callback. The chain's final result is delivered on the UI thread through the chaining
 * listener.
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.widget.Toast;

import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.sociocommerce.model.CheckEmailResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.LoginResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.MerchantResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.PinResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.RegisterResp;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Abstract so that concrete screens extend it, register the listeners they need, and then call the
 * do* methods; the class keeps no state beyond the listener references.
 */
public abstract class SocioCommerceTMoneyActivity extends XmppActivity {

    /**
     * Each listener field is read only inside the reply callbacks, so the matching setter must be
     * called before the request starts; the field is dereferenced without a check when a 200 reply
     * arrives.
     */
    private OnLoginTMoneyListener loginListener;

    private OnRegisterTMoneyListener registerListener;

    private OnCheckEmailTMoneyListener checkEmailListener;

    private OnIntegrasiTMoneyListener integrasiListener;

    private OnChainingIPGListener chainingIPGListener;

    protected interface OnLoginTMoneyListener {
        void onLoginCompleted(LoginResp loginResp);
    }

    protected interface OnRegisterTMoneyListener {
        void onRegisterCompleted(RegisterResp registerResp);
    }

    protected interface OnCheckEmailTMoneyListener {
        void onCheckEmailComplete(CheckEmailResp checkEmailResp);
    }

    protected interface OnIntegrasiTMoneyListener {
        void onIntegrasiComplete(PinResp pinResp);
    }

    /**
     * Receives the ticket id from the ticket step, the full payment request URL including its
     * ticketID query parameter, the caller's invoice and the login token.
     */
    protected interface OnChainingIPGListener {
        void onChainingIPGCompleted(String ticketID, String endpointURL, String invoice, String token);
    }

    /**
     * Replaces any earlier listener; whichever listener is set when the reply arrives is the one
     * notified.
     */
    protected void setOnLoginListener(OnLoginTMoneyListener onLoginListener) {
        this.loginListener = onLoginListener;
    }

    protected void setOnRegisterListener(OnRegisterTMoneyListener onRegisterListener) {
        this.registerListener = onRegisterListener;
    }

    protected void setOnCheckEmailListener(OnCheckEmailTMoneyListener onCheckEmailListener) {
        this.checkEmailListener = onCheckEmailListener;
    }

    protected void setOnIntegrasiListener(OnIntegrasiTMoneyListener onIntegrasiListener) {
        this.integrasiListener = onIntegrasiListener;
    }

    protected void setOnChainingIPGListener(OnChainingIPGListener onChainingIPGListener) {
        this.chainingIPGListener = onChainingIPGListener;
    }

    protected void doLogin(String username) {
        APIUtilities.getLiteCashAPI().loginTmoney(username).enqueue(new Callback<LoginResp>() {
            @Override
            public void onResponse(Call<LoginResp> call, Response<LoginResp> response) {
                // Only the HTTP status is checked here; the body, which may be null, is passed on
                // as is, and the listener must read the result code itself.
                if (response.code() == 200) {
                    loginListener.onLoginCompleted(response.body());
                } else {
                    Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    // Any non-200 status closes the activity, so a failed login ends the screen
                    // rather than leaving it open for a retry.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<LoginResp> call, Throwable t) {
                t.printStackTrace();
                // On transport failure dismissDialogY runs before the toast and finish; the
                // non-200 branch above skips it.
                dismissDialogY();
                Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Sends the three user fields plus a fixed password constant; reply handling mirrors doLogin
     * and closes the activity on any error.
     */
    protected void doRegister(String fullname, String email, String username) {
        APIUtilities.getLiteCashAPI().registrasiTmoney(fullname, email, username, "<tmoney-password>")
                .enqueue(new Callback<RegisterResp>() {
                    @Override
                    public void onResponse(Call<RegisterResp> call, Response<RegisterResp> response) {
                        if (response.code() == 200) {
                            registerListener.onRegisterCompleted(response.body());
                        } else {
                            Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResp> call, Throwable t) {
                        t.printStackTrace();
                        dismissDialogY();
                        Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    protected void doCheckEmail(String deviceId, String emailAddress, String fullname, String password, String username) {
        // The API method takes its arguments in a different order from this method's parameters
        // (full name, email, device id, fixed constant, password, username), so a change to either
        // signature must keep this mapping aligned.
        APIUtilities.getLiteCashAPI().verifyEmailTMoney(fullname, emailAddress, deviceId, "<tmoney-password>", password, username)
                .enqueue(new Callback<CheckEmailResp>() {
                    @Override
                    public void onResponse(Call<CheckEmailResp> call, Response<CheckEmailResp> response) {
                        if (response.code() == 200) {
                            checkEmailListener.onCheckEmailComplete(response.body());
                        } else {
                            Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckEmailResp> call, Throwable t) {
                        t.printStackTrace();
                        dismissDialogY();
                        Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    protected void doIntegrasi(String deviceId, String emailAddress, String fullname, String password, String username) {
        // The argument order differs again here: username first, then email, device id, full name,
        // the fixed constant and the password.
        APIUtilities.getLiteCashAPI().integrasiEmailTMoney(username, emailAddress, deviceId, fullname, "<tmoney-password>", password)
                .enqueue(new Callback<PinResp>() {
                    @Override
                    public void onResponse(Call<PinResp> call, Response<PinResp> response) {
                        if (response.code() == 200) {
                            integrasiListener.onIntegrasiComplete(response.body());
                        } else {
                            Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<PinResp> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * Starts the payment chain with a fresh login for the given username, and carries invoice,
     * amount and both URLs unchanged through every later step. Errors anywhere in this chain only
     * show a toast or dismiss via dismissDialogY; they never close the activity.
     */
    protected void doChainingIPG(String username, final String invoice, final String totalBayar, final String payment_notif_url, final String redirect_url) {
        APIUtilities.getLiteCashAPI().loginTmoney(username).enqueue(new Callback<LoginResp>() {
            @Override
            public void onResponse(Call<LoginResp> call, Response<LoginResp> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        LoginResp loginResp = response.body();
                        // A 200 reply is not enough: only result code "0" moves on to the merchant
                        // lookup, and any other code shows a different toast and stops the chain.
                        if (loginResp.getResultCode().equals("0")) {
                            chainingIPGGetMerchantId(loginResp, invoice, totalBayar, payment_notif_url, redirect_url);
                        } else {
                            Toast.makeText(xmppConnectionService, "Transaksi gagal", Toast.LENGTH_SHORT).show();
                            dismissDialogY();
                        }
                    } else {
                        Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                        dismissDialogY();
                    }
                } else {
                    Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    dismissDialogY();
                }
            }

            @Override
            public void onFailure(Call<LoginResp> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                dismissDialogY();
            }
        });
    }

    /**
     * Fetches the merchant list and uses its first entry; for example, a reply with two merchants
     * continues with element 0 and ignores the second.
     */
    protected void chainingIPGGetMerchantId(final LoginResp loginResp, final String invoice, final String totalBayar, final String payment_notif_url, final String redirect_url) {
        APIUtilities.getLiteCashAPI().getMerchantId().enqueue(new Callback<List<MerchantResp>>() {
            @Override
            public void onResponse(Call<List<MerchantResp>> call, Response<List<MerchantResp>> response) {
                if (response.code() == 200) {
                    // Null and empty lists are both treated as a server error, since get(0) below
                    // needs at least one element.
                    if (response.body() != null && !response.body().isEmpty()) {
                        List<MerchantResp> merchants = response.body();
                        chainingIPGGetTicket(loginResp, merchants.get(0), invoice, totalBayar, payment_notif_url, redirect_url);
                    } else {
                        Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                        dismissDialogY();
                    }
                } else {
                    Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    dismissDialogY();
                }
            }

            @Override
            public void onFailure(Call<List<MerchantResp>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(xmppConnectionService, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                dismissDialogY();
            }
        });
    }

    /**
     * Uses a plain OkHttp GET instead of the Retrofit API and builds the query string by hand. It
     * reads ticketID from the JSON reply before moving on to the payment step.
     */
    private void chainingIPGGetTicket(final LoginResp loginResp, final MerchantResp merchant,
                                      final String invoice,
                                      final String amount,
                                      final String paymentNotifUrl,
                                      final String redirectUrl) {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // Each of the three timeouts is 60 + 5 = 65 seconds, so a stalled server can hold each
        // phase for over a minute before onFailure runs.
        okHttpClient.connectTimeout(60 + 5, TimeUnit.SECONDS);
        okHttpClient.writeTimeout(60 + 5, TimeUnit.SECONDS);
        okHttpClient.readTimeout(60 + 5, TimeUnit.SECONDS);
        OkHttpClient client = okHttpClient.build();
        // HttpUrl.parse returns null for a string it cannot parse, so the URL that getOutsideUrl
        // returns must be a valid http or https URL, or newBuilder throws here.
        HttpUrl.Builder urlbuilder = HttpUrl.parse(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-get-ticket")).newBuilder();
        // addQueryParameter percent-encodes each value, so the URLs passed as payment_notif_url
        // and redirect_url arrive intact as single parameters.
        urlbuilder.addQueryParameter("merchant_id", merchant.getValue());
        urlbuilder.addQueryParameter("invoice", invoice);
        urlbuilder.addQueryParameter("amount", amount);
        urlbuilder.addQueryParameter("payment_notif_url", paymentNotifUrl);
        urlbuilder.addQueryParameter("redirect_url", redirectUrl);
        // The token comes from the login reply's user object, so the login step must have returned
        // a user for this line to succeed.
        urlbuilder.addQueryParameter("token", loginResp.getUser().getToken());
        String url = urlbuilder.build().toString();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // OkHttp runs these callbacks on a background thread, not the UI thread.
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
                dismissDialogY();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    // string() reads and closes the body. Any exception from reading, from JSON
                    // parsing or from a missing ticketID key lands in the catch below, which only
                    // calls dismissDialogY and shows no toast.
                    String strResp = response.body().string();
                    System.out.println("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-get-ticket \n" + strResp);
                    JSONObject jsonObject = new JSONObject(strResp);
                    final String ticketID = jsonObject.getString("ticketID");
                    // Switches back to the UI thread before starting the next step, so the payment
                    // request, and later the listener, are started from the main thread.
                    SocioCommerceTMoneyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chainingIPGGetPayment(ticketID, invoice, loginResp.getUser().getToken());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialogY();
                }
            }
        });
    }

    /**
     * Final step of the chain: sends the ticket id to the payment endpoint and notifies the
     * chaining listener once the reply body has been read.
     */
    private void chainingIPGGetPayment(final String ticketID, final String invoice, final String token) {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.connectTimeout(60 + 5, TimeUnit.SECONDS);
        okHttpClient.writeTimeout(60 + 5, TimeUnit.SECONDS);
        okHttpClient.readTimeout(60 + 5, TimeUnit.SECONDS);
        OkHttpClient client = okHttpClient.build();
        HttpUrl.Builder urlbuilder = HttpUrl.parse(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-payment")).newBuilder();
        urlbuilder.addQueryParameter("ticketID", ticketID);
        // Kept final because the callback hands this exact URL, with ticketID in its query, to the
        // listener as the endpoint URL.
        final String url = urlbuilder.build().toString();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
                dismissDialogY();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    // The body is only printed to standard output; its content and the HTTP status
                    // are not checked, so any reply that can be read counts as completion.
                    String strResp = response.body().string();
                    System.out.println("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-payment \n" + strResp);
                    SocioCommerceTMoneyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread; the token passed on is the login token,
                            // unchanged since the ticket step.
                            chainingIPGListener.onChainingIPGCompleted(ticketID, url, invoice, token);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialogY();
                }
            }
        });
    }

}
