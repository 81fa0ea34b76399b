/*
 * Holds final references to six views of another layout, passed in by
 * ActivityTransfer2BindingImpl.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public abstract class ActivityTransfer2Binding extends ViewDataBinding {
    /**
     * relativeLayout2 is typed as LinearLayout despite its name, so only LinearLayout APIs apply
     * to it. textviewSaldo and textviewSaldoRp are both TextViews and must not be swapped by the
     * caller.
     */
    protected ActivityTransfer2Binding(Object bindingComponent, android.view.View root, int localFieldCount
        , ImageView ivSaldo, ListView listTransfer, LinearLayout relativeLayout2, TextView textviewSaldo
        , TextView textviewSaldoRp, View toolbarParent) {
        super(bindingComponent, root, localFieldCount);
        this.ivSaldo = ivSaldo;
        this.listTransfer = listTransfer;
        this.relativeLayout2 = relativeLayout2;
        this.textviewSaldo = textviewSaldo;
        this.textviewSaldoRp = textviewSaldoRp;
        this.toolbarParent = toolbarParent;
    }

    public final ImageView ivSaldo;

    public final ListView listTransfer;

    public final LinearLayout relativeLayout2;

    public final TextView textviewSaldo;

    public final TextView textviewSaldoRp;

    public final View toolbarParent;
}
