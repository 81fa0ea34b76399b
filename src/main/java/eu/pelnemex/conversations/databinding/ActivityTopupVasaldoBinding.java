/*
 * Holds typed, final references to the nine views of a second screen layout, set once by
 * ActivityTopupVasaldoBindingImpl after it looks them up by id.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class ActivityTopupVasaldoBinding extends ViewDataBinding {
    /**
     * Views arrive by position, so the subclass must pass them in exactly this order. TextView01,
     * textView1 and textView1saldo share a type, so a swap among them still compiles.
     */
    protected ActivityTopupVasaldoBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , TextView TextView01, Button buttonIsiSaldo, ImageView ivSaldo, ListView listView1
        , RelativeLayout relativeLayoutSaldo, ScrollView scrollView1, TextView textView1, TextView textView1saldo
        , View toolbarParent) {
        super(bindingComponent, root, localFieldCount);
        this.TextView01 = TextView01;
        this.buttonIsiSaldo = buttonIsiSaldo;
        this.ivSaldo = ivSaldo;
        this.listView1 = listView1;
        this.relativeLayoutSaldo = relativeLayoutSaldo;
        this.scrollView1 = scrollView1;
        this.textView1 = textView1;
        this.textView1saldo = textView1saldo;
        this.toolbarParent = toolbarParent;
    }

    public final TextView TextView01;

    public final Button buttonIsiSaldo;

    public final ImageView ivSaldo;

    public final ListView listView1;

    public final RelativeLayout relativeLayoutSaldo;

    public final ScrollView scrollView1;

    public final TextView textView1;

    public final TextView textView1saldo;

    /**
     * Plain View type, so callers must cast before using type-specific methods.
     */
    public final View toolbarParent;
}
