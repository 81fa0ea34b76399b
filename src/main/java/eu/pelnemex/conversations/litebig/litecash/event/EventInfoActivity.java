/*
 * Shows one event category passed in from the event list and offers two actions: sharing an
 * encrypted link to it, and moving on to the registration form. onCreate binds the layout and
 * toolbar, then getData reads login preferences and intent extras, setFindView looks up the two
 * buttons, and setInit wires them. The order matters because setInit reads eventKat and the views
 * filled by the earlier steps. Session extras pass through unchanged to EventFormActivity,
 * together with eventKat and dataUser.
 */
package eu.pelnemex.conversations.litebig.litecash.event;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityEventInfoBinding;
import eu.pelnemex.conversations.litebig.others.bean.GetDaftarEvent;
import eu.pelnemex.conversations.litebig.others.bean.GetEventKat;
import eu.pelnemex.conversations.litebig.others.crypto.AESCrypt;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

public class EventInfoActivity extends XmppActivity {
    private ActivityEventInfoBinding binding;

    private String idTmoney, idFusion, password, phone, username, balance, token, custName, timeLogin;
    private String email;

    private String idEvent;
    private String idPenyelenggara;
    /**
     * Package-private so DataUserCallback in this package can fill it from a server response; it
     * is forwarded as the "dataUser" extra and is still null if no response has filled it.
     */
    GetDaftarEvent dataUser;
    private ImageButton ibShare;
    private Button btnLanjut;

    private Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_info);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_event_info);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getData();
        setFindView();
        setInit();
    }

    private GetEventKat eventKat;

    private void setInit() {
        // Requires eventKat to be non-null, so the activity must be started with an "eventKat"
        // serializable extra, as EventListActivity does.
        setTitle(eventKat.getNama());

        ibShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AESCrypt aesCrypt = new AESCrypt();
                try{

                    // The event id is encrypted with AESCrypt and appended as the id_event query
                    // parameter of the shared text; any failure here, including in encryption, is
                    // logged and no share chooser opens.
                    String encrypted = aesCrypt.encrypt(eventKat.getIdData());
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "https://events.example/onevent?id_event="+encrypted);

                    activity.startActivity(Intent.createChooser(share, activity.getResources().getString(R.string.bagikan_dengan)));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        btnLanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same extra keys as EventListActivity, so both paths hand
                // EventFormActivity identically named values, with dataUser added here.
                Intent intent = new Intent(activity, EventFormActivity.class);
                intent.putExtra("idTmoney", idTmoney);
                intent.putExtra("idFusion", idFusion);
                intent.putExtra("password", password);
                intent.putExtra("balance", balance);
                intent.putExtra("custName",custName);
                intent.putExtra("timeLogin",timeLogin);
                intent.putExtra("token",token);
                intent.putExtra("eventKat",eventKat);
                intent.putExtra("dataUser",dataUser);
                startActivity(intent);
            }
        });
    }

    private void setFindView() {
        ibShare = findViewById(R.id.imageview_share);
        btnLanjut = findViewById(R.id.button_lanjut);
    }

    private void getData() {
        // A missing username or phone defaults to "Not Available"; a missing email defaults to
        // null.
        SharedPreferences sharedPreferences = getSharedPreferences("loginPref", MODE_PRIVATE);
        username = sharedPreferences.getString("username_sp", "Not Available");
        phone = sharedPreferences.getString("phoneNumber", "Not Available");
        email = sharedPreferences.getString("email", null);

        Bundle bundle = getIntent().getExtras();

        // Without extras, every session field and eventKat stay null.
        if (bundle != null){
            password = bundle.getString("password");
            balance = bundle.getString("balance");
            idTmoney = bundle.getString("idTmoney");
            idFusion = bundle.getString("idFusion");
            token = bundle.getString("token");
            timeLogin = bundle.getString("timeLogin");
            custName = bundle.getString("custName");
            eventKat = (GetEventKat) bundle.getSerializable("eventKat");

            // idEvent and idPenyelenggara are only derived when an event was passed.
            if (eventKat != null) {
                idEvent = eventKat.getIdData();
                idPenyelenggara = eventKat.getIdPenyelenggara();
            }
        }

    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }
}
