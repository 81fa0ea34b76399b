/*
 * Builds a store page in one RecyclerView from a single product list, where each entry's mode
 * picks the row kind: product card, header, horizontal carousel of shops, or loading row. The shop
 * list is kept alongside and is drawn inside the carousel row by a nested
 * SocioCommerceLitestoreTokoAdapter. A text search filters both lists together, swaps in the new
 * filtered lists and redraws. Clicks on shops, on the order button and on product cards go to the
 * OnSocioCommerceLitestoreListener passed to the constructor.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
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
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtils;
import eu.pelnemex.conversations.litebig.others.utils.PagerIndicatorDecoration;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProductTokoResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.TokoResp;

import java.util.ArrayList;
import java.util.List;

public class SocioCommerceLitestoreAdapter extends RecyclerView.Adapter implements Filterable {
    private Context context;
    /**
     * Each pair holds the unfiltered source and the list currently shown; the constructor points
     * both at the same object until the first search.
     */
    private List<TokoResp> listToko, filterListToko;
    private List<ProductTokoResp> listProduk, filterListProduk;
    private boolean isLoading = false;
    private OnSocioCommerceLitestoreListener listener;
    /**
     * One decoration instance is shared by every shop carousel bind, which lets bind remove it
     * before adding it again.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    public SocioCommerceLitestoreAdapter(Context context, List<TokoResp> listToko, List<ProductTokoResp> listProduk, OnSocioCommerceLitestoreListener listener){
        this.context = context;
        this.listToko = listToko;
        this.listProduk = listProduk;
        this.listener = listener;
        this.filterListProduk = listProduk;
        this.filterListToko = listToko;
        itemDecoration = new PagerIndicatorDecoration();
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public List<ProductTokoResp> getFilterListProduk() {
        return filterListProduk;
    }

    public List<TokoResp> getFilterListToko() {
        return filterListToko;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview, parent, false);
            return new SocioCommerceListTokoViewHolder(view);
        } else if (viewType == 0){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_litestore_produk_sociocommerce, parent, false);
            return new SocioCommerceListProductViewHolder(view, listener);
        } else if (viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_text, parent, false);
            return new SocioCommerceHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_dialog, parent, false);
            return new SocioCommerceDialogViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SocioCommerceListTokoViewHolder){
            SocioCommerceListTokoViewHolder viewHolder = (SocioCommerceListTokoViewHolder) holder;
            // The carousel row ignores its position and always shows the whole filtered shop list.
            viewHolder.bind(filterListToko);
        } else  if (holder instanceof SocioCommerceHeaderViewHolder){
            SocioCommerceHeaderViewHolder viewHolder = (SocioCommerceHeaderViewHolder) holder;
            viewHolder.bind(filterListProduk);
        } else if (holder instanceof  SocioCommerceListProductViewHolder){
            // Product rows read the entry at their own position, because every row, whatever its
            // kind, takes one position in filterListProduk.
            ProductTokoResp produk = filterListProduk.get(position);
            SocioCommerceListProductViewHolder viewHolder = (SocioCommerceListProductViewHolder) holder;
            viewHolder.bind(produk);
        } else {
            SocioCommerceDialogViewHolder viewHolder = (SocioCommerceDialogViewHolder) holder;
            viewHolder.bind();
        }
    }

    /**
     * The count is just the size of the filtered product list; header, carousel and loading rows
     * are entries in that list, not extra positions.
     */
    @Override
    public int getItemCount() {
        if (filterListProduk != null){
            return filterListProduk.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Mode maps straight to view type: 0 is a product card, 2 the shop carousel, 1 the header,
        // and any other value the loading row (3). Example: modes [2, 1, 0, 0, 5] give the
        // carousel, the header, two cards and a loading row.
        try{
            if (filterListProduk.get(position).getMode() == 0){
                return 0;
            } else if (filterListProduk.get(position).getMode() == 2) {
                return 2;
            } else {
                if (filterListProduk.get(position).getMode() == 1){
                    return 1;
                } else {
                    return 3;
                }
            }
        } catch (IndexOutOfBoundsException e){
            // A position outside the list is logged and falls through to the loading row type.
            e.printStackTrace();
        }
        return 3;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Shop result from performFiltering, kept on this Filter object so that publishResults
            // can apply it together with the products.
            private List<TokoResp> resultToko;

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<ProductTokoResp> listTmp = new ArrayList<>();

                Log.d("cobacoba", "performFiltering: " + charString);

                // An empty query restores both lists. Shops and products are both assigned in
                // publishResults.
                if (charString.isEmpty()) {
                    resultToko = listToko;
                    listTmp = listProduk;
                } else {
                    List<ProductTokoResp> filteredListProduk = new ArrayList<>();
                    for (ProductTokoResp row : listProduk) {
                        // Entries without a product name are kept whatever the query, so any rows
                        // that carry no name stay in the list after filtering.
                        if(row.getNamaProduk() != null){
                            // Named entries match case-insensitively on product name, shop name or
                            // category, checked in that order; the else-if chain adds each entry
                            // at most once. getNamaToko and getKategori are reached only on a miss
                            // and must then be non-null.
                            if (row.getNamaProduk().toLowerCase().contains(charString.toLowerCase())) {
                                filteredListProduk.add(row);
                            } else if (row.getNamaToko().toLowerCase().contains(charString.toLowerCase())){
                                filteredListProduk.add(row);
                            } else if (row.getKategori().toLowerCase().contains(charString.toLowerCase())){
                                filteredListProduk.add(row);
                            }
                        } else {
                            filteredListProduk.add(row);
                        }
                    }

                    List<TokoResp> filteredListToko = new ArrayList<>();
                    // Shops are filtered separately, by name only. Example: the query "kopi" keeps
                    // a shop named "Kopi Nusantara" and every product whose name, shop or category
                    // contains "kopi".
                    for (TokoResp row : listToko) {
                        if (row.getNamaToko().toLowerCase().contains(charString.toLowerCase())) {
                            filteredListToko.add(row);
                        }
                    }
                    resultToko = filteredListToko;
                    listTmp = filteredListProduk;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = listTmp;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Both lists are swapped before the single notifyDataSetChanged, so every row
                // redraws against the same search.
                filterListToko = resultToko;
                filterListProduk = (ArrayList<ProductTokoResp>) results.values;
                Log.d("cobacoba", "publishResults: ");
                notifyDataSetChanged();
            }
        };
    }

    class SocioCommerceListTokoViewHolder extends RecyclerView.ViewHolder{
        RecyclerView recyclerView;
        SocioCommerceListTokoViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }

        /**
         * Hides the whole carousel row when there are no shops. Each bind rebuilds the layout
         * manager, snap helper and nested adapter, so the nested list always reflects the list
         * passed in.
         */
        public void bind(List<TokoResp> listToko){
            if (listToko.size() > 0){
                recyclerView.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                itemView.setVisibility(View.GONE);
            }
            recyclerView.setNestedScrollingEnabled(false);
            // Removing first keeps the shared decoration from being added twice on a rebound row;
            // the pager indicator is added only when there are more than 4 shops.
            recyclerView.removeItemDecoration(itemDecoration);
            if(listToko.size() > 4){ recyclerView.addItemDecoration(itemDecoration); }
            recyclerView.setLayoutManager(null);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when a fling
            // listener is already set, as it would be from the previous bind; clearing it first
            // allows attaching again.
            recyclerView.setOnFlingListener(null);
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(recyclerView);

            SocioCommerceLitestoreTokoAdapter adapter = new SocioCommerceLitestoreTokoAdapter(context, listToko,
                    (v, toko) -> listener.onTokoClick(v, toko));
            recyclerView.setAdapter(adapter);
        }
    }

    class SocioCommerceHeaderViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        SocioCommerceHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }

        /**
         * The header shows only if at least one entry has mode 0. Example: modes [2, 1, 0] keep it
         * visible and [2, 1, 3] hide it. On an empty list the loop does not run and the previous
         * visibility stays.
         */
        public void bind(List<ProductTokoResp> listProduk){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(context.getResources().getColor(R.color.whitelabel_color));
            textView.setText("Rekomendasi Produk");
            for (ProductTokoResp produk : listProduk){
                if (produk.getMode() == 0){
                    itemView.setVisibility(View.VISIBLE);
                    break;
                } else {
                    itemView.setVisibility(View.GONE);
                }
            }

        }
    }

    class SocioCommerceListProductViewHolder extends RecyclerView.ViewHolder{
        ImageView imgProduk;
        TextView txtNamaProduk, txtHarga, txtNamaToko;
        Button btnPesan;
        OnSocioCommerceLitestoreListener listener;
        SocioCommerceListProductViewHolder(@NonNull View itemView, OnSocioCommerceLitestoreListener listener) {
            super(itemView);
            imgProduk = itemView.findViewById(R.id.imgProduk);
            txtNamaProduk = itemView.findViewById(R.id.txtNamaProduk);
            txtHarga = itemView.findViewById(R.id.txtHarga);
            txtNamaToko = itemView.findViewById(R.id.txtNamaToko);
            btnPesan = itemView.findViewById(R.id.btnPesan);
            this.listener = listener;
        }

        public void bind(ProductTokoResp produk){
            // The image URL is the API base URL, then the market files path, then the product's
            // gambar file name.
            Glide.with(context)
                    .load(Uri.parse(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/market/" + produk.getGambar()))
                    .into(imgProduk);
            txtNamaProduk.setText(produk.getNamaProduk());
            txtHarga.setText(FormatUtils.formatRupiah(produk.getHarga()));
            txtNamaToko.setText(produk.getNamaToko());

            // Listeners are set again on each bind, so a recycled card reports the product it now
            // shows.
            btnPesan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPesanButtonClick(v, produk);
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

    class SocioCommerceDialogViewHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBar;
        SocioCommerceDialogViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
        }

        /**
         * The spinner is visible only while loading. The row itself ends up visible in both cases:
         * at once when loading, otherwise 2000 ms later through a Handler created on each bind.
         */
        public void bind(){
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            if(isLoading) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        itemView.setVisibility(View.VISIBLE);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Host callbacks: onTokoClick comes from the nested shop carousel, and the other two come from
     * product cards.
     */
    public interface OnSocioCommerceLitestoreListener{
        void onTokoClick(View v, TokoResp toko);
        void onPesanButtonClick(View v, ProductTokoResp produk);
        void onProductClick(View v, ProductTokoResp produk);
    }
}
