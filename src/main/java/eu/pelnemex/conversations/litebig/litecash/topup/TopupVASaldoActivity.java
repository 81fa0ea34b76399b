/*
 * Shows the balance and the amount to top up, then a six-row bank list; each pick records the
 * 1-based row in kodeTop and disables the send button. The button runs two chained requests. An
 * OkHttp login with the stored email refreshes idTmoney, idFusion and token, and then, on the UI
 * thread, a Retrofit form POST asks for a virtual account for the amount at the chosen bank. On
 * success TopupVADialogSaldoActivity is started for result with the payment code and the combined
 * channel code. A failure at any step dismisses the progress dialog and shows an alert.
 */
package eu.pelnemex.conversations.litebig.litecash.topup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityTopupVasaldoBinding;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemSaldoVA;
import eu.pelnemex.conversations.litebig.others.bean.UserLoginBean;
import eu.pelnemex.conversations.litebig.others.model.ResponVA;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Lists the virtual-account banks. The picked bank and method (ListItemSaldoVA sets kodeMetode)
 * give the channel code, bank number in the hundreds and method in the units, as
 * TopupVADialogSaldoActivity reads it. The button logs in again for a fresh token, asks for a
 * virtual account for the amount and opens the instructions with it.
 */
public class TopupVASaldoActivity extends XmppActivity {

    /**
     * Bank names sent in the "bank" field, in the same order as the list rows, so
     * KODE_BANK[kodeTop - 1] is the picked row's bank; the titles shown in prepareList differ in
     * case, so the two are kept apart.
     */
    private static final String[] KODE_BANK = {"MANDIRI", "BNI", "CIMB NIAGA", "PERMATA", "DANAMON", "MAYBANK"};

    private ActivityTopupVasaldoBinding binding;
    private Context context = this;
    /**
     * Used both to send the login POST and to parse its answer into a UserLoginBean.
     */
    private HttpUtil httpUtil = new HttpUtil();
    /**
     * Created in doLogin, then dismissed on success in getVirtualAccount or in gagal, which checks
     * for null and for showing first.
     */
    private ProgressDialog loading;

    private String balance = "0";
    private String sessionID;
    private String password;
    private String amount;
    private String agenID;
    private String idTmoney;
    private String idFusion;
    /**
     * Not read from the extras; it is set only by a successful login in doLogin, before
     * getVirtualAccount sends it.
     */
    private String token;

    /**
     * Parallel lists: index i of titleBank, iconBank and KODE_BANK describe the same bank, so
     * adding a bank means adding to all three at the same position.
     */
    private ArrayList<String> titleBank;
    private ArrayList<Integer> iconBank;
    private ListItemSaldoVA mAdapterList;

    /**
     * Bank number of the picked row (1 Mandiri ... 6 Maybank); 0 while none is picked.
     */
    private int kodeTop = 0;

    /**
     * Method code set by ListItemSaldoVA: 1 ATM, 2 teller, 3 mobile banking, 4 internet banking.
     */
    public int kodeMetode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_topup_vasaldo);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Isi Saldo");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle extras = getIntent().getExtras();
        balance = extras.getString("saldo");
        sessionID = extras.getString("sessionID");
        password = extras.getString("password");
        amount = extras.getString("amount");
        agenID = extras.getString("agenID");
        idTmoney = extras.getString("idTmoney");
        idFusion = extras.getString("idFusion");

        prepareList();
        binding.textView1saldo.setText("Saldo LiteCash");
        binding.TextView01.setText(FormatUtility.formatRupiah(balance));
        binding.textView1.setText("Isi saldo " + FormatUtility.formatRupiah(amount) + " melalui Virtual Account");

        mAdapterList = new ListItemSaldoVA(this, titleBank, iconBank, this);
        binding.listView1.setAdapter(mAdapterList);
        binding.listView1.setDivider(null);
        // Each pick disables the button again and stores the row plus one: row 2 (CIMB Niaga)
        // gives kodeTop 3. kodeMetode is not reset here.
        binding.listView1.setOnItemClickListener((adapterView, view, i, l) -> {
            disableButton();
            mAdapterList.selectCertain(i);
            mAdapterList.notifyDataSetChanged();
            kodeTop = i + 1;
        });

        // Starts disabled so no request can go out before a bank is picked.
        disableButton();
        binding.buttonIsiSaldo.setOnClickListener(v -> {
            // The connection is checked only here; a connection lost later shows up as a request
            // failure and its alert.
            if (cekConnection()) {
                doLogin();
            } else {
                Toast.makeText(context, getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void prepareList() {
        titleBank = new ArrayList<>();
        titleBank.add("Mandiri");
        titleBank.add("BNI");
        titleBank.add("CIMB Niaga");
        titleBank.add("Permata");
        titleBank.add("Danamon");
        titleBank.add("Maybank");

        iconBank = new ArrayList<>();
        iconBank.add(R.drawable.mandiri);
        iconBank.add(R.drawable.bni);
        iconBank.add(R.drawable.logo_bank_cimb);
        iconBank.add(R.drawable.logo_bank_permata);
        iconBank.add(R.drawable.logo_bank_danamon);
        iconBank.add(R.drawable.logo_bank_maybank);
    }

    public void enableButton() {
        binding.buttonIsiSaldo.setEnabled(true);
        binding.buttonIsiSaldo.setBackground(getResources().getDrawable(R.drawable.selector_button));
    }

    public void disableButton() {
        binding.buttonIsiSaldo.setEnabled(false);
        binding.buttonIsiSaldo.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
    }

    private void doLogin() {
        loading = ProgressDialog.show(this, "", "Please Wait..", false, false);
        // The login sends only the stored email as username, or an empty string when none is
        // saved.
        SharedPreferences preference = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        FormBody formBody = new FormBody.Builder()
                .add("username", preference.getString("email", ""))
                .build();
        // OkHttp runs these callbacks off the main thread, so every UI step is posted with
        // runOnUiThread.
        httpUtil.doPost2(formBody, "tmoney/index.php/login", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> gagal(getResources().getString(R.string.failed_request)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    UserLoginBean userLogin = httpUtil.handleLogin(response);
                    // Result code "0" means success; the fields are stored before
                    // getVirtualAccount is posted, so it sends the fresh values.
                    if ("0".equals(userLogin.getResultCode())) {
                        idTmoney = userLogin.getIdTmoney();
                        // Plus signs are removed, e.g. "+123" becomes "123".
                        idFusion = userLogin.getIdFusion().replace("+", "");
                        token = userLogin.getToken();
                        runOnUiThread(() -> getVirtualAccount());
                    } else {
                        runOnUiThread(() -> gagal(getResources().getString(R.string.failed_request)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> gagal(getResources().getString(R.string.failed_request)));
                }
            }
        });
    }

    private void getVirtualAccount() {
        // Bank in the hundreds, method in the units: Permata (kodeTop 4) with method 4 gives 404.
        final int kodeTopup = (kodeTop * 100) + kodeMetode;
        // A new Retrofit instance is built for each request against XmppActivity.ROOT_URL, with
        // Gson turning the answer into ResponVA.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(XmppActivity.ROOT_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RestTopupVA rest = retrofit.create(RestTopupVA.class);
        // kodeTop - 1 turns the 1-based bank number back into the array index. On Android,
        // Retrofit delivers these callbacks on the main thread, so no runOnUiThread is needed.
        rest.getTopupVA(idTmoney, idFusion, token, amount, KODE_BANK[kodeTop - 1]).enqueue(new retrofit2.Callback<ResponVA>() {
            @Override
            public void onResponse(retrofit2.Call<ResponVA> call, retrofit2.Response<ResponVA> response) {
                ResponVA body = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status; that case shows the
                // generic failure.
                if (body == null) {
                    gagal(getResources().getString(R.string.failed_request));
                } else if ("0".equals(body.getResultCode())) {
                    loading.dismiss();
                    Intent a = new Intent(TopupVASaldoActivity.this, TopupVADialogSaldoActivity.class);
                    a.putExtra("saldo", balance);
                    a.putExtra("sessionID", sessionID);
                    a.putExtra("password", password);
                    // The key is "position", but it carries the combined channel code, not a list
                    // row.
                    a.putExtra("position", kodeTopup);
                    a.putExtra("amount", amount);
                    a.putExtra("agenID", agenID);
                    a.putExtra("paymentCode", body.getVirtualAccount());
                    a.putExtra("idTmoney", idTmoney);
                    a.putExtra("idFusion", idFusion);
                    a.putExtra("token", token);
                    // Started for result so its outcome comes back to onActivityResult below.
                    startActivityForResult(a, 1111);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                } else {
                    String desc = body.getResultDesc() == null ? "" : body.getResultDesc();
                    // Removes the first bracketed tag made of letters, digits, colons, hyphens and
                    // spaces: "[ERR-12] Saldo kurang" becomes "Saldo kurang". A message without
                    // such a tag is shown as is, and a null description gives an empty alert.
                    gagal(desc.replaceFirst("(\\[[A-Za-z\\d:\\- ]+\\])", "").trim());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponVA> call, Throwable t) {
                gagal(getResources().getString(R.string.failed_request));
            }
        });
    }

    private void gagal(String message) {
        // Dismissed only if it exists and is still showing, so gagal works both before and after
        // the success path has closed it.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes without setting a result, so the caller receives RESULT_CANCELED.
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same relay as the method chooser: 1111, 2222 and 4444 are passed up the chain and close
        // this screen, 3333 closes it with no result, and any other code leaves the list open.
        if (resultCode == 1111 || resultCode == 2222 || resultCode == 4444) {
            setResult(resultCode);
            finish();
        } else if (resultCode == 3333) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }

    private interface RestTopupVA {
        @FormUrlEncoded
        @POST("tmoney/index.php/topupva")
        retrofit2.Call<ResponVA> getTopupVA(@Field("idTmoney") String idTmoney, @Field("idFusion") String idFusion,
                                            @Field("token") String token, @Field("amount") String amount,
                                            @Field("bank") String bank);
    }
}
