/*
 * Backs a product browsing list of TimelineModel posts that a text search can narrow, followed by
 * one trailing row that holds a loading spinner. The adapter keeps the full list and a filtered
 * view of it. Every position lookup goes through the filtered list, which the Filter from
 * getFilter replaces before redrawing the whole list. Product rows forward order-button and row
 * taps, and ask the listener for the shop's display name. setLoading only stores a flag that the
 * spinner row reads the next time it is bound.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtils;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineModel;

import java.util.ArrayList;
import java.util.List;

public class SocioCommerceJelajahAdapter extends RecyclerView.Adapter implements Filterable {
    private Context context;
    /**
     * listProduct is the unfiltered source and filterListProduk is what is displayed. The
     * constructor points both at the same list, so before any search they are one object, and the
     * initializer here is replaced at once.
     */
    private List<TimelineModel> listProduct, filterListProduk = new ArrayList<>();
    private boolean isLoading = false;
    private OnSocioCommerceJelajahListener listener;

    public SocioCommerceJelajahAdapter(Context context, List<TimelineModel> listProduct, OnSocioCommerceJelajahListener listener){
        this.context = context;
        this.listProduct = listProduct;
        this.filterListProduk = listProduct;
        this.listener = listener;
    }

    public List<TimelineModel> getFilterListProduk() {
        return filterListProduk;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_jelajah_produk_sociocommerce, parent, false);
            return new SocioCommerceJelajahViewHolder(view, listener);
        } else
            {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_dialog, parent, false);
            return new SocioCommerceDialogViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SocioCommerceJelajahViewHolder){
            TimelineModel produk = filterListProduk.get(position);
            SocioCommerceJelajahViewHolder viewHolder = (SocioCommerceJelajahViewHolder) holder;
            viewHolder.bind(produk);
        } else {
            SocioCommerceDialogViewHolder viewHolder = (SocioCommerceDialogViewHolder) holder;
            viewHolder.bind();
        }
    }

    /**
     * The one item beyond the filtered products is the spinner footer, so an empty filtered list
     * still gives a count of 1. Example: 5 products give 6 items; positions 0 to 4 are products
     * and position 5 is the footer.
     */
    @Override
    public int getItemCount() {
        if (filterListProduk != null){
            return filterListProduk.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last product is the footer (type 1); onCreateViewHolder
        // maps type 0 to a product row and any other type to the spinner row.
        if (position == filterListProduk.size()){
            return 1;
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's worker thread and only reads listProduct; the displayed
                // list is swapped in publishResults on the main thread.
                String charString = constraint.toString();
                List<TimelineModel> listTmp = new ArrayList<>();
                // An empty query hands back the full source list itself rather than a copy.
                if (charString.isEmpty()) {
                    listTmp = listProduct;
                } else {
                    List<TimelineModel> filteredList = new ArrayList<>();
                    for (TimelineModel row : listProduct) {
                        // Case-insensitive substring match on the product name, then on the
                        // poster's username; the else-if adds a row at most once even when both
                        // match. Example: the query "bag" keeps a post named "Tote Bag" and one
                        // posted by "bagshop".
                        if (row.getDataPost().getNamaProduk().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }else if (row.getDataPost().getUsername().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    listTmp = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = listTmp;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing the reference and then calling notifyDataSetChanged makes
                // getItemCount, getItemViewType and onBindViewHolder all read the new list
                // together.
                filterListProduk = (ArrayList<TimelineModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class SocioCommerceJelajahViewHolder extends RecyclerView.ViewHolder{
        ImageView imgProduk;
        TextView txtNamaProduk, txtHarga, txtNamaToko;
        Button btnPesan;
        OnSocioCommerceJelajahListener listener;
        SocioCommerceJelajahViewHolder(@NonNull View itemView, OnSocioCommerceJelajahListener listener) {
            super(itemView);
            imgProduk = itemView.findViewById(R.id.imgProduk);
            txtNamaProduk = itemView.findViewById(R.id.txtNamaProduk);
            txtHarga = itemView.findViewById(R.id.txtHarga);
            txtNamaToko = itemView.findViewById(R.id.txtNamaToko);
            btnPesan = itemView.findViewById(R.id.btnPesan);
            this.listener = listener;
        }

        /**
         * The image comes from the single media field when it is set; otherwise it comes from the
         * first entry of media_array, which must then hold at least one element.
         */
        public void bind(TimelineModel produk){
            if(produk.getDataPost().getMedia() != null){
                Glide.with(context)
                        .load(Uri.parse(produk.getDataPost().getMedia()))
                        .into(imgProduk);
            } else {
                Glide.with(context)
                        .load(Uri.parse(produk.getDataPost().getMedia_array().get(0)))
                        .into(imgProduk);
            }

            txtNamaProduk.setText(produk.getDataPost().getNamaProduk());
            txtHarga.setText(FormatUtils.formatRupiah(produk.getDataPost().getHarga()));
            // The shop label is whatever the listener returns for the poster's username, which
            // lets the host substitute a display name.
            txtNamaToko.setText(listener.setDisplayNameIfExist(produk.getDataPost().getUsername()));

            // Listeners are reset on each bind so a recycled row reports the product it currently
            // shows.
            btnPesan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTanyaPenjualButtonClick(v, produk.getDataPost().getUsername(), produk.getDataPost().getIdPost());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onProductClick(v, produk);
                }
            });
        }
    }

    /**
     * Footer row showing the loading spinner. Its Handler and Runnable belong to this holder, so
     * the next bind can cancel the delayed hide.
     */
    class SocioCommerceDialogViewHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBar;
        private final Handler hideHandler = new Handler();
        private final Runnable hideRunnable = new Runnable() {
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        };
        SocioCommerceDialogViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
        }

        public void bind(){
            progressBar.setIndeterminate(true);
            // Drops any hide still pending from an earlier bind, so it cannot hide a spinner shown
            // now.
            hideHandler.removeCallbacks(hideRunnable);
            if(filterListProduk != null ){
                // The spinner shows only while loading with a non-empty source list; otherwise it
                // is hidden after 2000 ms instead of at once.
                if(isLoading && listProduct.size() > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    hideHandler.postDelayed(hideRunnable, 2000);
                }
            }
        }
    }

    /**
     * Callbacks the host must supply. setDisplayNameIfExist is called during bind, so it runs on
     * the main thread for every product row.
     */
    public interface OnSocioCommerceJelajahListener{
        void onTanyaPenjualButtonClick(View v, String username, String idPost);
        void onProductClick(View v, TimelineModel produk);
        String setDisplayNameIfExist(String jid);
    }
}
