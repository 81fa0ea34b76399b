/*
 * Lists messages in search_result_item rows with sender, body and send time. When the flag is set,
 * the sender line is prefixed with the conversation's name, so results from several conversations
 * can be told apart.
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
import eu.pelnemex.conversations.databinding.SearchResultItemBinding;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.utils.UIHelper;

/** Messages with their sender and time; a search hit also names its conversation. */
public class MessageAdapter extends ArrayAdapter<Message> {
    /**
     * Set once per adapter; true prefixes each sender with the name of its conversation.
     */
    private final boolean showConversation;

    public MessageAdapter(Context context, List<Message> messages, boolean showConversation) {
        super(context, 0, messages);
        this.showConversation = showConversation;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when there is no view to reuse; a reused view supplies its own binding.
        SearchResultItemBinding binding = view == null
                ? DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.search_result_item, parent, false)
                : DataBindingUtil.getBinding(view);
        Message message = getItem(position);
        String sender = UIHelper.getMessageDisplayName(message);
        // Example: a conversation named Room and a sender nick read "Room · nick"; without the
        // flag the line reads just "nick".
        binding.messageSender.setText(showConversation ? message.getConversation().getName() + " · " + sender : sender);
        binding.messageBody.setText(message.getBody());
        // Shows the time the message was sent, formatted the same way as the conversation list's
        // times.
        binding.messageTime.setText(UIHelper.readableTimeDifferenceFull(getContext(), message.getTimeSent()));
        return binding.getRoot();
    }
}
