/*
 * Shows one seller product passed as the Serializable extra "dataClassNasa", with its image loaded
 * by Picasso, a formatted price and a description that may contain HTML. The edit button, when
 * cekConnection allows it, sends the product's fields to UbahProdukActivity and waits for a
 * result. A result code of 4370 from that screen is passed on unchanged to this screen's caller
 * before it finishes. setView reads barang, so the extra must be present when onCreate runs.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.bean.DataClassMarketPlaceBarang;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * One product of the seller's store (extra "dataClassNasa"), with the way to edit it. An edit
 * that reached the server closes this screen with the same result, so the store's list reloads.
 */
public class DetailBarangPenjualActivity extends XmppActivity {
    /**
     * Used both as the request code and as the result code that counts as a successful edit.
     */
    private static final int REQUEST_UBAH_PRODUK = 4370;

    private DataClassMarketPlaceBarang barang;
    private ImageView imgProduk;
    private TextView txtNamaProduk, txtHargaProduk, txtKategori, txtBerat, txtStock, txtDeskripsi;
    private Button btnUbah;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_barang_penjual);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarParent));
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Detail Produk");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // setView and ubahProduk dereference barang without a null check, so a starter must always
        // supply this extra.
        barang = (DataClassMarketPlaceBarang) getIntent().getSerializableExtra("dataClassNasa");

        imgProduk = findViewById(R.id.imgProduk);
        txtNamaProduk = findViewById(R.id.txtNamaProduk);
        txtHargaProduk = findViewById(R.id.txtHargaProduk);
        txtKategori = findViewById(R.id.txtKategori);
        txtBerat = findViewById(R.id.txtBerat);
        txtStock = findViewById(R.id.txtStock);
        txtDeskripsi = findViewById(R.id.txtDeskripsi);
        btnUbah = findViewById(R.id.btnUbah);

        setView();
        btnUbah.setOnClickListener(v -> ubahProduk());
    }

    private void setView() {
        // The image path is the API base URL, then the store's market folder, then the product's
        // file name. The placeholder drawable shows until Picasso has loaded the image.
        RequestCreator requestCreator = Picasso.with(this).load(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/market/" + barang.getGambar());
        requestCreator.placeholder(R.drawable.ic_imago);
        requestCreator.into(imgProduk);

        // Names and descriptions are stored Java-escaped.
        txtNamaProduk.setText(StringEscapeUtils.unescapeJava(barang.getNama_produk()));
        // Example: a harga of "1500000" formats to "1,500,000" where the grouping separator is a
        // comma, and then becomes "Rp. 1.500.000". The harga string has to parse as an int.
        DecimalFormat format = new DecimalFormat("#,###");
        txtHargaProduk.setText("Rp. " + format.format(Integer.parseInt(barang.getHarga())).replace(',', '.'));
        txtKategori.setText(barang.getKategori());
        txtBerat.setText(barang.getBerat() + " gram");
        txtStock.setText("Stok : " + barang.getStock());
        String deskripsi = StringEscapeUtils.unescapeJava(barang.getProduk_detail());
        // Only text that hasHTMLTags accepts goes through Html.fromHtml. Plain text keeps its own
        // line breaks.
        if (hasHTMLTags(deskripsi)) {
            // HTML rendering treats CRLF as whitespace, so each CRLF becomes a br tag first to
            // keep the paragraphs.
            txtDeskripsi.setText(Html.fromHtml(deskripsi.replace("\r\n", "<br />")));
        } else {
            txtDeskripsi.setText(deskripsi);
        }
    }

    private void ubahProduk() {
        // When cekConnection reports no connection, only the toast is shown and the edit screen
        // does not open.
        if (!cekConnection()) {
            Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, UbahProdukActivity.class);
        intent.putExtra("tokoid", barang.getToko_id());
        // The name is sent unescaped here, while the description below is sent in its stored
        // escaped form.
        intent.putExtra("namaproduk", StringEscapeUtils.unescapeJava(barang.getNama_produk()));
        intent.putExtra("hargaproduk", barang.getHarga());
        intent.putExtra("beratproduk", barang.getBerat());
        // The edit screen unescapes the description itself.
        intent.putExtra("deskripsiproduk", barang.getProduk_detail());
        intent.putExtra("stokproduk", barang.getStock());
        intent.putExtra("kategoriproduk", barang.getKategori());
        intent.putExtra("produkid", barang.getProduk_id());
        intent.putExtra("gambarproduk", barang.getGambar());
        intent.putExtra("barangid", barang.getBarang_id());
        startActivityForResult(intent, REQUEST_UBAH_PRODUK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, for example the edit screen being left with back, keeps this screen
        // open with its old data.
        if (requestCode == REQUEST_UBAH_PRODUK && resultCode == 4370) {
            Toast.makeText(this, "Produk berhasil diubah", Toast.LENGTH_SHORT).show();
            // Passing 4370 upward lets the caller treat this screen's close exactly like the edit
            // screen's success.
            setResult(4370);
            finish();
        }
    }

    @Override
    public void onBackendConnected() {

    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
