/*
 * Shows a list of delivery options in a RecyclerView, one row per Kurir holding a courier name, a
 * package name and a price string. Each row is inflated here, and the Kurir at that position goes
 * to its holder's bind. bind fills in the icon, the label and the formatted price, and routes row
 * taps to the OnItemClickListener given in the constructor. The list is read directly by
 * getItemCount and onBindViewHolder, so after changing it the caller must notify the adapter.
 */
package eu.pelnemex.conversations.litebig.sociocommerce.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import eu.pelnemex.conversations.R;

import java.text.DecimalFormat;
import java.util.List;

public class KurirAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private List<Kurir> kurirList;
    private OnItemClickListener onItemClickListener;

    public KurirAdapter(Context context, List<Kurir> kurirList, OnItemClickListener onItemClickListener){
        this.context = context;
        this.kurirList = kurirList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_pilih_kurir,parent,false);
        return new KurirViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Kurir kurir = kurirList.get(position);
        // The cast holds because onCreateViewHolder only ever creates KurirViewHolder.
        KurirViewHolder kurirViewHolder = (KurirViewHolder) holder;
        kurirViewHolder.bind(kurir);
    }

    @Override
    public int getItemCount() {
        return kurirList.size();
    }

    class KurirViewHolder extends RecyclerView.ViewHolder{
        ImageView imgJNE;
        TextView txtName, txtHarga;
        public KurirViewHolder(@NonNull View itemView) {
            super(itemView);
            imgJNE = itemView.findViewById(R.id.imgJNE);
            txtName = itemView.findViewById(R.id.txtName);
            txtHarga = itemView.findViewById(R.id.txtHarga);
        }

        /**
         * The icon is chosen by an exact, case-sensitive match on the courier name: "JNE" gets
         * ic_pilih_kurir and any other name gets ic_ambil_ditempat. Label and price are set the
         * same way in both branches. namaKurir must not be null, since equals is called on it.
         */
        void bind(Kurir kurir){
            if (kurir.getNamaKurir().equals("JNE")){
                Glide.with(context)
                        .load(context.getResources().getDrawable(R.drawable.ic_pilih_kurir))
                        .into(imgJNE);
                txtName.setText(kurir.getNamaKurir() + " " + kurir.getNamaPaket());
                txtHarga.setText(formatRupiah(kurir.getHarga()));
            } else {
                Glide.with(context)
                        .load(context.getResources().getDrawable(R.drawable.ic_ambil_ditempat))
                        .into(imgJNE);
                txtName.setText(kurir.getNamaKurir() + " " + kurir.getNamaPaket());
                txtHarga.setText(formatRupiah(kurir.getHarga()));
            }
            // A new listener is set on every bind, so a recycled row always reports the Kurir it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(kurir);
                }
            });
        }

        /**
         * Turns a numeric price string into rupiah text with dots as thousands separators.
         * Example: "150000" parses to 150000.0, the "#,###" pattern gives "150,000" when the
         * default locale groups with commas, and the replace yields "Rp. 150.000". Fraction digits
         * are rounded away. A string that is not a number makes parseDouble throw
         * NumberFormatException.
         */
        private String formatRupiah(String rupiah){
            Double jumlah = Double.parseDouble(rupiah);
            DecimalFormat formatRupiah = new DecimalFormat("#,###");
            String formatDuit = formatRupiah.format(jumlah).replace(',','.');
            formatDuit = "Rp. " + formatDuit;
            return formatDuit;
        }
    }

    /**
     * A plain immutable row value; harga stays a string and is parsed only when it is formatted
     * for display.
     */
    public static class Kurir{
        private String namaKurir;
        private String namaPaket;
        private String harga;

        public Kurir(String namaKurir, String namaPaket, String harga){
            this.namaKurir = namaKurir;
            this.namaPaket = namaPaket;
            this.harga = harga;
        }

        public String getNamaKurir() {
            return namaKurir;
        }

        public String getNamaPaket() {
            return namaPaket;
        }

        public String getHarga() {
            return harga;
        }
    }

    public interface OnItemClickListener{
        void onItemClick(Kurir kurir);
    }
}
