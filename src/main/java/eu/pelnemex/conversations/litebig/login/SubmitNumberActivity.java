/*
 * Collects a phone number for a verification step: the user picks a country on a spinner, types
 * digits that a text watcher groups with dashes, and must tick an awareness box before the submit
 * button turns on. Submitting strips the dashes, rejects short numbers and several leading
 * patterns, checks the rest with PhoneNumberParser for region "ID", and asks for confirmation in a
 * dialog. On yes, the formatted number is posted to VerificationCodeServlet, and the OkHttp
 * callback returns to the UI thread to open VerificationCodeActivity with flags or to show an
 * error. The noPhone, msisdn and code fields carry state between these steps.
 */
package eu.pelnemex.conversations.litebig.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.bean.CountryBean;
import eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.PhoneNumberParser;
import eu.pelnemex.conversations.persistance.DatabaseBackend;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class SubmitNumberActivity extends AppCompatActivity {

    /**
     * Set by doOnItemCLick to the bean at the spinner position chosen in listCountry.
     */
    CountryBean countrySelected;
    ArrayList<CountryBean> listCountry = new ArrayList<>();

    private Button btnNoCon;
    private ProgressDialog pdialog;
    private TextView txtCode, txtError;
    private EditText txtNumber;

    DatabaseBackend db;

    /**
     * Digits of the typed number with dashes removed; cekNomor sets it and konfirmasi reads it for
     * the dialog text.
     */
    private String noPhone = null;


    /**
     * Phone code text; the spinner selection sets it, and cekNomor sets it again from txtCode
     * before it is passed on as the "code" extra.
     */
    private String code = null;

    Context context = this;

    private Spinner spinner;

    /**
     * Holds the "noPhone" extra used to prefill the field, then cekNomor replaces it with the
     * formatted number that is sent and forwarded.
     */
    private String msisdn = null;
    private CheckBox cbAwareness;

    /**
     * One instance serves both the POST in sendVerificationCode and handleResponse in the
     * callback.
     */
    HttpUtil httpUtil = new HttpUtil();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_number);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        pdialog = new ProgressDialog(this);

        // When started with a "noPhone" extra, that number prefills the input below.
        Bundle passedData = getIntent().getExtras();
        if (passedData != null) {
            msisdn = passedData.getString("noPhone");
        }

        btnNoCon = (Button) findViewById(R.id.button_phone_number);
        spinner = (Spinner) findViewById(R.id.spinner);
        txtCode = (TextView) findViewById(R.id.txtCode);
        txtNumber = (EditText) findViewById(R.id.txtNumber);
        txtError = (TextView) findViewById(R.id.textError);
        cbAwareness = (CheckBox) findViewById(R.id.checkbox_awareness);

        // Checking the box enables the button without looking at the number's length; the text
        // watcher applies the nine-digit rule again on the next edit.
        cbAwareness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    btnNoCon.setEnabled(true);
                    // View.setBackground exists only from API 16, so older devices get just the
                    // enabled state without the drawable swap.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btnNoCon.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    }
                }else{
                    btnNoCon.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btnNoCon.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    }
                }
            }
        });

        db = DatabaseBackend.getInstance(context);


        System.out.println("msisdn " + msisdn);

        if (msisdn != null) {

            // Drops the first two characters and groups the rest 3-4-rest, so "6281234567890"
            // shows as "812-3456-7890"; the extra must have at least nine characters or substring
            // throws.
            txtNumber.setText(msisdn.substring(2, 5) + "-" + msisdn.substring(5, 9) + "-" + msisdn.substring(9));


            String isiSementara = txtNumber.getText().toString().replace("-", "");
            Log.d("SubmitNumber","isi sementara = " + isiSementara);


            // Same rule as the text watcher: nine or more digits and a checked box; on first
            // display the box is normally unchecked, so the button starts off.
            if(isiSementara.length() >= 9 && cbAwareness.isChecked()){
                btnNoCon.setEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btnNoCon.setBackground(getResources().getDrawable(R.drawable.selector_button));
                }
            }else{
                btnNoCon.setEnabled(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btnNoCon.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                }
            }
            // Puts the cursor after the last character of the prefilled text.
            txtNumber.setSelection(txtNumber.getText().toString().length());
        }


        spinner.setSelection(104);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                doOnItemCLick(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With no country selected the code label is cleared, so cekNomor then reads an
                // empty code.
                txtCode.setText("");

            }
        });

        txtNumber.addTextChangedListener(new TextWatcher() {
            // True when the last edit removed more characters than it added, so deletions are
            // never reformatted and dashes can be erased.
            private boolean backspacingFlag = false;
            private boolean editedFlag = false;
            // Count of characters after the cursor before the edit, used to put the cursor back at
            // the same distance from the end after reformatting.
            private int cursorComplement;

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Removes every non-digit, so reformatting always starts from the bare digits
                // whatever dashes were there.
                String phone = string.replaceAll("[^\\d]", "");

                // editedFlag is set when the text was just reformatted here, so skip that change
                if (!editedFlag) {
                    // Seven or more digits give two dashes, e.g. "81234567890" becomes
                    // "812-3456-7890"; setText fires this watcher again, which editedFlag then
                    // skips.
                    if (phone.length() >= 7 && !backspacingFlag) {
                        editedFlag = true;
                        String ans = phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7);
                        txtNumber.setText(ans);
                        // Example: text "812-345" with the cursor at the end has cursorComplement
                        // 0, so the cursor lands at the new end after the text becomes "812-3456".
                        txtNumber.setSelection(txtNumber.getText().length() - cursorComplement);
                    } else if (phone.length() >= 3 && !backspacingFlag) {
                        editedFlag = true;
                        String ans = phone.substring(0, 3) + "-" + phone.substring(3);
                        txtNumber.setText(ans);
                        txtNumber.setSelection(txtNumber.getText().length() - cursorComplement);
                    }
                } else {
                    editedFlag = false;
                }

                // The submit button is usable only with at least nine digits, dashes excluded,
                // and the awareness box checked.
                if(txtNumber.getText().toString().replace("-","").length() >= 9 && cbAwareness.isChecked()){
                    btnNoCon.setEnabled(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btnNoCon.setBackground(getResources().getDrawable(R.drawable.selector_button));
                    }
                }else{
                    btnNoCon.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btnNoCon.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each edit and records where the cursor sat relative to the end and
                // whether the edit deletes.
                cursorComplement = s.length() - txtNumber.getSelectionStart();
                if (count > after) {
                    backspacingFlag = true;
                } else {
                    backspacingFlag = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                Log.d("SubmitNumber", "isi saat on text change = " + txtNumber.getText().length());
            }
        });


        // Enter hides the soft keyboard; returning false still lets the EditText process the key
        // itself.
        txtNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager in = (InputMethodManager) SubmitNumberActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(txtNumber.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });



        btnNoCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 submit();
            }
        });

    }

    /**
     * Reads the bean at the spinner position from listCountry and shows its phone code in txtCode.
     */
    private void doOnItemCLick(int position) {
        countrySelected = listCountry.get(position);

        code = countrySelected.getPhonecode();
        txtCode.setText(code);
    }

    public void submit() {
         cekNomor();
    }


    /**
     * Validates the typed number and either shows an error under the field or opens the
     * confirmation dialog.
     */
    private void cekNomor() {

        code = txtCode.getText().toString();
        noPhone = txtNumber.getText().toString().replace("-", "");

        // Guarding on fewer than four digits here means the four charAt calls below cannot go out
        // of range; an empty field gets its own message.
        if (noPhone.length() < 4) {
            txtError.setVisibility(View.VISIBLE);
            txtError.setText(getString(noPhone.isEmpty() ? R.string.phone_number_empty : R.string.invalid_msisdn));
            return;
        }

        //menolak nomor yang diawali kode negara 62 atau angka 0 berulang
        char isiSatu = noPhone.charAt(0);
        char isiDua = noPhone.charAt(1);
        char isiTiga = noPhone.charAt(2);
        char isiEmpat = noPhone.charAt(3);

        String isi1 = Character.toString(isiSatu);
        String isi2 = Character.toString(isiDua);
        String isi3 = Character.toString(isiTiga);
        String isi4 = Character.toString(isiEmpat);

        // Prefixes of two, three and four digits, e.g. "00812..." gives "00", "008" and "0081",
        // matched against the rejected patterns below.
        String isiDua1 = isi1+isi2;
        String isiTiga1 = isi1+isi2+isi3;
        String isiEmpat1 = isi1+isi2+isi3+isi4;

        Log.d("zzzxcIsiNomer","isiDua =" +isiDua1);
        Log.d("zzzxcIsiNomer","isiTiga =" +isiTiga1);
        Log.d("zzzxcIsiNomer","isiEmpat =" +isiEmpat1);
        Log.d("zzzxcIsiNomer","isiNomor =" +noPhone);


        if (noPhone.isEmpty()) {
            txtError.setVisibility(View.VISIBLE);
            txtError.setText(getString(R.string.phone_number_empty));
        }
        else if (isiDua1.equals("00") ||
                 isiTiga1.equals("620") ||
                 isiTiga1.equals("062") ||
                 isiEmpat1.equals("6200") ||
                 isiEmpat1.equals("6262") ||
                 isiEmpat1.equals("0000") ||
                 isiEmpat1.equals("0062")){
            txtError.setVisibility(View.VISIBLE);
            txtError.setText(getString(R.string.invalid_msisdn));
        }

        else if (PhoneNumberParser.isNumberValid(noPhone, "ID")) {
            msisdn = code + noPhone;
            // This formatted form of the digits, not the raw noPhone, is what is sent to the
            // server and forwarded as the "noPhone" extra.
            msisdn = PhoneNumberParser.formatPhoneNumber(noPhone, "ID");
            System.out.println("no.Phone2 " + msisdn);
            konfirmasi();

        } else {
            txtError.setVisibility(View.VISIBLE);
            txtError.setText(getString(R.string.invalid_msisdn));
        }
    }


    /**
     * Shows the number back to the user for a yes or no before anything is sent; the buttons are
     * looked up in the inflated view after show().
     */
    private void konfirmasi() {
        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(context);

        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.popup_konfirmasi, null);

        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();


        Button btnYa = (Button) dialogView.findViewById(R.id.button_yes);
        Button btnTidak = (Button) dialogView.findViewById(R.id.button_no);
        TextView txtEdit = (TextView) dialogView.findViewById(R.id.edit_number);
        // Groups the raw digits 3-4-rest the same way as the input field, e.g. "81234567890" shows
        // as "812-3456-7890".
        txtEdit.setText(noPhone.substring(0, 3) + "-" + noPhone.substring(3, 7) + "-" + noPhone.substring(7));


        btnYa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the field msisdn, which cekNomor() set to the formatted number, not the raw
                // digits shown in the dialog.
                sendVerificationCode(SubmitNumberActivity.this.msisdn);
            }
        });

        btnTidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows a non-cancelable progress dialog, then posts a form with the single field "msisdn" to
     * VerificationCodeServlet; sendCodeCallback handles the outcome.
     */
    private void sendVerificationCode(String msisdn) {

        pdialog.setMessage(getResources().getString(R.string.please_wait));
        pdialog.setCancelable(false);
        pdialog.show();



        System.out.println("isi msisdn yang dikirim " + msisdn);


        FormBody.Builder formBuilder = new FormBody.Builder();

        formBuilder.add("msisdn", msisdn);

        FormBody requestBody = formBuilder.build();

        httpUtil.doPost(requestBody, "VerificationCodeServlet", sendCodeCallback);
    }


    /**
     * OkHttp calls these methods off the main thread, so every dialog, toast or view change is
     * wrapped in runOnUiThread.
     */
    Callback sendCodeCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // A transport failure closes the progress dialog and shows the no-network popup, whose
            // OK button only dismisses it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(pdialog.isShowing()){
                        pdialog.dismiss();
                    }
                    AlertDialog.Builder dialogBuilder =
                            new AlertDialog.Builder(context);

                    View dialogView = LayoutInflater.from(context)
                            .inflate(R.layout.popup_no_network, null);

                    dialogBuilder.setView(dialogView);
                    final AlertDialog dialog = dialogBuilder.create();
                    dialog.show();

                    Button OK = (Button) dialogView.findViewById(R.id.button_ok);

                    OK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    Log.e("pesan", e.toString());
                }
            });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                // Any exception from parsing the response or from the branches below ends in the
                // catch, which closes the progress dialog and shows the error toast.
                ResponseHandlerBean respHandler = httpUtil.handleResponse(response);
                if (respHandler.isValid()) {
                    // "OK" and "OK2" differ only in the "max" extra passed on; any other message
                    // starts no activity, closes the progress dialog and shows the error toast.
                    if(respHandler.getMessage().equals("OK")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nextPageSMSFix("false", "false");
                            }
                        });

                    }else if(respHandler.getMessage().equals("OK2")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nextPageSMSFix("true", "false");
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(pdialog.isShowing()){
                                    pdialog.dismiss();
                                }
                                Toast.makeText(getBaseContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } else {
                    // A response handleResponse marks as not valid still moves on to
                    // VerificationCodeActivity, with both "max" and "tambahan" set to "true".
                    Intent i = new Intent(context, VerificationCodeActivity.class);
                    i.putExtra("noPhone", msisdn);
                    i.putExtra("code", code);
                    i.putExtra("kategori", "sms");
                    i.putExtra("max", "true");
                    i.putExtra("tambahan", "true");
                    startActivity(i);
                    // Closing this screen means back navigation from the verification screen does
                    // not return here.
                    finish();
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(pdialog.isShowing()){
                            pdialog.dismiss();
                        }
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                    }
                });

            }
        }

    };


    /**
     * Starts the code entry screen with the formatted msisdn, the code, category "sms" and the two
     * flags, then finishes this activity.
     */
    private void nextPageSMSFix(String max, String tambahan) {

        Intent i = new Intent(this, VerificationCodeActivity.class);
        i.putExtra("noPhone", msisdn);
        i.putExtra("code", code);
        i.putExtra("kategori", "sms");
        i.putExtra("max", max);
        i.putExtra("tambahan", tambahan);
        startActivity(i);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here, including after the navigation paths that leave it open.
        if (pdialog != null && pdialog.isShowing()) {
            pdialog.dismiss();
        }
    }
}
