/*
 * RecyclerView adapter for a seller's product list. Each row shows the product image, the
 * Java-unescaped product name and the price with dot thousands separators. The image is fetched
 * with Picasso from the base API URL plus "tmoney/files/toko/market/" and the item's file name.
 * Tapping a row starts DetailBarangPenjualActivity for a result, with request code
 * MarketPlaceAccountActivity.INTENT_EDIT_DELETE_BARANG and the product as the "dataClassNasa"
 * extra. The result goes to the hosting activity's onActivityResult, not to this adapter.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.DetailBarangPenjualActivity;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceAccountActivity;
import eu.pelnemex.conversations.litebig.others.bean.DataClassMarketPlaceBarang;
import eu.pelnemex.conversations.litebig.others.bean.GetToko;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class ListItemBarangPenjual extends RecyclerView.Adapter<ListItemBarangPenjual.ViewHolder> {

    private List<DataClassMarketPlaceBarang> dataClassNasa;
    private Context context;
    private Activity activity;

    private GetToko dataToko;
    private String balance, custName, timeLogin, token;
    private String idTmoney, idFusion, password, usernameToko;

    /**
     * Besides the product list and the two contexts, the constructor stores the shop object and
     * session values as given.
     */
    public ListItemBarangPenjual(Context context, List<DataClassMarketPlaceBarang> dataClassNasa, Activity activity, String idTmoney, String idFusion, String password, String balance, String custName, String timeLogin, String token, String usernameToko, GetToko dataToko) {
        this.context = context;
        this.dataClassNasa = dataClassNasa;
        this.activity = activity;
        this.idTmoney = idTmoney;
        this.idFusion = idFusion;
        this.password = password;
        this.balance = balance;
        this.custName = custName;
        this.timeLogin = timeLogin;
        this.token = token;
        this.usernameToko = usernameToko;
        this.dataToko = dataToko;
    }

    @Override
    public ListItemBarangPenjual.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the row's layout parameters and
        // leaves attaching to RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.list_nasa, parent, false);
        return new ListItemBarangPenjual.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ListItemBarangPenjual.ViewHolder holder, int position) {
        DataClassMarketPlaceBarang data = dataClassNasa.get(position);
        // A null list entry is not bound.
        if(data != null)
            holder.bind(data, position);
    }

    @Override
    public int getItemCount() {
        return dataClassNasa.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgBanner;
        public TextView tvNamaProduk, tvHarga;

        public ViewHolder(View itemView) {
            super(itemView);

            imgBanner = (ImageView) itemView.findViewById(R.id.img_banner);
            tvNamaProduk = (TextView) itemView.findViewById(R.id.text_view_nama_produk);
            tvHarga = (TextView) itemView.findViewById(R.id.text_view_harga_produk);
        }

        public void bind(DataClassMarketPlaceBarang data, final int position){
            // bind reads the item again from the list by position rather than using the data
            // parameter; both refer to the same entry.
            RequestCreator requestBuilder = Picasso.with(activity).load(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/market/" +dataClassNasa.get(position).getGambar());
            requestBuilder.placeholder(R.drawable.ic_imago);
            requestBuilder.into(imgBanner);

            tvNamaProduk.setText(StringEscapeUtils.unescapeJava(dataClassNasa.get(position).getNama_produk()));
            // The price string must be a plain integer within int range, or parseInt throws
            // NumberFormatException. For example, "1500000" becomes 1500000.
            int hargaInt = Integer.parseInt(dataClassNasa.get(position).getHarga());
            DecimalFormat format = new DecimalFormat("#,###");
            // "#,###" groups digits by three with commas, which are then swapped for dots. So
            // 1500000 becomes "1,500,000", then "1.500.000", and shows as "Rp. 1.500.000".
            String harga = format.format(hargaInt).replace(',','.');
            tvHarga.setText("Rp. " + harga);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DetailBarangPenjualActivity.class);
                    // The cast requires DataClassMarketPlaceBarang to implement Serializable;
                    // otherwise the tap throws ClassCastException.
                    intent.putExtra("dataClassNasa", (Serializable) dataClassNasa.get(position));

                    activity.startActivityForResult(intent, MarketPlaceAccountActivity.INTENT_EDIT_DELETE_BARANG);
                }
            });
        }
    }
}
