/*
 * Shows a splash screen, using a cached splash.jpg when it decodes, then uses a worker thread to
 * decide which server checks to run before opening ConversationActivityNew. Outside forced mode,
 * the app-update check is skipped when it already ran today; the promo-banner check is skipped
 * when a banner was already stored today. When forceupdate is "1", the update check runs on every
 * launch and the banner check is left out. The upgrade-status lookup runs whenever an email is
 * stored. Navigation happens either 2750 ms after goToNext or at once after the update response is
 * handled, and the isCalled flag lets only the first of these start the next activity and finish
 * the splash.
 */
package eu.pelnemex.conversations.litebig.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.chat.ConversationActivityNew;
import eu.pelnemex.conversations.litebig.others.bean.DataUpgrade;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.ResponBannerPromo;
import eu.pelnemex.conversations.litebig.others.model.ResponStatusUpgrade;
import eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean;
import eu.pelnemex.conversations.litebig.others.service.MarketStatusService;
import eu.pelnemex.conversations.litebig.others.service.ServiceController;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;

public class SplashActivity extends XmppActivity {
    /**
     * Delay in milliseconds that goToNext waits before opening the next screen: 2750 ms, or 2.75
     * seconds. The update-check response path does not wait for it.
     */
    private static int SPLASH_TIME_OUT = 2750;
    /**
     * Values the worker thread in onCreate reads from SharedPreferences: the last update-check
     * date, the stored forceupdate flag, the last banner-check date and the login email that
     * cekSuksesUpgrade sends.
     */
    private String tanggalTerakhir, forceUpdate, tanggalTerakhirBanner, email;
    private boolean adaUpdateVersion, adaBannerBaru;
    /**
     * Shared HTTP helper that posts the update check and parses its reply in
     * doCheckUpdateCallBack.
     */
    HttpUtil httpUtil = new HttpUtil();
    /**
     * Activity reference used for SessionManager calls, file access and toasts inside anonymous
     * callbacks, where this would mean the callback.
     */
    private Context context = this;
    /**
     * Lets only the first navigation to ConversationActivityNew happen. It is read and set only
     * inside runOnUiThread or main-looper Handler runnables, so every access is on the UI thread
     * and needs no locking.
     */
    private boolean isCalled = false;

    /**
     * Once the XMPP backend is connected, starts MarketStatusService and has ServiceController
     * restart the services.
     */
    @Override
    public void onBackendConnected() {
        startService(new Intent(this, MarketStatusService.class));
        ServiceController.restartAllService(this);
    }

    /**
     * Sets up the portrait layout and the UUID and shows the cached image. All preference reads
     * and network decisions go to a worker thread, so onCreate does not wait on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("UUIDLOGIN", SessionManager.getUUID(context));
        // An empty stored UUID means none is saved yet, so a random one is stored once and reused
        // on later launches.
        if (SessionManager.getUUID(context).equals("")){
            SessionManager.saveUUID(context, XmppActivity.random());
        }

        // When the cached file decodes, it replaces the image in splashScreen; when the result is
        // null, the ImageView keeps what the layout gives it.
        Bitmap bitmap = loadImageFromCache();
        if (bitmap != null) {
            Log.d("yuhan13.9.13", "bitmap not null");
            RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext()).load(bitmap);
            // If Glide fails to load the bitmap, the bundled splash_screen drawable is shown
            // instead.
            requestBuilder.apply(new RequestOptions().error(R.drawable.splash_screen));
            requestBuilder.into((ImageView) findViewById(R.id.splashScreen));
        } else {
            Log.d("yuhan13.9.13", "bitmap null");
        }

        // menjalankan latar belakang untuk cek banner dan update
        new Thread(new Runnable() {
            public void run() {
                // Missing keys give null dates and email, false flags and an empty forceupdate, so
                // the equals call on forceUpdate below never sees null.
                SharedPreferences sp = getSharedPreferences("updateVersionPref", Context.MODE_PRIVATE);
                tanggalTerakhir = sp.getString("tanggal", null);
                adaUpdateVersion = sp.getBoolean("blUpdate", false);
                forceUpdate = sp.getString("forceupdate", "");
                SharedPreferences spLogin = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
                email = spLogin.getString("email", null);

                SharedPreferences spBanner = getSharedPreferences("bannerPromo", Context.MODE_PRIVATE);
                tanggalTerakhirBanner = spBanner.getString("tanggal", null);
                adaBannerBaru = spBanner.getBoolean("blUpdate", false);


                // A stored forceupdate of "1" skips the date check and the banner check. Each
                // response rewrites forceupdate, so forced mode lasts until the server returns
                // another value.
                if (forceUpdate.equals("1")) {
                    // A version code of 0 means the package lookup failed, so no check is posted
                    // and only the delayed navigation is scheduled.
                    int currentVersionCode = getVersionCode();
                    if (currentVersionCode > 0) {
                        doCheckUpdate(Integer.toString(currentVersionCode));
                    } else {
                        goToNext();
                    }
                } else {
                    // isOnline is overridden below to return true, so whether these checks run
                    // depends only on cekConnection.
                    if (cekConnection()) {
                        if (isOnline()) {
                            // A null date means no update result has been stored yet, so a check
                            // runs. A date equal to getToday() means it already ran today, and the
                            // splash just waits out the delay.
                            if (tanggalTerakhir != null) {
                                if (tanggalTerakhir.equals(getToday())) {
                                    goToNext();
                                } else {
                                    int currentVersionCode = getVersionCode();
                                    if (currentVersionCode > 0) {
                                        doCheckUpdate(Integer.toString(currentVersionCode));
                                    } else {
                                        goToNext();
                                    }
                                }
                            } else {
                                int currentVersionCode = getVersionCode();
                                if (currentVersionCode > 0) {
                                    doCheckUpdate(Integer.toString(currentVersionCode));
                                } else {
                                    goToNext();
                                }
                            }
                        } else {
                            goToNext();
                        }
                    } else {
                        goToNext();
                    }
                    // The banner decision follows the update decision in the same pass. Both may
                    // call goToNext, so several delayed runnables can be queued; isCalled lets
                    // only the first one navigate.
                    if (cekConnection()) {
                        if (isOnline()) {
                            if (tanggalTerakhirBanner != null) {
                                if (tanggalTerakhirBanner.equals(getToday())) {
                                    goToNext();
                                } else {
                                    // cekBanner never navigates by itself, so leaving the splash
                                    // here relies on the update check or goToNext call made just
                                    // above.
                                    cekBanner();
                                }
                            } else {
                                cekBanner();
                            }
                        } else {
                            goToNext();
                        }
                    } else {
                        goToNext();
                    }
                }
                // Runs in both the forced and the normal path, but only when a login email is
                // stored. cekSuksesUpgrade saves results without navigating.
                if (cekConnection()) {
                    if (isOnline()) {
                        if (email != null) {
                            cekSuksesUpgrade();
                        } else {
                            goToNext();
                        }
                    } else {
                        goToNext();
                    }
                } else {
                    goToNext();
                }
            }
        }).start();
    }

    /**
     * Always reports online, so each isOnline test in onCreate passes.
     */
    @Override
    public boolean isOnline() {
        return true;
    }

    /**
     * Left empty, so nothing on this screen is redrawn through this hook.
     */
    @Override
    protected void refreshUiReal() {

    }



    /**
     * Returns the installed versionCode, or 0 when the package lookup throws. Callers take 0 to
     * mean the update check is skipped.
     */
    private int getVersionCode() {
        int currentVersionCode = 0;
        try {
            currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return currentVersionCode;
        }
        return currentVersionCode;
    }

    /**
     * Posts the version as form field currentVersion to CheckUpdateServlet; versionCode 42, for
     * example, is sent as "42". The reply goes to doCheckUpdateCallBack.
     */
    private void doCheckUpdate(final String currentVersion) {
        System.out.println("currentVersion" + currentVersion);
        FormBody.Builder f = new FormBody.Builder();
        f.add("currentVersion", currentVersion);
        FormBody requestBody = f.build();
        httpUtil.doPostNotif(requestBody, "CheckUpdateServlet", doCheckUpdateCallBack);
    }

    /**
     * A failed request falls back to the delayed goToNext. A response is stored and then leads to
     * immediate navigation.
     */
    okhttp3.Callback doCheckUpdateCallBack = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            SplashActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goToNext();
                }
            });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                final ResponseHandlerBean responseHandlerBean = httpUtil.handleResponse7(response);
                Log.d("Seraphine", "bagaimana = " + responseHandlerBean.getStatmessage() + "\n" + responseHandlerBean.getForcestatus());

                // Both branches stamp today's date, so the normal check is skipped for the rest of
                // the day. blUpdate records whether the response was valid; kalimat and
                // forceupdate keep the server's message and force status.
                if (responseHandlerBean.isValid()) {
                    SharedPreferences.Editor editor = getSharedPreferences("updateVersionPref", Context.MODE_PRIVATE).edit();
                    editor.putString("tanggal", getToday());
                    editor.putBoolean("blUpdate", true);
                    editor.putString("kalimat", responseHandlerBean.getStatmessage());
                    editor.putString("forceupdate", responseHandlerBean.getForcestatus());
                    editor.apply();

                } else {
                    SharedPreferences.Editor editor = getSharedPreferences("updateVersionPref", Context.MODE_PRIVATE).edit();
                    editor.putString("tanggal", getToday());
                    editor.putBoolean("blUpdate", false);
                    editor.putString("kalimat", responseHandlerBean.getStatmessage());
                    editor.putString("forceupdate", responseHandlerBean.getForcestatus());
                    editor.apply();
                }
            } catch (JSONException e) {
                Log.d("Seraphine", "ada error splash " + e);
            } finally {
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCalled) {
                            isCalled = true;
                            Intent reg = new Intent(SplashActivity.this, ConversationActivityNew.class);
                            startActivity(reg);
                            finish();
                        }
                    }
                });


            }
        }
    };

    /**
     * Builds the Handler inside runOnUiThread so it binds to the main looper. The worker thread
     * that calls goToNext has no looper, so creating a Handler there would throw.
     */
    private void goToNext() {
        SplashActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCalled) {
                            isCalled = true;
                            Intent reg = new Intent(SplashActivity.this, ConversationActivityNew.class);
                            startActivity(reg);
                            finish();
                        }
                    }
                }, SPLASH_TIME_OUT);

            }
        });
    }

    /**
     * Gives today's local date as yyyy-MM-dd, the form stored under tanggal. A new formatter is
     * made on each call because SimpleDateFormat is not thread-safe and this runs from the worker
     * thread and from callbacks.
     */
    private String getToday() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateandTime = formatter.format(new Date());
        return currentDateandTime;
    }

    /**
     * Fetches promo banners and keeps only the first entry's image, activity class, caption and
     * link in bannerPromo, stamped with today's date.
     */
    private void cekBanner() {
        retrofit2.Call<List<ResponBannerPromo>> call = APIUtilities.getAPIServices().bannerPromo();
        call.enqueue(new retrofit2.Callback<List<ResponBannerPromo>>() {
            @Override
            public void onResponse(retrofit2.Call<List<ResponBannerPromo>> call, retrofit2.Response<List<ResponBannerPromo>> response) {
                if (response.body() != null) {
                    if (response.code() == 200) {
                        List<ResponBannerPromo> bannerPromoList = response.body();
                        if (bannerPromoList.size() > 0) {
                            SharedPreferences.Editor editor = getSharedPreferences("bannerPromo", Context.MODE_PRIVATE).edit();
                            editor.putString("tanggal", getToday());
                            editor.putBoolean("blUpdate", true);
                            editor.putString("gambar", bannerPromoList.get(0).getGambar_notif());
                            editor.putString("kelas", bannerPromoList.get(0).getActivity_class());
                            editor.putString("caption", bannerPromoList.get(0).getCaption_button());
                            editor.putString("link", bannerPromoList.get(0).getLink_popup());
                            editor.apply();
                        } else {
                            // An empty list clears blUpdate but leaves tanggal as it was, so the
                            // banner check runs again on the next launch.
                            SharedPreferences.Editor editor = getSharedPreferences("bannerPromo", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("blUpdate", false);
                            editor.apply();
                        }
                    } else {
                        // Retrofit fills the body only for successful responses, so this branch
                        // covers a 2xx code other than 200.
                        runOnUiThread(() -> {
                            Toast.makeText(context,
                                    "Terjadi kesalahan pada server",
                                    Toast.LENGTH_SHORT).show();
                        });
                    }
                } else {
                    runOnUiThread(() -> {
                        Toast.makeText(context,
                                "Terjadi kesalahan pada server",
                                Toast.LENGTH_SHORT).show();
                    });
                }
            }

            // Network or conversion failures show the same server-error toast and store nothing,
            // so the next launch tries again.
            @Override
            public void onFailure(retrofit2.Call<List<ResponBannerPromo>> call, Throwable t) {
                t.printStackTrace();

                runOnUiThread(() -> {
                    Toast.makeText(context,
                            "Terjadi kesalahan pada server",
                            Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
    /**
     * Looks up the upgrade status for the stored email and saves the first record's popup and
     * upgrade status through SessionManager. An empty data list saves nothing.
     */
    private void cekSuksesUpgrade() {
        retrofit2.Call<ResponStatusUpgrade> bukaPost = APIUtilities.getAPIServices().getDetilUpgrade(email);
        bukaPost.enqueue(new retrofit2.Callback<ResponStatusUpgrade>() {
            @Override
            public void onResponse(retrofit2.Call<ResponStatusUpgrade> call, retrofit2.Response<ResponStatusUpgrade> response) {
                if (response.body() != null) {
                    if (response.code() == 200) {
                        ResponStatusUpgrade statusUpgrade = response.body();
                        List<DataUpgrade> dataUpgradeList = statusUpgrade.getData();
                        if (dataUpgradeList.size() != 0) {

                            SessionManager.saveDataUpgrade(context, dataUpgradeList.get(0).getStatus_popup(), dataUpgradeList.get(0).getStatus_upgrade());
                        }
                    } else {
                        runOnUiThread(() -> {
                            Toast.makeText(context,
                                    "Terjadi kesalahan pada server",
                                    Toast.LENGTH_SHORT).show();
                        });
                    }
                } else {
                    runOnUiThread(() -> {
                        Toast.makeText(context,
                                "Terjadi kesalahan pada server",
                                Toast.LENGTH_SHORT).show();
                    });
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponStatusUpgrade> call, Throwable t) {
                t.printStackTrace();

                runOnUiThread(() -> {
                    Toast.makeText(context,
                            "Terjadi kesalahan pada server",
                            Toast.LENGTH_SHORT).show();
                });
            }
        });
    }


    /**
     * Reads splash.jpg from the app's private files. A missing file throws an IOException, which
     * is logged; an undecodable file makes decodeStream return null. Either way the method returns
     * null.
     */
    private Bitmap loadImageFromCache() {
        // Open the specific file for reading and return a Bitmap from that file
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = context.openFileInput("splash.jpg");
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream whether decoding worked or not. fis stays null when opening
            // failed, so there is nothing to close.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return bitmap;
    }
}
