/*
 * Shows the registration form for one event and, once the user is registered, that registration
 * with its ticket status. Login values come from shared preferences, and the event and any known
 * registration come from intent extras. onResume then either shows the registration it was given
 * or asks the server for it. Province, city and shirt size are chosen from spinners whose first
 * row is a "Pilih" placeholder, and choosing a province triggers a city request. Register
 * validates the form, asks for confirmation, posts the sign-up and reloads the registration, which
 * swaps the spinners for text fields and looks up the sub-event whose row can open
 * EventProcessActivity.
 */
package eu.pelnemex.conversations.litebig.litecash.event;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityEventFormBinding;
import eu.pelnemex.conversations.litebig.others.bean.City;
import eu.pelnemex.conversations.litebig.others.bean.GetDaftarEvent;
import eu.pelnemex.conversations.litebig.others.bean.GetEventClass;
import eu.pelnemex.conversations.litebig.others.bean.GetEventKat;
import eu.pelnemex.conversations.litebig.others.bean.Province;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.CityModel;
import eu.pelnemex.conversations.litebig.others.model.ProvinceModel;
import eu.pelnemex.conversations.litebig.others.model.SignUpEvent;
import eu.pelnemex.conversations.ui.ActionBarActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventFormActivity extends EventActivity {

    private static final String TAG = "EventFormLog";

    /**
     * Kept so the anonymous listeners and Retrofit callbacks can use the activity where `this`
     * would mean the inner class.
     */
    private EventFormActivity activity = this;
    /**
     * Index 0 is the null-id placeholder added in onCreate, and server provinces are appended
     * after it.
     */
    private List<Province> provinsiList = new ArrayList<>();
    /**
     * Rebuilt on each city response as the placeholder followed by the returned cities.
     */
    private List<City> kotaList = new ArrayList<>();
    private List<String> ukuran = new ArrayList<>();
    /**
     * Null while a placeholder row or nothing is selected. checkValidation counts null as missing
     * unless the matching text field holds text.
     */
    private String stringProvinsiId = null, stringKotaId = null;
    /**
     * These names, not the ids, are what signUpEvent sends to the server.
     */
    private String namaProv = null, namaKota = null, namaUkuran = null;

    /**
     * Session values from the intent extras, passed on unchanged to EventProcessActivity.
     */
    private String username, phone, email, idTmoney, idFusion, token, password, timeLogin, custName, balance;
    private EditText edtNamaLengkap, edtNomorHandphone, edtEmail, edtUpdateUsaha, edtAlamat, edtSosialMedia, edtProvinsi, edtKota, edtKaos;
    private TextView txtError;
    private Button btnRegister;
    private View lytLayanan, lytButton, viewSubEvent;
    private ActivityEventFormBinding binding;
    private String idEvent, idPenyelenggara;
    private GetEventKat eventKat;
    /**
     * The user's registration for this event. It must be non-null before settingSubClass runs or
     * the sub-event row is tapped, because both read its transaction status.
     */
    private GetDaftarEvent dataUser;
    private TextView txtSubEvent, txtStatus;
    private ImageView imgStatus;
    /**
     * Set only by getSubEvent when a class matches the registration's event id.
     */
    private GetEventClass subEvent;
    private Spinner spinProvinsi, spinKota, spinUkuran;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_form);
        // The binding supplies the toolbar. setFindView looks up the remaining views in this same
        // content view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_event_form);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getData must run before setInit, which reads eventKat for the title. setFindView must
        // run before any view is touched.
        getData();
        setFindView();

        setInit();

        // Placeholder rows carry a null id, so leaving them selected keeps stringProvinsiId or
        // stringKotaId null and fails validation.
        provinsiList.add(new Province(null, "Pilih"));
        kotaList.add(new City(null, "Pilih"));
        // Binds the city spinner now so it shows the placeholder before any province is chosen.
        setSpinnerKota();
        getUkuran();
        getAPISpinnerProvinsi();

    }

    /**
     * Reads the login values and intent extras. Email defaults to null, while username and phone
     * default to "Not Available". Without an eventKat extra, idEvent and idPenyelenggara stay
     * null.
     */
    private void getData() {
        SharedPreferences pref = getSharedPreferences("loginPref", MODE_PRIVATE);
        username = pref.getString("username_sp", "Not Available");
        phone = pref.getString("phoneNumber", "Not Available");
        email = pref.getString("email", null);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            password = b.getString("password");
            balance = b.getString("balance");
            idTmoney = b.getString("idTmoney");
            idFusion = b.getString("idFusion");
            token = b.getString("token");
            timeLogin = b.getString("timeLogin");
            custName = b.getString("custName");
            eventKat = (GetEventKat) b.getSerializable("eventKat");
            dataUser = (GetDaftarEvent)b.getSerializable("dataUser");
            if (eventKat != null) {
                idEvent = eventKat.getIdData();
                idPenyelenggara = eventKat.getIdPenyelenggara();
            }
        }
    }

    @SuppressLint("WrongViewCast")
    private void setFindView() {
        lytLayanan = findViewById(R.id.ly_LinearLayout);
        lytButton = findViewById(R.id.ly_button);
        edtNamaLengkap = findViewById(R.id.edittext_username);
        edtEmail = findViewById(R.id.edittext_email);
        edtNomorHandphone = findViewById(R.id.edittext_phone_number);
        edtUpdateUsaha = findViewById(R.id.edittext_update_usaha);
        edtAlamat = findViewById(R.id.edittext_alamat);
        edtProvinsi = findViewById(R.id.edittext_provinsi);
        edtKota = findViewById(R.id.edittext_kota);
        edtSosialMedia = findViewById(R.id.edittext_sosial_media);
        edtKaos = findViewById(R.id.edittext_kaos);
        txtError = findViewById(R.id.txt_error);
        viewSubEvent = findViewById(R.id.viewSubEvent);
        txtSubEvent = findViewById(R.id.txtSubEvent);
        txtStatus = findViewById(R.id.txtStatus);
        imgStatus = findViewById(R.id.imgStatus);
        btnRegister = findViewById(R.id.button_register);
        spinProvinsi = findViewById(R.id.spinner_provinsi);
        spinKota = findViewById(R.id.spinner_kota);
        spinUkuran = findViewById(R.id.spinner_kaos);
    }

    private void setInit() {
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // eventKat must be present in the extras because its name is read here for the title.
        setTitle(eventKat.getNama());

        lytLayanan.setVisibility(View.GONE);
        txtError.setVisibility(View.GONE);
        // The text-field versions of province, city and size stay hidden until fillUserEditText
        // swaps them in for the spinners.
        edtProvinsi.setVisibility(View.GONE);
        edtKota.setVisibility(View.GONE);
        edtKaos.setVisibility(View.GONE);

        // Prefilled from the shared-preference values read in getData.
        setInitEditText(edtEmail, email);
        setInitEditText(edtNomorHandphone, phone);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check only shows the single txtError message and does not say which
                // field is missing.
                if (checkValidation()) {
                    txtError.setVisibility(View.GONE);
                    dialogSignUp();
                } else {
                    txtError.setVisibility(View.VISIBLE);
                }
            }
        });

        viewSubEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The process screen needs the sub-event, which getSubEvent may not have found.
                if (subEvent == null) {
                    return;
                }
                // Status "4", which settingSubClass labels as an issued ticket, opens the process
                // screen with no date check.
                if (dataUser.getStatusTransaksi().equals("4")){
                    Intent intent = new Intent(activity, EventProcessActivity.class);
                    intent.putExtra("idTmoney", idTmoney);
                    intent.putExtra("idFusion", idFusion);
                    intent.putExtra("password", password);
                    intent.putExtra("balance", balance);
                    intent.putExtra("custName", custName);
                    intent.putExtra("timeLogin", timeLogin);
                    intent.putExtra("token", token);
                    intent.putExtra("eventKat", eventKat);
                    intent.putExtra("subEvent", subEvent);
                    intent.putExtra("dataUser", dataUser);
                    startActivity(intent);
                }else {
                    // With a date-only pattern, the max date parses to midnight at the start of
                    // that day in the device time zone. Purchases stay open until the start of the
                    // following day.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date maxDate = dateFormat.parse(eventKat.getTanggalMax());
                        Log.d("TimeSekarang", ""+System.currentTimeMillis());
                        Log.d("TimeSekarang", ""+maxDate.getTime());
                        Calendar closingEnd = Calendar.getInstance();
                        closingEnd.setTime(maxDate);
                        // Example: a max date of day D parses to 00:00 on D, and adding one day
                        // gives 00:00 on D+1. A tap at 23:59 on D opens the screen, and a tap at
                        // 00:00 on D+1 shows the expired toast.
                        closingEnd.add(Calendar.DAY_OF_MONTH, 1);
                        if (System.currentTimeMillis()<closingEnd.getTimeInMillis()){
                            Intent intent = new Intent(activity, EventProcessActivity.class);
                            intent.putExtra("idTmoney", idTmoney);
                            intent.putExtra("idFusion", idFusion);
                            intent.putExtra("password", password);
                            intent.putExtra("balance", balance);
                            intent.putExtra("custName", custName);
                            intent.putExtra("timeLogin", timeLogin);
                            intent.putExtra("token", token);
                            intent.putExtra("eventKat", eventKat);
                            intent.putExtra("subEvent", subEvent);
                            intent.putExtra("dataUser", dataUser);
                            startActivity(intent);
                        }else {
                            Toast.makeText(activity, "Masa pembelian tiket event sudah habis", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ParseException e) {
                        // An unparseable max date ends the tap with neither navigation nor a
                        // toast.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Every free-text field must be non-blank after trimming. Province and city pass with a
     * non-null spinner id or, once fillUserEditText has shown them, with text in their fields. The
     * size placeholder is the non-null string "Pilih", so the final clause rejects it by name.
     */
    private boolean checkValidation() {
        return edtNamaLengkap.getText().toString().trim().length() > 0
                && edtNomorHandphone.getText().toString().trim().length() > 0
                && edtEmail.getText().toString().trim().length() > 0
                && edtUpdateUsaha.getText().toString().trim().length() > 0
                && edtAlamat.getText().toString().trim().length() > 0
                && edtSosialMedia.getText().toString().trim().length() > 0
                && (stringProvinsiId != null || edtProvinsi.getText().toString().trim().length() > 0)
                && (stringKotaId != null || edtKota.getText().toString().trim().length() > 0)
                && (namaUkuran != null || edtKaos.getText().toString().trim().length() > 0)
                && !namaUkuran.equals("Pilih");
    }

    private void dialogSignUp(){
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage("Apakah Anda ingin melanjutkan?");
        // Confirming sends the sign-up. Declining closes the dialog and also finishes the
        // activity, leaving the form.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "IYA", (dialog, which) -> {
            signUpEvent();
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "TIDAK", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        alertDialog.show();
    }

    private void signUpEvent() {
        showProgressDialog();
        // Email and phone are the preference values from getData, not the edit-text contents.
        // Province, city and size are the last spinner selections.
        APIUtilities.getEventAPI().signUpEvent(idEvent, idPenyelenggara, idTmoney, edtNamaLengkap.getText().toString().trim(), email, phone, namaKota, namaProv, edtAlamat.getText().toString().trim(), edtSosialMedia.getText().toString().trim(), edtUpdateUsaha.getText().toString().trim(), namaUkuran)
                .enqueue(new Callback<SignUpEvent>() {
                    @Override
                    public void onResponse(Call<SignUpEvent> call, Response<SignUpEvent> response) {
                        dismissProgressDialog();
                        // Retrofit gives a null body for non-2xx responses, so only a successful
                        // sign-up reloads the registration. Otherwise the progress dialog simply
                        // closes.
                        if (response.body()!=null){
                            getFormDataUser1();
                        }
                    }

                    @Override
                    public void onFailure(Call<SignUpEvent> call, Throwable t) {
                        dismissProgressDialog();
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Uses the registration passed in the extras without a server call, then fetches its
     * sub-event.
     */
    private void getFormDataUser(){
        fillUserEditText(dataUser);
        getSubEvent(dataUser.getIdEvent());

    }

    /**
     * Loads the registrations for this idTmoney and uses the entry for this form's event. With no
     * such entry the screen is left unchanged, the empty form.
     */
    private void getFormDataUser1() {
        APIUtilities.getEventAPI().getDaftarEvent(idTmoney)
                .enqueue(new Callback<List<GetDaftarEvent>>() {
                    @Override
                    public void onResponse(Call<List<GetDaftarEvent>> call, Response<List<GetDaftarEvent>> response) {
                        // Every entry for this event is applied in turn, so with duplicates the
                        // last one ends up in dataUser. A null body skips the loop.
                        for (int i = 0; response.body()!=null && i < response.body().size(); i++){
                            if (!response.body().get(i).getIdEvent().equals(idEvent)) continue;
                            fillUserEditText(response.body().get(i));
                            // Assigned before getSubEvent so that settingSubClass, which reads
                            // this field when the class list arrives, sees this entry's status.
                            dataUser = response.body().get(i);
                            getSubEvent(response.body().get(i).getIdEvent());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<GetDaftarEvent>> call, Throwable t) {
                        t.printStackTrace();
                    }
                });

    }

    /**
     * Hides the spinners, shows the text fields and hides the register button layout. It switches
     * the layout even when dataUser is null and only the prefill is skipped.
     */
    private void fillUserEditText(GetDaftarEvent dataUser){
        spinKota.setVisibility(View.GONE);
        spinProvinsi.setVisibility(View.GONE);
        spinUkuran.setVisibility(View.GONE);
        edtKota.setVisibility(View.VISIBLE);
        edtProvinsi.setVisibility(View.VISIBLE);
        edtKaos.setVisibility(View.VISIBLE);
        if (dataUser!=null){
            setInitEditText(edtNamaLengkap, dataUser.getNama());
            setInitEditText(edtUpdateUsaha, dataUser.getUpdateUsaha());
            setInitEditText(edtAlamat, dataUser.getAlamat());
            setInitEditText(edtProvinsi, dataUser.getProvinsi());
            setInitEditText(edtKota, dataUser.getKota());
            setInitEditText(edtSosialMedia, dataUser.getSosialMedia());
            setInitEditText(edtKaos, dataUser.getKaos());
        }
        lytButton.setVisibility(View.GONE);
        lytLayanan.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    /**
     * The parameter shadows the field idEvent. Each class's getIdData is compared with the
     * registration's event id.
     */
    private void getSubEvent(String idEvent){
        APIUtilities.getEventAPI().getEventClass()
                .enqueue(new Callback<List<GetEventClass>>() {
                    @Override
                    public void onResponse(Call<List<GetEventClass>> call, Response<List<GetEventClass>> response) {
                        if (response.body()!=null && response.body().size()>0){
                            for (int i = 0; i < response.body().size(); i++) {
                                if (response.body().get(i).getIdData().equals(idEvent)){
                                    subEvent = response.body().get(i);
                                    // Setting i to the size ends the loop after the first match.
                                    i = response.body().size();
                                }
                            }
                            // With no match, subEvent keeps whatever it held before, and the
                            // status row is updated only if that is non-null.
                            if (subEvent != null) {
                                settingSubClass();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<GetEventClass>> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Maps transaction status "0" to "4" to a label and colour. Any other value sets only the
     * sub-event name and leaves the previous status text.
     */
    private void settingSubClass() {
        txtSubEvent.setText(subEvent.getNama());
        if (dataUser.getStatusTransaksi().equals("0")){
            imgStatus.setBackgroundResource(R.color.grey);
            txtStatus.setText("Ikuti Event");
        }else if (dataUser.getStatusTransaksi().equals("1")){
            imgStatus.setBackgroundResource(R.color.orange500);
            txtStatus.setText("Menunggu Pembayaran");
        }else if (dataUser.getStatusTransaksi().equals("2")){
            imgStatus.setBackgroundResource(R.color.grey);
            txtStatus.setText("Menunggu Konfirmasi");
        }else if (dataUser.getStatusTransaksi().equals("3")){
            imgStatus.setBackgroundResource(R.color.orange500);
            txtStatus.setText("Menunggu Verifikasi");
        }else if (dataUser.getStatusTransaksi().equals("4")){
            imgStatus.setBackgroundResource(R.color.green);
            txtStatus.setText("Tiket Terbit");

        }

    }

    private void getAPISpinnerProvinsi() {
        APIUtilities.getAPIServices().getProvince().enqueue(new Callback<ProvinceModel>() {
            @Override
            public void onResponse(@NonNull Call<ProvinceModel> call, @NonNull Response<ProvinceModel> response) {
                // On 200 the returned provinces are appended after the placeholder and the adapter
                // is built. Any other code shows a toast with that code.
                if (response.code() == 200) {
                    List<Province> provinces = response.body().getProvince();
                    provinsiList.addAll(provinces);
                    setSpinnerProvinsi();
                } else {
                    Toast.makeText(activity, "Silakan Coba Lagi, Response Code : " + response.code(), Toast.LENGTH_SHORT).show();
                    Log.w(TAG, "onSuccess Response Code : " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProvinceModel> call, @NonNull Throwable t) {
                Toast.makeText(activity, "Gagal Mendapatkan Daftar Provinsi", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onFailure get API Provinsi: " + t.getMessage());
            }
        });
    }

    //**SPINNER PROVINSI FUNCTION SECTION**
    private void setSpinnerProvinsi() {
        ArrayAdapter<Province> provinsiAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, provinsiList);
        provinsiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinProvinsi.setAdapter(provinsiAdapter);
        spinProvinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                final Province rowProvinsiSelected = (Province) parent.getItemAtPosition(position);
                stringProvinsiId = rowProvinsiSelected.getId();
                namaProv = rowProvinsiSelected.getName();
                Log.d(TAG, "Provinsi yang Dipilih : " + namaProv);
                // The placeholder row has a null id, so it sends no city request and the city list
                // keeps its previous contents.
                if (stringProvinsiId != null) {
                    getAPISpinnerKota(stringProvinsiId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                stringProvinsiId = null;
            }
        });
    }

    //**SPINNER CITY FUNCTION SECTION**
    private void getAPISpinnerKota(String provinsi_id) {
        APIUtilities.getAPIServices().getCity(provinsi_id).enqueue(new Callback<CityModel>() {
            @Override
            public void onResponse(@NonNull Call<CityModel> call, @NonNull Response<CityModel> response) {
                if (response.code() == 200) {
                    // Clearing and re-adding the placeholder keeps cities from the previously
                    // chosen province out of the new list.
                    kotaList.clear();
                    kotaList.add(new City(null, "Pilih"));
                    List<City> cities = response.body().getCity();
                    kotaList.addAll(cities);
                    setSpinnerKota();
                } else {
                    Toast.makeText(activity, "Silakan Coba Lagi, Response Code : " + response.code(), Toast.LENGTH_SHORT).show();
                    Log.w(TAG, "onSuccess Response Code : " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CityModel> call, @NonNull Throwable t) {
                Toast.makeText(activity, "Gagal Mendapatkan Daftar Kota", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onFailure get API Kota: " + t.getMessage());
            }
        });
    }

    private void setSpinnerKota() {
        ArrayAdapter<City> kotaAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, kotaList);
        kotaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinKota.setAdapter(kotaAdapter);
        spinKota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                final City rowKotaSelected = (City) parent.getItemAtPosition(position);
                stringKotaId = rowKotaSelected.getId();
                namaKota = rowKotaSelected.getName();
                Log.d(TAG, "Kota yang Dipilih : " + namaKota);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                stringKotaId = null;
            }
        });
    }

    //**SPINNER UKURAN KAOS FUNCTION SECTION**
    private void getUkuran() {
        // A fixed size list whose first entry is the placeholder that checkValidation rejects by
        // name.
        ukuran.add("Pilih");
        ukuran.add("S");
        ukuran.add("M");
        ukuran.add("L");
        ukuran.add("XL");
        ukuran.add("XXL");

        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, ukuran);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinUkuran.setAdapter(countryAdapter);
        spinUkuran.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                namaUkuran = parent.getItemAtPosition(position).toString();
                Log.d(TAG, "Kota yang Dipilih : " + namaUkuran);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                namaUkuran = null;
            }
        });
    }


    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so status changes made in EventProcessActivity are
        // picked up. A registration from the extras with a non-empty event id is shown directly. A
        // null registration or an empty event id triggers a server lookup instead.
        if (dataUser==null){
            getFormDataUser1();
        }else if (!dataUser.getIdEvent().equals("")){
            getFormDataUser();
        }else {
            getFormDataUser1();
        }
    }

    @Override
    public void onBackendConnected() {

    }
}
