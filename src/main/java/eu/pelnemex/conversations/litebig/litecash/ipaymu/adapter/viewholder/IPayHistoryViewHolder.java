/*
 * Fills one transaction history row with product name, a readable status, transaction date and a
 * logo chosen from the payment type. A tap on the row passes the whole history record to the
 * listener. getStatusTransaksi turns the numeric status string into the displayed label.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.AdapterIpayHistoryBinding;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnHistoryClickListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.GetHistoryIPayResponse;

public class IPayHistoryViewHolder extends RecyclerView.ViewHolder {

    private AdapterIpayHistoryBinding binding;
    private Context context;

    public IPayHistoryViewHolder(AdapterIpayHistoryBinding binding, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
    }

    public void bind(final GetHistoryIPayResponse history, final OnHistoryClickListener onHistoryClickListener) {
        binding.txtNama.setText(history.getNamaProduk());
        binding.txtStatus.setText(getStatusTransaksi(history.getStatus()));
        binding.txtTime.setText(history.getTanggalTrx());

        // The payment type is lower-cased first, so "KULBIG" and "Kulbig" both pick the same logo.
        // Any type other than the two names here gets the balance icon.
        if (history.getJenisPayment().toLowerCase().equals("kulbig")) {
            Glide.with(context).load(R.drawable.ic_payment_kulbig).into(binding.imgLogo);
        } else if (history.getJenisPayment().toLowerCase().equals("donasi")) {
            Glide.with(context).load(R.drawable.ic_payment_donasi).into(binding.imgLogo);
        } else {
            Glide.with(context).load(R.drawable.icon_saldo).into(binding.imgLogo);
        }

        // Set again on every bind, because recycled holders would otherwise report the record of
        // an earlier row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHistoryClickListener != null) {
                    onHistoryClickListener.onHistoryClick(history);
                }
            }
        });
    }

    /**
     * Parses the status as an integer, and a non-numeric string makes parseInt throw
     * NumberFormatException. Codes 0, 2, 3, 4 and 5 map to fixed labels. Any other number is shown
     * as the raw string: "1" displays as "1" and "7" as "7". The initial value is always replaced,
     * because the default branch also assigns.
     */
    private String getStatusTransaksi(String status) {
        String statusMessage = "KADALUARSA";
        int intStatus = Integer.parseInt(status);

        switch (intStatus) {
            case 0 :
                statusMessage = "BELUM BAYAR";
                break;
            case 2 :
                statusMessage = "CANCELED";
                break;
            case 3 :
                statusMessage = "GAGAL";
                break;
            case 4 :
                statusMessage = "BERHASIL";
                break;
            case 5 :
                statusMessage = "KADALUARSA";
                break;

            default:
                statusMessage = status;
        }

        return statusMessage;
    }
}
