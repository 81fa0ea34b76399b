package eu.pelnemex.conversations.utils;

/** Emojis are drawn by the platform's own font, so text passes through as it is. */
public class EmojiWrapper {
    public static CharSequence transform(CharSequence input) {
        return input;
    }
}
