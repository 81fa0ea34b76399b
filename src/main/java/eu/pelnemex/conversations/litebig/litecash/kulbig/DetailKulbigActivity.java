/*
 * Drives a participant through one class. The status string from the extras picks which of seven
 * step layouts is visible and which of four step labels is highlighted. Each action sends a new
 * status and redraws only after the server answers. Payment branches into a balance route run on a
 * worker thread (sign-in, merchant id, ticket, payment page), a manual transfer followed by a
 * confirmation form, and gateway routes (virtual account or store) whose screens report back
 * through onActivityResult. status, caraBayar, admin and the selected method are the state that
 * the layout and the handlers share.
 */
package eu.pelnemex.conversations.litebig.litecash.kulbig;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityDetailKulbigBinding;
import eu.pelnemex.conversations.litebig.litecash.FormBantuanActivity;
import eu.pelnemex.conversations.litebig.litecash.PaymentWebViewActivity;
import eu.pelnemex.conversations.litebig.litecash.event.EventActivity;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.FormStoreActivity;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.RincianPembayaranActivity;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.IPayAdapter;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder.IPayMetodePembayaranViewHolder;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnMetodePembayaranClickListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.GetSessionIDResponse;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.IPayCollection;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.KulbigModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.MetodePembayaranModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.GetHistoryIPayResponse;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.VirtualAccountResponse;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemPembayaran;
import eu.pelnemex.conversations.litebig.others.bean.ClassKulbig;
import eu.pelnemex.conversations.litebig.others.bean.DataKonfirmasiKulbig;
import eu.pelnemex.conversations.litebig.others.bean.KulbigBean;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.model.ConfirmKulbig;
import eu.pelnemex.conversations.litebig.others.model.GetUserKulbig;
import eu.pelnemex.conversations.litebig.others.model.KulbigResponse;
import eu.pelnemex.conversations.litebig.others.model.Pass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One Kulbig class, in the steps of the participant's status for it (updateUserKulbig):
 * none or "0" join, "1" choose how to pay (LiteCASH balance through the T-Money payment page,
 * manual transfer, or a virtual account or store through iPaymu), "5" an iPaymu payment waiting,
 * "2" confirm the manual transfer, "3" confirmation under verification, "4" registered.
 * It shares the event screens' helpers, as their steps are the same.
 */
public class DetailKulbigActivity extends EventActivity {

    /**
     * Called once the server has taken a new status of the class.
     */
    public interface OnAfterUpdateStatusKulbig {
        void afterUpdateStatusKulbig();
    }

    /**
     * SALDO and TRANSFER are both the labels of the short payment list and the values updateLayout
     * compares caraBayar with. Renaming a label therefore changes which layout that choice opens.
     */
    private static final String SALDO = "Saldo";
    private static final String TRANSFER = "Transfer Manual";
    /**
     * Shown in the transfer instructions and copied to the clipboard exactly as written.
     */
    private static final String REKENING = "523-529-8080";
    /**
     * Sent with the ticket request and passed to the payment page screen, so both get the same
     * value.
     */
    private static final String REDIRECT_URL = IPAddress.getFullAPIUrl() + "redirecturlkulbig";

    private ActivityDetailKulbigBinding binding;
    private KulbigBean kulbigBean;
    private ClassKulbig kelas;
    /**
     * status is the server's step code for this class, kept as a string; caraBayar is the chosen
     * payment route and stays empty while none is picked.
     */
    private String status, caraBayar = "";
    /**
     * Copied from the extras. bayarSaldo replaces idTmoney and token with the values from a fresh
     * sign-in before passing them on.
     */
    private String idTmoney, idFusion, password, balance, token, timeLogin, custName;
    private String email, username;
    /**
     * Admin fee for the class's transaction code. It is 0 until getAdmin answers, so any total
     * drawn earlier leaves it out.
     */
    private int admin;
    private MetodePembayaranModel metodePembayaranModel;
    /**
     * Index of the sub-option inside the chosen gateway method, or -1 when the method itself was
     * tapped. It goes to the virtual-account request and to the details screen.
     */
    private int posisiSubPembayaran = -1;
    private List<IPayCollection> modelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_kulbig);
        setSupportActionBar((Toolbar) binding.toolbar);
        configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getData must run first, because every settingStep method reads kelas, kulbigBean,
        // balance or email.
        getData();
        setTitle(kelas.getKelas());
        // All step layouts are wired once here; after this, updateLayout only toggles their
        // visibility.
        settingStep1();
        settingStep2();
        settingStep21();
        settingStep22();
        settingStep3();
        binding.title2.setText("Selamat!");
        binding.text2.setText("Anda sudah terdaftar sebagai peserta kelas " + kelas.getKelas() + ".");
        binding.buttonKendala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DetailKulbigActivity.this, FormBantuanActivity.class));
            }
        });
        // Asynchronous: the price breakdown is redrawn through updateTotal once the fee arrives.
        getAdmin();
        updateLayout();
        // Status 5 has no layout of its own, so the waiting payment is looked up and opened
        // straight away.
        if ("5".equals(status)) {
            openPembayaranIPay();
        }
    }

    /**
     * The extras must be present. The class, the participant and the account data come from them,
     * while email and username come from loginPref and are empty when unset.
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        idTmoney = bundle.getString("idTmoney");
        idFusion = bundle.getString("idFusion");
        password = bundle.getString("password");
        balance = bundle.getString("balance");
        token = bundle.getString("token");
        timeLogin = bundle.getString("timeLogin");
        custName = bundle.getString("custName");
        kulbigBean = (KulbigBean) bundle.getSerializable("kulbig");
        kelas = (ClassKulbig) bundle.getSerializable("classKulbig");
        status = bundle.getString("status");
        SharedPreferences pref = getSharedPreferences("loginPref", MODE_PRIVATE);
        email = pref.getString("email", "");
        username = pref.getString("username_sp", "");
    }

    private void settingStep1() {
        binding.title.setText(kelas.getKelas());
        // A null detail becomes an empty string; the detail itself is rendered as HTML.
        binding.text.setText(Html.fromHtml(kelas.getDetail() == null ? "" : kelas.getDetail()));
        binding.textCatatan.setText("Biaya kelas " + formatRupiah(kelas.getHarga()));
        binding.buttonJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends status 1, which shows the payment method list.
                confirm("Apakah Anda ingin mengikuti kelas " + kelas.getKelas() + "?", "1");
            }
        });
    }

    private void settingStep2() {
        // Manual transfer step: it shows the amount and the account, and offers to confirm
        // payment, cancel, or pick another method.
        binding.textviewName.setText("Hai " + kulbigBean.getNama() + "!");
        binding.textviewTitle.setText("Silahkan anda melakukan pembayaran untuk mengikuti kelas " + kelas.getKelas()
                + ", dengan cara melakukan transfer ke rekening BCA " + REKENING + ".");
        binding.textviewBiaya.setText(formatRupiah(kelas.getHarga()));
        binding.textCopyrekening.setText("Salin No. Rekening");
        binding.textCopyrekening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClipboard(DetailKulbigActivity.this, REKENING);
                Toast.makeText(DetailKulbigActivity.this, "Rekening telah disalin", Toast.LENGTH_SHORT).show();
            }
        });
        binding.buttonPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 moves the class to the transfer confirmation form.
                confirm("Yakin sudah bayar?", "2");
            }
        });
        binding.buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 falls back to the join layout.
                confirm("Apakah anda yakin ingin membatalkan?", "0");
            }
        });
        binding.buttonGanti2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty route returns to the method list while status stays 1.
                pilihCaraBayar("");
            }
        });
    }

    /**
     * Balance or manual transfer are taken at once from the short list; a virtual account or a
     * store is chosen in the iPaymu list and taken with "Selanjutnya".
     */
    private void settingStep21() {
        binding.textviewNamakelas.setText(kelas.getKelas());
        binding.textHarga.setText(formatRupiah(kelas.getHarga()));
        // Three parallel lists give each row its label, caption and icon; the caption of the
        // balance row is the formatted balance.
        binding.listPembayaran.setAdapter(new ListItemPembayaran(this, new ArrayList<>(Arrays.asList(SALDO, TRANSFER)),
                new ArrayList<>(Arrays.asList(formatRupiah(balance), "BCA")), new ArrayList<>(Arrays.asList(R.drawable.babik, R.drawable.bca))));
        binding.listPembayaran.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label of the tapped row becomes caraBayar, so the balance row opens the
                // balance step and the other row opens the transfer step.
                pilihCaraBayar((String) parent.getItemAtPosition(position));
            }
        });

        // Five gateway options: the three virtual accounts carry no channel and the two stores
        // carry one. The jenis value decides which request btnSelanjutnya sends.
        modelList.add(metode("Virtual Account \nBNI", R.drawable.bni, "VIRTUAL_ACCOUNT", "VA_BNI", null));
        modelList.add(metode("Virtual Account \nCIMB", R.drawable.logo_bank_cimb, "VIRTUAL_ACCOUNT", "VA_CIMB", null));
        modelList.add(metode("Virtual Account \nBAG", R.drawable.bca, "VIRTUAL_ACCOUNT", "VA_BAG", null));
        modelList.add(metode("Indomaret", R.drawable.indomaret, "STORE", "INDOMART", "indomaret"));
        modelList.add(metode("Alfamart", R.drawable.logo_alfamart, "STORE", "ALFAMART", "alfamart"));
        IPayAdapter adapter = new IPayAdapter(this, modelList);
        // Tapping a method resets the sub-option to -1, while tapping a sub-option keeps its
        // index; in both cases the last tap replaces the earlier choice.
        adapter.setOnMetodePembayaranClickListener(new OnMetodePembayaranClickListener() {
            @Override
            public void onMetodePembayaranClick(MetodePembayaranModel model) {
                metodePembayaranModel = model;
                posisiSubPembayaran = -1;
            }

            @Override
            public void onSubMetodePembayaranClick(MetodePembayaranModel model, int pos) {
                metodePembayaranModel = model;
                posisiSubPembayaran = pos;
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        binding.btnSelanjutnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a method must be picked, then the network must be up. After
                // that, STORE goes to bayarStore and any other kind goes to bayarVirtualAccount.
                if (metodePembayaranModel == null) {
                    Toast.makeText(DetailKulbigActivity.this, "Pilih metode pembayaran terlebih dahulu", Toast.LENGTH_SHORT).show();
                } else if (!cekConnection()) {
                    Toast.makeText(DetailKulbigActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                } else if (metodePembayaranModel.getJenisPembayaran().equals("STORE")) {
                    bayarStore();
                } else {
                    bayarVirtualAccount();
                }
            }
        });
    }

    /**
     * Wraps one gateway method in the collection type that the adapter lists.
     */
    private IPayCollection metode(String nama, int gambar, String jenis, String kode, String channel) {
        MetodePembayaranModel model = new MetodePembayaranModel();
        model.setNamaMetode(nama);
        model.setImgDrawable(gambar);
        model.setJenisPembayaran(jenis);
        model.setKodeMetode(kode);
        model.setChannel(channel);
        IPayCollection collection = new IPayCollection();
        collection.setMetodePembayaran(model);
        return collection;
    }

    private void settingStep22() {
        // Balance payment step: the name and email fields are prefilled, the class banner is
        // loaded and the price breakdown is drawn.
        setInitEditText(binding.edittextUsername, kulbigBean.getNama());
        setInitEditText(binding.edittextEmail, email);
        binding.textviewKelas.setText(kelas.getKelas());
        // The banner path is the base API URL followed by the category's image name.
        Glide.with(this).load(IPAddress.getBaseAPIUrl() + "tmoney/files/bannerkulbig/" + kulbigBean.getKategori().getImage()).into(binding.ivKulbig);
        binding.buttonBayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bayarSaldo();
            }
        });
        // Returns to the method list without changing the server status.
        binding.buttonGanti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pilihCaraBayar("");
            }
        });
        updateTotal();
    }

    /**
     * The class price plus the admin fee of its transaction code; a balance below it can't pay.
     */
    private void updateTotal() {
        // Example: a price of "150000" and an admin fee of 2500 give a total of 152500. A balance
        // of "100000" is below that, so the warning shows and the pay button turns off. The price
        // must parse as an int and the balance as a number.
        int total = Integer.parseInt(kelas.getHarga()) + admin;
        // textTotal shows the price alone, textBiayatransaksi the fee, and textBayar their sum.
        binding.textTotal.setText(formatRupiah(kelas.getHarga()));
        binding.textBiayatransaksi.setText(formatRupiah("" + admin));
        binding.textBayar.setText(formatRupiah("" + total));
        boolean cukup = Double.parseDouble(balance) >= total;
        binding.textErrorBayar.setVisibility(cukup ? View.GONE : View.VISIBLE);
        binding.textErrorBayar.setText("Saldo tidak cukup untuk melakukan transaksi ini, silahkan topup terlebih dahulu");
        binding.buttonBayar.setEnabled(cukup);
        binding.buttonBayar.setBackground(getResources().getDrawable(cukup ? R.drawable.selector_button : R.drawable.selector_button_off));
    }

    /**
     * Fetches the fee for the class's transaction code. A body without a fee leaves admin at 0,
     * and a failed call turns the pay button off.
     */
    private void getAdmin() {
        APIUtilities.getKulbigAPI().cekBiayaAdmin(kelas.getKodeTransaksi()).enqueue(new Callback<KulbigResponse>() {
            @Override
            public void onResponse(Call<KulbigResponse> call, Response<KulbigResponse> response) {
                if (response.body() != null && response.body().getAdmin() != null) {
                    // The fee must be an integer string, for example "2500"; the total is then
                    // redrawn with it.
                    admin = Integer.parseInt(response.body().getAdmin());
                    updateTotal();
                }
            }

            @Override
            public void onFailure(Call<KulbigResponse> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(DetailKulbigActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                binding.buttonBayar.setEnabled(false);
                binding.buttonBayar.setBackground(getResources().getDrawable(R.drawable.selector_button_off));
            }
        });
    }

    private void settingStep3() {
        // One listener serves the button, the field and the icon, so tapping any of them hands
        // editTextDate to showAlertDialog.
        View.OnClickListener pickDate = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(binding.editTextDate);
            }
        };
        binding.buttonDate.setOnClickListener(pickDate);
        binding.editTextDate.setOnClickListener(pickDate);
        binding.imageDate.setOnClickListener(pickDate);
        binding.buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bank = binding.edittextBank.getText().toString().trim();
                String norek = binding.edittextNorek.getText().toString().trim();
                String nama = binding.edittextNama.getText().toString().trim();
                String tanggal = binding.editTextDate.getText().toString().trim();
                // All four trimmed fields are required; one empty field blocks the request and
                // shows the error line instead.
                if (bank.isEmpty() || norek.isEmpty() || nama.isEmpty() || tanggal.isEmpty()) {
                    binding.textError.setVisibility(View.VISIBLE);
                    binding.textError.setText("Semua data harus diisi");
                } else {
                    binding.textError.setVisibility(View.GONE);
                    insertKonfirmasi(bank, norek, nama, tanggal);
                }
            }
        });
    }

    /**
     * Sends the transfer confirmation with the user's data, the price and the class id. Any
     * non-null answer moves the class to status 3, while a null body only dismisses the progress
     * dialog.
     */
    private void insertKonfirmasi(String bank, String norek, String nama, String tanggal) {
        showProgressDialog();
        APIUtilities.getKulbigAPI().insertConfirm(bank, norek, nama, tanggal, username, idTmoney, email, kelas.getHarga(),
                Integer.parseInt(kelas.getId())).enqueue(new Callback<Pass>() {
            @Override
            public void onResponse(Call<Pass> call, Response<Pass> response) {
                dismissProgressDialog();
                if (response.body() != null) {
                    updateStatus("3");
                }
            }

            @Override
            public void onFailure(Call<Pass> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(DetailKulbigActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The transfer confirmed for this class, shown read-only while it is verified.
     */
    private void getKonfirmasi() {
        APIUtilities.getKulbigAPI().getConfirm(email, Integer.parseInt(kelas.getId())).enqueue(new Callback<ConfirmKulbig>() {
            @Override
            public void onResponse(Call<ConfirmKulbig> call, Response<ConfirmKulbig> response) {
                if (response.body() != null && response.body().getDataKonfirmasiKulbig() != null
                        && !response.body().getDataKonfirmasiKulbig().isEmpty()) {
                    // Only the first confirmation record is used.
                    DataKonfirmasiKulbig data = response.body().getDataKonfirmasiKulbig().get(0);
                    setInitEditText(binding.edittextBank, data.getBank());
                    setInitEditText(binding.edittextNorek, data.getNoRek());
                    setInitEditText(binding.edittextNama, data.getNamaNasabah());
                    setInitEditText(binding.editTextDate, data.getTgl_transfer());
                    // The record is locked in place: the date controls are disabled, the confirm
                    // button is hidden, and the error line is reused as a success notice on a
                    // success background.
                    binding.buttonDate.setEnabled(false);
                    binding.imageDate.setEnabled(false);
                    binding.buttonConfirm.setVisibility(View.GONE);
                    binding.textError.setVisibility(View.VISIBLE);
                    binding.textError.setText("Konfirmasi berhasil, verifikasi akan dilakukan 1x24 Jam");
                    binding.textError.setBackgroundResource(R.color.sukses);
                }
            }

            @Override
            public void onFailure(Call<ConfirmKulbig> call, Throwable t) {
                // A failed fetch is only logged, and the form stays as it was.
                t.printStackTrace();
            }
        });
    }

    /**
     * Sets the payment route and redraws; an empty route shows the method list while status is 1.
     */
    private void pilihCaraBayar(String caraBayar) {
        this.caraBayar = caraBayar;
        updateLayout();
    }

    /**
     * Asks before a status change. Only the positive button sends statusBaru; the negative one
     * just closes the dialog.
     */
    private void confirm(String pesan, final String statusBaru) {
        new AlertDialog.Builder(this)
                .setMessage(pesan)
                .setPositiveButton("IYA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateStatus(statusBaru);
                    }
                })
                .setNegativeButton("TIDAK", null)
                .show();
    }

    /**
     * Sends the new status as an int, with the class id and email. The local status changes only
     * after a non-null answer, and the route is reset to empty, so status 1 lands on the method
     * list. A null body or a failure shows a toast and leaves the screen unchanged.
     */
    private void updateStatus(final String statusBaru) {
        showProgressDialog();
        APIUtilities.getKulbigAPI().updateStatus(Integer.parseInt(statusBaru), Integer.parseInt(kelas.getId()), email).enqueue(new Callback<GetUserKulbig>() {
            @Override
            public void onResponse(Call<GetUserKulbig> call, Response<GetUserKulbig> response) {
                dismissProgressDialog();
                if (response.body() != null) {
                    status = statusBaru;
                    pilihCaraBayar("");
                } else {
                    Toast.makeText(DetailKulbigActivity.this, R.string.failed_request, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetUserKulbig> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(DetailKulbigActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps status to one visible layout and one highlighted label. Status 1 shows the balance,
     * transfer or method layout according to caraBayar (step 2), and 5 hides every layout (step
     * 2). Statuses 2 and 3 show the confirmation form (step 3), with 3 also loading the sent
     * confirmation. Status 4 shows the success layout (step 4), and null, 0 or any other value
     * shows the join layout (step 1).
     */
    private void updateLayout() {
        View[] layouts = {binding.linearLayoutStep1, binding.linearLayoutStep2, binding.linearLayoutStep21,
                binding.linearLayoutStep22, binding.linearLayoutStep23, binding.linearLayoutStep3, binding.linearLayoutStep4};
        TextView[] steps = {binding.step1, binding.step2, binding.step3, binding.step4};
        // A null status is treated as empty and therefore falls to the join step.
        String s = status == null ? "" : status;
        int step;
        View show;
        if (s.equals("1")) {
            step = 2;
            show = caraBayar.equals(SALDO) ? binding.linearLayoutStep22 : caraBayar.equals(TRANSFER) ? binding.linearLayoutStep2 : binding.linearLayoutStep21;
        } else if (s.equals("5")) {
            step = 2;
            show = null;
        } else if (s.equals("2") || s.equals("3")) {
            step = 3;
            show = binding.linearLayoutStep3;
            if (s.equals("3")) {
                // Runs on every redraw in status 3, so the saved confirmation is fetched again
                // each time.
                getKonfirmasi();
            }
        } else if (s.equals("4")) {
            step = 4;
            show = binding.linearLayoutStep4;
        } else {
            step = 1;
            show = binding.linearLayoutStep1;
        }
        // Every layout except the chosen one is hidden, linearLayoutStep23 included; when show is
        // null, none stays visible.
        for (View layout : layouts) {
            layout.setVisibility(layout == show ? View.VISIBLE : View.GONE);
        }
        for (int i = 0; i < steps.length; i++) {
            // Label i stands for step i + 1. For example, step 3 colours the third label and
            // leaves the others grey.
            steps[i].setTextColor(getResources().getColor(i + 1 == step ? R.color.colorPrimary : R.color.greyscale));
        }
    }

    /**
     * Bundles the class's name, price, transaction code and id with the user's email for the
     * payment screens.
     */
    private KulbigModel getKulbigModel() {
        KulbigModel model = new KulbigModel();
        model.setNamaKulbig(kelas.getKelas());
        model.setNominal(kelas.getHarga());
        model.setKodeTransaksi(kelas.getKodeTransaksi());
        model.setKelasKulbig(kelas.getId());
        model.setEmailKulbig(email);
        return model;
    }

    /**
     * An iPaymu payment of this class is waiting: its details are shown from the payment history
     * (the unpaid KULBIG transaction of the class's code). Without one the class goes back to
     * waiting for a payment method.
     */
    private void openPembayaranIPay() {
        showProgressDialog();
        APIUtilities.getIPayAPI().getHistoryIPay(username).enqueue(new Callback<List<GetHistoryIPayResponse>>() {
            @Override
            public void onResponse(Call<List<GetHistoryIPayResponse>> call, Response<List<GetHistoryIPayResponse>> response) {
                dismissProgressDialog();
                if (response.body() != null) {
                    for (GetHistoryIPayResponse history : response.body()) {
                        // A match needs status "0", payment type KULBIG in any letter case, and
                        // the class's transaction code as product id. The first match opens its
                        // details under request code 2 and ends the search.
                        if ("0".equals(history.getStatus()) && "KULBIG".equalsIgnoreCase(history.getJenisPayment())
                                && kelas.getKodeTransaksi().equals(history.getProdukId())) {
                            Intent intent = new Intent(DetailKulbigActivity.this, RincianPembayaranActivity.class);
                            intent.putExtra("kulbig", getKulbigModel());
                            intent.putExtra("id", history.getTrxId());
                            intent.putExtra("from", "kulbig");
                            startActivityForResult(intent, 2);
                            return;
                        }
                    }
                    // No waiting payment was found, so the server is set back to status 1 and the
                    // method list shows.
                    updateStatus("1");
                } else {
                    Toast.makeText(DetailKulbigActivity.this, R.string.failed_request, Toast.LENGTH_SHORT).show();
                    // Without a history the waiting payment can't be shown, so the screen closes;
                    // a failed call does the same.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<List<GetHistoryIPayResponse>> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(DetailKulbigActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void bayarStore() {
        showProgressDialog();
        // Requests a gateway session for one unit of the class at its price. The session id goes
        // to the store form, opened under request code 3; a null body only dismisses the progress
        // dialog.
        APIUtilities.getIPayAPI().getSessionID("member", kelas.getKelas(), "1", kelas.getHarga(), "https://hooks.example/ipaymu-notify",
                "https://hooks.example/ipaymu-notify", "https://www.ipaymu.com/cancel", "json").enqueue(new Callback<GetSessionIDResponse>() {
            @Override
            public void onResponse(Call<GetSessionIDResponse> call, Response<GetSessionIDResponse> response) {
                dismissProgressDialog();
                if (response.body() != null) {
                    Intent intent = new Intent(DetailKulbigActivity.this, FormStoreActivity.class);
                    intent.putExtra("kulbig", getKulbigModel());
                    intent.putExtra("sessionid", response.body().getSessionID());
                    intent.putExtra("metodepembayaran", metodePembayaranModel);
                    startActivityForResult(intent, 3);
                }
            }

            @Override
            public void onFailure(Call<GetSessionIDResponse> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(DetailKulbigActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bayarVirtualAccount() {
        String kode = metodePembayaranModel.getKodeMetode();
        // Fourteen positional arguments shared by all three endpoints, in this order: time in
        // milliseconds, price, notify URL, class name, quantity 1, username, method code,
        // sub-option index as text ("-1" for the method itself), class name again, an empty field,
        // transaction code, payment type, email and participant name.
        String[] f = {"" + System.currentTimeMillis(), kelas.getHarga(), "http://websiteanda.com/notify.php", kelas.getKelas(), "1",
                username, kode, "" + posisiSubPembayaran, kelas.getKelas(), "", kelas.getKodeTransaksi(), "KULBIG", email, kulbigBean.getNama()};
        Call<VirtualAccountResponse> call;
        // VA_BNI and VA_CIMB each have their own endpoint; any other code, here VA_BAG, uses the
        // third one.
        if (kode.equals("VA_BNI")) {
            call = APIUtilities.getIPayAPI().virtualAccountBNI(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13]);
        } else if (kode.equals("VA_CIMB")) {
            call = APIUtilities.getIPayAPI().virtualAccountCIMB(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13]);
        } else {
            call = APIUtilities.getIPayAPI().virtualAccountBAG(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13]);
        }
        showProgressDialog();
        call.enqueue(new Callback<VirtualAccountResponse>() {
            @Override
            public void onResponse(Call<VirtualAccountResponse> call, Response<VirtualAccountResponse> response) {
                dismissProgressDialog();
                if (response.body() != null) {
                    // The response itself and the sub-option index go to the details screen, which
                    // opens under request code 2.
                    Intent intent = new Intent(DetailKulbigActivity.this, RincianPembayaranActivity.class);
                    intent.putExtra("kulbig", getKulbigModel());
                    intent.putExtra("metodepembayaran", metodePembayaranModel);
                    intent.putExtra("datavc", response.body());
                    intent.putExtra("posisi", posisiSubPembayaran);
                    intent.putExtra("from", "kulbig");
                    startActivityForResult(intent, 2);
                }
            }

            @Override
            public void onFailure(Call<VirtualAccountResponse> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(DetailKulbigActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Pays with the LiteCASH balance: T-Money sign-in, then the payment gateway's ticket for an
     * invoice of this class's code, then its payment page, which reports the class's status.
     */
    private void bayarSaldo() {
        showProgressDialog();
        // The same total as updateTotal: the price plus the admin fee known at this moment.
        final int total = Integer.parseInt(kelas.getHarga()) + admin;
        // Invoice shape: "INV-", the transaction code, "-", a 14-digit local timestamp, "-", then
        // idTmoney followed by eight random digits zero-padded. For example, nextInt returning
        // 4213 appends "00004213".
        final String invoice = "INV-" + kelas.getKodeTransaksi() + "-" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime())
                + "-" + idTmoney + String.format("%08d", new Random().nextInt(100000000));
        // OkHttp's execute() blocks, and Android rejects network calls on the main thread, so the
        // whole chain runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    // The signature is computed over the email and the same time string that is
                    // sent as datetime, so both must come from this one getTime call.
                    String time = getTime();
                    FormBody signIn = new FormBody.Builder().add("userName", email).add("password", password).add("terminal", "LITEBIG")
                            .add("signature", getSignature(email, time)).add("datetime", time).add("apiKey", "YOUR_API_KEY").build();
                    JSONObject login = new JSONObject(client.newCall(new Request.Builder()
                            .url(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/sign-in")).post(signIn).build()).execute().body().string());
                    // A resultCode other than "0" stops the chain and shows resultDesc, or the
                    // generic failure text when resultDesc is absent.
                    if (!login.getString("resultCode").equals("0")) {
                        gagal(login.optString("resultDesc", getString(R.string.failed_request)));
                        return;
                    }
                    // user arrives as a JSON string inside the response and is parsed again; its
                    // idTmoney and token replace the ones from the extras.
                    JSONObject user = new JSONObject(login.getString("user"));
                    idTmoney = user.getString("idTmoney");
                    token = user.getString("token");
                    // The merchant id is the "value" of the array's first element; an empty array
                    // throws and ends in the catch.
                    JSONArray merchant = new JSONArray(client.newCall(new Request.Builder().url(IPAddress.getFullAPIUrl() + "fetchmerid")
                            .post(new FormBody.Builder().build()).build()).execute().body().string());
                    // The ticket request carries the merchant id, the invoice, the total, the
                    // notification and redirect URLs, and the fresh token.
                    HttpUrl ticketUrl = HttpUrl.parse(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-get-ticket")).newBuilder()
                            .addQueryParameter("merchant_id", merchant.getJSONObject(0).getString("value"))
                            .addQueryParameter("invoice", invoice)
                            .addQueryParameter("amount", "" + total)
                            .addQueryParameter("payment_notif_url", payment_notif_url)
                            .addQueryParameter("redirect_url", REDIRECT_URL)
                            .addQueryParameter("token", token).build();
                    // ticketID is the only key read from the response, and the payment page URL is
                    // built from it.
                    final String ticketID = new JSONObject(client.newCall(new Request.Builder().url(ticketUrl).build()).execute().body().string()).getString("ticketID");
                    final String url = HttpUrl.parse(IPAddress.getOutsideUrl("https://prodapi-app.tmoney.co.id/api/ipg/v1/ipg-payment")).newBuilder()
                            .addQueryParameter("ticketID", ticketID).build().toString();
                    // Views and activities may only be touched on the main thread, hence
                    // runOnUiThread. This screen closes once the payment page has been started.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            Intent intent = new Intent(DetailKulbigActivity.this, PaymentWebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("ticketID", ticketID);
                            intent.putExtra("redirect_url", REDIRECT_URL);
                            intent.putExtra("balance", balance);
                            intent.putExtra("idTmoney", idTmoney);
                            intent.putExtra("idFusion", idFusion);
                            intent.putExtra("token", token);
                            intent.putExtra("timeLogin", timeLogin);
                            intent.putExtra("custName", custName);
                            intent.putExtra("email", email);
                            intent.putExtra("payment_type", "Kulbig");
                            intent.putExtra("statuskelas", kelas.getId());
                            intent.putExtra("title", kelas.getKelas());
                            startActivity(intent);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    // Any failure in the chain ends here with the generic failure toast: a network
                    // error, a null or non-JSON body, or a missing key.
                    e.printStackTrace();
                    gagal(getString(R.string.failed_request));
                }
            }
        }).start();
    }

    /**
     * Callers run on the worker thread, and dismissing the dialog and showing the toast both need
     * the main thread.
     */
    private void gagal(final String pesan) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                Toast.makeText(DetailKulbigActivity.this, pesan, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * From the payment details: 2 means another method is wanted (the class waits for one
     * again), 1 that the payment is under way or ran out, and the class list shows the new
     * status.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the details screen and 3 is the store form. Result codes other than 1
        // and 2, including RESULT_OK (-1) and RESULT_CANCELED (0), leave the screen unchanged.
        if (requestCode == 2 || requestCode == 3) {
            if (resultCode == 2) {
                // Only the local status becomes 1; no update is sent to the server here.
                status = "1";
                pilihCaraBayar("");
            } else if (resultCode == 1) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view holder's selection fields are static and outlive this screen, so they are reset
        // to -1 before another list uses that holder.
        IPayMetodePembayaranViewHolder.currentMethod = -1;
        IPayMetodePembayaranViewHolder.currentSubMethod = -1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, and every menu item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }
}
