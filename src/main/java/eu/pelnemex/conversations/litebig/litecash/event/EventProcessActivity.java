/*
 * Drives a multi-step ticket purchase for one event class, showing one step layout at a time based
 * on the registration's transaction status and the chosen payment method. onCreate reads login
 * preferences and intent extras, binds views, wires each step's listeners and then calls
 * updateLayout, which every later status change or method choice calls again. Confirmation dialogs
 * go through alertDialog to updateStatus, which posts the new status and redraws the screen on
 * reply. The manual-transfer path sends bank details through insertDataKonfirmasi. The balance
 * path chains doLogin, getMerchantID, getTicket, getPayment and insertInquiryEvent, passing the
 * token, invoice and url fields along before opening the payment web view.
 */
package eu.pelnemex.conversations.litebig.litecash.event;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityEventProcessBinding;
import eu.pelnemex.conversations.litebig.litecash.FirstPageLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.FormBantuanActivity;
import eu.pelnemex.conversations.litebig.litecash.PaymentWebViewActivity;
import eu.pelnemex.conversations.litebig.litecash.PinRegistrasi;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemPembayaran;
import eu.pelnemex.conversations.litebig.others.bean.GetDaftarEvent;
import eu.pelnemex.conversations.litebig.others.bean.GetEventClass;
import eu.pelnemex.conversations.litebig.others.bean.GetEventKat;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.model.GetConfirmEvent;
import eu.pelnemex.conversations.litebig.others.model.InsertInquiryEvent;
import eu.pelnemex.conversations.litebig.others.model.SignUpEvent;
import eu.pelnemex.conversations.litebig.others.model.UpdateUserEvent;
import eu.pelnemex.conversations.ui.ActionBarActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Extends EventActivity and overrides its refreshUiReal and onBackendConnected hooks with empty
 * bodies; all screen changes go through updateLayout instead.
 */
public class EventProcessActivity extends EventActivity {

    /**
     * Held so anonymous listeners and callbacks can pass the activity as a Context without
     * qualifying this.
     */
    private EventActivity activity = this;
    /**
     * Supplies only the screen title in setInit.
     */
    private GetEventKat eventKat;
    /**
     * Supplies the class name, HTML description, price and id used by every step and by the
     * confirmation, ticket and invoice requests.
     */
    private GetEventClass subEvent;
    /**
     * Registration record. Its status string drives updateLayout and is overwritten locally after
     * each successful updateStatus call.
     */
    private GetDaftarEvent dataUser;

    private WebView webView;
    private ImageButton imageDate;
    private ListView listPembayaran;
    private LinearLayout layoutStep1,layoutStep2,layoutStep21,layoutStep22,layoutStep23,layoutStep3,layoutStep4
            ,buttonDate;
    private TextView textCatatan,textTotal,textAdmin,textBayar,text2,title2,title,textCopyRekening,textHarga,txtError,
            textBiaya,textDate,textKelas,textNamaKelas,editDate,textTitle,text,textName,
            textStep1,textStep2,textStep3,textStep4,txtErrorBayar;
    private EditText editUsername,editNama,editNorek,editBank,editNamaBank,editEmail;
    private Button buttonJoin,buttonCancel,buttonPayment,buttonKendala,buttonBayar,buttonConfirm,buttonGanti,buttonGanti2;

    private ActivityEventProcessBinding binding;
    /**
     * username and phone fall back to "Not Available" when missing from preferences. password
     * comes only from intent extras, so it stays null when the activity starts without extras.
     */
    private String username,password,phone;
    private String balance;
    private String idTmoney;
    private String idFusion;
    /**
     * Starts from the intent extra and is replaced by doLogin's sign-in reply before it is sent
     * with the ticket request and to the payment screen.
     */
    private String token;
    private String timeLogin, custName, email;
    /**
     * Price plus a zero fee, computed once in settingStep22. The same value is sent as the ticket
     * amount and in the inquiry record.
     */
    private float totalBiaya;
    /**
     * Written first by getTicket and then overwritten by getPayment, so the payment web view
     * receives the payment URL that carries the ticket id.
     */
    private String url;
    /**
     * Screen index chosen by updateLayout. The initial 0 matches no switch case, so all step
     * layouts stay hidden until a known status is seen.
     */
    private int position = 0;
    /**
     * Parallel lists indexed alike: entry i of accountType, detailAccount and imgAccount gives the
     * label, detail text and icon of payment option i.
     */
    private ArrayList<String> accountType,detailAccount;
    private ArrayList<Integer> imgAccount;
    /**
     * Payment method chosen from the list. Both change buttons and cancel reset it to empty, which
     * sends updateLayout back to the method list while the status is "1".
     */
    private String caraBayar;
    /**
     * Read only by updateLayout, to choose between the two balance sub-layouts.
     */
    private String stepBayar;

    /**
     * Left empty; the screen is redrawn only through updateLayout.
     */
    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_process);

        // The binding supplies the toolbar; all other views are looked up with findViewById in
        // setFindView.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_event_process);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        // Turns on the up arrow so the toolbar shows back navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Order matters: getData fills subEvent, dataUser and balance, setFindView binds the
        // widgets, and setInit needs both to be done.
        getData();
        setFindView();
        setInit();
    }

    /**
     * Loads identity from the private "loginPref" preferences and the purchase context from intent
     * extras. With no extras, eventKat, subEvent and dataUser stay null and setInit throws on
     * first use.
     */
    private void getData(){
        SharedPreferences pref = getSharedPreferences("loginPref",MODE_PRIVATE);
        username = pref.getString("username_sp", "Not Available");
        phone = pref.getString("phoneNumber", "Not Available");
        // Defaults to null. It is sent as the sign-in userName in doLogin and as the contact
        // address in the confirmation request.
        email = pref.getString("email", null);

        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            password = bundle.getString("password");
            balance = bundle.getString("balance");
            idTmoney = bundle.getString("idTmoney");
            idFusion = bundle.getString("idFusion");
            token = bundle.getString("token");
            timeLogin = bundle.getString("timeLogin");
            custName = bundle.getString("custName");

            // These beans arrive as Serializable extras, so each cast requires the sender to put
            // an object of that type.
            eventKat = (GetEventKat) bundle.getSerializable("eventKat");
            subEvent = (GetEventClass) bundle.getSerializable("subEvent");
            dataUser = (GetDaftarEvent) bundle.getSerializable("dataUser");
        }
    }

    /**
     * Binds every widget field. It must run before any setting method, because those methods
     * attach listeners and texts to these fields.
     */
    private void setFindView(){
        layoutStep1 = findViewById(R.id.linearLayoutStep1);
        layoutStep2 = findViewById(R.id.linearLayoutStep2);
        layoutStep21 = findViewById(R.id.linearLayoutStep21);
        layoutStep22 = findViewById(R.id.linearLayoutStep22);
        layoutStep23 = findViewById(R.id.linearLayoutStep23);
        layoutStep3 = findViewById(R.id.linearLayoutStep3);
        layoutStep4 = findViewById(R.id.linearLayoutStep4);

        buttonDate = findViewById(R.id.buttonDate);

        textStep1 = findViewById(R.id.step1);
        textStep2 = findViewById(R.id.step2);
        textStep3 = findViewById(R.id.step3);
        textStep4 = findViewById(R.id.step4);
        title = findViewById(R.id.title);
        text = findViewById(R.id.text);
        title2 = findViewById(R.id.title2);
        text2 = findViewById(R.id.text2);
        textName = findViewById(R.id.textview_name);
        textDate = findViewById(R.id.textview_date);
        textTitle = findViewById(R.id.textview_title);
        txtError = findViewById(R.id.textError);
        txtErrorBayar = findViewById(R.id.textError_bayar);
        textKelas = findViewById(R.id.textview_kelas);
        textNamaKelas = findViewById(R.id.textview_namakelas);
        textTotal = findViewById(R.id.text_total);
        textAdmin = findViewById(R.id.text_biayatransaksi);
        textBayar = findViewById(R.id.text_bayar);
        textCopyRekening = findViewById(R.id.text_copyrekening);
        textHarga = findViewById(R.id.text_harga);
        textBiaya = findViewById(R.id.textview_biaya);
        buttonJoin = findViewById(R.id.buttonJoin);
        buttonCancel = findViewById(R.id.buttonCancel);
        buttonPayment = findViewById(R.id.buttonPayment);
        buttonConfirm = findViewById(R.id.buttonConfirm);
        buttonKendala = findViewById(R.id.buttonKendala);
        buttonBayar = findViewById(R.id.button_bayar);
        buttonGanti = findViewById(R.id.button_ganti);
        buttonGanti2 = findViewById(R.id.button_ganti2);
        editBank = findViewById(R.id.edittext_bank);
        editNorek = findViewById(R.id.edittext_norek);
        editNama = findViewById(R.id.edittext_nama);
        editUsername = findViewById(R.id.edittext_username);
        editNamaBank = findViewById(R.id.namabank);
        editEmail = findViewById(R.id.edittext_email);
        editDate = findViewById(R.id.editText_date);
        imageDate = findViewById(R.id.imageDate);
        listPembayaran = findViewById(R.id.list_pembayaran);
        webView = findViewById(R.id.web_view);
        textCatatan = findViewById(R.id.textCatatan);
    }

    /**
     * Locks portrait and titles the screen from the category. The payment lists are built before
     * settingStep21 hands them to the adapter, and updateLayout runs last so the first visible
     * step reflects the loaded status.
     */
    private void setInit(){
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle(eventKat.getNama());

        prepareList();
        settingStep1();
        settingStep21();
        settingStep2();
        settingStep3();
        settingStep22();
        updateLayout();
    }

    /**
     * Builds two payment options. The first shows the formatted balance, so balance must already
     * be set by getData.
     */
    public void prepareList() {
        accountType = new ArrayList<>();
        accountType.add("Saldo");
        accountType.add("Transfer Manual");
        detailAccount = new ArrayList<>();
        detailAccount.add(formatRupiah(balance));
        detailAccount.add("BCA");
        imgAccount = new ArrayList<Integer>();
        imgAccount.add(R.drawable.babik);
        imgAccount.add(R.drawable.bca);
    }

    /**
     * Shows the class name and HTML description. Join asks first: yes posts status "1", while no
     * leaves the screen, because the two-argument alertDialog passes finish as true.
     */
    private void settingStep1(){
        title.setText(subEvent.getNama());
        text.setText(Html.fromHtml(subEvent.getDeskripsi_event()));
        buttonJoin.setOnClickListener(v->{
            alertDialog("Apakah Anda ingin membeli tiket Event " +subEvent.getNama()+"?","1");
        });
    }

    /**
     * Fills the method-selection sub-layout with the class price and the list of payment options.
     */
    private void settingStep21(){
            textNamaKelas.setText(subEvent.getNama());
            textHarga.setText(formatRupiah(subEvent.getHarga()));

            ListItemPembayaran adapter = new ListItemPembayaran(activity,accountType,detailAccount,imgAccount);
            listPembayaran.setAdapter(adapter);

            // A tap stores the tapped label in caraBayar and redraws the screen. With status "1",
            // "Transfer Manual" shows the transfer layout at position 2, and "Saldo" shows
            // layoutStep22 or layoutStep23 depending on stepBayar.
            listPembayaran.setOnItemClickListener((parent, view, position, id) -> {
                // The cast requires the adapter's item at the tapped index to be a String. The
                // lambda's position parameter hides the field of the same name.
                String caraBayar = (String) listPembayaran.getItemAtPosition(position);
                this.caraBayar = caraBayar;
                if (caraBayar == "Saldo"){
                    System.out.println("listPembayaran = "+caraBayar);
                }else if(caraBayar == "Transfer Manual"){
                    System.out.println("listPembayaran = "+caraBayar);
                }
               updateLayout();
            });


            }

    /**
     * Wires the transfer-instructions step: changing the method, cancelling, reporting payment and
     * copying the account number. It also fills the step's greeting, instructions and price texts.
     */
    private void settingStep2(){
        // Clearing caraBayar returns a status "1" screen to the method list at position 5 without
        // any server call.
        buttonGanti2.setOnClickListener(v->{
            System.out.println("buttonGanti click");
            caraBayar = "";
            updateLayout();
            System.out.println("buttonGanti click2");

        });

        // Cancel asks before posting status "0", which maps to position 1. finish is false, so
        // answering no only closes the dialog; caraBayar is already cleared at that point even if
        // the user declines.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                caraBayar = "";
                alertDialog("Apakah anda yakin ingin membatalkan?","0",false);
            }
        });

        // Yes posts status "2", which shows the step 3 confirmation form at position 3.
        buttonPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog("Yakin sudah bayar?","2",false);
            }
        });

        // The whole label becomes one clickable span that copies the account number; the
        // LinkMovementMethod set below is what routes taps to the span.
        Spannable spannableClipboard = Spannable.Factory.getInstance().newSpannable("Salin No. Rekening");
        spannableClipboard.setSpan(new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                setClipboard(activity,"523-529-8080");
                Toast.makeText(activity, "Rekening telah disalin", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, spannableClipboard.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textCopyRekening.setText((spannableClipboard));
        textCopyRekening.setMovementMethod(LinkMovementMethod.getInstance());


        // Reads dataUser at init time, so a missing registration record fails here rather than
        // when this step is shown.
        textName.setText("Hai " + dataUser.getNama() + "!");
        textTitle.setText("Silahkan anda melakukan pembayaran untuk mengikuti Event " + subEvent.getNama() + ". Dengan cara melakukan transfer.");
        textDate.setText("23 Agustus 2019 \n(Selama persediaan tiket masih ada)");
        textBiaya.setText(formatRupiah(subEvent.getHarga()));

    }

    /**
     * Three views open the same date picker for editDate. Confirm checks the four transfer fields
     * before sending them.
     */
    private void settingStep3(){
        buttonDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(editDate);
            }
        });

        editDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(editDate);
            }
        });

        imageDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(editDate);
            }
        });

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inpBank = editBank.getText().toString().trim();
                String inpNorek = editNorek.getText().toString().trim();
                String inpNama = editNama.getText().toString().trim();
                String dateTrf = editDate.getText().toString().trim();

                // Fields are trimmed first, so input of only spaces counts as empty. Any empty
                // field shows the error and nothing is sent.
                if(inpBank.isEmpty() || inpNorek.isEmpty() || inpNama.isEmpty()||dateTrf.isEmpty()){
                    System.out.println("masih ada data yang kosong");

                    txtError.setVisibility(View.VISIBLE);
                    txtError.setText("Semua data harus diisi");
                }else{
                    insertDataKonfirmasi(inpBank, inpNorek,inpNama,dateTrf);
                }
            }
        });
    }

    /**
     * Sets up the balance payment summary and blocks payment when the balance is too low.
     */
    private void settingStep22(){
        buttonGanti.setOnClickListener(v->{
            System.out.println("buttonGanti click");
            caraBayar = "";
            updateLayout();
            System.out.println("buttonGanti click2");

        });

        // Adds a zero fee to the parsed price: a price of "150000" gives 150000.0. A null or
        // non-numeric price or balance makes parseFloat throw during setInit.
        totalBiaya = Float.parseFloat(subEvent.getHarga())+Float.parseFloat("0");

        // Example: balance "100000" against 150000.0 shows the top-up error and a grey, disabled
        // pay button. Equal amounts pass because the test is strictly less than.
        if(Float.parseFloat(balance) < totalBiaya){
            txtErrorBayar.setVisibility(View.VISIBLE);
            txtErrorBayar.setText("Saldo tidak cukup untuk melakukan transaksi ini, silahkan topup terlebih dahulu");

            buttonBayar.setEnabled(false);
            buttonBayar.setBackground(getResources().getDrawable(R.color.grey));

        } else {
            txtErrorBayar.setVisibility(View.GONE);

            buttonBayar.setEnabled(true);
            buttonBayar.setBackground(getResources().getDrawable(R.drawable.selector_input_main));


        }

        editUsername.setText(dataUser.getNama());
        editEmail.setText(email);
        textKelas.setText(subEvent.getNama());
        textTotal.setText(formatRupiah(subEvent.getHarga()));
        textAdmin.setText(formatRupiah("0"));
        // The float becomes text before formatting, so 150000.0 reaches formatRupiah as
        // "150000.0".
        textBayar.setText(formatRupiah(""+(totalBiaya)));

        // Paying starts the sign-in chain that ends in the payment web view.
        buttonBayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               doLogin();
            }
        });
    }

    /**
     * Sends the transfer details with a fresh invoice. Only a "sukses" status moves on to status
     * "3", which redraws the screen and loads the saved confirmation; a body with another status
     * only closes the progress dialog, with no message.
     */
    private void insertDataKonfirmasi(String inpBank, String inpNorek, String inpNama, String dateTrf){
        showProgressDialog();
        String invoice = getInvoice();
        APIUtilities.getEventAPI().confirmEvent(subEvent.getIdData(),dataUser.getIdDaftar(),idTmoney,email,
                username,inpNama,inpBank,inpNorek,dateTrf,subEvent.getHarga(),invoice,dataUser.getNama()).enqueue(new retrofit2.Callback<SignUpEvent>() {
            @Override
            public void onResponse(Call<SignUpEvent> call, Response<SignUpEvent> response) {
                dismissProgressDialog();
                if (response.body() != null && response.body().getStatus().equals("sukses")) {
                    updateStatus("3");
                }
            }

            @Override
            public void onFailure(Call<SignUpEvent> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
                // Only a transport failure shows this retry message. The form keeps its input, so
                // the user can press confirm again.
                Toast.makeText(activity, "Konfirmasi gagal dikirim, silahkan coba lagi", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Two-argument form: answering no also leaves the screen.
     */
    private void alertDialog(String desc,String what){
        alertDialog(desc,what,true);
    }

    /**
     * Yes posts the given status through updateStatus. No calls onBackPressed only when finish is
     * true; otherwise the user stays on the current step.
     */
    private void alertDialog(String desc,String what, boolean finish){
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage(desc);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"IYA", (dialog, which) -> {
            dialog.dismiss();
            updateStatus(what);
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"TIDAK", (dialog, which) -> {
            dialog.dismiss();
            if(finish)
                onBackPressed();

        });
        alertDialog.show();
    }

    /**
     * Posts the new status for the registration. Any non-null reply body, whatever it contains,
     * updates dataUser locally and redraws the screen. On failure the local status and the screen
     * stay as they were.
     */
    private void updateStatus(final String _status){
        showProgressDialog();
        APIUtilities.getEventAPI().updateUserEvent(dataUser.getIdDaftar(),_status).enqueue(new retrofit2.Callback<UpdateUserEvent>() {
            @Override
            public void onResponse(Call<UpdateUserEvent> call, Response<UpdateUserEvent> response) {
                dismissProgressDialog();
                if (response.body()!=null){
                    dataUser.setStatusTransaksi(_status);
                    updateLayout();
                }

            }

            @Override
            public void onFailure(Call<UpdateUserEvent> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * Maps the status and payment method to a position. It greys all four step labels and hides
     * all seven layouts, then highlights one label and shows one layout.
     */
    private void updateLayout(){

        // Status "0" shows step 1. A status outside "0" to "4" keeps the previous position.
        if (dataUser.getStatusTransaksi().equals("0")) {
            position = 1;
        } else if (dataUser.getStatusTransaksi().equals("1")) {
            // With status "1", caraBayar picks the sub-layout. A value that matches neither label,
            // such as the empty string set by a change button, shows the method list at position
            // 5.
            if(caraBayar == "Saldo"){
                if(stepBayar == "Mulai Pembayaran"){
                    position = 7;
                }else {
                    position = 6;
                }
            }else if(caraBayar == "Transfer Manual"){
                position = 2;
            }else{
                position=5;
            }
        } else if (dataUser.getStatusTransaksi().equals("2")) {
            position = 3;
        } else if (dataUser.getStatusTransaksi().equals("3")) {
            // Status "3" shows the same form as "2" but also fetches the stored confirmation to
            // fill and lock it. Every redraw in this status starts a new fetch.
            getDataKonfirmasi();
            position = 3;
        } else if (dataUser.getStatusTransaksi().equals("4")) {
            position = 4;
        }
        System.out.println("listPemabayaran = "+position);

        // Everything is reset first, so only the one label and layout chosen below end up
        // highlighted or visible.
        textStep1.setTextColor(getResources().getColor(R.color.greyscale));
        textStep2.setTextColor(getResources().getColor(R.color.greyscale));
        textStep3.setTextColor(getResources().getColor(R.color.greyscale));
        textStep4.setTextColor(getResources().getColor(R.color.greyscale));
        layoutStep1.setVisibility(View.GONE);
        layoutStep2.setVisibility(View.GONE);
        layoutStep3.setVisibility(View.GONE);
        layoutStep4.setVisibility(View.GONE);
        layoutStep21.setVisibility(View.GONE);
        layoutStep22.setVisibility(View.GONE);
        layoutStep23.setVisibility(View.GONE);



        switch (position) {
            case 1:
                textStep1.setTextColor(getResources().getColor(R.color.colorPrimary));
                layoutStep1.setVisibility(View.VISIBLE);
                break;
            case 2:
                textStep2.setTextColor(getResources().getColor(R.color.colorPrimary));
                layoutStep2.setVisibility(View.VISIBLE);
                break;
            case 3:
                textStep3.setTextColor(getResources().getColor(R.color.colorPrimary));
                layoutStep3.setVisibility(View.VISIBLE);
                break;
            case 4:
                textStep4.setTextColor(getResources().getColor(R.color.colorPrimary));
                layoutStep4.setVisibility(View.VISIBLE);
                break;
            // Positions 5 to 7 are sub-screens of step 2, so each of them highlights the step 2
            // label.
            case 5:
                textStep2.setTextColor(getResources().getColor(R.color.colorPrimary));
                layoutStep21.setVisibility(View.VISIBLE);
                break;
            case 6:
                textStep2.setTextColor(getResources().getColor(R.color.colorPrimary));
                layoutStep22.setVisibility(View.VISIBLE);
                break;

            case 7:
                textStep2.setTextColor(getResources().getColor(R.color.colorPrimary));
                layoutStep23.setVisibility(View.VISIBLE);
                break;
        }


    }

    /**
     * Reads the saved confirmations for the registration and uses only the first one. An empty
     * list or a failed call leaves the form editable.
     */
    private void getDataKonfirmasi(){
        showProgressDialog();
        APIUtilities.getEventAPI().getKonfirmasiEvent(dataUser.getIdDaftar()).enqueue(new retrofit2.Callback<List<GetConfirmEvent>>() {
            @Override
            public void onResponse(Call<List<GetConfirmEvent>> call, Response<List<GetConfirmEvent>> response) {
                dismissProgressDialog();
                if (response.body() != null && response.body().size()>0){
                    // Reuses the error text view as a success banner by changing its background
                    // and text color.
                    txtError.setVisibility(View.VISIBLE);
                    txtError.setText("Konfirmasi berhasil, verifikasi akan dilakukan 1x24 Jam");
                    txtError.setBackgroundResource(R.color.sukses);
                    txtError.setTextColor(getResources().getColor(R.color.black));
                    // Hiding confirm and disabling the date buttons stops the displayed record
                    // from being submitted again.
                    buttonConfirm.setVisibility(View.GONE);
                    buttonDate.setEnabled(false);
                    imageDate.setEnabled(false);

                    setInitEditText(editBank,response.body().get(0).getBank());
                    setInitEditText(editDate,response.body().get(0).getTglTransfer());
                    setInitEditText(editNama,response.body().get(0).getNamaNasabah());
                    setInitEditText(editNorek,response.body().get(0).getNoRek());
                }
            }

            @Override
            public void onFailure(Call<List<GetConfirmEvent>> call, Throwable t) {
                t.printStackTrace();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Signs in with the stored email and the intent password, signs the email with the current
     * time, then branches on resultCode. The blocking call runs on a new thread; only the "SI-002"
     * dialog is posted to the UI thread.
     */
    private void doLogin(){
            showProgressDialog();
            final String strTime = getTime();
            final OkHttpClient client = new OkHttpClient();

            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("userName",email);
            formBuilder.add("password",password);
            formBuilder.add("terminal","LITEBIG");
            // getSignature and the datetime field use the same strTime value, so the signed time
            // matches the time that is sent.
            formBuilder.add("signature",getSignature(email,strTime));
            formBuilder.add("datetime",strTime);
            formBuilder.add("apiKey","YOUR_API_KEY");

            FormBody formBody = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/sign-in"));
            requestBuilder.post(formBody);
            final Request request = requestBuilder.build();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        okhttp3.Response response= client.newCall(request).execute();
                        // Any exception from the call or from JSON parsing, such as a missing key,
                        // goes to the catch, which only closes the progress dialog.
                        String result=response.body().string();

                        JSONObject obj = new JSONObject(result);
                        String code = obj.getString("resultCode");

                        // On code "0", the nested user object arrives as a JSON string and is
                        // parsed again to get idTmoney and token, which the ticket request needs.
                        // The progress dialog stays open while getMerchantID continues the chain.
                        if (code.equals("0")) {

                            Boolean login = Boolean.valueOf(obj.getBoolean("login"));
                            String desk = obj.getString("resultDesc");
                            JSONObject jsonObject = new JSONObject(obj.getString("user"));

                            idTmoney = jsonObject.getString("idTmoney");
                            System.out.println("Json berhasil idTmoney= " + idTmoney);
                            token = jsonObject.getString("token");
                            getMerchantID();

                        } else if (code.equals("SI-007")) {
                            dismissProgressDialog();
                            System.out.println("BELUM TERDAFTAR");

                            Intent intent = new Intent(activity, FirstPageLiteCashActivity.class);
                            intent.putExtra("noPhoneUser", phone);
                            intent.putExtra("username", username);
                            startActivity(intent);
                        } else if (code.equals("SI-002")) {
                            dismissProgressDialog();
                            runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    AlertDialog.Builder dialogNoInternet = new AlertDialog.Builder(activity);
                                    LayoutInflater layoutInflaterAndroid = LayoutInflater.from(activity);
                                    View viewNoInternet = layoutInflaterAndroid.inflate(R.layout.popup_blokir_litecash, null);

                                    dialogNoInternet.setView(viewNoInternet);
                                    AlertDialog renameDialog = dialogNoInternet.create();
                                    renameDialog.show();


                                    Button dialogYes = (Button) viewNoInternet.findViewById(R.id.button_yes);

                                    dialogYes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            renameDialog.dismiss();
                                            Intent intent = new Intent(activity, FormBantuanActivity.class);
                                            startActivity(intent);
                                        }
                                    });

                                }});

                        } else if (code.equals("GL-035")) {
                            dismissProgressDialog();
                            Intent intent = new Intent(activity, PinRegistrasi.class);
                            intent.putExtra("email", email);
                            intent.putExtra("phoneNo", phone);
                            intent.putExtra("password", "YOUR_DEFAULT_PASSWORD");
                            intent.putExtra("msisdn", phone);
                            intent.putExtra("fullName", dataUser.getNama());
                            intent.putExtra("idTmoney", "0");
                            intent.putExtra("idfusion", idFusion);
                            intent.putExtra("token", token);
                            startActivity(intent);
                        } else {
                            dismissProgressDialog();
                        }

                    } catch (Exception e) {
                        dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
            }).start();

        }

    /**
     * Posts an empty form to the fetchmerid endpoint on another new thread. It expects a JSON
     * array whose first object has both "data" and "value"; "value" is the merchant id handed to
     * getTicket. An empty array or a missing key throws into the catch, which ends the chain.
     */
    private void getMerchantID() {

        final OkHttpClient client = new OkHttpClient();

        FormBody formBody = new FormBody.Builder().build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(IPAddress.getFullAPIUrl() + "fetchmerid");
        requestBuilder.post(formBody);
        final Request request = requestBuilder.build();


        new Thread(new Runnable() {
            @Override
            public void run() {
                String merchantid = null;
                try {
                    okhttp3.Response response = client.newCall(request).execute();
                    String result = response.body().string();

                    JSONArray obj = new JSONArray(result);
                    JSONObject temp = obj.getJSONObject(0);
                    String data = temp.getString("data");

                    merchantid = temp.getString("value");
                    System.out.println("merchantid json = " + merchantid);
                    getTicket(merchantid);
                }catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }}).start();

    }

    /**
     * Requests a payment ticket for the merchant, a new invoice and totalBiaya, with 65-second
     * connect, write and read timeouts. The call is enqueued, so the reply arrives on an OkHttp
     * background thread.
     */
    private void getTicket(final String merchantid) {
        final String invoice = getInvoice();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder  = new OkHttpClient.Builder();
        builder.connectTimeout(65, TimeUnit.SECONDS);
        builder.writeTimeout(65, TimeUnit.SECONDS);
        builder.readTimeout(65, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-get-ticket")).newBuilder();
        urlBuilder.addQueryParameter("merchant_id", merchantid);
        urlBuilder.addQueryParameter("invoice",invoice);
        // The amount is the float's text, for example "150000.0".
        urlBuilder.addQueryParameter("amount",""+totalBiaya);
        urlBuilder.addQueryParameter("payment_notif_url",payment_notif_url);
        urlBuilder.addQueryParameter("redirect_url",redirect_url);
        urlBuilder.addQueryParameter("token",token);

        // Stores the ticket URL in url; getPayment overwrites it later in the chain.
        url = urlBuilder.build().toString();
        System.out.println("Url = " + urlBuilder.build().encodedPath());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                System.out.println("get ticket gagal");
                e.printStackTrace();
                dismissProgressDialog();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    String result=response.body().string();
                    JSONObject obj = new JSONObject(result);
                    // The reply must contain "ticketID". getPayment is posted to the UI thread
                    // with this ticket and the same invoice, so the inquiry record matches the
                    // ticket.
                    String ticketID = obj.getString("ticketID");
                    Log.d("tiketIdnya", ticketID);

                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            getPayment(ticketID,invoice);
                              }
                        });
                    } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
                }
        });
    }

    /**
     * Calls the payment endpoint with the ticket id and keeps that URL in url for the web view.
     * The body is only printed, so any HTTP reply, whatever its status, moves on to
     * insertInquiryEvent on the UI thread.
     */
    private void getPayment(final String ticketID,  final String invoice) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder  = new OkHttpClient.Builder();
        builder.connectTimeout(65, TimeUnit.SECONDS);
        builder.writeTimeout(65, TimeUnit.SECONDS);
        builder.readTimeout(65, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        HttpUrl.Builder urlBuilder = HttpUrl.parse(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-payment")).newBuilder();
        urlBuilder.addQueryParameter("ticketID", ticketID);

        url = urlBuilder.build().toString();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
                dismissProgressDialog();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    String result=response.body().string();
                    System.out.println("respon nya "+result+ " dicoba");

                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            Log.d("tiketIdnya", ticketID);
                            insertInquiryEvent(ticketID,invoice);

                        }});
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Records the ticket, invoice, registration id and amount. On "sukses" it opens
     * PaymentWebViewActivity with the payment URL and session values, then finishes this activity
     * so going back does not return here. Any other reply or a failure only closes the progress
     * dialog.
     */
    private void insertInquiryEvent(String ticketID,  final String invoice) {
        APIUtilities.getEventAPI().insertInquiryEvent(ticketID, invoice, dataUser.getIdDaftar(), totalBiaya+"").enqueue(new retrofit2.Callback<InsertInquiryEvent>() {
            @Override
            public void onResponse(Call<InsertInquiryEvent> call, Response<InsertInquiryEvent> response) {
                dismissProgressDialog();
                if (response.body() != null && response.body().getStatus().equals("sukses")){
                    Log.d("urlTmoney", url);
                    Log.d("tiketIdnya", ticketID);
                    caraBayar = "Mulai Pembayaran";
                    Intent intent = new Intent(activity, PaymentWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("ticketID", ticketID);
                    intent.putExtra("redirect_url", redirect_url);
                    intent.putExtra("balance", balance);
                    intent.putExtra("idTmoney", idTmoney);
                    intent.putExtra("idFusion", idFusion);
                    intent.putExtra("token", token);
                    intent.putExtra("timeLogin", timeLogin);
                    intent.putExtra("custName", dataUser.getNama());
                    intent.putExtra("email", email);
                    intent.putExtra("payment_type","Event");
                    intent.putExtra("title",subEvent.getNama());
                    intent.putExtra("idDaftar",dataUser.getIdDaftar());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<InsertInquiryEvent> call, Throwable t) {
                t.printStackTrace();
                dismissProgressDialog();

            }
        });


    }
    /**
     * Builds "INV-", the class id, "-", a 14-digit local timestamp, "-", then idTmoney followed
     * directly by an 8-digit random number. Example: class 12, idTmoney 345 and random 4711 give
     * INV-12-<timestamp>-34500004711. Each call gives a new invoice, so the confirmation and
     * ticket paths each make their own.
     */
    private String getInvoice(){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String tgl = df.format(c.getTime());
        System.out.println("tanggal = "+tgl);
        // nextInt(100000000) yields 0 to 99999999, and %08d pads the result to exactly eight
        // digits, so 7 becomes 00000007.
        String rand = String.format("%08d",new Random().nextInt(100000000));
        final String invoice = "INV-" + subEvent.getIdData()+"-"+tgl+"-"+idTmoney+rand;
        System.out.println("Json berhasil invoice = " + invoice);
        return invoice;
    }
}
