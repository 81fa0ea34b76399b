package eu.pelnemex.conversations.litebig.others.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class ContactService extends Service {

    IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context context = getApplicationContext();
        Log.v("LB"," [ContactService] onStartCommand contactGranted: "+getApplicationContext()
                .getSharedPreferences("contactPref",MODE_PRIVATE).getBoolean("contactGranted",false));
            /**
             * initiate ContactsObserver to check if there is change to
             * user phone book storage
             */
            try {
                // Each start command registers another observer on the contacts URI. A
                // SecurityException here means contact access was refused, so the service stops
                // itself.
                new ContactsObserver(context);
                Log.v("LB"," [ContactService] onStartCommand ContactsObserver invoke success ");
            } catch (SecurityException se) {
                Log.v("LB"," [ContactService] onStartCommand securityException: "+se.getMessage());
                ContactService.this.stopSelf();
                Log.v("LB"," [ContactService]   stopping ContactService ");
            }
        // A sticky restart passes a null intent, which is harmless because the intent is never
        // read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {

    }

}
