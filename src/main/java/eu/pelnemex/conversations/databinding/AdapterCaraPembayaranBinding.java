/*
 * Abstract binding that exposes two TextViews, found under the txtKeterangan and txtNomor ids, as
 * public final fields. The constructor sets both fields once, after ViewDataBinding receives the
 * component, root and field count.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class AdapterCaraPembayaranBinding extends ViewDataBinding {
    public final TextView txtKeterangan;
    /**
     * Filled from the view under R.id.txtNomor; the subclass constructor supplies it as the second
     * view argument.
     */
    public final TextView txtNomor;

    protected AdapterCaraPembayaranBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView txtKeterangan
            , TextView txtNomor
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtKeterangan = txtKeterangan;
        this.txtNomor = txtNomor;
    }
}
