package eu.pelnemex.conversations.litebig.timeline;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.timeline.adapter.TimelineMultipleEditAdapter;

/**
 * Reviews the images about to be attached to a new post (TimelinePostingActivity.tempUriList, the
 * attached ones plus the ones just picked). A tap asks to remove an image; "Simpan" answers
 * RESULT_OK and the posting screen takes the list, while back keeps its previous attachments.
 */
public class TimelineMultipleEditActivity extends AppCompatActivity {

    private TimelineMultipleEditAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_multiple_edit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        int mode = getIntent().getIntExtra("MODE_POSTINGAN_KEY", 0);
        getSupportActionBar().setTitle(mode == 1 ? R.string.selling_product : R.string.posting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new TimelineMultipleEditAdapter(this, TimelinePostingActivity.tempUriList, (view, uri, position) ->
                new AlertDialog.Builder(this)
                        .setMessage(R.string.hapus_gambar)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            TimelinePostingActivity.tempUriList.remove(uri);
                            adapter.notifyDataSetChanged();
                        })
                        .setNegativeButton(R.string.no, null)
                        .show());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_simpan, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_simpan) {
            setResult(RESULT_OK);
            finish();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
