/*
 * Abstract binding base that exposes two mapped views, a FrameLayout and a Toolbar, as public
 * final fields; a subclass supplies them once through the constructor.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ActivityConversationsBinding extends ViewDataBinding {
    public final FrameLayout mainFragment;
    public final Toolbar toolbar;

    protected ActivityConversationsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout mainFragment
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainFragment = mainFragment;
        this.toolbar = toolbar;
    }
}
