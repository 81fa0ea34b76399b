package eu.pelnemex.conversations.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ConversationListRowNewBinding;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.litebig.chat.ConversationsActivityNew;
import eu.pelnemex.conversations.litebig.chat.ConversationsOverviewFragmentNew;
import eu.pelnemex.conversations.ui.util.AvatarWorkerTask;
import eu.pelnemex.conversations.utils.UIHelper;

/**
 * The chat list: a row per conversation with its picture, name, last message, time, unread count
 * and whether it is pinned or muted. A long press selects rows into the host's selection; while
 * something is selected, a tap selects too instead of opening the conversation.
 */
public class ConversationAdapterNew extends RecyclerView.Adapter<ConversationAdapterNew.ConversationViewHolder> {
    private final ConversationsActivityNew activity;
    private final List<Conversation> conversations;
    private OnConversationClickListener listener;

    public interface OnConversationClickListener {
        void onConversationClick(View view, Conversation conversation);
    }

    public ConversationAdapterNew(ConversationsActivityNew activity, List<Conversation> conversations, ConversationsOverviewFragmentNew fragment) {
        this.activity = activity;
        this.conversations = conversations;
    }

    public void setConversationClickListener(OnConversationClickListener listener) {
        this.listener = listener;
    }

    /** The last message as the list shows it: its text, or what kind of file it is. */
    static String preview(Context context, Conversation conversation) {
        Message message = conversation.getLatestMessage();
        if (message == null) {
            return "";
        } else if (message.getType() == Message.TYPE_IMAGE) {
            return context.getString(R.string.ui_attach_image);
        } else if (message.getType() == Message.TYPE_FILE) {
            return context.getString(R.string.ui_attach_file);
        }
        return message.getBody();
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConversationListRowNewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.conversation_list_row_new, parent, false);
        return new ConversationViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        final Conversation conversation = conversations.get(position);
        ConversationListRowNewBinding binding = holder.binding;
        binding.conversationName.setText(conversation.getName());
        binding.conversationLastmsg.setText(preview(activity, conversation));
        binding.conversationLastupdate.setText(conversation.getLatestMessage() == null ? ""
                : UIHelper.readableTimeDifferenceFull(activity, conversation.getLastActivity()));
        int unread = 0;
        for (Message message : conversation.getMessages()) {
            if (!message.isRead()) {
                unread++;
            }
        }
        binding.unreadCount.setText(unread > 0 ? String.valueOf(unread) : "");
        List<String> flags = new ArrayList<>();
        if (activity.xmppConnectionService != null && activity.xmppConnectionService.getConvoDiPin().contains(conversation)) {
            flags.add(activity.getString(R.string.ui_pinned));
        }
        if (conversation.isMuted()) {
            flags.add(activity.getString(R.string.ui_muted));
        }
        binding.indicator.setText(TextUtils.join(" · ", flags));
        if (conversation.getMode() == Conversation.MODE_SINGLE) {
            AvatarWorkerTask.loadAvatar(conversation.getContact(), binding.conversationImage, R.dimen.avatar_on_conversation_overview);
        } else if (conversation.getBookmark() != null) {
            AvatarWorkerTask.loadAvatar(conversation.getBookmark(), binding.conversationImage, R.dimen.avatar_on_conversation_overview);
        }
        boolean selected = activity.getConvoDiLong().contains(conversation);
        binding.getRoot().setBackgroundColor(selected ? ContextCompat.getColor(activity, R.color.grey_200) : Color.TRANSPARENT);
        binding.getRoot().setOnClickListener(v -> {
            if (!activity.getConvoDiLong().isEmpty()) {
                toggleSelection(conversation);
            } else if (listener != null) {
                listener.onConversationClick(v, conversation);
            }
        });
        binding.getRoot().setOnLongClickListener(v -> {
            toggleSelection(conversation);
            return true;
        });
    }

    private void toggleSelection(Conversation conversation) {
        ArrayList<Conversation> selection = activity.getConvoDiLong();
        if (!selection.remove(conversation)) {
            selection.add(conversation);
        }
        activity.setDilongklik(!selection.isEmpty());
        activity.invalidateActionBarTitle();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    public void remove(Conversation conversation, int position) {
        conversations.remove(conversation);
        notifyItemRemoved(position);
    }

    public void insert(Conversation conversation, int position) {
        conversations.add(position, conversation);
        notifyItemInserted(position);
    }

    public static class ConversationViewHolder extends RecyclerView.ViewHolder {
        private final ConversationListRowNewBinding binding;

        ConversationViewHolder(ConversationListRowNewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
