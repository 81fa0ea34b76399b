/*
 * Builds the app's notifications for XmppConnectionService. updateNotification collects the unread
 * received messages of conversations that are not muted, then posts or cancels a single summary
 * under NOTIFICATION_ID. The news and foreground methods only return a Notification, and the
 * caller posts it. On Android O and later, each channel is created before a builder names it. The
 * message summary and the foreground notification both open the chat through openChat.
 */
package eu.pelnemex.conversations.services;

import eu.pelnemex.conversations.litebig.misc.UntukTab;
import eu.pelnemex.conversations.litebig.chat.ConversationsActivityNew;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;

/** The notifications: unread messages, news from the API, and the foreground service's own. */
public class NotificationService {
    /**
     * The two ids differ, so posting the message summary never replaces the foreground service's
     * notification.
     */
    public static final int NOTIFICATION_ID = 0x2496;
    public static final int FOREGROUND_NOTIFICATION_ID = 0x8899;
    private static final String MESSAGES_CHANNEL = "messages";
    private static final String FOREGROUND_CHANNEL = "foreground";

    private final XmppConnectionService service;

    public NotificationService(XmppConnectionService service) {
        this.service = service;
    }

    private void createChannel(String id, CharSequence name, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when the system does not have it yet, so repeated calls
            // do not recreate it.
            if (manager.getNotificationChannel(id) == null) {
                manager.createNotificationChannel(new NotificationChannel(id, name, importance));
            }
        }
    }

    private PendingIntent openChat() {
        // NEW_TASK is needed because the activity is started from a service context. CLEAR_TOP
        // brings an existing chat activity to the front instead of stacking another one.
        Intent intent = new Intent(service, ConversationsActivityNew.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code 0 and the intent are identical on every call, so the system hands back
        // the same PendingIntent, and FLAG_UPDATE_CURRENT refreshes it.
        return PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Shows the unread messages of the conversations that are not muted, or removes the notification (also when the settings turn notifications off). */
    public void updateNotification() {
        // When the setting was never stored, the default of true leaves notifications on.
        if (!service.getPreferences().getBoolean("show_notification", true)) {
            NotificationManagerCompat.from(service).cancel(NOTIFICATION_ID);
            return;
        }
        List<Message> unread = new ArrayList<>();
        Conversation last = null;
        for (Conversation conversation : service.getConversations()) {
            if (conversation.isMuted()) {
                continue;
            }
            for (Message message : conversation.getMessages()) {
                // Only received messages count, so unread outgoing messages never appear in the
                // summary.
                if (!message.isRead() && message.getStatus() == Message.STATUS_RECEIVED) {
                    unread.add(message);
                    // Holds the conversation of the last unread message found. It is read only
                    // when exactly one message is unread, and it is then that message's
                    // conversation.
                    last = conversation;
                }
            }
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(service);
        if (unread.isEmpty()) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        createChannel(MESSAGES_CHANNEL, service.getString(R.string.core_channel_messages), NotificationManager.IMPORTANCE_HIGH);
        // The message added last, following the order in which conversations and then their
        // messages were walked.
        Message newest = unread.get(unread.size() - 1);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, MESSAGES_CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(unread.size() == 1 ? last.getName() : service.getResources().getQuantityString(R.plurals.core_new_messages, unread.size(), unread.size()))
                .setContentText(newest.getBody())
                .setNumber(unread.size())
                .setAutoCancel(true)
                .setContentIntent(openChat());
        // The same id is used each time, so the new summary replaces the previous one instead of
        // adding another.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public Notification createNewsNotificationOreo(String title, String link, String channelId) {
        // The channel id comes from the caller and is created on demand with default importance.
        createChannel(channelId, service.getString(R.string.core_channel_news), NotificationManager.IMPORTANCE_DEFAULT);
        return createNewsNotification(title, link, channelId);
    }

    /** A news item; tapping it opens the news page in UntukTab. */
    public Notification createNewsNotification(String title, String link, String channelId) {
        Intent intent = new Intent(service, UntukTab.class)
                .putExtra("mbel", "ya")
                .putExtra("urlwv", link)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code 1 keeps this PendingIntent apart from the one openChat builds with 0.
        PendingIntent pending = PendingIntent.getActivity(service, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(service, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(link)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build();
    }

    public Notification createForegroundNotification() {
        createChannel(FOREGROUND_CHANNEL, service.getString(R.string.core_channel_foreground), NotificationManager.IMPORTANCE_MIN);
        // Counts the accounts that are online and connected when the notification is built; the
        // number does not change until it is built again.
        int online = 0;
        for (Account account : service.getAccounts()) {
            if (account.isOnlineAndConnected()) {
                online++;
            }
        }
        // Shown in a channel of minimum importance. setOngoing means the user cannot swipe it away
        // while the service runs.
        return new NotificationCompat.Builder(service, FOREGROUND_CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(service.getString(R.string.core_connected_accounts, online))
                .setOngoing(true)
                .setContentIntent(openChat())
                .build();
    }
}
