/*
 * Collects a shipping recipient's name, phone, postal code and street address, plus a province,
 * city and district chosen from three chained spinners, and posts them to a sender servlet. On
 * create it reads login values from shared preferences and binds each spinner to a list. It then
 * starts two independent requests: one for the saved record (action "get") and one for the
 * province list. Choosing a province loads its cities, and choosing a city loads its districts.
 * After each list load, updateAlamat re-selects the saved record's names while isUpdateAlamat is
 * true. Saving sends action "set" and closes with RESULT_OK when the status is SUCCESS.
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.widget.CustomSelectionSpinner;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Kecamatan;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Kota;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProvinceResponse;
import eu.pelnemex.conversations.litebig.sociocommerce.model.Provinsi;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ServletResp2;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SocioCommercePenerimaActivity extends XmppActivity {

    private EditText edtNama, edtPhone, edtKodePos, edtAlamat;
    private TextView txtError;
    private Button btnSave;
    /**
     * Captures the activity once, so toasts and adapters created inside anonymous listeners and
     * Retrofit callbacks get this activity rather than the inner object that a plain this would
     * mean there.
     */
    private Context context = this;
    /**
     * username comes from the "username_sp" preference and keys every servlet call; it stays null
     * when that preference is absent.
     */
    private String username, email, phone;
    private CustomSelectionSpinner spinProvinsi, spinKota, spinKecamatan;
    /**
     * Each adapter wraps its list object directly, so loads must clear and refill the same list
     * and then notify; assigning a new list would leave the spinner showing the old one.
     */
    ArrayAdapter<Provinsi> provinceAdapter;
    List<Kota> cityList = new ArrayList<>();
    List<Provinsi> provinceList = new ArrayList<>();
    ArrayAdapter<Kecamatan> kecamatanAdapter;
    ArrayAdapter<Kota> cityAdapter;
    List<Kecamatan> kecamatanList = new ArrayList<>();
    /**
     * The first three hold display names, either from the saved record or from the latest spinner
     * pick; codeOrigin holds the district code and is set only by a district selection.
     */
    private String provinsi, kota, kecamatan, codeOrigin;
    /**
     * Non-null only after the "get" call returned status SUCCESS; the district callback uses it to
     * decide when to stop restoring.
     */
    private ServletResp2 dataPengirim;
    private String from;
    /**
     * Starts true so list loads re-apply the saved names; the district callback clears it.
     */
    private boolean isUpdateAlamat = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before initView and initListener use them, username
        // is read before the requests send it, and initSpinner creates the adapters that the async
        // callbacks later notify.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socio_commerce_penerima);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        bindingView();
        getData();
        initView();
        initListener();
        getDataFromAPI();
        getProvinsiFromAPI();
    }

    private void bindingView() {
        edtNama = findViewById(R.id.edtNama);
        edtPhone = findViewById(R.id.edtPhone);
        edtKodePos = findViewById(R.id.edtKodePos);
        edtAlamat = findViewById(R.id.edtAlamat);
        txtError = findViewById(R.id.txtError);
        btnSave = findViewById(R.id.btnSave);
        spinProvinsi = findViewById(R.id.spinProvinsi);
        spinKota = findViewById(R.id.spinKota);
        spinKecamatan = findViewById(R.id.spinKecamatan);
    }

    private void getData() {
        SharedPreferences sp = this.getSharedPreferences("loginPref", MODE_PRIVATE);
        email = sp.getString("email", null);
        phone = sp.getString("phoneNumber", null);
        username = sp.getString("username_sp", null);
        // from is null when the launching intent has no "from" extra; onBackPressed treats that
        // like any value other than "button".
        from = getIntent().getStringExtra("from");
    }

    private void initView() {
        txtError.setVisibility(View.GONE);
        initActionBar();
        initSpinner();
    }

    private void initSpinner() {
        // The spinner shows each item's toString(), and the listeners and index lookups compare
        // against that same text.
        provinceAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, provinceList);

        provinceAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spinProvinsi.setAdapter(provinceAdapter);

        cityAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, cityList);

        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinKota.setAdapter(cityAdapter);

        kecamatanAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, kecamatanList);

        kecamatanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinKecamatan.setAdapter(kecamatanAdapter);
    }

    private void initActionBar() {
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ab.setTitle("Alamat Penerima");
        }
    }

    private void initListener() {
        spinProvinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This also fires when updateAlamat calls setSelection, so restoring a saved
                // province sets provinsi from the picked item and starts a fresh city request,
                // which cascades down to districts.
                provinsi = adapterView.getItemAtPosition(i).toString();
                getKotaFromAPI(provinsi);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinKota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("checkKota", "onItemSelected: ");
                kota = adapterView.getItemAtPosition(i).toString();
                getKecamatanFromApi(kota);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Log.d("checkKota", "onNothingSelected: ");
            }
        });

        spinKecamatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // District items are read as Kecamatan objects rather than as text, because the
                // save needs both the name and its code.
                Kecamatan model = (Kecamatan) adapterView.getItemAtPosition(i);
                kecamatan = model.getKecamatan();
                codeOrigin = model.getKode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless validation passes; a failed check shows its own toast.
                if (checkFormValidation()) {
                    saveDataPengirimToDB();
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears at a time.
     * Values are trimmed, so a name that is only spaces counts as empty. The location check only
     * tests for null, which a saved record or any spinner pick satisfies.
     */
    private boolean checkFormValidation() {
        if (edtNama.getText().toString().trim().equals("")) {
            Toast.makeText(context, "Masukkan Nama Penerima", Toast.LENGTH_SHORT).show();
            return false;
        } else if (edtPhone.getText().toString().trim().equals("")) {
            Toast.makeText(context, "Masukkan No. HP Penerima", Toast.LENGTH_SHORT).show();
            return false;
        } else if (edtAlamat.getText().toString().trim().equals("")) {
            Toast.makeText(context, "Masukkan Alamat Penerima", Toast.LENGTH_SHORT).show();
            return false;
        } else if (edtKodePos.getText().toString().trim().equals("")) {
            Toast.makeText(context, "Masukkan Kode Pos Penerima", Toast.LENGTH_SHORT).show();
            return false;
        } else if (provinsi == null || kota == null || kecamatan == null) {
            Toast.makeText(context, "Masukkan Provinsi Dan Kecamatan/Kabupaten Penerima", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void saveDataPengirimToDB() {
        // Arguments are positional: username, action, name, phone, province, city, district,
        // postal code, address, district code. Reordering them changes which servlet field gets
        // each value.
        APIUtilities.getSocioCommerceDataSender().senderDataServlet(username,
                "set",
                edtNama.getText().toString().trim(),
                edtPhone.getText().toString().trim(),
                provinsi,
                kota,
                kecamatan,
                edtKodePos.getText().toString().trim(),
                edtAlamat.getText().toString().trim(),
                codeOrigin).enqueue(new Callback<ServletResp2>() {
            @Override
            public void onResponse(Call<ServletResp2> call, Response<ServletResp2> response) {
                // Only HTTP 200 with status SUCCESS closes the screen. A 200 with any other status
                // leaves the form open and shows no message.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("SUCCESS")) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServletResp2> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getDataFromAPI() {
        // The "get" action fills its eight data slots with empty strings; only username and action
        // carry meaning here.
        APIUtilities.getSocioCommerceDataSender().senderDataServlet(username,
                "get",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "").enqueue(new Callback<ServletResp2>() {
                    @Override
                    public void onResponse(Call<ServletResp2> call, Response<ServletResp2> response) {
                        // Any HTTP error, missing body or transport failure closes the screen,
                        // while a 200 without SUCCESS keeps it open with an empty form.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                if (response.body().getStatus().equals("SUCCESS")) {
                                    dataPengirim = response.body();
                                    // These names are stored before updateAlamat so it can look
                                    // them up. If the province list has not arrived yet, the
                                    // lookup finds no match, and the province callback's own
                                    // updateAlamat call applies them later, so the two requests
                                    // may finish in either order.
                                    provinsi = dataPengirim.getProvinsiSend();
                                    kota = dataPengirim.getKotaSend();
                                    // Only the district name is restored here; codeOrigin stays
                                    // unset until a district item is selected.
                                    kecamatan = dataPengirim.getKecamatanSend();
                                    updateView();
                                    updateAlamat();
                                }
                            } else {
                                Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ServletResp2> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    private void getProvinsiFromAPI() {
        APIUtilities.getSocioCommerceAPI().getProvinceJNE().enqueue(new Callback<ProvinceResponse>() {
            @Override
            public void onResponse(Call<ProvinceResponse> call, Response<ProvinceResponse> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        List<Provinsi> provinceFromAPI = response.body().getProvince();

                        provinceList.clear();
                        provinceList.addAll(provinceFromAPI);
                        // The list changes in place, so the adapter must be told; without this the
                        // spinner keeps showing the old rows.
                        provinceAdapter.notifyDataSetChanged();
                        updateAlamat();
                    } else {
                        Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProvinceResponse> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getKotaFromAPI(String provinsi) {
        // The parameter shadows the field and carries the province's display text to the city
        // endpoint.
        APIUtilities.getSocioCommerceAPI().getKotaJNE(provinsi).enqueue(new Callback<List<Kota>>() {
            @Override
            public void onResponse(Call<List<Kota>> call, Response<List<Kota>> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        List<Kota> kotaFromAPI = response.body();
                        cityList.clear();
                        cityList.addAll(kotaFromAPI);
                        cityAdapter.notifyDataSetChanged();
                        try {
                            // Moves the selection back to the first city, so a position left over
                            // from the previous province's longer list is not kept. updateAlamat
                            // may then move it to the saved city. Exceptions are ignored.
                            spinKota.setSelection(0);
                        } catch (Exception e) {
                        }
                        updateAlamat();
                    } else {
                        Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Kota>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getKecamatanFromApi(String kota) {
        APIUtilities.getSocioCommerceAPI().getKecamatanJNE(kota).enqueue(new Callback<List<Kecamatan>>() {
            @Override
            public void onResponse(Call<List<Kecamatan>> call, Response<List<Kecamatan>> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        List<Kecamatan> kecamatanFromApi = response.body();
                        kecamatanList.clear();
                        kecamatanList.addAll(kecamatanFromApi);
                        kecamatanAdapter.notifyDataSetChanged();
                        try {
                            // Same reset as for cities. Selecting the first district also sets
                            // kecamatan and codeOrigin through the district listener.
                            spinKecamatan.setSelection(0);
                        } catch (Exception e) {
                        }
                        updateAlamat();
                        // Cleared after the first district list that arrives once the saved record
                        // is in, so later province or city picks are no longer pulled back to the
                        // saved record's values; until then every list load re-applies them.
                        if (dataPengirim != null) {
                            isUpdateAlamat = false;
                        }
                    } else {
                        Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Kecamatan>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, "Terjadi kesalahan di Server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both hooks are empty, so backend connection and UI refresh events change nothing on this
     * screen.
     */
    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }

    /**
     * The servlet's literal text "null" is shown as an empty field. For example, a stored postal
     * code of "null" leaves edtKodePos blank instead of showing the word.
     */
    private void updateView() {
        if (dataPengirim != null) {
            if (dataPengirim.getNamaSend().equals("null")) {
                edtNama.setText("");
            } else {
                edtNama.setText(dataPengirim.getNamaSend());
            }
            if (dataPengirim.getHpSend().equals("null")) {
                edtPhone.setText("");
            } else {
                edtPhone.setText(dataPengirim.getHpSend());
            }
            if (dataPengirim.getKodeposSend().equals("null")) {
                edtKodePos.setText("");
            } else {
                edtKodePos.setText(dataPengirim.getKodeposSend());
            }
            if (dataPengirim.getAlamatSend().equals("null")) {
                edtAlamat.setText("");
            } else {
                edtAlamat.setText(dataPengirim.getAlamatSend());
            }
        }
    }

    /**
     * Each level is restored on its own from the stored name and skipped when that name is null.
     * Errors are swallowed, so a failed lookup leaves the current selection as it is.
     */
    private void updateAlamat() {
        if (isUpdateAlamat) {
            if (provinsi != null) {
                try {
                    spinProvinsi.setSelection(getIndexProvinsi(spinProvinsi, provinsi));
                } catch (Exception e) {
                }
            }
            if (kota != null) {
                try {
                    spinKota.setSelection(getIndexKota(spinKota, kota));
                } catch (Exception e) {
                }
            }
            if (kecamatan != null) {
                try {
                    spinKecamatan.setSelection(getIndexKecamatan(spinKecamatan, kecamatan));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Scans every row and compares its text with the name. The last match wins and no match
     * returns 0, so a missing name selects the first row. Example: rows "A","B","A" searched for
     * "A" give 2.
     */
    private int getIndexProvinsi(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            String model = spinner.getItemAtPosition(i).toString();
            if (model != null) {
                if (model.equals(myString)) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Same lookup as getIndexProvinsi, applied to the city spinner.
     */
    private int getIndexKota(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            String model = spinner.getItemAtPosition(i).toString();
            if (model != null) {
                if (model.equals(myString)) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Same lookup as getIndexProvinsi, applied to the district spinner.
     */
    private int getIndexKecamatan(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            String model = spinner.getItemAtPosition(i).toString();
            if (model != null) {
                if (model.equals(myString)) {
                    index = i;
                }
            }
        }
        return index;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled, but true is returned for every item, so no menu
        // event reaches the parent class.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
            }
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // When opened with from "button", back reports RESULT_OK just as a successful save does,
        // so the caller cannot tell the two apart by result code. Otherwise the default back
        // handling runs.
        if (from != null) {
            if (from.equals("button")) {
                setResult(RESULT_OK);
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
