package eu.pelnemex.conversations.litebig.timeline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtils;
import eu.pelnemex.conversations.litebig.others.utils.PagerIndicatorDecoration;
import eu.pelnemex.conversations.litebig.timeline.adapter.TimelineMultiplePreviewAdapter;
import eu.pelnemex.conversations.litebig.timeline.model.DataPostModel;
import eu.pelnemex.conversations.litebig.timeline.widget.SocialTextView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Full-screen viewer of a post's photos ("URI_KEY"), one zoomable page each, opened on the page
 * "POSTING_POSITION". With the post ("DETAIL_POSTING_KEY") its text, or its product name and
 * price, shows under the photos; "SINGLE_MODE" shows one photo alone.
 */
public class TimelineMultiplePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_multiple_preview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<Uri> uriList = getIntent().getParcelableArrayListExtra("URI_KEY");
        DataPostModel post = (DataPostModel) getIntent().getSerializableExtra("DETAIL_POSTING_KEY");
        boolean singleMode = getIntent().getBooleanExtra("SINGLE_MODE", false);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        if (!singleMode && uriList.size() > 1) {
            recyclerView.addItemDecoration(new PagerIndicatorDecoration());
        }
        recyclerView.setAdapter(new TimelineMultiplePreviewAdapter(this, uriList));
        recyclerView.scrollToPosition(getIntent().getIntExtra("POSTING_POSITION", 0));

        SocialTextView txtPosting = findViewById(R.id.txtPosting);
        String caption = "";
        if (post != null && !singleMode) {
            caption = "produk".equals(post.getJenisPost())
                    ? StringEscapeUtils.unescapeJava(post.getNamaProduk()) + "\nRp. " + FormatUtils.formatRibuan(post.getHarga())
                    : StringEscapeUtils.unescapeJava(post.getIsiPost());
        }
        txtPosting.setVisibility(caption == null || caption.isEmpty() ? View.GONE : View.VISIBLE);
        txtPosting.setText(caption);
        txtPosting.setOnHyperlinkClickListener((view, link) -> {
            String url = link.toString();
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url));
            if (browser.resolveActivity(getPackageManager()) != null) {
                startActivity(browser);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
