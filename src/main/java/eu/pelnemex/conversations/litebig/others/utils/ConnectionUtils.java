/*
 * Reports whether the device has a usable connection by asking ConnectivityManager about two
 * network types.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils {

    /**
     * True when the mobile or the wifi network is connected (XmppActivity.cekConnection() asks here).
     */
    public static boolean cekConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing, the method reports no connection.
        if (cm == null) {
            return false;
        }
        // Only these two types are checked, so any other network type counts as not connected.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            NetworkInfo info = cm.getNetworkInfo(type);
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
