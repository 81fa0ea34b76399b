package eu.pelnemex.conversations.litebig.contact.model;

import java.util.List;

/**
 * Gson fills this list from the JSON key message by field name; it stays null when that key is
 * absent.
 */
public class ServletSyncModel {

    private List<SyncContactModel> message;


    /**
     * No args constructor for use in serialization
     * 
     */
    public ServletSyncModel() {
    }

    /**
     * 
     * @return
     *     The message
     */
    public List<SyncContactModel> getMessage() {
        return message;
    }

}
