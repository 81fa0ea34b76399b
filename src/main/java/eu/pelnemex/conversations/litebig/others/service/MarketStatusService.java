/*
 * Polls the marketplace API once a minute for the logged-in user's pembeli and penjual transaction
 * lists and raises a notification when a transaction appears or its status code moves one step. A
 * main-thread Handler drives the loop. Each poll makes two Retrofit calls whose callbacks pass the
 * lists to checkStatusPembeli and checkStatusPenjual. These compare each list with a Room cache on
 * a worker thread, post notifications and then rewrite the cache. Entries found expired are sent
 * back to the server through updateStatusTransaksi, and the isFirstTimeLogin and isTidakPernahBeli
 * flags link the two checks.
 */
package eu.pelnemex.conversations.litebig.others.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceStatusBaruActivity;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.CommonResponse;
import eu.pelnemex.conversations.litebig.others.model.StatusMarketResponse;
import eu.pelnemex.conversations.litebig.others.room.NasaDB;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.litebig.sociocommerce.interfaces.SocioCommerceAPIServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketStatusService extends Service {

    private String globalChannelName = "NasaStore";
    /**
     * Shared source of ids for notifications and PendingIntent request codes; it starts at 999, so
     * the first id is 1000. It is atomic because getID is called from the worker threads the
     * status checks start.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger(999);
    /**
     * Created lazily in onStartCommand and reused; it runs runnableService and is emptied in
     * onDestroy.
     */
    private Handler mHandler ;
    /**
     * While true, the checks skip the notification for newly appeared transactions; status-change
     * notifications still fire. checkStatusPenjual sets it back to false.
     */
    public static boolean isFirstTimeLogin = false;
    /**
     * Set to true by checkStatusPembeli when the pembeli list comes back empty; checkStatusPenjual
     * reads it to decide whether to clear isFirstTimeLogin.
     */
    private boolean isTidakPernahBeli = false;

    public static int getID() {
        return notificationIdCounter.incrementAndGet();
    }

    @Override
    public void onCreate(){
        super.onCreate();
    }

    @Override
    public void onDestroy(){
        // Without this the queued runnable would keep firing every minute after the service is
        // destroyed.
        if (mHandler != null) mHandler.removeCallbacks(runnableService);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on the main thread, so the Handler binds to the main looper and the
        // runnable, the Retrofit calls and the Room builder calls start there.
        if (mHandler == null) mHandler = new Handler();
        // Removing any queued run first means repeated startService calls restart the cycle
        // instead of stacking parallel polling loops.
        mHandler.removeCallbacks(runnableService);
        mHandler.post(runnableService);
        // START_STICKY lets the system recreate the service after it is killed; the intent is then
        // null, which is harmless because it is not read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // polls the market status every minute while a user is logged in
    private Runnable runnableService = new Runnable() {
        @Override
        public void run() {
            // The username is read again on every run, so while no value is stored under
            // username_sp no request is made.
            String username = getApplicationContext().getSharedPreferences("loginPref",Context.MODE_PRIVATE).getString("username_sp",null);
            if (username!=null)
                syncMarketStatus(username);
            // Rescheduled whether or not a user was found, so the loop keeps running every 60000
            // ms until the service is destroyed.
            mHandler.postDelayed(runnableService, 60000);
        }
    };


    /**
     * Starts both inquiries at once; each callback handles its own list, so either check may run
     * first, or alone if the other call fails.
     */
    private void syncMarketStatus(String username){
        SocioCommerceAPIServices socioCommerceAPI = APIUtilities.getSocioCommerceAPI();
        socioCommerceAPI.getInquiryPembeli(username).enqueue(new Callback<List<StatusMarketResponse>>() {
            @Override
            public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {
                // A null body, as with an HTTP error reply, is dropped and the cache stays as it
                // was until the next poll.
                if (response.body()!=null){
                    List<StatusMarketResponse> statusList = response.body();
                    checkStatusPembeli(statusList,username);
                }
            }

            @Override
            public void onFailure(Call<List<StatusMarketResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });

        socioCommerceAPI.getInquiryPenjual(username).enqueue(new Callback<List<StatusMarketResponse>>() {
            @Override
            public void onResponse(Call<List<StatusMarketResponse>> call, Response<List<StatusMarketResponse>> response) {
                if (response.body()!=null){
                    List<StatusMarketResponse> statusList = response.body();
                    checkStatusPenjual(statusList,username);
                }
            }

            @Override
            public void onFailure(Call<List<StatusMarketResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Notifies on new entries and on the status moves 4→5, 4→9, 5→6, 6→7 and 7→8, passing page
     * index 0, 1, 5, 2, 3 or 4 to the screen that opens.
     */
    private void checkStatusPembeli(List<StatusMarketResponse> statusList, String username){
        Context context = getApplicationContext();


        // A new Room instance is built on each call and closed at the end of the thread. Queries
        // run on a separate thread because Room rejects main-thread access by default.
        NasaDB roomDB = Room.databaseBuilder(getApplicationContext(), NasaDB.class, "LITEBIG_DB")
                .fallbackToDestructiveMigration()
                .build();

        new Thread(() -> {
            // This snapshot is taken before any write below, so the transition loop compares
            // against the statuses stored by the previous poll.
            List<StatusMarketResponse> transaksi_pembelian_cache = roomDB.StatusMarketResponseAccess().getAllTransaksiPembelian(username);
            if (statusList.size()==0){
                isTidakPernahBeli = true;
            }
            // More server rows than cached rows counts as new transactions. get(0) is safe here
            // because size > cache size ≥ 0 means the list is non-empty. Only element 0 is
            // inspected: with 3 cached and 5 returned, at most one new-entry notification is sent.
            if(statusList.size()> transaksi_pembelian_cache.size()) {
                roomDB.StatusMarketResponseAccess().insertMultipleTransaksiIgnore(statusList);
                if (!isFirstTimeLogin){
                    if (statusList.get(0).getStatus_transaksi().equals("4")){
                        SessionManager.saveBuyCondition(context,true);
                        // New-entry notifications all use the tag MarketStatus-Baru; the others
                        // are tagged with the transaction id.
                        createNotification(getResources().getString(R.string.just_litebig), "Pesanan " + statusList.get(0).getNama_produk() + " diteruskan ke penjual", "MarketStatus-Baru", "PEMBELI", 0);
                    } else if (statusList.get(0).getStatus_transaksi().equals("8")) {
                        SessionManager.saveBuyCondition(context,true);
                        createNotification(getResources().getString(R.string.just_litebig), "Pesanan " + statusList.get(0).getNama_produk() +" diterima", "MarketStatus-" + statusList.get(0).getId(), "PEMBELI", 4);
                    }
                }

            } else if (statusList.size()< transaksi_pembelian_cache.size()){
                // Fewer server rows, including an empty list against a non-empty cache, empties
                // the user's cache and refills it, so rows the server no longer returns do not
                // stay.
                roomDB.StatusMarketResponseAccess().deleteAllTransaksiPembelian(username);
                roomDB.StatusMarketResponseAccess().insertMultipleTransaksiIgnore(statusList);
            }

            for (StatusMarketResponse statusMarketResponse : statusList) {
                // Entries without an expiry time are skipped. getBatasWaktu may ask the server to
                // change a status but does not alter this list or the cache.
                if (statusMarketResponse.getWaktu_expired()!=null) getBatasWaktu(statusMarketResponse);
            }


            // Matches each server entry with its cached copy by id (n×m comparisons). Only the
            // listed one-step moves notify, so a jump such as 4→6 between two polls is stored
            // without a notification.
            for (int i = 0; i < statusList.size(); i++) {
                for (int j = 0; j < transaksi_pembelian_cache.size(); j++) {


                    if (statusList.get(i).getId().equals(transaksi_pembelian_cache.get(j).getId())){

                        if (transaksi_pembelian_cache.get(j).getStatus_transaksi().equals("4") && statusList.get(i).getStatus_transaksi().equals("5")){
                            SessionManager.saveBuyCondition(context,true);
                            createNotification(getResources().getString(R.string.just_litebig),"Pesanan " + statusList.get(i).getNama_produk() + " diproses", "MarketStatus-" + statusList.get(i).getId(), "PEMBELI", 1);
                            //je diproses
                        }
                        if (transaksi_pembelian_cache.get(j).getStatus_transaksi().equals("4") && statusList.get(i).getStatus_transaksi().equals("9")){
                            SessionManager.saveBuyCondition(context,true);
                            createNotification(getResources().getString(R.string.just_litebig),"Pesanan " + statusList.get(i).getNama_produk() + " dibatalkan", "MarketStatus-" + statusList.get(i).getId(), "PEMBELI", 5);
                            //langsung dibatalkan
                        }

                        if (transaksi_pembelian_cache.get(j).getStatus_transaksi().equals("5") && statusList.get(i).getStatus_transaksi().equals("6")){
                            //dikirim
                            SessionManager.saveBuyCondition(context,true);
                            createNotification(getResources().getString(R.string.just_litebig),"Pesanan " + statusList.get(i).getNama_produk() + " dikirim","MarketStatus-" + statusList.get(i).getId(), "PEMBELI", 2);
                        }

                        if (transaksi_pembelian_cache.get(j).getStatus_transaksi().equals("6") && statusList.get(i).getStatus_transaksi().equals("7")){
                            SessionManager.saveBuyCondition(context,true);
                            createNotification(getResources().getString(R.string.just_litebig),"Pesanan " + statusList.get(i).getNama_produk() + " tiba","MarketStatus-" + statusList.get(i).getId(), "PEMBELI", 3);
                            //sampai
                        }

                        if (transaksi_pembelian_cache.get(j).getStatus_transaksi().equals("7") && statusList.get(i).getStatus_transaksi().equals("8")){
                            SessionManager.saveBuyCondition(context,true);
                            createNotification(getResources().getString(R.string.just_litebig),"Pesanan " + statusList.get(i).getNama_produk() + " diterima", "MarketStatus-" + statusList.get(i).getId(), "PEMBELI", 4);
                            //diterima
                        }

                    }
                }
            }
            // The replace-insert stores the statuses just compared, so the same transition is not
            // announced again on the next poll.
            roomDB.StatusMarketResponseAccess().insertMultipleTransaksiReplace(statusList);
            roomDB.close();
        }).start();
    }

    /**
     * Same comparison as checkStatusPembeli for the penjual list, with seller-side texts and
     * saveSellCondition.
     */
    private void checkStatusPenjual(List<StatusMarketResponse> statusList, String username){
        Context context = getApplicationContext();

        NasaDB roomDB = Room.databaseBuilder(getApplicationContext(), NasaDB.class, "LITEBIG_DB")
                .fallbackToDestructiveMigration()
                .build();

        new Thread(() -> {


            List<StatusMarketResponse> transaksi_penjualan_cache = roomDB.StatusMarketResponseAccess().getAllTransaksiPenjualan(username);
            if (statusList.size() > transaksi_penjualan_cache.size()) {
                roomDB.StatusMarketResponseAccess().insertMultipleTransaksiIgnore(statusList);
                if (!isFirstTimeLogin){
                    if (statusList.get(0).getStatus_transaksi().equals("4")){
                        SessionManager.saveSellCondition(context,true);
                        createNotification(getResources().getString(R.string.just_litebig), "Ada pesanan baru", "MarketStatus-Baru", "PENJUAL", 0);
                    } else if (statusList.get(0).getStatus_transaksi().equals("8")) {
                        SessionManager.saveSellCondition(context,true);
                        createNotification(getResources().getString(R.string.just_litebig), "Pesanan " + statusList.get(0).getNama_produk() +" diterima oleh Pembeli" , "MarketStatus-" + statusList.get(0).getId(), "PENJUAL", 4);
                    }
                    isFirstTimeLogin = false;
                }
            } else if (statusList.size() < transaksi_penjualan_cache.size()){
                roomDB.StatusMarketResponseAccess().deleteAllTransaksiPenjualan(username);
                roomDB.StatusMarketResponseAccess().insertMultipleTransaksiIgnore(statusList);
            }

            // isTidakPernahBeli is written on checkStatusPembeli's thread, so its value here
            // depends on whether that thread has already run in this poll or an earlier one.
            if (statusList.size()==0 || isTidakPernahBeli){
                isFirstTimeLogin = false;
            }


            for (StatusMarketResponse statusMarketResponse : statusList) {
                if (statusMarketResponse.getWaktu_expired()!=null) getBatasWaktu(statusMarketResponse);
            }

            for (int i = 0; i < statusList.size(); i++) {
                for (int j = 0; j < transaksi_penjualan_cache.size(); j++) {

                    if (statusList.get(i).getId().equals(transaksi_penjualan_cache.get(j).getId())){

                        if (transaksi_penjualan_cache.get(j).getStatus_transaksi().equals("4") && statusList.get(i).getStatus_transaksi().equals("5")){
                            SessionManager.saveSellCondition(context,true);
                            createNotification(getResources().getString(R.string.just_litebig),"Pesanan " + statusList.get(i).getNama_produk() + " sedang diproses", "MarketStatus-" + statusList.get(i).getId(), "PENJUAL", 1);
                            //je diproses
                        }

                        if (transaksi_penjualan_cache.get(j).getStatus_transaksi().equals("4") && statusList.get(i).getStatus_transaksi().equals("9")){
                            createNotification(getResources().getString(R.string.just_litebig),"Pesanan " + statusList.get(i).getNama_produk() + " dibatalkan", "MarketStatus-" + statusList.get(i).getId(), "PENJUAL", 5);
                            //langsung dibatalkan
                        }

                        if (transaksi_penjualan_cache.get(j).getStatus_transaksi().equals("5") && statusList.get(i).getStatus_transaksi().equals("6")){
                            //dikirim
                            SessionManager.saveSellCondition(context,true);
                            createNotification(getResources().getString(R.string.just_litebig),"Pesanan " + statusList.get(i).getNama_produk() + " sedang dikirim", "MarketStatus-" + statusList.get(i).getId(), "PENJUAL", 2);
                        }

                        if (transaksi_penjualan_cache.get(j).getStatus_transaksi().equals("6") && statusList.get(i).getStatus_transaksi().equals("7")){
                            SessionManager.saveSellCondition(context,true);
                            createNotification(getResources().getString(R.string.just_litebig),"Pesanan " + statusList.get(i).getNama_produk() + " telah tiba di Pembeli", "MarketStatus-" + statusList.get(i).getId(), "PENJUAL", 3);
                            //sampai
                        }

                        if (transaksi_penjualan_cache.get(j).getStatus_transaksi().equals("7") && statusList.get(i).getStatus_transaksi().equals("8")){
                            SessionManager.saveSellCondition(context,true);
                            createNotification(getResources().getString(R.string.just_litebig),"Pesanan " + statusList.get(i).getNama_produk() + " diterima oleh Pembeli", "MarketStatus-" + statusList.get(i).getId(), "PENJUAL", 4);
                            //diterima
                        }

                    }
                }
            }
            roomDB.StatusMarketResponseAccess().insertMultipleTransaksiReplace(statusList);
            roomDB.close();
        }).start();
    }

    /**
     * Builds a high-priority, auto-cancelling notification whose tap opens the status screen on
     * page i; tag plus a fresh getID id means each call posts a separate notification.
     */
    private void createNotification(String title, String message, String Tag, String mode, int i) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "NasaStore" + "-" + "123");
        mBuilder.setSmallIcon(R.drawable.ic_lb_notifikasi);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(createMarketStatusPendingIntent(mode,i));
        mBuilder.setWhen(0);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        Notification customNotification = mBuilder.build();
        customNotification.flags |=  Notification.FLAG_AUTO_CANCEL;

        // From Android O a channel is required: the fixed id NasaStore-123 is looked up and
        // created with high importance if absent. Creating an existing channel again does not
        // reset the importance the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            NotificationChannel mChannel = notificationManager.getNotificationChannel("NasaStore" + "-" + "123");
            if (mChannel == null) {
                mChannel = new NotificationChannel("NasaStore" + "-" + "123", globalChannelName, NotificationManager.IMPORTANCE_HIGH);
            }
            notificationManager.createNotificationChannel(mChannel);
            // Two ids are used per notification, first the PendingIntent request code and then
            // this one; the first call gets 1000 and 1001.
            notificationManager.notify(Tag, getID(), mBuilder.build());
        } else {
            NotificationManagerCompat.from(MarketStatusService.this).notify(
                    Tag,
                    getID(),
                    mBuilder.build()
            );
        }
    }

    /**
     * Parses the expiry in the device's default time zone and, if it is past, asks the server to
     * change status 4 to 9 or 7 to 8. Example: expiry 10:00:00 and now 10:05:00 give newtime =
     * −300000 ms, so a status-4 entry is sent as 9.
     */
    private void getBatasWaktu(StatusMarketResponse statusMarketResponse){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date calendarTime = Calendar.getInstance().getTime();
            Date convertedWaktuExpired = dateFormat.parse(statusMarketResponse.getWaktu_expired());
            long newtime = convertedWaktuExpired.getTime() - calendarTime.getTime();

            if (newtime<0 && statusMarketResponse.getStatus_transaksi().equals("4")) {
                updateStatusTransaksi(statusMarketResponse.getId(), "9");
            }

            if (newtime<0 && statusMarketResponse.getStatus_transaksi().equals("7")){
                updateStatusTransaksi(statusMarketResponse.getId(), "8");
            }
        } catch (ParseException e) {
            // A malformed expiry string is logged and that entry is left unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Sends the new status through setStatusInquiry. The local cache is not changed here; it gets
     * the new status when a later poll's replace-insert stores it.
     */
    private void updateStatusTransaksi(String id_transaksi, String statusUpdate){

        SocioCommerceAPIServices socioCommerceAPI = APIUtilities.getSocioCommerceAPI();
        socioCommerceAPI.setStatusInquiry(id_transaksi,statusUpdate,null)
                .enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        if(response.body()!=null){
                            if (response.body().getStatus().equals("sukses")) {

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        t.printStackTrace();

                    }
                });

    }


    /**
     * Opens MarketPlaceStatusBaruActivity with the page index, the role string under both mode and
     * session, and a notification flag. A fresh request code from getID keeps each PendingIntent
     * separate, so FLAG_UPDATE_CURRENT never overwrites another notification's extras.
     */
    private PendingIntent createMarketStatusPendingIntent(String session , int i) {
        Log.d("MarketNotif","memanggil create notif toko");
        Intent resultIntent = new Intent(this, MarketPlaceStatusBaruActivity.class);
        Log.d("HalamanDibuka","Page Dikirim " + i);
        resultIntent.putExtra("page",i);
        resultIntent.putExtra("mode",session);
        resultIntent.putExtra("session",session);
        resultIntent.putExtra("notification",true);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        return PendingIntent.getActivity(this, getID(), resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
