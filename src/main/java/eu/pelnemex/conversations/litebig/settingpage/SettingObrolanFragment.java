package eu.pelnemex.conversations.litebig.settingpage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.service.ExportLogsService;

/**
 * The chat settings: messages, status, appearance and the connection. Exporting the chat history
 * asks for the storage permission first; the activity starts the export once it is granted.
 */
public class SettingObrolanFragment extends PreferenceFragment {

    static final int REQUEST_EXPORT_LOGS = 12551937;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_obrolan);
        findPreference("export_logs").setOnPreferenceClickListener(preference -> {
            Activity activity = getActivity();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                activity.startService(new Intent(activity, ExportLogsService.class));
            } else {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXPORT_LOGS);
            }
            return true;
        });
    }
}
