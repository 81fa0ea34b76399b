/*
 * Shows one transaction from the wallet history on a detail screen and lets the user repeat it.
 * onCreate copies the transaction and session values from the launching Intent's extras and the
 * login preferences into fields, then binds the views. One long if/else chain uses trans_title,
 * trans_code and trans_ket to pick the labels, the icon and which rows are visible, and the first
 * matching branch wins. Amounts are formatted only after the chain, so a branch that changes
 * amount or sets the total itself changes the final text. The buy-again button calls button(),
 * which reads the same fields to open a purchase, bill, marketplace or home screen, and passes
 * saldo, idTmoney, idFusion, token and the number from detail_2 along.
 */
package eu.pelnemex.conversations.litebig.litecash.history;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityLaporanDetailBinding;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.paketdata.BeliActivity3;
import eu.pelnemex.conversations.litebig.litecash.pulsa.BeliActivity2;
import eu.pelnemex.conversations.litebig.litecash.tagihan.TagihanActivity2;
import eu.pelnemex.conversations.litebig.others.bean.PaymentBean;
import eu.pelnemex.conversations.litebig.sociocommerce.SocioCommerceActivity;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.DecimalFormat;

/**
 * Overrides refreshUiReal, onBackendConnected and copyTextToClipboard from XmppActivity.
 */
public class LaporanDetailActivity extends XmppActivity {
    private TextView txtStatus;
    private TextView txtTransId;
    private TextView txtRefNo;
    private TextView txtCode;
    /**
     * detail10 is set together with txtNo by several branches: to trans_title, to "Nama Penerima",
     * to "Harga (Total)", or to an empty string.
     */
    private TextView txtTime, detail10;
    private TextView txtNo;
    /**
     * Each plural-named view gets a caption such as "Waktu Kadaluarsa", "Token PLN" or "Ongkos
     * Kirim", and the singular-named view next to it gets the value.
     */
    private TextView txtAdmin;
    private TextView txtAdmins;
    private TextView txtEmail;
    private TextView txtEmails;
    private TextView txtNominal;
    private TextView txtTotal;
    private TextView saldoText;
    private TextView tvPengirim;
    /**
     * Rows that the branch chain shows or hides. lay7 starts hidden in onCreate.
     */
    private LinearLayout namalay;
    private LinearLayout lay2;
    private LinearLayout lay3;
    private LinearLayout lay6;
    private LinearLayout lay7;
    private LinearLayout lay8;
    private LinearLayout lyPengirim;
    /**
     * Copy controls. Each copies the text currently shown in another view, not a stored field.
     */
    private TextView tvSalin1, tvSalin2, tvSalin3;
    private String balance2, timeLogin;
    private LinearLayout lySalin1, lySalin2, lySalin3;
    private RelativeLayout rlMarket;
    private Button btnBuyAgain, btnBackHome;
    private String email1, phone1, username1;
    /**
     * Filled from Intent extras of the same names in onCreate, so any of them is null when its
     * extra is absent. The branches that reach trans_code, trans_ket, detail_1 and detail_2 call
     * methods on them without a null check, so those extras must be present for those transaction
     * kinds.
     */
    private String trans_id, ref_no, trans_code, trans_ket, trans_title, trans_time, detail_1, detail_2, detail_4, status, agenID, password, custName;
    /**
     * Read with getInt, so a missing extra reads as 0. For a non-bill "Beli Pulsa" entry, amount
     * is replaced by detail_3 before it is formatted.
     */
    private int amount, fee, eup, detail_3;
    private ImageView ivLogo, ivChatMarket;
    private ActivityLaporanDetailBinding binding;
    /**
     * Only used to format the displayed balance.
     */
    private double balance;
    private TextView tvKeteranganPengiriman;
    /**
     * Kept so that the anonymous listeners and the Intent builders can reach the activity as a
     * Context.
     */
    Context context = this;
    /**
     * The ongkir default of "0" stays when the extra is missing, so the marketplace subtraction
     * leaves amount unchanged. The saldo default is always overwritten from the extras.
     */
    private String saldo = "0", idTmoney = "", idFusion = "", token = "", ongkir = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laporan_detail);
        // The data-binding call inflates the layout and returns the binding used for the toolbar.
        // The findViewById calls below read views from that inflated hierarchy.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_laporan_detail);

        // The Up arrow enabled here is handled in onOptionsItemSelected. The screen is locked to
        // portrait.
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // email may come back null. phoneNumber and username default to "Not Available".
        SharedPreferences prefs = getSharedPreferences("loginPref", MODE_PRIVATE);
        email1 = prefs.getString("email", null);
        phone1 = prefs.getString("phoneNumber", "Not Available");
        username1 = prefs.getString("username_sp", "Not Available");
        // The activity must be started with extras; every read below goes through this bundle.
        final Bundle bundle = getIntent().getExtras();
        trans_id = bundle.getString("trans_id");
        ref_no = bundle.getString("ref_no");
        trans_code = bundle.getString("trans_code");
        trans_ket = bundle.getString("trans_ket");
        trans_title = bundle.getString("trans_title");
        amount = bundle.getInt("amount");
        fee = bundle.getInt("fee");
        eup = bundle.getInt("eup");
        status = bundle.getString("status");
        trans_time = bundle.getString("trans_time");
        detail_1 = bundle.getString("detail_1");
        detail_2 = bundle.getString("detail_2");
        detail_3 = bundle.getInt("detail_3");
        detail_4 = bundle.getString("detail_4");
        agenID = bundle.getString("agenID");
        saldo = bundle.getString("saldo");
        password = bundle.getString("password");
        idTmoney = bundle.getString("idTmoney");
        idFusion = bundle.getString("idFusion");
        token = bundle.getString("token");
        custName = bundle.getString("custName");
        timeLogin = bundle.getString("timeLogin");
        // The default "0" is replaced only by a non-null extra, so Long.parseLong in the
        // marketplace branches always gets a value.
        if (bundle.getString("ongkir") != null) {
            ongkir = bundle.getString("ongkir");
        }

        System.out.println("trans_code " + trans_code);

        // Field names don't follow the id order. For example, txtAdmins is textDetail12 while
        // txtAdmin is textDetail15, so check the layout id, not the field name, before changing a
        // row.
        txtStatus = (TextView) this.findViewById(R.id.textDetail1);
        txtTransId = (TextView) this.findViewById(R.id.textDetail3);
        txtRefNo = (TextView) this.findViewById(R.id.textDetail5);
        txtTime = (TextView) this.findViewById(R.id.textDetail7);
        txtCode = (TextView) this.findViewById(R.id.textDetail9);
        detail10 = (TextView) this.findViewById(R.id.textDetail10);
        txtNo = (TextView) this.findViewById(R.id.textDetail11);
        txtNominal = (TextView) this.findViewById(R.id.textDetail13);
        txtEmails = (TextView) this.findViewById(R.id.textDetail14);
        txtAdmins = (TextView) this.findViewById(R.id.textDetail12);
        txtAdmin = (TextView) this.findViewById(R.id.textDetail15);
        txtEmail = (TextView) this.findViewById(R.id.textDetail16);
        txtTotal = (TextView) this.findViewById(R.id.textDetail17);
        saldoText = (TextView) this.findViewById(R.id.TextView01);
        tvPengirim = (TextView) this.findViewById(R.id.text_view_pengirim);

        namalay = (LinearLayout) this.findViewById(R.id.namaLay);
        lay2 = (LinearLayout) this.findViewById(R.id.lay2);
        lay3 = (LinearLayout) this.findViewById(R.id.lay3);
        lay6 = (LinearLayout) this.findViewById(R.id.lay6);
        lay7 = (LinearLayout) this.findViewById(R.id.lay7);
        lay8 = (LinearLayout) this.findViewById(R.id.lay8);
        lyPengirim = (LinearLayout) this.findViewById(R.id.layPengirim);
        lySalin1 = (LinearLayout) this.findViewById(R.id.linear_layout_salin1);
        tvSalin1 = (TextView) this.findViewById(R.id.text_view_salin1);
        tvSalin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so the copy gets whatever the branch chain put
                // into txtTransId. The toast shows only when copyTextToClipboard returns true.
                if (copyTextToClipboard(txtTransId.getText().toString(), R.string.message) == true) {
                    Toast.makeText(context, "Id transaksi telah tersalin", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lySalin2 = (LinearLayout) this.findViewById(R.id.linear_layout_salin2);
        tvSalin2 = (TextView) this.findViewById(R.id.text_view_salin2);
        tvSalin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies txtEmail. It holds the token only in the BILL_PAYMENT branch; other
                // branches put a recipient or the shipping cost there.
                if (copyTextToClipboard(txtEmail.getText().toString(), R.string.message) == true) {
                    Toast.makeText(context, "Token PLN telah tersalin", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lySalin3 = (LinearLayout) this.findViewById(R.id.linear_layout_salin3);
        tvSalin3 = (TextView) this.findViewById(R.id.text_view_salin3);
        tvSalin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies txtNo, which the "Kode Tambah Saldo" branch fills with detail_1.
                if (copyTextToClipboard(txtNo.getText().toString(), R.string.message) == true) {
                    Toast.makeText(context, "Kode tambah saldo telah tersalin", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivLogo = (ImageView) this.findViewById(R.id.icon_pulsa);
        btnBuyAgain = (Button) this.findViewById(R.id.button_buy);

        // Hidden by default. Only the tmoney transfer branches, BILL_PAYMENT and the marketplace
        // branches show it again.
        lay7.setVisibility(View.GONE);

        rlMarket = (RelativeLayout) this.findViewById(R.id.rl_khusus_mp);
        ivChatMarket = (ImageView) this.findViewById(R.id.image_view_chat_penjual);
        btnBackHome = (Button) this.findViewById(R.id.button_back_home);
        tvKeteranganPengiriman = (TextView) this.findViewById(R.id.text_view_keterangan_pengiriman);

        ivChatMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Opens SocioCommerceActivity through buyNasa, whatever the transaction kind.
        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyNasa();
            }
        });


        // saldo must be a numeric string, because parseDouble throws on null or on text. The
        // "#,###" pattern rounds to whole units and groups by thousands. The comma is then swapped
        // for a dot: with a comma grouping separator, "1250000" becomes "1,250,000", then "Rp
        // 1.250.000".
        balance = Double.parseDouble(saldo);
        // The same formatter is reused by the branches and by the final amount formatting.
        DecimalFormat formatter = new DecimalFormat("#,###");
        balance2 = formatter.format(balance);
        balance2 = balance2.replace(',', '.');
        saldoText.setText("Rp " + balance2);

        txtStatus.setText(status);
        txtTransId.setText(trans_id);
        txtRefNo.setText(ref_no);
        txtTime.setText(trans_time);

        System.out.println("Trans Title" + trans_title);

        // Branch order: exact title matches first, then trans_code substrings, then lower-cased
        // title substrings, then trans_ket. The first match wins, so a title of "Donasi" never
        // reaches the DONASI code branch.
        if (trans_title != null) {
            // Sets the total from amount here, for example 50000 as "50.000" without the "Rp "
            // prefix. The final total step skips this title so that eup does not replace it.
            if (trans_title.equals("Kode Tambah Saldo")) {

                lay2.setVisibility(View.GONE);
                lySalin1.setVisibility(View.GONE);
                lay3.setVisibility(View.GONE);
                txtCode.setText(trans_title);
                detail10.setText(trans_title);
                txtNo.setText(detail_1);
                txtAdmins.setText("Waktu Kadaluarsa");
                txtAdmin.setText(detail_2);
                namalay.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);
                String formattedamount = formatter.format(amount);
                formattedamount = formattedamount.replace(',', '.');
                txtTotal.setText(formattedamount);
                lySalin3.setVisibility(View.VISIBLE);
                ivLogo.setImageResource(R.drawable.saldo);
                ivLogo.setVisibility(View.VISIBLE);
                btnBuyAgain.setVisibility(View.GONE);
            } else if (trans_title.equals("Beli Pulsa")) {
                // Case-insensitive test. A detail_1 containing "Paket Data" keeps its text and
                // gets the data icon; any other value is prefixed with "Pulsa ".
                if (detail_1.toLowerCase().contains("paket data")) {
                    ivLogo.setImageResource(R.drawable.ic_payment_paketdata);
                    txtCode.setText(detail_1);
                } else {
                    ivLogo.setImageResource(R.drawable.ic_payment_pulsa);
                    txtCode.setText("Pulsa " + detail_1);
                }

                txtNo.setText(detail_2);
                lay8.setVisibility(View.GONE);
                // A BILL_PAYMENT entry under this title shows the token row with its copy control
                // and the electricity icon, and keeps amount. Other entries take amount from
                // detail_3, which then appears as the nominal.
                if (trans_code.equals("BILL_PAYMENT")) {
                    lay8.setVisibility(View.VISIBLE);
                    lay7.setVisibility(View.VISIBLE);
                    txtEmails.setText("Token PLN");
                    txtEmail.setText(detail_4);
                    lySalin2.setVisibility(View.VISIBLE);
                    ivLogo.setImageResource(R.drawable.ic_payment_listrik);
                } else {
                    amount = detail_3;
                }
            } else if (trans_title.equals("Bayar Tagihan")) {
                txtCode.setText(detail_1);
                txtNo.setText(detail_2);

                // The icon comes from the first keyword found in the lower-cased detail_1, checked
                // in this order: pln, telepon, bpjs, pam or pdam, asuransi. If none match, the
                // cicilan icon is used.
                if (detail_1.toLowerCase().contains("pln")) {
                    ivLogo.setImageResource(R.drawable.ic_payment_listrik);
                } else if (detail_1.toLowerCase().contains("telepon")) {
                    ivLogo.setImageResource(R.drawable.ic_payment_telepon);
                } else if (detail_1.toLowerCase().contains("bpjs")) {
                    ivLogo.setImageResource(R.drawable.ic_payment_bpjs);
                } else if (detail_1.toLowerCase().contains("pam") || detail_1.toLowerCase().contains("pdam")) {
                    ivLogo.setImageResource(R.drawable.ic_payment_pam);
                } else if (detail_1.toLowerCase().contains("asuransi")) {
                    ivLogo.setImageResource(R.drawable.ic_payment_asuransi);
                } else {
                    ivLogo.setImageResource(R.drawable.cicilan);
                }
            } else if (trans_title.equals("Donasi")) {
                txtCode.setText(detail_1);
                txtNo.setText(detail_2);
                lay6.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.ic_payment_donasi);
            } else if (trans_title.equals("Tambah Saldo")) {
                txtCode.setText(trans_title);
                txtNo.setText(detail_2);
                lay6.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);

                String formattedamount = formatter.format(amount);
                formattedamount = formattedamount.replace(',', '.');
                txtTotal.setText(formattedamount);
                btnBuyAgain.setVisibility(View.GONE);
            } else if (trans_title.equals("Transfer ke tmoney")) {
                txtCode.setText("Transfer Saldo");
                txtEmail.setText(detail_1);
                txtNo.setText(detail_2);
                detail10.setText("Nama Penerima");
                lay7.setVisibility(View.VISIBLE);
            } else if (trans_title.equals("Terima Transfer tmoney")) {
                txtCode.setText("Terima Transfer Saldo");
                txtEmail.setText(detail_1);
                txtNo.setText(detail_2);
                detail10.setText("Nama Penerima");
                lay7.setVisibility(View.VISIBLE);
                lay8.setVisibility(View.GONE);

                String formattedamount = formatter.format(amount);
                formattedamount = formattedamount.replace(',', '.');
                txtTotal.setText(formattedamount);
            } else if (trans_code.contains("QURBAN")) {
                txtCode.setText(trans_title);
                lay6.setVisibility(View.GONE);
                namalay.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.icon_qurban_on);
                btnBuyAgain.setVisibility(View.GONE);
            } else if (trans_code.contains("KULBIG")) {
                txtCode.setText(trans_title);
                namalay.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.ic_payment_kulbig);
                btnBuyAgain.setVisibility(View.GONE);
            } else if (trans_code.contains("NASA")) {
                txtCode.setText("Pembelian " + trans_title);
                lay6.setVisibility(View.GONE);
                namalay.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.icon_litecash_litecash);
                btnBuyAgain.setVisibility(View.VISIBLE);
            } else if (trans_code.contains("MARKET")) {
                txtCode.setText("Pembelian " + trans_title);
                lay6.setVisibility(View.VISIBLE);

                String alamat2 = "" + (amount - Long.parseLong(ongkir));
                setNumber(alamat2, txtNo);
                detail10.setText("Harga (Total)");
                lay7.setVisibility(View.VISIBLE);
                txtEmails.setText("Ongkos Kirim");
                txtEmail.setText("Rp. " + ongkir + ",-");
                namalay.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.marketplace);
                btnBuyAgain.setVisibility(View.VISIBLE);
                tvKeteranganPengiriman.setVisibility(View.VISIBLE);
                rlMarket.setVisibility(View.GONE);

            } else if (trans_code.contains("PURCHASE_IPG")) {
                txtCode.setText("Pembayaran liteCASH");
                lay6.setVisibility(View.GONE);
                namalay.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.shopping_cart);
                btnBuyAgain.setVisibility(View.GONE);
            } else if (trans_code.contains("DONASI")) {
                txtCode.setText(trans_title);
                lay6.setVisibility(View.GONE);
                namalay.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.ic_payment_donasi);
                btnBuyAgain.setVisibility(View.GONE);

            } else if (trans_title.toLowerCase().contains("transfer bank")) {
                txtCode.setText("Transfer " + detail_1);
                txtNo.setText(detail_2);
                ivLogo.setImageResource(R.drawable.icon_transfer_litecash);
                lySalin1.setVisibility(View.VISIBLE);
                btnBuyAgain.setVisibility(View.GONE);
                detail10.setText("");
            } else if (trans_title.toLowerCase().contains("terima transfer")) {
                txtCode.setText(trans_title);
                txtNo.setText(detail_2);
                ivLogo.setImageResource(R.drawable.icon_transfer_litecash);
                lySalin1.setVisibility(View.VISIBLE);
                btnBuyAgain.setVisibility(View.GONE);
                detail10.setText("");
                tvPengirim.setText(detail_1);
                lyPengirim.setVisibility(View.VISIBLE);
            } else if (trans_title.toLowerCase().contains("transfer antar akun")) {
                txtCode.setText(trans_title);
                txtNo.setText(detail_2);
                ivLogo.setImageResource(R.drawable.icon_transfer_litecash);
                lySalin1.setVisibility(View.VISIBLE);
                btnBuyAgain.setVisibility(View.GONE);
                detail10.setText("");
                tvPengirim.setText(detail_1);
                lyPengirim.setVisibility(View.VISIBLE);
            } else if (trans_title.toLowerCase().contains("pengembalian saldo")) {
                txtCode.setText(trans_title + " " + detail_1);
                txtNo.setText(detail_2);
                ivLogo.setImageResource(R.drawable.pengmbaliansaldo);
                lySalin1.setVisibility(View.VISIBLE);
                btnBuyAgain.setVisibility(View.GONE);
                lay6.setVisibility(View.GONE);
            } else if (trans_ket.equals("MARKET")) {
                txtCode.setText("Pembelian " + trans_title);
                lay6.setVisibility(View.VISIBLE);

                String alamat2 = "" + (amount - Long.parseLong(ongkir));
                setNumber(alamat2, txtNo);
                detail10.setText("Harga (Total)");
                lay7.setVisibility(View.VISIBLE);
                txtEmails.setText("Ongkos Kirim");
                txtEmail.setText("Rp. " + ongkir + ",-");
                namalay.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.marketplace);
                btnBuyAgain.setVisibility(View.VISIBLE);
                tvKeteranganPengiriman.setVisibility(View.VISIBLE);
                rlMarket.setVisibility(View.GONE);
                btnBuyAgain.setOnClickListener(view -> {
                    buyNasa();
                });

            } else if (trans_ket.contains("KULBIG")) {
                txtCode.setText(trans_title);
                lay6.setVisibility(View.GONE);
                namalay.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.ic_payment_kulbig);
                btnBuyAgain.setVisibility(View.GONE);
            } else if (trans_ket.contains("DONASI")) {
                txtCode.setText(trans_title);
                lay6.setVisibility(View.GONE);
                namalay.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.ic_payment_donasi);
                btnBuyAgain.setVisibility(View.GONE);
            }  else if (trans_ket.contains("IBBB")) {
                txtCode.setText(trans_title);
                lay6.setVisibility(View.GONE);
                namalay.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.icon_event);
                btnBuyAgain.setVisibility(View.GONE);
            } else {
                txtCode.setText(trans_title + " " + detail_1);
                txtNo.setText(detail_2);
            }
        } else {
            // With no title, a placeholder icon and literal "null" texts are shown, and the
            // buy-again button and the id rows are hidden.
            ivLogo.setImageResource(R.drawable.babik);
            txtCode.setText("null");
            txtNo.setText("null");
            btnBuyAgain.setVisibility(View.GONE);
            lay2.setVisibility(View.GONE);
            lySalin1.setVisibility(View.GONE);
            lay3.setVisibility(View.GONE);
            lay6.setVisibility(View.GONE);
        }

        // Runs after the chain, so amount here may already be the detail_3 value. Nominal and
        // admin get the "Rp " prefix; the total does not.
        String formattedamount = formatter.format(amount);
        formattedamount = formattedamount.replace(',', '.');

        String formattedfee = formatter.format(fee);
        formattedfee = formattedfee.replace(',', '.');

        String formattedeup = formatter.format(eup);
        formattedeup = formattedeup.replace(',', '.');

        txtNominal.setText("Rp " + formattedamount);
        txtAdmin.setText("Rp " + formattedfee);
        // The total comes from eup unless one of the three titles already set it from amount; a
        // null title also takes eup. For example, amount 100000, fee 2500 and eup 102500 show "Rp
        // 100.000", "Rp 2.500" and "102.500".
        if (trans_title == null || !(trans_title.equals("Kode Tambah Saldo") || trans_title.equals("Tambah Saldo") || trans_title.equals("Terima Transfer tmoney"))) {
            txtTotal.setText(formattedeup);
        }

        // The destination is decided in button(); the visibility set above decides whether the
        // user can reach this button at all.
        btnBuyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes with a slide-out animation. Every item returns true, so none is passed on to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
        }
        return true;
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    public boolean copyTextToClipboard(final String text,final int label) {
        // The label resource becomes the clip's description. The method returns false only when
        // the clipboard service is unavailable.
        final android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        final String labelText = getResources().getString(label);

        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(labelText, text));
            return true;
        } else {
            return false;
        }
    }

    /**
     * The tests mirror the display chain but are not identical: "Beli Paket Data" is handled only
     * here, and for "Beli Pulsa" the data-package test comes before BILL_PAYMENT. A "Bayar
     * Tagihan" entry with no known keyword does nothing. trans_title must be non-null.
     */
    public void button() {
        if (trans_title.equals("Beli Pulsa")) {
            if (detail_1.toLowerCase().contains("paket data")) {
                Beli2();
            } else if (trans_code.equals("BILL_PAYMENT")) {
                TagihanListrik();
            } else {
                Beli();
            }
        } else if (trans_title.equals("Beli Paket Data")) {
            Beli2();
        } else if (trans_title.equals("Bayar Tagihan")) {
            if (detail_1.toLowerCase().contains("pln")) {
                TagihanListrik();
            } else if (detail_1.toLowerCase().contains("telepon")) {
                TagihanTelepon();
            } else if (detail_1.toLowerCase().contains("bpjs")) {
                TagihanBPJS();
            } else if (detail_1.toLowerCase().contains("pam") || detail_1.toLowerCase().contains("pdam")) {
                TagihanPAM();
            } else if (detail_1.toLowerCase().contains("asuransi")) {
                TagihanAsuransi();
            }
        }  else if (trans_code.contains("MARKET")) {
            // The marketplace opens only when cekConnection() is true and the "isUpdated" flag is
            // true. Otherwise the update dialog appears, including when the flag was never stored,
            // since it defaults to false.
            SharedPreferences sharedPreferences = getSharedPreferences("updateVersionPref", MODE_PRIVATE);
            if (cekConnection()) {
                boolean state = sharedPreferences.getBoolean("isUpdated", false);

                if (state) {
                    buyNasa();
                } else {
                    forceUpdate();
                }
            } else {
                forceUpdate();
            }

        } else if ("MARKET".equals(trans_ket)) {
            buyNasa();
        }else {
            // The CLEAR_TASK and NEW_TASK flags empty the back stack, so the home screen becomes
            // the only activity; this screen also finishes.
            Intent intent = new Intent(this, HomeLiteCashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * noPhone is "0" plus phone1 from index 2, so "6281234567" becomes "081234567"; phone1 needs
     * at least two characters. nomorTersimpan is detail_2 without spaces, so "0812 3456" becomes
     * "08123456".
     */
    private void Beli() {
        Intent myIntent = new Intent(context, BeliActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("saldo", saldo);
        bundle.putString("msisdn", email1);
        bundle.putString("noPhone", "0" + phone1.substring(2));
        bundle.putString("idTmoney", idTmoney);
        bundle.putString("idFusion", idFusion);
        bundle.putString("token", token);
        bundle.putString("nomorTersimpan", detail_2.replace(" ", ""));
        myIntent.putExtras(bundle);
        startActivity(myIntent);
    }

    /**
     * Sends the same extras as Beli, to the data-package screen.
     */
    private void Beli2() {
        Intent myIntent = new Intent(context, BeliActivity3.class);
        Bundle bundle = new Bundle();
        bundle.putString("saldo", saldo);
        bundle.putString("msisdn", email1);
        bundle.putString("noPhone", "0" + phone1.substring(2));
        bundle.putString("idTmoney", idTmoney);
        bundle.putString("idFusion", idFusion);
        bundle.putString("token", token);
        bundle.putString("nomorTersimpan", detail_2.replace(" ", ""));
        myIntent.putExtras(bundle);
        startActivity(myIntent);
    }

    /**
     * Bill helpers pass the session ids both in a PaymentBean and as separate extras under the
     * keys the bill screen reads, including the lower-case "idtmoney", so keep the spelling. This
     * one also finishes the detail screen, so Back from the bill screen does not return here.
     */
    private void TagihanListrik() {
        PaymentBean paymentBean = new PaymentBean();
        paymentBean.setIdTmoney(idTmoney);
        paymentBean.setIdFusion(idFusion);
        paymentBean.setToken(token);

        Intent intent = new Intent(this, TagihanActivity2.class);
        intent.putExtra("msisdn", email1);
        intent.putExtra("payment", paymentBean);
        intent.putExtra("balance", saldo);
        intent.putExtra("group", "LISTRIK");
        intent.putExtra("idtmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        intent.putExtra("nomorTersimpan", detail_2.replace(" ", ""));
        startActivity(intent);
        this.finish();
    }

    /**
     * Same extras with group "TELEPON". The detail screen stays on the back stack.
     */
    private void TagihanTelepon() {
        PaymentBean paymentBean = new PaymentBean();
        paymentBean.setIdTmoney(idTmoney);
        paymentBean.setIdFusion(idFusion);
        paymentBean.setToken(token);

        Intent intent = new Intent(context, TagihanActivity2.class);
        intent.putExtra("msisdn", email1);
        intent.putExtra("payment", paymentBean);
        intent.putExtra("balance", saldo);
        intent.putExtra("group", "TELEPON");
        intent.putExtra("idtmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        intent.putExtra("nomorTersimpan", detail_2.replace(" ", ""));
        startActivity(intent);
    }

    /**
     * Same extras with group "BPJS".
     */
    private void TagihanBPJS() {
        PaymentBean paymentBean = new PaymentBean();
        paymentBean.setIdTmoney(idTmoney);
        paymentBean.setIdFusion(idFusion);
        paymentBean.setToken(token);

        Intent intent = new Intent(context, TagihanActivity2.class);
        intent.putExtra("msisdn", email1);
        intent.putExtra("payment", paymentBean);
        intent.putExtra("balance", saldo);
        intent.putExtra("group", "BPJS");
        intent.putExtra("idtmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        intent.putExtra("nomorTersimpan", detail_2.replace(" ", ""));
        startActivity(intent);
    }

    /**
     * Chosen for both "pam" and "pdam" keywords. Sends the same extras with group "PDAM".
     */
    private void TagihanPAM() {
        PaymentBean paymentBean = new PaymentBean();
        paymentBean.setIdTmoney(idTmoney);
        paymentBean.setIdFusion(idFusion);
        paymentBean.setToken(token);

        Intent intent = new Intent(context, TagihanActivity2.class);
        intent.putExtra("msisdn", email1);
        intent.putExtra("payment", paymentBean);
        intent.putExtra("balance", saldo);
        intent.putExtra("group", "PDAM");
        intent.putExtra("idtmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        intent.putExtra("nomorTersimpan", detail_2.replace(" ", ""));
        startActivity(intent);
    }

    /**
     * Same extras with group "ASURANSI".
     */
    private void TagihanAsuransi() {
        PaymentBean paymentBean = new PaymentBean();
        paymentBean.setIdTmoney(idTmoney);
        paymentBean.setIdFusion(idFusion);
        paymentBean.setToken(token);

        Intent intent = new Intent(context, TagihanActivity2.class);
        intent.putExtra("msisdn", email1);
        intent.putExtra("payment", paymentBean);
        intent.putExtra("balance", saldo);
        intent.putExtra("group", "ASURANSI");
        intent.putExtra("idtmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        intent.putExtra("nomorTersimpan", detail_2.replace(" ", ""));
        startActivity(intent);
    }

    /**
     * Opens the marketplace screen without extras; the back-home button uses it too.
     */
    private void buyNasa() {
        Intent intent = new Intent(context, SocioCommerceActivity.class);
        startActivity(intent);
    }

    private void forceUpdate() {
        // Inflates the custom update popup into a dialog. The transparent window background lets
        // the layout's own shape show. The dialog is cancelable, so the user can dismiss it and
        // stay here.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View mview = inflater.inflate(R.layout.popup_force_update, null);
        builder.setView(mview);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        // Button Ok
        Button btnOk = (Button) mview.findViewById(R.id.button_ok);
        // OK closes the dialog before leaving for the store, so the dialog is not left open behind
        // it.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openPlayStore();
            }
        });
    }

    /**
     * Tries the store app's market: URI first. If no activity handles it,
     * ActivityNotFoundException falls back to the store's web page in a browser.
     */
    private void openPlayStore() {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * label must parse as a number. It is grouped by thousands with dots and wrapped as "Rp.
     * ...,-", so "100000" becomes "Rp. 100.000,-".
     */
    private void setNumber(String label, TextView textView) {
        Double number = Double.parseDouble(label);
        DecimalFormat formatter = new DecimalFormat("#,###");
        String formattedNumber = formatter.format(number);
        formattedNumber = formattedNumber.replace(',', '.');
        textView.setText("Rp. " + formattedNumber + ",-");
    }
}
