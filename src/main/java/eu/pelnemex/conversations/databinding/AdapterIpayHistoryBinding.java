/*
 * Holds direct references to one image view and three text views of a bound layout, fixed once at
 * construction so callers can fill them without searching the view tree.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AdapterIpayHistoryBinding extends ViewDataBinding {
    public final ImageView imgLogo;
    public final TextView txtNama;
    public final TextView txtStatus;
    public final TextView txtTime;

    /**
     * The concrete subclass supplies each view already cast from its bindings array and passes
     * zero as the local field count.
     */
    protected AdapterIpayHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imgLogo
            , TextView txtNama
            , TextView txtStatus
            , TextView txtTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLogo = imgLogo;
        this.txtNama = txtNama;
        this.txtStatus = txtStatus;
        this.txtTime = txtTime;
    }
}
