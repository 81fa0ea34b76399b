/*
 * Loads the picture of a ListItem on a background thread and sets it on an ImageView. loadAvatar
 * checks the view's context, tags the view with the item and queues a task. doInBackground asks
 * the activity's avatar service for a bitmap of the requested size, and onPostExecute sets that
 * bitmap unless the task was cancelled or nothing came back.
 */
package eu.pelnemex.conversations.ui.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.ui.XmppActivity;

/** Loads an avatar off the UI thread into a view that may have been recycled meanwhile. */
public class AvatarWorkerTask extends AsyncTask<ListItem, Void, Bitmap> {
    private final ImageView imageView;
    /**
     * Size in pixels passed to the avatar service, taken from a dimension resource.
     */
    private final int size;

    private AvatarWorkerTask(ImageView imageView, int size) {
        this.imageView = imageView;
        this.size = size;
    }

    public static void loadAvatar(ListItem item, ImageView imageView, int dimenRes) {
        // Without an XmppActivity context, or without its connection service, no load starts and
        // the view keeps what it showed.
        if (!(imageView.getContext() instanceof XmppActivity)) {
            return;
        }
        XmppActivity activity = (XmppActivity) imageView.getContext();
        if (activity.xmppConnectionService == null) {
            return;
        }
        // getDimension gives pixels as a float, which is truncated here.
        int size = (int) activity.getResources().getDimension(dimenRes);
        imageView.setTag(item);
        // SERIAL_EXECUTOR runs these loads one at a time in the order they were started, and it is
        // shared with every serial AsyncTask in the process.
        new AvatarWorkerTask(imageView, size).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, item);
    }

    @Override
    protected Bitmap doInBackground(ListItem... items) {
        XmppActivity activity = (XmppActivity) imageView.getContext();
        // isCancelled is read only once, when the load begins.
        return activity.avatarService().get(items[0], size, isCancelled());
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && !isCancelled()) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
