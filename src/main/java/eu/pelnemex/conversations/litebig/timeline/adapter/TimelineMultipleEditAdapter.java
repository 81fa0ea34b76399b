/*
 * Shows one image per row for a list of content URIs, loading each with Glide into the
 * adapter_timeline_multiple_edit layout. A tap on a row reports its URI and position to the
 * OnImageClickListener passed to the constructor.
 */
package eu.pelnemex.conversations.litebig.timeline.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import eu.pelnemex.conversations.R;

import java.util.List;

public class TimelineMultipleEditAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Uri> uriList;
    private OnImageClickListener listener;

    public TimelineMultipleEditAdapter(Context context, List<Uri> uriList, OnImageClickListener listener) {
        this.context = context;
        this.uriList = uriList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_timeline_multiple_edit, parent, false);
        return new TimelineMultiplePreviewViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Assumes every holder is the single type that onCreateViewHolder creates, so the cast
        // cannot fail.
        Uri uri = uriList.get(position);
        ((TimelineMultiplePreviewViewHolder) holder).bind(uri,position);
    }

    @Override
    public int getItemCount() {
        return uriList.size();
    }

    class TimelineMultiplePreviewViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        OnImageClickListener listener;

        TimelineMultiplePreviewViewHolder(@NonNull View itemView, OnImageClickListener listener) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            this.listener = listener;
        }

        /**
         * The position is captured when the row is bound. If the list later changes without a
         * notify call, the reported position can go stale.
         */
        public void bind(Uri uri, int position) {
            Glide.with(context).load(uri).into(imageView);
            itemView.setOnClickListener(view -> listener.onImageClick(view, uri, position));
        }
    }

    /**
     * Lets the host react to a tapped image, for example by opening it, using the URI and its row
     * index.
     */
    public interface OnImageClickListener {
        void onImageClick(View view, Uri uri, int position);
    }
}
