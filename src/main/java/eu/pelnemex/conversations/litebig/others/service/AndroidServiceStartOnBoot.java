package eu.pelnemex.conversations.litebig.others.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AndroidServiceStartOnBoot extends Service {
    private String TAG = "LB";
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG," [AndroidServiceStartOnBoot] onCreate ");
        // Runs only when this service is created, so repeated starts of this service do not
        // restart ContactService.
        Intent intent = new Intent(AndroidServiceStartOnBoot.this, ContactService.class);
        startService(intent);
    }
}
