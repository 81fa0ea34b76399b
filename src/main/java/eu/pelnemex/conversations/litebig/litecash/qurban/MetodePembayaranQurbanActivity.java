/*
 * Shows the balance and offers two ways to continue a Qurban payment. onCreate copies the session
 * extras into fields, finds the views, formats the balance, then wires the two rows. The litecash
 * row opens PembayaranLitecashQurbanActivity and keeps this screen on the stack, while the manual
 * row opens QurbanManualInfoActivity and finishes this one. Back reopens QurbanActivity first when
 * the "asal" extra is "form"; up only finishes.
 */
package eu.pelnemex.conversations.litebig.litecash.qurban;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityMetodePembayaranQurbanBinding;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.DecimalFormat;

public class MetodePembayaranQurbanActivity extends XmppActivity {

    private Context context = this;
    private ActivityMetodePembayaranQurbanBinding binding;
    private TextView tvSaldo;
    private RelativeLayout rlLitecash,rlManual;

    /**
     * Filled by getExtras and forwarded to the next screens; each outgoing intent sends an empty
     * password instead of this field.
     */
    private String agenID, password, saldo, msisdn
            ,idTmoney, idFusion
            ,token, timeLogin
            ,custName, noPhoneUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metode_pembayaran_qurban);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_metode_pembayaran_qurban);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        configureActionBar(getSupportActionBar(),false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Qurban");

        // getExtras must run before setContent, which parses saldo.
        getExtras();
        setFindView();
        setContent();
        setAction();
    }

    private void setAction() {
        rlLitecash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pembayaranliteCash();
            }
        });

        rlManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                metodePembayaranManual();
                // Finishing here means back from the manual screen skips this one, unlike the
                // litecash path.
                finish();
            }
        });
    }

    private void setContent() {
        DecimalFormat numeric = new DecimalFormat("#,###");
        // saldo must be a whole number within int range or parseInt throws. With ',' as the
        // locale's grouping separator, "1500000" formats as "1,500,000" and becomes "1.500.000",
        // shown as "Rp. 1.500.000".
        String formattedSaldo = numeric.format(Integer.parseInt(saldo)).replace(',','.');
        tvSaldo.setText("Rp. "+formattedSaldo);
    }

    private void setFindView() {
        rlLitecash = findViewById(R.id.relo_litecash);
        rlManual = findViewById(R.id.relo_manual);
        tvSaldo = findViewById(R.id.text_saldo);
    }

    private void getExtras() {
        // Assumes extras are present; a missing key leaves its field null.
        Bundle bundle = getIntent().getExtras();
        agenID = bundle.getString("agenID");
        password = bundle.getString("password");
        saldo = bundle.getString("balance");
        msisdn = bundle.getString("msisdn");
        idTmoney = bundle.getString("idTmoney");
        idFusion = bundle.getString("idFusion");
        token = bundle.getString("token");
        timeLogin = bundle.getString("timeLogin");
        custName = bundle.getString("custName");
        noPhoneUser = bundle.getString("noPhoneUser");
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }


    @Override
    public void onBackPressed() {
        // Requires the "asal" extra; "form" reopens QurbanActivity before finishing, any other
        // value only finishes.
        if(getIntent().getStringExtra("asal").equals("form"))  qurban();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so the superclass never handles menu selections.
        return true;
    }

    private void pembayaranliteCash(){
        Intent i = new Intent(context,PembayaranLitecashQurbanActivity.class);
        i.putExtra("agenID",agenID);
        i.putExtra("password","");
        i.putExtra("balance",saldo);
        i.putExtra("msisdn",msisdn);
        i.putExtra("idTmoney",idTmoney);
        i.putExtra("idFusion",idFusion);
        i.putExtra("token",token);
        i.putExtra("timeLogin",timeLogin);
        i.putExtra("custName",custName);
        i.putExtra("noPhoneUser",noPhoneUser);
        startActivity(i);
    }

    private void metodePembayaranManual(){
        Intent i = new Intent(context,QurbanManualInfoActivity.class);
        i.putExtra("agenID",agenID);
        // msisdn is filled from agenID here, not from the msisdn field; qurban does the same.
        i.putExtra("msisdn",agenID);
        i.putExtra("password","");
        i.putExtra("balance",saldo);
        i.putExtra("idTmoney",idTmoney);
        i.putExtra("idFusion",idFusion);
        i.putExtra("token",token);
        i.putExtra("timeLogin",timeLogin);
        i.putExtra("custName",custName);
        i.putExtra("noPhoneUser",noPhoneUser);
        startActivity(i);
    }

    private void qurban(){
        Log.d("13.9.7_1","saldo dia 1 = "+saldo);
        Intent i = new Intent(context,QurbanActivity.class);
        i.putExtra("agenID",agenID);
        i.putExtra("msisdn",agenID);
        i.putExtra("password","");
        i.putExtra("balance",saldo);
        i.putExtra("idTmoney",idTmoney);
        i.putExtra("idFusion",idFusion);
        i.putExtra("token",token);
        i.putExtra("timeLogin",timeLogin);
        i.putExtra("custName",custName);
        i.putExtra("noPhoneUser",noPhoneUser);
        // Sends asal "method" to QurbanActivity, alongside the "form" value this screen checks on
        // back.
        i.putExtra("asal","method");
        startActivity(i);
    }
}
