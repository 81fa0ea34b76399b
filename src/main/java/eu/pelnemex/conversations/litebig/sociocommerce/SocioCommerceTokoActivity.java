/*
 * Shows one shop (toko) with its header data and a two-column grid of its products, plus a button
 * that opens either the user's own seller screen or a chat with the shop's owner. The shop comes
 * either as a serialized object in the launching intent or as an id. With only an id, the shop is
 * fetched first, and the product fetch, header refresh and button setup run once it arrives.
 * Products are appended to a list the adapter shares, then shown through updateView. Back
 * navigation differs when the screen was opened with "from" set to "deeplink".
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.SpacesItemDecoration;
import eu.pelnemex.conversations.litebig.sociocommerce.adapter.SocioCommerceTokoAdapter;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProductTokoResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.TokoResp;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rocks.xmpp.addr.Jid;

public class SocioCommerceTokoActivity extends XmppActivity {

    /**
     * Null until the intent or getTokoFromAPI supplies it; the product click handler,
     * initTanyaPenjual and getAllProductFromAPI all dereference it without a check.
     */
    private TokoResp tokoResp;
    private String idToko;
    /**
     * Only compared with "deeplink" in onBackPressed; any other value, or none, keeps the default
     * back behaviour.
     */
    private String froms;

    private ImageView imgToko;
    private TextView txtNamaToko;
    private TextView txtAlamat;

    private Button btnTanyaPenjual;

    private TextView txtBelumAda, txtTidakDitemukan;
    private RecyclerView recyclerView;

    SocioCommerceTokoAdapter adapter;

    /**
     * The same instance is handed to the adapter, so results must be added to this list rather
     * than replacing it. getAllProductFromAPI appends without clearing it.
     */
    List<ProductTokoResp> productList = new ArrayList<>();

    /**
     * Initialised with the activity itself, so it serves as the Context for intents, toasts and
     * the adapter.
     */
    private Context context = this;

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socio_commerce_toko);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Views must be bound before initView and the network callbacks touch them.
        bindingView();

        // Must run before the branch below, which decides what to load from tokoResp and idToko.
        getData();

        // initView ends with updateView, so a shop passed in the intent fills the header
        // immediately, before any request returns.
        initView();

        initListener();

        if (tokoResp != null) {
            getAllProductFromAPI();

            initTanyaPenjual();
        }else{
            // With neither extra present, no request is made and the header and grid stay empty.
            if (idToko != null) {
                getTokoFromAPI();
            }
        }
    }

    private void bindingView() {
        imgToko = findViewById(R.id.imgToko);
        txtNamaToko = findViewById(R.id.txtNamaToko);
        txtAlamat = findViewById(R.id.txtAlamat);

        btnTanyaPenjual = findViewById(R.id.btnTanyaPenjual);

        recyclerView = findViewById(R.id.recyclerView);

        txtBelumAda = findViewById(R.id.txtBelumAda);
        txtTidakDitemukan = findViewById(R.id.txtTidakDitemukan);
    }

    private void getData() {
        // Yields null when the "toko" extra is absent, which sends onCreate down the id-lookup
        // path.
        tokoResp = (TokoResp) getIntent().getSerializableExtra("toko");
        idToko = getIntent().getStringExtra("idtoko");
        froms = getIntent().getStringExtra("from");
    }

    private void initView() {
        initActionBar();

        // Both start hidden; of the two, only txtTidakDitemukan is shown later, when a product
        // fetch returns an empty list.
        txtTidakDitemukan.setVisibility(View.GONE);
        txtBelumAda.setVisibility(View.GONE);

        initRecyclerView();

        updateView();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The portrait lock is applied only when an action bar exists.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            actionBar.setTitle("SocioCommerce");
        }
    }


    private void initRecyclerView() {
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

        recyclerView.setLayoutManager(gridLayoutManager);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.space);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        // tokoResp is read when a product is clicked, not when the adapter is built; products load
        // only after tokoResp is set, so it is non-null by the time an item exists.
        adapter = new SocioCommerceTokoAdapter(context, productList, new SocioCommerceTokoAdapter.OnSocioCommerceTokoListener() {
            @Override
            public void onProductClick(View option, ProductTokoResp product) {
                Intent intent = new Intent(context, SocioCommerceTokoProdukActivity.class);
                intent.putExtra("produk", product);
                intent.putExtra("toko", tokoResp);
                intent.putExtra("username", tokoResp.getUsername());
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);

    }

    private void initListener() {

    }

    private void getAllProductFromAPI() {
        Call<List<ProductTokoResp>> result = APIUtilities.getSocioCommerceAPI().getAllProductByToko(tokoResp.getTokoId());
        result.enqueue(new Callback<List<ProductTokoResp>>() {
            @Override
            public void onResponse(Call<List<ProductTokoResp>> call, Response<List<ProductTokoResp>> response) {
                // Retrofit leaves body() null for non-2xx replies. A body with a code other than
                // 200, a null body, and a transport failure all lead to the same toast.
                if (response.body() != null) {
                    if (response.code() == 200) {
                        productList.addAll(response.body());

                        updateView();

                        // Checked after the append, so it reports an empty result only when no
                        // products were already in the list.
                        if (productList.size() == 0) {
                            txtTidakDitemukan.setVisibility(View.VISIBLE);
                        }
                    }else{
                        Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ProductTokoResp>> call, Throwable t) {
                t.printStackTrace();

                Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getTokoFromAPI() {
        Call<List<TokoResp>> result = APIUtilities.getSocioCommerceAPI().getTokoById(idToko);
        result.enqueue(new Callback<List<TokoResp>>() {
            @Override
            public void onResponse(Call<List<TokoResp>> call, Response<List<TokoResp>> response) {
                if (response.body() != null) {
                    if (response.code() == 200) {
                        // Only the first element is used. An empty list is treated as a deleted
                        // shop: the user is sent to SocioCommerceActivity and this screen
                        // finishes.
                        if(response.body().size() > 0) {
                            tokoResp = response.body().get(0);

                            // tokoResp is set above first because the product request, header
                            // refresh and button setup all read it.
                            getAllProductFromAPI();

                            updateView();

                            initTanyaPenjual();
                        }else{
                            Toast.makeText(context, "Toko telah dihapus", Toast.LENGTH_SHORT).show();

                            Intent i = new Intent(context, SocioCommerceActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }else{
                        Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<TokoResp>> call, Throwable t) {
                t.printStackTrace();

                Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initTanyaPenjual() {
        SharedPreferences prefs = getBaseContext().getSharedPreferences("loginPref", MODE_PRIVATE);
        // Read once at setup and captured by the listener; it defaults to "" when no username is
        // stored. Matching the shop owner's username selects the seller-screen label and action.
        final String username1 = prefs.getString("username_sp", "");
        if (tokoResp.getUsername().equals(username1)) {
            btnTanyaPenjual.setText("Lihat Toko");
        }else{
            btnTanyaPenjual.setText("Tanya Penjual");
        }

        btnTanyaPenjual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tokoResp.getUsername().equals(username1)) {
                    Intent i = new Intent(context, MarketPlacePenjualActivity.class);
                    i.putExtra("fromessa", "setting");
                    // If the account lookup throws, for example when no account exists yet, the
                    // "jid" extra is left out but the seller screen still opens.
                    try {
                        i.putExtra("jid", xmppConnectionService.getAccounts().get(0).getJid().asBareJid().toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    i.putExtra("init", false);
                    i.putExtra("email_valid", true);
                    i.putExtra("terdaftar_litecash", true);
                    i.putExtra("password", "");
                    i.putExtra("jenis", "lc");
                    startActivity(i);
                }else{
                    tanyaUser(tokoResp.getUsername(), tokoResp.getTokoId());
                }
            }
        });
    }

    private void updateView() {
        if (tokoResp != null) {
            // The icon URL is the API base URL, then a fixed path, then the shop's image file
            // name.
            Glide.with(getApplicationContext()).load(Uri.parse(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/icon_market/" + tokoResp.getGambarToko())).into(imgToko);
            txtNamaToko.setText(tokoResp.getNamaToko());

            // For example, a kecamatan of "X" and a provinsi of "Y" display as "X, Y".
            String alamat = tokoResp.getKecamatan() + ", " + tokoResp.getProvinsi();

            txtAlamat.setText(alamat);
        }

        // Guards calls made before initRecyclerView has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, including those other than home.
        return true;
    }

    @Override
    public void onBackPressed() {
        if (froms != null) {
            // A deeplink launch may have no screen behind it, so SocioCommerceActivity is opened
            // explicitly and this one finishes.
            if (froms.equals("deeplink")) {
                Intent i = new Intent(context, SocioCommerceActivity.class);
                startActivity(i);
                finish();
            }else{
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    private void tanyaUser(String username, String id) {
        // The shop link is built from the shop id and handed to the conversation together with it.
        String url = "http://www.store.example/sociocommerce/index.php?idtoko=" + id;
        // The bare JID is the lowercased owner username at the configured XMPP server, with no
        // resource.
        Jid jid = Jid.of(username.toLowerCase() , IPAddress.getXmppServer(), null);
        // Uses the first account only; the roster contact for that JID is then used to find an
        // existing conversation or create a new one.
        Contact contact = xmppConnectionService.getAccounts().get(0).getRoster().getContact(jid);
        Conversation conversation = xmppConnectionService.findOrCreateConversation(contact.getAccount(),contact.getJid(), false, true);

        switchToConversationDoNotAppend(conversation, url);
    }
}
