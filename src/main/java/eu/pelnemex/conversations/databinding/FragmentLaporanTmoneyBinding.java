/*
 * Holds references to two date labels, an OK button, a warning label, a history ListView, and two
 * nested bindings for included loading and no-connection layouts.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public abstract class FragmentLaporanTmoneyBinding extends ViewDataBinding {
    public final Button btnOk;
    public final ListView listHistory;
    public final CustomLoadingBinding lytLoading;
    public final CustomNoConnectionBinding lytNoConnection;
    public final TextView txtDate1;
    public final TextView txtDate2;
    public final TextView warningtxt;

    /**
     * Parameter order is alphabetical by field name, and the subclass must cast and pass its slots
     * in exactly this order.
     */
    protected FragmentLaporanTmoneyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnOk
            , ListView listHistory
            , CustomLoadingBinding lytLoading
            , CustomNoConnectionBinding lytNoConnection
            , TextView txtDate1
            , TextView txtDate2
            , TextView warningtxt
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.listHistory = listHistory;
        this.lytLoading = lytLoading;
        // Each included binding is registered as contained by this one right after it is assigned,
        // so its rebind requests go through this binding.
        setContainedBinding(this.lytLoading);
        this.lytNoConnection = lytNoConnection;
        setContainedBinding(this.lytNoConnection);
        this.txtDate1 = txtDate1;
        this.txtDate2 = txtDate2;
        this.warningtxt = warningtxt;
    }
}
