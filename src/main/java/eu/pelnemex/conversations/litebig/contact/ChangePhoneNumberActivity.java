/*
 * Lets the user replace their registered phone number and start verification of the new one.
 * onCreate loads the current number from intent extras and wires the save button to
 * validateNumber, which checks prefixes and validity before checkNumberUsed asks the server on a
 * background thread whether the number is taken. If the number is free and the user confirms,
 * sendVerificationCode posts it and sendCodeCallback opens InputOTPChangeNumberActivity through
 * nextPage, with flags chosen from the reply. editedMsisdn carries the candidate number between
 * these steps, and pdialog, shown before the send, is dismissed on every callback path.
 */
package eu.pelnemex.conversations.litebig.contact;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.PhoneNumberParser;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ChangePhoneNumberActivity extends XmppActivity {

    private Button btnSave;
    private ImageView ivEdit;
    private EditText etNewPhone;
    TextView tvNotif;
    private EditText etOldPhone;
    private String email1;
    String phone1;
    /**
     * Candidate new number: it starts as phone1 in onCreate, is replaced by the formatted input in
     * checkNumberUsed, and is read by nextPage, the confirmation dialog and both OTP click
     * listeners.
     */
    String editedMsisdn;
    private String phone2;
    private String username1;

    /**
     * The activity itself, used as the Context for dialogs, toasts and intents; the listener
     * classes in this package reach it as activity.context.
     */
    Context context = ChangePhoneNumberActivity.this;
    HttpUtil httpUtil = new HttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getResources().getString(R.string.change_number_title));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Created up front so the isShowing checks in sendCodeCallback always have a dialog to
        // query, even when it was never shown.
        pdialog = new ProgressDialog(context);

        // The launching intent must supply extras with these keys, and phone must have at least
        // two characters for the substring below.
        Bundle extras = getIntent().getExtras();

        email1 = extras.getString("email");
        phone1 = extras.getString("phone");
        phone2 = extras.getString("phoneToShow");
        username1 = extras.getString("username");

        etNewPhone = findViewById(R.id.edittext_email);
        ivEdit = findViewById(R.id.btn_edit);
        btnSave = findViewById(R.id.button_next);
        tvNotif = findViewById(R.id.text_notif_email);
        etOldPhone = findViewById(R.id.edittext_old_phone_number);
        // Drops the first two characters for display only, so a stored "4412345678" shows as
        // "12345678"; phone1 keeps the full value and editedMsisdn starts from it.
        String phoneNoCC = phone1.substring(2, phone1.length());
        editedMsisdn = phone1;

        etOldPhone.setText(phoneNoCC);

        // The edit icon only turns editing on; nothing in this class turns it off again.
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNewPhone.setEnabled(true);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Length is counted on the raw text with dashes included, so "1234-5678" (9
                // characters) passes here even though validateNumber strips it to 8 digits. Empty
                // input and 1 to 8 characters each get their own toast.
                if (etNewPhone.getText().length() > 8) {
                    validateNumber();
                } else if (etNewPhone.getText().length() == 0) {
                    Toast.makeText(context, getResources().getString(R.string.edit_number_not_valid_zero), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.edit_number_not_valid, etNewPhone.getText()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    /**
     * Starts ChangeNumberInformationActivity anew with the original email, phone and username,
     * then finishes this screen; it does not pop the back stack to get there.
     */
    @Override
    public void onBackPressed() {
        Intent back_button = new Intent(context, ChangeNumberInformationActivity.class);

        back_button.putExtra("email", email1);
        back_button.putExtra("phone", phone1);
        back_button.putExtra("username", username1);
        startActivity(back_button);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow follows the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when either the mobile or the Wi-Fi network is in the CONNECTED state. A null
     * NetworkInfo, as on a device without that network type, counts as not connected, and other
     * network types are not checked.
     */
    public static boolean cekConnection(XmppActivity activity) {
        ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)){
            return true;
        }else {
            return false;
        }

    }

    /**
     * Posts the number as the msisdn form field to VerificationCodeServlet through HttpUtil. The
     * reply is handled asynchronously by sendCodeCallback, so pdialog, shown by the caller, stays
     * up until a callback branch dismisses it.
     */
    final void sendVerificationCode(String msisdn) {
        System.out.println("isi msisdn yang dikirim " + msisdn);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("msisdn", msisdn);
        FormBody requestBody = builder.build();
        httpUtil.doPostFix(requestBody, "VerificationCodeServlet", sendCodeCallback);
    }
    ProgressDialog pdialog;

    /**
     * Started alongside each send; its ticks only update pdialog's progress.
     */
    CountDownTimer sendCodeTimer;

    /**
     * Every branch moves its UI work onto the main thread with runOnUiThread and dismisses pdialog
     * first, whatever thread delivers the callback.
     */
    Callback sendCodeCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // A transport failure shows the no-network popup, whose button only closes it; no
            // retry is made here.
            runOnUiThread(() -> {
                if (pdialog.isShowing())
                    pdialog.dismiss();
                final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View dialogView = inflater.inflate(R.layout.popup_no_network, null);

                dialog.setView(dialogView);
                final AlertDialog alertDialog = dialog.create();
                alertDialog.show();

                Button btnRetry = dialogView.findViewById(R.id.button_ok);

                btnRetry.setOnClickListener(v1 -> {
                    alertDialog.dismiss();
                });

                Log.e("pesan", e.toString());
            });
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {

            try {
                // If handleResponse throws, control lands in the catch below, which shows the
                // generic error toast.
                final ResponseHandlerBean resp = httpUtil.handleResponse(response);
                // For a valid reply, message OK gives max "false" and OK2 gives max "true", while
                // type CALL picks the "citcall" category and any other type picks "sms". So an OK2
                // reply with type CALL calls nextPage("true", "false", "citcall").
                if (resp.isValid()) {
                    if (resp.getMessage().equals("OK")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resp.getType().equals("CALL")) {

                                    if (pdialog.isShowing())
                                        pdialog.dismiss();

                                    nextPage("false", "false", "citcall");
                                } else {
                                    if (pdialog.isShowing())
                                        pdialog.dismiss();

                                    nextPage("false", "false", "sms");
                                }
                            }
                        });
                    } else if (resp.getMessage().equals("OK2")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resp.getType().equals("CALL")) {
                                    if (pdialog.isShowing())
                                        pdialog.dismiss();

                                    nextPage("true", "false", "citcall");
                                } else {
                                    if (pdialog.isShowing())
                                        pdialog.dismiss();

                                    nextPage("true", "false", "sms");
                                }
                            }
                        });
                    } else {
                        // Any other message in a valid reply leaves the user on this screen with
                        // the generic error.
                        runOnUiThread(() -> {
                            if (pdialog.isShowing())
                                pdialog.dismiss();

                            Toast.makeText(getBaseContext(),
                                    getResources().getString(R.string.error),
                                    Toast.LENGTH_LONG).show();
                        });
                    }
                } else {
                    // An invalid reply shows the limit message and still moves on to the SMS code
                    // screen with max set to "true".
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pdialog.isShowing())
                                pdialog.dismiss();

                            Toast.makeText(getBaseContext(),
                                    getResources().getString(R.string.error_limit),
                                    Toast.LENGTH_LONG).show();

                            nextPage("true", "false", "sms");
                        }
                    });
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pdialog.isShowing())
                            pdialog.dismiss();

                        Toast.makeText(getBaseContext(),
                                getResources().getString(R.string.error),
                                Toast.LENGTH_LONG).show();
                    }
                });

            }
        }
    };

    /**
     * Stores the candidate in the field first so that the dialog and nextPage read it. It then
     * shows a blocking loading dialog and performs a synchronous POST to CheckMsisdnExistServlet
     * on a new plain thread.
     */
    public void checkNumberUsed(final String editedMsisdn, String username) {
        this.editedMsisdn = editedMsisdn;

        // Not cancelable, so only the response handler or the catch block closes it.
        loading = ProgressDialog.show(ChangePhoneNumberActivity.this, "", "Please Wait..", false,
                false);
        loading.show();

        final OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("msisdn", editedMsisdn);

        RequestBody formBody = formBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullServletUrl() + "CheckMsisdnExistServlet");
        builder.post(formBody);
        final Request request = builder.build();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute blocks until the reply arrives, which is why this runs off the main
                    // thread.
                    Response response = client.newCall(request).execute();
                    String resData = response.body().string();

                    JSONObject js = new JSONObject(resData);
                    // The value is discarded, but getString throws when "status" is missing, which
                    // sends such a reply to the catch block.
                    js.getString("status");


                    // "message" holds a JSON object encoded as a string, so it is parsed a second
                    // time to reach its "text".
                    JSONObject messageobj = new JSONObject(js.getString("message"));
                    final String text = messageobj.getString("text");
                    System.out.println("SERAPHINE checkMultiple = " + resData);

                    // Posting to a view runs the result handling on the main thread.
                    tvNotif.post(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();

                            // Only the exact text "phone number used" counts as taken; any other
                            // text leads to the confirmation dialog.
                            if (text.equals("phone number used")) {
                                tvNotif.setVisibility(View.VISIBLE);
                                tvNotif.setText(getResources().getString(R.string.phone_number_has_used));
                            } else {
                                tvNotif.setVisibility(View.GONE);
                                final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                                LayoutInflater inflater = LayoutInflater.from(context);
                                View dialogView = inflater.inflate(R.layout.popup_konfirmasi, null);

                                dialog.setView(dialogView);
                                final AlertDialog alertDialog = dialog.create();
                                alertDialog.show();

                                Button btnYes = dialogView.findViewById(R.id.button_yes);
                                Button btnNo  = dialogView.findViewById(R.id.button_no);
                                TextView editNumber = dialogView.findViewById(R.id.edit_number);
                                String shownMsisdn = ChangePhoneNumberActivity.this.editedMsisdn;
                                // Splits the number after its first two characters into groups of
                                // 4, 4 and the rest: "991234567890" shows as "1234-5678-90". The
                                // number needs at least ten characters.
                                editNumber.setText(shownMsisdn.substring(2, 6) + "-" +
                                        shownMsisdn.substring(6, 10) + "-" +
                                        shownMsisdn.substring(10));

                                btnYes.setOnClickListener(v -> {
                                    alertDialog.dismiss();
                                    // Without a mobile or Wi-Fi connection, only a toast appears
                                    // and nothing is sent.
                                    if (cekConnection(ChangePhoneNumberActivity.this)) {
                                        // Confirming the current number itself does nothing
                                        // further once the dialog closes.
                                        if(!editedMsisdn.equals(phone1)) {

                                            // The pending number is stored through SessionManager
                                            // before any request goes out.
                                            SessionManager.saveChangeNumberTemporary(context, editedMsisdn);

                                            pdialog.setMessage(getResources().getString(R.string.please_wait));
                                            pdialog.setCancelable(false);
                                            pdialog.show();
                                            pdialog.setIndeterminate(false);
                                            pdialog.setProgress(0);

                                            // Ten-second timer that ticks each second. Progress is
                                            // the elapsed milliseconds divided by 500, so 1 s
                                            // elapsed gives 2 and 9 s gives 18, and onFinish
                                            // switches the dialog to indeterminate.
                                            sendCodeTimer = new CountDownTimer(10000, 1000) {
                                                public void onTick(long millisUntilFinished) {
                                                    pdialog.setProgress((10000 - (int) millisUntilFinished) / 500);
                                                }

                                                public void onFinish() {
                                                    pdialog.setIndeterminate(true);
                                                }
                                            }.start();

                                            sendVerificationCode(editedMsisdn);
                                        }
                                    } else {
                                        Toast.makeText(context, R.string.cant_verification, Toast.LENGTH_SHORT).show();
                                    }
                                });

                                btnNo.setOnClickListener(v -> {
                                    alertDialog.dismiss();
                                });
                            }
                        }
                    });

                } catch (Exception e) {
                    // Network, HTTP or JSON failures only close the loading dialog; the user sees
                    // no message.
                    loading.dismiss();
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Starts the code entry screen without finishing this one. email, phone and username are
     * copied from the launching intent, noPhone is the candidate number, and menu, max and
     * tambahan go out as kategori, max and tambahan.
     */
    private void nextPage(String max, String tambahan, String menu) {
        Intent mainIntent = new Intent(context, InputOTPChangeNumberActivity.class);
        mainIntent.putExtra("email", getIntent().getStringExtra("email"));
        mainIntent.putExtra("phone", getIntent().getStringExtra("phone"));
        mainIntent.putExtra("username", getIntent().getStringExtra("username"));
        mainIntent.putExtra("noPhone", editedMsisdn );
        mainIntent.putExtra("kategori", menu);
        mainIntent.putExtra("max", max);
        mainIntent.putExtra("tambahan", tambahan);

        startActivity(mainIntent);
    }

    ProgressDialog loading;
    private void validateNumber() {
        // Dashes are removed before any check, so "0812-3456" is examined as "08123456".
        String phoneStr = etNewPhone.getText().toString().replace("-", "");

        // Reads four characters before the emptiness check below, so shorter dash-free input is
        // rejected first.
        if (phoneStr.length() < 4) {
            tvNotif.setVisibility(View.VISIBLE);
            tvNotif.setText(getString(phoneStr.isEmpty() ? R.string.phone_number_empty_edit : R.string.invalid_msisdn));
            return;
        }
        char zero = phoneStr.charAt(0);
        char one = phoneStr.charAt(1);
        char two = phoneStr.charAt(2);
        char three = phoneStr.charAt(3);

        String pz = Character.toString(zero);
        String po = Character.toString(one);
        String pt = Character.toString(two);
        String pth = Character.toString(three);

        String firstTwo = pz + po;
        String firstThree = pz + po + pt;
        String firstFour = pz + po + pt + pth;

        if (phoneStr.isEmpty()) {
            tvNotif.setVisibility(View.VISIBLE);
            tvNotif.setText(getString(R.string.phone_number_empty_edit));
        } else if (firstTwo.equals("00") || firstThree.equals("620") || firstThree.equals("062") || firstFour.equals("6200") || firstFour.equals("6262") || firstFour.equals("0000") || firstFour.equals("0062")) {
            // malformed country-code prefixes are rejected outright
            tvNotif.setVisibility(View.VISIBLE);
            tvNotif.setText(getString(R.string.invalid_msisdn));
        } else {
            // Numbers that pass the prefix checks are validated and formatted by PhoneNumberParser
            // with region "ID". The formatted result, not the typed text, becomes the candidate
            // passed to checkNumberUsed.
            if(PhoneNumberParser.isNumberValid(phoneStr, "ID")) {
                String formattedPhone = PhoneNumberParser.formatPhoneNumber(phoneStr, "ID");
                System.out.println("nophone2 " + formattedPhone);
                checkNumberUsed(formattedPhone, username1);
            } else {
                tvNotif.setVisibility(View.VISIBLE);
                tvNotif.setText(getString(R.string.invalid_msisdn));
            }

        }


    }
}
