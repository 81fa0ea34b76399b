/*
 * Prices the order as harga times the typed count plus one admin fee. Both values are fetched once
 * from getHargaQurban when the screen opens. Continue stays disabled until that price arrives, and
 * the total is recomputed on every edit of the count field. On continue, the name and count are
 * checked and the order and prices are written to SessionManager. The payment method screen is
 * then started with this screen's extras plus asal "form", and this screen finishes.
 */
package eu.pelnemex.conversations.litebig.litecash.qurban;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityQurbanBinding;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.GetResponHargaQurban;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.XmppActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Qurban order: the name of the one who offers it and how many animals, priced from
 * getHargaQurban. The order is kept in the session and the payment method is chosen next.
 * "asal" tells where it was opened from; coming back from the method choice ("method") refills
 * the form from the session.
 */
public class QurbanActivity extends XmppActivity {
    private ActivityQurbanBinding binding;
    /**
     * The activity itself, kept so the anonymous callbacks can use it as a Context.
     */
    private Context context = this;
    private EditText etNama, etJumlah;
    private TextView tvHarga, tvAdmin, tvTotal, tvError;
    private Button btnLanjut;
    /**
     * -1 marks the price as not yet loaded; updateTotal writes nothing until it is set.
     */
    private int harga = -1, admin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qurban);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Qurban");

        etNama = findViewById(R.id.edittext_namapengqurban);
        etJumlah = findViewById(R.id.edittext_jumlah);
        tvHarga = findViewById(R.id.text_harga);
        tvAdmin = findViewById(R.id.text_biayatransaksi);
        tvTotal = findViewById(R.id.text_total);
        tvError = findViewById(R.id.textError);
        btnLanjut = findViewById(R.id.button_lanjut);

        // Refilling the count here fires no total update, because the watcher is added below. The
        // total is drawn once the price arrives.
        if ("method".equals(getIntent().getStringExtra("asal"))) {
            etNama.setText(SessionManager.getPengqurbanName(context));
            etJumlah.setText(String.valueOf(SessionManager.getJumlahQurban(context)));
        }
        etJumlah.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTotal();
            }
        });
        btnLanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanjut();
            }
        });
        btnLanjut.setEnabled(false);
        getHarga();
    }

    private void getHarga() {
        showDialogY();
        APIUtilities.getAPIServices().getHargaQurban().enqueue(new Callback<GetResponHargaQurban>() {
            @Override
            public void onResponse(Call<GetResponHargaQurban> call, Response<GetResponHargaQurban> response) {
                dismissDialogY();
                // A null body, for example from an HTTP error, leaves the button disabled and
                // shows no message.
                if (response.body() != null) {
                    harga = Integer.parseInt(response.body().getHarga());
                    admin = Integer.parseInt(response.body().getAdmin());
                    tvHarga.setText(FormatUtility.formatRupiah("" + harga));
                    tvAdmin.setText(FormatUtility.formatRupiah("" + admin));
                    btnLanjut.setEnabled(true);
                    // Redraws the total for a count that was typed or refilled before the price
                    // came.
                    updateTotal();
                }
            }

            @Override
            public void onFailure(Call<GetResponHargaQurban> call, Throwable t) {
                dismissDialogY();
                Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The number of animals typed, or 0 when the field is empty or not a number.
     */
    private int getJumlah() {
        try {
            return Integer.parseInt(etJumlah.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void updateTotal() {
        if (harga >= 0) {
            // Example: harga 2500000, count 2 and admin 5000 give 5005000. An empty count shows
            // the admin fee alone.
            tvTotal.setText(FormatUtility.formatRupiah("" + (harga * getJumlah() + admin)));
        }
    }

    /**
     * Keeps the order in the session (no stage paid yet) and opens the payment method choice,
     * which reopens this form with asal "method" on back.
     */
    private void lanjut() {
        // The name is trimmed, so a name made only of spaces counts as empty.
        String nama = etNama.getText().toString().trim();
        if (nama.isEmpty()) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("Nama pengqurban belum diisi");
        } else if (getJumlah() < 1) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("Jumlah qurban minimal 1");
        } else {
            tvError.setVisibility(View.GONE);
            // Only the name, count, harga and admin carry form values here. The other arguments
            // are stored blank or false.
            SessionManager.saveQurbanData(context, nama, "", false, false, getJumlah(), harga, admin, "");
            Intent i = new Intent(context, MetodePembayaranQurbanActivity.class);
            // Copies all of this intent's extras first. The asal value set next overwrites the
            // copied one with "form".
            i.putExtras(getIntent());
            i.putExtra("asal", "form");
            startActivity(i);
            // The form is finished here, so it only comes back when the method screen reopens it.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up just closes the form. Any order already saved in the session is not cleared here.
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
