/*
 * Exposes the lytLoading ProgressBar as a public final field, after passing the binding component,
 * root view and local field count to ViewDataBinding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;

public abstract class CustomLoadingBinding extends ViewDataBinding {
    public final ProgressBar lytLoading;

    protected CustomLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ProgressBar lytLoading
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lytLoading = lytLoading;
    }
}
