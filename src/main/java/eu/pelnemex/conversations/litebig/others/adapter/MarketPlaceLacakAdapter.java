/*
 * Shows tracking history entries in a RecyclerView, one row per TrackingHistory, with its
 * description and date. The row at adapter position 0 is tinted with the whitelabel colour and
 * every other row is grey, so the order of the list decides which entry stands out. The activity
 * is used only to resolve those colours.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceLacakActivity;
import eu.pelnemex.conversations.litebig.others.bean.TrackingHistory;

import java.util.List;

public class MarketPlaceLacakAdapter extends RecyclerView.Adapter {

    private MarketPlaceLacakActivity activity;
    private List<TrackingHistory> trackingHistoryList;

    public MarketPlaceLacakAdapter(MarketPlaceLacakActivity activity, List<TrackingHistory> trackingHistoryList) {
        this.activity = activity;
        this.trackingHistoryList = trackingHistoryList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // while the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lacak, parent, false);
        return new LacakViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a LacakViewHolder.
        TrackingHistory trackingHistory = trackingHistoryList.get(position);
        ((LacakViewHolder)holder).bind(trackingHistory);
    }

    @Override
    public int getItemCount() {
        return trackingHistoryList.size();
    }

    /**
     * Inner class rather than static, so bind can reach the adapter's activity for colour lookups.
     */
    class LacakViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBuletan;
        View imgPanah;
        TextView txtStatus;
        TextView txtTimeStamp;

        LacakViewHolder(View itemView) {
            super(itemView);

            imgBuletan = itemView.findViewById(R.id.imgBuletan);
            imgPanah = itemView.findViewById(R.id.imgPanah);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtTimeStamp = itemView.findViewById(R.id.txtTimeStamp);
        }

        void bind(TrackingHistory trackingHistory) {

            // Both branches set all three colours. A holder recycled from position 0 therefore
            // loses the highlight when it is bound to another position.
            if (getAdapterPosition() == 0) {
                // SRC_ATOP paints the colour over the image's opaque pixels and leaves transparent
                // areas clear.
                imgBuletan.setColorFilter(ContextCompat.getColor(activity, R.color.whitelabel_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                imgPanah.setBackgroundColor(activity.getResources().getColor(R.color.whitelabel_color));
                txtStatus.setTextColor(activity.getResources().getColor(R.color.whitelabel_color));
            } else {
                imgBuletan.setColorFilter(ContextCompat.getColor(activity, R.color.grey), android.graphics.PorterDuff.Mode.SRC_ATOP);
                imgPanah.setBackgroundColor(activity.getResources().getColor(R.color.grey));
                txtStatus.setTextColor(activity.getResources().getColor(R.color.grey));
            }

            txtStatus.setText(trackingHistory.getDesc());
            txtTimeStamp.setText(trackingHistory.getDate());
        }

    }
}
