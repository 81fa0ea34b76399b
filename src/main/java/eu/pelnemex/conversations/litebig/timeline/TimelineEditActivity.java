package eu.pelnemex.conversations.litebig.timeline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtils;
import eu.pelnemex.conversations.litebig.others.utils.NumberTextWatcher;
import eu.pelnemex.conversations.litebig.timeline.adapter.TimelineEditAdapter;
import eu.pelnemex.conversations.litebig.timeline.model.CommonModel;
import eu.pelnemex.conversations.litebig.timeline.model.DataPostModel;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the text of a posted post ("data"): a common post's text, or a product's name, price and
 * description. Its photos are shown but stay as posted, since editposttimeline takes no media.
 * Leaving without saving answers RESULT_UNCHANGED; a saved edit answers RESULT_OK.
 */
public class TimelineEditActivity extends XmppActivity implements TimelineEditAdapter.OnClickHandlePostingAdapter {

    public static final int RESULT_UNCHANGED = 7;

    private DataPostModel data;
    private boolean produk;
    private EditText edtPosting, edtNamaProduk, edtHargaProduk, edtDescProduk;
    private final ArrayList<String> mediaList = new ArrayList<>();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_edit);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.ubah_postingan);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        data = (DataPostModel) getIntent().getSerializableExtra("data");
        produk = "produk".equals(data.getJenisPost());

        edtPosting = findViewById(R.id.edtPosting);
        edtNamaProduk = findViewById(R.id.edtNamaProduk);
        edtHargaProduk = findViewById(R.id.edtHargaProduk);
        edtDescProduk = findViewById(R.id.edtDescProduk);
        edtHargaProduk.addTextChangedListener(new NumberTextWatcher(edtHargaProduk));

        if (produk) {
            edtPosting.setVisibility(View.GONE);
            edtNamaProduk.setText(StringEscapeUtils.unescapeJava(data.getNamaProduk()));
            edtHargaProduk.setText(FormatUtils.formatRibuan(data.getHarga()));
            edtDescProduk.setText(StringEscapeUtils.unescapeJava(data.getDeskripsiProduk()));
        } else {
            findViewById(R.id.linLytJual).setVisibility(View.GONE);
            edtPosting.setText(StringEscapeUtils.unescapeJava(data.getIsiPost()));
        }

        List<String> media = data.getMedia_array();
        if (media != null && media.size() > 0) {
            mediaList.addAll(media);
        } else if (data.getMedia() != null && !data.getMedia().equals("")) {
            mediaList.add(data.getMedia());
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new TimelineEditAdapter(this, mediaList, this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_simpan, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_simpan) {
            simpan();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The same rules as a new post: a common post needs text or a photo; a product needs a name,
     * a price and a description. Texts go Java-escaped, the price as plain digits, and the fields
     * this kind of post doesn't edit go back as the server sent them.
     */
    private void simpan() {
        String isiPost = edtPosting.getText().toString();
        String nama = edtNamaProduk.getText().toString();
        String harga = edtHargaProduk.getText().toString().replace(".", "");
        String deskripsi = edtDescProduk.getText().toString();
        boolean lengkap = produk
                ? nama.trim().length() > 0 && harga.trim().length() > 0 && deskripsi.trim().length() > 0
                : isiPost.trim().length() > 0 || mediaList.size() > 0;
        if (!lengkap) {
            Toast.makeText(this, R.string.lengkapi_postingan, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!cekConnection()) {
            Toast.makeText(this, R.string.tidak_ada_koneksi, Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        APIUtilities.getTimelineAPI().updatePostingan(data.getIdPost(),
                produk ? nullToEmpty(data.getIsiPost()) : StringEscapeUtils.escapeJava(isiPost),
                produk ? StringEscapeUtils.escapeJava(nama) : nullToEmpty(data.getNamaProduk()),
                produk ? harga : nullToEmpty(data.getHarga()),
                produk ? StringEscapeUtils.escapeJava(deskripsi) : nullToEmpty(data.getDeskripsiProduk()))
                .enqueue(new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        progressDialog.dismiss();
                        if (response.code() == 200 && response.body() != null && "sukses".equalsIgnoreCase(response.body().getStatus())) {
                            Toast.makeText(TimelineEditActivity.this, R.string.postingan_diubah, Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(TimelineEditActivity.this, "Terjadi kesalahan pada server", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(TimelineEditActivity.this, "Terjadi kesalahan pada server", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_UNCHANGED);
        finish();
    }

    /**
     * A tap on the photos opens them in the viewer.
     */
    @Override
    public void onPagerClickListener(View view) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String media : mediaList) {
            uris.add(Uri.parse(media));
        }
        Intent intent = new Intent(this, TimelineMultiplePreviewActivity.class);
        intent.putParcelableArrayListExtra("URI_KEY", uris);
        intent.putExtra("DETAIL_POSTING_KEY", data);
        startActivity(intent);
    }

    /**
     * The delete buttons stay hidden: a posted photo can't be removed by an edit.
     */
    @Override
    public void onDeleteSingleClickListener(View view, String uri, int position) {
    }

    @Override
    public void onDeleteMultipleClickListener(View view, String uri, int position) {
    }

    @Override
    public void onBackendConnected() {
    }

    @Override
    protected void refreshUiReal() {
    }
}
