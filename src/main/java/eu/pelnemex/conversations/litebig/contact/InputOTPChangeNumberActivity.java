/*
 * Runs the screen where the user types the one-time code sent to a new phone number, then submits
 * it to the server to change the number. Launch extras give the new number, the old phone, the
 * username and three flags, which pick the pin length, the wording and which two-minute countdown
 * starts. A code arrives from the pin field when it is full, from the confirm button, or from a
 * local broadcast with action "otp". Each route calls validateCode, and validateCallback saves the
 * number and opens the conversation screen on success. After one countdown a resend button
 * appears; it calls sendVerificationCode, and sendCodeCallback updates the screen from the
 * server's reply.
 */
package eu.pelnemex.conversations.litebig.contact;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chaos.view.PinView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Expects the extras "noPhone", "kategori" and "username" to be present; "max" may be absent, and
 * "tambahan" is read only when "max" is "true".
 */
public class InputOTPChangeNumberActivity extends XmppActivity {

    Button btn_wrong_number;
    Button btnConfirm, btnCode;
    TextView tvCounter, textviewNumber;
    /**
     * Posts form bodies to named servlets and parses their replies; both callbacks below go
     * through this one instance.
     */
    HttpUtil httpUtil = new HttpUtil();
    String number = "123";
    String username = "";
    String password = "123456";
    String otp;
    String email = "";
    Boolean login = false;
    /**
     * Progress animation for the validation dialog; every validateCode call replaces it with a new
     * ten-second timer.
     */
    CountDownTimer countDownTimer;
    PinView pvCode;
    Context context = this;
    private TextView txtError;
    private TextView txtWarn;
    /**
     * New number being verified; it is sent as "msisdn" and stored as the phone number on success.
     */
    String msisdn;
    /**
     * Flags from the launching screen: max and tam are compared with "true", and kat with
     * "citcall" to pick phone-call wording and a 4-digit pin.
     */
    String max;
    String kat;
    String tam;
    /**
     * phone1 is sent to the server as "old_msisdn" and username1 as "username"; email1 is read
     * from the extras but not sent.
     */
    String phone1, email1, username1;
    /**
     * pdialog covers the resend request and pdialog1 covers code validation, so each callback
     * dismisses only its own dialog.
     */
    private ProgressDialog pdialog;
    private ProgressDialog pdialog1;
    /**
     * Holds whichever two-minute countdown is running, from showButton or showButton2, so
     * onDestroy can cancel it.
     */
    private CountDownTimer resendTimer;

    /**
     * Registered only between onResume and onPause, so codes broadcast while the screen is in the
     * background are not received.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("otp")) {
                final String message = intent.getStringExtra("message");
                // Matches runs of one to six digits, so a long run is split: "12345678" yields
                // "123456" and then "78", and "78" is the value kept.
                Pattern pattern = Pattern.compile("[0-9]{1,6}");
                Matcher matcher = pattern.matcher(message);

                // the last run of digits in the message is taken as the code
                while (matcher.find()) {
                    matcher.group();
                    otp = matcher.group();
                }

                // The received code is submitted at once, without filling the pin view; if the
                // message has no digits, otp keeps its earlier value.
                validateCode(msisdn, String.valueOf(otp), username1, phone1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("13_5_0_10", "InputOTPChangeNumberActivity onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_otpchange_number);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        pdialog = new ProgressDialog(this);
        pdialog1 = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnCode = findViewById(R.id.count_button);
        tvCounter = findViewById(R.id.tv_counter);
        textviewNumber = findViewById(R.id.textview_number);
        btn_wrong_number = findViewById(R.id.wrong_number);

        btn_wrong_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txtError = findViewById(R.id.textError);
        txtWarn = findViewById(R.id.textWarn);

        pvCode = findViewById(R.id.pinView);

        // getExtras() is used without a null check, so the screen must be launched with these
        // extras.
        Bundle extras = getIntent().getExtras();
        msisdn = extras.getString("noPhone");
        max = extras.getString("max");
        kat = extras.getString("kategori");
        tam = extras.getString("tambahan");
        phone1 = extras.getString("phone");
        email1 = extras.getString("email");
        username1 = extras.getString("username");
        System.out.println("verification " + msisdn);

        // Drops the first two characters of the number and groups the rest after the fixed " +62
        // ": for "628123456789", substrings 2–5, 5–9 and 9– give "812-3456-789". The number needs
        // at least nine characters.
        textviewNumber.setText(getString(R.string.text_verification) + " +62 " + msisdn.substring(2, 5) + "-" + msisdn.substring(5, 9) + "-" + msisdn.substring(9));

        if (kat.equals("citcall")) {

            textviewNumber.setText(getResources().getString(R.string.text_verification_phone) + " +62 " + msisdn.substring(2, 5) + "-" + msisdn.substring(5, 9) + "-" + msisdn.substring(9));
            // Call-based verification uses a 4-digit pin; the pin length set in the layout is kept
            // otherwise, and an "OK2" resend reply sets it to 6.
            pvCode.setItemCount(4);
        }

        tvCounter.setVisibility(View.GONE);

        // No "max" extra: no countdown and no resend button, only the waiting notice.
        if (max != null) {
            if (max.equals("true")) {

                // Both "max" and "tambahan" are "true": only the verification warning is shown,
                // and no countdown or resend button appears.
                if (tam.equals("true")) {
                    if (kat.equals("citcall")) {
                        error(getResources().getString(R.string.verification_warning), false);
                    } else {
                        error(getResources().getString(R.string.verification_warning), false);
                    }

                } else {

                    // "max" is "true" and "tambahan" is not: the two-minute countdown runs without
                    // a resend button, and the warning is shown right away. error() also hides the
                    // green notice set just below.
                    showButton2();
                    txtWarn.setVisibility(View.VISIBLE);
                    if (kat.equals("citcall")) {
                        txtWarn.setText(getResources().getString(R.string.please_wait_phone));

                    } else {
                        txtWarn.setText(getResources().getString(R.string.please_wait_sms));
                    }
                    txtWarn.setTextColor(getResources().getColor(R.color.green_500));
                    txtWarn.setBackground(getResources().getDrawable(R.drawable.background_hijau));

                    error(getResources().getString(R.string.verification_warning), false);
                }

            } else {

                // "max" present but not "true": the countdown runs, and the resend button appears
                // when it ends.
                showButton();
                btnCode.setVisibility(View.GONE);
                txtWarn.setVisibility(View.VISIBLE);
                if (kat.equals("citcall")) {
                    txtWarn.setText(getResources().getString(R.string.please_wait_phone));

                } else {
                    txtWarn.setText(getResources().getString(R.string.please_wait_sms));
                }
                txtWarn.setTextColor(getResources().getColor(R.color.green_500));
                txtWarn.setBackground(getResources().getDrawable(R.drawable.background_hijau));

            }

        } else {
            btnCode.setVisibility(View.GONE);
            txtWarn.setVisibility(View.VISIBLE);
            if (kat.equals("citcall")) {
                txtWarn.setText(getResources().getString(R.string.please_wait_phone));

            } else {
                txtWarn.setText(getResources().getString(R.string.please_wait_sms));
            }
            txtWarn.setTextColor(getResources().getColor(R.color.green_500));
            txtWarn.setBackground(getResources().getDrawable(R.drawable.background_hijau));
        }

        // The confirm button stays disabled until the pin is full.
        btnConfirm.setEnabled(false);

        // Refers to the same view as pvCode, and is final so the listeners below can read it.
        final PinView pinview = findViewById(R.id.pinView);
        pinview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A full pin both submits the code and enables the confirm button.
                // Each time the text reaches full length again, a new request and a new progress
                // timer start.
                if (s.length() == pinview.getItemCount()) {
                    // Reading pinview.getItemCount() on each change follows later changes to the
                    // pin length, for example to 6 after an "OK2" reply.
                    otp = s.toString();

                    validateCode(msisdn, String.valueOf(otp), username1, phone1);
                    btnConfirm.setEnabled(true);
                    btnConfirm.setBackground(getResources().getDrawable(R.drawable.selector_button));

                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits the current text; once the button has been enabled, the text may have
                // been shortened, and it is sent as it is.
                otp = pinview.getText().toString();

                validateCode(msisdn, String.valueOf(otp), username1, phone1);
            }
        });

        checkAndRequestPermissions();

    }

    /**
     * Asks the server to send a new code to the given number; the result arrives in
     * sendCodeCallback.
     */
    private void sendVerificationCode(String msisdn) {
        FormBody requestBody;
        FormBody.Builder formBuilder = new FormBody.Builder();

        formBuilder.add("msisdn", msisdn);

        requestBody = formBuilder.build();

        httpUtil.doPostFix(requestBody, "VerificationCodeServlet", sendCodeCallback);
    }

    /**
     * Shows a blocking progress dialog, then posts the number, code, username and old number to
     * the validation servlet; the reply goes to validateCallback.
     */
    private void validateCode(String msisdn, String code, String username, String phone) {
        FormBody requestBody;
        FormBody.Builder formBuilder = new FormBody.Builder();

        pdialog1.setMessage(getResources().getString(R.string.please_wait));
        pdialog1.setCancelable(false);
        pdialog1.setProgressStyle(pdialog1.STYLE_HORIZONTAL);
        // Blank number and percent formats hide the numeric labels, so the horizontal bar is drawn
        // without text.
        pdialog1.setProgressNumberFormat("");
        pdialog1.setProgressPercentFormat(new NumberFormat() {
            @Override
            public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
                return new StringBuffer();
            }

            @Override
            public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
                return new StringBuffer();
            }

            @Override
            public Number parse(String source, ParsePosition parsePosition) {
                return 0;
            }
        });
        // The dialog is shown before the progress is reset to zero, so a reused dialog starts from
        // an empty bar.
        pdialog1.show();
        pdialog1.setIndeterminate(false);
        pdialog1.setProgress(0);
        // Ticks once per second for ten seconds and only animates the bar; it has no effect on the
        // network request.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
                // The cast applies to the difference, and then integer division follows: at l =
                // 9000 progress is 2, at l = 5000 it is 10, and at l = 1000 it is 18.
                int progress = (int) (10000 - l) / 500;
                pdialog1.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // After ten seconds with no reply, the bar switches to an indeterminate spinner
                // until a callback dismisses the dialog.
                pdialog1.setIndeterminate(true);
            }
        }.start();

        Log.d("Seraphine", "msisdn = " + msisdn + "\n" +
                "username = " + username1 + "\n" +
                "phone = " + phone1);
        formBuilder.add("msisdn", msisdn);
        formBuilder.add("code", code);
        formBuilder.add("username", username);
        // The server receives the current phone as "old_msisdn" next to the new "msisdn".
        formBuilder.add("old_msisdn", phone);
        requestBody = formBuilder.build();

        httpUtil.doPostFix(requestBody, "ValidateCodeMsisdnServlet", validateCallback);
    }

    /**
     * OkHttp runs these methods off the main thread, so each branch posts its view and dialog work
     * through runOnUiThread.
     */
    okhttp3.Callback sendCodeCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, final IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pdialog.isShowing()) {
                        pdialog.dismiss();

                    }

                    // The no-network popup is built from its own layout; its OK button only closes
                    // the popup, and no retry is made.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    View promptView = layoutInflater.inflate(R.layout.popup_no_network, null);
                    builder.setView(promptView);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    Button btnOkay = promptView.findViewById(R.id.button_ok);
                    btnOkay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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

                // handleResponse may throw; any exception in this block ends in the catch below,
                // which shows the generic error.
                final ResponseHandlerBean resp = httpUtil.handleResponse(response);

                // An invalid response is treated as the sending limit being reached, and the
                // error_limit message is shown.
                if (resp.isValid()) {
                    if (resp.getMessage().equals("OK")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An "OK" reply with type "CALL" means the code comes by phone
                                // call; any other type is treated as an SMS.
                                if (resp.getType().equals("CALL")) {

                                    if (pdialog.isShowing()) {
                                        pdialog.dismiss();
                                    }

                                    Toast.makeText(context, getString(R.string.please_wait_phone), Toast.LENGTH_LONG).show();
                                } else {

                                    if (pdialog.isShowing()) {
                                        pdialog.dismiss();
                                    }

                                    Toast.makeText(context, getString(R.string.please_wait_sms), Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                    } else if (resp.getMessage().equals("OK2")) {

                        // "OK2" switches the screen to a six-digit SMS code, shows the resend
                        // button and restarts the countdown with showButton2.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (pdialog.isShowing()) {
                                    pdialog.dismiss();
                                }
                                btnCode.setVisibility(View.VISIBLE);
                                txtWarn.setVisibility(View.VISIBLE);
                                txtWarn.setText(getResources().getString(R.string.please_wait_sms));
                                txtWarn.setTextColor(getResources().getColor(R.color.green_500));
                                txtWarn.setBackground(getResources().getDrawable(R.drawable.background_hijau));
                                pvCode.setItemCount(6);

                                showButton2();
                            }
                        });

                    } else {

                        // Any other message from a valid response shows only the generic error
                        // toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (pdialog.isShowing()) {
                                    pdialog.dismiss();
                                }

                                Toast.makeText(getBaseContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pdialog.isShowing()) {
                                pdialog.dismiss();
                            }

                            Toast.makeText(getBaseContext(), getResources().getString(R.string.error_limit), Toast.LENGTH_LONG).show();
                        }
                    });

                }

            } catch (final Exception e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }

                        error(getResources().getString(R.string.error), false);
                    }
                });

            }
        }
    };

    /**
     * Handles the validation reply; the progress dialog pdialog1 is dismissed on every path.
     */
    okhttp3.Callback validateCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pdialog1.isShowing()) {
                        pdialog1.dismiss();
                    }
                    Toast.makeText(context, getString(R.string.failed_to_request), Toast.LENGTH_LONG).show();
                    error(getResources().getString(R.string.failed_to_request), false);
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                // Only a status of exactly "SUCCESS" counts as accepted; any other status is
                // reported as a wrong code.
                if (httpUtil.handleResponse4(response).getStatus().equals("SUCCESS")) {
                    // Saves the verified number under "phoneNumber" in the private "loginPref"
                    // preferences; apply() writes it in the background.
                    SharedPreferences loginpref = getSharedPreferences("loginPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = loginpref.edit();
                    editor1.putString("phoneNumber", msisdn);
                    editor1.apply();
                    // On this path the dialog is dismissed and nextPage runs directly on the
                    // callback thread, not through runOnUiThread.
                    if (pdialog1.isShowing()) {
                        pdialog1.dismiss();
                    }

                    nextPage();
                } else {
                    // A rejected code leaves the pin as it is, so the user can edit it, and a full
                    // pin submits again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pdialog1.isShowing()) {
                                pdialog1.dismiss();
                            }
                            error(getResources().getString(R.string.wrong_code), false);
                            Toast.makeText(context, getString(R.string.wrong_code), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            } catch (JSONException e) {
                if (pdialog1.isShowing()) {
                    pdialog1.dismiss();
                }
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        error(getResources().getString(R.string.error), false);
                    }
                });
            }
        }

    };

    /**
     * Collects each SMS permission not yet granted and asks for all of them in one system request
     * with request code 1. Returns true only when nothing is missing; onCreate ignores the result.
     */
    private boolean checkAndRequestPermissions() {
        int sendSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
        int receiveSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        int readSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);

        List<String> listPermissionNeeded = new ArrayList<>();
        if (receiveSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(Manifest.permission.RECEIVE_SMS);
        }

        if (readSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(Manifest.permission.READ_SMS);
        }

        if (sendSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(Manifest.permission.SEND_SMS);
        }

        if (!listPermissionNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionNeeded.toArray(new String[listPermissionNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        // Registered before super.onResume() and unregistered after super.onPause(), which pairs
        // with onPause so the receiver is never registered twice.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp"));
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        // Cancels the two-minute countdown so its callbacks do not touch views after the activity
        // is gone; the validation timer is not cancelled here.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows a message in the error banner, green when success is true and red otherwise. Every
     * call in this class passes false.
     */
    private void error(String message, Boolean success) {
        System.out.println("text error " + message);
        txtError.setVisibility(View.VISIBLE);
        if (success == true) {
            txtError.setText(message);
            txtError.setTextColor(getResources().getColor(R.color.green_500));
            txtError.setBackground(getResources().getDrawable(R.drawable.background_hijau));
        } else {
            // The red state hides the green waiting notice, so the two banners never show
            // together.
            txtWarn.setVisibility(View.GONE);
            txtError.setText(message);
            txtError.setTextColor(getResources().getColor(R.color.red_500));
            txtError.setBackground(getResources().getDrawable(R.drawable.background_error));
        }

    }

    /**
     * Starts the two-minute countdown whose end reveals the resend button. Each start replaces
     * resendTimer.
     */
    private void showButton() {
        resendTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long l) {
                tvCounter.setVisibility(View.VISIBLE);
                tvCounter.setTextColor(getResources().getColor(R.color.black54));
                // Remaining milliseconds become mm:ss: l = 95000 gives 95 seconds, shown as
                // "01:35".
                int seconds = (int) (l / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                if (kat.equals("citcall")) {
                    tvCounter.setText(getResources().getString(R.string.vp_phone) + String.format(" %02d", minutes) + ":" + String.format("%02d", seconds) + " " + getResources().getString(R.string.minutes));

                } else {
                    tvCounter.setText(getResources().getString(R.string.vp_sms) + String.format(" %02d", minutes) + ":" + String.format("%02d", seconds) + " " + getResources().getString(R.string.minutes));

                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the timer text and the notice give way to the resend
                // button, whose click listener is set only here.
                tvCounter.setVisibility(View.GONE);
                txtWarn.setVisibility(View.GONE);
                btnCode.setVisibility(View.VISIBLE);
                btnCode.setBackground(getResources().getDrawable(R.drawable.selector_button));
                btnCode.setTextColor(getResources().getColor(R.color.white));
                btnCode.setText(getResources().getString(R.string.send_code));
                btnCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A resend always asks for an SMS, so later countdown text uses the SMS
                        // wording even if the first code came by call.
                        kat = "sms";

                        sendVerificationCode(msisdn);
                        btnCode.setVisibility(View.GONE);
                        tvCounter.setVisibility(View.VISIBLE);
                        // Uses the same substring grouping as onCreate, with the label for the
                        // resend case.
                        textviewNumber.setText(getString(R.string.input_otp_change_a) + " +62 " + msisdn.substring(2, 5) + "-" + msisdn.substring(5, 9) + "-" + msisdn.substring(9));
                        txtWarn.setText(getResources().getString(R.string.please_wait_sms));
                        txtWarn.setVisibility(View.VISIBLE);
                        // Non-cancellable, so the user cannot act until sendCodeCallback dismisses
                        // it.
                        pdialog.setMessage(getResources().getString(R.string.please_wait));
                        pdialog.setCancelable(false);
                        pdialog.show();
                    }
                });
            }
        }.start();
    }

    /**
     * Same two-minute countdown, but its end shows the verification warning instead of a resend
     * button.
     */
    private void showButton2() {
        resendTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long l) {
                // Hides the resend button on every tick, so a button shown by an "OK2" reply
                // disappears within a second.
                btnCode.setVisibility(View.GONE);
                tvCounter.setVisibility(View.VISIBLE);
                tvCounter.setTextColor(getResources().getColor(R.color.black54));
                int seconds = (int) (l / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;

                if (kat.equals("citcall")) {
                    tvCounter.setText(getResources().getString(R.string.vp_phone) + String.format(" %02d", minutes) + ":" + String.format("%02d", seconds) + " " + getResources().getString(R.string.minutes));
                } else {
                    tvCounter.setText(getResources().getString(R.string.vp_sms) + String.format(" %02d", minutes) + ":" + String.format("%02d", seconds) + " " + getResources().getString(R.string.minutes));
                }
            }

            @Override
            public void onFinish() {
                tvCounter.setVisibility(View.GONE);
                txtWarn.setVisibility(View.GONE);
                // error() also hides the waiting notice, so only the red warning is left.
                error(getResources().getString(R.string.verification_warning), false);
            }
        }.start();
    }

    /**
     * Opens the conversation screen after a successful validation.
     */
    private void nextPage() {
        Intent intent = new Intent(context, StartConversationBaruActivity.class);
        // Starts the screen as a new task and clears the old one, so Back does not return to this
        // verification flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        // Replaces the default transition with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Back only closes this screen, the same as the wrong-number button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Left empty: this screen has nothing to refresh when the base class asks.
     */
    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }
}
