/*
 * ListView adapter that shows one banner image for each GetEventKat in the list. Each row keeps a
 * ViewHolder in its view tag, so a recycled row skips the findViewById lookup. Glide loads the
 * item's banner string, parsed as a URI, into the image view and shows ic_imago until it arrives.
 * Rows carry no text; the whole row is the banner image.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.bean.GetEventKat;

import java.util.List;

public class EventBannerAdapter  extends BaseAdapter {
    private Activity activity;
    private List<GetEventKat> eventKatList;

    public EventBannerAdapter(Activity activity, List<GetEventKat> eventKatList) {
        this.activity = activity;
        this.eventKatList = eventKatList;
    }

    @Override
    public int getCount() {
        return eventKatList.size();
    }

    @Override
    public Object getItem(int location) {
        return eventKatList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final ViewHolder holder;
        // A row is inflated only when no recycled view is offered. With a null parent, the layout
        // root's own layout_ attributes are ignored.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_kulbig, null);

            holder.imgBanner = (ImageView) convertView.findViewById(R.id.img_banner);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These two lines only log the raw banner and its HTML-decoded form; the image load below
        // uses the raw string.
        Log.d("bannerImg", eventKatList.get(position).getBanner());
        Log.d("bannerImg", "" + Html.fromHtml(eventKatList.get(position).getBanner()));

        // Glide is tied to the activity, so loads stop with its lifecycle. Because into() targets
        // the recycled image view, a reused row takes its new image and does not keep the old one.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(Uri.parse(eventKatList.get(position).getBanner()));
        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.ic_imago));
        requestBuilder.into(holder.imgBanner);
        return convertView;
    }

    public static class ViewHolder {
        public ImageView imgBanner;
    }

}
