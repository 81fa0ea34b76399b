/*
 * Shows the images of a post being edited as RecyclerView rows. A single URI gets one row with one
 * image (view type 0). Any other count gets rows of up to three images each (view type 1).
 * onBindViewHolder slices the shared uriList into groups of three and keeps each image's original
 * index, so delete callbacks report positions in the full list. Taps on a row and on a delete
 * button go to the OnClickHandlePostingAdapter listener; the delete buttons are left INVISIBLE in
 * both layouts.
 */
package eu.pelnemex.conversations.litebig.timeline.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class TimelineEditAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> uriList;
    private OnClickHandlePostingAdapter listener;

    public TimelineEditAdapter(Context context, List<String> uriList, OnClickHandlePostingAdapter listener) {
        this.context = context;
        this.uriList = uriList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_timeline_posting_edit, parent, false);
            return new TimelinePostingSingleViewHolder(itemView, listener);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_timeline_posting_multiple, parent, false);
            return new TimelinePostingMultipleViewHolder(itemView, listener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For the multiple view type this row index is not a list index, and rows past the first
        // would go past the end of uriList. The fetch therefore has to complete before the slicing
        // below.
        String uri = uriList.get(position);

        if (holder instanceof TimelinePostingSingleViewHolder) {
            ((TimelinePostingSingleViewHolder) holder).bind(uri, position);
        } else if (holder instanceof TimelinePostingMultipleViewHolder) {
            // Each row holds up to three images
            List<String> uriList2 = new ArrayList<>();
            List<Integer> uriPositionList2 = new ArrayList<>();
            // Row p covers list indices 3p to 3p+2. For example, with 7 URIs row 2 tries 6, 7 and
            // 8, and only index 6 exists. The out-of-range reads are caught, so the row simply
            // gets fewer entries.
            int i = position * 3;
            while (i < ((position + 1) * 3)) {
                try {
                    uriList2.add(uriList.get(i));
                    // Stores the index in the full list alongside the URI, so delete callbacks
                    // report the real position.
                    uriPositionList2.add(i);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                i++;
            }
            ((TimelinePostingMultipleViewHolder) holder).bind(uriList2, uriPositionList2, position);
        }
    }

    @Override
    public int getItemCount() {
        // One URI gives one row. Otherwise the count is ceil(n / 3): 7 URIs give 3 rows, and an
        // empty list gives 0.
        if (uriList.size() == 1) {
            return uriList.size();
        } else {
            return (int) Math.ceil(uriList.size() / 3.0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list size, never on the position, so every row in the list
        // uses the same layout.
        if (uriList.size() == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    class TimelinePostingSingleViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPosting;
        ImageButton imgSilang;
        OnClickHandlePostingAdapter listener;

        TimelinePostingSingleViewHolder(@NonNull View itemView, OnClickHandlePostingAdapter listener) {
            super(itemView);
            imgPosting = itemView.findViewById(R.id.imgPosting);
            imgSilang = itemView.findViewById(R.id.imgSilang);
            // Hidden with INVISIBLE, which keeps its space; its click listener is still set in
            // bind.
            imgSilang.setVisibility(View.INVISIBLE);
            this.listener = listener;
        }

        /**
         * Loads the image with Glide. The listener gets back the URI and its index for deletion,
         * and gets row taps as pager clicks.
         */
        public void bind(String uri, int position) {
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

        TimelinePostingMultipleViewHolder(@NonNull View itemView, OnClickHandlePostingAdapter listener) {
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
         * Shows as many of the three slots as there are URIs. Unused slots are INVISIBLE, so they
         * keep their size and the row layout does not shift.
         */
        public void bind(List<String> uriList2, List<Integer> uriPositionList2, int position) {
            try {
                if (uriList2.size() == 1) {
                    imgPosting1.setVisibility(View.VISIBLE);
                    imgSilang1.setVisibility(View.INVISIBLE);
                    imgPosting2.setVisibility(View.INVISIBLE);
                    imgSilang2.setVisibility(View.INVISIBLE);
                    imgPosting3.setVisibility(View.INVISIBLE);
                    imgSilang3.setVisibility(View.INVISIBLE);
                } else if (uriList2.size() == 2) {
                    imgPosting1.setVisibility(View.VISIBLE);
                    imgSilang1.setVisibility(View.INVISIBLE);
                    imgPosting2.setVisibility(View.VISIBLE);
                    imgSilang2.setVisibility(View.INVISIBLE);
                    imgPosting3.setVisibility(View.INVISIBLE);
                    imgSilang3.setVisibility(View.INVISIBLE);
                } else {
                    imgPosting1.setVisibility(View.VISIBLE);
                    imgSilang1.setVisibility(View.INVISIBLE);
                    imgPosting2.setVisibility(View.VISIBLE);
                    imgSilang2.setVisibility(View.INVISIBLE);
                    imgPosting3.setVisibility(View.VISIBLE);
                    imgSilang3.setVisibility(View.INVISIBLE);
                }

                // With fewer than three URIs, the first missing get() throws. The catch skips that
                // slot and every later one, so those slots keep no new image or listener.
                Glide.with(context).load(uriList2.get(0)).into(imgPosting1);
                imgSilang1.setOnClickListener(view -> listener.onDeleteMultipleClickListener(view, uriList2.get(0), uriPositionList2.get(0)));
                Glide.with(context).load(uriList2.get(1)).into(imgPosting2);
                imgSilang2.setOnClickListener(view -> listener.onDeleteMultipleClickListener(view, uriList2.get(1), uriPositionList2.get(1)));
                Glide.with(context).load(uriList2.get(2)).into(imgPosting3);
                imgSilang3.setOnClickListener(view -> listener.onDeleteMultipleClickListener(view, uriList2.get(2), uriPositionList2.get(2)));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Set outside the try so the row tap works however many images the row holds.
            itemView.setOnClickListener(view -> listener.onPagerClickListener(view));
        }
    }

    /**
     * Callbacks from the edit rows. The position passed to the delete callbacks is always an index
     * into the adapter's full uriList.
     */
    public interface OnClickHandlePostingAdapter {
        void onPagerClickListener(View view);

        void onDeleteSingleClickListener(View view, String uri, int position);

        void onDeleteMultipleClickListener(View view, String uri, int position);
    }
}
