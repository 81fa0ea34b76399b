/*
 * Abstract binding exposing four views of one layout, found by id: a Toolbar, an EditText search
 * field, a Button and a ListView. The constructor only stores the references the subclass passes
 * in; this type binds no values into them.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

public abstract class ActivityStartConversationBinding extends ViewDataBinding {
    public final ListView contactList;
    public final Button enterJidButton;
    public final EditText searchField;
    public final Toolbar toolbar;

    protected ActivityStartConversationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ListView contactList
            , Button enterJidButton
            , EditText searchField
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contactList = contactList;
        this.enterJidButton = enterJidButton;
        this.searchField = searchField;
        this.toolbar = toolbar;
    }
}
