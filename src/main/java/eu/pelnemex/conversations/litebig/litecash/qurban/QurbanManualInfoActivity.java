/*
 * Reads the qurban kept by SessionManager and shows the payer name, the transfer account and the
 * amount due, and lets the user copy the account number. Nothing is fetched from the network:
 * every figure comes from the session as it stands when the screen is created. The confirm button
 * forwards the incoming extras unchanged to QurbanManualPembayaranActivity and finishes, so this
 * screen is skipped on the way back.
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
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityQurbanManualInfoBinding;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.XmppActivity;

/**
 * How to pay the qurban kept in the session by bank transfer: the account, the whole amount
 * (price times number of animals, plus the fee), then on to the transfer confirmation form.
 */
public class QurbanManualInfoActivity extends XmppActivity {
    /**
     * The transfer account, the same as the other manual transfers of LiteCash.
     */
    private static final String BANK = "BCA";
    /**
     * Kept apart from the bank so the copy action puts only the number on the clipboard, without
     * the bank prefix shown in the label.
     */
    private static final String NO_REKENING = "523-529-8080";

    private ActivityQurbanManualInfoBinding binding;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qurban_manual_info);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Qurban");

        // The fee is added once per order, not per animal: price 2,500,000 with count 2 and fee
        // 5,000 gives 5,005,000. Being int arithmetic, a product above Integer.MAX_VALUE would
        // wrap around.
        int total = SessionManager.getHargaQurban(context) * SessionManager.getJumlahQurban(context) + SessionManager.getBiayaAdmin(context);
        ((TextView) findViewById(R.id.textview_name)).setText("Qurban atas nama " + SessionManager.getPengqurbanName(context));
        ((TextView) findViewById(R.id.textview_rekening)).setText(BANK + " " + NO_REKENING);
        ((TextView) findViewById(R.id.textview_biaya)).setText(FormatUtility.formatRupiah("" + total));
        findViewById(R.id.text_copyrekening).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown only when the clipboard helper returns true.
                if (copyTextToClipboard(NO_REKENING, R.string.message)) {
                    Toast.makeText(context, "Rekening telah disalin", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.button_konfirmasi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, QurbanManualPembayaranActivity.class);
                // Only the incoming extras travel on; the total computed above is not added to the
                // intent.
                i.putExtras(getIntent());
                startActivity(i);
                // Finishing here means backing out of the confirmation form does not return to
                // these instructions.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen; every item is reported as handled whatever its id.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }
}
