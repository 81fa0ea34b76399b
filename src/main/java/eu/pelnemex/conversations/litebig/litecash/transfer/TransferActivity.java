/*
 * Collects a recipient email and an amount, checks them, and forwards them together with the
 * session values to InquiryTransferActivity. onCreate reads the session from the intent extras and
 * shows the formatted balance. Two text watchers keep the transfer button enabled only while both
 * fields are non-empty. button_transfer runs validateData, then either starts the next screen or
 * shows the returned message as a toast.
 */
package eu.pelnemex.conversations.litebig.litecash.transfer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityTransferBinding;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TransferActivity  extends XmppActivity  {

    private ActivityTransferBinding binding;
    private Button button;
    /**
     * Session values from the extras, which are forwarded unchanged; email and nominal are read
     * from the fields on each tap.
     */
    private String agenID,balance,password,idTmoney,idFusion,token,email,nominal;
    private double blc = 0;
    private String balance2;
    private TextView textview_saldo;
    private EditText edittext_email,edittext_nominal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_transfer);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Transfer");

        //View Declaration
        textview_saldo = findViewById(R.id.textview_saldo);
        edittext_email = findViewById(R.id.edittext_email);
        edittext_nominal = findViewById(R.id.edittext_nominal);
        button = findViewById(R.id.button_transfer);

        // Used without a null check, so the caller must supply these extras; parseDouble below
        // throws if saldo is missing or not numeric.
        Bundle extras = getIntent().getExtras();
        agenID = extras.getString("agenID");
        password = extras.getString("password");
        balance = extras.getString("saldo");
        idTmoney = extras.getString("idTmoney");
        idFusion = extras.getString("idFusion");
        token = extras.getString("token");

        blc = Double.parseDouble(balance);

        // "250000" is formatted as "250,000" and shown as "250.000"; unlike the receipt screen, no
        // currency prefix is added.
        DecimalFormat df = new DecimalFormat("#,###");
        balance2 = df.format(blc);
        balance2 = balance2.replace(',','.');
        textview_saldo.setText(balance2);

        // Both watchers run the same check, so typing in either field updates the button. It is
        // enabled only while each field has at least one character; otherwise it is grey and
        // disabled.
        edittext_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(edittext_email.getText().length() > 0 && edittext_nominal.getText().length()>0){
                    button.setEnabled(true);
                    button.setBackground(getResources().getDrawable(R.drawable.selector_input_main));
                }else{
                    button.setEnabled(false);
                    button.setBackground(getResources().getDrawable(R.color.gray));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edittext_nominal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(edittext_email.getText().length() > 0 && edittext_nominal.getText().length()>0){
                    button.setEnabled(true);
                    button.setBackground(getResources().getDrawable(R.drawable.selector_input_main));
                }else{
                    button.setEnabled(false);
                    button.setBackground(getResources().getDrawable(R.color.gray));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button_transfer();
            }
        });
    }
    /**
     * Reads both fields fresh on each tap; validateData returns "ok" or the message to show.
     */
    public void button_transfer(){
        this.email  = edittext_email.getText().toString();
        this.nominal = edittext_nominal.getText().toString();

        String validate = this.validateData(this.email,  this.nominal);
        if(validate.equals("ok")){
            // Only the session values plus email and nominal are passed on; the amount is sent as
            // the text typed.
            Intent intent = new Intent(TransferActivity.this, InquiryTransferActivity.class);
            intent.putExtra("saldo",this.balance);
            intent.putExtra("password",this.password);
            intent.putExtra("agenID",this.agenID);
            intent.putExtra("idTmoney",this.idTmoney);
            intent.putExtra("idFusion",this.idFusion);
            intent.putExtra("token",this.token);
            intent.putExtra("email",this.email);
            intent.putExtra("nominal", this.nominal);
            startActivity(intent);
        }else{
            Toast toast= Toast.makeText(this,validate,Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * The up arrow goes through onBackPressed to get the slide-out animation; true is returned for
     * every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // overridePendingTransition is called right after finish to set this screen's exit
        // animation.
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    private String validateData(String email, String nominal){
        if(email.isEmpty() && nominal.isEmpty()){
            return "Semua data harus diisi";
        }
        Pattern pattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        if(email.isEmpty()){
            return "Email harus diisi";
        }
        if(!matcher.find()) {
            return "Email tidak valid";
        }
        if(nominal.isEmpty()){
            return "Nominal harus diisi";
        }
        return "ok";
    }

    /**
     * Left empty: this screen does nothing on a UI refresh.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Left empty: nothing here depends on the backend connection.
     */
    @Override
    public void onBackendConnected() {

    }
}
