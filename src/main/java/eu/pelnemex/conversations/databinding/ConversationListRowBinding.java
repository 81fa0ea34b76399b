/*
 * Exposes the conversationLastmsg, conversationLastupdate and conversationName text views of a
 * bound layout as final fields. Each is assigned once in the constructor from a view a concrete
 * subclass supplies.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class ConversationListRowBinding extends ViewDataBinding {
    public final TextView conversationLastmsg;
    public final TextView conversationLastupdate;
    public final TextView conversationName;

    /**
     * Arguments must be passed in this alphabetical order, since each one fills the field of the
     * same name.
     */
    protected ConversationListRowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView conversationLastmsg
            , TextView conversationLastupdate
            , TextView conversationName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conversationLastmsg = conversationLastmsg;
        this.conversationLastupdate = conversationLastupdate;
        this.conversationName = conversationName;
    }
}
