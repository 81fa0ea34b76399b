/*
 * Shows a three-column grid of wallpaper choices, built from four drawable recommendations
 * followed by the colors in a string-array resource, and returns the one the user confirms.
 * onCreate fills the list before building the adapter over it, and builds the adapter before the
 * recycler view attaches it. Tapping an item opens ImagePreviewActivity for that value. When the
 * preview comes back with RESULT_OK, the chosen value is copied into this activity's own result
 * under RESULT_COLOR and the gallery finishes.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityCustomGalleryBinding;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomGalleryActivity extends XmppActivity implements CustomGalleryAdapter.OnItemClickListener {

    private ActivityCustomGalleryBinding binding;
    private Context context = this;
    private RecyclerView recyclerView;
    private CustomGalleryAdapter customGalleryAdapter;
    private List<String> listRecommendation = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_gallery);

        // The binding's inflated views supply the toolbar set up next; the recycler view is looked
        // up later from this same content view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_gallery);

        setSupportActionBar((Toolbar) binding.toolbarParent);

        ActionBarActivity.configureActionBar(getSupportActionBar(), false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupList();
        setupActionBar();
        setupAdapter();
        setupRecyclerView();
    }

    private void setupList() {
        // Drawable ids are stored as their decimal text so that one string list can hold both
        // wallpapers and colors; the adapter tells the two apart by length.
        listRecommendation.add(String.valueOf(R.drawable.wallpaper_recommendation1));
        listRecommendation.add(String.valueOf(R.drawable.wallpaper_recommendation2));
        listRecommendation.add(String.valueOf(R.drawable.wallpaper_recommendation3));
        listRecommendation.add(String.valueOf(R.drawable.wallpaper_recommendation4));
        // Colors from the resource array come after the four wallpapers, so they fill grid
        // positions from the fifth onward.
        listRecommendation.addAll(Arrays.asList(getResources().getStringArray(R.array.wallpaper_colors)));
        Log.d("zzzxcwallpaper", String.valueOf(R.drawable.wallpaper_recommendation1));
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.wallpaper_recomondation));

            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupAdapter() {
        customGalleryAdapter = new CustomGalleryAdapter(context, listRecommendation, this);
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        recyclerView.setAdapter(customGalleryAdapter);
    }

    @Override
    public void onItemClick(String color) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("EXTRA_COLOR", color);
        intent.putExtra("CODE_COLOR", true);
        // Request code 81 is what onActivityResult checks before it passes a choice back.
        startActivityForResult(intent, 81);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, and the item is still handed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled preview, or any other request code, leaves the gallery open so the user can
        // pick again.
        if (resultCode == RESULT_OK) {
            if (requestCode == 81) {
                // Whatever value the preview returns is forwarded unchanged to whoever started
                // this gallery.
                String color = data.getStringExtra("RESULT_COLOR");
                Intent intent = new Intent();
                intent.putExtra("RESULT_COLOR", color);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * No state on this screen depends on the backend, so both hooks are left empty.
     */
    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {

    }
}
