/*
 * Previews the images chosen for a new post and lets the parent delete them or open a pager. A
 * list with exactly one URI is shown as one large item in the single layout (view type 0).
 * Otherwise the URIs are grouped three to a row in the multiple layout (view type 1), and
 * onBindViewHolder cuts out each row's slice while keeping each URI's index in the full list.
 * Delete taps pass that full-list index and the URI to OnClickHandlePostingAdapter, and a tap on
 * an item asks the parent to open the pager.
 */
package eu.pelnemex.conversations.litebig.timeline.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import eu.pelnemex.conversations.R;

import java.util.ArrayList;
import java.util.List;

//adapter ini buat menampilkan photo yang akan diposting
//kemudian gw create interface, untuk di call oleh inner viewholder class,
//o iya, viewholder itu untuk menyimpan state item
public class TimelinePostingAdapter extends RecyclerView.Adapter {

    private List<Uri> uriList; //ini posting list
    private Context context; //ini utk posting list items context
    private OnClickHandlePostingAdapter listener; //ini utk interface ke parent

    public TimelinePostingAdapter(Context context, List<Uri> uriList, OnClickHandlePostingAdapter listener) {
        this.context = context;
        this.uriList = uriList;
        this.listener = listener;
    }

    //use viewtype
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 comes from getItemViewType only when the list holds exactly one URI.
        if (viewType == 0) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_timeline_posting_edit, viewGroup, false);
            return new TimelinePostingSingleViewHolder(v, listener);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_timeline_posting_multiple, viewGroup, false);
            return new TimelinePostingMultipleViewHolder(v, listener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // uri is used only by the single holder, where i is 0. For the multiple layout i is a row
        // index, and getItemCount keeps it below the list size.
        Uri uri = uriList.get(i);
        if (viewHolder instanceof TimelinePostingSingleViewHolder) {
            ((TimelinePostingSingleViewHolder) viewHolder).bind(uri, i);
        } else if (viewHolder instanceof TimelinePostingMultipleViewHolder) {
            List<Uri> uriList2 = new ArrayList<>();
            List<Integer> position = new ArrayList<>();
            // Row i covers indexes i*3 to i*3+2. With 7 URIs, row 2 tries 6, 7 and 8; 7 and 8
            // throw IndexOutOfBoundsException, which is caught and printed, leaving a one-element
            // slice with position [6].
            for (int x=i*3;x<(i+1)*3;++x) {
                try{
                    uriList2.add(uriList.get(x));
                    position.add(x); //ini ngikutin posisi di uri list aslinya
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            ((TimelinePostingMultipleViewHolder) viewHolder).bind(uriList2, position, i);
        }
    }

    //ini buat ngecheck dulu viewtype sih bgni, klo 1, pake viewtype=0, klo > 1 maka pake viewtype=1
    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list size, not on the position, so all items share one
        // type.
        if (uriList.size()==1) {
            return 0;
        } else {
            return 1;
        }
    }

    //ini utk ngasih tau tentang banyaknya panjang list
    //kl 1 ya 1, kl > 1 maka dibagi 3 cth 6 ->2 rows, kl 7 -> 3 rows
    @Override
    public int getItemCount() {
        // Row count is 1 for a single URI and otherwise ceil(size/3): 6 URIs give 2 rows, 7 give
        // 3, and an empty list gives 0.
        if (uriList.size()==1) {
            return uriList.size();
        } else {
            double jumlahR = uriList.size();
            jumlahR/=(double)3;
            return (int) Math.ceil(jumlahR);
        }
    }

    class TimelinePostingSingleViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPosting;
        ImageButton imgSilang;
        OnClickHandlePostingAdapter listener;

        TimelinePostingSingleViewHolder(View itemView, OnClickHandlePostingAdapter listener) {
            super(itemView);
            imgPosting = itemView.findViewById(R.id.imgPosting);
            imgSilang = itemView.findViewById(R.id.imgSilang);
            this.listener = listener;
        }

        /**
         * The cross button reports this URI and its index to the single-delete callback; a tap on
         * the item itself opens the pager.
         */
        public void bind(Uri uri, int position) {
            Glide.with(context).load(uri).into(imgPosting);
            imgSilang.setOnClickListener(view -> listener.onDeleteSingleClickListener(view, uri, position));
            itemView.setOnClickListener(view -> listener.onPagerClickListener(view));
        }
    }

    class TimelinePostingMultipleViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPosting1;
        ImageButton imgSilang1;
        ImageView imgPosting2;
        ImageButton imgSilang2;
        ImageView imgPosting3;
        ImageButton imgSilang3;
        OnClickHandlePostingAdapter listener;

        TimelinePostingMultipleViewHolder(View itemView, OnClickHandlePostingAdapter listener) {
            super(itemView);
            imgPosting1 = itemView.findViewById(R.id.imgPosting1);
            imgSilang1 = itemView.findViewById(R.id.imgSilang1);
            imgPosting2 = itemView.findViewById(R.id.imgPosting2);
            imgSilang2 = itemView.findViewById(R.id.imgSilang2);
            imgPosting3 = itemView.findViewById(R.id.imgPosting3);
            imgSilang3 = itemView.findViewById(R.id.imgSilang3);
            this.listener = listener;
        }

        /**
         * Shows as many image-and-cross pairs as the slice has URIs and hides the rest with
         * INVISIBLE, so the three slots keep their places in the row.
         */
        public void bind(List<Uri> uriList, List<Integer> position,int iniposisil) {
            try{
                if (uriList.size() == 1) {
                    imgPosting1.setVisibility(View.VISIBLE);
                    imgSilang1.setVisibility(View.VISIBLE);
                    imgPosting2.setVisibility(View.INVISIBLE);
                    imgSilang2.setVisibility(View.INVISIBLE);
                    imgPosting3.setVisibility(View.INVISIBLE);
                    imgSilang3.setVisibility(View.INVISIBLE);
                } else if (uriList.size() == 2) {
                    imgPosting1.setVisibility(View.VISIBLE);
                    imgSilang1.setVisibility(View.VISIBLE);
                    imgPosting2.setVisibility(View.VISIBLE);
                    imgSilang2.setVisibility(View.VISIBLE);
                    imgPosting3.setVisibility(View.INVISIBLE);
                    imgSilang3.setVisibility(View.INVISIBLE);
                } else {
                    imgPosting1.setVisibility(View.VISIBLE);
                    imgSilang1.setVisibility(View.VISIBLE);
                    imgPosting2.setVisibility(View.VISIBLE);
                    imgSilang2.setVisibility(View.VISIBLE);
                    imgPosting3.setVisibility(View.VISIBLE);
                    imgSilang3.setVisibility(View.VISIBLE);
                }

                // Slots load in order. With a slice shorter than three, get(1) or get(2) throws
                // and the catch skips the remaining slots, so only filled slots get an image and a
                // delete listener.
                Glide.with(context).load(uriList.get(0)).into(imgPosting1);
                imgSilang1.setOnClickListener(view -> listener.onDeleteMultipleClickListener(view, uriList.get(0), position.get(0)));
                Glide.with(context).load(uriList.get(1)).into(imgPosting2);
                imgSilang2.setOnClickListener(view -> listener.onDeleteMultipleClickListener(view, uriList.get(1), position.get(1)));
                Glide.with(context).load(uriList.get(2)).into(imgPosting3);
                imgSilang3.setOnClickListener(view -> listener.onDeleteMultipleClickListener(view, uriList.get(2), position.get(2)));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Outside the try, so the pager click is set even when a short slice ends the slot
            // loading early.
            itemView.setOnClickListener(view -> listener.onPagerClickListener(view));
        }
    }

    /**
     * Implemented by the parent: delete from the single view, delete from a grouped row using the
     * full-list index, and open the pager.
     */
    public interface OnClickHandlePostingAdapter {
        public void onDeleteSingleClickListener(View view, Uri uri, int position);
        public void onDeleteMultipleClickListener(View view, Uri uri, int position);
        public void onPagerClickListener(View view);
    }
}
