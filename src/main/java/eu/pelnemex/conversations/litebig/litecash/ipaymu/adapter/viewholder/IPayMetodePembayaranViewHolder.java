/*
 * Draws one payment-method row that can expand to show four sub-option buttons. The selection
 * lives in two static fields shared by every instance of this class and by SaldoViewHolder.
 * currentMethod holds the adapter position of the selected row, and currentSubMethod holds the
 * chosen button from 1 to 4, with -1 meaning none. Clicks update these fields and then call
 * adapter.notifyDataSetChanged, so every row rebinds and redraws its highlight from the shared
 * values. Rows whose payment type is "STORE" never expand: selecting one reports it to the
 * listener at once. Other rows report only when a sub-button is tapped.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.AdapterIpayMetodePembayaranBinding;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.IPayAdapter;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnMetodePembayaranClickListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.MetodePembayaranModel;

public class IPayMetodePembayaranViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static so the selection survives view recycling and can be read by rows of other types. -1
     * means no row is selected. Nothing in this class resets it when a new adapter is created, so
     * it keeps its last value for as long as the class is loaded.
     */
    public static int currentMethod = -1;
    /**
     * Reset to -1 whenever a row is tapped, so a newly chosen method starts with no sub-option
     * highlighted.
     */
    public static int currentSubMethod = -1;

    private AdapterIpayMetodePembayaranBinding binding;
    private Context context;
    private IPayAdapter adapter;

    public IPayMetodePembayaranViewHolder(AdapterIpayMetodePembayaranBinding binding, Context context, IPayAdapter adapter) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.adapter = adapter;
    }

    public void bind(final MetodePembayaranModel metodePembayaranModel, final int position, final OnMetodePembayaranClickListener onMetodePembayaranClickListener) {

        if (position == currentMethod) {

            // A selected STORE row gets the thick blue border and no arrow or sub-option panel.
            // The rotation is reset because the holder may earlier have drawn an expanded row.
            if (metodePembayaranModel.getJenisPembayaran().equals("STORE")) {
                binding.lytContainer.setBackground(context.getResources().getDrawable(R.drawable.border_blue_tebal));
                binding.lytCaraPembayaran.setVisibility(View.GONE);
                binding.imgArrow.setVisibility(View.GONE);
                binding.imgArrow.setRotation(0f);
            } else {
                // A selected non-STORE row keeps the black border and turns its arrow 180 degrees
                // to show the open panel of sub-options.
                binding.lytContainer.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                binding.imgArrow.setVisibility(View.VISIBLE);
                binding.imgArrow.setRotation(180.0f);

                if (position == currentMethod) {
                    binding.lytCaraPembayaran.setVisibility(View.VISIBLE);

                    // Exactly one button gets the blue border, the one matching currentSubMethod;
                    // currentSubMethod 3 highlights btnThree only. A value of -1, or anything
                    // outside 1 to 4, leaves all four black.
                    if (currentSubMethod == 1) {
                        binding.btnSatu.setBackground(context.getResources().getDrawable(R.drawable.border_blue_tebal));
                        binding.btnTwo.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                        binding.btnThree.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                        binding.btnFour.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                    } else if (currentSubMethod == 2) {
                        binding.btnSatu.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                        binding.btnTwo.setBackground(context.getResources().getDrawable(R.drawable.border_blue_tebal));
                        binding.btnThree.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                        binding.btnFour.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                    } else if (currentSubMethod == 3) {
                        binding.btnSatu.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                        binding.btnTwo.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                        binding.btnThree.setBackground(context.getResources().getDrawable(R.drawable.border_blue_tebal));
                        binding.btnFour.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                    } else if (currentSubMethod == 4) {
                        binding.btnSatu.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                        binding.btnTwo.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                        binding.btnThree.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                        binding.btnFour.setBackground(context.getResources().getDrawable(R.drawable.border_blue_tebal));
                    } else {
                        binding.btnSatu.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                        binding.btnTwo.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                        binding.btnThree.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                        binding.btnFour.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
                    }
                } else {
                    binding.lytCaraPembayaran.setVisibility(View.GONE);
                }
            }

        } else {
            // Every visual property is reset here, because this holder may last have drawn the
            // selected row.
            binding.lytContainer.setBackground(context.getResources().getDrawable(R.drawable.border_hitam));
            binding.lytCaraPembayaran.setVisibility(View.GONE);
            binding.imgArrow.setRotation(0f);

            // STORE rows have no sub-options, so there is nothing to expand and the arrow is
            // hidden.
            if (metodePembayaranModel.getJenisPembayaran().equals("STORE")) {
                binding.imgArrow.setVisibility(View.GONE);
            } else {
                binding.imgArrow.setVisibility(View.VISIBLE);
            }
        }

        binding.txtMetode.setText(metodePembayaranModel.getNamaMetode());

        // Selection changes only when a listener is set; with no listener, taps on the row do
        // nothing. The position is the one captured at bind time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMetodePembayaranClickListener != null) {
                    currentSubMethod = -1;
                    currentMethod = position;
                    // This redraws every row, so the previously selected row loses its highlight
                    // and the balance row rechecks currentMethod.
                    adapter.notifyDataSetChanged();

                    // Only STORE methods are reported at once. Other methods wait until the user
                    // picks a sub-option button.
                    if (metodePembayaranModel.getJenisPembayaran().equals("STORE")) {
                        onMetodePembayaranClickListener.onMetodePembayaranClick(metodePembayaranModel);
                    }
                }
            }
        });

        // The shared value is set before the redraw and the callback, so the new highlight shows
        // and the listener receives 1. The other three buttons follow the same order with 2, 3 and
        // 4.
        binding.btnSatu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMetodePembayaranClickListener != null) {
                    currentSubMethod = 1;
                    adapter.notifyDataSetChanged();
                    onMetodePembayaranClickListener.onSubMetodePembayaranClick(metodePembayaranModel, currentSubMethod);
                }
            }
        });

        binding.btnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMetodePembayaranClickListener != null) {
                    currentSubMethod = 2;
                    adapter.notifyDataSetChanged();
                    onMetodePembayaranClickListener.onSubMetodePembayaranClick(metodePembayaranModel, currentSubMethod);
                }
            }
        });

        binding.btnThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMetodePembayaranClickListener != null) {
                    currentSubMethod = 3;
                    adapter.notifyDataSetChanged();
                    onMetodePembayaranClickListener.onSubMetodePembayaranClick(metodePembayaranModel, currentSubMethod);
                }
            }
        });

        binding.btnFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMetodePembayaranClickListener != null) {
                    currentSubMethod = 4;
                    adapter.notifyDataSetChanged();
                    onMetodePembayaranClickListener.onSubMetodePembayaranClick(metodePembayaranModel, currentSubMethod);
                }
            }
        });
    }
}
