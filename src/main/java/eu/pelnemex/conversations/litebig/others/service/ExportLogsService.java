/*
 * The export runs once per start, on a background thread. onStartCommand claims a static flag. The
 * thread then walks every stored account and that account's available and archived conversations
 * through DatabaseBackend, and writes one file for each conversation that has at least one
 * message. Finally it clears the flag and stops the service. sender picks the name printed in
 * front of each line.
 */
package eu.pelnemex.conversations.litebig.others.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.persistance.DatabaseBackend;

/**
 * Exports the chat history to the phone's storage: one text file a conversation, under
 * liteBIG/Logs/<account>/<partner>.txt, a line a text message. Stops itself when done.
 */
public class ExportLogsService extends Service {

    /**
     * The flag is static, so it is shared by every instance of the service. A start that arrives
     * while an export is still running is dropped, not queued.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (running.compareAndSet(false, true)) {
            // onStartCommand runs on the main thread, so the database reads and file writes are
            // moved onto a new thread.
            new Thread(() -> {
                try {
                    export();
                } catch (IOException e) {
                    Log.d("LB", "[ExportLogsService] export failed: " + e);
                } finally {
                    // The finally block runs on success, on an IOException and on an unchecked
                    // exception alike. This lets a later start run a new export.
                    running.set(false);
                    stopSelf();
                }
            }).start();
        }
        // If the system kills the service, it does not restart it, so an export that was cut off
        // is not resumed.
        return START_NOT_STICKY;
    }

    private void export() throws IOException {
        final DatabaseBackend database = DatabaseBackend.getInstance(this);
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        final File logs = new File(Environment.getExternalStorageDirectory(), "liteBIG/Logs");
        for (Account account : database.getAccounts()) {
            // Each account gets its own folder, named by its escaped bare JID. The folder is only
            // created at the mkdirs call, so an account with no messages leaves no folder behind.
            final File folder = new File(logs, account.getJid().asBareJid().toEscapedString());
            for (int status : new int[]{Conversation.STATUS_AVAILABLE, Conversation.STATUS_ARCHIVED}) {
                for (Conversation conversation : database.getConversations(account, status)) {
                    // The && binds tighter than ||. A conversation is skipped when it has no
                    // messages, or when its folder neither exists nor can be created.
                    if (conversation.countMessages() == 0 || !folder.isDirectory() && !folder.mkdirs()) {
                        continue;
                    }
                    // FileWriter opens the file without append, so a second export overwrites the
                    // file from the first one. try-with-resources closes the file even if a write
                    // throws.
                    try (PrintWriter writer = new PrintWriter(new FileWriter(new File(folder, conversation.getJid().asBareJid().toEscapedString() + ".txt")))) {
                        for (Message message : conversation.getMessages()) {
                            // Only text and private messages are written. Every other message type
                            // is left out of the file.
                            if (message.getType() == Message.TYPE_TEXT || message.getType() == Message.TYPE_PRIVATE) {
                                // Each line reads "[yyyy-MM-dd HH:mm:ss] name: body". The time is
                                // in the device's default time zone, and Locale.US keeps the
                                // digits Western.
                                writer.println("[" + format.format(new Date(message.getTimeSent())) + "] " + sender(account, message) + ": " + message.getBody());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every message whose status is not received is credited to the account's own username.
     */
    private static String sender(Account account, Message message) {
        if (message.getStatus() != Message.STATUS_RECEIVED) {
            return account.getUsername();
        }
        // A received message with no counterpart is credited to the local part of the
        // conversation's JID.
        if (message.getCounterpart() == null) {
            return message.getConversation().getJid().getLocal();
        }
        // In a group chat the resource holds the member's nick, so it is used when present.
        // Otherwise the counterpart's local part is used.
        return message.getConversation().getMode() == Conversation.MODE_MULTI && message.getCounterpart().getResource() != null
                ? message.getCounterpart().getResource() : message.getCounterpart().getLocal();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
