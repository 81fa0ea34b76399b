package eu.pelnemex.conversations.litebig.others.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Copies the content behind the uri into a file in the cache folder, so that it can be read
     * as a File (the compressor takes files only). The copy has a name of its own: a picture that
     * is in the cache folder already (the cropper's) would otherwise be emptied by its own copy.
     */
    public static File from(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        String name = uri.getLastPathSegment();
        File file = new File(context.getCacheDir(), "copy_" + (name == null ? "temp" : new File(name).getName()));
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
