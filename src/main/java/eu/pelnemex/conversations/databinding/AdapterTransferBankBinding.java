/*
 * Keeps final references to a container LinearLayout and two text views of a bound layout. They
 * are set once in the constructor from views the subclass has already cast, so the same view
 * objects are used for the binding's whole lifetime.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AdapterTransferBankBinding extends ViewDataBinding {
    public final LinearLayout lytContainer;
    public final TextView txtKeterangan;
    public final TextView txtNama;

    protected AdapterTransferBankBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout lytContainer
            , TextView txtKeterangan
            , TextView txtNama
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lytContainer = lytContainer;
        this.txtKeterangan = txtKeterangan;
        this.txtNama = txtNama;
    }
}
