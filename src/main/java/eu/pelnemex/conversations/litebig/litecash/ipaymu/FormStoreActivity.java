/*
 * Collects payer name, phone and email for a donation or a KULBIG payment and submits them as a
 * store payment inquiry. getData reads the session id, the chosen payment method and whichever of
 * the donation or KULBIG models was passed, and sets the inherited data field to "DONASI" or
 * "KULBIG". initActionBar and inputTransaksiKeServer branch on that value, so getData must run
 * first. The button checks connectivity, validates input and posts the request; a successful
 * response opens RincianPembayaranActivity, and its result codes 1 and 2 are passed back to this
 * screen's caller.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityFormStoreBinding;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.DonasiModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.KulbigModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.MetodePembayaranModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.ConstorePayResponse;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormStoreActivity extends IPayActivity {

    private ActivityFormStoreBinding binding;
    private String sessionID;
    private MetodePembayaranModel metodePembayaranModel;
    private DonasiModel donasiModel;
    private KulbigModel kulbigModel;
    /**
     * Read from the login preferences, both defaulting to an empty string; myUsername is sent with
     * the request and myEmail fills the email field.
     */
    private String myUsername, myEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(activity,R.layout.activity_form_store);

        getData();
        initActionBar();
        initListener();
    }

    private void getData() {
        sessionID = getIntent().getStringExtra("sessionid");
        metodePembayaranModel = (MetodePembayaranModel) getIntent().getSerializableExtra("metodepembayaran");
        donasiModel = (DonasiModel) getIntent().getSerializableExtra("donasi");
        kulbigModel = (KulbigModel) getIntent().getSerializableExtra("kulbig");
        // The donation takes priority: when both models are passed, data becomes "DONASI".
        if (donasiModel != null) data = "DONASI";
        else if (kulbigModel != null) data = "KULBIG";
        SharedPreferences sharedPreferences = activity.getSharedPreferences("loginPref", MODE_PRIVATE);
         myUsername = sharedPreferences.getString("username_sp", "");
         myEmail = sharedPreferences.getString("email", "");

        // The email field is locked to the stored login email, so the empty and format checks in
        // inputValidation test that stored value.
        binding.edtEmail.setEnabled(false);
        binding.edtEmail.setText(myEmail);
    }

    private void initActionBar() {
        setSupportActionBar((Toolbar) binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            if (data.equals("DONASI"))
                actionBar.setTitle("DONASI");
            else if (data.equals("KULBIG"))
                actionBar.setTitle("KULBIG");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initListener() {
        binding.btnLanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cekConnection())
                    inputValidation();
                else
                    Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void inputValidation() {
        // Checks run in order and stop at the first failure with a single toast; only when all
        // pass is the request sent.
        if (binding.edtNama.getText().toString().trim().isEmpty()){
            Toast.makeText(context, "Nama belum diisi", Toast.LENGTH_SHORT).show();
        } else if (binding.edtHp.getText().toString().trim().isEmpty()){
            Toast.makeText(context, "Nomor Handphone belum diisi", Toast.LENGTH_SHORT).show();
        } else if (binding.edtEmail.getText().toString().trim().isEmpty()){
            Toast.makeText(context, "Email belum diisi", Toast.LENGTH_SHORT).show();
        } else if (!isEmailValid(binding.edtEmail.getText().toString().trim())) {
            Toast.makeText(context, "Email tidak valid", Toast.LENGTH_SHORT).show();
        } else {
            inputTransaksiKeServer();
        }
    }

    private void inputTransaksiKeServer() {
        showDialogY();
        String namaKegiatan = "";
        // Starting values: quantity and nominal are "1" and the other fields are empty strings;
        // the branches below overwrite them according to data.
        String jumlah = "1";
        String nominal = "1";
        String keteranganPtk = "";
        String codekeg = "";
        String subKeg = "";
        String foto = "";
        if (data.equals("DONASI")){
            namaKegiatan = donasiModel.getNamaDonasi();
            nominal = donasiModel.getNominal();
            // For donations, the foto parameter carries the donator value from DonasiModel; KULBIG
            // leaves foto and keteranganPtk empty.
            foto = donasiModel.getDonator();
            codekeg = donasiModel.getKodeTransaksi();
            keteranganPtk = donasiModel.getPesan();
            foto = donasiModel.getDonator();
            subKeg = "DONASI";
        } else if (data.equals("KULBIG")){
            namaKegiatan = kulbigModel.getNamaKulbig();
            nominal = kulbigModel.getNominal();
            codekeg = kulbigModel.getKodeTransaksi();
            subKeg = "KULBIG";
        }
        // Form values are trimmed before sending, matching what inputValidation checked.
        APIUtilities.getIPayAPI().inquiryStore(sessionID, metodePembayaranModel.getChannel(), binding.edtNama.getText().toString().trim(), binding.edtHp.getText().toString().trim(), binding.edtEmail.getText().toString().trim(), namaKegiatan, jumlah, myUsername, nominal, metodePembayaranModel.getKodeMetode(), keteranganPtk, codekeg, subKeg, foto).enqueue(new Callback<ConstorePayResponse>() {
            @Override
            public void onResponse(Call<ConstorePayResponse> call, Response<ConstorePayResponse> response) {
                // The progress dialog opened by showDialogY is closed first on every outcome,
                // success or failure.
                dismissDialogY();
                // Only HTTP 200 with a body moves on; any other status, or a null body, just
                // closes the dialog with no message.
                if (response.code() == 200){
                    if (response.body() != null){
                        Intent intent = new Intent(activity, RincianPembayaranActivity.class);
                        intent.putExtra("datastore", response.body());
                        intent.putExtra("sessionid", sessionID);
                        intent.putExtra("metodepembayaran", metodePembayaranModel);
                        intent.putExtra("donasi", donasiModel);
                        intent.putExtra("kulbig", kulbigModel);
                        // Request code 3 ties the returned result to onActivityResult below.
                        startActivityForResult(intent,3);
                    }
                }
            }

            @Override
            public void onFailure(Call<ConstorePayResponse> call, Throwable t) {
                dismissDialogY();
                t.printStackTrace();
                Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static boolean isEmailValid(String email) {
        String regExpn ="^[a-zA-Z0-9_+&*-]+(?:\\."+
                "[a-zA-Z0-9_+&*-]+)*@" +
                "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,7}$";

        Pattern pattern = Pattern.compile(regExpn);
        if(email == null)
            return false;
        return pattern.matcher(email).matches();
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 2 and 1 are copied into this activity's result and it finishes, so the
        // outcome travels one screen further back; any other code keeps this form open.
        if (requestCode == 3){
            if (resultCode == 2){
                setResult(2);
                finish();
            } else if (resultCode == 1){
                setResult(1);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
