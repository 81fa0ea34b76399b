/*
 * Shows step-by-step top-up payment instructions picked by the numeric "position" code from the
 * launching intent, plus the formatted top-up amount and a payment code that the user can copy to
 * the clipboard. onCreate reads the extras, wires the copy rows and buttons, fills the numbered
 * step rows for the matching code and hides the rows that code does not use. It then records the
 * pending top-up through SessionManager.saveStatusTopup. The two buttons and back navigation each
 * finish with their own result code (1111, 4444, 2222), which SaldoActivity passes on. Only the
 * two buttons reset the saved top-up status first.
 */
package eu.pelnemex.conversations.litebig.litecash.topup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityDialogSaldo3Binding;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.DecimalFormat;

public class DialogSaldoActivity3 extends XmppActivity {

    private String sessionID;
    private String password;
    private String agenID;
    private String idTmoney;
    private String idFusion;
    private String token;
    private String balance = "0";
    /**
     * Scratch value for formatting. It holds the parsed balance first and is then overwritten with
     * the parsed amount.
     */
    private double blc = 0;
    private String balance2;

    private String bank = "";
    /**
     * Instruction code: the hundreds digit is the provider row from SaldoActivity and the units
     * digit is the method, e.g. 202 or 300.
     */
    private int position;

    private Button confirmButton;
    private Button btnGanti;
    private Context context=this;

    /**
     * Raw numeric string. It is copied to the clipboard unformatted and only parsed for display.
     */
    private String amount = "";

    private TextView title1;
    private String tab1;
    private TextView text1tab1;
    private TextView text2tab1;
    private TextView text3tab1;
    private TextView text4tab1;
    private TextView text5tab1;
    private TextView text6tab1;
    private TextView text7tab1;
    private TextView text8tab1;
    private TextView text9tab1;
    private TextView text10tab1;
    private TextView text11tab1;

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
     * Bound to the ids text8tab1 and text9tab1 with a lowercase t. These are different views from
     * text8tab1/text9tab1 above, which use the ids text8Tab1/text9Tab1.
     */
    private TextView text81tab1;
    private TextView text91tab1;
    private LinearLayout lySalin1;
    private LinearLayout lySalin2;

    private String paymentCode = "";

    /**
     * Passed through untouched to SessionManager.saveStatusTopup in setSM.
     */
    private long waktu;

    private ActivityDialogSaldo3Binding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_saldo3);
        // The binding's toolbarParent becomes the support action bar, so the toolbar is taken from
        // the layout this call inflates.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dialog_saldo3);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("Isi Saldo");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getExtras returns null when the intent carries no extras, so this screen relies on being
        // started with them, as SaldoActivity does.
        Bundle extras = getIntent().getExtras();
        balance = extras.getString("saldo");
        sessionID = extras.getString("sessionID");
        password = extras.getString("password");
        // getInt yields 0 when the key is absent. 0 matches none of the branches below, so the
        // step rows keep their layout text and tab1 stays null.
        position = extras.getInt("position");
        System.out.println("posisi = "+position);
        amount = extras.getString("amount");
        agenID = extras.getString("agenID");
        paymentCode = extras.getString("paymentCode");
        idTmoney = extras.getString("idTmoney");
        idFusion = extras.getString("idFusion");
        token = extras.getString("token");
        waktu = extras.getLong("waktu");

        text81tab1 = (TextView)findViewById(R.id.text8tab1);
        text91tab1 = (TextView)findViewById(R.id.text9tab1);

        title1 = (TextView)findViewById(R.id.textTab1);

        text1tab1 = (TextView)findViewById(R.id.text1Tab1);
        text2tab1 = (TextView)findViewById(R.id.text2Tab1);
        text3tab1 = (TextView)findViewById(R.id.text3Tab1);
        text4tab1 = (TextView)findViewById(R.id.text4Tab1);
        text5tab1 = (TextView)findViewById(R.id.text5Tab1);
        text6tab1 = (TextView)findViewById(R.id.text6Tab1);
        text7tab1 = (TextView)findViewById(R.id.text7Tab1);
        text8tab1 = (TextView)findViewById(R.id.text8Tab1);
        text9tab1 = (TextView)findViewById(R.id.text9Tab1);
        text10tab1 = (TextView)findViewById(R.id.text10Tab1);
        text11tab1 = (TextView)findViewById(R.id.text11Tab1);

        rl1tab1 = (RelativeLayout)findViewById(R.id.layout1tab1);
        rl2tab1 = (RelativeLayout)findViewById(R.id.layout2tab1);
        rl3tab1 = (RelativeLayout)findViewById(R.id.layout3tab1);
        rl4tab1 = (RelativeLayout)findViewById(R.id.layout4tab1);
        rl5tab1 = (RelativeLayout)findViewById(R.id.layout5tab1);
        rl6tab1 = (RelativeLayout)findViewById(R.id.layout6tab1);
        rl7tab1 = (RelativeLayout)findViewById(R.id.layout7tab1);
        rl8tab1 = (RelativeLayout)findViewById(R.id.layout8tab1);
        rl9tab1 = (RelativeLayout)findViewById(R.id.layout9tab1);
        rl10tab1 = (RelativeLayout)findViewById(R.id.layout10tab1);
        rl11tab1 = (RelativeLayout)findViewById(R.id.layout11tab1);

        lySalin1 = (LinearLayout)findViewById(R.id.linear_layout_copy_isi_topup);
        lySalin2 = (LinearLayout)findViewById(R.id.linear_layout_copy_kode_topup);

        lySalin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast appears only when copyTextToClipboard reports that the clipboard
                // service was available.
                if(copyTextToClipboard(amount, R.string.message)){
                    Toast.makeText(DialogSaldoActivity3.this, "Jumlah isi saldo Anda telah tersalin", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lySalin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(copyTextToClipboard(paymentCode,R.string.message)){
                    Toast.makeText(DialogSaldoActivity3.this, "Kode isi saldo Anda telah tersalin", Toast.LENGTH_SHORT).show();
                }
            }
        });

        confirmButton = (Button)findViewById(R.id.button_bel1);
        btnGanti = (Button)findViewById(R.id.btnGanti);

        // Double.parseDouble throws if the string is null or not numeric. "#,###" keeps no
        // fraction digits and groups by thousands, e.g. "1500000" becomes "1,500,000", and the
        // replace turns it into "1.500.000".
        blc = Double.parseDouble(balance);
        DecimalFormat formatter = new DecimalFormat("#,###");
        balance2 = formatter.format(blc);
        balance2 = balance2.replace(',', '.');

        // Both buttons clear the saved top-up state before returning
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty strings and zeros overwrite what setSM stored, so the pending top-up
                // is cleared before leaving. SaldoActivity answers result 1111 by setting 1111
                // itself and finishing.
                SessionManager.saveStatusTopup(context,"","",0,0,"","",0);
                setResult(1111);
                finish();
            }
        });

        btnGanti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionManager.saveStatusTopup(context,"","",0,0,"","",0);
                // Same reset as the confirm button, but result 4444, which SaldoActivity forwards
                // the same way.
                setResult(4444);
                finish();
            }
        });

        // Each branch sets the provider name, the title suffix and the step texts, then hides the
        // step rows it does not fill. 101, 201 and 300 show 4 rows, 203 shows 7, 103 shows 9, 202
        // shows 10 and 102 shows all 11.
        if (position == 101) {
            bank = "Mandiri";
            tab1 = "ATM Mandiri";
            text1tab1.setText("ATM "+bank);
            text2tab1.setText("Pilih Bayar/Beli >> Telkom/HP/Pascabayar");
            text3tab1.setText("Masukan 12 digit Kode Isi Saldo (Contoh: 021xxxxxxxxx) pada bagian Masukan Nomor HP");
            text4tab1.setText("Pilih Telkom/Speed/Vision dan pilih Lanjut");
            rl5tab1.setVisibility(View.GONE);
            rl6tab1.setVisibility(View.GONE);
            rl7tab1.setVisibility(View.GONE);
            rl8tab1.setVisibility(View.GONE);
            rl9tab1.setVisibility(View.GONE);
            rl10tab1.setVisibility(View.GONE);
            rl11tab1.setVisibility(View.GONE);
        }
        else if (position == 102) {
            bank = "Mandiri";
            tab1 = "MANDIRI INTERNET BANKING";
            text1tab1.setText(bank+" Internet Banking");
            text2tab1.setText("Login ke Internet Banking Mandiri");
            text3tab1.setText("Pilih Menu Bayar");
            text4tab1.setText("Pilih jenis menu Telepon");
            text5tab1.setText("Pilih penyedia jasa Telkom");
            text6tab1.setText("Masukan 3 digit awal kode pembayaran dengan menambahkan \"0\" di depannya yang Anda dapatkan pada kode area (0021)");
            text7tab1.setText("Masukan 9 digit kode pembayaran. Selanjutnya pada nomor telepon");
            text8tab1.setText("Klik Lanjutkan");
            text9tab1.setText("Masukan Challenge Code ke Token");
            text10tab1.setText("Masukan Kode Token Internet Banking Mandiri");
            text11tab1.setText("Klik Kirim");
        }else if (position == 103) {
            bank = "Mandiri";
            tab1 = "MOBILE BANKING MANDIRI";
            text1tab1.setText("Mobile Banking "+bank);
            text2tab1.setText("Login ke Mobile Banking Mandiri");
            text3tab1.setText("Pilih menu Bayar");
            text4tab1.setText("Pilih Telepon dan CDMA");
            text5tab1.setText("Pilih penyedia jasa layanan Telkom");
            text6tab1.setText("Pada \"kode area - nomor telepon\". Masukan Kode Pembayaran yang Anda dapatkan, dengan cara masukan terlebih dahulu Kode Area (021) & silahkan ketik 9 digit kode selanjutnya");
            text7tab1.setText("Klik Bayar Sekarang");
            text8tab1.setText("Masukan mPIN Untuk Konfirmasi");
            text9tab1.setText("Klik OK");
            rl10tab1.setVisibility(View.GONE);
            rl11tab1.setVisibility(View.GONE);
        }else if (position == 201) {
            bank = "BCA";
            tab1 = "ATM BCA";
            text1tab1.setText("ATM "+bank);
            text2tab1.setText("Pilih Lainnya >> Pembayaran >> Telepon/HP >> Telkom");
            text3tab1.setText("Masukan 12 Digit Kode Isi Saldo (Contoh: 021xxxxxxxxx)");
            text4tab1.setText("Pilih YA");
            rl5tab1.setVisibility(View.GONE);
            rl6tab1.setVisibility(View.GONE);
            rl7tab1.setVisibility(View.GONE);
            rl8tab1.setVisibility(View.GONE);
            rl9tab1.setVisibility(View.GONE);
            rl10tab1.setVisibility(View.GONE);
            rl11tab1.setVisibility(View.GONE);
        }
        else if (position == 202) {
            bank = "BCA";
            tab1 = "BCA INTERNET BANKING";
            text1tab1.setText(bank+" Internet Banking");
            text2tab1.setText("Login akun klik BCA");
            text3tab1.setText("Pilih Menu Pembayaran");
            text4tab1.setText("Pilih jenis Pembayaran Telepon");
            text5tab1.setText("Pilih operator Telkom");
            text6tab1.setText("Masukan kode pembayaran yang Anda dapatkan pada kode Area & Nomor Telepon");
            text7tab1.setText("Klik Lanjutkan");
            text8tab1.setText("Masukan Challenge Code ke token");
            text9tab1.setText("Masukan Kode Response yang muncul pada key BCA");
            text10tab1.setText("Klik Submit");
            rl11tab1.setVisibility(View.GONE);
        }
        else if (position == 203) {
            bank = "BCA";
            tab1 = "MOBILE BANKING BCA";
            text1tab1.setText("Mobile Banking "+bank);
            text2tab1.setText("Login ke aplikasi BCA Mobile");
            text3tab1.setText("Pilih menu m-Payment");
            text4tab1.setText("Pilih jenis pembayaran Telepon");
            text5tab1.setText("Masukan 12 Digit Kode Pembayaran yang Anda dapatkan (Contoh: 021xxxxxxxxx) pada input Kode Area & No. Telepon");
            text6tab1.setText("Klik OK");
            text7tab1.setText("Klik Send");
            rl8tab1.setVisibility(View.GONE);
            rl9tab1.setVisibility(View.GONE);
            rl10tab1.setVisibility(View.GONE);
            rl11tab1.setVisibility(View.GONE);
        }
        else if (position == 300) {
            bank = "";
            tab1 = "ALFAMART";
            text1tab1.setText("Alfamart");
            text2tab1.setText("Infokan kepada kasir untuk melakukan Pembayaran Jasa Telkom/Telepon");
            text3tab1.setText("Silahkan menyebutkan 12 Digit Kode Isi Saldo (Contoh:021xxxxxxxxx) kepada kasir");
            text4tab1.setText("Simpan struk sebagai bukti pembayaran");
            rl5tab1.setVisibility(View.GONE);
            rl6tab1.setVisibility(View.GONE);
            rl7tab1.setVisibility(View.GONE);
            rl8tab1.setVisibility(View.GONE);
            rl9tab1.setVisibility(View.GONE);
            rl10tab1.setVisibility(View.GONE);
            rl11tab1.setVisibility(View.GONE);
        }

        // tab1 comes from the branch above, e.g. position 203 gives "Cara Isi Saldo Melalui MOBILE
        // BANKING BCA".
        title1.setText("Cara Isi Saldo Melalui "+tab1);

        // Same formatting as the balance: amount "250000" becomes "250,000", then "Rp 250.000".
        blc = Double.parseDouble(amount);
        formatter = new DecimalFormat("#,###");
        balance2 = formatter.format(blc);
        balance2 = balance2.replace(',', '.');
        text81tab1.setText("Rp "+balance2);
        // The payment code is shown exactly as received, matching what the copy row puts on the
        // clipboard.
        text91tab1.setText(paymentCode);

        // Runs after the views are filled. Each time the screen is created, it stores the pending
        // top-up with status "GC".
        setSM();
    }
    /**
     * Saves status "GC" with waktu, amount, paymentCode and position. The buttons later overwrite
     * this with empty values.
     */
    private void setSM(){
        SessionManager.saveStatusTopup(context,"GC","",0,waktu,amount,paymentCode,position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Goes through onBackPressed so the up arrow sets result 2222 just like the back key. The
        // exit animation is applied after finish.
        if (id == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        // Returns true for every item, so no menu event is passed on to the superclass.
        return true;
    }

    @Override
    public boolean copyTextToClipboard(String text, int label) {
        boolean can = false;
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(CLIPBOARD_SERVICE);
        String labeled = getResources().getString(label);

        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(labeled, text);
            clipboard.setPrimaryClip(clip);
            can = true;
        }

        return can;
    }

    @Override
    public void onBackPressed() {
        Log.d("onBack","Masuk onbackpressed");
        setResult(2222);
        finish();
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }
}
