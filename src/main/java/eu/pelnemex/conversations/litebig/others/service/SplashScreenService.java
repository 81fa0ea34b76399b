/*
 * Downloads a splash image once a minute and stores it as splash.jpg in the app's private files. A
 * Timer fires FetchSplashTimerTask, which posts to a main-thread Handler. fetchSplashFromAPI then
 * requests the splash list, and when entry 0 has a URL, saveImageToStorage loads the bitmap with
 * Glide and saveCache writes it. Each successful download replaces the previous file.
 */
package eu.pelnemex.conversations.litebig.others.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.SplashModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashScreenService extends Service {

    /**
     * Created with the service on the main thread, so the timer's posts run fetchSplashFromAPI
     * there rather than on the Timer thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer = null;

    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private String globalChannelName = "DompetUmat";

    private static final AtomicInteger notificationIdCounter = new AtomicInteger(999);


    @Override
    public void onCreate() {
        if (mTimer != null) {
            mTimer.cancel(); // if the Timer is already running we are stopping it
        }
        else {
            mTimer = new Timer(); // If The Timer is not running we are creating a new one
        }
        // Runs the task at once and then every 60000 ms on the Timer's own background thread until
        // onDestroy cancels it.
        mTimer.scheduleAtFixedRate(new FetchSplashTimerTask(), 0, 60000);
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Passing null removes every pending post, including a fetch the timer queued just before
        // it was cancelled.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fetches the splash image every minute.
     */
    class FetchSplashTimerTask extends TimerTask {
        @Override
        public void run() {
            // hand the fetch over to the handler's thread
            mHandler.post(() -> {
                fetchSplashFromAPI();
            });
        }
    }

    private void fetchSplashFromAPI(){
        retrofit2.Call<List<SplashModel>> sm = APIUtilities.getSplashAPI().getSplash();
        sm.enqueue(new retrofit2.Callback<List<SplashModel>>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<List<SplashModel>> call,
                                   @NonNull retrofit2.Response<List<SplashModel>> response) {
                // A download starts only for a 200 reply with a non-empty list and a non-null URL
                // in entry 0; later entries are ignored.
                if (response.code()==200){
                    if (response.body()!=null && response.body().size()>0){
                        if(response.body().get(0).getUrl()!=null){
                            Log.d("SplashDebug", "onResponse: "+new Gson().toJson(response.body()));
                            saveImageToStorage(response.body().get(0).getUrl());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<List<SplashModel>> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    private void saveImageToStorage(String url){
        RequestBuilder<Bitmap> bld = Glide
                .with(getApplicationContext())
                .asBitmap();
        // The options ask Glide to skip both its disk and memory caches, so each poll downloads
        // the image again.
        bld.apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
        );
        bld.load(Uri.parse(url));
        bld.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The permission result is only logged. saveCache runs either way, and the file
                // goes to app-private storage, which needs no storage permission.
                if (hasPermissions(getApplicationContext(), PERMISSIONS)) {
                    Log.d("SplashDebug", "Permisssion Granted");
                } else {
                    Log.d("SplashDebug", "Permission Denied");
                }
                saveCache(bitmap);
            }
        });
    }

    /**
     * Writes the bitmap as JPEG at quality 100; MODE_PRIVATE replaces any earlier splash.jpg. I/O
     * errors are logged, and the stream is closed in finally whenever it was opened.
     */
    private void saveCache(Bitmap bitmap){
        Log.d("SplashDebug", "Save Cache Bro");
        FileOutputStream fos = null;
        try {
            fos = getApplicationContext().openFileOutput("splash.jpg", Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false at the first permission not granted. A null context, a null array or an empty
     * array counts as granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
