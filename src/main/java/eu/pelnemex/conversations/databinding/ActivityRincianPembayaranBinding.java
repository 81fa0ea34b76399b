/*
 * Exposes a screen's views as typed final fields, set once by the constructor. These include two
 * buttons, a RecyclerView, a toolbar typed only as View, many TextViews and two included layouts
 * held as their own bindings. The subclass supplies every value in parameter order. The two
 * included bindings are registered with this binding as soon as they are stored.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class ActivityRincianPembayaranBinding extends ViewDataBinding {
    public final Button btnGantiMetode;
    public final Button btnSelesai;
    public final TextView labelBiayaKenyamanan;
    /**
     * These two fields are child bindings of included layouts, not plain views, so rebinding this
     * screen must also reach them.
     */
    public final CustomLoadingBinding lytLoading;
    public final CustomNoConnectionBinding lytNoConnection;
    public final RecyclerView recyclerView;
    public final View toolbar;
    public final TextView txtBiayaKenyamanan;
    public final TextView txtCaraIsiSaldo;
    public final TextView txtExpired;
    public final TextView txtKodeVirtualAccount;
    public final TextView txtLabelNamaDonasi;
    public final TextView txtLabelVirtualAccount;
    public final TextView txtMetodePembayaran;
    public final TextView txtNamaDonasi;
    public final TextView txtNominal;
    public final TextView txtSalinKodeVirtual;
    public final TextView txtSalinTotalPembayaran;
    public final TextView txtTotalPembayaran;

    /**
     * Parameters are in alphabetical field order, not in the order the views appear in the layout.
     * Any subclass has to pass arguments in exactly this order.
     */
    protected ActivityRincianPembayaranBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnGantiMetode
            , Button btnSelesai
            , TextView labelBiayaKenyamanan
            , CustomLoadingBinding lytLoading
            , CustomNoConnectionBinding lytNoConnection
            , RecyclerView recyclerView
            , View toolbar
            , TextView txtBiayaKenyamanan
            , TextView txtCaraIsiSaldo
            , TextView txtExpired
            , TextView txtKodeVirtualAccount
            , TextView txtLabelNamaDonasi
            , TextView txtLabelVirtualAccount
            , TextView txtMetodePembayaran
            , TextView txtNamaDonasi
            , TextView txtNominal
            , TextView txtSalinKodeVirtual
            , TextView txtSalinTotalPembayaran
            , TextView txtTotalPembayaran
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGantiMetode = btnGantiMetode;
        this.btnSelesai = btnSelesai;
        this.labelBiayaKenyamanan = labelBiayaKenyamanan;
        this.lytLoading = lytLoading;
        // Makes this binding the container of the included one, so a rebind the included binding
        // requests is routed through this binding. Each assignment comes before its call so the
        // field is set when it is registered.
        setContainedBinding(this.lytLoading);
        this.lytNoConnection = lytNoConnection;
        setContainedBinding(this.lytNoConnection);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.txtBiayaKenyamanan = txtBiayaKenyamanan;
        this.txtCaraIsiSaldo = txtCaraIsiSaldo;
        this.txtExpired = txtExpired;
        this.txtKodeVirtualAccount = txtKodeVirtualAccount;
        this.txtLabelNamaDonasi = txtLabelNamaDonasi;
        this.txtLabelVirtualAccount = txtLabelVirtualAccount;
        this.txtMetodePembayaran = txtMetodePembayaran;
        this.txtNamaDonasi = txtNamaDonasi;
        this.txtNominal = txtNominal;
        this.txtSalinKodeVirtual = txtSalinKodeVirtual;
        this.txtSalinTotalPembayaran = txtSalinTotalPembayaran;
        this.txtTotalPembayaran = txtTotalPembayaran;
    }
}
