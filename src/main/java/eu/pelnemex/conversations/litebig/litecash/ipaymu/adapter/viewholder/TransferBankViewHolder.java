/*
 * Draws one bank-transfer option row and keeps the selected row in the static currentMethod field
 * of IPayMetodePembayaranViewHolder, which this class shares with that one. bind gives the row
 * whose position equals currentMethod a thick blue border and every other row a black one. A click
 * stores this row's position there, redraws the adapter and then passes the model to the listener
 * if one was given.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.AdapterTransferBankBinding;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.IPayAdapter;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnTransferBankClickListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.TransferBankModel;

public class TransferBankViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private AdapterTransferBankBinding binding;
    private IPayAdapter adapter;

    public TransferBankViewHolder(AdapterTransferBankBinding binding, Context context, IPayAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.adapter = adapter;
    }

    public void bind(TransferBankModel transferBankModel, final int position, final OnTransferBankClickListener onTransferBankClickListener) {

        if (IPayMetodePembayaranViewHolder.currentMethod == position) {
            binding.lytContainer.setBackground(context.getResources().getDrawable(R.drawable.border_blue_tebal));
        } else {
            binding.lytContainer.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
        }

        binding.txtNama.setText(transferBankModel.getNama());
        binding.txtKeterangan.setText(transferBankModel.getKeterangan());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole data set is redrawn, not just this item, because the row selected
                // before must also be bound again to lose its blue border.
                IPayMetodePembayaranViewHolder.currentMethod = position;
                adapter.notifyDataSetChanged();
                if(onTransferBankClickListener != null) {
                    onTransferBankClickListener.onTransferBankClick(transferBankModel);
                }
            }
        });
    }
}
