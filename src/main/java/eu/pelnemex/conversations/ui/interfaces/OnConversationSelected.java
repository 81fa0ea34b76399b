/*
 * Callback that receives the conversation that has been selected.
 */
package eu.pelnemex.conversations.ui.interfaces;

import eu.pelnemex.conversations.entities.Conversation;

public interface OnConversationSelected {
    void onConversationSelected(Conversation conversation);
}
