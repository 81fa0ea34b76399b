/*
 * Holds a RecyclerView and three nested bindings for included info, loading and no-connection
 * layouts, all set once through the constructor.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FragmentLaporanIpayBinding extends ViewDataBinding {
    public final CustomInfoBinding lytInfo;
    public final CustomLoadingBinding lytLoading;
    public final CustomNoConnectionBinding lytNoConnection;
    public final RecyclerView recyclerView;

    protected FragmentLaporanIpayBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CustomInfoBinding lytInfo
            , CustomLoadingBinding lytLoading
            , CustomNoConnectionBinding lytNoConnection
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lytInfo = lytInfo;
        // Marks each included binding as contained by this one. A rebind that the child requests
        // is then routed through this binding instead of being scheduled on its own.
        setContainedBinding(this.lytInfo);
        this.lytLoading = lytLoading;
        setContainedBinding(this.lytLoading);
        this.lytNoConnection = lytNoConnection;
        setContainedBinding(this.lytNoConnection);
        this.recyclerView = recyclerView;
    }
}
