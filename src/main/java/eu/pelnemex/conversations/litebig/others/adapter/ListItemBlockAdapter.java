/*
 * ArrayAdapter that shows each ListItem in the contactblock layout, with its display name passed
 * through EmojiWrapper and its avatar drawn by AvatarWorkerTask. Rows are inflated through data
 * binding. ViewHolder.get stores the holder as the root view's tag, which is how a recycled view
 * finds its holder again. A separate click handler forwards a clicked tag's text to an optional
 * OnTagClickedListener.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ContactblockBinding;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.ui.XmppActivity;
import eu.pelnemex.conversations.ui.util.AvatarWorkerTask;
import eu.pelnemex.conversations.ui.util.StyledAttributes;
import eu.pelnemex.conversations.utils.EmojiWrapper;

import java.util.List;

public class ListItemBlockAdapter extends ArrayAdapter<ListItem> {
    private boolean showDynamicTags = false;
    protected XmppActivity activity;
    private OnTagClickedListener mOnTagClickedListener = null;

    public ListItemBlockAdapter(XmppActivity activity, List<ListItem> contacts) {
        // Passes resource 0 because getView below inflates rows itself instead of using
        // ArrayAdapter's default text row.
        super(activity, 0, contacts);
        this.activity = activity;
    }

    public View getView(int position, View view, ViewGroup parent) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        final ListItem contact = getItem(position);
        final ViewHolder viewHolder;

        if (view == null) {
            ContactblockBinding binding = DataBindingUtil.inflate(inflater, R.layout.contactblock, parent, false);
            viewHolder = ViewHolder.get(binding);
            view = binding.getRoot();
        } else {
            // This cast depends on every row having been created by this adapter, whose
            // ViewHolder.get sets the tag.
            viewHolder = (ViewHolder) view.getTag();
        }

        // The background is reset from the theme attribute on every bind, so a recycled row never
        // keeps an earlier background.
        view.setBackground(StyledAttributes.getDrawable(view.getContext(), R.attr.list_item_background));
        viewHolder.name.setText(EmojiWrapper.transform(contact.getDisplayName()));
        AvatarWorkerTask.loadAvatar(contact, viewHolder.avatar, R.dimen.avatar);

        return view;
    }

    public interface OnTagClickedListener {
        void onTagClicked(String tag);
    }

    /**
     * Ignores clicks on views that are not TextViews, and does nothing while no listener is set.
     * Otherwise it passes the clicked text as the tag.
     */
    private View.OnClickListener onTagTvClick = view -> {
        if (view instanceof TextView) {
            if (mOnTagClickedListener != null) {
                String tag = ((TextView) view).getText().toString();
                mOnTagClickedListener.onTagClicked(tag);
            }
        }
    };

    private static class ViewHolder {

        private TextView name;
        private ImageView avatar;

        /**
         * Creating the holder and setting it as the root's tag happen together, so every inflated
         * row is tagged.
         */
        public static ViewHolder get(ContactblockBinding binding) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.name = binding.contactDisplayName;
            viewHolder.avatar = binding.contactPhoto;
            binding.getRoot().setTag(viewHolder);
            return viewHolder;
        }
    }
}
