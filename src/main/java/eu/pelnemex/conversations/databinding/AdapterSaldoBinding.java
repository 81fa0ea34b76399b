/*
 * Holds final references to a container LinearLayout and three text views of a bound layout. Each
 * is assigned once in the constructor from a view the concrete subclass has found and cast.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AdapterSaldoBinding extends ViewDataBinding {
    public final LinearLayout lytContainer;
    public final TextView txtIsiSaldo;
    public final TextView txtSaldo;
    public final TextView txtWarning;

    /**
     * The parameters are in alphabetical name order, which the subclass must match when it casts
     * its slots.
     */
    protected AdapterSaldoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout lytContainer
            , TextView txtIsiSaldo
            , TextView txtSaldo
            , TextView txtWarning
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lytContainer = lytContainer;
        this.txtIsiSaldo = txtIsiSaldo;
        this.txtSaldo = txtSaldo;
        this.txtWarning = txtWarning;
    }
}
