/*
 * Shows a label with its value, formatting the value as Rupiah when the model is flagged for it. A
 * copy link appears only for models that allow copying, and tapping it hands the model to the
 * listener.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.pelnemex.conversations.databinding.AdapterIpayInformationBinding;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnInformasiActionListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.InformationModel;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;

public class IPayInformationViewHolder extends RecyclerView.ViewHolder {

    private AdapterIpayInformationBinding binding;
    private Context context;

    public IPayInformationViewHolder(AdapterIpayInformationBinding binding, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
    }

    public void bind(final InformationModel informationModel, final OnInformasiActionListener onInformasiActionListener) {
        binding.txtLabel.setText(informationModel.getLabel());

        // Both branches set the text, so a recycled holder never keeps the formatting of a
        // previous row.
        if (informationModel.isRupiah()) {
            binding.txtInfo.setText(FormatUtility.formatRupiah(informationModel.getIsi()));
        } else {
            binding.txtInfo.setText(informationModel.getIsi());
        }

        // Visibility is set in both branches, because a reused holder may have shown the copy link
        // for another item.
        if (informationModel.isHasSalin()) {
            binding.txtSalin.setVisibility(View.VISIBLE);
        } else {
            binding.txtSalin.setVisibility(View.GONE);
        }

        // Attached on every bind even when the link is hidden; a GONE view takes no clicks, so
        // only visible links fire.
        binding.txtSalin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInformasiActionListener != null) {
                    onInformasiActionListener.onSalinClick(informationModel);
                }
            }
        });
    }
}
