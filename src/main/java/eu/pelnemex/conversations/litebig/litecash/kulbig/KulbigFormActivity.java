/*
 * Runs the registration form for one category. onResume asks the server for the participant's data
 * under the stored login email. If data comes back, the form turns read-only and the category's
 * classes load into a list; otherwise the form stays editable and submits through register.
 * Province and city spinners fill in the background, or give way to a typed city when the province
 * list fails. Spinner listeners store the chosen city and gender in fields that isValid and
 * register read later, and four lists kept at matching indexes tie each list row to its class and
 * statuses.
 */
package eu.pelnemex.conversations.litebig.litecash.kulbig;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityKulbigFormBinding;
import eu.pelnemex.conversations.litebig.others.adapter.ListMenuKulbig;
import eu.pelnemex.conversations.litebig.others.bean.City;
import eu.pelnemex.conversations.litebig.others.bean.ClassKulbig;
import eu.pelnemex.conversations.litebig.others.bean.DataClassKulbig;
import eu.pelnemex.conversations.litebig.others.bean.DataKulbig;
import eu.pelnemex.conversations.litebig.others.bean.KulbigBean;
import eu.pelnemex.conversations.litebig.others.bean.Province;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.CityModel;
import eu.pelnemex.conversations.litebig.others.model.GetClass;
import eu.pelnemex.conversations.litebig.others.model.GetUserKulbig;
import eu.pelnemex.conversations.litebig.others.model.ProvinceModel;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One Kulbig category: a participant not registered yet fills in the form (signupkulbig); a
 * registered one sees the data read-only and the category's classes with the status of each
 * (cekuserkulbig), and opens a class to join and pay for it.
 */
public class KulbigFormActivity extends XmppActivity {
    private ActivityKulbigFormBinding binding;
    /**
     * Comes from the "kategori" intent extra; its id is sent with every Kulbig request made here.
     */
    private DataClassKulbig kategori;
    /**
     * Stays null until showUser runs; it is handed to the list adapter and to the detail screen.
     */
    private KulbigBean kulbigBean;
    /**
     * email and phone come from the "loginPref" preferences, or "" when absent, and are sent in
     * place of the form fields.
     */
    private String idTmoney, email, phone;
    /**
     * Both stay null while a spinner shows its "Pilih" placeholder, which is how isValid knows
     * nothing has been chosen.
     */
    private String namaKota, jenisKelamin;
    /**
     * Index 0 of each list is a placeholder with a null id, added in onCreate and kept when the
     * city list is rebuilt.
     */
    private List<Province> provinsiList = new ArrayList<>();
    private List<City> kotaList = new ArrayList<>();
    /**
     * These four lists are filled together in getClasses, so one position means the same class in
     * each of them.
     */
    private List<ClassKulbig> classList = new ArrayList<>();
    private ArrayList<String> titleClass = new ArrayList<>();
    private ArrayList<String> statusClass = new ArrayList<>();
    private ArrayList<String> statusUser = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_kulbig_form);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The caller must put this extra; kategori.getNama() a few lines down needs it to be
        // non-null.
        kategori = (DataClassKulbig) getIntent().getSerializableExtra("kategori");
        idTmoney = getIntent().getStringExtra("idTmoney");
        SharedPreferences pref = getSharedPreferences("loginPref", MODE_PRIVATE);
        email = pref.getString("email", "");
        phone = pref.getString("phoneNumber", "");
        setTitle(kategori.getNama());

        setReadOnly(binding.edittextEmail, email);
        setReadOnly(binding.edittextPhoneNumber, phone);
        setSpinnerJenisKelamin();
        // The placeholders go in before any request, so both spinners start on "Pilih".
        provinsiList.add(new Province(null, "Pilih"));
        kotaList.add(new City(null, "Pilih"));
        // Sets up the city spinner with only its placeholder until a province is chosen.
        setSpinnerKota();
        getProvinsi();

        binding.buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isValid fails, only the error text is shown; no request is made.
                if (isValid()) {
                    binding.txtError.setVisibility(View.GONE);
                    register();
                } else {
                    binding.txtError.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.listViewKulbig.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the parallel class lists directly.
                openClass(position);
            }
        });
    }

    /**
     * Reloads on every return, so a class joined or paid for shows its new status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first check for existing data happens here.
        getUserKulbig();
    }

    /**
     * Making the field both unfocusable and disabled stops any edit, keyboard input included.
     */
    private void setReadOnly(EditText editText, String value) {
        editText.setText(value);
        editText.setFocusable(false);
        editText.setEnabled(false);
    }

    private String text(EditText editText) {
        // Trimming means a field holding only spaces counts as empty.
        return editText.getText().toString().trim();
    }

    /**
     * Name, address, city (chosen, or typed when the list cannot be had), gender and age are
     * required; STR number, university and business are not.
     */
    private boolean isValid() {
        // The manual layout's visibility decides the city source: the typed text when it is shown,
        // else the spinner choice. Email and phone are checked too, so an empty stored value makes
        // the form fail even though the user cannot edit those fields.
        String kota = binding.lyKotaManual.getVisibility() == View.VISIBLE ? text(binding.edtKotaManual) : namaKota;
        return !text(binding.edittextUsername).isEmpty()
                && !text(binding.edittextPhoneNumber).isEmpty()
                && !text(binding.edittextEmail).isEmpty()
                && !text(binding.edittextAlamat).isEmpty()
                && kota != null && !kota.isEmpty()
                && jenisKelamin != null
                && !text(binding.edittextUsia).isEmpty();
    }

    private void register() {
        // The city source must match the one isValid checked.
        String kota = binding.lyKotaManual.getVisibility() == View.VISIBLE ? text(binding.edtKotaManual) : namaKota;
        showDialogY();
        // Arguments go by position, so their order must match the API method. Optional fields go
        // out as "" when empty.
        APIUtilities.getKulbigAPI().insertDataKulbig(idTmoney, text(binding.edittextUsername), email, phone,
                text(binding.edittextNoStr), kota, text(binding.edittextUniv), text(binding.edittextAlamat),
                kategori.getCategoriID(), jenisKelamin, text(binding.edittextUsia), text(binding.edtNamaBisnis),
                text(binding.edtBidangBisnis)).enqueue(new Callback<DataKulbig>() {
            @Override
            public void onResponse(Call<DataKulbig> call, Response<DataKulbig> response) {
                dismissDialogY();
                if (response.body() != null) {
                    // The body's content is not examined; reloading the user's data is what
                    // switches the screen to read-only once the server has the record.
                    getUserKulbig();
                } else {
                    Toast.makeText(KulbigFormActivity.this, R.string.failed_request, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataKulbig> call, Throwable t) {
                dismissDialogY();
                Toast.makeText(KulbigFormActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The participant's data for this category and the status of each of its classes; no data
     * means not registered yet, and the form stays open.
     */
    private void getUserKulbig() {
        APIUtilities.getKulbigAPI().getUserKulbig(email, kategori.getCategoriID()).enqueue(new Callback<GetUserKulbig>() {
            @Override
            public void onResponse(Call<GetUserKulbig> call, Response<GetUserKulbig> response) {
                GetUserKulbig user = response.body();
                // Only the first record is shown when more than one comes back.
                if (user != null && user.getDataKulbig() != null && !user.getDataKulbig().isEmpty()) {
                    showUser(user.getDataKulbig().get(0));
                    // getStatus() is passed on unchanged and lined up with the classes by index.
                    getClasses(user.getStatus());
                }
            }

            @Override
            public void onFailure(Call<GetUserKulbig> call, Throwable t) {
                Toast.makeText(KulbigFormActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showUser(DataKulbig data) {
        // This must be set before getClasses builds the adapter; both calls come one after the
        // other in the same callback, so it already is.
        kulbigBean = new KulbigBean(kategori, data.getNama(), data.getEmail(), data.getNoTelp());
        setReadOnly(binding.edittextUsername, data.getNama());
        setReadOnly(binding.edittextPhoneNumber, data.getNoTelp());
        setReadOnly(binding.edittextEmail, data.getEmail());
        setReadOnly(binding.edittextAlamat, data.getAlamat());
        setReadOnly(binding.edittextNoStr, data.getNoSTR());
        setReadOnly(binding.edittextUniv, data.getUniversitas());
        setReadOnly(binding.edittextUsia, data.getUsia());
        setReadOnly(binding.edtNamaBisnis, data.getNama_bisnis());
        setReadOnly(binding.edtBidangBisnis, data.getBidang_bisnis());
        setReadOnly(binding.edittextKab, data.getKota());
        setReadOnly(binding.edittextJeniskelamin, data.getJeniskelamin());
        // Hides the province, city and gender pickers and the register button, and shows plain
        // read-only fields for city and gender plus lyLinearLayout.
        binding.lyProvinsi.setVisibility(View.GONE);
        binding.lyKotaManual.setVisibility(View.GONE);
        binding.spinnerKota.setVisibility(View.GONE);
        binding.spinnerPriawanita.setVisibility(View.GONE);
        binding.edittextKab.setVisibility(View.VISIBLE);
        binding.edittextJeniskelamin.setVisibility(View.VISIBLE);
        binding.lyButton.setVisibility(View.GONE);
        binding.lyLinearLayout.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    /**
     * The classes of the category, each with the participant's status at the same index.
     */
    private void getClasses(final List<String> statuses) {
        APIUtilities.getKulbigAPI().loadClass(kategori.getCategoriID()).enqueue(new Callback<GetClass>() {
            @Override
            public void onResponse(Call<GetClass> call, Response<GetClass> response) {
                // All four lists are cleared first, so a reload from onResume replaces rows
                // instead of adding duplicates.
                if (response.body() != null && response.body().getClassKulbig() != null) {
                    classList.clear();
                    titleClass.clear();
                    statusClass.clear();
                    statusUser.clear();
                    for (int i = 0; i < response.body().getClassKulbig().size(); i++) {
                        ClassKulbig kelas = response.body().getClassKulbig().get(i);
                        classList.add(kelas);
                        titleClass.add(kelas.getKelas());
                        statusClass.add(kelas.getStatus());
                        // A missing or short status list is padded with "". For example, three
                        // classes with statuses ["x"] give ["x", "", ""], so openClass can still
                        // index by position.
                        statusUser.add(statuses != null && i < statuses.size() ? statuses.get(i) : "");
                    }
                    // A new adapter is created on each reload, using the lists just filled.
                    binding.listViewKulbig.setAdapter(new ListMenuKulbig(KulbigFormActivity.this, titleClass, statusClass, statusUser, kulbigBean));
                }
            }

            @Override
            public void onFailure(Call<GetClass> call, Throwable t) {
                Toast.makeText(KulbigFormActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A class whose status is not "1" is not open yet.
     */
    private void openClass(int position) {
        // Comparing from the literal also covers a null status, which is treated as not open.
        if (!"1".equals(statusClass.get(position))) {
            Toast.makeText(this, "Kelas ini belum dibuka", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, DetailKulbigActivity.class);
        // Copies every incoming extra, such as "kategori" and "idTmoney", so the detail screen
        // gets the same inputs.
        intent.putExtras(getIntent());
        intent.putExtra("kulbig", kulbigBean);
        intent.putExtra("classKulbig", classList.get(position));
        // The participant's status for this class, which may be the "" padding from getClasses.
        intent.putExtra("status", statusUser.get(position));
        startActivity(intent);
    }

    private void setSpinnerJenisKelamin() {
        final List<String> pilihan = new ArrayList<>();
        pilihan.add("Pilih");
        pilihan.add("Laki-laki");
        pilihan.add("Perempuan");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, pilihan);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerPriawanita.setAdapter(adapter);
        binding.spinnerPriawanita.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is "Pilih" and maps to null; otherwise the label text itself,
                // "Laki-laki" or "Perempuan", is what gets sent.
                jenisKelamin = position == 0 ? null : pilihan.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                jenisKelamin = null;
            }
        });
    }

    /**
     * Without the province list the city is typed instead.
     */
    private void getProvinsi() {
        APIUtilities.getAPIServices().getProvince().enqueue(new Callback<ProvinceModel>() {
            @Override
            public void onResponse(Call<ProvinceModel> call, Response<ProvinceModel> response) {
                if (response.body() != null && response.body().getProvince() != null) {
                    // Appended after the placeholder; getProvinsi runs once, from onCreate, so
                    // entries are not duplicated.
                    provinsiList.addAll(response.body().getProvince());
                    setSpinnerProvinsi();
                } else {
                    // A missing body falls back to manual entry in the same way as a network
                    // failure.
                    kotaManual();
                }
            }

            @Override
            public void onFailure(Call<ProvinceModel> call, Throwable t) {
                kotaManual();
            }
        });
    }

    /**
     * Showing lyKotaManual is the flag that makes isValid and register read the typed city instead
     * of namaKota.
     */
    private void kotaManual() {
        binding.lyProvinsi.setVisibility(View.GONE);
        binding.lyKota.setVisibility(View.GONE);
        binding.lyKotaManual.setVisibility(View.VISIBLE);
    }

    private void setSpinnerProvinsi() {
        // ArrayAdapter shows each Province by its toString().
        ArrayAdapter<Province> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, provinsiList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerProvinsi.setAdapter(adapter);
        binding.spinnerProvinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder has a null id, so choosing it sends no city request.
                String idProvinsi = provinsiList.get(position).getId();
                if (idProvinsi != null) {
                    getKota(idProvinsi);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getKota(String idProvinsi) {
        APIUtilities.getAPIServices().getCity(idProvinsi).enqueue(new Callback<CityModel>() {
            @Override
            public void onResponse(Call<CityModel> call, Response<CityModel> response) {
                if (response.body() != null && response.body().getCity() != null) {
                    // Rebuilt with the placeholder at index 0, so namaKota can fall back to null.
                    kotaList.clear();
                    kotaList.add(new City(null, "Pilih"));
                    kotaList.addAll(response.body().getCity());
                    // A fresh adapter is attached because kotaList was changed after the old one
                    // was built.
                    setSpinnerKota();
                }
            }

            @Override
            public void onFailure(Call<CityModel> call, Throwable t) {
                // On failure the city list keeps whatever it held before.
                Toast.makeText(KulbigFormActivity.this, "Gagal Mendapatkan Daftar Kota", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setSpinnerKota() {
        ArrayAdapter<City> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, kotaList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerKota.setAdapter(adapter);
        binding.spinnerKota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The city's name, not its id, is stored and sent; the placeholder's null id gives
                // null.
                namaKota = kotaList.get(position).getId() == null ? null : kotaList.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                namaKota = null;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen. The method returns true for every item, so no menu item
        // is passed on.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Left empty: nothing on this screen depends on the backend connection.
     */
    @Override
    public void onBackendConnected() {

    }

    /**
     * Left empty: views here are updated only by the request callbacks.
     */
    @Override
    protected void refreshUiReal() {

    }
}
