/*
 * Static helpers that format values for display. They give a colour that stays the same for a
 * name, a time as a relative span, a time of day or a full date, a label and colour for a presence
 * status, and the name of a message's author. Each helper reads only its arguments, plus the clock
 * for times.
 */
package eu.pelnemex.conversations.utils;

import android.content.Context;
import android.text.format.DateUtils;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.entities.Presence;

public class UIHelper {

    /**
     * Palette for getColorForName; its length is the modulus there, so adding colours remaps most
     * names.
     */
    private static final int[] COLORS = {
            0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF009688,
            0xFF4CAF50, 0xFF795548, 0xFFFF5722, 0xFF607D8B, 0xFF00838F, 0xFFAD1457
    };

    /** A colour that stays the same for the same name. */
    public static int getColorForName(String name) {
        // Null and empty names share one constant colour that is not in the palette.
        if (name == null || name.isEmpty()) {
            return 0xFF202020;
        }
        // The hash is masked to an unsigned 32-bit value so the remainder is never negative.
        // Example: a hash of -1 becomes 4294967295, and 4294967295 % 12 = 3, which picks
        // COLORS[3].
        return COLORS[(int) ((name.hashCode() & 0xffffffffL) % COLORS.length)];
    }

    /** The time of day within the last day, else the date and time. */
    public static String readableTimeDifferenceFull(Context context, long time) {
        // A time of 0 stands for no time and gives an empty string.
        if (time == 0) {
            return "";
        }
        long difference = System.currentTimeMillis() - time;
        // Under a minute gives a relative span in seconds; a time in the future makes the
        // difference negative and also lands here. Example: 30 s ago falls here, 2 h ago shows the
        // time of day, and 3 days ago shows the abbreviated date and time.
        if (difference < 60 * 1000) {
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString();
        } else if (difference < DateUtils.DAY_IN_MILLIS) {
            return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
        }
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
    }

    public static ListItem.Tag getTagForStatus(Context context, Presence.Status status) {
        // Maps a status to a localized label and a constant colour. XA and DND share a colour, and
        // any status without its own case gets the online label.
        switch (status) {
            case CHAT:
                return new ListItem.Tag(context.getString(R.string.core_presence_chat), 0xff259b24);
            case AWAY:
                return new ListItem.Tag(context.getString(R.string.core_presence_away), 0xffff9800);
            case XA:
                return new ListItem.Tag(context.getString(R.string.core_presence_xa), 0xfff44336);
            case DND:
                return new ListItem.Tag(context.getString(R.string.core_presence_dnd), 0xfff44336);
            case OFFLINE:
                return new ListItem.Tag(context.getString(R.string.core_presence_offline), 0xff757575);
            default:
                return new ListItem.Tag(context.getString(R.string.core_presence_online), 0xff259b24);
        }
    }

    /** Who wrote the message: the sender's nick in a group, the contact, or the account itself. */
    public static String getMessageDisplayName(final Message message) {
        final Conversation conversation = message.getConversation();
        // Received messages are named after their sender. In a room that is the counterpart's
        // resource, the nickname, or an empty string when there is none; otherwise it is the
        // contact's display name.
        if (message.getStatus() == Message.STATUS_RECEIVED) {
            if (conversation.getMode() == Conversation.MODE_MULTI) {
                return message.getCounterpart() != null && message.getCounterpart().getResource() != null
                        ? message.getCounterpart().getResource() : "";
            }
            return conversation.getContact().getDisplayName();
        }
        // Sent messages use the account's own nickname in a room. Otherwise they use the account's
        // display name, or the username when that name is null or empty.
        if (conversation.getMode() == Conversation.MODE_MULTI) {
            return conversation.getMucOptions().getSelf().getName();
        }
        String name = conversation.getAccount().getDisplayName();
        return name != null && !name.isEmpty() ? name : conversation.getAccount().getUsername();
    }
}
