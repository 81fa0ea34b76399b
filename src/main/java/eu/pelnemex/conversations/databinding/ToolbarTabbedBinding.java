/*
 * Holds references to a toolbar and its tab strip, passed once to the constructor by a subclass
 * that has found them in the inflated layout.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class ToolbarTabbedBinding extends ViewDataBinding {
    public final TabLayout tabs;
    public final Toolbar toolbarTabbed;

    protected ToolbarTabbedBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TabLayout tabs
            , Toolbar toolbarTabbed
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabs = tabs;
        this.toolbarTabbed = toolbarTabbed;
    }
}
