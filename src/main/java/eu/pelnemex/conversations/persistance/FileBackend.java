package eu.pelnemex.conversations.persistance;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import eu.pelnemex.conversations.entities.Message;

/** The files the chat keeps: attachments, avatars and camera photos. */
public class FileBackend {
    private static final int IMAGE_SIZE = 1920;
    private final Context context;

    public FileBackend(Context context) {
        this.context = context;
    }

    private static String getTakePhotoPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/";
    }

    /** A new file for the camera to write a photo to, shared through the app's FileProvider. */
    public Uri getTakePhotoUri() {
        File file = new File(getTakePhotoPath() + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        file.getParentFile().mkdirs();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".ui.provider", file);
    }

    /** The file URI behind a camera photo's provider URI, which the media scanner can index. */
    public static Uri getIndexableTakePhotoUri(Uri original) {
        if ("file".equals(original.getScheme())) {
            return original;
        }
        List<String> segments = original.getPathSegments();
        return Uri.parse("file://" + getTakePhotoPath() + segments.get(segments.size() - 1));
    }

    /**
     * Whether every file is at most max bytes. A max of 0 or less means the server names no limit.
     * A file whose size can't be read counts as under it only when unknownIsUnder.
     */
    public static boolean allFilesUnderSize(Context context, List<Uri> uris, long max, boolean unknownIsUnder) {
        if (max <= 0) {
            return true;
        }
        for (Uri uri : uris) {
            long size = getFileSize(context, uri);
            if (size < 0 ? !unknownIsUnder : size > max) {
                return false;
            }
        }
        return true;
    }

    private static long getFileSize(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.exists() ? file.length() : -1;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            return -1;
        }
        return -1;
    }

    public File getFile(Message message) {
        return new File(context.getFilesDir(), message.getRelativeFilePath());
    }

    public File getAvatarFile(String bareJid) {
        return new File(new File(context.getFilesDir(), "avatars"), bareJid + ".png");
    }

    /** Copies a shared file into the app's storage under the message's id. */
    public File copyFileToPrivateStorage(Message message, Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (extension == null) {
            String path = uri.getPath() == null ? "" : uri.getPath();
            extension = path.contains(".") ? path.substring(path.lastIndexOf('.') + 1) : "bin";
        }
        message.setRelativeFilePath("Files/" + message.getUuid() + "." + extension);
        File file = getFile(message);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
        return file;
    }

    /** Stores a shared image as a JPEG no larger than IMAGE_SIZE on its longer side. */
    public File copyImageToPrivateStorage(Message message, Uri uri) throws IOException {
        Bitmap bitmap = decode(uri, IMAGE_SIZE);
        message.setRelativeFilePath("Images/" + message.getUuid() + ".jpg");
        File file = getFile(message);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
        }
        return file;
    }

    /** Reads an image, scaled down so that its longer side is at most size. */
    public Bitmap decode(Uri uri, int size) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= size) {
            return bitmap;
        }
        float scale = size / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
