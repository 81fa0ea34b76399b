/*
 * Collects identity and address details for an account upgrade. It then passes them to
 * LampirkanFotoActivity, together with the account values received from the previous screen.
 * onCreate fills the placeholder lists, reads the incoming extras and binds the views, then
 * requests the provinces. Choosing a province with a non-null id triggers the city request, so the
 * city spinner only fills after that choice. The spinner listeners write the chosen ids into
 * fields that the Lanjut button checks in a fixed order before starting the next screen.
 */
package eu.pelnemex.conversations.litebig.litecash.upgradeaccount;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityPengisianDataBinding;
import eu.pelnemex.conversations.litebig.others.bean.City;
import eu.pelnemex.conversations.litebig.others.bean.IdentityType;
import eu.pelnemex.conversations.litebig.others.bean.Province;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.RequestAPIServices;
import eu.pelnemex.conversations.litebig.others.model.CityModel;
import eu.pelnemex.conversations.litebig.others.model.ProvinceModel;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PengisianDataActivity extends XmppActivity {
    private ActivityPengisianDataBinding binding;
    /**
     * The activity itself, kept as a field so the asynchronous callbacks and anonymous listeners
     * can build toasts and adapters with it.
     */
    private Context context = this;
    private RequestAPIServices apiServices;

    /**
     * Each list starts with a placeholder whose id is null. The spinners show these lists
     * directly, so position 0 always means nothing chosen, and a null id is what the Lanjut
     * validation looks for.
     */
    private List<IdentityType> tipeIdentitasList = new ArrayList<>();
    private List<Province> provinsiList = new ArrayList<>();
    private List<City> kotaList = new ArrayList<>();

    /**
     * Package-visible so TipeIdentitasSelectedListener can write it. The "KTP" value only holds
     * until that listener sees position 0 and sets it to null, so a user who never picks a type is
     * stopped by the validation.
     */
    String stringTipeIdentitasId = "KTP"; // Default ID Tipe Identitas
    private String stringCustName, stringAlamatLengkap;
    private String stringProvinsiId = null; // Provinsi yang Dipilih Saat Ini
    private String stringKotaId = null; // Kota/Kabupaten yang Dipilih Saat Ini
    private String stringNomorIdentitas, stringIdTmoney, stringIdFusion, stringEmail, stringToken;
    private String stringAccType;
    private ScrollView ly_scrollView;
    private LinearLayout ly_linearLayout, ly_tipeIdentitas, ly_nomorIdentitas, ly_provinsi, ly_kota, ly_alamatLengkap;
    private Spinner spinner_tipeIdentitas, spinner_provinsi, spinner_kota;
    private EditText editText_tipeIdentitas, editText_nomorIdentitas, editText_alamatLengkap;
    private TextView textView_tipeIdentitas, textView_nomorIdentitas, textView_alamatLengkap,
            textView_provinsi, textView_kota;
    private Button button_lanjut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengisian_data);

        // The binding is used only to reach the toolbar; every other widget is looked up with
        // findViewById in getFindViewById.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pengisian_data);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("UPGRADE AKUN");

        // Order matters: the lists must be filled before the identity adapter wraps
        // tipeIdentitasList, and the views must be bound before any spinner gets an adapter or
        // listener.
        addDataToList();
        getDataFromPrevious();
        getFindViewById();
        spinner_tipeIdentitas.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, tipeIdentitasList));
        TipeIdentitasSelectedListener tipeIdentitasListener = new TipeIdentitasSelectedListener();
        // The listener has no constructor, so its activity reference must be set before it is
        // registered; otherwise its first callback would dereference null.
        tipeIdentitasListener.activity = this;
        spinner_tipeIdentitas.setOnItemSelectedListener(tipeIdentitasListener);
        // Returns at once; the province spinner gets its adapter only when the server reply
        // arrives.
        getAPISpinnerProvinsi();
        buttonOnClick();
    }

    // Dipanggil untuk Tambah Data ke Spinner atau ComboBox
    private void addDataToList() {
        // Position 0 is the placeholder. TipeIdentitasSelectedListener maps it to null by
        // position, whatever the item holds.
        tipeIdentitasList.add(new IdentityType(null, "--Pilih Tipe Identitas--"));
        tipeIdentitasList.add(new IdentityType("1", "KTP"));
        tipeIdentitasList.add(new IdentityType("3", "SIM"));
        tipeIdentitasList.add(new IdentityType("4", "Passport"));
        // Province and city lists hold only their placeholder until a server reply is appended
        // after it.
        provinsiList.add(new Province(null, "--Pilih Provinsi--"));
        kotaList.add(new City(null, "--Pilih Kota--"));
    }

    // Berfungsi untuk Mendapatkan Data Sebelumnya
    private void getDataFromPrevious() {
        // getExtras returns null when the launching intent has no extras, so this screen must be
        // started with them. A missing single key just leaves that field null.
        Bundle extras = getIntent().getExtras();
        stringIdTmoney = extras.getString("idTmoney");
        stringIdFusion = extras.getString("idFusion");
        stringToken = extras.getString("token");
        stringCustName = extras.getString("custName");
        stringAccType = extras.getString("accType");
        stringEmail = extras.getString("email");
        // At this point only the account values and the "KTP" default are set. The identity
        // number, province, city and address are still null.
        Log.d("SinZya", "Previous Data -> " +
                "Tipe Identitas :" + stringTipeIdentitasId +
                ", Nomor Identitas :" + stringNomorIdentitas +
                ", Provinsi :" + stringProvinsiId +
                ", Kota :" + stringKotaId +
                ", Alamat Lengkap :" + stringAlamatLengkap +
                ", Id Tmoney :" + stringIdTmoney +
                ", Id Fusion :" + stringIdFusion +
                ", Token :" + (stringToken != null ? "***" : null) + // Token tidak ditulis ke log
                ", Customer Name :" + stringCustName +
                ", Acc Type :" + stringAccType +
                ", Email :" + stringEmail);
    }

    private void getFindViewById() {
        ly_scrollView = findViewById(R.id.ly_scrollView);
        ly_linearLayout = findViewById(R.id.ly_linearLayout);
        ly_tipeIdentitas = findViewById(R.id.ly_tipeIdentitas);
        ly_nomorIdentitas = findViewById(R.id.ly_nomorIdentitas);
        ly_provinsi = findViewById(R.id.ly_provinsi);
        ly_kota = findViewById(R.id.ly_kota);
        ly_alamatLengkap = findViewById(R.id.ly_alamatLengkap);

        textView_tipeIdentitas = findViewById(R.id.textView_tipeIdentitas);
        textView_nomorIdentitas = findViewById(R.id.textView_nomorIdentitas);
        textView_provinsi = findViewById(R.id.textView_provinsi);
        textView_kota = findViewById(R.id.textView_kota);
        textView_alamatLengkap = findViewById(R.id.textView_alamatLengkap);

        spinner_tipeIdentitas = findViewById(R.id.spinner_tipeIdentitas);
        editText_tipeIdentitas = findViewById(R.id.editText_tipeIdentitas); // Untuk Isi Nama Tipe Identitas
        spinner_provinsi = findViewById(R.id.spinner_provinsi);
        spinner_kota = findViewById(R.id.spinner_kota);
        editText_nomorIdentitas = findViewById(R.id.editText_nomorIdentitas);

        editText_alamatLengkap = findViewById(R.id.editText_alamatLengkap);

        button_lanjut = findViewById(R.id.button_lanjut);
    }

    // Dipanggil untuk Langsung Ambil Data dari API Server "getProvince" untuk Spinner Provinsi
    private void getAPISpinnerProvinsi() {
        apiServices = APIUtilities.getAPIServices(); // Deklarasi Object API

        // Retrofit on Android delivers onResponse and onFailure on the main thread, which is why
        // the list and spinner are changed directly inside them.
        apiServices.getProvince().enqueue(new Callback<ProvinceModel>() {
            @Override
            public void onResponse(Call<ProvinceModel> call, Response<ProvinceModel> response) {
                // API Sukses Jalan
                if (response.code() == 200) { // 200 untuk ResponseCode Benar dari API Server
                    // Only a 200 reaches here. Any other code, such as 500, takes the else branch
                    // and leaves provinsiList with just its placeholder.
                    List<Province> province = response.body().getProvince(); // Mengambil semua List dari API Server "getProvince"
                    // Mulai Menambahkan Data dari List Provinsi kedalam Object Provinsi
                    provinsiList.addAll(province);
                    // Set Spinner Setelah List Terisi
                    setSpinnerProvinsi();
                } else {
                    // On a non-200 code, and likewise in onFailure, setSpinnerProvinsi is never
                    // called. The province spinner then has no adapter and stringProvinsiId stays
                    // null, so Lanjut stops at "Provinsi Belum Dipilih". No retry is made.
                    Toast.makeText(context, "Silakan Coba Lagi, Response Code : " + response.code(), Toast.LENGTH_SHORT).show();
                    Log.w("SinZya", "onSuccess Response Code : " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ProvinceModel> call, Throwable t) {
                Toast.makeText(context, "Gagal Mendapatkan Daftar Provinsi", Toast.LENGTH_SHORT).show();
                Log.e("SinZya", "onFailure get API Provinsi: " + t.getMessage());
            }
        });
    }

    // Dipanggil untuk Mengisi Setup Spinner Provinsi Sesuai dengan List
    private void setSpinnerProvinsi() {
        // Setting a fresh adapter makes the spinner select position 0, which fires the listener
        // below with the placeholder and resets the city state.
        ArrayAdapter<Province> adapterSpinner = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, provinsiList);

        // Tampilan di Spinner Dibentuk Seperti List
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Pasang Adapter Ini Pada Spinner yang Dituju
        spinner_provinsi.setAdapter(adapterSpinner);

        spinner_provinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any choice, including the placeholder, clears the previous city choice and
                // resets the city spinner to its single placeholder. A null id then stops there,
                // so no city request is sent.
                Province province = (Province) parent.getItemAtPosition(position);
                stringProvinsiId = province.getId(); // Ambil ID Provinsi yang Dipilih Saat Ini
                // Kota dari provinsi sebelumnya tidak berlaku lagi
                stringKotaId = null;
                kotaList.clear();
                kotaList.add(new City(null, "--Pilih Kota--"));
                setSpinnerKota();
                Log.d("SinZya", "Provinsi yang Dipilih : " + stringProvinsiId);  //ID Provinsi
                // Provinsi Tidak Kosong Akan Dilanjutkan Pencarian Kota/Kab
                if(stringProvinsiId != null) getAPISpinnerKota(stringProvinsiId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                stringProvinsiId = null;
            }
        });
    }

    // Dipanggil untuk Langsung Ambil Data dari API Server "getCity" untuk Spinner Kota
    private void getAPISpinnerKota(String stringProvinsiId) {
        apiServices = APIUtilities.getAPIServices(); // Deklarasi Object API

        // The parameter shadows the field. The check at the top of onResponse compares the
        // province this request was sent for with the one selected now. Example: if the user picks
        // A, then B before A's cities arrive, A's reply is dropped. If the placeholder is now
        // selected, the field is null, equals returns false, and the reply is dropped as well.
        apiServices.getCity(stringProvinsiId).enqueue(new Callback<CityModel>() {
            @Override
            public void onResponse(Call<CityModel> call, Response<CityModel> response) {
                // Abaikan respons untuk provinsi yang tidak lagi dipilih
                if (!stringProvinsiId.equals(PengisianDataActivity.this.stringProvinsiId)) return;
                // API Sukses Jalan
                if (response.code() == 200) { // 200 untuk ResponseCode Benar dari API Server
                    // The list is rebuilt rather than appended to, so a repeated reply for the
                    // same province cannot leave duplicate cities.
                    kotaList.clear();
                    kotaList.add(new City(null, "--Pilih Kota--"));

                    // The city row is shown on the first successful reply, and nothing in this
                    // class hides it again.
                    ly_kota.setVisibility(View.VISIBLE);
                    List<City> city = response.body().getCity(); // Mengambil semua List dari API Server "getCity"
                    // Mulai Menambahkan Data dari List Kota kedalam Object Kota
                    kotaList.addAll(city);
                    // Set Spinner Setelah List Terisi
                    setSpinnerKota();
                } else {
                    Toast.makeText(context, "Silakan Coba Lagi, Response Code : " + response.code(), Toast.LENGTH_SHORT).show();
                    Log.w("SinZya", "onSuccess Response Code : " + response.code());
                }
            }

            @Override
            public void onFailure(Call<CityModel> call, Throwable t) {
                Toast.makeText(context, "Gagal Mendapatkan Daftar Kota", Toast.LENGTH_SHORT).show();
                Log.e("SinZya", "onFailure get API Kota: " + t.getMessage());
            }
        });
    }

    // Dipanggil untuk Mengisi Setup Spinner Kota Sesuai dengan List
    private void setSpinnerKota() {
        // Each call builds a new adapter, which puts the spinner back at position 0. The listener
        // then reports the placeholder and stringKotaId returns to null until the user picks
        // again.
        ArrayAdapter<City> adapterSpinner = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, kotaList);

        // Tampilan di Spinner Dibentuk Seperti List
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Pasang Adapter Ini Pada Spinner yang Dituju
        spinner_kota.setAdapter(adapterSpinner);

        spinner_kota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                City kota = (City) parent.getItemAtPosition(position);
                // The placeholder's id is null, so choosing it again undoes a city choice.
                stringKotaId = kota.getId(); // Ambil ID Kota yang Dipilih Saat Ini
                Log.d("SinZya", "Kota yang Dipilih : " + stringKotaId); // ID Kota
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                stringKotaId = null;
            }
        });
    }

    private void buttonOnClick() {
        // Fungsi Button Untuk Memasuki Halaman Selanjutnya
        button_lanjut.setOnClickListener(v -> {
            // The fields are read at click time. The checks run in the order type, number,
            // province, city, address, and only the first missing one is shown. Because of trim,
            // input such as three spaces counts as empty. Only when all pass are the values logged
            // and the next screen started.
            stringNomorIdentitas = editText_nomorIdentitas.getText().toString();
            stringAlamatLengkap = editText_alamatLengkap.getText().toString();

            //text kosong pesan-pesan
            if(stringTipeIdentitasId == null) Toast.makeText(context, "Tipe Identitas Belum Dipilih", Toast.LENGTH_SHORT).show();
            else if(stringNomorIdentitas.trim().length() == 0) Toast.makeText(context, "Nomor Identitas Belum Diisi", Toast.LENGTH_SHORT).show();
            else if(stringProvinsiId == null) Toast.makeText(context, "Provinsi Belum Dipilih", Toast.LENGTH_SHORT).show();
            else if(stringKotaId == null) Toast.makeText(context, "Kota Belum Dipilih", Toast.LENGTH_SHORT).show();
            else if(stringAlamatLengkap.trim().length() == 0) Toast.makeText(context, "Alamat Lengkap Belum Diisi", Toast.LENGTH_SHORT).show();
            else {
                Log.i("SinZya", "Tipe Identitas : " + stringTipeIdentitasId);
                Log.i("SinZya", "Nomor Identitas : ***"); // Nomor identitas tidak ditulis ke log
                Log.i("SinZya", "Provinsi : " + stringProvinsiId);
                Log.i("SinZya", "Kota/Kabupaten : " + stringKotaId);
                Log.i("SinZya", "Alamat Lengkap : ***"); // Alamat tidak ditulis ke log
                gantiHalaman();
            }
        });
    }

    // Dipanggil untuk Mentransfer Data ke Halaman Selanjutnya
    private void gantiHalaman() {

        // The account values go out under the same keys they arrived with in getDataFromPrevious,
        // so the key strings must stay in step with both neighbouring screens.
        Intent intent = new Intent(context, LampirkanFotoActivity.class);
        // Melempar Data Alamat ke Halaman Selanjutnya
        intent.putExtra("tipeIdentitas", stringTipeIdentitasId);
        intent.putExtra("nomorIdentitas", stringNomorIdentitas);
        intent.putExtra("provinsi", stringProvinsiId);
        intent.putExtra("kota", stringKotaId);
        intent.putExtra("alamatLengkap", stringAlamatLengkap);
        intent.putExtra("idTmoney", stringIdTmoney);
        intent.putExtra("idFusion", stringIdFusion);
        intent.putExtra("token", stringToken);
        intent.putExtra("custName", stringCustName);
        intent.putExtra("accType", stringAccType);
        intent.putExtra("email", stringEmail);

        // This activity is not finished here, so it stays on the back stack and the form is intact
        // when the user returns.
        startActivity(intent);
    }

    // Dipanggil untuk Mengatur Kembali ke Halaman Sebelumnya
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so both exits behave the same.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so any menu item counts as handled even when nothing was
        // done.
        return true;
    }

    // Dipanggil Ketika Button Kembali pada Perangkat Ditekan
    @Override
    public void onBackPressed() {
        // Closes without setting a result.
        finish();
    }

    /**
     * Nothing on this screen depends on the backend connection or on UI refresh.
     */
    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }
}
