/*
 * Exposes a Button, a RecyclerView, a plain View, two TextViews and two bindings of included
 * layouts as public final fields. A subclass sets them once through the protected constructor.
 * Right after each included binding is stored, it is passed to setContainedBinding, which
 * registers this binding as its container in the Android data binding library.
 */
package eu.pelnemex.conversations.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ActivityDonasiPilihMetodePembayaranBinding extends android.databinding.ViewDataBinding  {

    public final android.widget.Button btnSelanjutnya;
    public final CustomLoadingBinding lytLoading;
    public final CustomNoConnectionBinding lytNoConnection;
    public final RecyclerView recyclerView;
    public final android.view.View toolbar;
    public final android.widget.TextView txtNamaDonasi;
    public final android.widget.TextView txtNominal;
    protected ActivityDonasiPilihMetodePembayaranBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button btnSelanjutnya
        , CustomLoadingBinding lytLoading
        , CustomNoConnectionBinding lytNoConnection
        , RecyclerView recyclerView
        , android.view.View toolbar
        , android.widget.TextView txtNamaDonasi
        , android.widget.TextView txtNominal
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnSelanjutnya = btnSelanjutnya;
        this.lytLoading = lytLoading;
        setContainedBinding(this.lytLoading);
        this.lytNoConnection = lytNoConnection;
        setContainedBinding(this.lytNoConnection);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.txtNamaDonasi = txtNamaDonasi;
        this.txtNominal = txtNominal;
    }
}
