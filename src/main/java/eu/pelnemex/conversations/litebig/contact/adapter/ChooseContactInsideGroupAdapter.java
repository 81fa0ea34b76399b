package eu.pelnemex.conversations.litebig.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.ListItem;

/**
 * Rows of roster contacts to add to a group. Those whose name is in displayname are in the group
 * already: their row is dimmed and can't be checked.
 */
public class ChooseContactInsideGroupAdapter extends ArrayAdapter<ListItem> {

    private final ArrayList<String> displayname;

    public ChooseContactInsideGroupAdapter(Context context, List<ListItem> objects, ArrayList<String> displayname) {
        super(context, 0, objects);
        this.displayname = displayname;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_choose_contact, parent, false);
        }
        ListItem item = getItem(position);
        boolean member = displayname != null && displayname.contains(item.getDisplayName());
        ChooseContactGroupAdapter.bind(view, item, member || parent instanceof ListView && ((ListView) parent).isItemChecked(position));
        view.setAlpha(member ? 0.5f : 1f);
        return view;
    }
}
