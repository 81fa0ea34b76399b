/*
 * Holds public typed references to fourteen views of a form layout. These include the EditText
 * edittextNomor with three logo ImageViews, a Spinner, a GridView, the Button buttonBuy, two error
 * TextViews, a textviewBalance row with its icon and label, and a toolbar container. A subclass
 * finds each view and passes it, already cast, to the protected constructor, which stores it once
 * into a final field.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityBeli2Binding extends ViewDataBinding {
    public final android.widget.Button buttonBuy;
    public final android.widget.EditText edittextNomor;
    public final android.widget.GridView gridView;
    public final android.widget.ImageView imageViewLogoHapus;
    public final android.widget.ImageView imageViewLogoKontak;
    public final android.widget.ImageView imageViewLogoOperator;
    public final android.widget.ImageView ivSaldo;
    public final android.widget.RelativeLayout relativeLayoutSaldo;
    public final android.widget.Spinner spinner;
    public final android.widget.TextView textError;
    public final android.widget.TextView textView1;
    public final android.widget.TextView textviewBalance;
    public final android.view.View toolbarParent;
    /**
     * txtError and textError are different views that come from different ids.
     */
    public final android.widget.TextView txtError;

    /**
     * The parameters include four ImageViews and four TextViews, several of them side by side. A
     * call with a misordered argument would still compile and put the wrong view in a field, so
     * the order must match this list.
     */
    protected ActivityBeli2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonBuy, android.widget.EditText edittextNomor
        , android.widget.GridView gridView, android.widget.ImageView imageViewLogoHapus
        , android.widget.ImageView imageViewLogoKontak, android.widget.ImageView imageViewLogoOperator
        , android.widget.ImageView ivSaldo, android.widget.RelativeLayout relativeLayoutSaldo
        , android.widget.Spinner spinner, android.widget.TextView textError
        , android.widget.TextView textView1, android.widget.TextView textviewBalance
        , android.view.View toolbarParent, android.widget.TextView txtError) {
        // Java requires the super call first. Each final field is then assigned exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBuy = buttonBuy;
        this.edittextNomor = edittextNomor;
        this.gridView = gridView;
        this.imageViewLogoHapus = imageViewLogoHapus;
        this.imageViewLogoKontak = imageViewLogoKontak;
        this.imageViewLogoOperator = imageViewLogoOperator;
        this.ivSaldo = ivSaldo;
        this.relativeLayoutSaldo = relativeLayoutSaldo;
        this.spinner = spinner;
        this.textError = textError;
        this.textView1 = textView1;
        this.textviewBalance = textviewBalance;
        this.toolbarParent = toolbarParent;
        this.txtError = txtError;
    }

}
