/*
 * Exposes the views of a conversation list row, one ImageView and five TextViews, as public final
 * fields that callers fill in directly. The constructor hands the binding component, root view and
 * local field count to ViewDataBinding before storing the views. Because it is protected,
 * instances come only from a subclass that looks the views up.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ConversationListRowNewBinding extends ViewDataBinding {
    public final ImageView conversationImage;
    public final TextView conversationLastmsg;
    public final TextView conversationLastupdate;
    public final TextView conversationName;
    public final TextView indicator;
    public final TextView unreadCount;

    protected ConversationListRowNewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView conversationImage
            , TextView conversationLastmsg
            , TextView conversationLastupdate
            , TextView conversationName
            , TextView indicator
            , TextView unreadCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conversationImage = conversationImage;
        this.conversationLastmsg = conversationLastmsg;
        this.conversationLastupdate = conversationLastupdate;
        this.conversationName = conversationName;
        this.indicator = indicator;
        this.unreadCount = unreadCount;
    }
}
