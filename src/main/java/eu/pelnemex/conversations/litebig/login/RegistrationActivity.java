/*
 * Runs a sign-up form whose phone number arrives in the launching intent; the user adds a
 * username, email, birthday and gender, and must tick an awareness box. Text watchers check input
 * locally and ask the server, through asynchronous posts, whether the username or email is taken.
 * Local checks and most server replies end in enableButton, which rebuilds the button state from
 * the current field text, the emailSama flag and the checkbox. Submitting posts the form, and on
 * success the profile is saved to the "loginPref" preferences and EditAccountActivity is started
 * with a JID and password. A login intent triggers that same hand-off directly from onCreate.
 */
package eu.pelnemex.conversations.litebig.login;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.bean.UserDataBean;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.persistance.DatabaseBackend;
import eu.pelnemex.conversations.ui.EditAccountActivity;
import eu.pelnemex.conversations.ui.StartConversationActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends XmppActivity {

    /**
     * Field initializers run after the super constructor, so this already refers to the activity;
     * the network callbacks use it for their toasts.
     */
    Context context = this;
    LinearLayout lyUsername, lyEmail, lyBirthday;
    CheckBox cbAwareness;
    String msisdn, username, password, email, birthday, gender;
    Spinner spGender;
    private EditText edittext_phone, edittext_username, edittext_email, edittext_birthday;
    private TextView textError, textWarning1, textWarning2, textWarning3;
    private Button button;
    private boolean isUsernameTooShort;
    /**
     * One helper serves every request on this screen: registration, username checks and email
     * checks.
     */
    HttpUtil httpUtil = new HttpUtil();
    /**
     * Starts at the current date, then holds the last picked birthday, so reopening the dialog
     * begins from that date.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Set only by checkEmailCallback: true after an "EXIST" reply and false after "NOT_EXIST".
     * While true, enableButton keeps the submit button off whatever else is valid.
     */
    private Boolean emailSama = false;
    DatabaseBackend db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        db = DatabaseBackend.getInstance(context);

        // The extras must be present with a "noPhone" value; the phone formatting below
        // dereferences both.
        Bundle b = getIntent().getExtras();
        msisdn = b.getString("noPhone");
        username = b.getString("username");
        password = b.getString("password");
        Boolean login = b.getBoolean("login");
        email = b.getString("email");

        edittext_phone = (EditText) findViewById(R.id.edittext_phone);
        edittext_username = (EditText) findViewById(R.id.edittext_username);
        edittext_email = (EditText) findViewById(R.id.edittext_email);
        edittext_birthday = (EditText) findViewById(R.id.edittext_birthday);
        edittext_birthday.clearFocus();

        // ------------------- Tanggal ------------------------
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                // without adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                view.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
                // The visible field is rewritten from myCalendar, so the text always reflects the
                // last date chosen.
                updateLabel();
            }
        };

        edittext_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(RegistrationActivity.this, date, myCalendar.get(Calendar.YEAR), myCalendar
                        .get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                Date d = new Date();
                // Caps the picker at the current moment so a future birthday cannot be chosen.
                dialog.getDatePicker().setMaxDate(d.getTime());
                dialog.show();
                // Runs after show, so whatever still has focus loses the soft keyboard while the
                // dialog is open.
                hideSoftKeyboard();
            }
        });

        lyUsername = (LinearLayout) findViewById(R.id.garis_username);
        lyEmail = (LinearLayout) findViewById(R.id.garis_email);
        lyBirthday = (LinearLayout) findViewById(R.id.garis_birthday);

        spGender = (Spinner) findViewById(R.id.spinner_gender);

        textWarning1 = (TextView) findViewById(R.id.textWarning1);
        textWarning2 = (TextView) findViewById(R.id.textWarning2);
        textWarning3 = (TextView) findViewById(R.id.textWarning3);
        textError = (TextView) findViewById(R.id.textError);
        button = (Button) findViewById(R.id.button);
        // The button starts disabled; only enableButton turns it on once every rule passes.
        button.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(getResources().getDrawable(R.drawable.padat_off_round));
        }

        // cek awareness
        cbAwareness = (CheckBox) findViewById(R.id.checkbox_awareness_registration);
        // Both branches do the same thing: ticking or unticking re-runs enableButton, which reads
        // isChecked itself.
        cbAwareness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbAwareness.isChecked()) {
                    enableButton();
                } else {
                    enableButton();
                }
            }
        });

        // Spinner Gender

        List<String> spinnerArray = new ArrayList<String>();
        // Index 0 is a placeholder prompt; the click handler turns it into an empty gender.
        spinnerArray.add(getString(R.string.choose));
        spinnerArray.add(getString(R.string.male));
        spinnerArray.add(getString(R.string.female));


        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                getApplicationContext(), R.layout.spinner_item_black, spinnerArray); //selected item will look like a spinner set from XML
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_white);
        spGender.setAdapter(spinnerArrayAdapter);

        // Assumes msisdn has at least 9 characters and drops its first two before adding "+62 ".
        // For example "628123456789" gives "812", "3456" and "789", shown as "+62 812-3456-789".
        edittext_phone.setText("+62 "+msisdn.substring(2, 5)+"-"+msisdn.substring(5, 9)+"-"+msisdn.substring(9));

        // Login path: the profile is saved, a background profile fetch is started and the user
        // goes straight to EditAccountActivity. finish() does not end onCreate, so the listener
        // setup below still runs on the closing activity.
        if (login){
            SharedPreferences pref = getSharedPreferences("loginPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("phoneNumber", msisdn);
            editor.putString("email", email);
            editor.putString("username_sp", username);
            // birthday and gender have not been assigned from any field at this point;
            // getProfilData later overwrites these keys when its reply parses.
            editor.putString("birthday", birthday);
            editor.putString("gender", gender);
            editor.apply();

            getProfilData(username);

            final UserDataBean userDataBean = new UserDataBean();
            userDataBean.setUsername(username);
            userDataBean.setPassword(password);

            final Intent i = new Intent(this, EditAccountActivity.class);
            i.putExtra("force_register", false);
            i.putExtra("login", true);
            // The JID is the bare username with IPAddress.getDomain() appended directly, with no
            // separator added here.
            i.putExtra("jid", userDataBean.getUsername() + IPAddress.getDomain());
            Log.d("Login2", "jid = " +userDataBean.getUsername() + IPAddress.getDomain());
            i.putExtra("password", userDataBean.getPassword());
            i.putExtra("init", true);
            // Copies any invite data from this activity's own launching intent onto the hand-off
            // intent.
            addInviteUri(i);
            startActivity(i);
            finish();
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the fields again at click time instead of relying on values cached by the
                // watchers, so the posted data matches what is on screen.
                username = edittext_username.getText().toString();
                email = edittext_email.getText().toString();
                birthday = edittext_birthday.getText().toString();
                gender = spGender.getSelectedItem().toString();

                // The placeholder entry is compared as localized text, so choosing nothing posts
                // an empty gender.
                if (gender.equals(getString(R.string.choose))){
                     gender = "";
                }

                // The button can only be pressed while enableButton allowed it, so these values
                // have already passed the local username and email rules.
                sendUserData(msisdn, username, email, birthday, gender);
            }
        });

        // USERNAME
        textWarning1.setText(getResources().getString(R.string.username_desc));
        // Runs on every edit. Names shorter than 3 characters get a local message and no request;
        // longer names go to the server, whose reply may replace the warning later.
        edittext_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                username = edittext_username.getText().toString();

                // Clears the previous warning first, so a stale "used" or "failed" message from an
                // earlier name disappears while a new check is pending.
                textWarning1.setText(null);
                if (username.length() == 0) {
                    // isUsernameTooShort is true whenever the username is under 3 characters. The
                    // checkUsername callbacks test it, so a reply for older text cannot overwrite
                    // the local warning.
                    isUsernameTooShort = true;
                    textWarning1.setText(getResources().getString(R.string.username_desc));
                } else if (username.length() < 3) {
                    isUsernameTooShort = true;
                    textWarning1.setText(getResources().getString(R.string.username_kurang));
                } else {
                    isUsernameTooShort = false;
                    checkUsername(username);
                }

                enableButton();
            }
        });

        // The work is done in onTextChanged; afterTextChanged is left empty.
        edittext_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                email = edittext_email.getText().toString();
                Pattern emailPattern = Pattern.compile(
                        "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$",
                        Pattern.CASE_INSENSITIVE);

                // Only a non-empty, well-formed address is sent to the server, once per matching
                // keystroke. Empty or malformed text leaves emailSama as it was.
                if (!email.isEmpty()) {
                    if (emailPattern.matcher(email).find()) {
                        System.out.println("email yang dibandingkan = " + email);

                        checkEmail(email);
                    }
                }

                enableButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Locale.US keeps ASCII digits in the dd/MM/yyyy output; for example, 5 March 1990 becomes
     * "05/03/1990". This text is what the form posts as birthday.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        edittext_birthday.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Without a focused view there is no window token to pass, so nothing is hidden.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Rebuilds the whole button state from the current screen each time instead of tracking
     * changes, so calling it more often is harmless. Every rule that fails sets enabled to false,
     * and the last failing rule's message is the one left in textWarning2.
     */
    public void enableButton() {
        username = edittext_username.getText().toString();
        email = edittext_email.getText().toString();
        birthday = edittext_birthday.getText().toString();
        gender = spGender.getSelectedItem().toString();

        System.out.println("isi username = " + username + username.length() + "isi email = " + email + email.length());


        textWarning2.setText(null);
        // Sets the blue look first; on Jelly Bean and later the branches at the end replace it
        // with the right drawable, while older versions keep this one.
        button.setBackgroundResource(R.drawable.padat_biru_round);

        boolean enabled = true;

        // Username and email must both reach 3 characters before the username patterns run;
        // otherwise the button is off with no message.
        if (username.length() >= 3 && email.length() >= 3) {
            // Any character outside letters, digits, ".", "_" and "-" fails this pattern. A space
            // in "my name" is found and the button stays off.
            Pattern newPattern = Pattern.compile("[^a-z0-9._-]", Pattern.CASE_INSENSITIVE);
            Pattern newPattern2 = Pattern.compile("litebig", Pattern.CASE_INSENSITIVE);
            Pattern newPattern3 = Pattern.compile("litecash", Pattern.CASE_INSENSITIVE);
            Matcher m2 = newPattern2.matcher(username);
            Matcher m = newPattern.matcher(username);
            Matcher m3 = newPattern3.matcher(username);
            if (m.find()) {
                textWarning2.setText(getResources().getString(R.string.txt_username));
                enabled = false;
            }
            // These two checks run after the character check, so for "my litebig" their message
            // replaces the character warning.
            if (m2.find()) {
                textWarning2.setText(getResources().getString(R.string.txt_username2));
                enabled = false;
            }
            if (m3.find()) {
                textWarning2.setText(getResources().getString(R.string.txt_username2));
                enabled = false;
            }
        } else {
            System.out.println("masuk enabled false karena email");
            enabled = false;
        }

        // The email rule runs last, so an invalid address replaces any username message in
        // textWarning2.
        if (!email.isEmpty()) {
            Pattern emailPattern = Pattern.compile(
                    "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$",
                    Pattern.CASE_INSENSITIVE);
            if (!emailPattern.matcher(email).find()) {
                textWarning2.setText(getResources().getString(R.string.register_warn_email_2));
                enabled = false;
            }
        }
        // Reflects the last email-check reply received, which can belong to an earlier version of
        // the text.
        if (emailSama) {
            enabled = false;
        }

        if (!cbAwareness.isChecked()) {
            enabled = false;
        }

        this.button.setEnabled(enabled);
        if (!enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.button.setBackground(getResources().getDrawable(R.drawable.padat_off_round));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.button.setBackground(getResources().getDrawable(R.drawable.padat_biru_round));
            }
        }
    }

    /**
     * Fetches the user's profile on a new thread with a blocking OkHttp call and writes it into
     * "loginPref". It runs after onCreate's own apply of the same keys, so when the reply parses,
     * its values win for the keys both write.
     */
    public void getProfilData(String username) {

        OkHttpClient client = new OkHttpClient();

        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
        formBuilder.add("username", username);
        FormBody formBody = formBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullServletUrl() + "GetUserCheckServlet");
        builder.post(formBody);
        final Request request = builder.build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Response responses = client.newCall(request).execute();
                    String jsonData = responses.body().string();

                    // getString throws when a key is missing, so all five fields must be present
                    // or nothing is saved; the catch only prints the error.
                    JSONObject Jobject = new JSONObject(jsonData);
                    String email = Jobject.getString("email");
                    String fullName = Jobject.getString("fullname");
                    String birthday = Jobject.getString("birthday");
                    String gender = Jobject.getString("gender");
                    String noHp = Jobject.getString("msisdn");

                    // getSharedPreferences and apply are called from the worker thread here; apply
                    // writes to disk asynchronously.
                    SharedPreferences pref = getSharedPreferences("loginPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();

                    editor.putString("phoneNumber", noHp);
                    editor.putString("email", email);
                    editor.putString("username_sp", username);
                    editor.putString("fullname", fullName);
                    editor.putString("birthday", birthday);
                    editor.putString("gender", gender);
                    editor.apply();

                    System.out.println("Respon getProfilData di login = " + jsonData);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * The password is not a parameter; it comes from the field filled from the launching intent.
     * The parameters are sent under the server's field names, so tanggalLahir is posted as
     * "birthday".
     */
    private void sendUserData(String msisdn, String username, String email, String tanggalLahir, String gender) {
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
        formBuilder.add("msisdn", msisdn);
        formBuilder.add("username", username);
        formBuilder.add("email", email);
        formBuilder.add("password", password);
        formBuilder.add("gender", gender);
        formBuilder.add("birthday", tanggalLahir);

        FormBody formBody = formBuilder.build();
        httpUtil.doPost(formBody, "InsertUserDataServlet", sendUserDataCallback);
    }

    /**
     * Reveals the error banner and styles it red; it stays visible until the activity ends,
     * because nothing here hides it again.
     */
    private void error(String message) {
        System.out.println("text error " + message);
        textError.setVisibility(View.VISIBLE);
        textError.setText(message);
        textError.setTextColor(getResources().getColor(R.color.red800));
        textError.setBackground(getResources().getDrawable(R.drawable.background_error));
    }

    /**
     * Handles the registration reply. Any work that touches views or starts activities goes
     * through runOnUiThread.
     */
    Callback sendUserDataCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, getString(R.string.failed_to_request), Toast.LENGTH_LONG).show();
                    error(getResources().getString(R.string.failed_to_request));
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                final ResponseHandlerBean resp = httpUtil.handleResponse2(response);
                // On success the stored profile uses the field values captured at the last click,
                // then the same EditAccountActivity hand-off as the login path runs.
                if (resp.isValid()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            SharedPreferences pref = getSharedPreferences("loginPref", MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("phoneNumber", msisdn);
                            editor.putString("email", email);
                            editor.putString("username_sp", username);
                            editor.putString("birthday", birthday);
                            editor.putString("gender", gender);
                            editor.apply();

                            final UserDataBean userDataBean = new UserDataBean();
                            userDataBean.setUsername(username);
                            userDataBean.setPassword(password);

                            final Intent i = new Intent(RegistrationActivity.this, EditAccountActivity.class);
                            i.putExtra("force_register", false);
                            i.putExtra("login", true);
                            i.putExtra("jid", userDataBean.getUsername() + IPAddress.getDomain());
                            Log.d("Login2", "jid = " +userDataBean.getUsername() + IPAddress.getDomain());
                            i.putExtra("password", userDataBean.getPassword());
                            i.putExtra("init", true);
                            addInviteUri(i);
                            startActivity(i);
                            finish();
                        }
                    });
                }
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("msg respon "+resp.getMessage());
                            // One exact server message gets a localized used-username text; any
                            // other failure message is shown raw after "Failed : ".
                            if (resp.getMessage().toString().equals("username telah terdaftar")){
                                error(getResources().getString(R.string.warning_used_username2));
                            } else {
                                error("Failed : " + resp.getMessage());
                            }
                        }
                    });
                }

            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, getString(R.string.failed_to_user), Toast.LENGTH_LONG).show();
                        error(  getResources().getString(R.string.failed_to_user));
                    }
                });
            }
        }
    };

    /**
     * Posts the name to the server; the reply is handled by checkUsernameCallback, which can
     * arrive after the user has typed more.
     */
    private void checkUsername(String username) {
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
        formBuilder.add("username", username);
        FormBody formBody = formBuilder.build();
        httpUtil.doPost(formBody, "CheckUsernameServlet", checkUsernameCallback);
    }

    /**
     * Reads back the "username" value from the form this call actually sent, so a reply can be
     * matched to the text it was about. Returns null when the body is not a form or has no such
     * field, and null never equals the field text, so that reply is ignored.
     */
    private String sentUsername(Call call) {
        RequestBody body = call.request().body();
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            for (int i = 0; i < form.size(); i++) {
                if ("username".equals(form.name(i))) {
                    return form.value(i);
                }
            }
        }
        return null;
    }

    Callback checkUsernameCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed request does not override the local too-short message.
                    if (!isUsernameTooShort) {
                        textError.setVisibility(View.VISIBLE);
                        textError.setText(getString(R.string.failed_to_request));
                    }
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            try {
                final ResponseHandlerBean resp = httpUtil.handleResponse2(response);
                final String checked = sentUsername(call);
                // Only types "3001" and "7002" change the screen; any other type is ignored and
                // leaves the current warning in place.
                if (resp.getType().equals("3001")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both the flag and the text comparison must hold: a reply for "abc"
                            // is dropped if the field now reads "abcd" or has been cut below 3
                            // characters.
                            if (!isUsernameTooShort && edittext_username.getText().toString().equals(checked)) {
                                textWarning1.setText(getResources().getString(R.string.warning_used_username));
                                enableButton();
                            }
                        }
                    });
                } else if (resp.getType().equals("7002")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isUsernameTooShort && edittext_username.getText().toString().equals(checked)) {
                                textWarning1.setText(getResources().getString(R.string.username_failed));
                                enableButton();

                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Uses doPostRegis with a full URL, unlike the other requests, which pass only a servlet name
     * to doPost; its reply is read with handleRegis.
     */
    private void checkEmail(String email) {
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
        formBuilder.add("email", email);
        FormBody formBody = formBuilder.build();
        httpUtil.doPostRegis(formBody, IPAddress.getFullServletUrl() + "CheckEmailExist", checkEmailCallback);
    }

    Callback checkEmailCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // A failed email check shows the generic failure text but leaves emailSama and the
            // button as they were.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    textError.setVisibility(View.VISIBLE);
                    textError.setText(getString(R.string.failed_to_request));
                }
            });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            try {
                ResponseHandlerBean resp = httpUtil.handleRegis(response);
                final String status = resp.getStatus();
                // Statuses other than "NOT_EXIST" and "EXIST" change nothing, so emailSama keeps
                // its previous value.
                if (status.equals("NOT_EXIST")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textWarning3.setText("");
                            emailSama = false;
                            enableButton();
                        }
                    });
                } else if (status.equals("EXIST")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textWarning3.setText(getResources().getString(R.string.email_used));
                            emailSama = true;
                            enableButton();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Delegates to StartConversationActivity's static helper, passing both the new intent and this
     * screen's launching intent.
     */
    public void addInviteUri(Intent i){
        StartConversationActivity.addInviteUri(i, getIntent());
    }

    /**
     * Left empty, so UI refresh requests from the XmppActivity base do nothing on this screen.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Left empty; this screen does no work when the backend connects.
     */
    @Override
    public void onBackendConnected() {

    }


}
