/*
 * Fetches the news as a JSON array, maps each item to a News bean and shows them in a list whose
 * adapter shares dataNews, so an update needs only notifyDataSetChanged. showState chooses among
 * three views: the no-network view with its retry button, the empty view and the list. loadNews
 * calls it on the UI thread after every outcome. Back and up restart the screen named by "asal"
 * with the three expand extras, or just finish when "asal" is anything else.
 */
package eu.pelnemex.conversations.litebig.misc;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityAllNewsBinding;
import eu.pelnemex.conversations.litebig.chat.ConversationsActivityNew;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemNews;
import eu.pelnemex.conversations.litebig.others.bean.News;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The list of news from the API; a tap opens the news page in UntukTab. Started from the bell of
 * the chats tab ("asal" "1") or of LiteCash ("3"), which finish themselves, so leaving goes back
 * to that screen with the expand extras it passed.
 */
public class AllNewsActivity extends XmppActivity {

    private ActivityAllNewsBinding binding;
    /**
     * Shared with the ListItemNews adapter and changed only on the UI thread, clear then addAll,
     * so the adapter never sees a half-filled list.
     */
    private final List<News> dataNews = new ArrayList<>();
    /**
     * One client serves every load, so retries reuse its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_all_news);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), true);
        setTitle(R.string.news);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        binding.listNews.setAdapter(new ListItemNews(this, dataNews));
        binding.listNews.setOnItemClickListener((parent, view, position, id) -> {
            // Read on each tap rather than once, so it reflects the preference at that moment; a
            // missing value counts as not "ada".
            String adaBerita = getSharedPreferences("newsPref", MODE_PRIVATE).getString("adaBerita", null);
            Intent intent = new Intent(this, UntukTab.class);
            intent.putExtra("urlwv", dataNews.get(position).getLinkBerita());
            // An unread news flag is cleared on the server and in the bell once a news page is read.
            intent.putExtra("mbel", "ada".equals(adaBerita) ? "ya" : "tidak");
            startActivity(intent);
        });
        // Retry just runs loadNews again, which decides the views anew.
        binding.butonCobaLagi.setOnClickListener(v -> loadNews());
        loadNews();
    }

    private void showState(boolean noNetwork) {
        binding.relativeLayoutTidakAdaJaringan.setVisibility(noNetwork ? View.VISIBLE : View.GONE);
        binding.butonCobaLagi.setVisibility(noNetwork ? View.VISIBLE : View.GONE);
        // The empty view needs a working network: a successful load of "[]" shows it, while a
        // failed load shows the network view instead.
        boolean empty = !noNetwork && dataNews.isEmpty();
        binding.rlNotifKosong.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.imgNotifKosong.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.listNews.setVisibility(noNetwork || empty ? View.GONE : View.VISIBLE);
        ((ListItemNews) binding.listNews.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Posts to the API's "getall", which answers with the news as a JSON array, each item in the
     * shape "getsingle" gives.
     */
    private void loadNews() {
        // Without a connection no request is made and the network view appears at once.
        if (!cekConnection()) {
            showState(true);
            return;
        }
        Request request = new Request.Builder()
                .url(IPAddress.getFullAPIUrl() + "getall")
                .post(new FormBody.Builder().build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Callbacks run off the main thread, so the views are touched only through
                // runOnUiThread.
                runOnUiThread(() -> showState(true));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final List<News> list = new ArrayList<>();
                try {
                    // A non-array answer or a read error lands in the catch and shows the network
                    // view; earlier items stay in dataNews but are hidden.
                    JSONArray array = new JSONArray(response.body().string());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        News news = new News();
                        // optString gives "" for a missing key, so an incomplete item still
                        // becomes a News with empty fields instead of failing the whole load.
                        news.setIdUtama(item.optString("id"));
                        news.setIdBerita(item.optString("id_berita"));
                        news.setJudulBerita(item.optString("judul_berita"));
                        news.setDeskripsiBerita(item.optString("deskripsi_berita"));
                        news.setParagraf1(item.optString("paragraf1"));
                        news.setBannerBerita(item.optString("banner_berita"));
                        news.setLinkBerita(item.optString("link"));
                        news.setPublishedDate(item.optString("published_date"));
                        news.setStatusBerita(item.optString("status"));
                        list.add(news);
                    }
                } catch (Exception e) {
                    runOnUiThread(() -> showState(true));
                    return;
                }
                // The list is built off the main thread and swapped in on it in one step.
                runOnUiThread(() -> {
                    dataNews.clear();
                    dataNews.addAll(list);
                    showState(false);
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = null;
        // Example: "asal" "3" reopens HomeLiteCashActivity, while "asal" "2" or no "asal" only
        // finishes.
        if ("1".equals(getIntent().getStringExtra("asal"))) {
            intent = new Intent(this, ConversationsActivityNew.class);
        } else if ("3".equals(getIntent().getStringExtra("asal"))) {
            intent = new Intent(this, HomeLiteCashActivity.class);
        }
        if (intent != null) {
            // getStringExtra returns null for an absent extra, so missing expand values are passed
            // on as null.
            intent.putExtra("expandContact", getIntent().getStringExtra("expandContact"));
            intent.putExtra("expandGroup", getIntent().getStringExtra("expandGroup"));
            intent.putExtra("expandRecommend", getIntent().getStringExtra("expandRecommend"));
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up takes the same path as back and returns true; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackendConnected() {
    }

    @Override
    protected void refreshUiReal() {
    }
}
