/*
 * Lets the user choose how to pay for the donation passed in the "donasi" intent extra, then
 * starts the matching payment flow. On start it reads the donation and the login preferences,
 * fills a list of fixed payment methods, and calls loginTmoney for the balance; when that succeeds
 * the list is rebuilt with a balance row first. Tapping a row stores the chosen
 * MetodePembayaranModel and arms the next button, which routes by jenisPembayaran to a store
 * session, one of three virtual account calls, or a wallet chain of merchant id, ticket, donation
 * record and payment page. Child screens report back through onActivityResult, where result code 1
 * is passed up and this screen closes.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityDonasiPilihMetodePembayaranBinding;
import eu.pelnemex.conversations.litebig.litecash.PaymentWebViewActivity;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.IPayAdapter;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder.IPayMetodePembayaranViewHolder;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnMetodePembayaranClickListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnSaldoActionListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.DonasiModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.GetSessionIDResponse;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.IPayCollection;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.MetodePembayaranModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.SaldoModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.VirtualAccountResponse;
import eu.pelnemex.conversations.litebig.litecash.topup.DialogSaldoActivity3;
import eu.pelnemex.conversations.litebig.litecash.topup.TopUpPilihCaraBayar;
import eu.pelnemex.conversations.litebig.litecash.topup.TopupVADialogSaldoActivity;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.litebig.sociocommerce.model.LoginResp;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds on IPayActivity, which supplies the fields and helpers used here without a declaration in
 * this class: activity, context, data, adapter, modelList, cekConnection, showDialogY and
 * dismissDialogY.
 */
public class DonasiPilihMetodePembayaranActivity extends IPayActivity {

    /**
     * Generated binding for the layout; set once in onCreate and read by every later view update.
     */
    private ActivityDonasiPilihMetodePembayaranBinding binding;

    /**
     * Read from the intent in getData; its nominal and admin strings are parsed with
     * Integer.parseInt or Long.parseLong in several places, so they must hold plain decimal
     * integers.
     */
    private DonasiModel donasiModel;
    /**
     * The method currently chosen in the list; null until the first tap, and updateButton treats
     * null as "nothing chosen" and disables the next button.
     */
    private MetodePembayaranModel metodePembayaranModel;

    /**
     * Stays null until loginTMoney succeeds; setDummyView only adds the balance row when it is
     * non-null.
     */
    private SaldoModel saldoModel;

    /**
     * Index of the chosen sub-option inside a method row, or -1 when none is chosen; it is sent as
     * payment_channel in the virtual account calls and passed on as "posisi".
     */
    private int posisiSubPembayaran = -1;

    private String myUsername, myEmail, myPhone;

    /**
     * Filled only by a successful loginTMoney; the wallet flow and topUp read its token, balance
     * and ids, and both are reachable only from the balance row, which exists only after loginData
     * is set.
     */
    private LoginResp loginData;

    /**
     * Both URLs are built once from the API base and sent to the ticket request; redirect_url is
     * also handed to the payment web view.
     */
    private String payment_notif_url = IPAddress.getFullAPIUrl()+"insertwallet";
    private String redirect_url = IPAddress.getFullAPIUrl()+"redirecturldonasi";
    /**
     * Written by getMerchantID on its worker thread and read by getTicket on the same thread right
     * after, so no other synchronisation is involved.
     */
    private String merchantID;

    /**
     * The setup order matters: getData must run before initView, which reads donasiModel, and
     * initRecyclerView must run before initListener, which attaches listeners to the adapter it
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_donasi_pilih_metode_pembayaran);

        getData();
        initActionBar();
        initRecyclerView();
        initListener();
        initView();
        // Shows the method list at once, without a balance row, so the user sees options while the
        // balance is still loading.
        setDummyView();
        // With no method chosen yet, this leaves the next button in its off style with no click
        // listener.
        updateButton();

        if(cekConnection()) {
            binding.lytNoConnection.lytParent.setVisibility(View.GONE);
            loginTMoney();
        } else {
            binding.lytNoConnection.lytParent.setVisibility(View.VISIBLE);
            binding.lytNoConnection.btnMuatUlang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(cekConnection()) {
                        binding.lytNoConnection.lytParent.setVisibility(View.GONE);
                        loginTMoney();
                    } else {
                        Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * Fetches the wallet account for myEmail and turns its balance into the SaldoModel shown at
     * the top of the list. Only an HTTP 200 with a body whose result code is "0" counts as
     * success; every other outcome, including a null body, falls through to the "Gagal memuat
     * saldo" toast. It is also called again after a top-up screen returns, so the balance row is
     * refreshed.
     */
    private void loginTMoney() {
        binding.lytLoading.lytLoading.setVisibility(View.VISIBLE);

        APIUtilities.getLiteCashAPI().loginTmoney(myEmail).enqueue(new Callback<LoginResp>() {
            @Override
            public void onResponse(Call<LoginResp> call, Response<LoginResp> response) {
                if(response.code() == 200) {
                    if(response.body() != null) {
                        if(response.body().getResultCode().equals("0")) {
                            binding.lytLoading.lytLoading.setVisibility(View.GONE);

                            loginData = response.body();

                            saldoModel = new SaldoModel();
                            // The balance is stored as its string form for display.
                            saldoModel.setSaldo(loginData.getUser().getBalance()+"");


                            // The balance counts as enough only when it covers nominal plus admin;
                            // for example nominal "10000" and admin "2500" against a balance of
                            // 12000 gives 12500 > 12000, so saldoCukup becomes false, while a
                            // balance of 12500 sets it true.
                            if(Integer.parseInt(donasiModel.getNominal()) + Integer.parseInt(donasiModel.getAdmin()) > response.body().getUser().getBalance().intValue()) {
                                saldoModel.setSaldoCukup(false);
                            } else {
                                saldoModel.setSaldoCukup(true);
                            }

                            // Rebuilds the list so the new balance row appears first; the return
                            // skips the failure toast below.
                            setDummyView();
                            return;
                        }
                    }
                }
                binding.lytLoading.lytLoading.setVisibility(View.GONE);
                Toast.makeText(context, "Gagal memuat saldo", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<LoginResp> call, Throwable t) {
                // A transport failure hides the loader and shows the generic no-connection
                // message, not the balance-specific one.
                t.printStackTrace();
                binding.lytLoading.lytLoading.setVisibility(View.GONE);
                Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the donation and the login details saved in the "loginPref" preferences. The inherited
     * data field is set to "DONASI" only when the extra is present; the payment methods check that
     * value to decide whether to send donation fields. Missing preferences fall back to empty
     * strings, and the phone number to "Not Available".
     */
    private void getData() {
        donasiModel = (DonasiModel) getIntent().getSerializableExtra("donasi");

        if(donasiModel != null) {
            data = "DONASI";
        }

        SharedPreferences prefs = activity.getSharedPreferences("loginPref", MODE_PRIVATE);
        myUsername = prefs.getString("username_sp", "");
        myEmail = prefs.getString("email", "");
        myPhone = prefs.getString("phoneNumber", "Not Available");
    }

    private void initActionBar() {
        setSupportActionBar((Toolbar) binding.toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Pilih Metode Pembayaran");
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Hands the shared modelList to the adapter; setDummyView later changes that same list in
     * place, so the adapter sees the changes after notifyDataSetChanged.
     */
    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new IPayAdapter(context, modelList);
        binding.recyclerView.setAdapter(adapter);

    }

    /**
     * Both method callbacks record the tapped model and refresh the button. A main method tap
     * clears posisiSubPembayaran back to -1 so a sub-option picked under another method is not
     * reused; a sub-method tap stores the index the adapter reports.
     */
    private void initListener() {
        adapter.setOnMetodePembayaranClickListener(new OnMetodePembayaranClickListener() {
            @Override
            public void onMetodePembayaranClick(MetodePembayaranModel metodePembayaranModel ) {
                posisiSubPembayaran = -1;
                DonasiPilihMetodePembayaranActivity.this.metodePembayaranModel = metodePembayaranModel;

                updateButton();
            }

            @Override
            public void onSubMetodePembayaranClick(MetodePembayaranModel metodePembayaranModel, int posisi) {
                posisiSubPembayaran = posisi;
                DonasiPilihMetodePembayaranActivity.this.metodePembayaranModel = metodePembayaranModel;

                updateButton();
            }
        });

        // Tapping the balance row selects the wallet by creating a bare model whose only field set
        // is jenisPembayaran "TMONEY", which is all updateButton needs to route it;
        // posisiSubPembayaran is left as it was. The top-up action opens a top-up screen instead
        // of changing the selection.
        adapter.setOnSaldoActionListener(new OnSaldoActionListener() {
            @Override
            public void onSaldoViewClick(SaldoModel saldoModel) {
                metodePembayaranModel = new MetodePembayaranModel();
                metodePembayaranModel.setJenisPembayaran("TMONEY");

                updateButton();
            }

            @Override
            public void onIsiSaldoClick(SaldoModel saldoModel) {
                topUp();
            }
        });

    }

    /**
     * Shows the donation name and its nominal formatted by FormatUtility.formatRupiah; this
     * assumes getData found a donation in the intent.
     */
    private void initView() {
        binding.txtNamaDonasi.setText(donasiModel.getNamaDonasi());
        binding.txtNominal.setText(FormatUtility.formatRupiah(donasiModel.getNominal()));
    }

    /**
     * Switches the next button between active and inactive according to whether a method is
     * chosen, replacing any earlier click listener each time. The click handler checks the
     * connection at tap time, then routes by jenisPembayaran: "STORE" and "VIRTUAL_ACCOUNT"
     * require a nominal of at least 5000 (4999 shows the minimum toast, 5000 passes), and "TMONEY"
     * goes through the fee dialog without that minimum. Any other jenisPembayaran value makes the
     * tap do nothing.
     */
    private void updateButton() {
        if (metodePembayaranModel != null) {
            binding.btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button));
            binding.btnSelanjutnya.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(cekConnection()) {
                        if (metodePembayaranModel.getJenisPembayaran().equals("STORE")) {

                            int nominal = Integer.parseInt(donasiModel.getNominal());
                            // Only the nominal is compared; the admin fee does not count toward
                            // the 5000 minimum.
                            if(nominal >= 5000) {
                                gettingSessionKey(metodePembayaranModel);
                            } else {
                                Toast.makeText(context, "Minimal transaksi donasi Rp 5.000", Toast.LENGTH_SHORT).show();
                            }
                        } else if (metodePembayaranModel.getJenisPembayaran().equals("VIRTUAL_ACCOUNT")) {
                            int nominal = Integer.parseInt(donasiModel.getNominal());
                            if(nominal >= 5000) {
                                startPembayaranVirtualAccount(metodePembayaranModel);
                            } else {
                                Toast.makeText(context, "Minimal transaksi donasi Rp 5.000", Toast.LENGTH_SHORT).show();
                            }
                        } else if (metodePembayaranModel.getJenisPembayaran().equals("TMONEY")) {
                            alertIPay();
                        }
                    } else {
                        Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            binding.btnSelanjutnya.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
            binding.btnSelanjutnya.setOnClickListener(null);
        }

    }

    /**
     * Requests a session id for a store payment and, on HTTP 200 with a body, opens
     * FormStoreActivity with request code 3, passing the session id, the chosen method and, for
     * donations, the donation itself. The item is sent as a single unit priced at the nominal,
     * without the admin fee. Non-200 replies and failures only close the loading dialog, so the
     * user stays on this screen without a message.
     */
    private void gettingSessionKey(final MetodePembayaranModel metodePembayaranModel) {
        showDialogY();

        final String itemName;
        final String itemAmount;
        if(data.equals("DONASI")) {
            long price = Long.parseLong(donasiModel.getNominal());
            long admin = Long.parseLong(donasiModel.getAdmin());

            itemName = donasiModel.getNamaDonasi();
            itemAmount = donasiModel.getNominal();
        } else {
            itemName = "";
            itemAmount = "1";
        }

        String format = "member";
        String product = itemName;
        String qty = "1";
        String price = itemAmount;
        String returnUrl = "https://hooks.example/ipaymu-notify";
        String notifyUrl = "https://hooks.example/ipaymu-notify";
        String cancelUrl = "https://www.ipaymu.com/cancel";
        String responseMethod = "json";

        APIUtilities.getIPayAPI().getSessionID(format, product, qty, price, returnUrl, notifyUrl, cancelUrl, responseMethod).enqueue(new Callback<GetSessionIDResponse>() {
            @Override
            public void onResponse(Call<GetSessionIDResponse> call, Response<GetSessionIDResponse> response) {
                dismissDialogY();
                if(response.code() == 200) {
                    if(response.body() != null) {
                        Intent intent = new Intent(activity, FormStoreActivity.class);

                        // The anonymous callback reads the activity's data field at response time,
                        // not the value it had when the request was sent.
                        if(data.equals("DONASI")) {
                            intent.putExtra("donasi", donasiModel);
                        }

                        intent.putExtra("sessionid", response.body().getSessionID());
                        intent.putExtra("metodepembayaran", metodePembayaranModel);
                        startActivityForResult(intent, 3);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetSessionIDResponse> call, Throwable t) {
                dismissDialogY();
                t.printStackTrace();
            }
        });
    }

    /**
     * Starts a virtual account payment for the chosen bank code. The three branches build the same
     * fields and differ only in which API method they call: "VA_BNI", "VA_BAG" or "VA_CIMB". Each
     * sends the nominal as amount, the donation name as referenceId, the transaction code as
     * paymentNo and posisiSubPembayaran as payment_channel, so with no sub-option chosen the
     * channel is "-1". A 200 reply with a body continues to intentToVirtualAccount; other replies
     * and failures only close the loading dialog.
     */
    private void startPembayaranVirtualAccount(MetodePembayaranModel metodePembayaranModel) {
        showDialogY();

        final long price;
        final long admin;
        final String itemName;
        final String itemAmount;
        final String kodePembayaran;
        final String jenisDonasi;
        final String donator;
        // Outside a donation the amount falls back to "1" and the codes to empty strings, but the
        // branches below still read the name and message from donasiModel directly.
        if(data.equals("DONASI")) {
            price = Long.parseLong(donasiModel.getNominal());
            admin = Long.parseLong(donasiModel.getAdmin());

            itemName = donasiModel.getNamaDonasi();
            itemAmount = donasiModel.getNominal();
            kodePembayaran = donasiModel.getKodeTransaksi();
            jenisDonasi = "DONASI";
            donator = donasiModel.getDonator();
        } else {
            itemName = "";
            itemAmount = "1";
            kodePembayaran = "";
            jenisDonasi  = "";
            donator = "";
        }

        if (metodePembayaranModel.getKodeMetode().equals("VA_BNI")) {
            // Each call uses the current time in milliseconds as its shipping value, so two taps a
            // millisecond or more apart send different values.
            String shipping = ""+System.currentTimeMillis();
            String amount = itemAmount;
            String notifyUrl = "http://websiteanda.com/notify.php";
            String referenceId = itemName;
            String comments = "1";
            String fullName = myUsername;
            String bankCode = metodePembayaranModel.getKodeMetode();
            String product = donasiModel.getNamaDonasi();
            String payment_channel = ""+posisiSubPembayaran;

            String notes = donasiModel.getPesan();
            String paymentNo = kodePembayaran;
            String email = myEmail;
            String donatorCM = donator;

            APIUtilities.getIPayAPI().virtualAccountBNI(shipping, amount, notifyUrl, referenceId, comments, fullName, bankCode, payment_channel, product, notes, paymentNo, jenisDonasi, email, donatorCM).enqueue(new Callback<VirtualAccountResponse>() {
                @Override
                public void onResponse(Call<VirtualAccountResponse> call, Response<VirtualAccountResponse> response) {
                    dismissDialogY();
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            intentToVirtualAccount(response.body());

                        }
                    }
                }

                @Override
                public void onFailure(Call<VirtualAccountResponse> call, Throwable t) {
                    dismissDialogY();
                    t.printStackTrace();
                }
            });
        } else if (metodePembayaranModel.getKodeMetode().equals("VA_BAG")) {
            String shipping = ""+System.currentTimeMillis();
            String amount = itemAmount;
            String notifyUrl = "http://websiteanda.com/notify.php";
            String referenceId = itemName;
            String comments = "1";
            String fullName = myUsername;
            String bankCode = metodePembayaranModel.getKodeMetode();
            String product = donasiModel.getNamaDonasi();
            String payment_channel = ""+posisiSubPembayaran;

            String notes = donasiModel.getPesan();
            String paymentNo = kodePembayaran;
            String email = myEmail;
            String donatorCM = donator;

            APIUtilities.getIPayAPI().virtualAccountBAG(shipping, amount, notifyUrl, referenceId, comments, fullName, bankCode, payment_channel, product, notes, paymentNo, jenisDonasi, email, donatorCM).enqueue(new Callback<VirtualAccountResponse>() {
                @Override
                public void onResponse(Call<VirtualAccountResponse> call, Response<VirtualAccountResponse> response) {
                    dismissDialogY();
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            intentToVirtualAccount(response.body());

                        }
                    }
                }

                @Override
                public void onFailure(Call<VirtualAccountResponse> call, Throwable t) {
                    dismissDialogY();
                    t.printStackTrace();
                }
            });
        } else if (metodePembayaranModel.getKodeMetode().equals("VA_CIMB")) {
            String shipping = ""+System.currentTimeMillis();
            String amount = itemAmount;
            String notifyUrl = "http://websiteanda.com/notify.php";
            String referenceId = itemName;
            String comments = "1";
            String fullName = myUsername;
            String bankCode = metodePembayaranModel.getKodeMetode();
            String product = donasiModel.getNamaDonasi();
            String payment_channel = ""+posisiSubPembayaran;

            String notes = donasiModel.getPesan();
            String paymentNo = kodePembayaran;
            String email = myEmail;
            String donatorCM = donator;

            APIUtilities.getIPayAPI().virtualAccountCIMB(shipping, amount, notifyUrl, referenceId, comments, fullName, bankCode, payment_channel, product, notes, paymentNo, jenisDonasi, email, donatorCM).enqueue(new Callback<VirtualAccountResponse>() {
                @Override
                public void onResponse(Call<VirtualAccountResponse> call, Response<VirtualAccountResponse> response) {
                    dismissDialogY();
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            intentToVirtualAccount(response.body());

                        }
                    }
                }

                @Override
                public void onFailure(Call<VirtualAccountResponse> call, Throwable t) {
                    dismissDialogY();
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Opens the payment details screen with request code 2; onActivityResult closes this screen
     * when that one returns result 1. The parameter named data hides the inherited field, which is
     * why the donation check reads this.data.
     */
    private void intentToVirtualAccount(VirtualAccountResponse data) {
        Intent intent = new Intent(activity, RincianPembayaranActivity.class);

        if(this.data.equals("DONASI")) {
            intent.putExtra("donasi", donasiModel);
        }

        intent.putExtra("metodepembayaran", metodePembayaranModel);
        intent.putExtra("datavc", data);
        // The details screen also gets the sub-option index, which is -1 when no sub-option was
        // picked.
        intent.putExtra("posisi", posisiSubPembayaran);
        startActivityForResult(intent, 2);
    }

    /**
     * Shows the admin fee before a wallet payment; only "Lanjut" continues to
     * startPembayaranTMoney, and "Tidak" just closes the dialog with nothing started.
     */
    private void alertIPay() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Donasi ini dikenakan biaya transaksi Rp. "+donasiModel.getAdmin());

        builder.setPositiveButton("Lanjut", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startPembayaranTMoney();
            }
        });
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * The wallet flow is a chain that must run in order: getMerchantID sets merchantID, then
     * getTicket uses it to obtain a ticket, then insertDonasi and getPayment both use that ticket.
     * The loading dialog opened here is closed by whichever step fails or by getPayment once it
     * opens the payment page.
     */
    private void startPembayaranTMoney() {
        showDialogY();
        getMerchantID();
    }

    /**
     * Posts an empty form to "fetchmerid" on a new thread, because OkHttp's execute blocks. The
     * reply must be a JSON array whose first object has both "data" and "value" keys; "value"
     * becomes merchantID. An empty array, a missing key or a network error ends in the catch,
     * which closes the loading dialog, and the chain stops there without a message.
     */
    private void getMerchantID() {

        final OkHttpClient client = new OkHttpClient();
        FormBody build = new FormBody.Builder().build();
        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullAPIUrl()+"fetchmerid");
        builder.post(build);
        final Request req = builder.build();

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    okhttp3.Response response = client.newCall(req).execute();
                    String string = response.body().string();

                    JSONArray jsonarray = new JSONArray(string);
                    JSONObject jsonobject = jsonarray.getJSONObject(0);
                    // The "data" value is read only so a missing key fails fast; it is not used
                    // afterwards.
                    String state = jsonobject.getString("data");
                    String value = jsonobject.getString("value");
                    System.out.println("merchantid json = "+value);
                    merchantID = value;

                    // getTicket is called on this worker thread, after merchantID is set.
                    getTicket();

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialogY();
                }
            }
        }).start();

    }

    /**
     * Asks the wallet payment gateway for a ticket for this donation. The amount sent is nominal
     * plus admin, so "10000" and "2500" go out as "12500", together with merchantID, a fresh
     * invoice, both callback URLs and the token from loginData. Connect, write and read timeouts
     * are each 65 seconds.
     */
    private void getTicket(){
        final String url = IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-get-ticket");

        final int nominal = Integer.parseInt(donasiModel.getNominal());
        final int admin = Integer.parseInt(donasiModel.getAdmin());
        // The invoice is made once here and reused in both later steps, so the donation record and
        // the payment page refer to the same invoice.
        final String invoice = getInvoice();

        System.out.println("nominaldonasi = "+donasiModel.getNominal());

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
        builder1.connectTimeout(65, TimeUnit.SECONDS);
        builder1.writeTimeout(65, TimeUnit.SECONDS);
        builder1.readTimeout(65, TimeUnit.SECONDS);
        final OkHttpClient client = builder1.build();

        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("merchant_id", merchantID);
        httpBuilder.addQueryParameter("invoice", invoice);
        httpBuilder.addQueryParameter("amount", String.valueOf(nominal+admin));
        httpBuilder.addQueryParameter("payment_notif_url", payment_notif_url);
        httpBuilder.addQueryParameter("redirect_url", redirect_url);
        httpBuilder.addQueryParameter("token", loginData.getUser().getToken());

        String reqUrl = httpBuilder.build().toString();

        Request.Builder bb = new Request.Builder();
        bb.url(reqUrl);
        final Request request = bb.build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                System.out.println("get ticket gagal");
                e.printStackTrace();
                dismissDialogY();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // The reply must be a JSON object with a "ticketID" string; a missing key, invalid
                // JSON or a body read error lands in the catch and closes the loading dialog.
                try {
                    final String json = response.body().string();
                    JSONObject jsonobject = new JSONObject(json);
                    String ticket = jsonobject.getString("ticketID");
                    System.out.println("Json berhasil ticketID= "+ticket);

                    // OkHttp delivers enqueue callbacks off the main thread, so the next steps are
                    // moved to the UI thread, where getPayment later starts an activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // insertDonasi is started before getPayment, but it runs on its own
                            // thread and getPayment does not wait for it or read its result.
                            insertDonasi(invoice, ticket);

                            getPayment(invoice, ticket);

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
     * Records the donation on the server with status 0 before the payment page opens. Date and
     * time come from one Calendar instance, so both fields describe the same moment, e.g.
     * "2024-01-31" and "14:05:09" in the yyyy-MM-dd and HH:mm:ss patterns. The nominal goes in
     * "jumlah" and the admin fee in its own field instead of being added. The request runs on a
     * separate thread and its response body is read but not checked.
     */
    public void insertDonasi(final String invoice, String ticket_id){
        final Calendar o = Calendar.getInstance();
        SimpleDateFormat tanggal = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat jam = new SimpleDateFormat("HH:mm:ss");

        String tanggalTransaksi = tanggal.format(o.getTime());
        String jamTransaksi =  jam.format(o.getTime());

        System.out.println("tanggal = "+tanggalTransaksi);
        System.out.println("jam = "+jamTransaksi);

        String donator = donasiModel.getDonator();
        int nominal = Integer.parseInt(donasiModel.getNominal());
        int admin = Integer.parseInt(donasiModel.getAdmin());
        // The type here comes from getDonationType, while the virtual account path sends the
        // literal "DONASI".
        final String jenisDonasi = donasiModel.getDonationType();
        int status = 0;


        final OkHttpClient client = new OkHttpClient();
        final FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("ticket_id",ticket_id);
        formBuilder.add("donator", donator);
        formBuilder.add("invoice", invoice);
        formBuilder.add("jenis", jenisDonasi);
        formBuilder.add("tanggal", tanggalTransaksi);
        formBuilder.add("jam", jamTransaksi);
        formBuilder.add("jumlah", String.valueOf(nominal));
        formBuilder.add("pesan", donasiModel.getPesan());
        formBuilder.add("status", String.valueOf(status));
        formBuilder.add("admin", String.valueOf(admin));
        final FormBody formBody = formBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullAPIUrl()+"insertdonasi2");
        builder.post(formBody);
        final Request request = builder.build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    okhttp3.Response response = client.newCall(request).execute();
                    String respon = response.body().string();

                }catch (Exception e){
                    e.printStackTrace();
                    dismissDialogY();
                }
            }
        }).start();

    }

    /**
     * Requests the payment page for the ticket, then opens PaymentWebViewActivity with that same
     * request URL plus the wallet login details, and finishes this screen. Because this screen
     * finishes right after starting the web view, no result comes back to this screen from the web
     * view. The reply body is only printed; a failure closes the loading dialog and keeps this
     * screen open.
     */
    private void getPayment(String invoice_number, String ticket){

        final String url = IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-payment");

        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
        builder1.connectTimeout(65, TimeUnit.SECONDS);
        builder1.writeTimeout(65, TimeUnit.SECONDS);
        builder1.readTimeout(65, TimeUnit.SECONDS);

        final OkHttpClient client = builder1.build();

        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("ticketID", ticket);

        final String reqUrl = httpBuilder.build().toString();

        Request.Builder bb = new Request.Builder();
        bb.url(reqUrl);
        final Request request = bb.build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
                dismissDialogY();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    final String json = response.body().string();

                    System.out.println("respon nya "+json +" dicoba");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialogY();
                            Intent intent = new Intent(activity, PaymentWebViewActivity.class);
                            // The web view is given the request URL built above, not a URL taken
                            // from the reply.
                            intent.putExtra("url", reqUrl);
                            intent.putExtra("ticketID", ticket);
                            intent.putExtra("redirect_url", redirect_url);
                            intent.putExtra("balance", ""+loginData.getUser().getBalance());
                            intent.putExtra("idTmoney", loginData.getUser().getIdTmoney());
                            intent.putExtra("idFusion", loginData.getUser().getIdFusion());
                            intent.putExtra("token", loginData.getUser().getToken());
                            intent.putExtra("timeLogin", loginData.getTimeStamp());
                            intent.putExtra("custName", loginData.getUser().getCustName());
                            intent.putExtra("agenID", myEmail);
                            intent.putExtra("password", "");

                            intent.putExtra("noPhoneUser", myPhone);
                            intent.putExtra("msisdn", myPhone);

                            intent.putExtra("title", "Donasi");
                            intent.putExtra("invoice_number", invoice_number);
                            intent.putExtra("payment_type", "Donasi");
                            startActivity(intent);
                            finish();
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
     * Builds the invoice as "INV-", the transaction code, "-", a yyyyMMddHHmmss timestamp, "-",
     * then the wallet id followed directly by an eight-digit random number. nextInt(100000000)
     * returns 0 to 99999999 and %08d pads it, so 42 becomes "00000042" and the suffix is always
     * eight digits. This reads loginData, so it relies on a completed loginTMoney.
     */
    private String getInvoice() {
        final Calendar o = Calendar.getInstance();
        SimpleDateFormat tanggal = new SimpleDateFormat("yyyyMMddHHmmss");
        String formattedInvoice = tanggal.format(o.getTime());
        System.out.println("tanggal = " + formattedInvoice);

        String randomNumber = String.format("%08d", new Random().nextInt(100000000));
        String invoice = "INV-"+donasiModel.getKodeTransaksi()+"-"+formattedInvoice+"-"+loginData.getUser().getIdTmoney()+randomNumber;
        System.out.println("Json berhasil invoice = "+invoice);
        return invoice;
    }

    /**
     * Opens a top-up screen chosen by the popup status kept in SessionManager, always with request
     * code 23 so the balance is reloaded on return. "VA" reopens the pending virtual account
     * dialog with the saved code and bank. "GC" reopens the saved pending dialog only while the
     * current time is before the saved deadline; for example, with a deadline ten minutes ahead
     * the dialog opens, and once it has passed the user goes to the method choice screen. Any
     * other status goes straight to the method choice screen.
     */
    private void topUp() {
        String statusPopup = SessionManager.getStatusPopup(context);
        if(statusPopup.equals("VA")) {
            Intent intent = new Intent(context, TopupVADialogSaldoActivity.class);
            intent.putExtra("saldo", loginData.getUser().getBalance() + "");
            intent.putExtra("sessionID", "");
            intent.putExtra("password", "");
            intent.putExtra("agenID", myEmail);
            intent.putExtra("idTmoney", loginData.getUser().getIdTmoney());
            intent.putExtra("idFusion", loginData.getUser().getIdFusion());
            intent.putExtra("amount", "0");
            intent.putExtra("token", loginData.getUser().getToken());
            intent.putExtra("invoice", "");
            intent.putExtra("paymentCode", SessionManager.getTopUpKodeVA(context));
            intent.putExtra("position", SessionManager.getTopUpBankPilihanVA(context));

            startActivityForResult(intent, 23);
        } else if(statusPopup.equals("GC")) {
            long cmilis = new Date().getTime();
            new Timestamp(cmilis);

            long waktu = SessionManager.getTopUpWaktuGC(context);

            if(cmilis < waktu) {
                Intent intent = new Intent(context, DialogSaldoActivity3.class);
                intent.putExtra("saldo", loginData.getUser().getBalance() + "");
                intent.putExtra("position", SessionManager.getTopUpBankPilihanGC(context));
                intent.putExtra("agenID", myEmail);
                intent.putExtra("amount", SessionManager.getTopUpJumlahGC(context));
                intent.putExtra("idTmoney", loginData.getUser().getIdTmoney());
                intent.putExtra("idFusion", loginData.getUser().getIdFusion());
                intent.putExtra("token", loginData.getUser().getToken());
                intent.putExtra("invoice", "");
                intent.putExtra("paymentCode", SessionManager.getTopUpKodeGC(context));
                intent.putExtra("waktu", SessionManager.getTopUpWaktuGC(context));

                startActivityForResult(intent, 23);
            } else {
                Intent intent = new Intent(context, TopUpPilihCaraBayar.class);
                intent.putExtra("agenID", myEmail);
                intent.putExtra("password", "");
                intent.putExtra("saldo", loginData.getUser().getBalance() + "");
                intent.putExtra("idTmoney", loginData.getUser().getIdTmoney());
                intent.putExtra("idFusion", loginData.getUser().getIdFusion());
                intent.putExtra("token", loginData.getUser().getToken());

                startActivityForResult(intent, 23);
            }
        } else { //STATUS NORMAL
            Intent intent = new Intent(context, TopUpPilihCaraBayar.class);
            intent.putExtra("agenID", myEmail);
            intent.putExtra("password", "");
            intent.putExtra("saldo", loginData.getUser().getBalance() + "");
            intent.putExtra("idTmoney", loginData.getUser().getIdTmoney());
            intent.putExtra("idFusion", loginData.getUser().getIdFusion());
            intent.putExtra("token", loginData.getUser().getToken());

            startActivityForResult(intent, 23);
        }

    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    /**
     * Rebuilds the whole list on each call: a balance entry first when saldoModel exists, then
     * five fixed methods in a fixed order, three virtual accounts and two stores. The list is
     * cleared and refilled in place, not replaced, because the adapter holds this same list
     * instance.
     */
    private void setDummyView() {
        List<IPayCollection> dummyList = new ArrayList<>();

        if(saldoModel != null) {
            IPayCollection ipc0 = new IPayCollection();
            ipc0.setSaldo(saldoModel);

            dummyList.add(ipc0);
        }

        // Virtual account entries pass a null channel; only the two store entries set one.
        IPayCollection ipc1 = addMetodePembayaranModel("Virtual Account \nBNI", R.drawable.bni, null, "VIRTUAL_ACCOUNT", "VA_BNI", null);
        dummyList.add(ipc1);

        IPayCollection ipc3 = addMetodePembayaranModel("Virtual Account \nCIMB", R.drawable.logo_bank_cimb, null, "VIRTUAL_ACCOUNT", "VA_CIMB", null);
        dummyList.add(ipc3);

        IPayCollection ipc4 = addMetodePembayaranModel("Virtual Account \nBAG", R.drawable.bca, null, "VIRTUAL_ACCOUNT", "VA_BAG", null);
        dummyList.add(ipc4);

        IPayCollection ipc5 = addMetodePembayaranModel("Indomaret", R.drawable.indomaret, null, "STORE", "INDOMART", "indomaret");
        dummyList.add(ipc5);

        IPayCollection ipc6 = addMetodePembayaranModel("Alfamart", R.drawable.logo_alfamart, null, "STORE", "ALFAMART", "alfamart");
        dummyList.add(ipc6);

        modelList.clear();
        modelList.addAll(dummyList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Wraps one payment method in an IPayCollection so it can share the list with the balance
     * entry; every call in this file passes null for imgPembayaran.
     */
    private IPayCollection addMetodePembayaranModel(String namaMetode, int imgDrawable, String imgPembayaran, String jenisPembayaran, String kodeModel, String channel) {
        IPayCollection iPayCollection = new IPayCollection();
        MetodePembayaranModel model = new MetodePembayaranModel();
        model.setNamaMetode(namaMetode);
        model.setImgDrawable(imgDrawable);
        model.setImgPembayaran(imgPembayaran);
        model.setJenisPembayaran(jenisPembayaran);
        model.setKodeMetode(kodeModel);
        model.setChannel(channel);
        iPayCollection.setMetodePembayaran(model);
        return iPayCollection;
    }

    /**
     * Request codes map to the screens this activity opens: 2 for payment details, 3 for the store
     * form, 23 for top-up. A result of 1 from 2 or 3 is passed up as this screen's result and the
     * screen closes; 23 reloads the balance whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 2) { //RINCIAN SELESAI
            if(resultCode == 1) { //Berhasil
                setResult(1);
                finish();
            }
        }

        if(requestCode == 23) {
            loginTMoney();
        }

        if(requestCode == 3) { //FORM PEMBAYARAN SELESAI
            if(resultCode == 1) { //Berhasil
                setResult(1);
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The selection indexes live in static fields of the view holder and so outlast this activity;
     * setting them back to -1 keeps the next screen using that holder from starting with this
     * screen's selection highlighted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        IPayMetodePembayaranViewHolder.currentMethod = -1;
        IPayMetodePembayaranViewHolder.currentSubMethod = -1;
    }
}
