/*
 * Exposes the btnMuatUlang Button and the lytParent LinearLayout as public final fields. The
 * protected constructor sets them once, after the binding component, root view and local field
 * count go to ViewDataBinding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class CustomNoConnectionBinding extends ViewDataBinding {
    public final Button btnMuatUlang;
    public final LinearLayout lytParent;

    protected CustomNoConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnMuatUlang
            , LinearLayout lytParent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMuatUlang = btnMuatUlang;
        this.lytParent = lytParent;
    }
}
