/*
 * Declares the typed view references for a detail screen layout that binds no variables. A
 * subclass looks each view up and hands it to the protected constructor, which stores it in a
 * public final field. Two fields, lytLoading and lytNoConnection, are bindings of included layouts
 * rather than plain views, so they are linked to this binding as it is built.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ActivityLaporanDetailBaruBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgIcon;
    @NonNull
    public final CustomLoadingBinding lytLoading;
    @NonNull
    public final CustomNoConnectionBinding lytNoConnection;
    @NonNull
    public final RecyclerView recyclerDetailTransaksi;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView txtCaraIsiSaldo;
    @NonNull
    public final TextView txtNamaDonasi;
    @NonNull
    public final TextView txtNominal;
    @NonNull
    public final TextView txtStatusTransaksi;
    @NonNull
    public final TextView txtTglTransaksi;
    /**
     * Arguments are assigned by field name, in field order rather than layout order.
     */
    protected ActivityLaporanDetailBaruBinding(Object _bindingComponent, View _root, int _localFieldCount,
          ImageView imgIcon, CustomLoadingBinding lytLoading, CustomNoConnectionBinding lytNoConnection,
          RecyclerView recyclerDetailTransaksi, RecyclerView recyclerView, View toolbar,
          TextView txtCaraIsiSaldo, TextView txtNamaDonasi, TextView txtNominal,
          TextView txtStatusTransaksi, TextView txtTglTransaksi) {
      super(_bindingComponent, _root, _localFieldCount);
      this.imgIcon = imgIcon;
      this.lytLoading = lytLoading;
      // Registers the included binding as contained by this one, so that its rebinds are driven
      // through this binding; lytNoConnection below gets the same step.
      setContainedBinding(this.lytLoading);
      this.lytNoConnection = lytNoConnection;
      setContainedBinding(this.lytNoConnection);
      this.recyclerDetailTransaksi = recyclerDetailTransaksi;
      this.recyclerView = recyclerView;
      this.toolbar = toolbar;
      this.txtCaraIsiSaldo = txtCaraIsiSaldo;
      this.txtNamaDonasi = txtNamaDonasi;
      this.txtNominal = txtNominal;
      this.txtStatusTransaksi = txtStatusTransaksi;
      this.txtTglTransaksi = txtTglTransaksi;
    }
  }
