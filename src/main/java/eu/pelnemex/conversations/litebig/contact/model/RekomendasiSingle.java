/*
 * Mutable holder for a name, a bitmap and a list of MucOptions users, marked as a ListItem so it
 * can sit in ListItem collections. Only its own getters and setters carry data; every ListItem
 * method returns a fixed default.
 */
package eu.pelnemex.conversations.litebig.contact.model;

import android.content.Context;
import android.graphics.Bitmap;

import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.entities.MucOptions;

import java.util.List;

import rocks.xmpp.addr.Jid;

public class RekomendasiSingle implements ListItem {
    private String name;
    private Bitmap dp;
    private List<MucOptions.User> userList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getDp() {
        return dp;
    }

    public void setDp(Bitmap dp) {
        this.dp = dp;
    }

    public List<MucOptions.User> getUserList() {
        return userList;
    }

    public void setUserList(List<MucOptions.User> userList) {
        this.userList = userList;
    }

    /**
     * Always 0, so sorting leaves these items in their existing order relative to each other.
     */
    @Override
    public int compareTo(ListItem another) {
        return 0;
    }

    @Override
    public int getAvatarBackgroundColor() {
        return 0;
    }

    /**
     * Display name, jid and tags are all null here; callers of the ListItem interface must handle
     * that rather than use getName.
     */
    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public Jid getJid() {
        return null;
    }

    @Override
    public List<Tag> getTags(Context context) {
        return null;
    }

    /**
     * Always false, so a search filter built on match never selects this item.
     */
    @Override
    public boolean match(Context context, String needle) {
        return false;
    }
}
