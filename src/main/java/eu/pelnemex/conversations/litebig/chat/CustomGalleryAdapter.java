/*
 * Binds each string of a wallpaper list to a grid cell, painting it either as a parsed color or as
 * a drawable looked up from its resource id, and reports taps to a listener. The list and the
 * listener come from the constructor and are shared by every view holder. A tap passes the cell's
 * raw string back unchanged, whether it is a color or an id.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import eu.pelnemex.conversations.R;

import java.util.List;

public class CustomGalleryAdapter extends RecyclerView.Adapter<CustomGalleryAdapter.ViewHolder> {

    private Context context;
    private List<String> wallpaperColors;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String color);
    }

    public CustomGalleryAdapter(Context context, List<String> wallpaperColors, OnItemClickListener listener) {
        this.context = context;
        this.wallpaperColors = wallpaperColors;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_gallery_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is passed along, but the holder only uses the item and the listener.
        holder.bind(wallpaperColors.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return wallpaperColors.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgColor;

        public ViewHolder(View itemView) {
            super(itemView);
            imgColor = itemView.findViewById(R.id.imgColor);
        }

        public void bind(final String item, int position, final OnItemClickListener listener) {

            // 7 characters is a "#RRGGBB" color, 10 digits is a drawable resource id
            if (item.length() == 7) {
                Log.d("itemWallpaper", "Color : " + item);
                imgColor.setBackgroundColor(Color.parseColor(item));
            } else if (item.length() == 10) {
                Log.d("itemWallpaper", "Wallpaper : " + item);
                // The 10-digit string is parsed back into the integer resource id it was made
                // from; items of any other length get no background set.
                imgColor.setBackground(context.getResources().getDrawable(Integer.parseInt(item)));
            }

            // A fresh listener is attached on every bind, so a recycled cell reports the item it
            // shows now rather than an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });

        }
    }
}
