/*
 * Seller tab of the marketplace account screen. It looks up the logged-in user's store through a
 * Retrofit call and uses the store's status to choose which of three panels to show. For an active
 * store it also shows the profile and loads that store's products on a background thread into a
 * two-column grid. onCreateView fixes the call order: getData supplies activity, extras and
 * username for everything else, and setInit hides all panels before getToko decides. The store
 * record in dataTokoInit and the status string are shared with the click handlers, and most
 * navigation here finishes the host activity after starting the next screen.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemBarangPenjual;
import eu.pelnemex.conversations.litebig.others.bean.DataClassMarketPlaceBarang;
import eu.pelnemex.conversations.litebig.others.bean.GetToko;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment shown inside MarketPlaceAccountActivity. It casts getActivity() to that type, so any
 * other host would fail with a ClassCastException.
 */
public class PenjualFragment extends Fragment {

    private MarketPlaceAccountActivity activity;

    private Bundle extras;
    private LinearLayout linLytBelumDaftar, linLytMenunggu;
    private RelativeLayout relLytTerdaftar, rlKosong;
    private Button btnDaftar, btnEditToko;
    private RecyclerView listNasa;
    private ImageButton ivAdd;
    private ImageView ivToko;
    private TextView tvNamaToko, tvAlamatToko;
    /**
     * status records which registration step btnDaftar resumes. It is null when there is no store
     * record, "0" when the store exists but identity photos are incomplete, and "2" when afterInit
     * saw status "2".
     */
    private String username, status = null, idTmoney, idFusion, password, balance, custName, timeLogin, token;
    private ProgressBar progressBar;
    /**
     * This is package-private so CekTokoCallback can write it. It stays null until a lookup
     * returns a store, yet the edit, add and register click handlers dereference it without a
     * check.
     */
    GetToko dataTokoInit;
    private ListItemBarangPenjual mAdapterList;
    /**
     * Accumulates products across getList runs on this instance, and entries are only ever added,
     * never removed. It is written on the worker thread and handed to the adapter on the UI
     * thread.
     */
    private ArrayList<DataClassMarketPlaceBarang> dataClassNasa = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The menu starts enabled, and afterInit or onFailure switch it off later, once the store
        // status or a failure is known.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_penjual, container, false);

        // getData must run first, since setFindView's listeners, getToko and setOnClick all read
        // activity, extras or username.
        getData();
        setFindView(view);
        setInit();
        getToko();
        setOnClick();
        return view;
    }

    private void getData(){
        activity = (MarketPlaceAccountActivity) getActivity();
        if (activity != null)
            extras = activity.getExtras();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        // If no username is stored, the literal "Not Available" becomes the lookup key sent by
        // getToko.
        username = sharedPreferences.getString("username_sp","Not Available");
    }

    private void setFindView(View view){
        linLytBelumDaftar = (LinearLayout) view.findViewById(R.id.linLytBelumDaftar);
        linLytMenunggu = (LinearLayout) view.findViewById(R.id.linLytMenunggu);
        relLytTerdaftar = (RelativeLayout) view.findViewById(R.id.relLytTerdaftar);
        btnDaftar = (Button) view.findViewById(R.id.btnDaftar);
        btnEditToko = (Button) view.findViewById(R.id.btnEditToko);
        listNasa = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivAdd = (ImageButton) view.findViewById(R.id.add);
        rlKosong = (RelativeLayout) view.findViewById(R.id.relative_isi_kosong);
        tvNamaToko = (TextView) view.findViewById(R.id.textview_namatoko);
        tvAlamatToko = (TextView) view.findViewById(R.id.textview_alamat);
        ivToko = (ImageView) view.findViewById(R.id.imageview_toko);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        btnEditToko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled to block a second launch; it is enabled again when offline or when this
                // screen resumes.
                btnEditToko.setEnabled(false);
                // The flag from the activity's connection check decides between opening the editor
                // and showing the offline message.
                boolean cekcon = activity.cekConnection();
                if (cekcon) {
                    Intent intent = new Intent(activity, EditTokoActivity.class);
                    intent.putExtras(extras);
                    intent.putExtra("namatoko", dataTokoInit.getNamaToko());
                    intent.putExtra("deskripsitoko", dataTokoInit.getDetailToko());
                    intent.putExtra("kodepostoko", dataTokoInit.getKodepos());
                    intent.putExtra("alamattoko", dataTokoInit.getAlamat());
                    intent.putExtra("gambartoko", dataTokoInit.getGambarToko());
                    intent.putExtra("provinsitoko", dataTokoInit.getProvinsi());
                    intent.putExtra("kotatoko", dataTokoInit.getKota());
                    intent.putExtra("kecamatantoko", dataTokoInit.getKecamatan());
                    intent.putExtra("toko_id", dataTokoInit.getTokoId());
                    intent.putExtra("emailtoko", dataTokoInit.getEmail());
                    intent.putExtra("fotodiri", dataTokoInit.getFotodiri().toString());
                    intent.putExtra("fotoktp", dataTokoInit.getFotoktp());
                    // The editor's answer comes back in onActivityResult, where only result code
                    // 666 matters and the request code is ignored.
                    startActivityForResult(intent, 29463);
                } else {
                    btnEditToko.setEnabled(true);
                    Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }

            }
        });

        ivAdd.setOnClickListener(v -> {
            // Unlike the other buttons this one is not re-enabled in onResume, but the host
            // activity is finished right after the launch anyway.
            ivAdd.setEnabled(false);
            Intent intent = new Intent(activity, TambahProdukMPActivity.class);
            intent.putExtra("tokoid", dataTokoInit.getTokoId());
            intent.putExtra("idTmoney", idTmoney);
            intent.putExtra("idFusion", idFusion);
            intent.putExtra("password", password);
            intent.putExtra("balance", balance);
            intent.putExtra("custName", custName);
            intent.putExtra("timeLogin", timeLogin);
            intent.putExtra("token", token);
            startActivity(intent);
            // The host activity is closed after the add-product screen starts.
            activity.finish();
        });
    }

    /**
     * All three panels start hidden, so if the lookup fails or returns an unknown status, none of
     * them ever appears.
     */
    private void setInit(){
        linLytBelumDaftar.setVisibility(View.GONE);
        linLytMenunggu.setVisibility(View.GONE);
        relLytTerdaftar.setVisibility(View.GONE);
    }

    private void getToko() {
        Call<List<GetToko>> data = APIUtilities.getAPIServices().getToko(username);
        data.enqueue(new Callback<List<GetToko>>() {
            @Override
            public void onResponse(Call<List<GetToko>> call, Response<List<GetToko>> response) {
                // A missing body, for example after an HTTP 404, goes to the failure path with the
                // message "HTTP 404".
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().size() > 0) {
                    progressBar.setVisibility(View.GONE);
                    dataTokoInit = response.body().get(0);
                    afterInit(dataTokoInit);

                } else {
                    progressBar.setVisibility(View.GONE);
                    afterInit(dataTokoInit);

                }
            }

            @Override
            public void onFailure(Call<List<GetToko>> call, Throwable t) {
                // On failure the panels stay hidden from setInit; the progress bar is hidden and a
                // message is shown.
                setHasOptionsMenu(false);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Decides the visible panel from the store status. For example, status "0" with both photo
     * fields present shows the waiting panel. Status "0" with a photo missing shows the
     * registration panel and sets status "0", so btnDaftar opens the identity step. Status "1"
     * shows the store and loads products, and "2" shows registration. Any other value, such as
     * "3", changes nothing.
     */
    private void afterInit(GetToko dataToko) {
        if (dataToko != null) {
            if (dataToko.getStatusToko().equals("0") && dataToko.getFotoktp() != null && dataToko.getFotodiri() != null) {
                linLytBelumDaftar.setVisibility(View.GONE);
                linLytMenunggu.setVisibility(View.VISIBLE);
                relLytTerdaftar.setVisibility(View.GONE);
                setHasOptionsMenu(false);
            } else if (dataToko.getStatusToko().equals("0")) {
                linLytBelumDaftar.setVisibility(View.VISIBLE);
                linLytMenunggu.setVisibility(View.GONE);
                relLytTerdaftar.setVisibility(View.GONE);
                setHasOptionsMenu(false);
                status = "0";
            } else if (dataToko.getStatusToko().equals("1")) {
                linLytBelumDaftar.setVisibility(View.GONE);
                linLytMenunggu.setVisibility(View.GONE);
                relLytTerdaftar.setVisibility(View.VISIBLE);
                setHasOptionsMenu(true);
                // Both calls read dataTokoInit, which was set just before afterInit was called.
                getList();
                setProfilView();
            } else if (dataToko.getStatusToko().equals("2")) {
                linLytBelumDaftar.setVisibility(View.VISIBLE);
                linLytMenunggu.setVisibility(View.GONE);
                relLytTerdaftar.setVisibility(View.GONE);
                setHasOptionsMenu(false);
                status = "2";
            }
        } else {
            linLytBelumDaftar.setVisibility(View.VISIBLE);
            setHasOptionsMenu(false);
            status = null;
        }
    }

    private void setProfilView() {

        String urlFotoToko;
        RequestCreator reqFoto;
//        Gambar Toko

        urlFotoToko = IPAddress.getBaseAPIUrl() + "tmoney/files/toko/icon_market/" + dataTokoInit.getGambarToko();
//        Load gambar toko
        reqFoto = Picasso.with(activity).load(urlFotoToko);
        reqFoto.placeholder(R.drawable.ic_imago);
        reqFoto.into(ivToko);


        tvNamaToko.setText(StringEscapeUtils.unescapeJava(dataTokoInit.getNamaToko()));
        String alamatTK = StringEscapeUtils.unescapeJava(dataTokoInit.getKecamatan()) + ", " + dataTokoInit.getKota();
        tvAlamatToko.setText(alamatTK);
    }

    /**
     * Posts the form field market=<store id> to the getproduktoko endpoint and parses a JSON array
     * of products. Each object must carry every key read below, or getString throws and the whole
     * load ends in the error dialog.
     */
    private void getList() {

        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("market", dataTokoInit.getTokoId());
        FormBody body = formBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(IPAddress.getFullAPIUrl() + "getproduktoko");
        builder.post(body);
        Request request = builder.build();

        // execute() blocks until the server answers, so the request has to run on its own thread
        // rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Request the product list in a background thread
                try {
                    // The whole response body is read into memory as one string before parsing.
                    String result = client.newCall(request).execute().body().string();
                    JSONArray jArray = new JSONArray(result);
                    JSONObject jObj;
                    for (int z = 0; z < jArray.length(); z++) {
                        jObj = jArray.getJSONObject(z);
                        DataClassMarketPlaceBarang dataClassBarang = new DataClassMarketPlaceBarang();
                        dataClassBarang.setId(jObj.getString("id"));
                        dataClassBarang.setBarang_id(jObj.getString("barang_id"));
                        dataClassBarang.setProduk_id(jObj.getString("produk_id"));
                        dataClassBarang.setToko_id(jObj.getString("toko_id"));
                        dataClassBarang.setNama_produk(jObj.getString("nama_produk"));
                        dataClassBarang.setProduk_detail(jObj.getString("produk_detail"));
                        dataClassBarang.setProduk_manfaat_kandungan(jObj.getString("produk_manfaat_kandungan"));
                        dataClassBarang.setHarga(jObj.getString("harga"));
                        dataClassBarang.setStatus_produk(jObj.getString("status_produk"));
                        dataClassBarang.setStock(jObj.getString("stock"));
                        dataClassBarang.setGambar(jObj.getString("gambar"));
                        dataClassBarang.setBerat(jObj.getString("berat"));
                        dataClassBarang.setKategori(jObj.getString("kategori"));


                        // Skips a product whose id is already in the list. For example, if id "12"
                        // was added by an earlier run of getList, it is not added twice. The check
                        // scans the full list for each item.
                        boolean cekId = false;

                        for (int index = 0; index < dataClassNasa.size(); index++) {
                            if (dataClassBarang.getId().equals(dataClassNasa.get(index).getId())) {
                                cekId = true;
                            }
                        }
                        if (!cekId) {
                            dataClassNasa.add(dataClassBarang);
                        }

                    }
                    if (dataClassNasa.size() > 0) {
                        listNasa.setVisibility(View.VISIBLE);
                        rlKosong.setVisibility(View.GONE);
                        // The adapter is built and attached on the UI thread, using a two-column
                        // grid and the current store record.
                        listNasa.post(() -> activity.runOnUiThread(() -> {
                            mAdapterList = new ListItemBarangPenjual(activity, dataClassNasa, activity, "", "", "", "","", "","", "", dataTokoInit);
                            listNasa.setLayoutManager(new GridLayoutManager(activity, 2));
                            listNasa.setAdapter(mAdapterList);
                        }));
                    } else {
                        activity.runOnUiThread(() -> {
                            listNasa.setVisibility(View.GONE);
                            rlKosong.setVisibility(View.VISIBLE);
                        });
                    }

                } catch (Exception e) {
                    // Network errors, non-array JSON and missing keys all end here. The dialog
                    // closes the host activity when dismissed.
                    e.printStackTrace();
                    activity.runOnUiThread(() -> alertDialog("Koneksi tidak tersambung"));
                }
            }
        }).start();
    }

    private void setOnClick() {
        // Disabled on click to block a repeat, and enabled again in onResume.
        btnDaftar.setOnClickListener(v -> {
            btnDaftar.setEnabled(false);
            // Null status means no store record, so the full registration form opens.
            if (status == null) {
                Intent intent = new Intent(activity, MarketPlaceDaftarActivity.class);
                intent.putExtras(extras);
                startActivityForResult(intent, 1299);
                activity.finish();
            } else if (status.equals("0")) {
                Intent intent = new Intent(activity, MarketPlaceIdentitasActivity.class);
                intent.putExtra("tokoid", dataTokoInit.getTokoId());
                Log.d("DevLog", "Toko Id : " + dataTokoInit.getTokoId());
                intent.putExtras(extras);
                startActivityForResult(intent, 1299);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, MarketPlaceDaftarActivity.class);
                intent.putExtras(extras);
                startActivityForResult(intent, 1299);
                activity.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the buttons that their click handlers disabled to stop double launches.
        btnDaftar.setEnabled(true);
        btnEditToko.setEnabled(true);
    }

    /**
     * Shows a one-button alert. Pressing OK dismisses it and also finishes the host activity, so
     * the user leaves this screen.
     */
    private void alertDialog(String isi) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle("Alert");
        dialog.setMessage(isi);
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                (dialog1, which) -> {
                    dialog1.dismiss();
                    activity.finish();
                });
        dialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d("DevLog", "Panggil OnCreateOptionMenu");
        inflater.inflate(R.menu.menu_penjual, menu);
        MenuItem item = menu.findItem(R.id.overflow);
        // A stored sell flag swaps the overflow icon for the notification variant.
        if (SessionManager.isSellCondition(activity)) {
            item.setIcon(R.drawable.icon_menu_notif);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        Log.d("MarketPlace", "id item : " + id);
        Log.d("MarketPlace", "id menu : 2131362952");

        if (id == R.id.menuStatusPenjualan) {

            // Clearing the flag before opening the status screen makes the plain icon return the
            // next time the menu is built.
            SessionManager.saveSellCondition(activity, false);
            Intent intent = new Intent(getActivity(), MarketPlaceStatusBaruActivity.class);
            // The "PENJUAL" mode extra tells the status screen which side's orders to show.
            intent.putExtra("mode", "PENJUAL");
            startActivity(intent);
            activity.finish();
            return true;
        }

        // Items other than the status entry go to the default Fragment handling, which returns
        // false.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent output) {
        super.onActivityResult(requestCode, resultCode, output);
        // 666 is the result code that enables the edit-store button again. Other codes leave it
        // to onResume.
        if (resultCode == 666) {
            btnEditToko.setEnabled(true);
        }
    }
}
