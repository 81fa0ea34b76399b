/*
 * Holds a heading row and sets its text from a plain string.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import eu.pelnemex.conversations.databinding.AdapterIpayTitleBinding;

/**
 * Heading row of a list.
 */
public class IPayTitleViewHolder extends RecyclerView.ViewHolder {

    private AdapterIpayTitleBinding binding;
    private Context context;

    public IPayTitleViewHolder(AdapterIpayTitleBinding binding, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
    }

    /**
     * Set as plain text, without HTML handling.
     */
    public void bind(String title) {
        binding.txtTitle.setText(title);
    }
}
