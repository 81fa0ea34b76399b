/*
 * Shows two Qurban payment steps whose icons and clicks depend on SessionManager flags. onCreate
 * copies the session extras into fields, finds the views, colours each icon green_400 when its
 * step is flagged done and grey_400 otherwise, then wires the two rows. Step one opens
 * DetailQurbanActivity with asal "pertama" until isPembayaranPertama is true, then opens
 * PembayaranQurbanBerhasilActivity. Step two opens DetailQurbanActivity with asal "kedua" only
 * after step one is flagged; before that it shows a toast.
 */
package eu.pelnemex.conversations.litebig.litecash.qurban;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityPembayaranLitecashQurbanBinding;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.XmppActivity;

public class PembayaranLitecashQurbanActivity extends XmppActivity {

    private Context context = this;

    private ActivityPembayaranLitecashQurbanBinding binding;
    private ImageView ivPembayaran1,ivPembayaran2;
    private RelativeLayout rlPembayaran1,rlPembayaran2;
    /**
     * Filled by getExtras and forwarded by detailqurban, except password, which is sent empty.
     */
    private String agenID, password, saldo, msisdn
            ,idTmoney, idFusion
            ,token, timeLogin
            ,custName, noPhoneUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pembayaran_litecash_qurban);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_pembayaran_litecash_qurban);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        configureActionBar(getSupportActionBar(),false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Qurban");

        // getExtras runs first because detailqurban sends these fields; the views must be found
        // before setContent and setAction use them.
        getExtras();
        setFindView();
        setContent();
        setAction();
    }

    private void setAction() {
        rlPembayaran1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the first flag is set, this row opens the result screen, which receives no
                // extras.
                if(SessionManager.isPembayaranPertama(context)){
                    Intent i = new Intent(context,PembayaranQurbanBerhasilActivity.class);
                    startActivity(i);
                }else detailqurban("pertama");
            }
        });

        rlPembayaran2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step two depends only on the first flag; isPembayaranKedua affects just the icon
                // colour.
                if(SessionManager.isPembayaranPertama(context)){
                    detailqurban("kedua");
                }else {
                    Toast.makeText(context, "Silahkan melakukan pembayaran 1 terlebih dahulu", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setContent() {
        // Colours are set once in onCreate, so returning from a later screen does not update them.
        if(SessionManager.isPembayaranPertama(context)){
            ivPembayaran1.setBackgroundColor(getResources().getColor(R.color.green_400));
        }else {
            ivPembayaran1.setBackgroundColor(getResources().getColor(R.color.grey_400));
        }

        if(SessionManager.isPembayaranKedua(context)){
            ivPembayaran2.setBackgroundColor(getResources().getColor(R.color.green_400));
        }else {
            ivPembayaran2.setBackgroundColor(getResources().getColor(R.color.grey_400));
        }
    }

    private void setFindView() {
        ivPembayaran1 = findViewById(R.id.image_pembayaran_1);
        ivPembayaran2 = findViewById(R.id.image_pembayaran_2);
        rlPembayaran1 = findViewById(R.id.relo_pembayaran1);
        rlPembayaran2 = findViewById(R.id.relo_pembayaran2);
    }

    private void getExtras() {
        // Assumes extras are present; a missing key leaves its field null.
        Bundle bundle = getIntent().getExtras();
        agenID = bundle.getString("agenID");
        password = bundle.getString("password");
        saldo = bundle.getString("balance");
        msisdn = bundle.getString("msisdn");
        idTmoney = bundle.getString("idTmoney");
        idFusion = bundle.getString("idFusion");
        token = bundle.getString("token");
        timeLogin = bundle.getString("timeLogin");
        custName = bundle.getString("custName");
        noPhoneUser = bundle.getString("noPhoneUser");
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so the superclass never handles menu selections.
        return true;
    }

    private void detailqurban(String asal){
        Intent i = new Intent(context,DetailQurbanActivity.class);
        i.putExtra("agenID",agenID);
        i.putExtra("password","");
        i.putExtra("balance",saldo);
        i.putExtra("msisdn",msisdn);
        i.putExtra("idTmoney",idTmoney);
        i.putExtra("idFusion",idFusion);
        i.putExtra("token",token);
        i.putExtra("timeLogin",timeLogin);
        i.putExtra("custName",custName);
        i.putExtra("noPhoneUser",noPhoneUser);
        // Tells DetailQurbanActivity which step was chosen: "pertama" or "kedua".
        i.putExtra("asal",asal);
        startActivity(i);
    }
}
