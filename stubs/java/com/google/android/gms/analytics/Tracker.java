/*
 * Stand-in for the analytics service's Tracker (play-services-analytics-impl is not served): it only
 * writes each hit to the log; nothing leaves the machine.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> fields = new HashMap<>(hit);
        fields.put("screen", screenName);
        Log.i("Tracker", fields.toString());
    }
}
