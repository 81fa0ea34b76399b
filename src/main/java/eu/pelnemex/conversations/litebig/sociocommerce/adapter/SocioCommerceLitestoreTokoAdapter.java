/*
 * Shows a list of stores as a grid of rows, four stores per row. The adapter reports one row for
 * each group of four stores, and onBindViewHolder slices that row's group out of the shared store
 * list. The view holder then fills up to four fixed slots with each store's icon and name and
 * hides the slots left empty. Each filled slot forwards taps to the listener given at
 * construction, together with the store it shows. Icons are loaded with Glide from the API base
 * address, a fixed icon folder and the store's image name.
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
import eu.pelnemex.conversations.litebig.sociocommerce.model.TokoResp;

import java.util.ArrayList;
import java.util.List;

public class SocioCommerceLitestoreTokoAdapter extends RecyclerView.Adapter {

    /**
     * Callback for a tap on one store slot; it receives the tapped slot view and the store bound
     * to that slot.
     */
    public interface OnSocioCommerceLitestoreTokoListener {
        void onTokoClick(View view, TokoResp tokoResp);
    }

    private Context context;
    /**
     * Flat list of stores, stored as the reference the caller passed; the adapter reads it in
     * blocks of four, one block per row.
     */
    private List<TokoResp> listToko;
    private OnSocioCommerceLitestoreTokoListener listener;

    public SocioCommerceLitestoreTokoAdapter(Context context, List<TokoResp> listToko, OnSocioCommerceLitestoreTokoListener listener) {
        this.context = context;
        this.listToko = listToko;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates one row layout holding all four slots; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.adapter_litestore_toko_sociocommerce, parent, false);
        return new SocioCommerceLitestoreTokoViewHolder(layoutView, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int viewPosition) {
        List<TokoResp> tokoRespList = new ArrayList<>();
        List<Integer> tokoPosList = new ArrayList<>();

        // Row n covers store indices 4n to 4n+3; for example, row 2 covers indices 8 to 11.
        int startIndex = viewPosition * 4;
        int endIndex = (viewPosition + 1) * 4;

        // Indices past the end of the list throw and are caught, so the last row gets only what
        // remains: with 10 stores, row 2 collects indices 8 and 9 only.
        for (int i = startIndex; i < endIndex; i++) {
            try {
                tokoRespList.add(listToko.get(i));
                tokoPosList.add(i);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        SocioCommerceLitestoreTokoAdapter.SocioCommerceLitestoreTokoViewHolder holder = (SocioCommerceLitestoreTokoAdapter.SocioCommerceLitestoreTokoViewHolder) viewHolder;
        holder.bind(tokoRespList, tokoPosList, viewPosition);
    }

    @Override
    public int getItemCount() {
        // Rounds up so a partial final group still gets its own row: 10 stores give ceil(2.5) = 3
        // rows, while 8 stores give 2.
        return (int) Math.ceil(listToko.size() / 4D);
    }

    /**
     * Looks up the four slot containers with their icon and name views once per inflated row;
     * RecyclerView then reuses them when it recycles the row.
     */
    class SocioCommerceLitestoreTokoViewHolder extends RecyclerView.ViewHolder {

        View lyt1;
        View lyt2;
        View lyt3;
        View lyt4;

        ImageView imgToko1;
        ImageView imgToko2;
        ImageView imgToko3;
        ImageView imgToko4;

        TextView txtNamaToko1;
        TextView txtNamaToko2;
        TextView txtNamaToko3;
        TextView txtNamaToko4;

        SocioCommerceLitestoreTokoAdapter.OnSocioCommerceLitestoreTokoListener listener;

        SocioCommerceLitestoreTokoViewHolder(View itemView, SocioCommerceLitestoreTokoAdapter.OnSocioCommerceLitestoreTokoListener listener) {
            super(itemView);

            this.lyt1 = itemView.findViewById(R.id.lyt1);
            this.lyt2 = itemView.findViewById(R.id.lyt2);
            this.lyt3 = itemView.findViewById(R.id.lyt3);
            this.lyt4 = itemView.findViewById(R.id.lyt4);

            this.imgToko1 = (ImageView) itemView.findViewById(R.id.imgToko1);
            this.imgToko2 = (ImageView) itemView.findViewById(R.id.imgToko2);
            this.imgToko3 = (ImageView) itemView.findViewById(R.id.imgToko3);
            this.imgToko4 = (ImageView) itemView.findViewById(R.id.imgToko4);

            this.txtNamaToko1 = (TextView) itemView.findViewById(R.id.txtNamaToko1);
            this.txtNamaToko2 = (TextView) itemView.findViewById(R.id.txtNamaToko2);
            this.txtNamaToko3 = (TextView) itemView.findViewById(R.id.txtNamaToko3);
            this.txtNamaToko4 = (TextView) itemView.findViewById(R.id.txtNamaToko4);

            this.listener = listener;
        }

        public void bind(List<TokoResp> tokoRespList, List<Integer> tokoPosList, int viewPosition) {

            // Shows as many slots as there are stores in the group and makes the rest INVISIBLE,
            // which keeps their space so the filled slots stay in place; any other size, such as a
            // full group of four, shows all slots.
            if (tokoRespList.size() == 1) {
                lyt1.setVisibility(View.VISIBLE);
                lyt2.setVisibility(View.INVISIBLE);
                lyt3.setVisibility(View.INVISIBLE);
                lyt4.setVisibility(View.INVISIBLE);
            } else if (tokoRespList.size() == 2) {
                lyt1.setVisibility(View.VISIBLE);
                lyt2.setVisibility(View.VISIBLE);
                lyt3.setVisibility(View.INVISIBLE);
                lyt4.setVisibility(View.INVISIBLE);
            } else if (tokoRespList.size() == 3) {
                lyt1.setVisibility(View.VISIBLE);
                lyt2.setVisibility(View.VISIBLE);
                lyt3.setVisibility(View.VISIBLE);
                lyt4.setVisibility(View.INVISIBLE);
            } else {
                lyt1.setVisibility(View.VISIBLE);
                lyt2.setVisibility(View.VISIBLE);
                lyt3.setVisibility(View.VISIBLE);
                lyt4.setVisibility(View.VISIBLE);
            }

            // Slots are filled in order. For a group smaller than four, the first get() past its
            // end throws, and the catch skips every later slot, which the step above has already
            // hidden. With two stores, slots 1 and 2 are filled and the lookup for slot 3 ends the
            // block.
            try {
                Glide.with(context)
                        .load(Uri.parse(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/icon_market/" + tokoRespList.get(0).getGambarToko()))
                        .into(imgToko1);
                txtNamaToko1.setText(tokoRespList.get(0).getNamaToko());
                // The lambda captures this group's list, so a tap reports the store bound here;
                // because bind sets a new click listener each time, a recycled slot reports its
                // current store.
                lyt1.setOnClickListener(view -> listener.onTokoClick(view, tokoRespList.get(0)));

                Glide.with(context)
                        .load(Uri.parse(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/icon_market/" + tokoRespList.get(1).getGambarToko()))
                        .into(imgToko2);
                txtNamaToko2.setText(tokoRespList.get(1).getNamaToko());
                lyt2.setOnClickListener(view -> listener.onTokoClick(view, tokoRespList.get(1)));

                Glide.with(context)
                        .load(Uri.parse(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/icon_market/" + tokoRespList.get(2).getGambarToko()))
                        .into(imgToko3);
                txtNamaToko3.setText(tokoRespList.get(2).getNamaToko());
                lyt3.setOnClickListener(view -> listener.onTokoClick(view, tokoRespList.get(2)));

                Glide.with(context)
                        .load(Uri.parse(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/icon_market/" + tokoRespList.get(3).getGambarToko()))
                        .into(imgToko4);
                txtNamaToko4.setText(tokoRespList.get(3).getNamaToko());
                lyt4.setOnClickListener(view -> listener.onTokoClick(view, tokoRespList.get(3)));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
