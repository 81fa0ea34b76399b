package eu.pelnemex.conversations.application;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

public class LitebigApp extends Application {
    /**
     * NativeConnector's methods live in this library; it is loaded before any class that calls
     * them (APIUtilities, IPAddress) is touched.
     */
    static {
        System.loadLibrary("native-lib");
    }

    private Tracker mTracker;

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
