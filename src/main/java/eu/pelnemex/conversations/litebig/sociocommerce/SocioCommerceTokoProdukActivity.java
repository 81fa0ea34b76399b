/*
 * Shows the detail screen for one shop product: its picture, name, price, category, description,
 * weight and stock, plus the shop's icon and area. From there a buyer can pick a quantity, go on
 * to payment, open the shop, or start an XMPP chat about the product. onCreate binds the views,
 * reads the intent extras into the shared produk and toko fields and draws them at once. It then
 * starts up to two Retrofit calls whose callbacks overwrite those fields and call updateView
 * again. The stock count is read back from the txtStock text by both the plus button and the buy
 * button.
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtils;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProductTokoResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.TokoResp;
import eu.pelnemex.conversations.litebig.timeline.TimelineMultiplePreviewActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rocks.xmpp.addr.Jid;

public class SocioCommerceTokoProdukActivity extends XmppActivity {

    /**
     * Holds the activity itself so that the toasts, intents and Glide loads inside the anonymous
     * callbacks have a Context.
     */
    private Context context = this;

    private ImageView imgProduk, imgToko, imgChat;
    private Button btnBeli, btnKurang, btnTambah, btnLihatToko;
    private TextView txtNamaProduk, txtHargaProduk, txtKategori, txtDeskripsi, txtBerat, txtNamaToko, txtAlamat, txtQuantity, txtStock;
    private RelativeLayout rlQuantity, rlChatOrder;

    /**
     * username1 is the logged-in user from the "loginPref" preferences, or "Not Available" when
     * none is stored, so it is never null. Comparing it with usernameToko decides whether the
     * viewer owns the shop.
     */
    private String username1, usernameToko, idToko, idProduk;

    private ProductTokoResp produk;
    private TokoResp toko;
    private SocioCommerceTokoProdukActivity activity;
    /**
     * The chosen order quantity. It starts at 1, and the minus and plus buttons keep it between 1
     * and the smaller of 100 and the shown stock.
     */
    private int kuantitas = 1;
    /**
     * The "from" extra. The value "deeplink" changes what back navigation does.
     */
    private String froms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socio_commerce_toko_produk);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // bindingView must run before getData and initView, because updateView writes into the
        // bound views.
        bindingView();
        getData();
        initView();
        initListener();

        // A shop username takes precedence over a shop id, so when both extras are present only
        // the username lookup runs. With neither, the shop stays whatever came in the "toko"
        // extra.
        if (usernameToko != null) {
            getDataFromAPI();
        } else if (idToko != null) {
            getDataTokoFromAPI();
        }

        // The product refresh is independent of the shop lookup, and both may finish in either
        // order; each callback redraws everything through updateView.
        if (idProduk != null) {
            getDataProdukFromAPI();
        }

    }

    private void getDataProdukFromAPI() {
        Call<List<ProductTokoResp>> call = APIUtilities.getSocioCommerceAPI().getProdukById(idProduk);
        call.enqueue(new Callback<List<ProductTokoResp>>() {
            @Override
            public void onResponse(Call<List<ProductTokoResp>> call, Response<List<ProductTokoResp>> response) {
                if (response.body() != null) {
                    if (response.code() == 200) {
                        // An empty list means the product no longer exists, so the screen shows a
                        // toast, opens SocioCommerceActivity and closes itself.
                        if (response.body().size() > 0) {
                            produk = response.body().get(0);
                            updateView();
                        } else {
                            Toast.makeText(context, "Produk telah dihapus", Toast.LENGTH_SHORT).show();

                            Intent i = new Intent(context, SocioCommerceActivity.class);
                            startActivity(i);
                            finish();

                        }

                    } else {
                        Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
                    }
                } else {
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

    private void getDataTokoFromAPI() {
        Call<List<TokoResp>> call = APIUtilities.getSocioCommerceAPI().getTokoById(idToko);
        call.enqueue(new Callback<List<TokoResp>>() {
            @Override
            public void onResponse(Call<List<TokoResp>> call, Response<List<TokoResp>> response) {
                if (response.body() != null) {
                    if (response.code() == 200) {
                        // An empty list keeps the previously held shop, but the view is still
                        // redrawn.
                        if (!response.body().isEmpty()) toko = response.body().get(0);
                        updateView();
                    } else {
                        Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
                    }
                } else {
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

    private void bindingView() {
        imgChat = findViewById(R.id.imgChat);
        imgProduk = findViewById(R.id.imgProduk);
        imgToko = findViewById(R.id.imgToko);
        btnBeli = findViewById(R.id.btnBeli);
        btnLihatToko = findViewById(R.id.btnLihatToko);
        txtNamaProduk = findViewById(R.id.txtNamaProduk);
        txtHargaProduk = findViewById(R.id.txtHargaProduk);
        txtKategori = findViewById(R.id.txtKategori);
        txtDeskripsi = findViewById(R.id.txtDeskripsi);
        txtBerat = findViewById(R.id.txtBerat);
        txtNamaToko = findViewById(R.id.txtNamaToko);
        txtAlamat = findViewById(R.id.txtAlamat);

        btnKurang = findViewById(R.id.btnKurang);
        btnTambah = findViewById(R.id.btnTambah);
        txtQuantity = findViewById(R.id.txtQuantity);
        txtStock = findViewById(R.id.txtStock);
        rlQuantity = findViewById(R.id.rl_quantity);
        rlChatOrder = findViewById(R.id.rl_chat_order);
    }

    private void getData() {
        // Each extra may be absent, leaving that field null. updateView and the listeners check
        // for null before using produk or toko.
        toko = (TokoResp) getIntent().getSerializableExtra("toko");
        produk = (ProductTokoResp) getIntent().getSerializableExtra("produk");
        usernameToko = getIntent().getStringExtra("username");
        Log.d("SocioTokoProduct", "getData: usernameToko "+usernameToko);
        idToko = getIntent().getStringExtra("idtoko");
        idProduk = getIntent().getStringExtra("idproduk");
        froms = getIntent().getStringExtra("from");
        SharedPreferences shared_preference = getSharedPreferences("loginPref", MODE_PRIVATE);
        username1 = shared_preference.getString("username_sp", "Not Available");
    }

    private void initView() {
        initActionBar();

        // Drawing right away with the intent data means the screen is filled before any network
        // reply arrives.
        updateView();
    }

    private void initActionBar() {
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            // The portrait lock is only applied when an action bar exists.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ab.setTitle("SocioCommerce");
        }
    }

    private void updateView() {
        if (produk != null) {
            // The image address is the base API URL, then a fixed market path, then the product's
            // picture file name.
            Glide.with(context.getApplicationContext()).load(Uri.parse(IPAddress.getBaseAPIUrl()+"tmoney/files/toko/market/" + produk.getGambar())).into(imgProduk);
            txtNamaProduk.setText(produk.getNamaProduk());
            txtHargaProduk.setText(FormatUtils.formatRupiah(produk.getHarga()));
            txtKategori.setText(produk.getKategori());
            // unescapeJava turns escaped sequences stored in the text, such as a backslash
            // followed by n, into real characters before the HTML check.
            String deskripsi = StringEscapeUtils.unescapeJava(produk.getProdukDetail());
            if (hasHTMLTags(deskripsi)) {
                // Html.fromHtml collapses line breaks and runs of spaces. Line breaks become br
                // tags and spaces outside tags become non-breaking entities so the text keeps its
                // layout.
                deskripsi = deskripsi.replace("\r\n", "<br />");
                // A space is replaced only if what follows it does not reach a closing '>' before
                // any '<'. In "<a href=x>a b</a>", the space after "<a" is followed by "href=x>",
                // so it stays. The space in "a b" is followed by "b</a>", which hits '<' first, so
                // it becomes &nbsp;.
                deskripsi = deskripsi.replaceAll(" (?![^<>]*>)", "&nbsp;");
                txtDeskripsi.setText(Html.fromHtml(deskripsi));
            } else {
                txtDeskripsi.setText(deskripsi);
            }
            txtBerat.setText(produk.getBerat() + " gram");
            // This text is what the plus and buy buttons parse back as the available stock.
            txtStock.setText(produk.getStock());

            // A shop owner viewing their own product gets neither the quantity controls nor the
            // chat-and-order controls.
            if (username1.equals(usernameToko)) {
                rlQuantity.setVisibility(View.GONE);
                rlChatOrder.setVisibility(View.GONE);
            }
        }

        if (toko != null) {
            Glide.with(context.getApplicationContext()).load(Uri.parse(IPAddress.getBaseAPIUrl()+"tmoney/files/toko/icon_market/" + toko.getGambarToko())).into(imgToko);
            txtNamaToko.setText(toko.getNamaToko());
            StringBuilder sb = new StringBuilder();
            // The address is shown as district and province, for example "X, Y".
            sb.append(toko.getKecamatan()).append(", ").append(toko.getProvinsi());
            txtAlamat.setText(sb.toString());
        }
    }

    private void initListener() {
        btnBeli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a product has been loaded from the intent or the server.
                if (produk == null) return;
                // The quantity is stored on the product before it is put into the intent, so the
                // payment screen receives it with the serialized product.
                produk.setKuantitas(kuantitas);
                if (Integer.parseInt(txtStock.getText().toString()) > 0) {
                    Intent i = new Intent(context, SocioCommercePembayaranActivity.class);
                    i.putExtra("toko", toko);
                    i.putExtra("produk", produk);
                    startActivity(i);
                } else {
                    Toast.makeText(context, "Stok telah habis", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnLihatToko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Owners are sent to the seller's market screen, and everyone else to the public
                // shop page for this shop.
                if (username1.equals(usernameToko)) {
                    Intent i = new Intent(context, MarketPlacePenjualActivity.class);
                    i.putExtra("fromessa", "setting");
                    try {
                        // Uses the bare JID of the first account. Any exception is caught so that
                        // the screen still opens, just without the "jid" extra.
                        i.putExtra("jid", xmppConnectionService.getAccounts().get(0).getJid().asBareJid().toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    i.putExtra("init",false);
                    i.putExtra("email_valid",true);
                    i.putExtra("terdaftar_litecash",true);
                    i.putExtra("password","");
                    i.putExtra("jenis","lc");

                    startActivity(i);
                } else {
                    Intent i = new Intent(context, SocioCommerceTokoActivity.class);
                    i.putExtra("toko", toko);
                    startActivity(i);
                }
            }
        });

        btnKurang.setOnClickListener(view -> {
            // A quantity of 1 is the floor; pressing minus there only shows a toast.
            if (kuantitas == 1) {
                Toast.makeText(context, "Tidak bisa kurang dari 1", Toast.LENGTH_SHORT).show();
            } else {
                kuantitas--;
                txtQuantity.setText(kuantitas + "");
            }
        });

        btnTambah.setOnClickListener(view -> {
            // The limit of 100 is checked before stock. With a stock of 3, plus takes the quantity
            // 1→2→3, and the next press hits kuantitas >= stock and shows the not-enough-stock
            // toast.
            if (kuantitas == 100) {
                Toast.makeText(context, "Maksimal pemesanan 100 pcs", Toast.LENGTH_SHORT).show();
            } else {
                int stock = Integer.valueOf(txtStock.getText().toString());
                if (kuantitas >= stock) {
                    Toast.makeText(context, "Stok tidak cukup", Toast.LENGTH_SHORT).show();
                } else {
                    kuantitas++;
                    txtQuantity.setText(kuantitas + "");
                }
            }
        });

        imgProduk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> uris = new ArrayList<>();
                // The preview opens in single mode with just the product's one picture, built from
                // the same URL as in updateView.
                uris.add(Uri.parse(IPAddress.getBaseAPIUrl()+"tmoney/files/toko/market/" + produk.getGambar()));
                Intent intentMultiple = new Intent(context, TimelineMultiplePreviewActivity.class);
                intentMultiple.putParcelableArrayListExtra("URI_KEY", uris);
                intentMultiple.putExtra("SINGLE_MODE", true);
                startActivity(intentMultiple);
            }
        });
    }

    private void getDataFromAPI() {
        // Looks the shop up by its owner's username; the reply is handled the same way as the id
        // lookup.
        Call<List<TokoResp>> call = APIUtilities.getSocioCommerceAPI().getTokoByUsername(usernameToko);
        call.enqueue(new Callback<List<TokoResp>>() {
            @Override
            public void onResponse(Call<List<TokoResp>> call, Response<List<TokoResp>> response) {
                if (response.body() != null) {
                    if (response.code() == 200) {
                        if (!response.body().isEmpty()) toko = response.body().get(0);
                        updateView();
                    } else {
                        Toast.makeText(context, "Terjadi kesalahan di server", Toast.LENGTH_SHORT).show();
                    }
                } else {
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

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button goes through onBackPressed, so the deeplink handling
                // applies to it too. The method returns true for every item.
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a deeplink, back opens SocioCommerceActivity at position
        // 1 and finishes this screen instead of the default back behaviour.
        if(froms!=null && froms.equals("deeplink")){
            Intent i = new Intent(context,SocioCommerceActivity.class);
            i.putExtra("position",1);
            startActivity(i);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onBackendConnected() {
        // The chat listener is attached only here because tanyaUser needs xmppConnectionService.
        // Until the backend connects, and while toko or produk is null, tapping the chat icon does
        // nothing.
        imgChat.setOnClickListener(view -> {
            if (toko != null && produk != null) {
                tanyaUser(toko.getUsername(),toko.getTokoId(),produk.getProdukId());
            }
        });
    }

    private void tanyaUser(String lcuser, String tokoId, String produkId) {
        // A link carrying the shop and product ids is handed to the conversation together with the
        // switch.
        String url = "http://www.shop.example/sociocommerce/index.php?idtoko=" + tokoId + "&idproduk=" + produkId;


        // The chat partner's JID is the shop owner's username in lower case on the configured XMPP
        // server, with no resource part.
        Jid jd = Jid.of(lcuser.toLowerCase(), IPAddress.getXmppServer(), null);

        List<Account> accounts = xmppConnectionService.getAccounts();

        // The contact is taken from the first account's roster. findOrCreateConversation reuses an
        // existing conversation with that JID or creates one, and the screen then switches to it.
        Contact contact = accounts.get(0).getRoster().getContact(jd);
        Conversation c = xmppConnectionService.findOrCreateConversation(contact.getAccount(), contact.getJid(), false, true);
        switchToConversationDoNotAppend(c,url);


    }

}
