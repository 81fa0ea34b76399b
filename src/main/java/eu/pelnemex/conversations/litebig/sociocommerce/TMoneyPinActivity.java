/*
 * Asks for a six-digit PIN and passes it, along with the email, phone and name read from
 * "loginPref", to the inherited doIntegrasi call. The screen finishes with RESULT_OK when the
 * returned result code is accepted. Fields are filled once in onCreate through bindingView,
 * getData, initView and initListener, in that order. One link opens the help form. A second link
 * leads, after a confirmation dialog that requires a ticked checkbox, to TMoneyChangeEmailActivity
 * while this screen closes.
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.litecash.FormBantuanActivity;
import eu.pelnemex.conversations.litebig.others.utils.PinEntryEditText;
import eu.pelnemex.conversations.litebig.sociocommerce.model.PinResp;

public class TMoneyPinActivity extends SocioCommerceTMoneyActivity {

    /**
     * Holds the activity for use inside anonymous listeners, where this would be the listener.
     */
    private Context context = this;

    private PinEntryEditText edtPin;
    private TextView txtGantiEmail, txtHubungiKami;
    private Button btnLanjut;
    private String username, email, phone, fullname;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tmoney_pin);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        bindingView();
        getData();
        initView();
        initListener();
    }

    private void bindingView() {
        edtPin = (PinEntryEditText) findViewById(R.id.edtPin);
        txtGantiEmail = (TextView) findViewById(R.id.txtGantiEmail);
        btnLanjut = (Button) findViewById(R.id.btnLanjut);
        txtHubungiKami = (TextView) findViewById(R.id.txtHubungiKami);
        // The underline span covers the whole label, from 0 to its length, so it reads as a link.
        String text = "Hubungi Kami";
        SpannableString spannableString = new SpannableString(text);
        UnderlineSpan us = new UnderlineSpan();
        spannableString.setSpan(us, 0, spannableString.length(), 0);
        txtHubungiKami.setText(spannableString);
    }

    private void getData() {
        SharedPreferences loginPref = getSharedPreferences("loginPref", MODE_PRIVATE);
        email = loginPref.getString("email", null);
        phone = loginPref.getString("phoneNumber", null);
        username = loginPref.getString("username_sp", null);
        fullname = loginPref.getString("fullname", null);
        // When no fullname is stored, the username is sent as the name. Both can still be null.
        if (fullname == null) {
            fullname = username;
        }
    }

    private void initView() {
        initActionBar();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            actionBar.setTitle("Masukkan PIN");
        }
    }

    private void initListener() {
        txtHubungiKami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i_bantuan = new Intent(TMoneyPinActivity.this, FormBantuanActivity.class);
                // Passes the dari flag and the acti value along with the request for the help
                // form.
                i_bantuan.putExtra("dari", true);
                i_bantuan.putExtra("acti", "pinregistrasi");
                startActivity(i_bantuan);
            }
        });

        btnLanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pin = edtPin.getText().toString();
                // Empty input and wrong lengths get different toasts: "" shows the required
                // message, while "12345" or "1234567" shows the six-digit message. Only input of
                // exactly 6 characters is sent.
                if (pin.length() < 1) {
                    Toast.makeText(context, "PIN harus diisi", Toast.LENGTH_SHORT).show();
                } else if (pin.length() == 6) {
                    checkPinValidation(pin);
                } else {
                    Toast.makeText(context, "PIN terdiri dari 6 digit", Toast.LENGTH_SHORT).show();
                }
            }
        });

        txtGantiEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogGantiEmail();
            }
        });
    }

    private void showDialogGantiEmail() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.popup_warning_change_email, null);
        TextView desc = (TextView) dialogView.findViewById(R.id.desc);
        final CheckBox cbWarning = (CheckBox) dialogView.findViewById(R.id.cb_warning);
        Button no_button = (Button) dialogView.findViewById(R.id.button_no);
        final Button yes_button = (Button) dialogView.findViewById(R.id.button_yes);

        desc.setText("Dengan mengganti email, maka : \n 1. Saldo Anda saat ini akan hilang \n 2. Riwayat transaksi saat ini akan hilang");
        // Yes starts disabled and grey. The checkbox listener below is the only code that enables
        // it, and unchecking the box disables it again.
        yes_button.setEnabled(false);
        yes_button.setBackground(getResources().getDrawable(R.color.grey));

        cbWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cbWarning.isChecked()) {
                    yes_button.setEnabled(true);
                    yes_button.setBackground(getResources().getDrawable(R.drawable.selector_button));
                } else {
                    yes_button.setEnabled(false);
                    yes_button.setBackground(getResources().getDrawable(R.color.grey));
                }
            }
        });

        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the change-email screen and finishes this one without setting a result.
                alertDialog.dismiss();
                Intent i_gant_email = new Intent(context, TMoneyChangeEmailActivity.class);
                startActivity(i_gant_email);
                finish();
            }
        });
    }

    private void checkPinValidation(String pin) {
        // The listener is registered before doIntegrasi is called with the PIN.
        setOnIntegrasiListener(new OnIntegrasiTMoneyListener() {
            @Override
            public void onIntegrasiComplete(PinResp resp) {
                if (resp != null) {
                    // Result "0" or "WI-001" returns RESULT_OK to the caller. "GL-010" shows a
                    // wrong-PIN toast and keeps the screen open for another try. Any other code
                    // does nothing and leaves the screen as it is.
                    if (resp.getResultCode().equals("0") || resp.getResultCode().equals("WI-001")) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (resp.getResultCode().equals("GL-010")) {
                        Toast.makeText(context, "PIN yang anda masukkan salah, silakan coba lagi", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null response closes the screen without calling setResult, so the caller
                    // receives the default RESULT_CANCELED.
                    Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        doIntegrasi(phone, email, fullname, "", pin);
    }

    /**
     * Home goes through onBackPressed rather than finish. True is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Left empty: this screen reacts neither to the backend connection nor to UI refresh requests.
     */
    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }
}
