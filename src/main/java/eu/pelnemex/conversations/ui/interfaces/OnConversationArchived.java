/*
 * Callback that receives a conversation once it has been archived.
 */
package eu.pelnemex.conversations.ui.interfaces;

import eu.pelnemex.conversations.entities.Conversation;

public interface OnConversationArchived {
    void onConversationArchived(Conversation conversation);
}
