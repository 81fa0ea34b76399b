/*
 * Shows a transfer menu with two options and forwards the caller's session extras to whichever
 * transfer screen the user picks. onCreate reads the extras, shows the balance with dot grouping,
 * and builds the option labels and icons through prepareList. It binds them to the list through a
 * ListItemTransfer adapter. A click reads the clicked item's label and starts TransferBankActivity
 * or TransferActivity with the same extras. Both the Up button and Back close the screen with a
 * slide-out animation.
 */
package eu.pelnemex.conversations.litebig.litecash.transfer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityTransfer2Binding;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemTransfer;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TransferActivity2 extends XmppActivity {
    private ActivityTransfer2Binding binding;
    private String agenID, idFusion, idTmoney, balance, balance2, password, token;
    private double blc = 0;
    private TextView textview_saldo;
    ListView listTransfer;
    private ListItemTransfer mAdapterList;

    private ArrayList<String> accountType;
    private ArrayList<String> detailAccount;
    private ArrayList<Integer> imgAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer2);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transfer2);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(),false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Transfer");

        textview_saldo = (TextView) findViewById(R.id.textview_saldo);
        listTransfer = (ListView) findViewById(R.id.list_transfer);

        // The extras must exist and hold "saldo" as a numeric string, since it is parsed below. A
        // missing bundle or a null or non-numeric balance throws here, before the screen is shown.
        Bundle extras = getIntent().getExtras();
        agenID = extras.getString("agenID");
        password = extras.getString("password");
        balance = extras.getString("saldo");
        idTmoney = extras.getString("idTmoney");
        idFusion = extras.getString("idFusion");
        token = extras.getString("token");

        // Worked example, with a locale that groups by commas: "1234567" parses to 1234567.0, the
        // "#,###" pattern gives "1,234,567", and the replace turns it into "1.234.567". The
        // pattern has no fraction digits, so decimals are rounded away.
        blc = Double.parseDouble(balance);
        balance2 = new DecimalFormat("#,###").format(blc);
        balance2 = balance2.replace(',', '.');
        textview_saldo.setText(balance2);

        // Must run before the adapter is built, because it creates the lists the adapter receives.
        prepareList();

        System.out.println("accounttype = " + accountType + detailAccount + imgAccount);
        mAdapterList = new ListItemTransfer(TransferActivity2.this, accountType, imgAccount);
        listTransfer.setAdapter(mAdapterList);
        listTransfer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes accountType as the adapter returns it, so the label decides
                // which screen opens. Labels that match neither branch do nothing.
                String listPembayaran = (String) listTransfer.getItemAtPosition(position);
                if (listPembayaran == "Rekening Bank") {
                    System.out.println("listPembayaran = " + listPembayaran);
                    Intent intent = new Intent(TransferActivity2.this, TransferBankActivity.class);
                    intent.putExtra("agenID", agenID);
                    intent.putExtra("password", "");
                    intent.putExtra("saldo", balance);
                    intent.putExtra("idTmoney", idTmoney);
                    // The stripped value is written back to the field, so later clicks pass the
                    // same "+"-free id; for example "+62812" becomes "62812".
                    idFusion = idFusion.replace("+", "");
                    intent.putExtra("idFusion",idFusion);
                    intent.putExtra("token", token);
                    startActivity(intent);
                } else if (listPembayaran == "Antar Akun") {
                    System.out.println("listPembayaran = " + listPembayaran);
                    Intent intent = new Intent(TransferActivity2.this, TransferActivity.class);
                    intent.putExtra("agenID", agenID);
                    intent.putExtra("password", "");
                    intent.putExtra("saldo", balance);
                    intent.putExtra("idTmoney", idTmoney);
                    idFusion = idFusion.replace("+", "");
                    intent.putExtra("idFusion",idFusion);
                    intent.putExtra("token", token);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Creates two parallel lists: index 0 pairs "Rekening Bank" with its icon and index 1 pairs
     * "Antar Akun" with its icon. Adding a label without an icon at the same index would misalign
     * the rows.
     */
    public void prepareList() {
        accountType = new ArrayList<String>();
        accountType.add("Rekening Bank");
        accountType.add("Antar Akun");

        imgAccount = new ArrayList<Integer>();
        imgAccount.add(R.drawable.icon_transfer_rekening_bank);
        imgAccount.add(R.drawable.icon_transfer_antar_akun);
    }

    /**
     * Returns true for every item, so no menu item reaches the superclass; only Home has an
     * effect.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The transition override follows finish so the closing screen slides out to the right
        // instead of using the default animation.
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }
}
