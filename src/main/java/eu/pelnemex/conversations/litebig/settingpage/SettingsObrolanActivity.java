/*
 * Hosts the chat settings screen. It installs a preference fragment, and between onStart and
 * onStop it listens to the default shared preferences, reacting to each changed key by
 * reconfiguring the bound XMPP service or by pushing phone/email visibility to a web servlet. The
 * "show_number" and "show_email" toggles go through setSettingan when cekConnection reports a
 * connected mobile or wifi network. Otherwise the wanted value is queued in the "pendingChange"
 * preferences file as a "ya" flag plus a "valuePhone"/"valueEmail" string. setSettingan runs its
 * HTTP call on a new thread. It marks the item "tidak" once a status field is parsed, or re-queues
 * the value if the call or parsing throws.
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
 * Activity that is also the preference change listener, so registration in onStart and removal in
 * onStop bound the window in which onSharedPreferenceChanged can fire.
 */
public class SettingsObrolanActivity extends XmppActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreate before onStart reads it, so onStart can look up the "resource" preference
     * without a null check on the fragment itself.
     */
    private SettingObrolanFragment mSettingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBarActivity.configureActionBar(getSupportActionBar());
        this.setTitle(getResources().getString(R.string.setting_obrolan));

        // Analytics failures are only logged, so a missing or broken tracker cannot stop the
        // settings screen from opening.
        try {
            LitebigApp application = (LitebigApp) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Settings Obrolan Activity");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Log.e("GoogleAnalytics", "Error submit tracker " + e);
        }

        // After a configuration change or recreate() the fragment manager may already hold the
        // fragment; it is reused and only replaced when absent or of another class, which avoids
        // stacking duplicate fragments.
        FragmentManager fm = getFragmentManager();
        mSettingsFragment = (SettingObrolanFragment) fm.findFragmentById(R.id.settings_content);
        if (mSettingsFragment == null || !mSettingsFragment.getClass().equals(SettingObrolanFragment.class)) {
            mSettingsFragment = new SettingObrolanFragment();
            fm.beginTransaction().replace(R.id.settings_content, mSettingsFragment).commit();
        }
        // The resolved theme is kept in mTheme so the "theme" branch of onSharedPreferenceChanged
        // can tell whether a restart is needed.
        mTheme = findTheme();
        setTheme(mTheme);
        int b = getPrimaryBackgroundColor();
        getWindow().getDecorView().setBackgroundColor(b);
    }


    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Paired with the unregister call in onStop; preference edits made while the activity is
        // stopped are not handled here.
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        ListPreference resourcePreference = (ListPreference) mSettingsFragment.findPreference("resource");
        if (resourcePreference != null) {
            // The device model is prepended as both entry and value so it can be picked as the
            // resource. For example, entries [A, B] become [MODEL, A, B]. The contains check stops
            // repeated onStart calls from adding it twice.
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
     * Queues a background reconnect for each enabled account; disabled accounts are skipped and
     * left untouched.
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

        // Keys whose change alters what is advertised in presence; any of them triggers a presence
        // refresh below.
        List<String> presenceKeys = Arrays.asList("confirm_messages",
                "dnd_on_silent_mode",
                "away_when_screen_off",
                "allow_message_correction",
                "treat_vibrate_as_silent",
                "last_activity");
        if (key.equals("resource")) {
            // Lower-casing with Locale.US keeps the result independent of the device language; a
            // missing value falls back to "mobile".
            String resource = sharedPreferences.getString("resource",
                    "mobile").toLowerCase(Locale.US);
            if (xmppConnectionServiceBound) {
                for (Account account : xmppConnectionService.getAccounts()) {
                    // setResource1 runs for every account because it is evaluated first; only
                    // accounts where it returns true and that are enabled get reconnected.
                    if (account.setResource1(resource) && account.isEnabled()) {
                        XmppConnection connection = account.getXmppConnection();
                        // An account without a live connection still gets the background
                        // reconnect; only the stream id reset is skipped.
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
                // Only this key also needs the screen event receiver switched, besides the shared
                // presence refresh.
                if (key.equals("away_when_screen_off")) {
                    xmppConnectionService.toggleScreenEventReceiver();
                }
                // The toast appears when at least one account uses PGP.
                if (!noAccountUsesPgp()) {
                    Toast.makeText(this, R.string.republish_pgp_keys, Toast.LENGTH_LONG).show();
                }
                xmppConnectionService.refreshAllPresences();
            }
        } else if (key.equals("dont_trust_system_cas")) {
            // The trust manager is updated before reconnecting, so the new connections are made
            // with the changed CA setting.
            xmppConnectionService.updateMemorizingTrustmanager();
            reconnectAccounts();
        } else if (key.equals("use_tor")) {
            reconnectAccounts();
        } else if (key.equals("theme")) {
            // recreate() only runs when the theme actually differs from the one applied in
            // onCreate, avoiding a needless restart on an unchanged value.
            int theme = findTheme();
            if (this.mTheme != theme) {
                recreate();
            }
        } else if (key.equals("show_number")) {
            // true maps to "1" and false to "0"; the same value is either sent now or queued in
            // "pendingChange" for later.
            if (sharedPreferences.getBoolean("show_number", true)) {
                if (cekConnection()) {
                    setSettingan("phone", "1");
                } else {
                    // Offline case: "ya" marks the phone setting as still to be sent, and
                    // valuePhone holds the value to send.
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
            // Same scheme as show_number, writing the "email" flag and "valueEmail" instead.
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
        // An empty result array, as when the request is cancelled, is ignored without a toast.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the export-logs request code starts an export; a denial of any request
                // shows the storage permission toast.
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
        // Started with the application context, so the service start is not tied to this activity
        // instance.
        Intent intent = new Intent(getApplicationContext(), ExportLogsService.class);
        startService(intent);
    }

    /**
     * No view state depends on the service here, so there is nothing to refresh.
     */
    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    /**
     * Builds a form of username (local part of the first account's JID), type and status, then
     * POSTs it to the RenewUserDataSettingServlet URL. The blocking call runs on a new thread
     * because Android rejects network access on the main thread. Type is "phone" or "email" and
     * status "1" or "0" as passed by onSharedPreferenceChanged.
     */
    public void setSettingan(String type, String status) {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("username", xmppConnectionService.getAccounts().get(0).getJid().getLocal());
        formBuilder.add("type", type);
        formBuilder.add("status", status);
        FormBody body = formBuilder.build();
        final Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullServletUrl() + "RenewUserDataSettingServlet");
        builder.post(body);
        Request request = builder.build();

        // The thread outlives nothing it needs to report back; results are recorded only in the
        // "pendingChange" preferences.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    okhttp3.Response response = client.newCall(request).execute();
                    String responString = response.body().string();
                    System.out.println("Respon setStatus = " + responString);
                    JSONObject jsonResponse = new JSONObject(responString);
                    // getString throws if the response has no "status" field, which sends control
                    // to the catch block and keeps the change queued.
                    String hasil = jsonResponse.getString("status");
                    // Only logged on SUCCESS; the item is marked "tidak" below for any parsed
                    // status value.
                    if (hasil.equals("SUCCESS")) {
                        Log.d("Kestrel", "Berhasil update setting");
                    }
                    SharedPreferences sp = getSharedPreferences("pendingChange", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // A type other than "phone" or "email" writes nothing, and apply then commits
                    // an empty edit.
                    if (type.equals("phone")) {
                        editor.putString("phone", "tidak");
                    } else if (type.equals("email")) {
                        editor.putString("email", "tidak");
                    }
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure (network, empty body, non-JSON text) stores "ya" plus the
                    // attempted status, matching what the offline branch in
                    // onSharedPreferenceChanged writes.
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
        // Counts the device as online when the mobile or wifi network reports CONNECTED; other
        // transports are not checked, so they return false.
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
