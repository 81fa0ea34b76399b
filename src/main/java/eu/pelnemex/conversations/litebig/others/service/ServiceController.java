/*
 * Starts SplashScreenService only when ActivityManager does not list it as running, matching by
 * fully qualified class name; a running instance is left alone.
 */
package eu.pelnemex.conversations.litebig.others.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

public class ServiceController {

    public static void restartAllService(Context context){

        if (!isMyServiceRunning(SplashScreenService.class,context)) {
            context.startService(new Intent(context, SplashScreenService.class));
        }
    }

    private static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for all running service records; the loop returns at the first
        // match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
