/*
 * Shows each URI of a list as its own page-sized row in a zoomable PhotoDraweeView. It has no
 * click callbacks; the host only supplies the list and the RecyclerView or pager that displays it.
 */
package eu.pelnemex.conversations.litebig.timeline.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.pelnemex.conversations.R;

import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

public class TimelineMultiplePreviewAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Uri> uriList;

    public TimelineMultiplePreviewAdapter(Context context, List<Uri> uriList) {
        this.context = context;
        this.uriList = uriList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_timeline_multiple_preview, parent, false);
        return new TimelineMultiplePreviewViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is also passed to bind, which ignores it; only the URI is used.
        Uri uri = uriList.get(position);
        ((TimelineMultiplePreviewViewHolder) holder).bind(uri, position);
    }

    @Override
    public int getItemCount() {
        return uriList.size();
    }

    class TimelineMultiplePreviewViewHolder extends RecyclerView.ViewHolder {
        PhotoDraweeView imgZoom;

        TimelineMultiplePreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            imgZoom = itemView.findViewById(R.id.imgZoom);
        }

        /**
         * setPhotoUri hands loading and pinch-zoom to the PhotoDraweeView, so no Glide call is
         * needed here.
         */
        public void bind(Uri uri, int position) {
            imgZoom.setPhotoUri(uri);
        }
    }
}
