/*
 * Runs the phone-number verification screen: it shows the number being verified, takes a code
 * typed into a PIN view or delivered by broadcast, posts it to ValidateCodeServlet and, on
 * success, opens RegistrationActivity with the account data from the reply. Intent extras
 * (kategori, max, tambahan) decide the starting state: a plain waiting message, a two-minute
 * countdown that ends in a resend button, or a countdown that ends in a warning. The isValidated
 * flag is shared by every submit path, so at most one validation request is in flight at a time. A
 * resend posts to VerificationCodeServlet, and its reply can switch the screen into the warning
 * countdown.
 */
package eu.pelnemex.conversations.litebig.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chaos.view.PinView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Every field is touched from the UI thread; network callbacks reach them through runOnUiThread,
 * except the isValidated reset at the start of onResponse.
 */
public class VerificationCodeActivity extends XmppActivity {
    Button btnConfirm, btnCode, btn_wrong_number;
    TextView tvCounter, textviewNumber;
    PinView chaosPvCode;
    HttpUtil httpUtil = new HttpUtil();
    /**
     * otp holds the last code submitted; msisdn, status, max, kat and tam are copied from the
     * launching intent in onCreate.
     */
    String number = "123", otp, msisdn, status, max, kat, tam;
    String username = "";
    /**
     * Replaced by the password from a valid ValidateCodeServlet reply before nextPage passes it
     * on.
     */
    String password = "123456";
    String email = "";
    /**
     * Set to false on an OK reply and true on an OK2 reply; nextPage forwards it as the login
     * extra.
     */
    Boolean login = false;
    /**
     * Kept as a field so the anonymous listeners and callbacks below can reach the activity, where
     * this would mean the inner class.
     */
    Context context = this;
    /**
     * True from the moment validateCode posts a request until a response or failure arrives; while
     * it is set, further validateCode calls return early.
     */
    private boolean isValidated = false;
    private TextView txtError, txtWarn;
    private ProgressDialog pdialog;
    /**
     * Holds whichever countdown showButton or showButton2 started, so onDestroy can cancel it.
     */
    private CountDownTimer resendTimer;

    /**
     * Reads the extras, picks the starting message and timer from max, tambahan and kategori,
     * wires the PIN view and buttons, then starts the SMS listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        pdialog = new ProgressDialog(this);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnCode = (Button) findViewById(R.id.count_button);
        tvCounter = (TextView) findViewById(R.id.tv_counter);
        textviewNumber = (TextView) findViewById(R.id.textview_number);
        btn_wrong_number = (Button) findViewById(R.id.wrong_number);
        // Returns to number entry with the current number filled in; finish removes this screen,
        // so it is not reached again with Back.
        btn_wrong_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SubmitNumberActivity.class);
                intent.putExtra("noPhone", msisdn);
                startActivity(intent);
                finish();
            }
        });
        txtError = (TextView) findViewById(R.id.textError);
        txtWarn = (TextView) findViewById(R.id.textWarn);
        chaosPvCode = (PinView) findViewById(R.id.chaosPinView);
        // The launching intent must carry extras, including a non-null kategori and noPhone,
        // because both are dereferenced below without checks.
        Bundle extras = getIntent().getExtras();
        msisdn = extras.getString("noPhone");
        status = extras.getString("status");
        max = extras.getString("max");
        kat = extras.getString("kategori");
        tam = extras.getString("tambahan");
        System.out.println("verification " + number);
        // The number must be at least 9 characters; the first two are dropped and the rest is
        // grouped after a +62 prefix, so 628123456789 shows as +62 812-3456-789.
        textviewNumber.setText(getString(R.string.text_verification) +" +62 " + msisdn.substring(2, 5) + "-" + msisdn.substring(5, 9) + "-" + msisdn.substring(9));
        // For a citcall delivery the heading uses the phone text and the PIN view takes exactly 6
        // digits.
        if (kat.equals("citcall")) {
            textviewNumber.setText(getResources().getString(R.string.text_verification_phone) +" +62 " + msisdn.substring(2, 5) + "-" + msisdn.substring(5, 9) + "-" + msisdn.substring(9));
            chaosPvCode.setItemCount(6);
        }
        tvCounter.setVisibility(View.GONE);
        // With max missing, or present but not true, the user sees the green waiting message; the
        // non-true case also starts the countdown that ends in a resend button. When max is true,
        // tambahan must be non-null: if it is true, only the red warning shows; otherwise a
        // countdown runs alongside the warning.
        if (max != null) {
            if (max.equals("true")) {
                if (tam.equals("true")) {
                    if (kat.equals("citcall")) {
                        error(getResources().getString(R.string.verification_warning), false);
                    } else {
                        error(getResources().getString(R.string.verification_warning), false);
                    }
                } else {
                    showButton2();
                    error(getResources().getString(R.string.verification_warning), false);
                }
            } else {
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
        // Confirm stays disabled until a full code has been typed.
        btnConfirm.setEnabled(false);
        this.chaosPvCode.addTextChangedListener(new TextWatcher() {

            // Once the trimmed text reaches 6 characters the code is submitted at once;
            // validateCode first disables Confirm, then it is enabled again here, while the
            // isValidated guard still blocks a second request until the reply.
            public void afterTextChanged(Editable s) {
                if (VerificationCodeActivity.this.chaosPvCode.getText().toString().trim().length() == 6) {
                    otp = chaosPvCode.getText().toString();
                    validateCode(msisdn, String.valueOf(otp));
                    btnConfirm.setEnabled(true);
                    btnConfirm.setBackground(getResources().getDrawable(R.drawable.selector_button));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Manual submit trims the entered text but does not check its length; the server reply
        // decides.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otp = chaosPvCode.getText().toString().trim();
                validateCode(msisdn, String.valueOf(otp));
            }
        });
        // The permission request result is not checked here; the screen continues whether or not
        // the SMS permissions are granted.
        checkAndRequestPermissions();
        smsRetriver();
        // Registers for the broadCastName action, whose message extra is treated as a code;
        // onDestroy unregisters it.
        registerReceiver(broadcastReceiver, new IntentFilter("broadCastName"));
        String codeVerification = extras.getString("codeVerification");
        if (codeVerification != null) {
            chaosPvCode.setText(String.valueOf(codeVerification));
            validateCode(msisdn, String.valueOf(otp));
        }
        chaosPvCode.setText("");
        chaosPvCode.requestFocus();
        // restartInput makes the input method reattach to the PIN view after it takes focus, so
        // the keyboard serves it straight away.
        InputMethodManager inpu = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        inpu.restartInput(chaosPvCode);
        // Returning false leaves every key event to the PIN view's default handling.
        chaosPvCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * Confirm is disabled even when the call returns early, so a duplicate submit never re-enables
     * it; only the callbacks do that.
     */
    private void validateCode(String msisdn, String code) {
        btnConfirm.setEnabled(false);
        if (isValidated) {
            return;
        }
        // Set before posting, so a broadcast code and a typed code arriving together produce one
        // request.
        isValidated = true;
        Log.d("Seraphine", "msisdn = " + msisdn);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("msisdn", msisdn);
        formBuilder.add("code", code);
        FormBody body = formBuilder.build();
        httpUtil.doPost(body, "ValidateCodeServlet", validateCallback);
    }

    /**
     * Handles the ValidateCodeServlet reply; every branch that needs the user to try again clears
     * isValidated and re-enables Confirm.
     */
    okhttp3.Callback validateCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // Network failure: the flag is cleared and Confirm re-enabled so the same code can be
            // resent, with both a toast and the red error line.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isValidated = false;
                    btnConfirm.setEnabled(true);
                    Toast.makeText(context, getString(R.string.failed_to_request), Toast.LENGTH_LONG).show();
                    error(getResources().getString(R.string.failed_to_request), false);
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            isValidated = false;
            try {
                // handleResponse3 may throw JSONException, which is caught below and shown as the
                // generic error.
                final ResponseHandlerBean resp = httpUtil.handleResponse3(response);
                Log.d("Login3", "respon = " + response.toString());
                // A valid reply always carries a password. OK marks a new account (login false);
                // OK2 marks an existing account and also supplies username and email. Either way
                // nextPage runs, and any other message still proceeds with the defaults.
                if (resp.isValid()) {
                    password = resp.getPassword();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (resp.getMessage().equals("OK")) {
                                login = false;
                            } else if (resp.getMessage().equals("OK2")) {
                                login = true;
                                username = resp.getUsername();
                                email = resp.getEmail();
                                System.out.println("username akun ini = " + username + "email akun ini = " + email);
                            }
                            nextPage();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnConfirm.setEnabled(true);
                            // Messages 3008 and 3006 both show the wrong-code text; any other
                            // message is shown as Error followed by the message.
                            if (resp.getMessage().equals("3008")) {
                                error(getResources().getString(R.string.wrong_code), false);
                                Toast.makeText(context, getString(R.string.wrong_code), Toast.LENGTH_SHORT).show();
                            } else if (resp.getMessage().equals("3006")) {
                                error(getResources().getString(R.string.wrong_code), false);
                                Toast.makeText(context, getString(R.string.wrong_code), Toast.LENGTH_SHORT).show();
                            } else {
                                error("Error " + resp.getMessage(), false);
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnConfirm.setEnabled(true);
                        error(getResources().getString(R.string.error), false);
                    }
                });
                e.printStackTrace();
            }
        }
    };

    /**
     * With status true the message is styled green; with false, the only value passed in this
     * class, the waiting line is hidden and the message is styled red.
     */
    private void error(String pesan, Boolean status) {
        System.out.println("text error "+pesan);
        Log.d("merahijo", "tipe = " + status + " " + pesan);
        txtError.setVisibility(View.VISIBLE);
        if (status) {
            txtError.setText(pesan);
            txtError.setTextColor(getResources().getColor(R.color.green_500));
            txtError.setBackground(getResources().getDrawable(R.drawable.background_hijau));
        } else {
            txtWarn.setVisibility(View.GONE);
            txtError.setText(pesan);
            txtError.setTextColor(getResources().getColor(R.color.red_500));
            txtError.setBackground(getResources().getDrawable(R.drawable.background_error));
        }
    }

    /**
     * Two-minute countdown with one-second ticks that ends in the warning text and shows no resend
     * button; btnCode is hidden on every tick, so the OK2 branch that shows it is overridden
     * within a second.
     */
    private void showButton2() {
        resendTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                btnCode.setVisibility(View.GONE);
                tvCounter.setVisibility(View.VISIBLE);
                tvCounter.setTextColor(getResources().getColor(R.color.black54));
                // The cast binds before the division; at 95000 ms left, timeSec is 95, giving
                // timeMin 1 and timeSec 35, shown as 01:35.
                int timeSec = (int) millisUntilFinished / 1000;
                int timeMin = timeSec / 60;
                timeSec = timeSec % 60;
                if (kat.equals("citcall")) {
                    tvCounter.setText(getResources().getString(R.string.vp_phone) + " " + String.format("%02d", timeMin) + ":" + String.format("%02d", timeSec) + " " + getResources().getString(R.string.minutes));
                } else {
                    tvCounter.setText(getResources().getString(R.string.vp_sms) + " " + String.format("%02d", timeMin) + ":" + String.format("%02d", timeSec) + " " + getResources().getString(R.string.minutes));
                }
            }

            // On finish, both the counter and the waiting line give way to the red warning.
            public void onFinish() {
                tvCounter.setVisibility(View.GONE);
                txtWarn.setVisibility(View.GONE);
                error(getResources().getString(R.string.verification_warning), false);
            }
        }.start();
    }

    /**
     * Same two-minute countdown, but on finish it reveals the resend button instead of a warning.
     */
    private void showButton() {
        resendTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvCounter.setVisibility(View.VISIBLE);
                tvCounter.setTextColor(getResources().getColor(R.color.black54));
                int timeSec = (int) millisUntilFinished / 1000;
                int timeMin = timeSec / 60;
                timeSec = timeSec % 60;
                if (kat.equals("citcall")) {
                    tvCounter.setText(getResources().getString(R.string.vp_phone) + " " + String.format("%02d", timeMin) + ":" + String.format("%02d", timeSec) + " " + getResources().getString(R.string.minutes));
                } else {
                    tvCounter.setText(getResources().getString(R.string.vp_sms) + " " + String.format("%02d", timeMin) + ":" + String.format("%02d", timeSec) + " " + getResources().getString(R.string.minutes));
                }
            }

            public void onFinish() {
                tvCounter.setVisibility(View.GONE);
                txtWarn.setVisibility(View.GONE);
                btnCode.setVisibility(View.VISIBLE);
                btnCode.setBackground(getResources().getDrawable(R.drawable.selector_button));
                btnCode.setTextColor(getResources().getColor(R.color.white));
                btnCode.setText(getResources().getString(R.string.send_code));
                // Resend always switches delivery to SMS, restores the SMS heading and shows a
                // non-cancelable progress dialog that sendCodeCallback dismisses on every outcome.
                btnCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        kat = "sms";
                        sendVerificationCode(msisdn);
                        btnCode.setVisibility(View.GONE);
                        txtError.setVisibility(View.GONE);
                        tvCounter.setVisibility(View.VISIBLE);
                        textviewNumber.setText(getString(R.string.text_verification) +" +62 " + msisdn.substring(2, 5) + "-" + msisdn.substring(5, 9) + "-" + msisdn.substring(9));
                        txtWarn.setText(getResources().getString(R.string.please_wait_sms));
                        pdialog.setMessage(getResources().getString(R.string.please_wait));
                        pdialog.setCancelable(false);
                        pdialog.show();
                    }
                });
            }
        }.start();
    }

    /**
     * The server receives the number with a leading plus sign, for example +628123456789.
     */
    private void sendVerificationCode(String msisdn) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("msisdn", "+" + msisdn);
        FormBody body = formBuilder.build();
        httpUtil.doPost(body, "VerificationCodeServlet", sendCodeCallback);
    }

    /**
     * Handles the VerificationCodeServlet reply; each path dismisses the progress dialog if it is
     * showing before updating the screen.
     */
    okhttp3.Callback sendCodeCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pdialog.isShowing()) {
                        pdialog.dismiss();
                    }
                    // Network failure shows the no-network popup, which its OK button closes.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final View view2 = LayoutInflater.from(context).inflate(R.layout.popup_no_network, null);
                    builder.setView(view2);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    Button btnok = (Button) view2.findViewById(R.id.button_ok);
                    btnok.setOnClickListener(new View.OnClickListener() {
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
                ResponseHandlerBean resp = httpUtil.handleResponse(response);
                if (resp.isValid()) {
                    // OK means a new code is on its way; the toast reflects the type, CALL for a
                    // phone call and anything else for an SMS.
                    if (resp.getMessage().equals("OK")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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
                                chaosPvCode.setItemCount(6);
                                showButton2();
                            }
                        });
                    } else {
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
            } catch (Exception e) {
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
     * Collects whichever of RECEIVE_SMS, READ_SMS and SEND_SMS is not yet granted and requests
     * them together with request code 1; returns true only when all three were already granted.
     */
    private boolean checkAndRequestPermissions() {
        int sendSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
        int receiveSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        int readSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (receiveSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }
        if (readSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (sendSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),1);
            return false;
        }

        return true;
    }

    /**
     * Starts the Play services SMS Retriever; both listeners only log, so a failure leaves manual
     * entry and the other broadcasts as the ways to get a code.
     */
    private void smsRetriver() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("verifikasisms", "OnSuccess Verifikasi SMS");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("verifikasisms", "OnSuccess Verifikasi Failed: " + e.getMessage());
            }
        });
    }

    /**
     * Hands the verification result to RegistrationActivity; finish keeps this screen out of the
     * back stack.
     */
    private void nextPage() {
        Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putExtra("noPhone", msisdn);
        intent.putExtra("login", login);
        intent.putExtra("username", username);
        intent.putExtra("password", password);
        intent.putExtra("email", email);
        startActivity(intent);
        finish();
    }

    /**
     * Setting the text fires the PIN watcher, which submits when the code has 6 characters; the
     * explicit validateCode that follows then returns at the isValidated guard. The intent must
     * carry extras, or getExtras returns null.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getExtras().getString("message");
            chaosPvCode.setText(code);
            validateCode(msisdn, String.valueOf(code));
        }
    };

    /**
     * The timer is cancelled so no tick or finish callback touches views after destruction; the
     * receiver registered in onCreate is released here.
     */
    @Override
    protected void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Overrides the XmppActivity refresh hook with no action.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Local receiver for the otp action; it is registered only between onResume and onPause.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("otp")) {
                final String message = intent.getStringExtra("message");
                // Each run of up to six digits is matched and the last match wins: for the message
                // abc 42 def 123456 the matches are 42 then 123456, so otp becomes 123456. If
                // nothing matches, otp keeps its previous value.
                Pattern p = Pattern.compile("[0-9]{1,6}");
                Matcher m = p.matcher(message);
                while (m.find()) {
                    m.group();
                    otp = m.group();
                }
                validateCode(msisdn, String.valueOf(otp));
            }
        }
    };

    /**
     * Registered before super.onResume and released in onPause, so local otp broadcasts are
     * handled only while the screen is in the foreground.
     */
    @Override
    public void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
                (receiver), new IntentFilter("otp"));
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Overrides the XmppActivity backend hook with no action; this screen works only over HTTP.
     */
    @Override
    public void onBackendConnected() {

    }

    /**
     * Back is ignored; the screen is left only through the wrong-number button or a successful
     * validation.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }
}
