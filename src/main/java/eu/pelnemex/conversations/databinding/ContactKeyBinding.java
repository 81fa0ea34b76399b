/*
 * Binds a layout that exposes no child views; the constructor passes its three arguments straight
 * to the base class.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ContactKeyBinding extends ViewDataBinding {
    protected ContactKeyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
