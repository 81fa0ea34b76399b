/* Stand-in for the image picker library's picker screen: lists the device's images from MediaStore (by folder in folder mode), or takes one with the camera app, and returns the chosen files' paths. */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePickerActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final String TAG = "ImagePicker";
    private static final int RC_CAPTURE = 1;
    private final List<String> mPaths = new ArrayList<>();
    private final List<String> mShown = new ArrayList<>();
    private final List<String> mSelected = new ArrayList<>();
    private boolean mFolderMode;
    private boolean mMulti;
    private int mLimit;
    private String mFolder;
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra(ImagePicker.EXTRA_CAMERA_ONLY, false)) {
            // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the result,
            // while the library has the camera write the full-size photo to a file.
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (capture.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(capture, RC_CAPTURE);
            } else {
                finish();
            }
            return;
        }
        mFolderMode = intent.getBooleanExtra(ImagePicker.EXTRA_FOLDER_MODE, false);
        mMulti = intent.getBooleanExtra(ImagePicker.EXTRA_MULTI, false);
        mLimit = intent.getIntExtra(ImagePicker.EXTRA_LIMIT, Integer.MAX_VALUE);
        // The MediaStore is queried at once, without the storage permission request that the
        // library makes before loading.
        loadPaths(intent.getBooleanExtra(ImagePicker.EXTRA_INCLUDE_VIDEO, false));
        if (intent.getBooleanExtra(ImagePicker.EXTRA_LOG, false)) {
            Log.d(TAG, mPaths.size() + " files found");
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mList = new ListView(this);
        mList.setOnItemClickListener(this);
        layout.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (mMulti) {
            Button done = new Button(this);
            String doneText = intent.getStringExtra(ImagePicker.EXTRA_DONE_TEXT);
            done.setText(doneText != null ? doneText : getString(android.R.string.ok));
            done.setOnClickListener(v -> finishWith(mSelected));
            layout.addView(done);
        }
        setContentView(layout);
        show(null);
    }

    private void loadPaths(boolean includeVideo) {
        List<Uri> sources = new ArrayList<>();
        sources.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (includeVideo) {
            sources.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        for (Uri source : sources) {
            try (Cursor cursor = getContentResolver().query(source, new String[]{MediaStore.MediaColumns.DATA},
                    null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    if (cursor.getString(0) != null) {
                        mPaths.add(cursor.getString(0));
                    }
                }
            }
        }
    }

    /**
     * In folder mode a null folder lists the folders, else the files of that folder; without
     * folder mode all files.
     */
    private void show(String folder) {
        mFolder = folder;
        boolean folders = mFolderMode && folder == null;
        mShown.clear();
        List<String> labels = new ArrayList<>();
        for (String path : mPaths) {
            String parent = new File(path).getParent();
            String item = folders ? parent : path;
            if ((folders || !mFolderMode || folder.equals(parent)) && !mShown.contains(item)) {
                mShown.add(item);
                labels.add(new File(item).getName());
            }
        }
        String title = getIntent().getStringExtra(folders ? ImagePicker.EXTRA_FOLDER_TITLE : ImagePicker.EXTRA_IMAGE_TITLE);
        if (title != null) {
            setTitle(title);
        }
        boolean checkable = mMulti && !folders;
        mList.setChoiceMode(checkable ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        // Items show as plain file or folder names in a list, with no thumbnails, unlike the
        // library's image grid.
        mList.setAdapter(new ArrayAdapter<>(this, checkable ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, labels));
        for (int i = 0; checkable && i < mShown.size(); i++) {
            mList.setItemChecked(i, mSelected.contains(mShown.get(i)));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = mShown.get(position);
        if (mFolderMode && mFolder == null) {
            show(item);
        } else if (!mMulti) {
            finishWith(Collections.singletonList(item));
        } else if (!mSelected.remove(item)) {
            if (mSelected.size() < mLimit) {
                mSelected.add(item);
            } else {
                mList.setItemChecked(position, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mFolderMode && mFolder != null) {
            show(null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The camera app hands back its picture in the "data" extra; it is saved to the cache dir.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (bitmap == null) {
            finish();
            return;
        }
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Log.e(TAG, "Cannot save the picture", e);
            finish();
            return;
        }
        finishWith(Collections.singletonList(file.getPath()));
    }

    private void finishWith(List<String> paths) {
        if (!paths.isEmpty()) {
            Intent data = new Intent();
            data.putStringArrayListExtra(ImagePicker.EXTRA_RESULT_PATHS, new ArrayList<>(paths));
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
