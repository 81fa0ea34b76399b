/*
 * Declares typed view references for one layout. A subclass passes the ListView and the toolbar
 * container to the constructor, which stores them in public final fields that cannot change
 * afterwards.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;

public abstract class ActivityKulbigListBinding extends ViewDataBinding {
    public final ListView listKulbig;
    public final View toolbarParent;
    protected ActivityKulbigListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListView listKulbig
        , View toolbarParent
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listKulbig = listKulbig;
        this.toolbarParent = toolbarParent;
    }
}
