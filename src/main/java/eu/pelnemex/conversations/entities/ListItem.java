/*
 * Common contract for entries shown in lists, implemented by Contact and Bookmark: display name,
 * JID, tags, a search test, an avatar colour and a natural ordering; Tag pairs a label with a
 * colour.
 */
package eu.pelnemex.conversations.entities;

import android.content.Context;

import java.util.List;

import rocks.xmpp.addr.Jid;

public interface ListItem extends Comparable<ListItem> {
    String getDisplayName();

    Jid getJid();

    List<Tag> getTags(Context context);

    boolean match(Context context, final String needle);

    int getAvatarBackgroundColor();

    final class Tag {
        private final String name;
        private final int color;

        public Tag(final String name, final int color) {
            this.name = name;
            this.color = color;
        }

        public int getColor() {
            return this.color;
        }

        public String getName() {
            return this.name;
        }
    }
}
