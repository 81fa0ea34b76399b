/*
 * Shows a fixed Qurban result screen: it sets the toolbar as the action bar with an up arrow,
 * locks portrait and sets the "Qurban" title, reading no extras. Back and up both finish it.
 */
package eu.pelnemex.conversations.litebig.litecash.qurban;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityPembayaranQurbanBerhasilBinding;
import eu.pelnemex.conversations.ui.XmppActivity;

public class PembayaranQurbanBerhasilActivity extends XmppActivity {

    private ActivityPembayaranQurbanBerhasilBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pembayaran_qurban_berhasil);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_pembayaran_qurban_berhasil);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        configureActionBar(getSupportActionBar(),false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Qurban");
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
}
