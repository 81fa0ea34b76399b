/*
 * Collects a bank transfer's bank, account number, amount, note and receiver email, then passes
 * them to InquiryTransferBankActivity. onCreate reads the session extras, shows the formatted
 * balance and calls getBank. getBank posts an empty form on a background thread and fills listBank
 * and namabank from the JSON reply. Only after a successful reply does the UI thread attach the
 * autocomplete adapter and the three text watchers that enable or disable the transfer button.
 * button_transfer resolves the typed bank name to a code, runs validateData, and either starts the
 * inquiry or shows a toast. Any server error or exception shows a dialog whose OK button closes
 * the screen.
 */
package eu.pelnemex.conversations.litebig.litecash.transfer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityTransferBankBinding;
import eu.pelnemex.conversations.litebig.others.bean.Bank;
import eu.pelnemex.conversations.litebig.others.model.GetBank;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferBankActivity extends XmppActivity {
    private ActivityTransferBankBinding binding;
    private String agenID, password, balance, balance2, idTmoney, idFusion, bankcode, token;
    private double blc = 0;
    private EditText emailReceiver, noRek, nominal, note;
    private Button button;
    private String noRekString, nominalString, noteString, emailReceiverString, namaBankString;
    private LinearLayout llWarning;
    private AutoCompleteTextView namaBank;
    private TextView textview_saldo;
    private ArrayAdapter<String> mAdapter;
    GetBank getBank = new GetBank();
    private ArrayList<Bank> listBank = new ArrayList<>();
    private ArrayList<String> namabank = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_bank);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transfer_bank);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Transfer Bank");

        namaBank = (AutoCompleteTextView) findViewById(R.id.edittext_bank);
        noRek = (EditText) findViewById(R.id.edittext_norek);
        nominal = (EditText) findViewById(R.id.edittext_nominal);
        note = (EditText) findViewById(R.id.edittext_note);
        emailReceiver = (EditText) findViewById(R.id.edittext_emailreceiver);
        button = (Button) findViewById(R.id.button_transfer);
        textview_saldo = (TextView) findViewById(R.id.textview_saldo);
        llWarning = (LinearLayout) findViewById(R.id.llWarning);
        // The warning stays hidden until a watcher sees an amount below 10000.
        llWarning.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        agenID = extras.getString("agenID");
        password = extras.getString("password");
        balance = extras.getString("saldo");
        idTmoney = extras.getString("idTmoney");
        idFusion = extras.getString("idFusion");
        token = extras.getString("token");

        // Same formatting as the menu screen: "250000" is shown as "250.000". A null or
        // non-numeric "saldo" throws here.
        blc = Double.parseDouble(balance);
        balance2 = new DecimalFormat("#,###").format(blc);
        balance2 = balance2.replace(',', '.');
        textview_saldo.setText(balance2);

        // Must come after the views are looked up, because the reply handler uses namaBank, noRek,
        // nominal, button and llWarning.
        getBank();

        // The click handler is set before the bank list arrives. A click in that gap finds
        // listBank empty, leaves bankcode null and shows the "Pilih bank dari daftar" toast.
        button.setOnClickListener((v)-> {
            button_transfer();
        });


    }

    /**
     * Requests the bank list with an empty POST body. On resultCode 0 it appends each entry to
     * listBank and namabank, then wires the autocomplete and the watchers on the UI thread. Any
     * other code shows the server's resultDesc, and every exception shows a generic message. Each
     * call appends without clearing, so calling it twice would duplicate the entries.
     */
    private void getBank() {
        System.out.println("masuk getbank");
        final OkHttpClient client = new OkHttpClient();
        FormBody formBody;
        formBody = new FormBody.Builder()
                .build();
        Request.Builder builder = new Request.Builder();
        builder.url(ROOT_URL + "tmoney/index.php/getbank");
        builder.post(formBody);
        final Request request = builder.build();
        // execute() blocks until the reply arrives, so the call runs on its own thread. Android
        // does not allow network calls on the main thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    String respon = client.newCall(request).execute().body().string();
                    System.out.println("masuk getbank onresponse");
                    System.out.println("respon = " + respon);
                    JSONObject json = new JSONObject(respon);
                    // resultCode arrives as text and is parsed. A missing field or a non-numeric
                    // value throws and ends in the generic error dialog.
                    int resultCode = Integer.parseInt(json.getString("resultCode"));
                    final String resultDesc = json.getString("resultDesc");
                    if (resultCode == 0) {
                        int totalSearch = Integer.parseInt(json.getString("totalSearch"));

                        // The "bank" value is read as text and parsed again as an array, so it
                        // must hold a JSON array. Each element needs code, name and group, or the
                        // loop throws partway and keeps the banks already added.
                        JSONArray jsonArray = new JSONArray(json.getString("bank"));
                        String code, name, group;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            code = jsonobject.getString("code");
                            name = jsonobject.getString("name");
                            group = jsonobject.getString("group");
                            System.out.println("isi bank = " + i + code + name + group);
                            Bank bank = new Bank();
                            bank.setCode(code);
                            bank.setName(name);
                            bank.setGroup(group);
                            // Both lists grow in step, so namabank index i is always the name of
                            // listBank index i, for example [X, Y] and ["X", "Y"].
                            listBank.add(bank);
                            namabank.add(name);
                            System.out.println("isi bank list= " + i + listBank.get(i).getName());
                        }
                        System.out.println("jumlah bank = " + listBank.size());
                        for (int i = 0; i < listBank.size(); i++) {
                            System.out.println("list = " + i + " " +listBank.get(i).getName());
                        }

                        // Posting to the view runs this block on the UI thread after both lists
                        // are complete, so the adapter sees the full list. The adapter and the
                        // watchers are attached only on this success path.
                        namaBank.post(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter = new ArrayAdapter<String>(TransferBankActivity.this, android.R.layout.simple_list_item_1,
                                        namabank);
                                namaBank.setAdapter(mAdapter);

                                // Each watcher rereads all three fields rather than only its own,
                                // so the button state always reflects the current bank, account
                                // and amount. With all three filled, this one checks the amount
                                // first: below 10000 shows the warning and disables the button. An
                                // account shorter than 8 characters disables it without the
                                // warning. Otherwise it is enabled. Example: account "1234567" and
                                // amount "50000" gives a disabled button and no warning.
                                namaBank.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        namaBankString = namaBank.getText().toString();
                                        noRekString = noRek.getText().toString();
                                        nominalString = nominal.getText().toString();
                                        if (namaBankString.length() > 0 && noRekString.length() > 0 && nominalString.length() > 0) {
                                            double nominalInt = Double.parseDouble(nominalString);
                                            if (nominalInt < 10000) {
                                                llWarning.setVisibility(View.VISIBLE);
                                                button.setEnabled(false);
                                                button.setBackground(getResources().getDrawable(R.drawable.padat_off_rounded_15));
                                            } else if (noRekString.length() < 8) {
                                                llWarning.setVisibility(View.GONE);
                                                button.setEnabled(false);
                                                button.setBackground(getResources().getDrawable(R.drawable.padat_off_rounded_15));
                                            }  else {
                                                llWarning.setVisibility(View.GONE);
                                                button.setEnabled(true);
                                                button.setBackground(getResources().getDrawable(R.drawable.padat_biru_rounded_15));
                                            }
                                        } else {
                                            // With any field empty the button is disabled, but
                                            // llWarning keeps whatever visibility it had before.
                                            button.setEnabled(false);
                                            button.setBackground(getResources().getDrawable(R.drawable.padat_off_rounded_15));
                                        }
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                                // Same rules as the bank watcher, but the account length is
                                // checked before the amount. Typing a 7-character account with
                                // amount "5000" leaves the warning unchanged here, while the other
                                // two watchers would show it.
                                noRek.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        namaBankString = namaBank.getText().toString();
                                        noRekString = noRek.getText().toString();
                                        nominalString = nominal.getText().toString();
                                        if (namaBankString.length() > 0 && noRekString.length() > 0 && nominalString.length() > 0) {
                                            double nominalInt = Double.parseDouble(nominalString);
                                            if (noRekString.length() < 8) {
                                                llWarning.setVisibility(View.GONE);
                                                button.setEnabled(false);
                                                button.setBackground(getResources().getDrawable(R.drawable.padat_off_rounded_15));
                                            } else if (nominalInt < 10000) {
                                                button.setEnabled(false);
                                                llWarning.setVisibility(View.VISIBLE);
                                                button.setBackground(getResources().getDrawable(R.drawable.padat_off_rounded_15));
                                            }  else {
                                                llWarning.setVisibility(View.GONE);
                                                button.setEnabled(true);
                                                button.setBackground(getResources().getDrawable(R.drawable.padat_biru_rounded_15));
                                            }
                                        } else {
                                            button.setEnabled(false);
                                            button.setBackground(getResources().getDrawable(R.drawable.padat_off_rounded_15));
                                        }
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                                // Same order as the bank watcher: the amount minimum is checked
                                // before the account length.
                                nominal.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        namaBankString = namaBank.getText().toString();
                                        noRekString = noRek.getText().toString();
                                        nominalString = nominal.getText().toString();
                                        if (namaBankString.length() > 0 && noRekString.length() > 0 && nominalString.length() > 0) {
                                            double nominalInt = Double.parseDouble(nominalString);
                                            if (nominalInt < 10000) {
                                                llWarning.setVisibility(View.VISIBLE);
                                                button.setEnabled(false);
                                                button.setBackground(getResources().getDrawable(R.drawable.padat_off_rounded_15));
                                            } else if (noRekString.length() < 8) {
                                                llWarning.setVisibility(View.GONE);
                                                button.setEnabled(false);
                                                button.setBackground(getResources().getDrawable(R.drawable.padat_off_rounded_15));
                                            }  else {
                                                llWarning.setVisibility(View.GONE);
                                                button.setEnabled(true);
                                                button.setBackground(getResources().getDrawable(R.drawable.padat_biru_rounded_15));
                                            }
                                        } else {
                                            button.setEnabled(false);
                                            button.setBackground(getResources().getDrawable(R.drawable.padat_off_rounded_15));
                                        }
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                            }
                        });

                    } else {
                        // A non-zero resultCode shows the server's own description, and dismissing
                        // it closes the screen.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog(resultDesc);
                            }

                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialog("Terjadi kesalahan, silahkan coba beberapa saat lagi");
                        }

                    });
                }
            }
        }).start();
    }

    /**
     * Shows msg with a single OK button. Pressing OK also finishes the activity, so every message
     * shown here ends the transfer screen. A screen the user has already left shows nothing.
     */
    private void alertDialog(String msg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Finishing here means every message shown through this method ends the
                        // transfer screen.
                        finish();
                    }
                });
        alertDialog.show();
    }

    /**
     * Runs on each button click and reads every field fresh, so values typed after the last
     * watcher event are still picked up.
     */
    public void button_transfer() {
        namaBankString = namaBank.getText().toString();
        // The match is exact and case-sensitive. With duplicate names the last one wins. With no
        // match, bankcode stays null and the transfer is refused.
        bankcode = null;
        for (Bank bank : listBank ) {
            if (bank.getName().equals(namaBankString)) {
                bankcode = bank.getCode();
            }
        }
        noRekString = noRek.getText().toString();
        nominalString = nominal.getText().toString();
        noteString = note.getText().toString();
        emailReceiverString = emailReceiver.getText().toString();
        // Only the bank, agenID and the amount are checked here. The account length and the 10000
        // minimum rely on the watchers having enabled the button.
        String validate = bankcode == null ? "Pilih bank dari daftar" : validateData(agenID, nominalString);
        // validateData returns the literal "ok" on success and a user-facing message otherwise, so
        // any other string is shown as the toast text.
        if (validate.equals("ok")) {
            Intent intent = new Intent(TransferBankActivity.this, InquiryTransferBankActivity.class);
            System.out.println("cek data bank ke inquiry");
            System.out.println("saldo = " + balance);
            System.out.println("agenID = " + agenID);
            System.out.println("idTmoney = " + idTmoney);
            System.out.println("idFusion = " + idFusion);
            System.out.println("nominal = " + nominalString);
            System.out.println("bankcode = " + bankcode);
            System.out.println("bankacc = " + noRekString);
            System.out.println("desc = " + noteString);
            System.out.println("emailreceiver = " + emailReceiverString);
            intent.putExtra("saldo", balance);
            intent.putExtra("password", password);
            intent.putExtra("agenID", agenID);
            intent.putExtra("idTmoney", idTmoney);
            intent.putExtra("idFusion", idFusion);
            intent.putExtra("token", token);
            // The "email" extra carries agenID, not the receiver field. The receiver's address
            // travels separately as "emailreceiver".
            intent.putExtra("email", agenID);
            intent.putExtra("nominal", nominalString);
            intent.putExtra("bankcode", bankcode);
            intent.putExtra("bankacc", noRekString);
            intent.putExtra("desc", noteString);
            intent.putExtra("emailreceiver", emailReceiverString);
            startActivity(intent);
        } else {
            Toast.makeText(TransferBankActivity.this, validate, Toast.LENGTH_LONG).show();
        }
    }

    private String validateData(String agenID, String nominal) {
        String emailPattern = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$";
        Pattern patternEmail = Pattern.compile(emailPattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = patternEmail.matcher(agenID);
        // Testing both empties first gives "Semua data harus diisi" priority over the single-field
        // messages.
        if (agenID.isEmpty() && nominal.isEmpty()) {
            return "Semua data harus diisi";
        } else if (agenID.isEmpty()) {
            return "Email harus diisi";
        } else if (!matcher.find()) {
            return "Email tidak valid";
        } else if (nominal.isEmpty()) {
            return "Nominal harus diisi";
        } else {
            return "ok";
        }
    }

    /**
     * Returns true for every item. Only Home has an effect, routing to onBackPressed for the same
     * slide-out animation.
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
