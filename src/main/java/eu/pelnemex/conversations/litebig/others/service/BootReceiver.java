package eu.pelnemex.conversations.litebig.others.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Once the phone has started, starts AndroidServiceStartOnBoot, which sets the phone-book
 * watch going.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            context.startService(new Intent(context, AndroidServiceStartOnBoot.class));
        }
    }
}
