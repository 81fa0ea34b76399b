/* Stand-in for the image picker library's entry point: configures and starts ImagePickerActivity and reads the picked images from its result. */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    static final int RC_IMAGE_PICKER = 553;
    static final String EXTRA_CAMERA_ONLY = "imagepicker.cameraOnly";
    static final String EXTRA_FOLDER_MODE = "imagepicker.folderMode";
    static final String EXTRA_FOLDER_TITLE = "imagepicker.folderTitle";
    static final String EXTRA_IMAGE_TITLE = "imagepicker.imageTitle";
    static final String EXTRA_DONE_TEXT = "imagepicker.doneText";
    static final String EXTRA_INCLUDE_VIDEO = "imagepicker.includeVideo";
    static final String EXTRA_MULTI = "imagepicker.multi";
    static final String EXTRA_LIMIT = "imagepicker.limit";
    static final String EXTRA_LOG = "imagepicker.log";
    static final String EXTRA_RESULT_PATHS = "imagepicker.paths";

    private final Activity mActivity;
    private final Intent mIntent;

    private ImagePicker(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, ImagePickerActivity.class);
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public static CameraOnly cameraOnly() {
        return new CameraOnly();
    }

    public ImagePicker folderMode(boolean folderMode) {
        mIntent.putExtra(EXTRA_FOLDER_MODE, folderMode);
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        mIntent.putExtra(EXTRA_FOLDER_TITLE, title);
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        mIntent.putExtra(EXTRA_IMAGE_TITLE, title);
        return this;
    }

    public ImagePicker toolbarDoneButtonText(String text) {
        mIntent.putExtra(EXTRA_DONE_TEXT, text);
        return this;
    }

    public ImagePicker includeVideo(boolean includeVideo) {
        mIntent.putExtra(EXTRA_INCLUDE_VIDEO, includeVideo);
        return this;
    }

    public ImagePicker single() {
        mIntent.putExtra(EXTRA_MULTI, false);
        return this;
    }

    public ImagePicker multi() {
        mIntent.putExtra(EXTRA_MULTI, true);
        return this;
    }

    public ImagePicker limit(int limit) {
        mIntent.putExtra(EXTRA_LIMIT, limit);
        return this;
    }

    /**
     * The stand-in's list has no camera tile; the camera is reached through cameraOnly().
     */
    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker enableLog(boolean enableLog) {
        mIntent.putExtra(EXTRA_LOG, enableLog);
        return this;
    }

    public void start() {
        mActivity.startActivityForResult(mIntent, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    /**
     * Each Image is built from a path alone, while the library hands back its Image objects, which
     * also carry an id and a name, as a parcelable list.
     */
    public static List<Image> getImages(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_PATHS);
        if (paths == null) {
            return null;
        }
        List<Image> images = new ArrayList<>();
        for (String path : paths) {
            images.add(new Image(path));
        }
        return images;
    }

    public static Image getFirstImageOrNull(Intent data) {
        List<Image> images = getImages(data);
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    public static class CameraOnly {
        public void start(Activity activity) {
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putExtra(EXTRA_CAMERA_ONLY, true);
            activity.startActivityForResult(intent, RC_IMAGE_PICKER);
        }
    }
}
