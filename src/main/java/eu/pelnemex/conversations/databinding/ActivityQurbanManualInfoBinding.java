/*
 * Exposes the toolbarParent view of one layout to callers and passes the binding component, root
 * and observed-field count on to ViewDataBinding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityQurbanManualInfoBinding extends ViewDataBinding {
    public final View toolbarParent;

    protected ActivityQurbanManualInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View toolbarParent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarParent = toolbarParent;
    }
}
