/*
 * Runs a single-product checkout screen that shows the product, quantity, shipping choice, admin
 * fee, recipient and wallet balance, and then starts payment. On creation it runs a chain of
 * asynchronous checks, each started from the previous one's callback: email validity, a login
 * through the inherited doLogin, the stored sender data, and then the admin fee. Most failures
 * along that chain show a toast and finish the activity. The callbacks and the courier dialog fill
 * fields such as loginData, dataPengirim, BIAYA_KURIR, BIAYA_ADMIN and totalBayar, and updateView
 * redraws the whole screen from them. Paying goes through doChainingIPG, then a lookup of the
 * shop's email, then a transaction insert, and finally opens PaymentWebViewActivity.
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.contact.model.CheckUserModel;
import eu.pelnemex.conversations.litebig.litecash.PaymentWebViewActivity;
import eu.pelnemex.conversations.litebig.litecash.topup.DialogSaldoActivity3;
import eu.pelnemex.conversations.litebig.litecash.topup.TopUpPilihCaraBayar;
import eu.pelnemex.conversations.litebig.litecash.topup.TopupVADialogSaldoActivity;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtils;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.litebig.sociocommerce.adapter.KurirAdapter;
import eu.pelnemex.conversations.litebig.sociocommerce.adapter.KurirAdapter.Kurir;
import eu.pelnemex.conversations.litebig.sociocommerce.model.CheckEmailResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.LoginResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Price;
import eu.pelnemex.conversations.litebig.sociocommerce.model.PriceResponse;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProductTokoResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.RegisterResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ServletResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ServletResp2;
import eu.pelnemex.conversations.litebig.sociocommerce.model.SocioCommerceAdmin;
import eu.pelnemex.conversations.litebig.sociocommerce.model.TokoResp;
import eu.pelnemex.conversations.litebig.timeline.model.CommonModel;
import eu.pelnemex.conversations.utils.LogUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds on SocioCommerceTMoneyActivity, from which it uses showDialogY and dismissDialogY,
 * doLogin, doRegister, doCheckEmail and doChainingIPG, together with the listener setters that
 * receive their results.
 */
public class SocioCommercePembayaranActivity extends SocioCommerceTMoneyActivity {

    /**
     * Holds the activity so that code inside anonymous listeners can reach it, because there
     * `this` would be the listener object.
     */
    private Context context = this;
    private TextView txtNamaPenerima, txtHpPenerima, txtAlamatPenerima;
    private TextView txtNamaToko, txtNamaProduk, txtHargaProduk, txtKuantitas, txtTotalBeli, txtOngkir, txtTotalBayar, txtBiayaAdmin;
    private TextView txtBalance, txtIsiSaldo, txtError;
    private Button btnUbahAlamat, btnKurang, btnTambah, btnBayar;
    private ImageView imgProduk, imgKurir;
    private View lytPilihKurir;

    /**
     * toko and produk come from the launching intent. The quantity buttons change produk's
     * kuantitas in place.
     */
    private TokoResp toko;
    private ProductTokoResp produk;
    /**
     * Stays null until checkValidationPengirim gets a SUCCESS response with a non-empty namaSend.
     * updateView and saveDataTransaksikeDB read it.
     */
    private ServletResp2 dataPengirim;
    /**
     * Set only when login returns result code "0". topUp, getInvoice and the payment steps read
     * the user from it, so they depend on that login having finished.
     */
    private LoginResp loginData;

    /**
     * Set from the chosen courier's price in the courier dialog and set back to 0 by resetKurir.
     */
    private int BIAYA_KURIR = 0;
    /**
     * Filled by cekAdmin from the first admin record, and added into the total by updateView.
     */
    private int BIAYA_ADMIN = 0;

    private String email, phone, username, fullname, kurirName;
    /**
     * Only updateView enables btnBayar, and only when this is true and the balance covers the
     * total. resetKurir clears it.
     */
    private boolean isKurirSelected = false;

    /**
     * Written only by updateView. chainingIPGPayment and saveDataTransaksikeDB send it as the
     * amount, so it reflects the most recent redraw.
     */
    private int totalBayar;

    /**
     * Both URLs are built once, when the field is initialised, from IPAddress. Both go to
     * doChainingIPG, and redirect_url is also handed to the payment web view.
     */
    private String payment_notif_url = IPAddress.getFullAPIUrl() + "insertwallet";
    private String redirect_url = IPAddress.getFullAPIUrl() + "redirecturlmarketclone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindingView looks up its views.
        setContentView(R.layout.activity_socio_commerce_pembayaran);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // bindingView runs first because initView and updateView write to those views. getData
        // runs before initView so that updateView already has toko and produk.
        bindingView();
        getData();
        initView();
        initListener();


        // The progress dialog shown here stays up until one of the branches of the check chain
        // that starts on the next line dismisses it.
        showDialogY();
        checkValidationEmail();
    }

    private void bindingView() {
        txtNamaPenerima = (TextView) findViewById(R.id.txtNamaPenerima);
        txtHpPenerima = (TextView) findViewById(R.id.txtHpPenerima);
        txtAlamatPenerima = (TextView) findViewById(R.id.txtAlamatPenerima);
        txtNamaToko = (TextView) findViewById(R.id.txtNamaToko);
        txtNamaProduk = (TextView) findViewById(R.id.txtNamaProduk);
        txtHargaProduk = (TextView) findViewById(R.id.txtHargaProduk);
        txtKuantitas = (TextView) findViewById(R.id.txtKuantitas);
        txtTotalBeli = (TextView) findViewById(R.id.txtTotalBeli);
        txtOngkir = (TextView) findViewById(R.id.txtOngkir);
        txtTotalBayar = (TextView) findViewById(R.id.txtTotalBayar);
        txtBiayaAdmin = (TextView) findViewById(R.id.txtBiayaAdmin);
        txtIsiSaldo = (TextView) findViewById(R.id.txtIsiSaldo);
        txtBalance = (TextView) findViewById(R.id.txtBalance);
        txtError = (TextView) findViewById(R.id.txtError);

        btnUbahAlamat = (Button) findViewById(R.id.btnUbahAlamat);
        btnKurang = (Button) findViewById(R.id.btnKurang);
        btnTambah = (Button) findViewById(R.id.btnTambah);
        btnBayar = (Button) findViewById(R.id.btnBayar);

        lytPilihKurir = findViewById(R.id.lytPilihKurir);

        imgProduk = (ImageView) findViewById(R.id.imgProduk);
        imgKurir = (ImageView) findViewById(R.id.imgKurir);

    }

    private void getData() {
        // Both objects are read as Serializable extras. Quantity changes made on this screen alter
        // this produk instance.
        toko = (TokoResp) getIntent().getSerializableExtra("toko");
        produk = (ProductTokoResp) getIntent().getSerializableExtra("produk");
        SharedPreferences prf = getSharedPreferences("loginPref", MODE_PRIVATE);
        email = prf.getString("email", null);
        phone = prf.getString("phoneNumber", null);
        username = prf.getString("username_sp", null);
        fullname = prf.getString("fullname", null);
        Log.d("SocioPembayaran", "getData: Fullname: " + fullname);

        // A stored fullname that is null, empty or the literal text "null" is replaced by
        // username. This value is later sent by doRegister and doCheckEmail.
        if (fullname == null || fullname.equals("") || fullname.equals("null"))
            fullname = username;
    }

    private void initView() {
        initActionBar();
        // Top-up link, error text and courier icon start hidden. updateView shows the first two
        // when the balance is short, and picking a courier shows the icon.
        txtIsiSaldo.setVisibility(View.GONE);
        txtError.setVisibility(View.GONE);
        imgKurir.setVisibility(View.GONE);
        updateView();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The portrait lock is applied only when an action bar exists, because it sits inside
            // the null check.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            actionBar.setTitle("SocioCommerce");
        }
    }

    private void initListener() {
        btnUbahAlamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request 801 makes onActivityResult reset the courier and reload the sender data
                // when the recipient screen returns OK.
                Intent intent = new Intent(context, SocioCommercePenerimaActivity.class);
                intent.putExtra("from", "button");
                startActivityForResult(intent, 801);
            }
        });

        btnKurang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantity never drops below 1. At 1 a toast is shown and nothing changes.
                int kuantitas = produk.getKuantitas();
                if (kuantitas == 1) {
                    Toast.makeText(context, "Tidak bisa kurang dari 1", Toast.LENGTH_SHORT).show();
                } else {
                    produk.setKuantitas(kuantitas - 1);
                    // The courier is reset because its price came from a JNE tariff query whose
                    // weight depends on quantity, so the old price no longer fits. The user must
                    // then pick a courier again before btnBayar is enabled.
                    resetKurir();
                    updateView();
                }
            }
        });

        btnTambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int kuantitas = produk.getKuantitas();
                // The limit of 100 is checked before stock. The stock string is parsed on each
                // tap, and the increase is refused once quantity equals it.
                if (kuantitas == 100) {
                    Toast.makeText(context, "Maksimal pemesanan 100 pcs", Toast.LENGTH_SHORT).show();
                } else if (kuantitas == Integer.parseInt(produk.getStock())) {
                    Toast.makeText(context, "Stock tidak cukup", Toast.LENGTH_SHORT).show();
                } else {
                    produk.setKuantitas(kuantitas + 1);
                    resetKurir();
                    updateView();
                }
            }
        });

        lytPilihKurir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the courier list. Its prices depend on the current quantity and on
                // dataPengirim's code.
                showDialogKurir();
            }
        });

        btnBayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment is only reachable when updateView has enabled btnBayar, which needs a
                // chosen courier and enough balance.
                chainingIPGPayment();
            }
        });

        txtIsiSaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown only when the balance is below totalBayar.
                topUp();
            }
        });

    }

    /**
     * Chooses a top-up screen from SessionManager's stored popup status. Every branch opens its
     * screen with request 23 and passes the balance, Tmoney and Fusion ids and token taken from
     * loginData. In onActivityResult an OK result from 23 takes no branch, and any other result
     * finishes this activity.
     */
    private void topUp() {
        Intent intent;
        // Status "VA" reopens the VA dialog with the stored VA payment code and bank position, and
        // sends an amount of "0".
        if (SessionManager.getStatusPopup(context).equals("VA")) {
            intent = new Intent(context, TopupVADialogSaldoActivity.class);
            intent.putExtra("saldo", "" + loginData.getUser().getBalance());
            intent.putExtra("sessionID", "");
            intent.putExtra("password", "");
            intent.putExtra("agenID", email);
            intent.putExtra("idTmoney", loginData.getUser().getIdTmoney());
            intent.putExtra("idFusion", loginData.getUser().getIdFusion());
            intent.putExtra("amount", "0");
            intent.putExtra("token", loginData.getUser().getToken());
            intent.putExtra("invoice", "");
            intent.putExtra("paymentCode", SessionManager.getTopUpKodeVA(context));
            intent.putExtra("position", SessionManager.getTopUpBankPilihanVA(context));
            startActivityForResult(intent, 23);
        } else if (SessionManager.getStatusPopup(context).equals("GC")) {
            // Status "GC" reopens the stored GC top-up only while the current time in milliseconds
            // is still before the stored GC time. Otherwise it falls through to the payment-method
            // chooser.
            final long timeNow = new Date().getTime();
            new Timestamp(timeNow);
            if (timeNow < SessionManager.getTopUpWaktuGC(context)) {
                intent = new Intent(context, DialogSaldoActivity3.class);
                intent.putExtra("saldo", "" + loginData.getUser().getBalance());
                intent.putExtra("position", SessionManager.getTopUpBankPilihanGC(context));
                intent.putExtra("agenID", email);
                intent.putExtra("amount", SessionManager.getTopUpJumlahGC(context));
                intent.putExtra("idTmoney", loginData.getUser().getIdTmoney());
                intent.putExtra("idFusion", loginData.getUser().getIdFusion());
                intent.putExtra("token", loginData.getUser().getToken());
                intent.putExtra("invoice", "");
                intent.putExtra("paymentCode", SessionManager.getTopUpKodeGC(context));
                intent.putExtra("waktu", SessionManager.getTopUpWaktuGC(context));
                startActivityForResult(intent, 23);
            } else {
                // The GC entry has expired, so the user starts a new top-up from the
                // payment-method chooser.
                intent = new Intent(context, TopUpPilihCaraBayar.class);
                intent.putExtra("agenID", email);
                intent.putExtra("password", "");
                intent.putExtra("saldo", "" + loginData.getUser().getBalance());
                intent.putExtra("idTmoney", loginData.getUser().getIdTmoney());
                intent.putExtra("idFusion", loginData.getUser().getIdFusion());
                intent.putExtra("token", loginData.getUser().getToken());
                startActivityForResult(intent, 23);
            }
        } else {
            // Any other status, including an empty one, goes straight to the payment-method
            // chooser.
            intent = new Intent(context, TopUpPilihCaraBayar.class);
            intent.putExtra("agenID", email);
            intent.putExtra("password", "");
            intent.putExtra("saldo", "" + loginData.getUser().getBalance());
            intent.putExtra("idTmoney", loginData.getUser().getIdTmoney());
            intent.putExtra("idFusion", loginData.getUser().getIdFusion());
            intent.putExtra("token", loginData.getUser().getToken());
            startActivityForResult(intent, 23);
        }
    }

    /**
     * The progress dialog is shown here, and it is dismissed by whichever later step ends the
     * payment chain.
     */
    private void chainingIPGPayment() {
        showDialogY();
        // The listener is registered before doChainingIPG is called, so the result returned with
        // the ticket, URL, invoice and token goes on to getRealTokoEmail.
        setOnChainingIPGListener(new OnChainingIPGListener() {
            @Override
            public void onChainingIPGCompleted(String ticketID, String url, String invoice, String token) {
                getRealTokoEmail(ticketID, url, invoice, token);
            }
        });
        // The amount is the totalBayar field as a string, for example 40000 becomes "40000". A
        // fresh invoice number is made for each tap.
        doChainingIPG(email, getInvoice(), "" + totalBayar, payment_notif_url, redirect_url);
    }

    /**
     * Builds "INV-" + product id + "-" + a 14-digit yyyyMMddHHmmss timestamp + "-" + the Tmoney
     * id, with 8 random digits appended straight after it. This needs loginData to be set.
     */
    private String getInvoice() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String tanggal = dateFormat.format(cal.getTime());
        Random r = new Random();
        // nextInt(100000000) gives 0 to 99999999, and %08d pads it to eight digits, so 42 becomes
        // "00000042".
        String random = String.format("%08d", r.nextInt(100000000));
        return "INV-" + produk.getProdukId() + "-" + tanggal + "-" + loginData.getUser().getIdTmoney() + random;
    }

    /**
     * Looks up the shop owner's account by toko's username so that the transaction record carries
     * the shop email, then hands the payment data on to saveDataTransaksikeDB.
     */
    private void getRealTokoEmail(final String ticketID, final String url, final String invoice, final String token) {
        APIUtilities.getContactServlet().checkUserServlet(toko.getUsername()).enqueue(new Callback<CheckUserModel>() {
            @Override
            public void onResponse(Call<CheckUserModel> call, Response<CheckUserModel> response) {
                if (response.body() != null) {
                    //Cek user
                    try {
                        CheckUserModel model = response.body();
                        // The shop email is overwritten with the looked-up value before the insert
                        // reads it through toko.getEmail().
                        toko.setEmail(model.getEmail());
                        LogUtils.debug("cekEmail", "email : " + toko.getEmail());
                        saveDataTransaksikeDB(ticketID, url, invoice, token);
                    } catch (Exception e) {
                        // If reading the response throws, the insert still runs with whatever
                        // email toko already held.
                        saveDataTransaksikeDB(ticketID, url, invoice, token);
                    }
                } else {
                    // With no response body the chain stops here. The dialog is closed, and no
                    // record is saved and no web view is opened.
                    dismissDialogY();
                }
            }

            @Override
            public void onFailure(Call<CheckUserModel> call, Throwable t) {
                t.printStackTrace();
                dismissDialogY();
            }
        });
    }

    /**
     * Records the order through the LiteCash API before any payment page opens. It sends the
     * transaction id, buyer, product, quantity, amount, address, shop, recipient, courier cost and
     * name, and admin fee.
     */
    private void saveDataTransaksikeDB(final String ticketID, final String url, final String invoice, final String token) {
        // The address is joined as alamat, kecamatan, kota, provinsi, kodepos, separated by ", ".
        // The courier name is trimmed, and the two empty strings and "0" are sent as fixed values.
        APIUtilities.getLiteCashAPI().insertTransaksiToDB(ticketID, loginData.getUser().getIdTmoney(), username,
                produk.getBarangId(), invoice, "" + produk.getKuantitas(), "" + totalBayar, "0",
                "", "", produk.getProdukId(), dataPengirim.getAlamatSend() + ", " + dataPengirim.getKecamatanSend()
                        + ", " + dataPengirim.getKotaSend() + ", " + dataPengirim.getProvinsiSend()
                        + ", " + dataPengirim.getKodeposSend(), toko.getTokoId(), toko.getUsername(), dataPengirim.getHpSend(),
                dataPengirim.getNamaSend(), toko.getEmail(), produk.getNamaProduk(), "" + BIAYA_KURIR, kurirName.trim(), dataPengirim.getCode(), email, "" + BIAYA_ADMIN).enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // The status is compared case-insensitively, so "SUKSES" and "Sukses" both
                        // count as success.
                        if (response.body().getStatus().toLowerCase().equals("sukses")) {
                            //kalau sudah redirect ke payment webview activity
                            Intent intent = new Intent(context, PaymentWebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("ticketID", ticketID);
                            intent.putExtra("redirect_url", redirect_url);
                            intent.putExtra("balance", "" + loginData.getUser().getBalance());
                            intent.putExtra("idTmoney", loginData.getUser().getIdTmoney());
                            intent.putExtra("idFusion", loginData.getUser().getIdFusion());
                            intent.putExtra("token", token);
                            intent.putExtra("timeLogin", loginData.getTimeStamp());
                            intent.putExtra("custName", username);
                            intent.putExtra("email", email);
                            intent.putExtra("invoice_number", invoice);
                            intent.putExtra("payment_type", "SocioCommerce");
                            intent.putExtra("title", "Payment SocioCommerce");
                            intent.putExtra("nama_produk", produk.getNamaProduk());
                            Log.d("cekSize", "onResponse: " + kurirName.trim());
                            // A pickup entry has an empty package name, so kurirName is "Ambil di
                            // tempat " and trims to "Ambil di tempat", which maps to
                            // "ambil_di_tempat". Every other courier maps to "jne".
                            if (kurirName.trim().equals("Ambil di tempat"))
                                intent.putExtra("kurir", "ambil_di_tempat");
                            else
                                intent.putExtra("kurir", "jne");
                            startActivity(intent);
                            dismissDialogY();
                        } else {
                            Toast.makeText(context, "Pembayaran Gagal", Toast.LENGTH_SHORT).show();
                            dismissDialogY();
                        }
                    } else {
                        Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                        dismissDialogY();
                    }
                } else {
                    Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    dismissDialogY();
                }
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                dismissDialogY();
            }
        });
    }

    /**
     * Builds a courier picker dialog over an empty list. getKurir shows the dialog and fills the
     * list from the JNE tariff response.
     */
    private void showDialogKurir() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_pilih_kurir, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the dim flag so the screen behind the dialog is not darkened.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        // The adapter keeps this list, so the items that getKurir adds later appear once
        // notifyDataSetChanged is called.
        ArrayList<Kurir> kurirList = new ArrayList<>();

        RecyclerView kurirRecycler = (RecyclerView) view.findViewById(R.id.kurirRecyclerView);
        kurirRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        KurirAdapter adapter = new KurirAdapter(context, kurirList, new KurirAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Kurir kurir) {
                // Picking any entry marks a courier as chosen. updateView then enables payment if
                // the balance is enough.
                isKurirSelected = true;
                imgKurir.setVisibility(View.VISIBLE);
                // Entries named "JNE" get the courier icon, and every other entry, which here is
                // only pickup, gets the pickup icon.
                if (kurir.getNamaKurir().equals("JNE")) {
                    Glide.with(context).load(context.getResources().getDrawable(R.drawable.ic_pilih_kurir))
                            .into(imgKurir);
                } else {
                    Glide.with(context).load(context.getResources().getDrawable(R.drawable.ic_ambil_ditempat))
                            .into(imgKurir);
                }
                // The price string is parsed as a whole number, so pickup's "0" gives a shipping
                // cost of 0.
                BIAYA_KURIR = Integer.parseInt(kurir.getHarga());
                // The name and package are joined with a space, for example "JNE" and "REG" become
                // "JNE REG". This is the value that saveDataTransaksikeDB sends and trims.
                kurirName = kurir.getNamaKurir() + " " + kurir.getNamaPaket();
                txtOngkir.setText(FormatUtils.formatRupiah("" + BIAYA_KURIR));
                updateView();
                alertDialog.dismiss();
            }
        });
        kurirRecycler.setAdapter(adapter);

        getKurir(kurirList, adapter, alertDialog);
    }

    /**
     * Queries the JNE tariff from the shop's origin code to the recipient's code for the weight
     * from getWeight, and fills the dialog list from the result.
     */
    private void getKurir(final ArrayList<Kurir> kurirList, final KurirAdapter adapter, final AlertDialog alertDialog) {
        adapter.notifyDataSetChanged();
        // The dialog is shown before the request returns, so it first appears empty and fills in
        // when the callback adds entries.
        alertDialog.show();
        APIUtilities.getJneAPI().getTarifJNE("YOUR_JNE_USERNAME", "YOUR_JNE_API_KEY", toko.getKode_origin(),
                dataPengirim.getCode(), getWeight()).enqueue(new Callback<PriceResponse>() {
            @Override
            public void onResponse(Call<PriceResponse> call, Response<PriceResponse> response) {
                if (response.body() != null) {
                    if (response.body().getError() == null) {
                        for (Price price : response.body().getPrice()) {
                            // "OKE" is skipped. "REG" and "YES" are kept as they are, "CTC" is
                            // shown as "REG", "CTCYES" is shown as "YES", and any other service is
                            // left out.
                            if (!price.getServiceDisplay().equals("OKE")) {
                                if (price.getServiceDisplay().equals("REG") || price.getServiceDisplay().equals("YES"))
                                    kurirList.add(new Kurir("JNE", price.getServiceDisplay(), price.getPrice()));
                                if (price.getServiceDisplay().equals("CTC"))
                                    kurirList.add(new Kurir("JNE", "REG", price.getPrice()));
                                if (price.getServiceDisplay().equals("CTCYES"))
                                    kurirList.add(new Kurir("JNE", "YES", price.getPrice()));
                            }
                        }
                        // Pickup at zero cost is always added after the JNE services, so it is the
                        // last entry.
                        kurirList.add(new Kurir("Ambil di tempat", "", "0"));
                        adapter.notifyDataSetChanged();
                        // The second show is inside a try, so any exception it throws is ignored.
                        try {
                            alertDialog.show();
                        } catch (Exception e) {

                        }
                    } else {
                        // When the response carries an error, pickup is the only choice offered.
                        kurirList.add(new Kurir("Ambil di tempat", "", "0"));
                        adapter.notifyDataSetChanged();
                        alertDialog.show();
                    }
                } else {
                    // A missing body or a network failure closes the dialog without adding any
                    // choices.
                    alertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<PriceResponse> call, Throwable t) {
                t.printStackTrace();
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Multiplies berat by quantity and then divides by 1000. The result is rounded down only when
     * it is at most 0.2 above a non-zero whole part, and otherwise rounded up. For example, "250"
     * x 5 = 1250 gives 1.25, which is more than 1 + 0.2, so it returns 2. "1100" x 1 gives 1.1, so
     * it returns 1.
     */
    private String getWeight() {
        double berat = Double.parseDouble(produk.getBerat()) * produk.getKuantitas();
        int weight = (int) berat;
        berat = berat / 1000;
        // weight / 1000 is integer division, so 1250 gives 1. When it is 0, as for 300, the floor
        // branch is never taken and ceil(0.3) returns 1.
        if (berat <= weight / 1000 + 0.2 && weight / 1000 != 0) {
            return "" + (int) Math.floor(berat);
        } else {
            return "" + (int) Math.ceil(berat);
        }
    }

    /**
     * First step of the startup chain. If the email is not valid, checkEmailSending sends the user
     * to a verification or registration screen. If it is valid, the chain continues with the
     * login. Any other answer finishes the activity.
     */
    private void checkValidationEmail() {
        APIUtilities.getLiteCashServlet().checkEmailValidServlet(username).enqueue(new Callback<ServletResp>() {
            @Override
            public void onResponse(Call<ServletResp> call, Response<ServletResp> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // "NOT_VALID" contains "VALID", so this check must come before the plain
                        // "VALID" test, or an invalid email would be treated as valid.
                        if (response.body().getMessage().getText().contains("NOT_VALID") ||
                                response.body().getMessage().getText().contains("Email not verified")) {
                            checkEmailSending(email);

                        } else if (response.body().getMessage().getText().contains("VALID")) {
                            checkValidationTMoney();
                        } else {
                            dismissDialogY();
                            Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        dismissDialogY();
                        Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    dismissDialogY();
                    Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ServletResp> call, Throwable t) {
                dismissDialogY();
                t.printStackTrace();
                Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Chooses an email screen from the code in errormsg. Both screens use request 273, which
     * re-runs checkValidationEmail when they return OK.
     */
    private void checkEmailSending(String email) {
        APIUtilities.getLiteCashServlet().checkEmailSendingServlet(email).enqueue(new Callback<ServletResp2>() {
            @Override
            public void onResponse(Call<ServletResp2> call, Response<ServletResp2> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        Log.d("SocioPembayaran", "onResponse: " + response.body().getErrormsg().getCode());
                        if (response.body().getErrormsg().getCode().equals("0000")) {
                            // The dialog is closed before leaving, because the flow continues only
                            // after the user returns from the opened screen.
                            dismissDialogY();
                            Intent intent = new Intent(context, TMoneyVerificationEmailActivity.class);
                            intent.putExtra("status", response.body().getStatus());
                            startActivityForResult(intent, 273);
                        } else if (response.body().getErrormsg().getCode().equals("3031")) {
                            dismissDialogY();
                            Intent intent = new Intent(context, TMoneyRegisterEmailActivity.class);
                            startActivityForResult(intent, 273);
                        } else {
                            dismissDialogY();
                            Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        dismissDialogY();
                        Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    dismissDialogY();
                    Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ServletResp2> call, Throwable t) {
                dismissDialogY();
                t.printStackTrace();
                Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Registers the login listener and then calls doLogin with the stored email. Each result code
     * leads to the next step, a registration, a PIN screen, or finishing the activity.
     */
    private void checkValidationTMoney() {
        setOnLoginListener(new OnLoginTMoneyListener() {
            @Override
            public void onLoginCompleted(LoginResp result) {
                if (result != null) {
                    // Code "0" stores the login, which later steps need. It then loads the sender
                    // data, and calls updateView so the balance appears right away.
                    if (result.getResultCode().equals("0")) {
                        Log.d("SocioPembayaran", "onLoginCompleted: Login Berhasil");
                        loginData = result;
                        checkValidationPengirim();
                        updateView();
                    } else if (result.getResultCode().equals("SI-007")) {
                        // Code "SI-007" leads to registration. A successful registration returns
                        // here through checkEmailTMoney.
                        registerTMoney();
                    } else if (result.getResultCode().equals("SI-002")) {
                        dismissDialogY();
                        Toast.makeText(context, "Akun LiteCash anda terblokir", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (result.getResultCode().equals("GL-035")) {
                        dismissDialogY();
                        // Code "GL-035" opens the PIN screen with request 291. When that returns
                        // OK, onActivityResult runs this login check again.
                        Intent intent = new Intent(context, TMoneyPinActivity.class);
                        startActivityForResult(intent, 291);
                    } else {
                        dismissDialogY();
                        Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    dismissDialogY();
                    Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        doLogin(email);
    }

    /**
     * Registers the user with fullname, email and phone. Result "0" continues with the email
     * activation check, and "SI-007" shows the already-registered message and finishes.
     */
    private void registerTMoney() {
        setOnRegisterListener(new OnRegisterTMoneyListener() {
            @Override
            public void onRegisterCompleted(RegisterResp result) {
                if (result != null) {
                    if (result.getResultCode().equals("0")) {
                        checkEmailTMoney(result.getActivationCode(), result.getIdTmoney());
                    } else if (result.getResultCode().equals("SI-007")) {
                        dismissDialogY();
                        Toast.makeText(context, getResources().getString(R.string.email_has_been_registered), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    dismissDialogY();
                    Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        doRegister(fullname, email, phone);
    }

    /**
     * Checks the activation using the code and Tmoney id from registration. Codes "0" and "185"
     * loop back to the login check, so the chain continues once the account can log in.
     */
    private void checkEmailTMoney(String activationCode, String idTmoney) {
        setOnCheckEmailListener(new OnCheckEmailTMoneyListener() {
            @Override
            public void onCheckEmailComplete(CheckEmailResp result) {
                if (result != null) {
                    if (result.getResultCode().equals("0") || result.getResultCode().equals("185")) {
                        checkValidationTMoney();
                    } else if (result.getResultCode().equals("189")) {
                        dismissDialogY();
                        Toast.makeText(context, "Aktivasi sudah dilakukan, silakan cek email anda", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (result.getResultCode().equals("186")) {
                        // Both code "186" and any unlisted code give the same toast and finish the
                        // activity.
                        dismissDialogY();
                        Toast.makeText(context, "Aktifasi Email Gagal", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        dismissDialogY();
                        Toast.makeText(context, "Aktifasi Email Gagal", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    dismissDialogY();
                    Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        doCheckEmail(phone, email, fullname, idTmoney, activationCode);
    }

    /**
     * Asks the sender servlet for the user's stored data using the "get" action, with every other
     * field left empty.
     */
    private void checkValidationPengirim() {
        APIUtilities.getSocioCommerceDataSender().senderDataServlet(username, "get", "", "", "", "",
                "", "", "", "").enqueue(new Callback<ServletResp2>() {
            @Override
            public void onResponse(Call<ServletResp2> call, Response<ServletResp2> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("SUCCESS")) {
                            // Data counts as usable only when namaSend is non-null, non-empty and
                            // not the text "null". Otherwise the recipient screen is opened with
                            // request 801.
                            if (response.body().getNamaSend() != null && !response.body().getNamaSend().equals("") && !response.body().getNamaSend().equals("null")) {
                                dataPengirim = response.body();

                                // cekAdmin runs only after dataPengirim has been set, and it is
                                // the last step of the startup chain.
                                cekAdmin();
                            } else {
                                dismissDialogY();
                                Intent intent = new Intent(context, SocioCommercePenerimaActivity.class);
                                startActivityForResult(intent, 801);
                            }
                        } else {
                            dismissDialogY();
                            Intent intent = new Intent(context, SocioCommercePenerimaActivity.class);
                            startActivityForResult(intent, 801);
                        }
                    } else {
                        dismissDialogY();
                        Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    dismissDialogY();
                    Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ServletResp2> call, Throwable t) {
                t.printStackTrace();
                dismissDialogY();
                Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Last step of the startup chain. It loads the admin fee, closes the progress dialog and
     * redraws. An empty list, an empty body or a failure finishes the activity.
     */
    private void cekAdmin() {
        APIUtilities.getSocioCommerceAPI().getAdmin().enqueue(new Callback<List<SocioCommerceAdmin>>() {
            @Override
            public void onResponse(Call<List<SocioCommerceAdmin>> call, Response<List<SocioCommerceAdmin>> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            dismissDialogY();
                            // Only the first admin record is used, and its value is parsed as an
                            // integer.
                            BIAYA_ADMIN = Integer.parseInt(response.body().get(0).getAdmin());
                            updateView();
                        } else {
                            dismissDialogY();
                            Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        dismissDialogY();
                        Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    dismissDialogY();
                    Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<List<SocioCommerceAdmin>> call, Throwable t) {
                t.printStackTrace();
                dismissDialogY();
                Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Clears the chosen courier and its cost and disables payment, so a new courier pick is needed
     * before paying.
     */
    private void resetKurir() {
        isKurirSelected = false;
        BIAYA_KURIR = 0;
        imgKurir.setVisibility(View.GONE);
        btnBayar.setEnabled(false);
    }

    /**
     * Redraws every section from the current fields, and any section whose source is still null is
     * skipped. It also updates the totalBayar field and decides whether btnBayar is enabled.
     */
    private void updateView() {
        //initView
        txtOngkir.setText(FormatUtils.formatRupiah("" + BIAYA_KURIR));

        //initToko
        if (toko != null) {
            txtNamaToko.setText(toko.getNamaToko());
        }

        //initProduk
        int totalBeli = 0;
        // This local shadows the totalBayar field and stays 0 when produk is null. The balance
        // check below compares this local, not the field.
        int totalBayar = 0;
        if (produk != null) {
            txtHargaProduk.setText(FormatUtils.formatRupiah(produk.getHarga()));
            txtNamaProduk.setText(produk.getNamaProduk());
            txtKuantitas.setText("" + produk.getKuantitas());
            //total beli
            int harga = Integer.parseInt(produk.getHarga());
            int kuantitas = produk.getKuantitas();
            totalBeli = harga * kuantitas;
            txtTotalBeli.setText(FormatUtils.formatRupiah("" + totalBeli));
            //totalBayar
            totalBayar = totalBeli + BIAYA_KURIR + BIAYA_ADMIN;
            this.totalBayar = totalBayar;
            txtTotalBayar.setText(FormatUtils.formatRupiah("" + totalBayar));
            //admin
            txtBiayaAdmin.setText(FormatUtils.formatRupiah("" + BIAYA_ADMIN));
            // The product image is loaded from the API base URL under the toko market files path,
            // followed by the product's gambar name.
            Glide.with(context).load(Uri.parse(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/market/" + produk.getGambar())).into(imgProduk);
        }

        //Balance
        if (loginData != null) {
            txtBalance.setText(FormatUtils.formatRupiah("" + loginData.getUser().getBalance()));
            // The balance is converted to an int before the comparison. When the total is larger,
            // payment is disabled and the top-up link is shown.
            if (totalBayar > loginData.getUser().getBalance().intValue()) {
                txtError.setVisibility(View.VISIBLE);
                txtIsiSaldo.setVisibility(View.VISIBLE);
                btnBayar.setEnabled(false);
            } else {
                txtError.setVisibility(View.GONE);
                txtIsiSaldo.setVisibility(View.GONE);
                // This branch only ever enables btnBayar. Payment is disabled elsewhere, by
                // resetKurir and by the short-balance branch above.
                if (isKurirSelected) {
                    btnBayar.setEnabled(true);
                    btnBayar.setBackground(context.getResources().getDrawable(R.drawable.selector_button));
                }
            }
        }

        //Penerima
        if (dataPengirim != null) {
            dataPengirim.getHpSend();
            String hp = dataPengirim.getHpSend();
            String cutHp;
            // A leading 0 is dropped before adding the +62 prefix, so "08123" becomes "(+62)
            // 8123". Any other number only gets the prefix added.
            if (dataPengirim.getHpSend().charAt(0) == '0') {
                cutHp = "(+62) " + hp.substring(1, dataPengirim.getHpSend().length());
            } else {
                cutHp = "(+62) " + hp;
            }
            txtNamaPenerima.setText(dataPengirim.getNamaSend() + " | " + cutHp);
            txtHpPenerima.setText(dataPengirim.getAlamatSend());
            // Laid out as kota - kecamatan, provinsi, ID kodepos, and shown in upper case.
            String alamat = dataPengirim.getKotaSend() + " - " + dataPengirim.getKecamatanSend() + ", " + dataPengirim.getProvinsiSend() + ", ID " + dataPengirim.getKodeposSend();
            txtAlamatPenerima.setText(alamat.toUpperCase());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 291) {
                checkValidationTMoney();
            } else if (requestCode == 273) {
                checkValidationEmail();
            } else if (requestCode == 801) {
                resetKurir();
                checkValidationPengirim();
            }
        } else {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {
    }
}
