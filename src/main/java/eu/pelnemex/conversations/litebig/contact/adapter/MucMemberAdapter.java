/*
 * Shows group members from four index-aligned lists, one row per entry of names. The other three
 * lists are read at the same position, so each must be at least as long as names. getView reuses a
 * given row or inflates one, then sets name, affiliation text, avatar bitmap and a presence dot.
 * The public getters read the same lists by position for callers that act on a row.
 */
package eu.pelnemex.conversations.litebig.contact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import eu.pelnemex.conversations.R;

/**
 * The members of a group from four parallel lists: name, affiliation text, whether the member is
 * in the room now (a blue dot, else grey), and avatar. An item is the member's name.
 */
public class MucMemberAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> names;
    private final ArrayList<String> status;
    /**
     * Each entry is unboxed to choose the dot, so none may be null.
     */
    private final ArrayList<Boolean> active;
    private final ArrayList<Bitmap> avatar;

    public MucMemberAdapter(Context context, ArrayList<String> names, ArrayList<String> status, ArrayList<Boolean> active, ArrayList<Bitmap> avatar) {
        this.context = context;
        this.names = names;
        this.status = status;
        this.active = active;
        this.avatar = avatar;
    }

    @Override
    public int getCount() {
        // Only names sets the row count; a shorter companion list throws when its missing position
        // is read.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id changes whenever entries are inserted or removed ahead
        // of it.
        return position;
    }

    public String getDisplayName(int position) {
        return names.get(position);
    }

    public String getStatus(int position) {
        return status.get(position);
    }

    public Boolean isActive(int position) {
        return active.get(position);
    }

    public Bitmap getAvatar(int position) {
        return avatar.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_muc_member, parent, false);
        }
        ((TextView) view.findViewById(R.id.contact_display_name)).setText(names.get(position));
        ((TextView) view.findViewById(R.id.contact_jid)).setText(status.get(position));
        ((ImageView) view.findViewById(R.id.contact_photo)).setImageBitmap(avatar.get(position));
        ((ImageView) view.findViewById(R.id.status)).setImageResource(active.get(position) ? R.drawable.padat_biru_round : R.drawable.padat_grey_round);
        return view;
    }
}
