/*
 * Draws the balance row, which shares the selection with the payment-method rows through
 * IPayMetodePembayaranViewHolder.currentMethod. Because every row compares that one position with
 * its own, choosing the balance clears any method highlight, and choosing a method clears the
 * balance highlight. When the balance is not enough, a top-up link and a warning are shown and the
 * row cannot be selected.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.AdapterSaldoBinding;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.IPayAdapter;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnSaldoActionListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.SaldoModel;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;

public class SaldoViewHolder extends RecyclerView.ViewHolder {

    private AdapterSaldoBinding binding;
    private Context context;
    private IPayAdapter adapter;

    public SaldoViewHolder(AdapterSaldoBinding binding, Context context, IPayAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.adapter = adapter;
    }

    public void bind(final SaldoModel saldoModel, final int position, final OnSaldoActionListener onSaldoActionListener) {

        // For example, after a tap on a method at position 3, currentMethod is 3, and a balance
        // row at position 1 is redrawn with the black border.
        if (IPayMetodePembayaranViewHolder.currentMethod == position) {
            binding.lytContainer.setBackground(context.getResources().getDrawable(R.drawable.border_blue_tebal));
        } else {
            binding.lytContainer.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
        }

        binding.txtSaldo.setText(FormatUtility.formatRupiah(saldoModel.getSaldo()));

        if (saldoModel.isSaldoCukup()) {
            binding.txtIsiSaldo.setVisibility(View.GONE);
            binding.txtWarning.setVisibility(View.GONE);

            // The selection is recorded even when no listener is set. currentSubMethod is left
            // unchanged here, unlike a tap on a method row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPayMetodePembayaranViewHolder.currentMethod = position;
                    adapter.notifyDataSetChanged();

                    if (onSaldoActionListener != null) {
                        onSaldoActionListener.onSaldoViewClick(saldoModel);
                    }
                }
            });
        } else {
            binding.txtIsiSaldo.setVisibility(View.VISIBLE);
            binding.txtWarning.setVisibility(View.VISIBLE);

            // Clears any click listener left from an earlier bind of this recycled holder, so a
            // balance that is too low cannot be selected.
            itemView.setOnClickListener(null);
        }

        // Attached on every bind, but it can only fire while the link is visible, which is only
        // when the balance is not enough.
        binding.txtIsiSaldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSaldoActionListener != null) {
                    onSaldoActionListener.onIsiSaldoClick(saldoModel);
                }
            }
        });
    }
}
