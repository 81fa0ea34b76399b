/*
 * Fills contact rows for pick lists. getView inflates a row or reuses the one it is given, then
 * hands the item and its checked state to the static bind. The other contact pickers call bind
 * too, so a row looks the same wherever it appears.
 */
package eu.pelnemex.conversations.litebig.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.ui.util.AvatarWorkerTask;

/**
 * Rows of roster contacts to pick: avatar, name, address, and a check box that follows the list's
 * checked state.
 */
public class ChooseContactGroupAdapter extends ArrayAdapter<ListItem> {

    public ChooseContactGroupAdapter(Context context, List<ListItem> objects) {
        // Resource id 0 never reaches the superclass, because getView is overridden and inflates
        // its own layout.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_choose_contact, parent, false);
        }
        // The check box follows the ListView's checked state for this position; under any other
        // kind of parent it is unchecked.
        bind(view, getItem(position), parent instanceof ListView && ((ListView) parent).isItemChecked(position));
        return view;
    }

    /**
     * Fills a row of list_item_choose_contact; the other pickers use it too.
     */
    public static void bind(View view, ListItem item, boolean checked) {
        ((TextView) view.findViewById(R.id.contact_display_name)).setText(item.getDisplayName());
        ((TextView) view.findViewById(R.id.contact_jid)).setText(item.getJid() == null ? "" : item.getJid().asBareJid().toEscapedString());
        ((CheckBox) view.findViewById(R.id.checkbox)).setChecked(checked);
        ImageView photo = (ImageView) view.findViewById(R.id.contact_photo);
        // Cleared before loading, so a recycled row doesn't keep the previous contact's photo.
        photo.setImageDrawable(null);
        AvatarWorkerTask.loadAvatar(item, photo, R.dimen.avatar);
    }
}
