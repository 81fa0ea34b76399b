/*
 * Loads the Kulbig category list from the server into a list shared with the list adapter, and
 * opens KulbigFormActivity for a tapped category. The form receives every extra this screen was
 * started with, plus the chosen category. The list starts empty and shows rows once getKategori's
 * callback has filled it in place.
 */
package eu.pelnemex.conversations.litebig.litecash.kulbig;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityKulbigListBinding;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemKulbig;
import eu.pelnemex.conversations.litebig.others.bean.DataClassKulbig;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Kulbig categories from getkatkulbig, one banner each. A tap opens the category's
 * registration and class list with the session extras.
 */
public class KulbigListActivity extends XmppActivity {
    private ActivityKulbigListBinding binding;
    /**
     * The adapter keeps this same list object, so it is only cleared and refilled, never replaced;
     * a new list here would leave the adapter showing the old rows.
     */
    private List<DataClassKulbig> kategoriList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_kulbig_list);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("KULBIG");

        // The adapter is attached to the still empty list before the request, so a tap can only
        // reach a row that getKategori has already loaded.
        binding.listKulbig.setAdapter(new ListItemKulbig(this, kategoriList));
        binding.listKulbig.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(KulbigListActivity.this, KulbigFormActivity.class);
                // Copies all extras of the starting intent (the session values) onto the form's
                // intent, so they travel one screen further.
                intent.putExtras(getIntent());
                intent.putExtra("kategori", kategoriList.get(position));
                startActivity(intent);
            }
        });
        getKategori();
    }

    private void getKategori() {
        // Every outcome must close this dialog, so each of the two callbacks calls dismissDialogY
        // first.
        showDialogY();
        APIUtilities.getKulbigAPI().getKategoriKulbig().enqueue(new Callback<List<DataClassKulbig>>() {
            @Override
            public void onResponse(Call<List<DataClassKulbig>> call, Response<List<DataClassKulbig>> response) {
                dismissDialogY();
                // A response without a body, as Retrofit gives for a non-2xx status, leaves the
                // current rows as they are and shows no message.
                if (response.body() != null) {
                    kategoriList.clear();
                    kategoriList.addAll(response.body());
                    ((ListItemKulbig) binding.listKulbig.getAdapter()).notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<DataClassKulbig>> call, Throwable t) {
                dismissDialogY();
                // On a network failure the earlier rows stay visible under the toast.
                Toast.makeText(KulbigListActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no menu selection ever reaches the superclass.
        return true;
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }
}
