/*
 * Holds public final references to five views of a layout: a Button, a ListView, a ProgressBar, a
 * RelativeLayout and a plain View. A subclass supplies them once through the protected
 * constructor; ActivityDonasi2BindingImpl passes them in this parameter order from slots 5, 2, 3,
 * 4 and 1 of its bindings array.
 */
package eu.pelnemex.conversations.databinding;

import android.view.View;

public abstract class ActivityDonasi2Binding extends android.databinding.ViewDataBinding  {

    public final android.widget.Button butonCobaLagi;
    public final android.widget.ListView listDonasi;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout relativeLayoutTidakAdaJaringan;
    public final android.view.View toolbarParent;
    protected ActivityDonasi2Binding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button butonCobaLagi
        , android.widget.ListView listDonasi
        , android.widget.ProgressBar progressBar
        , android.widget.RelativeLayout relativeLayoutTidakAdaJaringan
        , android.view.View toolbarParent
    ) {
        super(bindingComponent, root, localFieldCount);
        this.butonCobaLagi = butonCobaLagi;
        this.listDonasi = listDonasi;
        this.progressBar = progressBar;
        this.relativeLayoutTidakAdaJaringan = relativeLayoutTidakAdaJaringan;
        this.toolbarParent = toolbarParent;
    }
}
