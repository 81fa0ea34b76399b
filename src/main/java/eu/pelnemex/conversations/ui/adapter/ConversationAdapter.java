/*
 * Binds each Conversation of the backing list to a conversation_list_row: its name, the preview
 * text that ConversationAdapterNew.preview gives for it and the time of its last activity. A
 * recycled row keeps its data binding, which is reused.
 */
package eu.pelnemex.conversations.ui.adapter;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ConversationListRowBinding;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.ui.XmppActivity;
import eu.pelnemex.conversations.utils.UIHelper;

/** Conversations in a ListView: name, last message and its time. */
public class ConversationAdapter extends ArrayAdapter<Conversation> {
    /**
     * Used to inflate new rows and as the context for the preview and the time text.
     */
    private final XmppActivity activity;

    public ConversationAdapter(XmppActivity activity, List<Conversation> conversations) {
        super(activity, 0, conversations);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means there is nothing to reuse, so the row is inflated; otherwise the
        // binding made at inflation is fetched back from the view.
        ConversationListRowBinding binding = view == null
                ? DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.conversation_list_row, parent, false)
                : DataBindingUtil.getBinding(view);
        Conversation conversation = getItem(position);
        binding.conversationName.setText(conversation.getName());
        binding.conversationLastmsg.setText(ConversationAdapterNew.preview(activity, conversation));
        // Without a latest message the time stays blank, even when getLastActivity holds a value.
        binding.conversationLastupdate.setText(conversation.getLatestMessage() == null ? ""
                : UIHelper.readableTimeDifferenceFull(activity, conversation.getLastActivity()));
        return binding.getRoot();
    }
}
