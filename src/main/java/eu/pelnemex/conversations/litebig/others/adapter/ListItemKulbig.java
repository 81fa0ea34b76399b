/*
 * Feeds a list with one banner image per DataClassKulbig entry. Each row's image URL is built from
 * the API base address, a fixed files path and the entry's image name, then Glide loads it into
 * the row's ImageView. Rows are reused through a ViewHolder kept in the view's tag.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.bean.DataClassKulbig;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;

import java.util.List;

public class ListItemKulbig extends BaseAdapter {

    private List<DataClassKulbig> dataClassKulbig;
    private Activity activity;

    public ListItemKulbig(Activity activity, List<DataClassKulbig> dataClassKulbig) {
        this.dataClassKulbig = dataClassKulbig;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return dataClassKulbig.size();
    }

    @Override
    public DataClassKulbig getItem(int i) {
        return dataClassKulbig.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers must use the position, not the id, to find an entry.
        return 0;
    }

    public static class ViewHolder {
        public ImageView imgBanner;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder view_holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // A null view means there is no row to recycle, so the layout is inflated and its
        // ImageView is cached in the tag. Otherwise the cached holder is reused and the lookup is
        // not repeated.
        if (view == null){
            view_holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_kulbig, null);
            view_holder.imgBanner = view.findViewById(R.id.img_banner);
            view.setTag(view_holder);
        } else {
            view_holder = (ViewHolder) view.getTag();
        }
        // Glide is bound to the activity's lifecycle. Loading into a recycled ImageView replaces
        // any request still pending for that view, so a fast scroll does not leave an older banner
        // in the row. Example: if getImage() returns "a.png", the URL ends in
        // tmoney/files/bannerkulbig/a.png.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                .load(Uri.parse(IPAddress.getBaseAPIUrl() + "tmoney/files/bannerkulbig/" + dataClassKulbig.get(i).getImage()));
        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.ic_imago));
        requestBuilder.into(view_holder.imgBanner);
        return view;
    }
}
