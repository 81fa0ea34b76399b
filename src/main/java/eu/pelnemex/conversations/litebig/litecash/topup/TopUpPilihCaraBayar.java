/*
 * Shows the current balance from the incoming extras and two tappable options, each starting
 * DetailSaldoActivity for result with the session values copied field by field. What comes back
 * decides this screen's fate. Back and up both end it with result 2222. The child's result code is
 * either relayed or swallowed as onActivityResult sets out.
 */
package eu.pelnemex.conversations.litebig.litecash.topup;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityTopUpPilihCaraBayarBinding;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

/**
 * Lets the user pick how to top up: a payment code (Mandiri, BCA, Alfamart) or a virtual account.
 * Either way DetailSaldoActivity takes the amount, told by the "pilihan" extra ("GC" or "VA").
 * Result codes 1111, 2222 and 4444 from there are passed on to this activity's caller.
 */
public class TopUpPilihCaraBayar extends XmppActivity {

    private ActivityTopUpPilihCaraBayarBinding binding;

    /**
     * The default "0" is replaced in onCreate by the "saldo" extra, which becomes null if that
     * extra is absent.
     */
    private String balance = "0";
    private String password;
    private String agenID;
    private String idTmoney;
    private String idFusion;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_top_up_pilih_cara_bayar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarParent));
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Isi Saldo");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with them.
        Bundle extras = getIntent().getExtras();
        balance = extras.getString("saldo");
        password = extras.getString("password");
        agenID = extras.getString("agenID");
        idTmoney = extras.getString("idTmoney");
        idFusion = extras.getString("idFusion");
        token = extras.getString("token");

        TextView txtBalance = (TextView) findViewById(R.id.TextView01);
        txtBalance.setText(FormatUtility.formatRupiah(balance));

        findViewById(R.id.layout_kode_pembayaran).setOnClickListener(v -> pilih("GC"));
        findViewById(R.id.layout_virtual_account).setOnClickListener(v -> pilih("VA"));
    }

    private void pilih(String pilihan) {
        Intent intent = new Intent(this, DetailSaldoActivity.class);
        intent.putExtra("saldo", balance);
        // sessionID and invoice are sent empty; the chosen channel travels only in "pilihan".
        intent.putExtra("sessionID", "");
        intent.putExtra("password", password);
        intent.putExtra("agenID", agenID);
        intent.putExtra("idTmoney", idTmoney);
        intent.putExtra("idFusion", idFusion);
        intent.putExtra("token", token);
        intent.putExtra("invoice", "");
        intent.putExtra("pilihan", pilihan);
        // Request code 1111 is not checked in onActivityResult; only the result code decides what
        // happens.
        startActivityForResult(intent, 1111);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it also sets result 2222 and plays the reverse
            // slide.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Backing out always reports 2222 to the caller, the same code that is relayed when it
        // comes back from DetailSaldoActivity.
        setResult(2222);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: DetailSaldoActivity ending with 4444 makes this screen finish with 4444, so the
        // caller sees it as if it came from here. A cancelled child (RESULT_CANCELED, 0) falls
        // through both branches and the user stays here to choose again.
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
}
