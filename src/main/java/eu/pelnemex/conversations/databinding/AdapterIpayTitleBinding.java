/*
 * Gives callers a direct, final reference to the single text view of a bound layout, set once in
 * the constructor from the view the subclass supplies.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class AdapterIpayTitleBinding extends ViewDataBinding {
    public final TextView txtTitle;

    protected AdapterIpayTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView txtTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTitle = txtTitle;
    }
}
