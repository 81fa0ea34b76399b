/*
 * Shows each ListItem of the backing list in a contact row with its display name, its bare address
 * in escaped form and a picture that AvatarWorkerTask loads in the background.
 */
package eu.pelnemex.conversations.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ContactBinding;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.ui.util.AvatarWorkerTask;

/** Roster contacts (and other list items) with their picture, name and address. */
public class ListItemAdapter extends ArrayAdapter<ListItem> {

    public ListItemAdapter(Context context, List<ListItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view is inflated afresh; a recycled one gives back the binding it was inflated
        // with.
        ContactBinding binding = view == null
                ? DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.contact, parent, false)
                : DataBindingUtil.getBinding(view);
        ListItem item = getItem(position);
        binding.contactDisplayName.setText(item.getDisplayName());
        // Any resource is dropped, so the row never shows one.
        binding.contactJid.setText(item.getJid().asBareJid().toEscapedString());
        // Starts an asynchronous load sized by R.dimen.avatar; nothing starts unless the context
        // is an XmppActivity with a non-null xmppConnectionService.
        AvatarWorkerTask.loadAvatar(item, binding.contactPhoto, R.dimen.avatar);
        return binding.getRoot();
    }
}
