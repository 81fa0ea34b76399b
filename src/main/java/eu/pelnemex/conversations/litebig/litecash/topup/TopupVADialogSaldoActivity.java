/*
 * Shows the instructions for one virtual-account top-up. A numeric position code from the intent
 * picks the bank and the payment channel. The activity writes that channel's steps into a fixed
 * column of numbered rows and hides the rows it does not need. It then shows the top-up amount and
 * the virtual account code, each with a copy action. onCreate runs in a fixed order: read extras,
 * look up views, fill values, attach listeners, then record a pending "VA" top-up through
 * SessionManager. The exits return distinct result codes: 1111 for done, 4444 for change, 2222 for
 * back or the up arrow.
 */
package eu.pelnemex.conversations.litebig.litecash.topup;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityTopupVadialogSaldoBinding;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.DecimalFormat;

/**
 * The step rows are shared by every bank and channel. Each case writes its texts into rows 1 to n
 * and sets rows n+1 to 11 to GONE, so the layout must hold all eleven rows looked up in
 * setFindView.
 */
public class TopupVADialogSaldoActivity extends XmppActivity {

    /**
     * Used here only to install the toolbar; every other view is looked up with findViewById in
     * setFindView.
     */
    private ActivityTopupVadialogSaldoBinding binding;

    private Context context;
    private String sessionID;
    private String password;
    private String agenID;
    private String idTmoney;
    private String idFusion;

    private String token;
    /**
     * Virtual account code from the paymentCode extra; shown in text91tab1, copied by the second
     * copy row and saved by setSM.
     */
    private String paymentCode;
    /**
     * Dot-grouped display string; once setValue finishes it holds the formatted amount, which is
     * what text81tab1 shows.
     */
    private String balance2;
    /**
     * Top-up amount as a numeric string from the amount extra; setValue parses it for display, and
     * the first copy row copies it unformatted.
     */
    private String amount;
    private String bank;
    /**
     * Scratch double reused for both parses in setValue.
     */
    private double balanceValue;
    private String balance;
    /**
     * Channel label set by the matched switch case and used in the title; it stays null when
     * position matches no case.
     */
    private String tab1;
    private TextView title1;
    private TextView text8tab1;
    private TextView text9tab1;

    /**
     * Amount and code displays, bound to ids text8tab1 and text9tab1. These differ only by letter
     * case from the step ids text8Tab1 and text9Tab1, so they are separate views from text8tab1
     * and text9tab1.
     */
    private TextView text81tab1;
    private TextView text91tab1;

    private TextView text1tab1;
    private TextView text2tab1;
    private TextView text3tab1;
    private TextView text4tab1;
    private TextView text5tab1;
    private TextView text6tab1;
    private TextView text7tab1;
    private TextView text10tab1;
    private TextView text11tab1;

    /**
     * Row containers for steps 1 to 11. setValue never hides rows 1 to 4, because the shortest
     * channels have four steps.
     */
    private RelativeLayout rl1tab1;
    private RelativeLayout rl2tab1;
    private RelativeLayout rl3tab1;
    private RelativeLayout rl4tab1;
    private RelativeLayout rl5tab1;
    private RelativeLayout rl6tab1;
    private RelativeLayout rl7tab1;
    private RelativeLayout rl8tab1;
    private RelativeLayout rl9tab1;

    private RelativeLayout rl10tab1;
    private RelativeLayout rl11tab1;

    /**
     * Channel code from the position extra. The hundreds digit picks the bank (1 Mandiri, 2 BNI, 3
     * CIMB Niaga, 4 Permata, 5 Danamon, 6 Maybank) and the last digits pick the channel tab; for
     * example, 203 is BNI mobile banking.
     */
    int position;

    private LinearLayout lySalin1;
    private LinearLayout lySalin2;
    private Button doneButton;
    private Button btnGanti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These defaults hold only until getExtras replaces them. An absent string extra replaces
        // its default with null, since Bundle.getString returns null for a missing key.
        bank = "";
        amount = "";
        paymentCode = "";
        idFusion = "";
        token = "";
        balance = "0";
        balanceValue = 0;
        // Kept for the anonymous click listeners and the SessionManager calls, which need the
        // activity as a Context.
        context = this;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_vadialog_saldo);

        // DataBindingUtil.setContentView inflates the layout again and makes it the content view,
        // so every findViewById in setFindView resolves against this binding's view hierarchy.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_topup_vadialog_saldo);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        // The up arrow enabled here is handled in onOptionsItemSelected, which routes it to
        // onBackPressed and result 2222.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("Isi Saldo");

        // activity akan berdiri potrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters here. getExtras fills position, amount and paymentCode before setValue
        // reads them. setFindView binds the views before setValue and setAction use them. setSM
        // runs last, so it saves the code and position read from the intent.
        getExtras();

        setFindView();

        // onCreate ends with an exception here if the saldo or amount extra is missing or not a
        // number, because setValue parses both with Double.parseDouble.
        setValue();

        setAction();

        setSM();
    }

    /**
     * Records a pending VA top-up holding this screen's payment code and position, with the
     * remaining arguments empty or zero. Done and change overwrite this with an empty status; back
     * leaves it in place.
     */
    private void setSM() {
        SessionManager.saveStatusTopup(context,"VA",paymentCode,position,(long)0,"","",0);
    }

    /**
     * Wires the two copy rows and the two exit buttons. Both buttons clear the saved top-up status
     * before returning their own result code and finishing.
     */
    private void setAction()
    {
        lySalin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                // Copies the raw amount string from the intent, not the dot-grouped text on
                // screen, so 250000 is copied rather than Rp 250.000. The toast appears only when
                // the copy call returns true.
                if(copyTextToClipboard(amount,R.string.message))
                {
                    Toast.makeText(context, "Jumlah isi saldo Anda telah tersalin", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lySalin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                // Copies the virtual account code exactly as received in the paymentCode extra,
                // with the same toast rule as the amount row.
                if(copyTextToClipboard(paymentCode,R.string.message))
                {
                    Toast.makeText(context, "Kode virtual account Anda telah tersalin", Toast.LENGTH_SHORT).show();
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves an empty status with zero position, overwriting the VA record that setSM
                // stored in onCreate.
                SessionManager.saveStatusTopup(context,"","",0,(long)0,"","",0);
                // 1111 reports that the user finished. Change uses 4444 and back uses 2222, so the
                // three codes must stay distinct for the caller to tell the exits apart.
                setResult(1111);
                finish();
            }
        });

        btnGanti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionManager.saveStatusTopup(context,"","",0,(long)0,"","",0);
                // 4444 reports the change choice. As with done, the saved status is cleared before
                // the result is set.
                setResult(4444);
                finish();
            }
        });
    }

    /**
     * Fills the screen once, after setFindView. It formats the numbers, picks the channel's steps
     * and hidden rows by position, sets the title, then shows the amount and the code.
     */
    private void setValue()
    {
        // saldo must be a numeric string. A null value throws NullPointerException and a
        // non-numeric one throws NumberFormatException, both before any view is filled.
        balanceValue = Double.parseDouble(balance);
        // The pattern groups thousands and drops decimals. DecimalFormat rounds half-even, so
        // 1500.5 formats as 1,500 in a locale whose grouping separator is a comma.
        DecimalFormat formatter = new DecimalFormat("#,###");
        balance2 = formatter.format(balanceValue);
        // Turns comma grouping into dot grouping, for example 150,000 into 150.000. In a locale
        // that already groups with dots, this replace changes nothing.
        balance2 = balance2.replace(',', '.');

        // Each case sets bank and tab1, writes its steps from text1tab1 onward, and hides every
        // row after its last step through rl11tab1. A position that matches no case leaves tab1
        // null and every row in its layout-defined state.
        switch (position)
        {
            //MANDIRI
            case 101:
                //MANDIRI TAB1
                bank = "Mandiri";
                // The last filled row is always the closing line, so an eight-step channel like
                // this one hides rows 9, 10 and 11.
                tab1 = "MANDIRI ATM";
                // Html.fromHtml renders the b tags as bold spans; strings without tags in other
                // cases pass through as plain text.
                text1tab1.setText(Html.fromHtml("Masukan kartu <b>ATM Mandiri</b> dan <b>PIN</b> Anda"));
                text2tab1.setText(Html.fromHtml("Pada ATM Mandiri pilih menu <b>Bayar/Beli > Lainnya: Lainnya</b>"));
                text3tab1.setText(Html.fromHtml("Pilih <b>Multi Payment</b>"));
                text4tab1.setText(Html.fromHtml("Masukan kode perusahaan (hanya jika diminta) <b>89208</b> lalu tekan Benar"));
                text5tab1.setText(Html.fromHtml("Masukan <b>16 digit nomor Virtual Account</b>"));
                text6tab1.setText(Html.fromHtml("Pada layar konfirmasi, <b>pastikan tagihan Anda sudah sesuai</b>"));
                text7tab1.setText(Html.fromHtml("Jika sudah sesuai <b>tekan 1</b>, lanjutkan dengan <b>menekan Ya</b>"));
                text8tab1.setText(Html.fromHtml("Transaksi Selesai"));
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 102:
                //MANDIRI TAB2
                bank = "Mandiri";
                tab1 = "MANDIRI TELLER";
                text1tab1.setText(Html.fromHtml("Isi <b>slip bukti setoran/transfer kliring</b>"));
                text2tab1.setText(Html.fromHtml("Nasabah menyerahkan uang kepada teller Mandiri"));
                text3tab1.setText(Html.fromHtml("Teller Mandiri melakukan pembukuan transaksi Mandiri VA"));
                text4tab1.setText(Html.fromHtml("Nasabah akan mendapat <b>slip setoran</b> yang telah terdapat tapak validasi sebagai <b>bukti transaksi</b>"));
                // Teller channels have four steps, so rows 5 to 11 are hidden here and in the
                // other teller cases.
                rl5tab1.setVisibility(View.GONE);
                rl6tab1.setVisibility(View.GONE);
                rl7tab1.setVisibility(View.GONE);
                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 103:
                //MANDIRI TAB3
                bank = "Mandiri";
                tab1 = "MANDIRI MOBILE BANKING";
                text1tab1.setText(Html.fromHtml("Buka Aplikasi <b>Mandiri Mobile Banking</b>"));
                text2tab1.setText(Html.fromHtml("Lakukan <b>log in</b> dengan akun Mandiri Mobile Banking"));
                text3tab1.setText(Html.fromHtml("Pilih menu bayar > Multipayment"));
                text4tab1.setText(Html.fromHtml("Pilih penyedia jasa Espay"));
                text5tab1.setText(Html.fromHtml("Masukan 16 digit <b>Nomor Virtual Account</b>"));
                text6tab1.setText(Html.fromHtml("Masukan nominal top-up"));
                text7tab1.setText(Html.fromHtml("Pada layar konfirmasi, pastikan nilai top-up Anda sudah sesuai"));
                text8tab1.setText(Html.fromHtml("Jika sudah sesuai, Masukan PIN Mobile Banking, lalu klik OK"));
                text9tab1.setText(Html.fromHtml("Transaksi Selesai"));
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 104:
                //MANDIRI TAB4
                bank = "Mandiri";
                tab1 = "MANDIRI INTERNET BANKING";
                text1tab1.setText(Html.fromHtml("Masuk ke situs https://ib.bankmandiri.co.id"));
                text2tab1.setText(Html.fromHtml("Lakukan <b>log in</b> dengan akun Mandiri Internet Banking Anda"));
                text3tab1.setText(Html.fromHtml("Klik menu <b>Bayar > Multi Payment </b>"));
                text4tab1.setText(Html.fromHtml("Pada kolom penyedia jasa <b>pilih Espay</b>"));
                text5tab1.setText(Html.fromHtml("<b>Masukan 16 digit Nomor Virtual Account</b> pada kolom kode bayar"));
                text6tab1.setText(Html.fromHtml("Pada layar konfirmasi <b>pastikan tagihan Anda sudah sesuai</b>"));
                text7tab1.setText(Html.fromHtml("Jika sudah sesuai, <b>checklist kotak tagihan</b> dan klik Lanjutkan"));
                text8tab1.setText(Html.fromHtml("Transaksi Selesai"));
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 201:
                //BNI TAB1
                bank = "BNI";
                tab1 = "BNI ATM";
                text1tab1.setText(Html.fromHtml("Masukan kartu <b>ATM BNI</b> dan <b>PIN</b> Anda"));
                text2tab1.setText(Html.fromHtml("Pilih Bahasa Indonesia lalu masukan PIN"));
                text3tab1.setText(Html.fromHtml("Pilih <b>menu transfer > Rekening Tabungan > Virtual Account Billing</b>"));
                text4tab1.setText(Html.fromHtml("Pastikan informasi tagihan benar, lalu masukan nominal nominal yang akan dibayar dan PIN ATM"));
                text5tab1.setText(Html.fromHtml("Transaksi Selesai"));
                rl6tab1.setVisibility(View.GONE);
                rl7tab1.setVisibility(View.GONE);
                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 202:
                //BNI TAB2
                bank = "BNI";
                tab1 = "BNI TELLER";
                text1tab1.setText(Html.fromHtml("Isi <b>formulir setoran rekening</b>. Pada formulir, 1) pilih setoran tunai, 2) tuliskan jumlah nominal setoran, 3) isi nama pemilik rekening dan nomor rekening virtual/virtual account, 4) tuliskan nama dari tanda tangan penyetor"));
                text2tab1.setText(Html.fromHtml("Nasabah <b>menyerahkan uang kepada teller BNI</b>"));
                text3tab1.setText(Html.fromHtml("Teller BNI melakukan pembukuan transaksi BNI VA"));
                text4tab1.setText(Html.fromHtml("Nasabah akan mendapat <b>slip setoran</b> yang telah terdapat tapak validasi sebagai <b>bukti transaksi</b>"));
                rl5tab1.setVisibility(View.GONE);
                rl6tab1.setVisibility(View.GONE);
                rl7tab1.setVisibility(View.GONE);
                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 203:
                //BNI TAB3
                bank = "BNI";
                tab1 = "BNI MOBILE BANKING";
                text1tab1.setText(Html.fromHtml("Buka Aplikasi Mobile Banking BNI"));
                text2tab1.setText(Html.fromHtml("Lakukan <b>log in</b> dengan akun BNI Mobile Banking Anda"));
                text3tab1.setText(Html.fromHtml("Pilih menu <b>Transfer > Antar Rekening BNI > Rekening Tujuan > Masukan Rekening Baru</b>"));
                text4tab1.setText(Html.fromHtml("Isi informasi detailnya dan masukan <b>16 digit Nomor Virtual Account</b> pada Nomor Rekening, klik Lanjut, kemudian klik Lanjut lagi"));
                text5tab1.setText(Html.fromHtml("Setelah ditambahkan, isi kolom Nominal Tagihan sesuai dengan jumlah tagihan Anda dan klik Lanjut"));
                text6tab1.setText(Html.fromHtml("Pada layar konfirmasi, isikan <b>password transaksi</b> dan klik <b>Lanjut</b>"));
                text7tab1.setText(Html.fromHtml("Transaksi Selesai"));
                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 204:
                //BNI TAB4
                bank = "BNI";
                tab1 = "BNI INTERNET BANKING";
                text1tab1.setText(Html.fromHtml("Masuk ke situs <b>https://ibank.bni.co.id</b>"));
                text2tab1.setText(Html.fromHtml("Lakukan <b>log in</b> dengan akun BNI Internet Banking Anda"));
                text3tab1.setText(Html.fromHtml("Pilih menu <b>Transaksi > Info dan Administrasi Transfer > Atur Rekening Tujuan</b>"));
                text4tab1.setText(Html.fromHtml("Pada menu <b>Atur Rekening Tujuan</b> pilih <b>Tambah Rekening Tujuan</b> dan klik <b>OK</b>"));
                text5tab1.setText(Html.fromHtml("Masukan detail <b>nama singkat</b>, pilih <b>kode network & bank Transfer Antar Rek. BNI</b>"));
                text6tab1.setText(Html.fromHtml("Masukan nomor rekening dengan <b>16 digit nomor Virtual Account</b> kemudian klik tombol <b>Lanjut</b>"));
                text7tab1.setText(Html.fromHtml("Isikan kembali konfirmasi nomor rekening dan informasi lainnya, lalu Lanjutkan"));
                text8tab1.setText(Html.fromHtml("Setelah rekening tujuan berhasil ditambahkan, pilih <b>menu Transfer</b> kemudian pilih <b>Transfer</b> kemudian pilih <b>Transfer Antar Rek. BNI</b>"));
                text9tab1.setText(Html.fromHtml("Pilih rekening tujuan sesuai dengan <b>nomor virtual account</b> yang telah disimpan dan <b>Lanjutkan transaksi</b> "));
                // With ten steps this is the longest channel and the only one that fills
                // text10tab1, so it hides only rl11tab1.
                text10tab1.setText(Html.fromHtml("Transaksi selesai"));
                // Every matched case hides rl11tab1, and text11tab1 is never written here, so row
                // 11 stays visible only when position matches no case.
                rl11tab1.setVisibility(View.GONE);

                break;

            case 301:
                //CIMB NIAGA TAB1
                bank = "CIMB NIAGA";
                tab1 = "CIMB NIAGA ATM";
                text1tab1.setText(Html.fromHtml("Masukan <b>Kartu ATM</b> dan <b>PIN</b> Anda"));
                text2tab1.setText(Html.fromHtml("Pilih menu <b>Transfer > Rekening CIMB Niaga/Rekening Ponsel Lain > Rekening CIMB Niaga Lain</b>"));
                text3tab1.setText(Html.fromHtml("Masukan <b>jumlah transaksi</b> yang akan dibayarkan"));
                text4tab1.setText(Html.fromHtml("Masukan kode perusahaan (hanya jika diminta) 8079"));
                text5tab1.setText(Html.fromHtml("Masukan <b>16 digit Nomor Virtual Account</b>"));
                text6tab1.setText(Html.fromHtml("Pada layar konfirmasi, <b>pastikan tagihan Anda sudah sesuai</b>"));
                text7tab1.setText(Html.fromHtml("Transaksi Selesai"));
                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 302:
                //CIMB NIAGA TAB2
                bank = "CIMB NIAGA";
                tab1 = "CIMB NIAGA TELLER";
                text1tab1.setText(Html.fromHtml("Isi <b>slip multiguna</b> untuk transfer dengan <b>nama penerima</b> adalah <b>nama client Pemegang nomor virtual account</b> jika tipe biling dan validasi atau <b>nama Perusahaan Pemilik nomor virtual account</b> jika tipe <b>non billing dan non validasi</b>"));
                text2tab1.setText(Html.fromHtml("Nasabah <b>menyerahkan uang kepada teller CIMB Niaga</b>"));
                text3tab1.setText(Html.fromHtml("Teller melakukan pembukuan transaksi CIMB Niaga VA"));
                text4tab1.setText(Html.fromHtml("Nasabah akan mendapat <b>slip setoran</b> yang telah terdapat tapak validasi sebagai <b>bukti transaksi</b>"));
                rl5tab1.setVisibility(View.GONE);
                rl6tab1.setVisibility(View.GONE);
                rl7tab1.setVisibility(View.GONE);
                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 303:
                //CIMB NIAGA TAB3
                bank = "CIMB NIAGA";
                tab1 = "CIMB NIAGA MOBILE BANKING";
                text1tab1.setText(Html.fromHtml("Login ke <b>Go-Mobile</b>"));
                text2tab1.setText(Html.fromHtml("Pilih menu <b>Transfer > Rekening Ponsel/CIMB Niaga</b>"));
                text3tab1.setText(Html.fromHtml("Pilih <b>rekening sumber</b> Anda: CASA atau Rekening Ponsel"));
                text4tab1.setText(Html.fromHtml("Pilih rekening penerima: <b>CASA</b>"));
                text5tab1.setText(Html.fromHtml("Masukan <b>16 digit Nomor Virtual Account</b>"));
                text6tab1.setText(Html.fromHtml("Masukan <b>jumlah transaksi</b> yang ingin dibayarkan"));
                text7tab1.setText(Html.fromHtml("Pada layar konfirmasi, <b>pastikan tagihan</b> Anda sudah sesuai"));
                text8tab1.setText(Html.fromHtml("Transaksi Selesai"));
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 304:
                //CIMB NIAGA TAB4
                bank = "CIMB NIAGA";
                tab1 = "CIMB NIAGA INTERNET BANKING";
                text1tab1.setText(Html.fromHtml("Login ke <b>https://www.cimbclicks.co.id/ib-cimbniaga/login.html</b>"));
                text2tab1.setText(Html.fromHtml("Pilih menu <b>Transfer > pilih rekening sumber Anda</b> pada <b>\"transfer form\"</b>"));
                text3tab1.setText(Html.fromHtml("Masukan <b>jumlah transaksi</b> yang akan dibayarkan"));
                text4tab1.setText(Html.fromHtml("Pada \"transfer to\" pilih menu Other Account (CIMB Niaga/Rekening Ponsel) kemudian tekan Lanjut"));
                text5tab1.setText(Html.fromHtml("Pilih <b>Bank CIMB Niaga</b>"));
                text6tab1.setText(Html.fromHtml("Masukan <b>16 Digit Nomor Virtual Account</b>"));
                text7tab1.setText(Html.fromHtml("Transaksi Selesai"));
                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 401:
                //PERMATA TAB1
                bank = "PERMATA BANK";
                tab1 = "PERMATA BANK ATM";
                text1tab1.setText(Html.fromHtml("Masukan <b>Kartu ATM</b> dan <b>PIN</b> Anda"));
                text2tab1.setText(Html.fromHtml("Silahkan pilih <b>menu Transaksi Lainnya</b>. Setelah itu klik <b>menu Transfer</b> lalu klik <b>menu Rek NSB Lain Permata</b>"));
                text3tab1.setText(Html.fromHtml("Kemudian masukan <b>jumlah nominal</b> transaksi sesuai dengan invoice yang ditagihkan pada Anda. Setelah itu pilih Benar"));
                text4tab1.setText(Html.fromHtml("Lalu <b>pilih rekening</b> Anda. Tunggu sebentar hingga muncul konfirmasi pembayaran. Kemudian <b>pilih Ya</b>"));
                text5tab1.setText(Html.fromHtml("Transaksi Selesai"));
                rl6tab1.setVisibility(View.GONE);
                rl7tab1.setVisibility(View.GONE);
                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 402:
                //PERMATA TAB2
                bank = "PERMATA";
                tab1 = "PERMATA TELLER";
                text1tab1.setText(Html.fromHtml("Isi <b>slip setoran</b>, baik untuk transaksi tunai atau transaksi OB"));
                text2tab1.setText(Html.fromHtml("Nasabah <b>menyerahkan uang kepada teller Permata</b>"));
                text3tab1.setText(Html.fromHtml("Teller Permata melakukan pembukuan transaksi Permata VA"));
                text4tab1.setText(Html.fromHtml("Nasabah akan mendapat <b>slip setoran</b> yang telah terdapat tapak validasi sebagai <b>bukti transaksi</b>"));
                rl5tab1.setVisibility(View.GONE);
                rl6tab1.setVisibility(View.GONE);
                rl7tab1.setVisibility(View.GONE);
                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 403:
                //PERMATA TAB3
                bank = "PERMATA";
                tab1 = "PERMATA MOBILE BANKING";
                text1tab1.setText(Html.fromHtml("Silahkan <b>login</b> mobile banking yang dimiliki Permata Bank"));
                text2tab1.setText(Html.fromHtml("Lalu klik <b>Menu Pembayaran Tagihan</b> dan pilih <b>Daftar Tagihan Baru</b>"));
                text3tab1.setText(Html.fromHtml("Masukan nomor rekening dengan <b>nomor Virtual Account</b> Anda sebagai Nomor Tagihan. Apabila selesai silahkan klik <b>Konfirmasi</b>"));
                text4tab1.setText(Html.fromHtml("Masukan <b>Nama Pengingat</b> setelah itu klik <b>Lanjut</b>. Apabila selesai silahkan klik <b>Konfirmasi</b>"));
                text5tab1.setText(Html.fromHtml("Masukan <b>jumlah nominal</b> tagihan sesuai dengan <b>invoice</b>. Apabila selesai silahkan klik <b>Konfirmasi</b>"));
                text6tab1.setText(Html.fromHtml("Masukan <b>Response Code</b> dan klik <b>Konfirmasi</b> apabila telah selesai"));
                text7tab1.setText(Html.fromHtml("Proses transfer telah selesai"));

                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 501:
                //DANAMON TAB1
                bank = "DANAMON";
                tab1 = "DANAMON ATM";
                text1tab1.setText(Html.fromHtml("Masukan <b>Kartu ATM Danamon</b> & <b>PIN</b> Anda"));
                text2tab1.setText(Html.fromHtml("Pilih menu <b>Pembayaran > menu lainnya > menu Virtual Account</b>"));
                text3tab1.setText(Html.fromHtml("Masukan kode perusahaan (hanya jika diminta) 9628"));
                text4tab1.setText(Html.fromHtml("Masukan <b>16 digit Nomor Virtual Account</b>"));
                text5tab1.setText(Html.fromHtml("Pada layar konfirmasi, <b>pastikan tagihan Anda sudah sesuai</b>"));
                text6tab1.setText(Html.fromHtml("<b>Pilih 'Ya'</b> untuk memproses transaksi"));
                text7tab1.setText(Html.fromHtml("Transaksi Selesai"));
                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 502:
                //DANAMON TAB2
                bank = "DANAMON";
                tab1 = "DANAMON TELLER";
                text1tab1.setText(Html.fromHtml("Isi <b>slip bukti setoran</b>"));
                text2tab1.setText(Html.fromHtml("Nasabah <b>menyerahkan uang kepada teller Danamon</b>"));
                text3tab1.setText(Html.fromHtml("Teller Danamon melakukan pembukuan transaksi Danamon VA"));
                text4tab1.setText(Html.fromHtml("Nasabah akan mendapat <b>slip setoran</b> yang telah terdapat tapak validasi sebagai <b>bukti transaksi</b>"));
                rl5tab1.setVisibility(View.GONE);
                rl6tab1.setVisibility(View.GONE);
                rl7tab1.setVisibility(View.GONE);
                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            // The Maybank codes run 601 to 603 with no teller tab, so its internet banking channel
            // is 603 rather than 604.
            case 601:
                //MAYBANK TAB1
                bank = "MAYBANK";
                tab1 = "MAYBANK ATM";
                text1tab1.setText(Html.fromHtml("ATM Maybank, pilih Pembayaran/Top Up Pulsa"));
                text2tab1.setText(Html.fromHtml("Pilih menu Virtual Account"));
                text3tab1.setText(Html.fromHtml("Masukan 16 Digit Nomor Virtual Account"));
                text4tab1.setText(Html.fromHtml("Pada layar konfirmasi, pastikan tagihan Anda sudah sesuai"));
                text5tab1.setText(Html.fromHtml("Jika sudah sesuai, masukkan jumlah pembayaran sesuai dengan tagihan yang tertera dan pilih benar"));
                text6tab1.setText(Html.fromHtml("Transaksi Selesai"));
                rl7tab1.setVisibility(View.GONE);
                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 602:
                //MAYBANK TAB2
                bank = "MAYBANK";
                tab1 = "MAYBANK MOBILE BANKING";
                text1tab1.setText(Html.fromHtml("Buka aplikasi Maybank Mobile Banking"));
                text2tab1.setText(Html.fromHtml("Lakukan log in pada Maybank Mobile Banking"));
                text3tab1.setText(Html.fromHtml("Pilih menu Transfer"));
                text4tab1.setText(Html.fromHtml("Klik Virtual Account"));
                text5tab1.setText(Html.fromHtml("Masukan jumlah sesuai dengan tagihan Anda, kemudian isi rekening tujuan dnegan 16 digit Nomor Virtual Account, klik kirim"));
                text6tab1.setText(Html.fromHtml("Masukan perintah yang diberikan lewat SMS"));
                text7tab1.setText(Html.fromHtml("Transaksi Selesai"));
                rl8tab1.setVisibility(View.GONE);
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;

            case 603:
                //MAYBANK TAB3
                bank = "MAYBANK";
                tab1 = "MAYBANK INTERNET BANKING";
                text1tab1.setText(Html.fromHtml("Masuk ke situs https://m2u.maybank.co.id"));
                text2tab1.setText(Html.fromHtml("Lakukan log in dengan akun Maybank Internet Banking Anda"));
                text3tab1.setText(Html.fromHtml("Pilih tab rekening dan transaksi"));
                text4tab1.setText(Html.fromHtml("Klik Maybank Virtual Account"));
                text5tab1.setText(Html.fromHtml("Masukan 16 digit Nomor Virtual Account"));
                text6tab1.setText(Html.fromHtml("Masukan jumlah sesuai dengan tagihan Anda"));
                text7tab1.setText(Html.fromHtml("Masukan SMS Token atau TAC, kemudian klik setuju"));
                text8tab1.setText(Html.fromHtml("Transaksi Selesai"));
                rl9tab1.setVisibility(View.GONE);
                rl10tab1.setVisibility(View.GONE);
                rl11tab1.setVisibility(View.GONE);
                break;
        }

        // Set after the switch so the title uses the label of the matched case; for example,
        // position 301 gives Cara Isi Saldo CIMB NIAGA ATM, while an unmatched position shows null
        // after the prefix.
        title1.setText("Cara Isi Saldo " + tab1);


        // amount must be a numeric string. For 250000 this gives 250000.0, which formats to
        // 250,000 and is shown as Rp 250.000 after the swap below.
        balanceValue = Double.parseDouble(amount);
        formatter = new DecimalFormat("#,###");
        balance2 = formatter.format(balanceValue);
        balance2 = balance2.replace(',', '.');

        // Writes into the view bound to R.id.text8tab1, the amount display, not the step row bound
        // to R.id.text8Tab1.
        text81tab1.setText("Rp "+balance2);

        // Shows the code as received, with no grouping; a null paymentCode shows as empty text,
        // because TextView treats null text as empty.
        text91tab1.setText(paymentCode);
    }

    /**
     * Binds every view field. It must run after the content view is set and before setValue or
     * setAction, which call methods on these fields and would throw NullPointerException on a
     * failed lookup.
     */
    private void setFindView()
    {
        // Lower-case ids: these are the amount and code displays, distinct from the upper-case
        // text8Tab1 and text9Tab1 step rows bound below.
        text81tab1 = findViewById(R.id.text8tab1);
        text91tab1 = findViewById(R.id.text9tab1);

        title1 = findViewById(R.id.textTab1);
        text1tab1 = findViewById(R.id.text1Tab1);
        text2tab1 = findViewById(R.id.text2Tab1);
        text3tab1 = findViewById(R.id.text3Tab1);
        text4tab1 = findViewById(R.id.text4Tab1);
        text5tab1 = findViewById(R.id.text5Tab1);
        text6tab1 = findViewById(R.id.text6Tab1);
        text7tab1 = findViewById(R.id.text7Tab1);

        text8tab1 = findViewById(R.id.text8Tab1);
        text9tab1 = findViewById(R.id.text9Tab1);
        text10tab1 = findViewById(R.id.text10Tab1);
        text11tab1 = findViewById(R.id.text11Tab1);

        // Row containers whose visibility setValue changes; rl1tab1 to rl4tab1 are looked up but
        // never hidden there.
        rl1tab1 = findViewById(R.id.layout1tab1);
        rl2tab1 = findViewById(R.id.layout2tab1);
        rl3tab1 = findViewById(R.id.layout3tab1);
        rl4tab1 = findViewById(R.id.layout4tab1);
        rl5tab1 = findViewById(R.id.layout5tab1);
        rl6tab1 = findViewById(R.id.layout6tab1);
        rl7tab1 = findViewById(R.id.layout7tab1);
        rl8tab1 = findViewById(R.id.layout8tab1);
        rl9tab1 = findViewById(R.id.layout9tab1);
        rl10tab1 = findViewById(R.id.layout10tab1);
        rl11tab1 = findViewById(R.id.layout11tab1);
        // Tapping these rows copies the amount and the payment code, as wired in setAction.
        lySalin1 = findViewById(R.id.linear_layout_copy_isi_topup);
        lySalin2 = findViewById(R.id.linear_layout_copy_kode_topup);

        // button_bel1 is the done button with result 1111; btnGanti is the change button with
        // result 4444.
        doneButton = findViewById(R.id.button_bel1);
        btnGanti = findViewById(R.id.btnGanti);
    }

    /**
     * Copies the intent extras into fields. getIntent().getExtras() must not be null, or the first
     * getString call throws NullPointerException.
     */
    private void getExtras()
    {
        Bundle b = getIntent().getExtras();
        // Overwrites the "0" default set in onCreate; an absent saldo key yields null, which the
        // parse in setValue rejects.
        balance = b.getString("saldo");
        sessionID = b.getString("sessionID");
        password = b.getString("password");
        // getInt returns 0 for an absent key, and 0 matches no case in setValue.
        position = b.getInt("position");
        System.out.println("posisi = " + position);
        amount = b.getString("amount");
        agenID = b.getString("agenID");
        // Also passed to setSM, so the code saved as pending is exactly this extra's value.
        paymentCode = b.getString("paymentCode");
        idTmoney = b.getString("idTmoney");
        idFusion = b.getString("idFusion");
        token = b.getString("token");
    }

    /**
     * Nothing happens when the backend connects: the screen is built entirely from intent extras
     * in onCreate.
     */
    @Override
    public void onBackendConnected() {

    }

    /**
     * Back and the toolbar up arrow both end here with result 2222. Unlike done and change, this
     * path keeps the VA status that setSM saved.
     */
    @Override
    public void onBackPressed() {
        Log.d("onBack", "Masuk onbackpressed");
        setResult(2222);
        finish();

    }

    /**
     * Only android.R.id.home has an action, yet the method returns true for every item, reporting
     * each one as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Sends the up arrow through onBackPressed so both exits share result 2222 and leave
            // the saved status unchanged.
            case android.R.id.home:
                onBackPressed();
        }

        return true;
    }

    /**
     * Nothing to refresh: setValue fills every view once in onCreate, and the listeners copy text
     * or finish without changing any view.
     */
    @Override
    protected void refreshUiReal() {

    }
}
