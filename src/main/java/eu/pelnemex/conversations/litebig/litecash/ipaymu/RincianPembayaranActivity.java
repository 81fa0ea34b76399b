/*
 * Shows the details of a pending payment in either a donation flow or a class flow, with the code
 * to pay, amounts, a countdown to expiry and step-by-step payment instructions. getData reads the
 * intent extras and sets the data flag that every later branch checks. onCreate then sets up the
 * toolbar, list and buttons, and fetches the transaction detail when a connection exists. The
 * detail response fills dataIpaymu and dataLocal and triggers updateView, which starts the
 * countdown and rebuilds the instruction list through getCaraIsiSaldoBank. The instruction list is
 * the inherited modelList, shared with IPayAdapter. Finish, back, change-method and expiry all
 * close the screen, either with a result code or by opening the report screen as a new task.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityRincianPembayaranBinding;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.IPayAdapter;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.CaraPembayaranModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.DataIpaymu;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.DataLocal;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.DonasiModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.IPayCollection;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.KulbigModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.MetodePembayaranModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.ConstorePayResponse;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.DetailTransResponse;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.VirtualAccountResponse;
import eu.pelnemex.conversations.litebig.litecash.kulbig.DetailKulbigActivity;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.CommonResponse;
import eu.pelnemex.conversations.litebig.others.model.GetUserKulbig;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * activity, context, adapter, modelList, cekConnection, copyTextToClipboard and the
 * showDialogY/dismissDialogY pair are inherited from IPayActivity and used here without local
 * declaration.
 */
public class RincianPembayaranActivity extends IPayActivity {

    private ActivityRincianPembayaranBinding binding;
    private DonasiModel donasiModel;
    /**
     * Holds "DONASI" when a donasi extra is present, or "KULBIG" when only a kulbig extra is
     * present; getData assigns it and it decides titles, labels, button routing and whether class
     * status updates are sent.
     */
    private String data;
    private KulbigModel kulbigModel;
    /**
     * Both this and dataLocal are filled only by a successful detail response; every listener that
     * reads them runs after updateView or relies on that response having arrived.
     */
    private DataIpaymu dataIpaymu;
    private DataLocal dataLocal;

    /**
     * Comes from the intent when the previous screen chose a method; otherwise updateView derives
     * it from dataLocal's method code.
     */
    private MetodePembayaranModel metodePembayaranModel;
    /**
     * -1 means no sub-option was passed in; getCaraIsiSaldoBank then tries the position stored in
     * dataLocal.
     */
    private int posisiSubPembayaran =-1;
    /**
     * Together with constorePay, this only chooses which transaction id getDataFromAPI asks for.
     */
    private VirtualAccountResponse virtualAccount;
    private ConstorePayResponse constorePay;

    @Override
    protected void refreshUiReal() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before getData, because the class flow hides btnSelesai there.
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_rincian_pembayaran);

        // This order matters: initActionBar and initListener read data, which getData sets, and
        // the adapter must be attached before any response reaches getCaraIsiSaldoBank and calls
        // notifyDataSetChanged.
        getData();
        initActionBar();
        initRecyclerView();
        initListener();
        // The reload button retries only when a connection is present, hiding the no-connection
        // layout before the fetch so a failed fetch can show it again.
        binding.lytNoConnection.btnMuatUlang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cekConnection()) {
                    binding.lytNoConnection.lytParent.setVisibility(View.GONE);
                    getDataFromAPI();
                }else {
                    Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // On first open without a connection, nothing is fetched until the reload button succeeds.
        if (cekConnection()) {
            binding.lytNoConnection.lytParent.setVisibility(View.GONE);
            getDataFromAPI();
        }else {
            binding.lytNoConnection.lytParent.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        // Every extra is read with a cast, so each key must carry the matching Serializable type
        // or be absent.
        metodePembayaranModel = (MetodePembayaranModel) getIntent().getSerializableExtra("metodepembayaran");

        // get dari donasi
        donasiModel = (DonasiModel) getIntent().getSerializableExtra("donasi");
        kulbigModel = (KulbigModel) getIntent().getSerializableExtra("kulbig");
        posisiSubPembayaran = getIntent().getIntExtra("posisi",-1);

        // A donation extra wins over a class extra when both are present; with a class extra only,
        // the finish button is hidden and a status update is sent right away.
        if (donasiModel != null) {
            data = "DONASI";
        }else if(kulbigModel != null){
            data = "KULBIG";
            binding.btnSelesai.setVisibility(View.GONE);
            // Status 5 is sent as soon as the class flow opens, and its callback does nothing, so
            // the screen does not wait for it.
            updateStatusKulbig(5, new DetailKulbigActivity.OnAfterUpdateStatusKulbig() {
                @Override
                public void afterUpdateStatusKulbig() {

                }
            });
        }

        // These are read after the flow is chosen and only feed the id choice in getDataFromAPI.
        virtualAccount = (VirtualAccountResponse) getIntent().getSerializableExtra("datavc");
        constorePay = (ConstorePayResponse) getIntent().getSerializableExtra("datastore");

    }

    private void initActionBar() {
        setSupportActionBar((Toolbar) binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Without a supported action bar no title is set, but the up arrow is enabled only
            // inside the same null check.
            if (data.equals("DONASI")) {
                actionBar.setTitle("DONASI");
            }else if(data.equals("KULBIG")){
                actionBar.setTitle("KULBIG");
            }

            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps the same modelList instance, so getCaraIsiSaldoBank changes its
        // contents in place instead of building a new adapter.
        adapter = new IPayAdapter(context, modelList);
        binding.recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        // Both flows open the report screen with the transaction id from dataIpaymu; CLEAR_TASK
        // with NEW_TASK makes the report the only screen in a fresh task, and finish closes this
        // one as well.
        binding.btnSelesai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.equals("DONASI")) {
                    Intent intent = new Intent(activity, LaporanDetailBaruActivity.class);
                    intent.putExtra("id", "" + dataIpaymu.getID());
                    intent.putExtra("from","donasi");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }else if(data.equals("KULBIG")){
                    Intent intent = new Intent(activity, LaporanDetailBaruActivity.class);
                    intent.putExtra("id", "" + dataIpaymu.getID());
                    intent.putExtra("from","donasi");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Changing method deletes the current transaction on the server behind a progress dialog;
        // only a 200 reply whose status reads "success" closes the screen.
        binding.btnGantiMetode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogY();
                // The id comes from dataIpaymu, so this button works only after the detail
                // response has set it.
                APIUtilities.getIPayAPI().deleteTransaksi(""+dataIpaymu.getID()).enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        dismissDialogY();
                        if (response.code() == 200 && response.body() != null) {
                            // The status is lower-cased before the comparison, so "SUCCESS" or
                            // "Success" are accepted too; any other status leaves the screen open
                            // with the dialog dismissed.
                            if (response.body().getStatus() != null && response.body().getStatus().toLowerCase().equals("success")) {
                                if (data.equals("KULBIG")) {
                                    // In the class flow, status 1 is sent first and result 2 is
                                    // returned only after that update gets a 200 with a body; if
                                    // the update fails, the screen stays open.
                                    updateStatusKulbig(1, new DetailKulbigActivity.OnAfterUpdateStatusKulbig() {
                                        @Override
                                        public void afterUpdateStatusKulbig() {
                                            setResult(2);//2 ganti metode
                                            finish();
                                        }
                                    });
                                }else if(data.equals("DONASI")){
                                    setResult(2);//2 ganti metode
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        // On a network failure the dialog is dismissed and the trace logged, and
                        // the screen stays as it was.
                        dismissDialogY();
                        t.printStackTrace();
                    }
                });
            }
        });
    }

    private void getDataFromAPI() {
        binding.lytLoading.lytLoading.setVisibility(View.VISIBLE);
        // The id is chosen in a fixed order: virtual account id, then store transaction id, then
        // the "id" string extra. If both a datavc and a datastore extra arrive, the virtual
        // account id is used.
        String id ="";
        if(virtualAccount != null){
            id = ""+virtualAccount.getId();
        }else if(constorePay != null){
            id = ""+constorePay.getTrxId();
        }else{
            id = getIntent().getStringExtra("id");
        }
       // The loading overlay set above stays visible until one of the two callbacks hides it.
       APIUtilities.getIPayAPI().getDetailHistoryIPay(id).enqueue(new Callback<DetailTransResponse>() {
           @Override
           public void onResponse(Call<DetailTransResponse> call, Response<DetailTransResponse> response) {
               // On any other code than a 200 response with a body, or on failure, the loading
               // overlay is replaced by the reload layout.
               if (response.code() == 200 && response.body() != null) {
                   binding.lytLoading.lytLoading.setVisibility(View.GONE);

                   dataIpaymu = response.body().getDataIpaymu();
                   // Only the first element of the local list is used; the detail screen shows one
                   // transaction.
                   dataLocal = response.body().getDataLocal().get(0);

                   // updateView runs only after both fields are assigned, since it reads them
                   // directly.
                   updateView();
               }else {
                   binding.lytLoading.lytLoading.setVisibility(View.GONE);
                   binding.lytNoConnection.lytParent.setVisibility(View.VISIBLE);
               }
           }

           @Override
           public void onFailure(Call<DetailTransResponse> call, Throwable t) {
               t.printStackTrace();
               binding.lytLoading.lytLoading.setVisibility(View.GONE);
               binding.lytNoConnection.lytParent.setVisibility(View.VISIBLE);
           }
       });
    }

    /**
     * Fills the screen from the response: countdown, payment code, labels, amounts, method name
     * and finally the instruction list.
     */
    private void updateView() {
        // The expiry is sent as a string of epoch milliseconds; when it is null, no countdown
        // starts and txtExpired keeps its layout text.
        if (dataLocal.getMillistExpired() != null) {
            setCounter(Long.parseLong(dataLocal.getMillistExpired()));
        }

        // Only runs when no method came in the intent: the three virtual account codes map to
        // VIRTUAL_ACCOUNT and any other code falls back to STORE, so a new virtual account code
        // would be treated as a store payment.
        if(metodePembayaranModel == null){
            metodePembayaranModel = new MetodePembayaranModel();
            if (dataLocal.getMetodePembayaran().equals("VA_BNI") || dataLocal.getMetodePembayaran().equals("VA_CIMB") || dataLocal.getMetodePembayaran().equals("VA_BAG")) {
                metodePembayaranModel.setJenisPembayaran("VIRTUAL_ACCOUNT");
            }else{
                metodePembayaranModel.setJenisPembayaran("STORE");
            }
            metodePembayaranModel.setKodeMetode(dataLocal.getMetodePembayaran());
        }

        // A virtual account payment shows the code from dataIpaymu and relabels the fee as an
        // admin fee; a store payment shows the code from dataLocal and relabels the code field.
        if (metodePembayaranModel.getJenisPembayaran().equals("VIRTUAL_ACCOUNT")) {
            binding.labelBiayaKenyamanan.setText("Biaya Admin");
            binding.txtKodeVirtualAccount.setText(dataIpaymu.getKodeVirtualAccount());

            // The copy listeners are attached here instead of in initListener because the code to
            // copy is only known once the response has arrived.
            binding.txtSalinKodeVirtual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (copyTextToClipboard(dataIpaymu.getKodeVirtualAccount(), R.string.message)) {
                        Toast.makeText(context, "Kode Tersalin", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else if (metodePembayaranModel.getJenisPembayaran().equals("STORE")) {
            binding.txtLabelVirtualAccount.setText("Kode Pembayaran");
            binding.txtKodeVirtualAccount.setText(dataLocal.getKodePembayaran());

            binding.txtSalinKodeVirtual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (copyTextToClipboard(dataLocal.getKodePembayaran(), R.string.message)) {
                        Toast.makeText(context, "Kode Tersalin", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Only the class flow renames the product label; the donation flow keeps the layout text.
        if (data.equals("KULBIG")) {
            binding.txtLabelNamaDonasi.setText("Nama Kelas");
        }
        binding.txtNamaDonasi.setText(dataLocal.getNamaProduk());
        // Price, fee and total are passed through FormatUtility.formatRupiah as they arrive; the
        // copy button below copies the unformatted total.
        binding.txtNominal.setText(FormatUtility.formatRupiah(dataLocal.getHarga()));
        binding.txtBiayaKenyamanan.setText(FormatUtility.formatRupiah(dataLocal.getAdmin()));
        binding.txtTotalPembayaran.setText(FormatUtility.formatRupiah(dataLocal.getTotal()));
        binding.txtSalinTotalPembayaran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyTextToClipboard(dataLocal.getTotal(), R.string.message)) {
                    Toast.makeText(context, "Jumlah pembayaran tersalin ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        String metode = "";
        // Maps the stored method code to its display name; a code outside the five listed leaves
        // the method label blank.
        if (dataLocal.getMetodePembayaran().equals("VA_BNI")) {
            metode = "BNI VIRTUAL ACCOUNT";
        }else if (dataLocal.getMetodePembayaran().equals("VA_CIMB")) {
            metode = "CIMB VIRTUAL ACCOUNT";
        }else if (dataLocal.getMetodePembayaran().equals("VA_BAG")) {
            metode = "BAG VIRTUAL ACCOUNT";
        }else if (dataLocal.getMetodePembayaran().equals("ALFAMART")) {
            metode = "ALFAMART";
        }else if (dataLocal.getMetodePembayaran().equals("INDOMART")) {
            metode = "INDOMARET";
        }
        binding.txtMetodePembayaran.setText(metode);

        // Must run after metodePembayaranModel is set above, because the instruction list is
        // chosen by its method code.
        getCaraIsiSaldoBank();

    }

    /**
     * Update Counter
     *
     */

    private void setCounter(long tanggal) {
        // tanggal is an absolute epoch time in milliseconds, so the remaining time is its distance
        // from now; for example, tanggal = now + 90,500 gives millist 90,500 and a timer of about
        // 90 ticks.
        long tsLong = System.currentTimeMillis();
        long millist = tanggal - tsLong;
        Log.d("ngecekcounter", "setCounter: "+millist);
        long seconds = millist / 1000;
        // The integer division treats less than one second as already expired: a millist of 800
        // gives seconds 0 and takes the else branch.
        if (seconds > 0) {
            new CountDownTimer(millist, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into fields without zero padding: 3,725,000 ms
                    // leaves 5,000 after % 60,000, giving 5 seconds; 125,000 after % 3,600,000,
                    // giving 2 minutes; and 1 hour, so the text is "1:2:5".
                    int seconds = (int) (millisUntilFinished % (1000 * 60)) / 1000;
                    int minutes = (int) (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
                    int hours = (int) millisUntilFinished / (1000 * 60 * 60);

                    // The hour field is shown only when it is non-zero; under an hour the text
                    // starts with "00:", and under a minute it starts with "00:00:".
                    if (hours > 0) {
                        binding.txtExpired.setText(hours+":"+minutes+":"+seconds);
                    }else if (minutes > 0) {
                        binding.txtExpired.setText("00:"+minutes+":"+seconds);
                    }else {
                        binding.txtExpired.setText("00:00:"+seconds);
                    }
                }

                // When the timer runs out, the class flow sends status 0 and then returns result 1
                // and closes; the donation flow only shows zeros and stays open.
                public void onFinish() {
                    binding.txtExpired.setText("00:00:00");
                    if (data.equals("KULBIG")) {
                        updateStatusKulbig(0, new DetailKulbigActivity.OnAfterUpdateStatusKulbig() {
                            @Override
                            public void afterUpdateStatusKulbig() {
                                setResult(1);
                                finish();
                            }
                        });
                    }
                }
            }.start();
        }else {
            // A transaction that has already expired when loaded gets the same handling as
            // onFinish, at once and without a timer.
            binding.txtExpired.setText("00:00:00");
            if (data.equals("KULBIG")) {
                updateStatusKulbig(0, new DetailKulbigActivity.OnAfterUpdateStatusKulbig() {
                    @Override
                    public void afterUpdateStatusKulbig() {
                        setResult(1);
                        finish();
                    }
                });
            }
        }
    }

    private void updateStatusKulbig(int status, final DetailKulbigActivity.OnAfterUpdateStatusKulbig listener) {
        // kulbigModel must be non-null and its class field must parse as an int; each caller sits
        // in a KULBIG path, and data is KULBIG only when the kulbig extra was present.
        APIUtilities.getKulbigAPI().updateStatus(status,  Integer.parseInt(kulbigModel.getKelasKulbig()), kulbigModel.getEmailKulbig()).enqueue(new Callback<GetUserKulbig>() {
            @Override
            public void onResponse(Call<GetUserKulbig> call, Response<GetUserKulbig> response) {
                // The listener runs only on a 200 with a body; any other code or a failure drops
                // the callback, so actions chained on it, such as finishing, do not happen.
                if (response.code() == 200 && response.body() != null) {
                    listener.afterUpdateStatusKulbig();
                }
            }
            @Override
            public void onFailure(Call<GetUserKulbig> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    /**
     * Wraps one step number and its text in the item type that modelList holds.
     */
    private IPayCollection getCaraPembayaran(String nomor,String ket){
        IPayCollection collection = new IPayCollection();
        CaraPembayaranModel model = new CaraPembayaranModel();
        model.setNomor(nomor);
        model.setKeterangan(ket);
        collection.setCaraPembayaran(model);
        return collection;
    }

    private void getCaraIsiSaldoBank() {
        // Clearing first keeps a reload from appending a second copy of the steps to the list the
        // adapter already shows.
        modelList.clear();
        // Falls back to the position saved with the transaction; a missing or non-numeric value is
        // swallowed and leaves -1, so every virtual account branch then hides the header and shows
        // no steps.
        if(posisiSubPembayaran == -1){
            try{
                posisiSubPembayaran = Integer.parseInt(dataLocal.getPosisiMetode());
            }catch(Exception e){

            }
        }
        // Virtual account codes pick their steps by sub-option, which the headers show as 1 for
        // ATM, 2 for teller, 3 for mobile banking and 4 for internet banking; any other position
        // hides the header and adds no steps.
        if (metodePembayaranModel.getKodeMetode().equals("VA_BAG")) {
            //BAG
            if (posisiSubPembayaran == 1) {
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BAG ATM");

                modelList.add(getCaraPembayaran("1","Masukkan kartu ATM dan PIN"));
                modelList.add(getCaraPembayaran("2","Pilih menu Pembayaran"));
                modelList.add(getCaraPembayaran("3","Pilih menu Tagihan Lainnya"));
                modelList.add(getCaraPembayaran("4","Masukkan nomor virtual account"));
                modelList.add(getCaraPembayaran("5","Masukkan nominal pembayaran"));
                modelList.add(getCaraPembayaran("6","Pembayaran selesai dan struk detail pembayaran virtual account keluar"));

            }else if (posisiSubPembayaran == 2) {
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BAG Teller");

                modelList.add(getCaraPembayaran("1","Isi slip setoran"));
                modelList.add(getCaraPembayaran("2","Tulis keterangan nama serta nomor virtual account"));
                modelList.add(getCaraPembayaran("3","Isi nominal pembayaran"));
                modelList.add(getCaraPembayaran("4","Serahkan slip setoran ke teller"));

            }else if (posisiSubPembayaran == 3) {
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BAG MOBILE BANKING");

                modelList.add(getCaraPembayaran("1","Masukkan Password"));
                modelList.add(getCaraPembayaran("2","Pilih menu Pembayaran"));
                modelList.add(getCaraPembayaran("3","Pilih menu Virtual Account"));
                modelList.add(getCaraPembayaran("4","Masukkan nomor virtual account"));
                modelList.add(getCaraPembayaran("5","Masukkan nominal pembayaran"));
                modelList.add(getCaraPembayaran("6","Input Mobile PIN"));
                modelList.add(getCaraPembayaran("7","Pembayaran selesai dan bukti transaksi pembayaran virtual account keluar"));

            }else if (posisiSubPembayaran == 4) {
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BAG INTERNET BANKING");

                modelList.add(getCaraPembayaran("1","Masukkan User ID dan Password"));
                modelList.add(getCaraPembayaran("2","Pilih menu Pembayaran"));
                modelList.add(getCaraPembayaran("3","Pilih menu Tagihan Lainnya"));
                modelList.add(getCaraPembayaran("4","Masukkan nomor virtual account"));
                modelList.add(getCaraPembayaran("5","Masukkan nominal pembayaran"));
                modelList.add(getCaraPembayaran("6","Input OTP dan PIN transaksi"));
                modelList.add(getCaraPembayaran("7","Pembayaran selesai dan bukti transaksi pembayaran virtual account keluar"));

            }else{
                // The list stays empty here because of the clear above, so the recycler shows
                // nothing.
                binding.txtCaraIsiSaldo.setVisibility(View.GONE);
            }

        }else if(metodePembayaranModel.getKodeMetode().equals("VA_BNI")){
            //BNI
            if (posisiSubPembayaran == 1) {
                binding.txtCaraIsiSaldo.setText("Pembayaran melalui BNI ATM");

                modelList.add(getCaraPembayaran("1","Masukkan Kartu Anda"));
                modelList.add(getCaraPembayaran("2","Pilih Bahasa"));
                modelList.add(getCaraPembayaran("3","Masukkan PIN ATM Anda"));
                modelList.add(getCaraPembayaran("4","Pilih \"Menu Lainnya\""));
                modelList.add(getCaraPembayaran("5","Pilih \"Transfer\""));
                modelList.add(getCaraPembayaran("6","Pilih jenis rekening yang akan Anda gunakan. Contohnya Dari Rekening Tabungan"));
                modelList.add(getCaraPembayaran("7","Pilih \"Virtual Account Billing\""));
                modelList.add(getCaraPembayaran("8","Masukkan nomor Virtual Account Anda. Contohnya 9881988119121747."));
                modelList.add(getCaraPembayaran("9","Tagihan yang harus dibayarkan akan muncul pada layar konfirmasi"));
                modelList.add(getCaraPembayaran("10","Konfirmasi, apabila telah sesuai, lanjutkan transaksi"));
                modelList.add(getCaraPembayaran("11","Transaksi Anda telah selesai"));

            }else if (posisiSubPembayaran == 2) {//bni
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BNI TELLER");

                modelList.add(getCaraPembayaran("1","Isi <b>formulir setoran rekening</b>. Pada formulir, 1) pilih setoran tunai, 2) tuliskan jumlah nominal setoran, 3) isi nama pemilik rekening dan nomor rekening virtual/virtual account, 4) tuliskan nama dari tanda tangan penyetor"));
                modelList.add(getCaraPembayaran("2","Nasabah <b>menyerahkan uang kepada teller BNI</b>"));
                modelList.add(getCaraPembayaran("3","Teller BNI melakukan pembukuan transaksi BNI VA"));
                modelList.add(getCaraPembayaran("4","Nasabah akan mendapat <b>slip setoran</b> yang telah terdapat tapak validasi sebagai <b>bukti transaksi</b>"));

            }else if (posisiSubPembayaran == 3) {//bni
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BNI MOBILE BANKING");

                modelList.add(getCaraPembayaran("1","Akses BNI Mobile Banking dari handphone kemudian masukkan user ID dan password."));
                modelList.add(getCaraPembayaran("2","Pilih menu \"Transfer\""));
                modelList.add(getCaraPembayaran("3","Pilih menu \"Virtual Account Billing\" kemudian pilih rekening debet."));
                modelList.add(getCaraPembayaran("4","Masukkan nomor Virtual Account Anda. Contohnya 9881988119121747 pada menu \"input baru\"."));
                modelList.add(getCaraPembayaran("5","Tagihan yang harus dibayarkan akan muncul pada layar konfirmasi"));
                modelList.add(getCaraPembayaran("6","Konfirmasi transaksi dan masukkan Password Transaksi"));
                modelList.add(getCaraPembayaran("7","Transfer Anda Telah Berhasil."));

            }else if (posisiSubPembayaran == 4) {//bni
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BNI INTERNET BANKING");

                modelList.add(getCaraPembayaran("1","Ketik alamat https://ibank.bni.co.id kemudian klik \"Enter\""));
                modelList.add(getCaraPembayaran("2","Masukkan user ID dan password"));
                modelList.add(getCaraPembayaran("3","Pilih menu \"Transfer\""));
                modelList.add(getCaraPembayaran("4","Pilih Virtual Account Billing\""));
                modelList.add(getCaraPembayaran("5","Kemudian masukan nomor Virtual Account Anda. Contohnya 9881988119121747. Kemudian tekan \"lanjut\""));
                modelList.add(getCaraPembayaran("6","Kemudian tagihan yang harus dibayarkan akan muncul pada layar konfirmasi"));
                modelList.add(getCaraPembayaran("7"," Masukkan kode otentikasi token"));
                modelList.add(getCaraPembayaran("8","Pembayaran Anda telah berhasil"));

            }else{
                binding.txtCaraIsiSaldo.setVisibility(View.GONE);
            }

        }else if(metodePembayaranModel.getKodeMetode().equals("VA_CIMB")){
            //cimb
            if (posisiSubPembayaran == 1) {
                binding.txtCaraIsiSaldo.setText("Cara menggunakan CIMB NIAGA ATM");

                modelList.add(getCaraPembayaran("1","Masukkan kartu ATM dan PIN CIMB Anda"));
                modelList.add(getCaraPembayaran("2","Pilih menu Pembayaran > Lanjut > Virtual Account"));
                modelList.add(getCaraPembayaran("3","Masukkan nomor virtual Account 9881988119121747"));
                modelList.add(getCaraPembayaran("4","Pilih rekening debit"));
                modelList.add(getCaraPembayaran("5","Nomor, nama virtual account dan jumlah billing ditampilkan pada layar"));
                modelList.add(getCaraPembayaran("6","Pilih OK untuk melakukan pembayaran"));
                modelList.add(getCaraPembayaran("7","Konfirmasi pembayaran ditampilkan pada layar"));

            }else if (posisiSubPembayaran == 2) {//cimb
                binding.txtCaraIsiSaldo.setText("Cara menggunakan CIMB NIAGA TELLER");

                modelList.add(getCaraPembayaran("1","Isi <b>slip multiguna</b> untuk transfer dengan <b>nama penerima</b> adalah <b>nama client Pemegang nomor virtual account</b> jika tipe biling dan validasi atau <b>nama Perusahaan Pemilik nomor virtual account</b> jika tipe <b>non billing dan non validasi</b>"));
                modelList.add(getCaraPembayaran("2","Nasabah <b>menyerahkan uang kepada teller CIMB Niaga</b>"));
                modelList.add(getCaraPembayaran("3","Teller melakukan pembukuan transaksi CIMB Niaga VA"));
                modelList.add(getCaraPembayaran("4","Nasabah akan mendapat <b>slip setoran</b> yang telah terdapat tapak validasi sebagai <b>bukti transaksi</b>"));

            }else if (posisiSubPembayaran == 3) {//cimb
                binding.txtCaraIsiSaldo.setText("Cara menggunakan CIMB NIAGA MOBILE BANKING");

                modelList.add(getCaraPembayaran("1","Login ke Go Mobile"));
                modelList.add(getCaraPembayaran("2","Pilih menu Transfer > Other CIMB Niaga Account"));
                modelList.add(getCaraPembayaran("3","Pilih rekening sumber Anda : CASA atau Rekening Ponsel"));
                modelList.add(getCaraPembayaran("4","Pilih CASA dan masukkan nomor Virtual Account 9881988119121747"));
                modelList.add(getCaraPembayaran("5","Masukkan jumlah pembayaran sesuai tagihan"));
                modelList.add(getCaraPembayaran("6","Masukkan Mobile Banking PIN "));
                modelList.add(getCaraPembayaran("7","Konfirmasi pembayaran ditampilkan pada layar"));

            }else if (posisiSubPembayaran == 4) {//cimb
                binding.txtCaraIsiSaldo.setText("Cara menggunakan CIMB NIAGA INTERNET BANKING");

                modelList.add(getCaraPembayaran("1","Login ke Internet Banking"));
                modelList.add(getCaraPembayaran("2","Pilih menu transfer ke Bank Lain Online"));
                modelList.add(getCaraPembayaran("3","Pilih bank tujuan Bank CIMB Niaga (kode bank: 022)"));
                modelList.add(getCaraPembayaran("4","Masukkan nomor virtual account 9881988119121747"));
                modelList.add(getCaraPembayaran("5","Masukkan jumlah pembayaran sesuai tagihan"));
                modelList.add(getCaraPembayaran("6","Nomor, nama virtual account dan jumlah billing ditampilkan pada layar"));
                modelList.add(getCaraPembayaran("7","Ikuti instruksi untuk menyelesaikan transaksi"));
                modelList.add(getCaraPembayaran("8","Konfirmasi pembayaran ditampilkan pada layar"));

            }else{
                binding.txtCaraIsiSaldo.setVisibility(View.GONE);
            }

        }else if(metodePembayaranModel.getKodeMetode().equals("INDOMART")){
            //indomaret
            binding.txtCaraIsiSaldo.setText("Cara menggunakan via INDOMARET");

            modelList.add(getCaraPembayaran("1"," Pembayaran di Indomaret akan diproses oleh PLASAMALL"));
            modelList.add(getCaraPembayaran("2","Beritahu kode Virtual Account kepada kasir Indomaret"));
            modelList.add(getCaraPembayaran("3","Total pembayaran tidak termasuk biaya admin Indomaret"));

    }else if(metodePembayaranModel.getKodeMetode().equals("ALFAMART")){
            //alfamart
            binding.txtCaraIsiSaldo.setText("Caramenggunakan via ALFAMART");

            modelList.add(getCaraPembayaran("1","Pembayaran di Alfamart akan diproses melalui PLASAMALL"));
            modelList.add(getCaraPembayaran("2","Beritahu kode Virtual Account kepada kasir Alfamart"));
            modelList.add(getCaraPembayaran("3","Total pembayaran tidak termasuk biaya admin Alfamart"));

        }else{
            // An unknown method code hides the header and leaves the list empty.
            binding.txtCaraIsiSaldo.setVisibility(View.GONE);
        }

        // A single notify after the whole rebuild tells the adapter that modelList changed in
        // place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it follows the same routing and
        // result codes as the system back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When the caller marked itself with "from" = "kulbig", back simply returns result 1 and
        // skips the report screen, whatever the data flag says.
        if (getIntent().getStringExtra("from") != null) {
            if (getIntent().getStringExtra("from").equals("kulbig")) {
                setResult(1);
                finish();
                return;
            }
        }
        // Back opens the report as a new task, the same way the finish button does. Before the
        // detail response sets dataIpaymu, or without a DONASI or KULBIG flow, it returns
        // result 1.
        if (dataIpaymu != null && data.equals("DONASI")) {
            Intent intent = new Intent(activity, LaporanDetailBaruActivity.class);
            intent.putExtra("id", "" + dataIpaymu.getID());
            intent.putExtra("from","donasi");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else if(dataIpaymu != null && data.equals("KULBIG")){
            Intent intent = new Intent(activity, LaporanDetailBaruActivity.class);
            intent.putExtra("id", "" + dataIpaymu.getID());
            intent.putExtra("from","donasi");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else{
            setResult(1);
            finish();
        }
    }

    @Override
    public void onBackendConnected() {

    }
}
