/*
 * Previews a wallpaper choice and returns it to the caller. The intent's value is drawn only when
 * the boolean extra "CODE_COLOR" is true. "Pasang" returns that same string with RESULT_OK, while
 * Cancel and Home finish without setting a result.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityImagePreviewBinding;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

/**
 * Previews a chat wallpaper behind two sample bubbles. "EXTRA_COLOR" is a "#RRGGBB" colour or a
 * drawable id (10 digits), as the gallery gives it; "Pasang" returns it as "RESULT_COLOR".
 */
public class ImagePreviewActivity extends XmppActivity {

    private ActivityImagePreviewBinding binding;
    /**
     * The string as received. It is returned unchanged even when it matched neither form, or when
     * it is null.
     */
    private String color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_preview);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), true);
        setTitle(R.string.chat_wallpaper_preview);
        // The preview is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        color = getIntent().getStringExtra("EXTRA_COLOR");
        if (getIntent().getBooleanExtra("CODE_COLOR", false) && color != null) {
            // The length picks the form. Seven characters, such as "#1E88E5", parse as a colour,
            // and ten digits are read as a resource id. Any other length leaves the preview as the
            // layout drew it. A malformed value of either length throws from onCreate.
            if (color.length() == 7) {
                binding.imagePreview.setBackgroundColor(Color.parseColor(color));
            } else if (color.length() == 10) {
                binding.imagePreview.setImageResource(Integer.parseInt(color));
            }
        }

        binding.txtCancel.setOnClickListener(v -> finish());
        binding.txtSet.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("RESULT_COLOR", color);
            setResult(RESULT_OK, result);
            finish();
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

    @Override
    public void onBackendConnected() {
    }

    @Override
    protected void refreshUiReal() {
    }
}
