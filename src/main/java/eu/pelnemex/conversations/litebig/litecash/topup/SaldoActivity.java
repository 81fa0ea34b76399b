/*
 * Shows the formatted balance and a three-row provider list, and starts DialogSaldoActivity3 when
 * the top-up button is pressed. The picked row index plus one becomes the hundreds digit of the
 * instruction code and kodeMetode the units digit. The intent extras this activity received are
 * forwarded alongside that code. When the instruction screen returns 1111, 2222 or 4444, this
 * activity sets the same result and finishes, and on 3333 it finishes without setting one, so the
 * chain of screens closes together.
 */
package eu.pelnemex.conversations.litebig.litecash.topup;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivitySaldoBinding;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemSaldo;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SaldoActivity extends XmppActivity {
    private String balance = "0";
    private double blc = 0;
    private String balance2;

    private TextView txt_balance;

    private String agenID;
    private String amount;
    private String idTmoney;
    private String idFusion;
    private String token;
    private String invoice;
    private String paymentCode = "";
    private long waktu;

    private ArrayList<String> titleBank;
    private ArrayList<Integer> iconBank;
    private ListItemSaldo mAdapterList;
    private ListView list;

    private Button btnIsiSaldo;

    /**
     * Set to the row index plus one on each tap. Until a tap happens, 101 times 100 gives 10100.
     */
    private int kodeTop =101;

    private ActivitySaldoBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saldo);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_saldo);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("Isi Saldo");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must run before the adapter is built, because the adapter takes titleBank and iconBank.
        prepareList();
        Bundle extras = getIntent().getExtras();
        balance = extras.getString("saldo");
        txt_balance = (TextView) findViewById(R.id.TextView01);
        agenID=extras.getString("agenID");
        amount=extras.getString("amount");
        idTmoney=extras.getString("idTmoney");
        idFusion=extras.getString("idFusion");
        token=extras.getString("token");
        invoice=extras.getString("invoice");
        paymentCode=extras.getString("paymentCode");
        waktu=extras.getLong("waktu");

        // Same formatting as in DialogSaldoActivity3, e.g. "75000" becomes "75,000", then "Rp
        // 75.000".
        blc = Double.parseDouble(balance);
        DecimalFormat formatter = new DecimalFormat("#,###");
        balance2 = formatter.format(blc);
        balance2 = balance2.replace(',', '.');
        txt_balance.setText("Rp " + balance2);

        mAdapterList = new ListItemSaldo(this, titleBank, iconBank, this);

        list = (ListView) findViewById(R.id.listView1);
        list.setAdapter(mAdapterList);
        list.setDivider(null);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Only the third row (index 2) enables the top-up button. Any other row disables
                // it again.
                if (i == 2) {
                    enableButton();
                } else {
                    disableButton();
                }
                // Marks the tapped row in the adapter, then notifyDataSetChanged redraws the list
                // so the highlight moves.
                mAdapterList.selectCertain(i);
                mAdapterList.notifyDataSetChanged();

                // Rows 0, 1 and 2 map to provider digits 1, 2 and 3.
                kodeTop = i+1;
                kodeMetode = 0; // a newly picked row has no method picked yet
            }
        });
        btnIsiSaldo = (Button) findViewById(R.id.button_isi_saldo);
        btnIsiSaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("kodetop "+kodeTop);
                // Top-up code: provider number in the hundreds, method in the units
                int kodeTopup = (kodeTop*100)+kodeMetode;
                System.out.println("kode topup = "+kodeTopup);
                Intent dialogSaldo3 = new Intent(SaldoActivity.this, DialogSaldoActivity3.class);
                dialogSaldo3.putExtra("saldo",balance);
                // For example, Alfamart with kodeMetode 0 gives 300, and BCA with kodeMetode 2
                // gives 202, matching the branches in DialogSaldoActivity3.
                dialogSaldo3.putExtra("position", kodeTopup);
                dialogSaldo3.putExtra("agenID",agenID);
                dialogSaldo3.putExtra("amount",amount);
                dialogSaldo3.putExtra("idTmoney",idTmoney);
                dialogSaldo3.putExtra("idFusion",idFusion);
                dialogSaldo3.putExtra("token",token);
                dialogSaldo3.putExtra("invoice",invoice);
                dialogSaldo3.putExtra("paymentCode",paymentCode);
                dialogSaldo3.putExtra("waktu",waktu);
                // The request code is 1111, but onActivityResult looks only at the result code.
                startActivityForResult(dialogSaldo3, 1111);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        });
    }

    /**
     * setBackground exists from API 16 (JELLY_BEAN), so older devices get only the enabled state
     * change without the drawable swap.
     */
    public void enableButton() {
        btnIsiSaldo.setEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnIsiSaldo.setBackground(getResources().getDrawable(R.drawable.selector_button));
        }

    }

    /**
     * Mirrors enableButton with the "off" selector drawable.
     */
    public void disableButton() {
        btnIsiSaldo.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnIsiSaldo.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
        }
    }

    /**
     * Two parallel lists that must stay in the same order. A row's index chooses both its icon and
     * its provider digit in kodeTop.
     */
    public void prepareList() {
        titleBank = new ArrayList<String>();

        titleBank.add("Mandiri");
        titleBank.add("BCA");
        titleBank.add("Alfamart");

        iconBank = new ArrayList<Integer>();
        iconBank.add(R.drawable.mandiri);
        iconBank.add(R.drawable.bca);
        iconBank.add(R.drawable.logo_alfamart);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_saldo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Finishes without setting a result, unlike back navigation on the instruction screen,
        // which reports 2222.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onBack","masuk on result saldoActivity "+requestCode+" "+resultCode);
        if(resultCode==1111){
            setResult(1111);
            finish();
        }else if(resultCode==2222){
            setResult(2222);
            finish();
        }else if(resultCode==3333){
            // Finishes without setting a result of its own.
            finish();
        }else if(resultCode==4444){
            setResult(4444);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Units digit of the instruction code. The row listener resets it to 0 on every tap.
     */
    public int kodeMetode = 0;

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }
}
