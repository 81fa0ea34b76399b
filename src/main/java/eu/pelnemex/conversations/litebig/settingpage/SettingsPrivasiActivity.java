/*
 * Hosts the privacy settings screen. It installs a preference fragment and, while started, reacts
 * to changes in the default shared preferences by reconfiguring the bound XMPP service or by
 * reporting phone/email visibility to a web servlet. For "show_number" and "show_email",
 * setSettingan sends the change when cekConnection finds a connected mobile or wifi network.
 * Otherwise the value waits in the "pendingChange" preferences file as a "ya" flag plus
 * "valuePhone"/"valueEmail". setSettingan posts on a new thread and writes "tidak" after a status
 * field is parsed. It writes the value back as pending when anything in the call throws.
 */
package eu.pelnemex.conversations.litebig.settingpage;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.application.LitebigApp;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.service.ExportLogsService;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;
import eu.pelnemex.conversations.xmpp.XmppConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Activity acting as its own preference listener; registration in onStart and removal in onStop
 * limit handling to the started state.
 */
public class SettingsPrivasiActivity extends XmppActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreate, either reused from the fragment manager or newly created, and read in
     * onStart to reach the "resource" preference.
     */
    private SettingPrivasiFragment mSettingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBarActivity.configureActionBar(getSupportActionBar());
        this.setTitle(getResources().getString(R.string.setting_privasi));

        // Tracker errors are caught and logged so analytics cannot prevent the screen from being
        // created.
        try {
            LitebigApp application = (LitebigApp) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Settings Privasi Activity");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Log.e("GoogleAnalytics", "Error submit tracker " + e);
        }

        // Reusing a fragment the manager already restored, and replacing only when it is missing
        // or of another class, prevents two settings fragments after recreate().
        FragmentManager fm = getFragmentManager();
        mSettingsFragment = (SettingPrivasiFragment) fm.findFragmentById(R.id.settings_content);
        if (mSettingsFragment == null || !mSettingsFragment.getClass().equals(SettingPrivasiFragment.class)) {
            mSettingsFragment = new SettingPrivasiFragment();
            fm.beginTransaction().replace(R.id.settings_content, mSettingsFragment).commit();
        }
        // Remembering the applied theme lets the "theme" preference branch compare against it
        // before deciding to recreate the activity.
        mTheme = findTheme();
        setTheme(mTheme);
        int b = getPrimaryBackgroundColor();
        getWindow().getDecorView().setBackgroundColor(b);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Matched by the unregister in onStop, so edits made while the screen is not started are
        // not reacted to here.
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        ListPreference resourcePreference = (ListPreference) mSettingsFragment.findPreference("resource");
        if (resourcePreference != null) {
            // Adds Build.MODEL at index 0 as both a visible entry and its stored value. With
            // entries [A, B] the list becomes [MODEL, A, B]. The contains guard keeps later
            // onStart calls from repeating it.
            ArrayList<CharSequence> entries = new ArrayList<>(Arrays.asList(resourcePreference.getEntries()));
            if (!entries.contains(Build.MODEL)) {
                entries.add(0, Build.MODEL);
                resourcePreference.setEntries(entries.toArray(new CharSequence[entries.size()]));
                resourcePreference.setEntryValues(entries.toArray(new CharSequence[entries.size()]));
            }
        }

        Intent locationIntent = new Intent("eu.pelnemex.conversations.location.request");
        locationIntent.resolveActivity(getPackageManager());

        Intent voicerecorderIntent = new Intent("android.provider.MediaStore.RECORD_SOUND");
        voicerecorderIntent.resolveActivity(getPackageManager());
    }

    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(this);
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Reconnects only enabled accounts, each in the background; disabled ones are skipped.
     */
    private void reconnectAccounts() {
        for (Account account : xmppConnectionService.getAccounts()) {
            if (account.isEnabled()) {
                xmppConnectionService.reconnectAccountInBackground(account);
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {

        // Changing any of these keys changes published presence, so each leads to
        // refreshAllPresences below.
        List<String> presenceKeys = Arrays.asList("confirm_messages",
                "dnd_on_silent_mode",
                "away_when_screen_off",
                "allow_message_correction",
                "treat_vibrate_as_silent",
                "last_activity");
        if (key.equals("resource")) {
            // Falls back to "mobile" when unset and lower-cases with Locale.US so the text does
            // not vary with the device language.
            String resource = sharedPreferences.getString("resource",
                    "mobile").toLowerCase(Locale.US);
            if (xmppConnectionServiceBound) {
                for (Account account : xmppConnectionService.getAccounts()) {
                    // The resource is applied to every account first; a reconnect follows only
                    // when setResource1 returns true and the account is enabled.
                    if (account.setResource1(resource) && account.isEnabled()) {
                        XmppConnection connection = account.getXmppConnection();
                        // Without a live connection the stream id reset is skipped but the account
                        // is still reconnected.
                        if (connection != null) {
                            connection.resetStreamId();
                        }
                        xmppConnectionService.reconnectAccountInBackground(account);
                    }
                }
            }
        } else if (key.equals("enable_foreground_service")) {
            xmppConnectionService.toggleForegroundService();
        } else if (presenceKeys.contains(key)) {
            if (xmppConnectionServiceBound) {
                // This key additionally switches the screen event receiver before the common
                // presence refresh.
                if (key.equals("away_when_screen_off")) {
                    xmppConnectionService.toggleScreenEventReceiver();
                }
                // Shown when any account uses PGP.
                if (!noAccountUsesPgp()) {
                    Toast.makeText(this, R.string.republish_pgp_keys, Toast.LENGTH_LONG).show();
                }
                xmppConnectionService.refreshAllPresences();
            }
        } else if (key.equals("dont_trust_system_cas")) {
            // Trust manager is refreshed first so the reconnects that follow use the new CA
            // preference.
            xmppConnectionService.updateMemorizingTrustmanager();
            reconnectAccounts();
        } else if (key.equals("use_tor")) {
            reconnectAccounts();
        } else if (key.equals("theme")) {
            int theme = findTheme();
            // Restarts only when the resolved theme differs from mTheme, so an unchanged value
            // causes no restart.
            if (this.mTheme != theme) {
                recreate();
            }
        } else if (key.equals("show_number")) {
            Log.d("Kestrel", "perubahan di show number " + sharedPreferences.getBoolean("show_number", false));
            // true sends or queues "1", false "0"; the phone flag and valuePhone carry the change
            // when offline.
            if (sharedPreferences.getBoolean("show_number", true)) {
                if (cekConnection()) {
                    setSettingan("phone", "1");
                } else {
                    // Queued form: "ya" means the phone setting is still to be sent, with
                    // valuePhone as its value.
                    SharedPreferences sp = getSharedPreferences("pendingChange", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("phone", "ya");
                    editor.putString("valuePhone", "1");
                    editor.apply();
                }
            } else {
                if (cekConnection()) {
                    setSettingan("phone", "0");
                } else {
                    SharedPreferences sp = getSharedPreferences("pendingChange", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("phone", "ya");
                    editor.putString("valuePhone", "0");
                    editor.apply();
                }
            }
        } else if (key.equals("show_email")) {
            Log.d("Kestrel", "perubahan di show email " + sharedPreferences.getBoolean("show_email", false));
            // Mirrors show_number using the "email" flag and "valueEmail".
            if (sharedPreferences.getBoolean("show_email", true)) {
                if (cekConnection()) {
                    setSettingan("email", "1");
                } else {
                    SharedPreferences sp = getSharedPreferences("pendingChange", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("email", "ya");
                    editor.putString("valueEmail", "1");
                    editor.apply();
                }
            } else {
                if (cekConnection()) {
                    setSettingan("email", "0");
                } else {
                    SharedPreferences sp = getSharedPreferences("pendingChange", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("email", "ya");
                    editor.putString("valueEmail", "0");
                    editor.apply();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // No result entries, as when the dialog is cancelled, means nothing happens.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Compares against the export-logs request code declared on
                // SettingObrolanFragment; a grant for any other code does nothing, while a denial
                // of any code shows the toast.
                if (requestCode == SettingObrolanFragment.REQUEST_EXPORT_LOGS) {
                    startExport();
                }
            } else {
                Toast.makeText(this, R.string.no_storage_permission,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startExport() {
        // Uses the application context to start ExportLogsService.
        Intent intent = new Intent(getApplicationContext(), ExportLogsService.class);
        startService(intent);
    }

    /**
     * Nothing on this screen depends on service state, so there is nothing to refresh.
     */
    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    /**
     * POSTs username (local part of the first account's JID), type and status to the
     * RenewUserDataSettingServlet URL. The blocking execute runs on a fresh thread because network
     * calls are not allowed on Android's main thread. Callers pass "phone" or "email" with "1" or
     * "0".
     */
    public void setSettingan(String type, String status) {
        OkHttpClient client = new OkHttpClient();
        Log.d("Kestrel", "nilai yang diubah = " + type + " bernilai " + status);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("username", xmppConnectionService.getAccounts().get(0).getJid().getLocal());
        formBuilder.add("type", type);
        formBuilder.add("status", status);
        FormBody body = formBuilder.build();
        final Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullServletUrl() + "RenewUserDataSettingServlet");
        builder.post(body);
        Request request = builder.build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Synchronous OkHttp call; it blocks this worker thread until the response or
                    // an exception arrives.
                    okhttp3.Response response = client.newCall(request).execute();
                    String responString = response.body().string();
                    System.out.println("Respon setStatus = " + responString);
                    JSONObject jsonResponse = new JSONObject(responString);
                    // A response without a "status" field throws here, so the catch block keeps
                    // the change pending.
                    String hasil = jsonResponse.getString("status");
                    // SUCCESS is only logged; the pending flag is set to "tidak" for any status
                    // that parsed.
                    if (hasil.equals("SUCCESS")) {
                        Log.d("Kestrel", "Berhasil update setting");
                    }

                    SharedPreferences sp = getSharedPreferences("pendingChange", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Types other than "phone" and "email" leave the editor empty before apply.
                    if (type.equals("phone")) {
                        editor.putString("phone", "tidak");
                    } else if (type.equals("email")) {
                        editor.putString("email", "tidak");
                    }
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any exception the attempted status is stored as pending with "ya", the
                    // same shape the offline path writes.
                    SharedPreferences sp = getSharedPreferences("pendingChange", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    if (type.equals("phone")) {
                        editor.putString("phone", "ya");
                        editor.putString("valuePhone", status);
                    } else if (type.equals("email")) {
                        editor.putString("email", "ya");
                        editor.putString("valueEmail", status);
                    }
                    editor.apply();
                }
            }
        }).start();

    }

    @Override
    public boolean cekConnection() {
        // Online means the mobile or wifi network reports CONNECTED; any other transport yields
        // false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // devices without a mobile or wifi radio return null here
        if ((mobileNetwork != null && mobileNetwork.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiNetwork != null && wifiNetwork.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        }
        return false;
    }

}
