package eu.pelnemex.conversations.ui.service;

import android.content.Context;

/**
 * Prepares emoji display. The platform's own emoji font draws them here, as no bundled emoji font
 * is shipped; init() only records that the app asked for it.
 */
public class EmojiService {
    private final Context context;
    private static boolean initialized;

    public EmojiService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init() {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
