package eu.pelnemex.conversations.ui.service;

import android.content.Context;

/**
 * Prepares emoji display. No emoji font is bundled with the app: the platform's own font draws
 * emoji, so there is nothing to load.
 */
public class EmojiService {

    public EmojiService(Context context) {
    }

    public void init() {
    }
}
