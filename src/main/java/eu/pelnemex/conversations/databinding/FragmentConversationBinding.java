/*
 * Holds typed, final references to the views of a conversation layout: the message list, the
 * attach and send buttons, the text input and an error label. A subclass finds these views and
 * passes them in once through the constructor. After that, callers use these fields instead of
 * looking views up by id.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public abstract class FragmentConversationBinding extends ViewDataBinding {
    public final Button attachButton;
    public final ListView messagesView;
    public final TextView mucError;
    public final Button textSendButton;
    public final EditText textinput;

    protected FragmentConversationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button attachButton
            , ListView messagesView
            , TextView mucError
            , Button textSendButton
            , EditText textinput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachButton = attachButton;
        this.messagesView = messagesView;
        this.mucError = mucError;
        this.textSendButton = textSendButton;
        this.textinput = textinput;
    }
}
