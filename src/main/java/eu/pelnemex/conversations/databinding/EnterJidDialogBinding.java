/*
 * Exposes the account Spinner and the jid EditText as public final fields. The protected
 * constructor stores them after it passes the binding component, root view and local field count
 * to ViewDataBinding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

public abstract class EnterJidDialogBinding extends ViewDataBinding {
    public final Spinner account;
    public final EditText jid;

    protected EnterJidDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Spinner account
            , EditText jid
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.account = account;
        this.jid = jid;
    }
}
