/*
 * Shows the details of one payment transaction, fetched from a remote API by the ID passed in the
 * launching Intent. onCreate reads the ID, sets up the toolbar, two RecyclerViews and a copy
 * listener, then fetches at once if online; otherwise it shows a retry panel. A successful
 * response is stored in fields, and updateView fills the header views and a list of labelled rows
 * chosen by status and method category. For unpaid transactions it also calls getCaraIsiSaldoBank
 * to fill a numbered list of payment steps. dataLocal must be set before either view method runs,
 * and updateView must set the method fields before reading them.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityLaporanDetailBaruBinding;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.IPayAdapter;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnInformasiActionListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.CaraPembayaranModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.DataIpaymu;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.DataLocal;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.IPayCollection;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.InformationModel;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.DetailTransResponse;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both lists are edited in place and then announced through notifyDataSetChanged. modelList feeds
 * adapter on recyclerView and holds payment steps; secondaryModelList feeds secondaryAdapter on
 * recyclerDetailTransaksi and holds information rows.
 */
public class LaporanDetailBaruActivity extends IPayActivity {
    private ActivityLaporanDetailBaruBinding binding;

    /**
     * Holds the "id" Intent extra, or null when it is absent; getHistoryFromAPI passes it to the
     * API without any check.
     */
    private String transID;

    /**
     * Holds only the first element of the response's local data list; updateView and
     * getCaraIsiSaldoBank read every displayed value from it.
     */
    private DataLocal dataLocal;
    private DataIpaymu dataIpaymu;

    /**
     * Category set by updateView: "VIRTUAL_ACCOUNT", "STORE" or the empty string. It decides which
     * code and fee labels the rows get.
     */
    private String metodePembayaran;
    /**
     * Display name set by updateView for the "Metode Pembayaran" row; for an unrecognised code it
     * is the raw code.
     */
    private String namaPembayaran;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any init method below runs, because each of them reaches
        // views through it.
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_laporan_detail_baru);

        // Mendapatkan data dari Intent
        getData();

        // Inisialisasi Action Bar
        initActionBar();

        // Inisialisasi Recycler View
        initRecyclerView();

        // Inisialisasi Recycler View Listener
        initListener();

        // Cek Koneksi User
        if (cekConnection()){
            binding.lytNoConnection.lytParent.setVisibility(View.GONE);
            getHistoryFromAPI();
        } else {
            binding.lytNoConnection.lytParent.setVisibility(View.VISIBLE);
            // The retry listener is attached only on the offline path. It checks again, so a tap
            // while still offline just shows a toast and keeps the panel visible.
            binding.lytNoConnection.btnMuatUlang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cekConnection()){
                        binding.lytNoConnection.lytParent.setVisibility(View.GONE);
                        getHistoryFromAPI();
                    } else {
                        Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void getData(){
        // getStringExtra returns null when the extra is missing, so nothing here fails; the null
        // only reaches the API call.
        transID = getIntent().getStringExtra("id");
    }

    private void initActionBar() {
        // The toolbar must become the support action bar first, or getSupportActionBar would have
        // nothing to return. The null check below covers a theme or setup that leaves no action
        // bar.
        setSupportActionBar((Toolbar) binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Detail");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initRecyclerView(){
        // Two separate LayoutManagers are needed because RecyclerView rejects a LayoutManager that
        // is already attached to another RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        binding.recyclerDetailTransaksi.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager1);

        // Both adapters receive the list objects themselves. Later code clears and refills those
        // same lists instead of replacing them, so the adapters keep seeing current data.
        adapter = new IPayAdapter(context, modelList);
        binding.recyclerView.setAdapter(adapter);

        secondaryAdapter = new IPayAdapter(context, secondaryModelList);
        binding.recyclerDetailTransaksi.setAdapter(secondaryAdapter);
    }

    private void initListener(){
        // This must run after initRecyclerView, because secondaryAdapter is created there and
        // would still be null before it. Copy actions come only from the information rows, not
        // from the step list.
        secondaryAdapter.setOnInformasiActionListener(new OnInformasiActionListener() {
            @Override
            public void onSalinClick(InformationModel model) {
                // The toast appears only when copyTextToClipboard returns true. The copied text is
                // the row's value (isi), and the toast names the row's label, e.g. "Total
                // Pembayaran tersalin".
                if (copyTextToClipboard(model.getIsi(), R.string.message)){
                    Toast.makeText(context, model.getLabel()+" tersalin", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getHistoryFromAPI(){
        // The loading overlay is hidden at the end of updateView, or with a message when the
        // request fails or the response is not a usable 200.
        binding.lytLoading.lytLoading.setVisibility(View.VISIBLE);
        // enqueue runs the request off the main thread. Retrofit on Android delivers these
        // callbacks on the main thread, which is why they can touch views directly.
        APIUtilities
                .getIPayAPI()
                .getDetailHistoryIPay(transID)
                .enqueue(new Callback<DetailTransResponse>() {
                    @Override
                    public void onResponse(Call<DetailTransResponse> call, Response<DetailTransResponse> response) {
                        // Only an exact 200 with a body counts as success; any other code,
                        // including other 2xx codes, takes the error branch.
                        if (response.code() == 200 && response.body() != null){
                            // get(0) throws IndexOutOfBoundsException if the list is empty, and a
                            // null list would throw NullPointerException; in both cases the
                            // loading overlay stays up.
                            dataLocal = response.body().getDataLocal().get(0);
                            // Stored for the activity's lifetime; nothing in this class reads it
                            // after this point.
                            dataIpaymu = response.body().getDataIpaymu();
                            updateView();
                        } else {
                            binding.lytLoading.lytLoading.setVisibility(View.GONE);
                            Toast.makeText(context, "Gagal memuat data", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DetailTransResponse> call, Throwable t) {
                        // A network or parse failure ends here. The overlay is hidden so the
                        // screen stays usable, but no retry control is attached on this path.
                        t.printStackTrace();
                        binding.lytLoading.lytLoading.setVisibility(View.GONE);
                        Toast.makeText(context, "Gagal memuat data", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reads the code twice. The first chain maps it to a category that picks row labels below, and
     * the second maps it to the display name. Any other code gets an empty category and its raw
     * code as the name.
     */
    private void updateView(){
        // Setup metode dan nama pembayaran
        if (dataLocal.getMetodePembayaran().equals("VA_BAG")){
                metodePembayaran = "VIRTUAL_ACCOUNT";
        } else if (dataLocal.getMetodePembayaran().equals("VA_CIMB")){
            metodePembayaran = "VIRTUAL_ACCOUNT";
        } else if (dataLocal.getMetodePembayaran().equals("VA_BNI")){
            metodePembayaran = "VIRTUAL_ACCOUNT";
        } else if (dataLocal.getMetodePembayaran().equals("ALFAMART")){
            metodePembayaran = "STORE";
        } else if (dataLocal.getMetodePembayaran().equals("INDOMART")){
            metodePembayaran = "STORE";
        } else {
            metodePembayaran = "";
        }

        if (dataLocal.getMetodePembayaran().equals("VA_BAG")){
            namaPembayaran = "BAG VIRTUAL ACCOUNT";
        } else if (dataLocal.getMetodePembayaran().equals("VA_CIMB")){
            namaPembayaran = "CIMB VIRTUAL ACCOUNT";
        } else if (dataLocal.getMetodePembayaran().equals("VA_BNI")){
            namaPembayaran = "BNI VIRTUAL ACCOUNT";
        } else if (dataLocal.getMetodePembayaran().equals("ALFAMART")){
            namaPembayaran = "ALFAMART";
        } else if (dataLocal.getMetodePembayaran().equals("INDOMART")){
            namaPembayaran = "INDOMARET";
        } else {
            namaPembayaran = dataLocal.getMetodePembayaran();
        }

        // The total comes to this call as a string from the response, and formatRupiah does the
        // currency formatting for the header amount.
        binding.txtNominal.setText(FormatUtility.formatRupiah(dataLocal.getTotal()));
        binding.txtNamaDonasi.setText(dataLocal.getNamaProduk());
        // getStatusTransaksi parses the status as an integer, so a non-numeric status throws here,
        // before any rows are built, and leaves the loading overlay visible.
        binding.txtStatusTransaksi.setText(getStatusTransaksi(dataLocal.getStatus()));
        binding.txtTglTransaksi.setText(dataLocal.getTanggalTrx());

        // The comparison is on the lower-cased value, so "KULBIG" and "Kulbig" both match. Any
        // other or unrecognised type falls back to the saldo icon.
        if (dataLocal.getJenisPayment().toLowerCase().equals("kulbig")){
            Glide.with(context).load(R.drawable.ic_payment_kulbig).into(binding.imgIcon);
        } else if (dataLocal.getJenisPayment().toLowerCase().equals("donasi")){
            Glide.with(context).load(R.drawable.ic_payment_donasi).into(binding.imgIcon);
        } else {
            Glide.with(context).load(R.drawable.icon_saldo).into(binding.imgIcon);
        }

        // Clearing first makes a repeat load replace the rows instead of appending to them. A
        // status outside "0", "3", "4" and "5", such as "2", adds nothing and leaves the list
        // empty.
        secondaryModelList.clear();
        // Statuses are compared as exact strings here, unlike getStatusTransaksi, which parses
        // them. For example, "00" shows "BELUM BAYAR" in the header but matches no branch, so no
        // rows appear.
        if (dataLocal.getStatus().equals("0")){
            // The payment-code row is added only for a known category. With an empty category the
            // unpaid list has four rows: Nominal, Total Pembayaran, Metode Pembayaran and Masa
            // Berlaku. A virtual-account code gives six rows, with the code row first and "Biaya
            // Admin" third.
            if (metodePembayaran.equals("VIRTUAL_ACCOUNT")){
                secondaryModelList.add(getInformasi("Kode Virtual Account", dataLocal.getKodePembayaran(), true, false));
            } else if (metodePembayaran.equals("STORE")){
                secondaryModelList.add(getInformasi("Kode Pembayaran", dataLocal.getKodePembayaran(), true, false));
            }
            // The third argument marks a row as copyable and the fourth marks it as a rupiah
            // amount. How the flags are drawn is left to IPayAdapter.
            secondaryModelList.add(getInformasi("Nominal", dataLocal.getHarga(), false, true));
            if (metodePembayaran.equals("VIRTUAL_ACCOUNT")){
                secondaryModelList.add(getInformasi("Biaya Admin", dataLocal.getAdmin(), false, true));
            } else if (metodePembayaran.equals("STORE")){
                secondaryModelList.add(getInformasi("Biaya Kenyamanan", dataLocal.getAdmin(), false, true));
            }
            // Total Pembayaran is the one amount row that is copyable in every branch, so the user
            // can paste the exact sum.
            secondaryModelList.add(getInformasi("Total Pembayaran", dataLocal.getTotal(), true, true));
            secondaryModelList.add(getInformasi("Metode Pembayaran", namaPembayaran, false, false));
            // The expiry is parsed as epoch milliseconds, so a non-numeric value throws
            // NumberFormatException here. The time is shown on the 24-hour clock.
            secondaryModelList.add(getInformasi("Masa Berlaku", FormatUtils.milisToDate(Long.parseLong(dataLocal.getMillistExpired()), "yyyy-MM-dd HH:mm:ss"), false, false));

            // Cara Transfer
            getCaraIsiSaldoBank();
        } else if (dataLocal.getStatus().equals("3")){
            // The failed branch matches the unpaid one except that Nominal is copyable, Masa
            // Berlaku is dropped and no steps are built. A virtual-account code gives five rows.
            if (metodePembayaran.equals("VIRTUAL_ACCOUNT")){
                secondaryModelList.add(getInformasi("Kode Virtual Account", dataLocal.getKodePembayaran(), true, false));
            } else if (metodePembayaran.equals("STORE")){
                secondaryModelList.add(getInformasi("Kode Pembayaran", dataLocal.getKodePembayaran(), true, false));
            }
            // Here Nominal is passed as copyable (true), unlike in the other three branches, which
            // pass false.
            secondaryModelList.add(getInformasi("Nominal", dataLocal.getHarga(), true, true));
            if (metodePembayaran.equals("VIRTUAL_ACCOUNT")){
                secondaryModelList.add(getInformasi("Biaya Admin", dataLocal.getAdmin(), false, true));
            } else if (metodePembayaran.equals("STORE")){
                secondaryModelList.add(getInformasi("Biaya Kenyamanan", dataLocal.getAdmin(), false, true));
            }
            secondaryModelList.add(getInformasi("Total Pembayaran", dataLocal.getTotal(), true, true));
            secondaryModelList.add(getInformasi("Metode Pembayaran", namaPembayaran, false, false));

            // Tutup Cara Transfer
            binding.txtCaraIsiSaldo.setVisibility(View.GONE);
        } else if (dataLocal.getStatus().equals("4")){
            // Completed transactions put the transaction ID first and make it copyable. With a
            // virtual-account code the list has six rows: ID, code, Nominal, Biaya Admin, Total
            // Pembayaran and Metode Pembayaran.
            secondaryModelList.add(getInformasi("Id Transaksi", dataLocal.getIdTransaction(), true, false));
            if (metodePembayaran.equals("VIRTUAL_ACCOUNT")){
                secondaryModelList.add(getInformasi("Kode Virtual Account", dataLocal.getKodePembayaran(), true, false));
            } else if (metodePembayaran.equals("STORE")){
                secondaryModelList.add(getInformasi("Kode Pembayaran", dataLocal.getKodePembayaran(), true, false));
            }
            secondaryModelList.add(getInformasi("Nominal", dataLocal.getHarga(), false, true));
            if (metodePembayaran.equals("VIRTUAL_ACCOUNT")){
                secondaryModelList.add(getInformasi("Biaya Admin", dataLocal.getAdmin(), false, true));
            } else if (metodePembayaran.equals("STORE")){
                secondaryModelList.add(getInformasi("Biaya Kenyamanan", dataLocal.getAdmin(), false, true));
            }
            secondaryModelList.add(getInformasi("Total Pembayaran", dataLocal.getTotal(), true, true));
            secondaryModelList.add(getInformasi("Metode Pembayaran", namaPembayaran, false, false));

            // Tutup Cara Transfer
            binding.txtCaraIsiSaldo.setVisibility(View.GONE);
        } else if (dataLocal.getStatus().equals("5")){
            // The expired branch builds the same six rows as the completed one; only the header
            // status text tells the two apart.
            secondaryModelList.add(getInformasi("Id Transaksi", dataLocal.getIdTransaction(), true, false));
            if (metodePembayaran.equals("VIRTUAL_ACCOUNT")){
                secondaryModelList.add(getInformasi("Kode Virtual Account", dataLocal.getKodePembayaran(), true, false));
            } else if (metodePembayaran.equals("STORE")){
                secondaryModelList.add(getInformasi("Kode Pembayaran", dataLocal.getKodePembayaran(), true, false));
            }
            secondaryModelList.add(getInformasi("Nominal", dataLocal.getHarga(), false, true));
            if (metodePembayaran.equals("VIRTUAL_ACCOUNT")){
                secondaryModelList.add(getInformasi("Biaya Admin", dataLocal.getAdmin(), false, true));
            } else if (metodePembayaran.equals("STORE")){
                secondaryModelList.add(getInformasi("Biaya Kenyamanan", dataLocal.getAdmin(), false, true));
            }
            secondaryModelList.add(getInformasi("Total Pembayaran", dataLocal.getTotal(), true, true));
            secondaryModelList.add(getInformasi("Metode Pembayaran", namaPembayaran, false, false));

            // Tutup Cara Transfer
            binding.txtCaraIsiSaldo.setVisibility(View.GONE);
        }
        // One notify covers the whole rebuild, because rows are added directly to the shared list
        // rather than through the adapter.
        secondaryAdapter.notifyDataSetChanged();
        // This is the only place where a successful load hides the overlay, so an exception
        // earlier in this method leaves it showing.
        binding.lytLoading.lytLoading.setVisibility(View.GONE);
    }

    private void getCaraIsiSaldoBank(){
        // Clearing first keeps steps from a previous load from piling up. Each unmatched case
        // below hides the header and leaves the list empty.
        modelList.clear();
        // The three virtual-account codes choose a channel by posisiMetode: 1 gives ATM steps, 2
        // teller, 3 mobile banking and 4 internet banking. For example, a value of "3" with the
        // first code gives seven steps.
        if (dataLocal.getMetodePembayaran().equals("VA_BAG")){
            // posisiMetode is parsed again for each comparison. A non-numeric value throws
            // NumberFormatException on the first comparison, before any step is added.
            if (Integer.parseInt(dataLocal.getPosisiMetode()) == 1){
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BAG ATM");
                modelList.add(getCaraPembayaran("1", "Masukkan kartu ATM dan PIN"));
                modelList.add(getCaraPembayaran("2", "Pilih menu Pembayaran"));
                modelList.add(getCaraPembayaran("3", "Pilih menu Tagihan Lainnya"));
                modelList.add(getCaraPembayaran("4", "Masukkan nomor virtual account"));
                modelList.add(getCaraPembayaran("5", "Masukkan nominal pembayaran"));
                modelList.add(getCaraPembayaran("6", "Pembayaran selesai dan struk detail pembayaran virtual account keluar"));
            } else if (Integer.parseInt(dataLocal.getPosisiMetode()) == 2){
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BAG Teller");
                modelList.add(getCaraPembayaran("1", "Isi slip setoran"));
                modelList.add(getCaraPembayaran("2", "Tulis keterangan nama serta nomor virtual account"));
                modelList.add(getCaraPembayaran("3", "Isi nominal pembayaran"));
                modelList.add(getCaraPembayaran("4", "Serahkan slip setoran ke teller"));
            } else if (Integer.parseInt(dataLocal.getPosisiMetode()) == 3){
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BAG MOBILE BANKING");
                modelList.add(getCaraPembayaran("1", "Masukkan Password"));
                modelList.add(getCaraPembayaran("2", "Pilih menu Pembayaran"));
                modelList.add(getCaraPembayaran("3", "Pilih menu Virtual Account"));
                modelList.add(getCaraPembayaran("4", "Masukkan nomor virtual account"));
                modelList.add(getCaraPembayaran("5", "Masukkan nominal pembayaran"));
                modelList.add(getCaraPembayaran("6", "Input Mobile PIN"));
                modelList.add(getCaraPembayaran("7", "Pembayaran selesai dan bukti transaksi pembayaran virtual account keluar"));
            } else if (Integer.parseInt(dataLocal.getPosisiMetode()) == 4){
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BAG INTERNET BANKING");
                modelList.add(getCaraPembayaran("1", "Masukkan User ID dan Password"));
                modelList.add(getCaraPembayaran("2", "Pilih menu Pembayaran"));
                modelList.add(getCaraPembayaran("3", "Pilih menu Tagihan Lainnya"));
                modelList.add(getCaraPembayaran("4", "Masukkan nomor virtual account"));
                modelList.add(getCaraPembayaran("5", "Masukkan nominal pembayaran"));
                modelList.add(getCaraPembayaran("6", "Input OTP dan PIN transaksi"));
                modelList.add(getCaraPembayaran("7", "Pembayaran selesai dan bukti transaksi pembayaran virtual account keluar"));
            }else {
                // Any posisiMetode outside 1 to 4 hides the header. Nothing in this class sets it
                // back to VISIBLE, so it stays hidden for the life of this screen.
                binding.txtCaraIsiSaldo.setVisibility(View.GONE);
            }
        } else if (dataLocal.getMetodePembayaran().equals("VA_BNI")){
            if (Integer.parseInt(dataLocal.getPosisiMetode()) == 1){
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BNI ATM");
                modelList.add(getCaraPembayaran("1", "Masukkan Kartu Anda"));
                modelList.add(getCaraPembayaran("2", "Pilih Bahasa"));
                modelList.add(getCaraPembayaran("3", "Masukkan PIN ATM Anda"));
                modelList.add(getCaraPembayaran("4", "Pilih \"Menu Lainnya\""));
                modelList.add(getCaraPembayaran("5", "Pilih \"Transfer\""));
                modelList.add(getCaraPembayaran("6", "Pilih jenis rekening yang akan Anda gunakan. Contohnya Dari Rekening Tabungan"));
                modelList.add(getCaraPembayaran("7", "Pilih \"Virtual Account Billing\""));
                modelList.add(getCaraPembayaran("8", "Masukkan nomor Virtual Account Anda. Contohnya 9881988119121747."));
                modelList.add(getCaraPembayaran("9", "Tagihan yang harus dibayarkan akan muncul pada layar konfirmasi"));
                modelList.add(getCaraPembayaran("10", "Konfirmasi, apabila telah sesuai, lanjutkan transaksi"));
                modelList.add(getCaraPembayaran("11", "Transaksi Anda telah selesai"));
            } else if (Integer.parseInt(dataLocal.getPosisiMetode()) == 2){
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BNI TELLER");
                modelList.add(getCaraPembayaran("1", "Isi <b>formulir setoran rekening</b>. Pada formulir, 1) pilih setoran tunai, 2) tuliskan jumlah nominal setoran, 3) isi nama pemilik rekening dan nomor rekening virtual/virtual account, 4) tuliskan nama dari tanda tangan penyetor"));
                modelList.add(getCaraPembayaran("2", "Nasabah <b>menyerahkan uang kepada teller BNI</b>"));
                modelList.add(getCaraPembayaran("3", "Teller BNI melakukan pembukuan transaksi BNI VA"));
                modelList.add(getCaraPembayaran("4", "Nasabah akan mendapat <b>slip setoran</b> yang telah terdapat tapak validasi sebagai <b>bukti transaksi</b>"));
            } else if (Integer.parseInt(dataLocal.getPosisiMetode()) == 3){
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BNI MOBILE BANKING");
                modelList.add(getCaraPembayaran("1", "Akses BNI Mobile Banking dari handphone kemudian masukkan user ID dan password."));
                modelList.add(getCaraPembayaran("2", "Pilih menu \"Transfer\""));
                modelList.add(getCaraPembayaran("3", "Pilih menu \"Virtual Account Billing\" kemudian pilih rekening debet."));
                modelList.add(getCaraPembayaran("4", "Masukkan nomor Virtual Account Anda. Contohnya 9881988119121747 pada menu \"input baru\"."));
                modelList.add(getCaraPembayaran("5", "Tagihan yang harus dibayarkan akan muncul pada layar konfirmasi"));
                modelList.add(getCaraPembayaran("6", "Konfirmasi transaksi dan masukkan Password Transaksi"));
                modelList.add(getCaraPembayaran("7", "Transfer Anda Telah Berhasil."));
            } else if (Integer.parseInt(dataLocal.getPosisiMetode()) == 4){
                binding.txtCaraIsiSaldo.setText("Cara menggunakan BNI INTERNET BANKING");
                modelList.add(getCaraPembayaran("1", "Ketik alamat https://ibank.bni.co.id kemudian klik \"Enter\""));
                modelList.add(getCaraPembayaran("2", "Masukkan user ID dan password"));
                modelList.add(getCaraPembayaran("3", "Pilih menu \"Transfer\""));
                modelList.add(getCaraPembayaran("4", "Pilih Virtual Account Billing\""));
                modelList.add(getCaraPembayaran("5", "Kemudian masukan nomor Virtual Account Anda. Contohnya 9881988119121747. Kemudian tekan \"lanjut\""));
                modelList.add(getCaraPembayaran("6", "Kemudian tagihan yang harus dibayarkan akan muncul pada layar konfirmasi"));
                modelList.add(getCaraPembayaran("7", " Masukkan kode otentikasi token"));
                modelList.add(getCaraPembayaran("8", "Pembayaran Anda telah berhasil"));
            }else {
                binding.txtCaraIsiSaldo.setVisibility(View.GONE);
            }
        } else if (dataLocal.getMetodePembayaran().equals("VA_CIMB")){
            if (Integer.parseInt(dataLocal.getPosisiMetode()) == 1){
                binding.txtCaraIsiSaldo.setText("Cara menggunakan CIMB NIAGA ATM");
                modelList.add(getCaraPembayaran("1", "Masukkan kartu ATM dan PIN CIMB Anda"));
                modelList.add(getCaraPembayaran("2", "Pilih menu Pembayaran > Lanjut > Virtual Account"));
                modelList.add(getCaraPembayaran("3", "Masukkan nomor virtual Account 9881988119121747"));
                modelList.add(getCaraPembayaran("4", "Pilih rekening debit"));
                modelList.add(getCaraPembayaran("5", "Nomor, nama virtual account dan jumlah billing ditampilkan pada layar"));
                modelList.add(getCaraPembayaran("6", "Pilih OK untuk melakukan pembayaran"));
                modelList.add(getCaraPembayaran("7", "Konfirmasi pembayaran ditampilkan pada layar"));
            } else if (Integer.parseInt(dataLocal.getPosisiMetode()) == 2){
                binding.txtCaraIsiSaldo.setText("Cara menggunakan CIMB NIAGA TELLER");
                modelList.add(getCaraPembayaran("1", "Isi <b>slip multiguna</b> untuk transfer dengan <b>nama penerima</b> adalah <b>nama client Pemegang nomor virtual account</b> jika tipe biling dan validasi atau <b>nama Perusahaan Pemilik nomor virtual account</b> jika tipe <b>non billing dan non validasi</b>"));
                modelList.add(getCaraPembayaran("2", "Nasabah <b>menyerahkan uang kepada teller CIMB Niaga</b>"));
                modelList.add(getCaraPembayaran("3", "Teller melakukan pembukuan transaksi CIMB Niaga VA"));
                modelList.add(getCaraPembayaran("4", "Nasabah akan mendapat <b>slip setoran</b> yang telah terdapat tapak validasi sebagai <b>bukti transaksi</b>"));
            } else if (Integer.parseInt(dataLocal.getPosisiMetode()) == 3){
                binding.txtCaraIsiSaldo.setText("Cara menggunakan CIMB NIAGA MOBILE BANKING");
                modelList.add(getCaraPembayaran("1", "Login ke Go Mobile"));
                modelList.add(getCaraPembayaran("2", "Pilih menu Transfer > Other CIMB Niaga Account"));
                modelList.add(getCaraPembayaran("3", "Pilih rekening sumber Anda : CASA atau Rekening Ponsel"));
                modelList.add(getCaraPembayaran("4", "Pilih CASA dan masukkan nomor Virtual Account 9881988119121747"));
                modelList.add(getCaraPembayaran("5", "Masukkan jumlah pembayaran sesuai tagihan"));
                modelList.add(getCaraPembayaran("6", "Masukkan Mobile Banking PIN "));
                modelList.add(getCaraPembayaran("7", "Konfirmasi pembayaran ditampilkan pada layar"));
            } else if (Integer.parseInt(dataLocal.getPosisiMetode()) == 4){
                binding.txtCaraIsiSaldo.setText("Cara menggunakan CIMB NIAGA INTERNET BANKING");
                modelList.add(getCaraPembayaran("1", "Login ke Internet Banking"));
                modelList.add(getCaraPembayaran("2", "Pilih menu transfer ke Bank Lain Online"));
                modelList.add(getCaraPembayaran("3", "Pilih bank tujuan Bank CIMB Niaga (kode bank: 022)"));
                modelList.add(getCaraPembayaran("4", "Masukkan nomor virtual account 9881988119121747"));
                modelList.add(getCaraPembayaran("5", "Masukkan jumlah pembayaran sesuai tagihan"));
                modelList.add(getCaraPembayaran("6", "Nomor, nama virtual account dan jumlah billing ditampilkan pada layar"));
                modelList.add(getCaraPembayaran("7", "Ikuti instruksi untuk menyelesaikan transaksi"));
                modelList.add(getCaraPembayaran("8", "Konfirmasi pembayaran ditampilkan pada layar"));
            }else {
                binding.txtCaraIsiSaldo.setVisibility(View.GONE);
            }
        } else if (dataLocal.getMetodePembayaran().equals("INDOMART")){
            // The two store codes ignore posisiMetode and always add three fixed steps under their
            // own header.
            binding.txtCaraIsiSaldo.setText("Cara menggunakan via INDOMARET");
            modelList.add(getCaraPembayaran("1", " Pembayaran di Indomaret akan diproses oleh MITRAPAY"));
            modelList.add(getCaraPembayaran("2", "Beritahu kode Virtual Account kepada kasir Indomaret"));
            modelList.add(getCaraPembayaran("3", "Total pembayaran tidak termasuk biaya admin Indomaret"));
        } else if (dataLocal.getMetodePembayaran().equals("ALFAMART")){
            binding.txtCaraIsiSaldo.setText("Cara menggunakan via ALFAMART");
            modelList.add(getCaraPembayaran("1", "Pembayaran di Alfamart akan diproses melalui MITRAPAY"));
            modelList.add(getCaraPembayaran("2", "Beritahu kode Virtual Account kepada kasir Alfamart"));
            modelList.add(getCaraPembayaran("3", "Total pembayaran tidak termasuk biaya admin Alfamart"));
        } else {
            // An unrecognised method code hides the header, so an unpaid transaction of unknown
            // method shows rows but no steps.
            binding.txtCaraIsiSaldo.setVisibility(View.GONE);
        }
        // Only this adapter displays modelList, so this single notify refreshes the step list
        // after every path above.
        adapter.notifyDataSetChanged();
    }

    /**
     * Wraps one numbered step in an IPayCollection that carries only a payment-step model. The
     * step number is passed as text, so "10" and "11" are shown exactly as given.
     */
    private IPayCollection getCaraPembayaran(String nomor, String keterangan) {
        IPayCollection iPayCollection = new IPayCollection();
        CaraPembayaranModel model = new CaraPembayaranModel();
        model.setNomor(nomor);
        model.setKeterangan(keterangan);
        iPayCollection.setCaraPembayaran(model);
        return iPayCollection;
    }

    /**
     * Wraps one labelled value in an IPayCollection that carries only an information model. The
     * same model object later reaches onSalinClick, which reads its label and isi.
     */
    private IPayCollection getInformasi(String label, String isi, boolean hasSalin, boolean isRupiah) {
        IPayCollection iPayCollection = new IPayCollection();
        InformationModel model = new InformationModel();
        model.setLabel(label);
        model.setIsi(isi);
        model.setHasSalin(hasSalin);
        model.setRupiah(isRupiah);
        iPayCollection.setInformation(model);
        return iPayCollection;
    }

    private String getStatusTransaksi(String inputStatus) {
        // Starting from the input means any unmapped number is shown as it arrived. For example,
        // "7" displays as "7", while "4" becomes "BERHASIL". Status 1 has no mapping either, so
        // "1" also displays unchanged.
        String result = inputStatus;
        // Each branch parses again, so surrounding spaces or letters throw NumberFormatException
        // at the first comparison. A null input throws NumberFormatException too.
        if (Integer.parseInt(inputStatus) == 0) {
            result = "BELUM BAYAR";
        } else if (Integer.parseInt(inputStatus) == 2) {
            result = "CANCELED";
        } else if (Integer.parseInt(inputStatus) == 3) {
            result = "GAGAL";
        } else if (Integer.parseInt(inputStatus) == 4) {
            result = "BERHASIL";
        } else if (Integer.parseInt(inputStatus) == 5) {
            result = "KADALUARSA";
        }
        return result;
    }

    @Override
    public void onBackendConnected() {
        // No implementation
    }

    @Override
    protected void refreshUiReal() {
        // No implementation
    }

    @Override
    public void onBackPressed() {
        // The "from" extra decides where Back goes. Only the exact value "donasi" changes the
        // default behaviour, and a missing extra is null and falls through to the default.
        String from = getIntent().getStringExtra("from");
        if (from != null && from.equals("donasi")){
            // The list screen is started again with the same "from" marker, and this screen
            // finishes, so Back leads to that list and not to whatever screen sits below this one
            // in the task.
            Intent intent = new Intent(activity, LaporanBaruCompatActivity.class);
            intent.putExtra("from", "donasi");
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
