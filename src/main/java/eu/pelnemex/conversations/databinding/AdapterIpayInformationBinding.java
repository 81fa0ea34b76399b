/*
 * Keeps final references to three text views of a bound layout. Each is assigned once in the
 * constructor from a view that the concrete subclass has already located and cast.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class AdapterIpayInformationBinding extends ViewDataBinding {
    public final TextView txtInfo;
    public final TextView txtLabel;
    public final TextView txtSalin;

    /**
     * The parameters are in alphabetical order, which differs from the slot order in the
     * subclass's id table.
     */
    protected AdapterIpayInformationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView txtInfo
            , TextView txtLabel
            , TextView txtSalin
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtInfo = txtInfo;
        this.txtLabel = txtLabel;
        this.txtSalin = txtSalin;
    }
}
