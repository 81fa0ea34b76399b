package eu.pelnemex.conversations.litebig.contact;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

/**
 * What changing the phone number means, before ChangePhoneNumberActivity asks for the new one.
 * Takes "email", "phone" (e.g. "628…") and "username", or else the logged-in user's from loginPref.
 */
public class ChangeNumberInformationActivity extends XmppActivity {

    private String email, phone, username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_number_information);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBarActivity.configureActionBar(getSupportActionBar());
        setTitle(R.string.change_number_title);

        SharedPreferences login = getSharedPreferences("loginPref", MODE_PRIVATE);
        email = extraOr("email", login.getString("email", ""));
        phone = extraOr("phone", login.getString("phoneNumber", ""));
        username = extraOr("username", login.getString("username_sp", ""));
        ((TextView) findViewById(R.id.textview_number)).setText(phone.isEmpty() ? "" : "+" + phone);

        findViewById(R.id.button_next).setEnabled(phone.length() > 2);
        findViewById(R.id.button_next).setOnClickListener(v -> {
            Intent intent = new Intent(this, ChangePhoneNumberActivity.class);
            intent.putExtra("email", email);
            intent.putExtra("phone", phone);
            intent.putExtra("phoneToShow", "+" + phone);
            intent.putExtra("username", username);
            startActivity(intent);
            finish();
        });
    }

    private String extraOr(String key, String fallback) {
        String value = getIntent().getStringExtra(key);
        return value != null ? value : fallback == null ? "" : fallback;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackendConnected() {
    }

    @Override
    protected void refreshUiReal() {
    }
}
