/*
 * Lists a store's products one per row, showing each product's picture, name and price formatted
 * as rupiah. A tap on a row is reported to the listener given at construction, together with that
 * row's product. Row count and binding both read filterProductList, which the constructor sets to
 * the same list object as productList, so the rows follow that list's order and size.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtils;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProductTokoResp;

import java.util.List;

public class SocioCommerceTokoAdapter extends RecyclerView.Adapter {

    /**
     * Callback for a tap on a product row; it receives the tapped row view and the product bound
     * to it.
     */
    public interface OnSocioCommerceTokoListener {
        void onProductClick(View view, ProductTokoResp productTokoResp);
    }

    private Context context;

    private List<ProductTokoResp> productList;
    private OnSocioCommerceTokoListener listener;
    /**
     * The list that rows are drawn from; it starts as the same list reference as productList.
     */
    private List<ProductTokoResp> filterProductList;

    public SocioCommerceTokoAdapter(Context context, List<ProductTokoResp> productList, OnSocioCommerceTokoListener listener) {
        this.context = context;
        this.productList = productList;
        this.listener = listener;
        this.filterProductList = productList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater uses the parent's context, while bind loads images with the adapter's
        // stored context.
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layoutView = layoutInflater.inflate(R.layout.adapter_toko_sociocommerce, parent, false);
        return new SocioCommerceTokoViewHolder(layoutView, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int viewPosition) {
        // A row position maps directly to an index in filterProductList, so it stays in range only
        // while that list's size matches what getItemCount last reported.
        ProductTokoResp productTokoResp = filterProductList.get(viewPosition);

        SocioCommerceTokoViewHolder holder = (SocioCommerceTokoViewHolder) viewHolder;
        holder.bind(productTokoResp);
    }

    @Override
    public int getItemCount() {
        return filterProductList.size();
    }

    class SocioCommerceTokoViewHolder extends RecyclerView.ViewHolder {
        ImageView imgToko;
        TextView txtNamaProduk;
        TextView txtHarga;
        OnSocioCommerceTokoListener listener;

        SocioCommerceTokoViewHolder(View itemView, OnSocioCommerceTokoListener listener) {
            super(itemView);
            this.imgToko = (ImageView) itemView.findViewById(R.id.imgToko);
            this.txtNamaProduk = (TextView) itemView.findViewById(R.id.txtNamaProduk);
            this.txtHarga = (TextView) itemView.findViewById(R.id.txtHarga);
            this.listener = listener;
        }

        public void bind(ProductTokoResp productTokoResp) {
            // The image address is the API base address, then the market folder, then the
            // product's picture name.
            Glide.with(context)
                    .load(Uri.parse(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/market/" + productTokoResp.getGambar()))
                    .into(imgToko);
            this.txtNamaProduk.setText(productTokoResp.getNamaProduk());
            this.txtHarga.setText(FormatUtils.formatRupiah(productTokoResp.getHarga()));
            // The whole row is clickable; each bind replaces the listener, so a recycled row
            // reports its current product.
            itemView.setOnClickListener(view -> listener.onProductClick(view, productTokoResp));
        }
    }
}
