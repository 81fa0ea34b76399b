/*
 * Binds one payment instruction step: the number as plain text and the description rendered from
 * HTML.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;

import eu.pelnemex.conversations.databinding.AdapterCaraPembayaranBinding;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.CaraPembayaranModel;

/**
 * One numbered step of a payment instruction; the step text is HTML.
 */
public class CaraPembayaranViewHolder extends RecyclerView.ViewHolder {

    private AdapterCaraPembayaranBinding binding;
    private Context context;

    public CaraPembayaranViewHolder(AdapterCaraPembayaranBinding binding, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
    }

    public void bind(CaraPembayaranModel caraPembayaranModel) {
        binding.txtNomor.setText(caraPembayaranModel.getNomor());
        // Html.fromHtml turns tags such as <b> into styled text instead of showing them literally.
        binding.txtKeterangan.setText(Html.fromHtml(caraPembayaranModel.getKeterangan()));
    }
}
