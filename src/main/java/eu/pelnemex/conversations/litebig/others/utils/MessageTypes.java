package eu.pelnemex.conversations.litebig.others.utils;

/**
 * The fields are not final, so any code can reassign them at run time. They are not compile-time
 * constants.
 */
public class MessageTypes {
    // when a chat message which is not associated with
    // quoting, editing and deletion is shared

    public static String NORMAL = "normal";

    // when quoting of a chat message and sending
    // with a new message is done

    public static String QUOTES = "quotes";

    // when the content of an already shared chat message is edited
    // and re-shared

    public static String EDITED = "edited";

    // when a message previously shared is deleted for all receiver
    // and sender

    public static String DELETED = "deleted";
}
