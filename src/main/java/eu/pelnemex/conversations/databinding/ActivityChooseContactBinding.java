/*
 * Abstract holder for a layout's ListView, EditText and support Toolbar. A subclass passes them in
 * the order list, search field, toolbar, which differs from their slot order in the
 * implementation.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

public abstract class ActivityChooseContactBinding extends ViewDataBinding {
    public final ListView contactList;
    public final EditText searchField;
    public final Toolbar toolbar;

    protected ActivityChooseContactBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ListView contactList
            , EditText searchField
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contactList = contactList;
        this.searchField = searchField;
        this.toolbar = toolbar;
    }
}
