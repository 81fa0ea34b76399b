/*
 * Lists ordered products in a RecyclerView. Each row shows a Glide-loaded image, the name, a
 * quantity-and-weight line, the unit price and the line total. Price, quantity and weight arrive
 * as strings and are parsed in bind, so they must be plain decimal integers or a
 * NumberFormatException is thrown. Money values are passed to FormatUtility.formatRupiah as
 * strings.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.bean.ProductResponse;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;

import java.util.List;

public class MarketPlaceStatusDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ProductResponse> nasaProductList;

    public MarketPlaceStatusDetailAdapter(Context context, List<ProductResponse> nasaProductList) {
        this.context = context;
        this.nasaProductList = nasaProductList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_status_produk, parent, false);
        return new MarketPlaceStatusDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductResponse product = nasaProductList.get(position);
        ((MarketPlaceStatusDetailViewHolder)holder).bind(product);
    }

    @Override
    public int getItemCount() {
        return nasaProductList.size();
    }

    /**
     * Inner class so bind can pass the adapter's context to Glide.
     */
    class MarketPlaceStatusDetailViewHolder extends RecyclerView.ViewHolder {
        ImageView imgProduk;
        TextView txtNamaProduk;
        TextView txtKuantitasBarang;
        TextView txtNominal;
        TextView txtHargaSatuan;

        public MarketPlaceStatusDetailViewHolder(View itemView) {
            super(itemView);
            imgProduk = itemView.findViewById(R.id.imgProduk);
            txtNamaProduk = itemView.findViewById(R.id.txtNamaProduk);
            txtKuantitasBarang = itemView.findViewById(R.id.txtKuantitasBarang);
            txtNominal = itemView.findViewById(R.id.txtNominal);
            txtHargaSatuan = itemView.findViewById(R.id.txtHargaSatuan);
        }

        public void bind(ProductResponse product) {
            // The URL is the base API URL, then a fixed path, then the product's image file name.
            // Glide loads it asynchronously into imgProduk and replaces any earlier load on that
            // view, so a recycled holder does not keep the old image.
            Glide.with(context)
                    .load(Uri.parse(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/market/" + product.getGambar()))
                    .into(imgProduk);

            txtNamaProduk.setText(product.getNama_produk());
            txtKuantitasBarang.setText(getKuantitasBarangText(product.getKuantitas(), product.getBerat()));
            txtHargaSatuan.setText("Harga satuan : " + FormatUtility.formatRupiah(product.getHarga()));

            // The line total is price times quantity in long arithmetic. For example, harga
            // "15000" and kuantitas "3" give 45000, which is turned back into a string for
            // formatRupiah.
            Long totalNominal = Long.parseLong(product.getHarga()) * Long.parseLong(product.getKuantitas());
            txtNominal.setText(FormatUtility.formatRupiah(totalNominal+""));
        }

        private String getKuantitasBarangText(String kuantitas, String berat) {
            // Total grams is weight per item times quantity in int arithmetic. For example,
            // kuantitas "2" with berat "250" gives "2 barang (500 Gr)".
            return kuantitas + " barang" + " (" + (Integer.parseInt(berat) * Integer.parseInt(kuantitas)) + " Gr)";
        }

    }
}
