/*
 * Exposes the group chat name EditText as a public final field, after handing the binding
 * component, root view and local field count to ViewDataBinding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

public abstract class CreateConferenceDialogBinding extends ViewDataBinding {
    public final EditText groupChatName;

    protected CreateConferenceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText groupChatName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupChatName = groupChatName;
    }
}
