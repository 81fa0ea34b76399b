/*
 * Holds references to the sender, body and time labels of a search result row. They are set once
 * through the constructor by a subclass that has already located them.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class SearchResultItemBinding extends ViewDataBinding {
    public final TextView messageBody;
    public final TextView messageSender;
    public final TextView messageTime;

    protected SearchResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView messageBody
            , TextView messageSender
            , TextView messageTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageBody = messageBody;
        this.messageSender = messageSender;
        this.messageTime = messageTime;
    }
}
