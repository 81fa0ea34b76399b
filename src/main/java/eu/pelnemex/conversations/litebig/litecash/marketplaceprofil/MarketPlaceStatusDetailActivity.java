/*
 * Shows one marketplace order, passed in the launching intent under "data", and lets a buyer or
 * seller act on it according to the "mode" string. onCreate reads the extras, looks up the views,
 * fills them from the order, then picks which buttons show and what they do for that mode, and
 * finally wires the copy links and the product list. Each status action sends a JSON array with
 * one UpdateStatusModel row per product to updateStatusNasa. On a "sukses" reply the screen
 * returns RESULT_OK with a page index derived from the status, finishes, and restarts
 * MarketStatusService. The shared isKlikPesanan flag keeps repeated taps from starting a second
 * guarded request while one is pending. The seller's Kirim action first registers a receipt number
 * through registerResi and only then sends status "6" together with that number.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityMarketPlaceStatusDetailBinding;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.others.adapter.MarketPlaceStatusDetailAdapter;
import eu.pelnemex.conversations.litebig.others.bean.ProductResponse;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.model.CommonResponse;
import eu.pelnemex.conversations.litebig.others.model.StatusMarketResponse;
import eu.pelnemex.conversations.litebig.others.model.TrackingResponse;
import eu.pelnemex.conversations.litebig.others.service.MarketStatusService;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;
import eu.pelnemex.conversations.litebig.sociocommerce.SocioCommerceActivity;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rocks.xmpp.addr.Jid;

/**
 * Extends XmppActivity so the chat buttons can reach xmppConnectionService and
 * switchToConversation to open a conversation with the other party of the order.
 */
public class MarketPlaceStatusDetailActivity extends XmppActivity {

    /**
     * Data-binding handle for the layout. onCreate uses it only to reach the toolbar; every other
     * view is looked up with findViewById.
     */
    private ActivityMarketPlaceStatusDetailBinding binding;
    /**
     * Field initialisers run at construction, so this holds the activity itself. Anonymous
     * listeners and Retrofit callbacks use it for toasts, intents, dialogs and service calls.
     */
    private Context context = this;
    /**
     * Raw mode string from the intent. getData derives the role from it, and settingTampilanAwal
     * compares it against twelve exact values to choose the buttons and sections.
     */
    private String modePesanan;
    private TextView txtWaktuExpired, txtNamaToko, txtStatus,txtKetExpired,txtKurir,txtResi, txtTanggalPembelian,txtInvoice,txtSalinResi,txtSalinInvoice,txtAlamatPengiriman,txtTotalBarang, txtHargaTotalBarang, txtHargaOngkir, txtAdmin, txtTotalPembayaran;
    private Button btnOne, btnTwo, btnThree;
    /**
     * The order on screen, read from the "data" extra. Every text field, listener, total and
     * request reads from this one object.
     */
    private StatusMarketResponse nasaTransaksi;
    private List<ProductResponse> productNasaList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MarketPlaceStatusDetailAdapter adapter;
    /**
     * Progress dialog shown by whichever update request is running. That request's callback
     * dismisses it on both success and failure.
     */
    private ProgressDialog loading;
    /**
     * Set by getData to "PEMBELI" or "PENJUAL". getTotalPembayaran uses it to decide whether the
     * admin fee is part of the grand total.
     */
    private String mode;
    /**
     * Guard set just before a status update or receipt registration starts, and cleared on every
     * non-success outcome so the user can retry. On success the activity finishes instead of
     * clearing it. While it is true, taps on the guarded buttons do nothing.
     */
    private boolean isKlikPesanan=false;
    /**
     * Optional sections: admin fee, receipt number and expiry countdown. settingTampilanAwal hides
     * the receipt, admin and expiry sections first, and each mode branch then reveals only the
     * ones it needs.
     */
    private ViewGroup lytAdmin;
    private ViewGroup lytResi;
    private ViewGroup lytExpired;
    private ViewGroup lytKurir;
    /**
     * Left empty. In this screen the XMPP service is read only when a chat button is tapped,
     * inside tanyaUser.
     */
    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_place_status_detail);
        // The binding inflates the layout and becomes the content view, so the hierarchy on screen
        // is the binding's. The later findViewById calls resolve against it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_market_place_status_detail);

        // toolbarParent is cast to Toolbar so it can act as the support action bar. The
        // getSupportActionBar calls that follow depend on it being set.
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The order of these calls matters. getData must fill nasaTransaksi, modePesanan and mode
        // before initView reads them. settingFindView must bind the view fields before initView,
        // settingListener and settingAdapter use them.
        getData();
        settingFindView();
        initView();
        settingListener();
        // The product list is attached last. It shows the same product list that the totals were
        // computed from.
        settingAdapter();
    }

    /**
     * Maps the mode string to a role. Any of the six listed PEMBELI_ values gives "PEMBELI", any
     * of the six PENJUAL_ values gives "PENJUAL", and any other value leaves mode as it was.
     */
    private void getData() {
        nasaTransaksi = (StatusMarketResponse) getIntent().getSerializableExtra("data");
        modePesanan = getIntent().getStringExtra("mode");
        // equals is called on the extra itself, so the launching intent must supply "mode".
        if (modePesanan.equals("PEMBELI_PESANAN_MENUNGGU") ||
                modePesanan.equals("PEMBELI_PESANAN_DIPROSES") ||
                modePesanan.equals("PEMBELI_PESANAN_DIKIRIM") ||
                modePesanan.equals("PEMBELI_PESANAN_TIBA") ||
                modePesanan.equals("PEMBELI_PESANAN_DITERIMA") ||
                modePesanan.equals("PEMBELI_PESANAN_DIBATALKAN")) {
            mode = "PEMBELI";
        } else if (modePesanan.equals("PENJUAL_PESANAN_BARU") ||
                modePesanan.equals("PENJUAL_PESANAN_DIPROSES") ||
                modePesanan.equals("PENJUAL_PESANAN_DIKIRIM") ||
                modePesanan.equals("PENJUAL_PESANAN_TIBA") ||
                modePesanan.equals("PENJUAL_PESANAN_DITERIMA") ||
                modePesanan.equals("PENJUAL_PESANAN_DIBATALKAN")) {
            mode = "PENJUAL";
        }
    }

    /**
     * Looks up every view this screen changes. It must run before initView, settingListener and
     * settingAdapter, which use these fields directly.
     */
    private void settingFindView() {
        txtStatus = findViewById(R.id.txtStatus);
        txtTanggalPembelian = findViewById(R.id.txtTanggalPembelian);
        txtInvoice = findViewById(R.id.txtInvoice);
        txtWaktuExpired = findViewById(R.id.txtWaktuExpired);
        txtNamaToko = findViewById(R.id.txtNamaToko);
        txtKurir = findViewById(R.id.txtKurir);
        txtResi = findViewById(R.id.txtResi);
        txtSalinResi = findViewById(R.id.txtSalinResi);
        txtSalinInvoice = findViewById(R.id.txtSalinInvoice);
        txtAlamatPengiriman = findViewById(R.id.txtAlamatPengiriman);
        txtTotalBarang = findViewById(R.id.txtTotalBarang);
        txtHargaTotalBarang = findViewById(R.id.txtHargaTotalBarang);
        txtHargaOngkir = findViewById(R.id.txtHargaOngkir);
        txtAdmin = findViewById(R.id.txtAdmin);
        txtTotalPembayaran = findViewById(R.id.txtTotalPembayaran);
        txtKetExpired = findViewById(R.id.txtKetExpired);
        btnOne = findViewById(R.id.btnOne);
        btnTwo = findViewById(R.id.btnTwo);
        btnThree = findViewById(R.id.btnThree);
        lytResi = findViewById(R.id.lytResi);
        lytAdmin = findViewById(R.id.lytAdmin);
        lytKurir = findViewById(R.id.lytKurir);
        lytExpired = findViewById(R.id.lytExpired);
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Fills the header, address and money fields from nasaTransaksi, then hands per-mode
     * visibility and button wiring to settingTampilanAwal.
     */
    private void initView() {

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Detail Pesanan");

        txtTanggalPembelian.setText(nasaTransaksi.getWaktu_transaksi());
        txtInvoice.setText(nasaTransaksi.getInvoice_no());
        txtNamaToko.setText(nasaTransaksi.getNama_toko());
        txtKurir.setText(nasaTransaksi.getKurir_name());
        txtResi.setText(nasaTransaksi.getNo_resi());

        // Recipient name, phone and address are joined with newlines, so they show as three lines
        // in one TextView.
        String alamat = nasaTransaksi.getNama_penerima() + "\n" +
                nasaTransaksi.getHp_penerima() + "\n" +
                nasaTransaksi.getAlamat();


        txtAlamatPengiriman.setText(alamat);
        txtTotalBarang.setText(getTotalBarang(nasaTransaksi));
        // Passing false gives the items-only subtotal, without shipping or admin. The grand total
        // below passes true.
        txtHargaTotalBarang.setText(FormatUtility.formatRupiah(getTotalPembayaran(nasaTransaksi, false, mode)));
        txtHargaOngkir.setText(FormatUtility.formatRupiah(nasaTransaksi.getOngkir()));
        txtAdmin.setText(FormatUtility.formatRupiah(nasaTransaksi.getAdmin()));
        txtTotalPembayaran.setText(FormatUtility.formatRupiah(getTotalPembayaran(nasaTransaksi, true, mode)));

        // Runs last so it can override what was set above, such as replacing the receipt number
        // with "-" for pickup couriers.
        settingTampilanAwal();
    }

    /**
     * Adds up kuantitas across all products, parsing each with Integer.parseInt, so a non-numeric
     * quantity throws NumberFormatException. For example, quantities 2 and 3 give "Total Harga (5
     * barang)".
     */
    private String getTotalBarang(StatusMarketResponse nasaTransaksi) {

        int total = 0;
        for (ProductResponse nasaProduct : nasaTransaksi.getNasaProductList()) {
            total = total + Integer.parseInt(nasaProduct.getKuantitas());
        }
        return "Total Harga (" + total + " barang)";
    }

    /**
     * Returns a plain decimal string for FormatUtility.formatRupiah. It sums quantity times price
     * per product in long arithmetic, and a null product list counts as zero. With isOngkirAdmin
     * it also adds ongkir, plus admin only when Mode is "PEMBELI". Example: products 2×15000 and
     * 1×5000 give 35000; with ongkir 9000 and admin 1000, a buyer sees 45000 and a seller 44000.
     */
    private String getTotalPembayaran(StatusMarketResponse transaksi, boolean isOngkirAdmin, String Mode) {
        long total = 0;
        List<ProductResponse> list = transaksi.getNasaProductList();
        if (list != null) {
            for (ProductResponse nasaProduct : transaksi.getNasaProductList()) {
                total = total + (Long.parseLong(nasaProduct.getKuantitas()) * Long.parseLong(nasaProduct.getHarga()));
            }
        }
        if (isOngkirAdmin) {
            // ongkir and admin are parsed as int and widened to long when added, so each must be a
            // numeric string within int range.
            total = total + Integer.parseInt(transaksi.getOngkir());
            if (Mode.equals("PEMBELI")) {
                total = total + Integer.parseInt(transaksi.getAdmin());
            }
        }
        return total + "";
    }

    /**
     * Resets all three buttons and the receipt, admin and expiry sections to GONE, then shows and
     * wires only what the current modePesanan needs. Listeners are attached inside each branch, so
     * what a button does depends entirely on which branch ran. A modePesanan matching no branch
     * leaves all of them hidden.
     */
    private void settingTampilanAwal() {

        btnOne.setVisibility(View.GONE);
        btnTwo.setVisibility(View.GONE);
        btnThree.setVisibility(View.GONE);
        lytResi.setVisibility(View.GONE);
        lytAdmin.setVisibility(View.GONE);
        lytExpired.setVisibility(View.GONE);

        // Buyer waiting for the seller. The screen shows the "Batal Otomatis" countdown formatted
        // from waktu_expired, the admin fee, and one chat button addressed to the shop's username.
        if(modePesanan.equals("PEMBELI_PESANAN_MENUNGGU")){
            txtStatus.setText("Pesanan diteruskan ke penjual");

            lytExpired.setVisibility(View.VISIBLE);
            txtWaktuExpired.setVisibility(View.VISIBLE);
            txtKetExpired.setText("Batal Otomatis");
            txtWaktuExpired.setText(FormatUtility.getBatasWaktu(nasaTransaksi.getWaktu_expired()));

            txtStatus.setText("Pesanan diteruskan ke penjual");
            lytAdmin.setVisibility(View.VISIBLE);

            btnThree.setVisibility(View.VISIBLE);
            btnThree.setText("Tanya Penjual");
            btnThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tanyaUser(nasaTransaksi.getUsername_toko());
                }
            });
        }else if(modePesanan.equals("PEMBELI_PESANAN_DIPROSES")){
            // Buyer while the shop processes the order. There is only a chat button to the shop
            // and the admin fee section.
            txtStatus.setText("Pesanan sedang diproses oleh toko");

            btnThree.setVisibility(View.VISIBLE);
            btnThree.setText("Tanya Penjual");
            btnThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tanyaUser(nasaTransaksi.getUsername_toko());
                }
            });
            lytAdmin.setVisibility(View.VISIBLE);
        }else if(modePesanan.equals("PEMBELI_PESANAN_DIKIRIM")){
            // Buyer while the order is in transit. Three buttons appear (tracking, marking arrival
            // with status "7", and chat), all restyled with selector_button and white text. The
            // receipt and admin sections are shown.
            txtStatus.setText("Pesanan sedang dikirim");

            btnOne.setVisibility(View.VISIBLE);
            btnTwo.setVisibility(View.VISIBLE);
            btnThree.setVisibility(View.VISIBLE);
            btnOne.setText("Lacak");
            btnOne.setBackground(getResources().getDrawable(R.drawable.selector_button));
            btnOne.setTextColor(getResources().getColor(R.color.white));
            btnTwo.setText("Pesanan Tiba");
            btnTwo.setBackground(getResources().getDrawable(R.drawable.selector_button));
            btnTwo.setTextColor(getResources().getColor(R.color.white));
            btnThree.setText("Tanya Penjual");
            btnThree.setBackground(getResources().getDrawable(R.drawable.selector_button));
            btnThree.setTextColor(getResources().getColor(R.color.white));
            btnOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The connection is checked here and again inside lacak, so the offline toast
                    // can come from either place.
                    if (cekConnection()) {
                        lacak(nasaTransaksi);
                    } else {
                        Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cekConnection()) {
                        // The guard is set before the request, so a second tap while the progress
                        // dialog is up cannot send status "7" twice.
                        if (!isKlikPesanan) {
                            isKlikPesanan = true;
                            updateStatusPengiriman("7", nasaTransaksi);
                        }
                    } else {
                        Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tanyaUser(nasaTransaksi.getUsername_toko());
                }
            });

            lytResi.setVisibility(View.VISIBLE);
            lytAdmin.setVisibility(View.VISIBLE);

        }else if(modePesanan.equals("PEMBELI_PESANAN_TIBA")){
            // Buyer after arrival. The countdown label reads "Selesai Otomatis". Only
            // txtWaktuExpired is forced visible here, and the enclosing lytExpired is revealed at
            // the end of this branch.
            txtStatus.setText("Pesanan Tiba");
            txtWaktuExpired.setVisibility(View.VISIBLE);
            txtKetExpired.setText("Selesai Otomatis");
            txtWaktuExpired.setText(FormatUtility.getBatasWaktu(nasaTransaksi.getWaktu_expired()));

            btnOne.setVisibility(View.VISIBLE);
            btnTwo.setVisibility(View.VISIBLE);
            btnOne.setText("Pesanan Diterima");
            btnTwo.setText("Tanya Penjual");
            btnOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cekConnection()) {
                        if (!isKlikPesanan) {
                            isKlikPesanan = true;
                            // Sends "8" for "Pesanan Diterima". On success, getPagingFromStatus
                            // turns it into page "4" for the caller.
                            updateStatusPengiriman("8", nasaTransaksi);
                        }
                    } else {
                        Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tanyaUser(nasaTransaksi.getUsername_toko());
                }
            });

            lytResi.setVisibility(View.VISIBLE);
            lytAdmin.setVisibility(View.VISIBLE);
            lytExpired.setVisibility(View.VISIBLE);

        }else if(modePesanan.equals("PEMBELI_PESANAN_DITERIMA")){
            // Buyer after receipt. "Beli Lagi" leaves for SocioCommerceActivity, and the second
            // button chats with the shop.
            txtStatus.setText("Pesanan sudah diterima pembeli");

            btnOne.setVisibility(View.VISIBLE);
            btnTwo.setVisibility(View.VISIBLE);
            btnOne.setText("Beli Lagi");
            btnTwo.setText("Tanya Penjual");
            btnOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    beliLagi(nasaTransaksi);
                }
            });
            btnTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tanyaUser(nasaTransaksi.getUsername_toko());
                }
            });


            lytResi.setVisibility(View.VISIBLE);
            lytAdmin.setVisibility(View.VISIBLE);


            // A courier name containing "ambil", in any letter case, has no receipt to show, so
            // the number becomes "-" and its copy link is hidden. getKurir_name must be non-null
            // here.
            if(nasaTransaksi.getKurir_name().toLowerCase().contains("ambil")){
                txtResi.setText("-");
                txtSalinResi.setVisibility(View.GONE);
            }
        }else if(modePesanan.equals("PEMBELI_PESANAN_DIBATALKAN")){
            // Buyer's cancelled order. Only the chat button and the admin fee remain.
            txtStatus.setText("Pesanan dibatalkan");

            btnThree.setVisibility(View.VISIBLE);
            btnThree.setText("Tanya Penjual");
            btnThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tanyaUser(nasaTransaksi.getUsername_toko());
                }
            });

            lytAdmin.setVisibility(View.VISIBLE);
        }else if(modePesanan.equals("PENJUAL_PESANAN_BARU")){
            // Seller's new order. "Terima" sends "5" through updateStatusPengirimanDiterima and
            // "Tolak" sends "9" through updateStatusPengiriman, which toasts on success for "9".
            // The countdown label is "Batal Otomatis".
            txtWaktuExpired.setVisibility(View.VISIBLE);
            txtKetExpired.setText("Batal Otomatis");
            txtWaktuExpired.setText(FormatUtility.getBatasWaktu(nasaTransaksi.getWaktu_expired()));

            txtStatus.setText("Ada Pesanan Baru");
            btnOne.setVisibility(View.VISIBLE);
            btnTwo.setVisibility(View.VISIBLE);
            btnThree.setVisibility(View.VISIBLE);
            btnOne.setText("Terima");
            btnTwo.setText("Tolak");
            btnThree.setText("Tanya Pembeli");

            // The reject button gets the button_hapus_produk background and red text so it stands
            // apart from accept.
            btnTwo.setBackground(getResources().getDrawable(R.drawable.button_hapus_produk));
            btnTwo.setTextColor(getResources().getColor(R.color.red));
            btnOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cekConnection()) {
                        if (!isKlikPesanan) {
                            isKlikPesanan = true;
                            updateStatusPengirimanDiterima("5", nasaTransaksi);
                        }
                    } else {
                        Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cekConnection()) {
                        if (!isKlikPesanan) {
                            isKlikPesanan = true;
                            updateStatusPengiriman("9", nasaTransaksi);
                        }
                    } else {
                        Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Seller-side chat buttons address getUsername, the buyer. Buyer-side ones
                    // address getUsername_toko.
                    tanyaUser(nasaTransaksi.getUsername());
                }
            });

            lytExpired.setVisibility(View.VISIBLE);
        }else if(modePesanan.equals("PENJUAL_PESANAN_DIPROSES")){
            txtStatus.setText("Pesanan sedang diproses oleh toko");
            btnOne.setVisibility(View.VISIBLE);
            btnTwo.setVisibility(View.VISIBLE);
            btnThree.setVisibility(View.VISIBLE);
            btnOne.setText("Kirim");
            btnTwo.setText("Diambil");
            btnThree.setText("Tanya Pembeli");
            btnOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cekConnection()) {
                        // This handler sets no guard; the send button in dialogResi checks and
                        // sets isKlikPesanan itself.
                        dialogResi(nasaTransaksi);
                    } else {
                        Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cekConnection()) {
                        if (!isKlikPesanan) {
                            isKlikPesanan = true;
                            updateStatusPengiriman("8", nasaTransaksi);
                        }
                    } else {
                        Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tanyaUser(nasaTransaksi.getUsername());
                }
            });
        }else if(modePesanan.equals("PENJUAL_PESANAN_DIKIRIM")){
            // Seller while the order is in transit. The tracking button calls lacak without an
            // outer connection check, and lacak checks before opening the tracking screen.
            txtStatus.setText("Pesanan sedang dikirim");

            btnOne.setVisibility(View.VISIBLE);
            btnTwo.setVisibility(View.VISIBLE);
            btnOne.setText("Lacak");
            btnTwo.setText("Tanya Pembeli");
            btnOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        lacak(nasaTransaksi);
                }
            });
            btnTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tanyaUser(nasaTransaksi.getUsername());
                }
            });

            lytResi.setVisibility(View.VISIBLE);
        }else if(modePesanan.equals("PENJUAL_PESANAN_TIBA")){
            // Seller after arrival. The screen shows the "Diterima Otomatis" countdown and the
            // receipt, and offers only chat with the buyer.
            txtWaktuExpired.setVisibility(View.VISIBLE);
            txtKetExpired.setText("Diterima Otomatis");
            txtWaktuExpired.setText(FormatUtility.getBatasWaktu(nasaTransaksi.getWaktu_expired()));

            txtStatus.setText("Pesanan Tiba");
            btnThree.setVisibility(View.VISIBLE);
            btnThree.setText("Tanya Pembeli");
            btnThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tanyaUser(nasaTransaksi.getUsername());
                }
            });

            lytResi.setVisibility(View.VISIBLE);
            lytExpired.setVisibility(View.VISIBLE);
        }else if(modePesanan.equals("PENJUAL_PESANAN_DITERIMA")){
            // Seller after the buyer accepts. The receipt is shown, except for pickup couriers,
            // which get "-" and no copy link, as on the buyer side.
            txtStatus.setText("Pesanan sudah diterima pembeli");

            btnThree.setVisibility(View.VISIBLE);
            btnThree.setText("Tanya Pembeli");
            btnThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tanyaUser(nasaTransaksi.getUsername());
                }
            });

            lytResi.setVisibility(View.VISIBLE);

            if(nasaTransaksi.getKurir_name().toLowerCase().contains("ambil")){
                txtResi.setText("-");
                txtSalinResi.setVisibility(View.GONE);
            }
        }else if(modePesanan.equals("PENJUAL_PESANAN_DIBATALKAN")){
            // Seller's cancelled order. Only chat with the buyer is offered, and no optional
            // section is shown.
            txtStatus.setText("Pesanan Batal");

            btnThree.setVisibility(View.VISIBLE);
            btnThree.setText("Tanya Pembeli");
            btnThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tanyaUser(nasaTransaksi.getUsername());
                }
            });
        }
    }

    /**
     * Builds a JID from the username and the XMPP server host given by IPAddress, then finds that
     * contact in the roster of the first account. It switches to a conversation with the contact,
     * creating one if none exists. The XMPP service must be bound and hold at least one account
     * when a chat button is tapped.
     */
    private void tanyaUser(String username) {
        Log.d("tanyagknih", "tanyaUser: username " + username);
        Jid jid = Jid.of(username, IPAddress.getXmppServer(), null);
        Contact contact = xmppConnectionService.getAccounts().get(0).getRoster().getContact(jid);
        switchToConversation(xmppConnectionService.findOrCreateConversation(contact.getAccount(),
                contact.getJid(), false, true));
    }

    /**
     * Opens MarketPlaceLacakActivity with the whole order under "nasatransaksi", using request
     * code 5155. When offline, it shows the connection toast instead.
     */
    private void lacak(StatusMarketResponse nasaTransaksi) {

        if (cekConnection()) {

            Intent intent = new Intent(context, MarketPlaceLacakActivity.class);
            intent.putExtra("nasatransaksi", nasaTransaksi);
            startActivityForResult(intent, 5155);

        } else {
            Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used for the seller's accept action. It sends the same request as the two-argument
     * updateStatusPengiriman, with an empty receipt in every row, but shows no reject toast on
     * success.
     */
    private void updateStatusPengirimanDiterima(String Status, StatusMarketResponse nasaTransaksi) {
        // The last two arguments make the dialog determinate and not cancelable, so it blocks the
        // screen until a callback dismisses it.
        this.loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);
        List<UpdateStatusModel> mArrayList = new ArrayList<>();
        // One row per product. The i-th id from getNasaIdList is paired with the i-th product, so
        // both lists must be in the same order and at least as long. The product's kuantitas goes
        // into the terjual field.
        for (int i = 0; i < nasaTransaksi.getNasaProductList().size(); i++) {
            mArrayList.add(new UpdateStatusModel(nasaTransaksi.getNasaIdList().get(i),
                    Status, "", nasaTransaksi.getNasaProductList().get(i).getBarang_id(),
                    nasaTransaksi.getNasaProductList().get(i).getKuantitas()));
        }
        Gson gson = new Gson();
        // Gson names the JSON keys after the fields, giving id, status, resi, barangid and
        // terjual. Renaming a field in UpdateStatusModel changes the request body.
        String json = gson.toJson(mArrayList);

        Call<CommonResponse> call = APIUtilities.getSocioCommerceAPI().updateStatusNasa(json);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                loading.dismiss();
                if (response.body() != null) {
                    // Only the exact string "sukses" counts as success. Any other status, or an
                    // empty body, clears the guard so the user can try again.
                    if (response.body().getStatus().equals("sukses")) {
                        Intent intent = new Intent();
                        // Hands the caller the page index for the new status. For example, status
                        // "5" comes back as "1".
                        intent.putExtra("data", getPagingFromStatus(Status));
                        setResult(RESULT_OK, intent);
                        finish();

                        // Stopping and then starting MarketStatusService makes it begin afresh
                        // even if it was already running.
                        stopService(new Intent(context, MarketStatusService.class));
                        startService(new Intent(context, MarketStatusService.class));
                    } else {
                        isKlikPesanan = false;
                    }
                } else {
                    isKlikPesanan = false;
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // On a network or parsing failure the dialog closes and the guard resets, with no
                // message shown to the user.
                loading.dismiss();
                isKlikPesanan = false;
                t.printStackTrace();
            }
        });
    }

    /**
     * One row of the status-update request, serialised by Gson. Each product in the order produces
     * one row, all carrying the same status and receipt.
     */
    class UpdateStatusModel {
        String id;
        String status;
        String resi;
        String barangid;
        String terjual;

        public UpdateStatusModel(String id, String status, String resi, String barangid, String terjual) {
            this.id = id;
            this.status = status;
            this.resi = resi;
            this.barangid = barangid;
            this.terjual = terjual;
        }
    }

    /**
     * Sends the given status for every product with an empty receipt. It is used for "7", "8" and
     * "9". On success it finishes the screen and returns the mapped page, and for "9" it first
     * shows the reject toast.
     */
    private void updateStatusPengiriman(String Status, StatusMarketResponse nasaTransaksi) {

        this.loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);
        List<UpdateStatusModel> mArrayList = new ArrayList<>();
        for (int i = 0; i < nasaTransaksi.getNasaProductList().size(); i++) {
            mArrayList.add(new UpdateStatusModel(nasaTransaksi.getNasaIdList().get(i),
                    Status, "", nasaTransaksi.getNasaProductList().get(i).getBarang_id(),
                    nasaTransaksi.getNasaProductList().get(i).getKuantitas()));
        }
        Gson gson = new Gson();
        String json = gson.toJson(mArrayList);

        Call<CommonResponse> call = APIUtilities.getSocioCommerceAPI().updateStatusNasa(json);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                loading.dismiss();
                if (response.body() != null) {
                    if (response.body().getStatus().equals("sukses")) {

                        // Only the reject action gets a confirmation toast. The other statuses
                        // finish silently because the result goes back to the caller.
                        if (Status.equals("9")) {
                            Toast.makeText(context, "Pesanan Berhasil Ditolak", Toast.LENGTH_SHORT).show();
                        }

                        Intent intent = new Intent();
                        intent.putExtra("data", getPagingFromStatus(Status));
                        setResult(RESULT_OK, intent);
                        finish();

                        stopService(new Intent(context, MarketStatusService.class));
                        startService(new Intent(context, MarketStatusService.class));
                    } else {
                        isKlikPesanan = false;
                    }
                } else {
                    isKlikPesanan = false;
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                loading.dismiss();
                isKlikPesanan = false;
                t.printStackTrace();
            }
        });
    }

    /**
     * Overload that puts a receipt number into every row. It is reached only from updateResi with
     * status "6", once the receipt is registered or reported as already registered.
     */
    private void updateStatusPengiriman(String Status, StatusMarketResponse nasaTransaksi, String Resi) {

        this.loading = ProgressDialog.show(this, "Fetching Data", "Please Wait..", false, false);
        List<UpdateStatusModel> mArrayList = new ArrayList<>();
        for (int i = 0; i < nasaTransaksi.getNasaProductList().size(); i++) {
            mArrayList.add(new UpdateStatusModel(nasaTransaksi.getNasaIdList().get(i),
                    Status, Resi, nasaTransaksi.getNasaProductList().get(i).getBarang_id(),
                    nasaTransaksi.getNasaProductList().get(i).getKuantitas()));
        }
        Gson gson = new Gson();
        String json = gson.toJson(mArrayList);

        Call<CommonResponse> call = APIUtilities.getSocioCommerceAPI().updateStatusNasa(json);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                loading.dismiss();
                if (response.body() != null) {
                    if (response.body().getStatus().equals("sukses")) {
                        Intent intent = new Intent();
                        intent.putExtra("data", getPagingFromStatus(Status));
                        setResult(RESULT_OK, intent);
                        finish();

                        stopService(new Intent(context, MarketStatusService.class));
                        startService(new Intent(context, MarketStatusService.class));
                    } else {
                        isKlikPesanan = false;
                    }
                } else {
                    isKlikPesanan = false;
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                loading.dismiss();
                isKlikPesanan = false;
                t.printStackTrace();
            }
        });
    }

    /**
     * Turns a status code into a page index string: "4"→"0", "5"→"1", "6"→"2", "7"→"3", "8"→"4",
     * "9"→"5". Any other code falls back to "0". The update callbacks return it to the caller
     * under the "data" result extra.
     */
    private String getPagingFromStatus(String status) {
        if (status.equals("4")) {
            return "0";
        } else if (status.equals("5")) {
            return "1";
        } else if (status.equals("6")) {
            return "2";
        } else if (status.equals("7")) {
            return "3";
        } else if (status.equals("8")) {
            return "4";
        } else if (status.equals("9")) {
            return "5";
        }
        return "0";

    }

    /**
     * Left empty. The screen is built once in onCreate from the intent and is not refreshed
     * afterwards.
     */
    @Override
    protected void refreshUiReal() {

    }

    /**
     * Opens SocioCommerceActivity with dari set to "beli_lagi" in a new task that replaces the
     * current one, then finishes this screen.
     */
    private void beliLagi(StatusMarketResponse nasaTransaksi) {
        Intent intent = new Intent(context, SocioCommerceActivity.class);
        intent.putExtra("dari", "beli_lagi");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a custom dialog for typing a receipt number. "Kirim" needs non-empty trimmed input, a
     * connection and a trimmed length of 13 to 16 characters inclusive. For example, 12 characters
     * get the "RESI yang anda masukkan salah" toast, while 13 or 16 go on to updateResi. "Batal"
     * only dismisses the dialog.
     */
    private void dialogResi(StatusMarketResponse nasaTransaksi) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_resi, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.create();

        final EditText edtResi = dialogView.findViewById(R.id.edtResi);
        Button btnKirim = dialogView.findViewById(R.id.btnKirim);
        Button btnBatal = dialogView.findViewById(R.id.btnBatal);

        btnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edtResi.getText().toString().trim().length() > 0) {
                    if (cekConnection()) {
                        if ((edtResi.getText().toString().trim().length() >= 13) &&
                                edtResi.getText().toString().trim().length() <= 16) {
                            // The guard stops a second registration while one is pending.
                            // updateResi clears it on each branch that does not go on to the
                            // status update.
                            if (!isKlikPesanan) {
                                isKlikPesanan = true;
                                updateResi(nasaTransaksi, edtResi.getText().toString().trim(), dialog);
                            }
                        } else {
                            Toast.makeText(context, "RESI yang anda masukkan salah", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Masukan RESI", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Registers the receipt before the order moves on. The status update to "6" follows if the
     * reply status is "success" (case-insensitive), or if the reason contains "already
     * registered", whether or not an error is set. Any other reason clears the guard, closes the
     * dialog and shows the wrong-receipt toast. An empty body or a failure clears the guard and
     * closes the dialog without a message.
     */
    private void updateResi(StatusMarketResponse nasaTransaksi, String Resi, AlertDialog dialog) {

        Call<TrackingResponse> call = APIUtilities.getSocioCommerceAPI().registerResi(Resi);
        call.enqueue(new Callback<TrackingResponse>() {
            @Override
            public void onResponse(Call<TrackingResponse> call, retrofit2.Response<TrackingResponse> response) {
                if (response.body() != null) {
                    // With no error, a status other than "success" still goes on to check the
                    // reason, so an already registered receipt is accepted here too.
                    if (response.body().getError() == null) {
                        if (response.body().getStatus().toLowerCase().equals("success")) {
                            dialog.dismiss();
                            updateStatusPengiriman("6", nasaTransaksi, Resi);
                        } else {
                            if (response.body().getReason().toLowerCase().contains("already registered")) {
                                dialog.dismiss();
                                updateStatusPengiriman("6", nasaTransaksi, Resi);
                            } else {
                                isKlikPesanan = false;
                                dialog.dismiss();
                                Toast.makeText(context, "Resi yang anda masukkan salah", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        // When an error is present, getReason must be non-null. A receipt reported
                        // as already registered is still used to move the order on.
                        if (response.body().getReason().toLowerCase().contains("already registered")) {
                            dialog.dismiss();
                            updateStatusPengiriman("6", nasaTransaksi, Resi);
                        } else {
                            isKlikPesanan = false;
                            dialog.dismiss();
                            Toast.makeText(context, "Resi yang anda masukkan salah", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    isKlikPesanan = false;
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TrackingResponse> call, Throwable t) {
                isKlikPesanan = false;
                t.printStackTrace();
                dialog.dismiss();
            }
        });
    }

    /**
     * The copy links put the raw receipt or invoice number from the order on the clipboard, not
     * the displayed text. Each confirms with a toast.
     */
    private void settingListener() {

        txtSalinResi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Resi", nasaTransaksi.getNo_resi());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Resi berhasil di salin", Toast.LENGTH_SHORT).show();
            }
        });

        txtSalinInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Invoice", nasaTransaksi.getInvoice_no());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Invoice berhasil di salin", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the order's products in a vertical, non-reversed list. The adapter receives the same
     * list that getTotalBarang and getTotalPembayaran read.
     */
    private void settingAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        adapter = new MarketPlaceStatusDetailAdapter(context, nasaTransaksi.getNasaProductList());
        recyclerView.setAdapter(adapter);
    }
}
