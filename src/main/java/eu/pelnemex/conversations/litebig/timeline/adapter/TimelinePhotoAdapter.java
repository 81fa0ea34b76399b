/*
 * Shows the images of one timeline post, given as URI strings, in a RecyclerView and reports taps
 * to the parent through OnTimelinePhotoClickListener. Each bind first shows a placeholder. It then
 * loads the image as a Bitmap only to read its height-to-width ratio, and from that callback
 * starts a second Glide load into the ImageView with a size taken from the phone width. The
 * adapter's item count chooses the sizing: more than one image uses a width by width/1.1 box, and
 * a single image uses a width by width*1.1 box. The holder remembers its current URI so that, with
 * several images, a late bitmap from an earlier bind is ignored.
 */
package eu.pelnemex.conversations.litebig.timeline.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtils;

import java.util.List;

//adapter ini buat bikin photo horizontal, utk posting dgn photo lebih dari 1
public class TimelinePhotoAdapter extends RecyclerView.Adapter {
//jadi kita simpan dulu posting listnya
    private List<String> stringList; //ini posting list
    private Context context; //ini utk posting list items context
    private OnTimelinePhotoClickListener listener; //ini utk interface ke parent

    public TimelinePhotoAdapter(Context context, List<String> stringList, OnTimelinePhotoClickListener listener) {
        this.context = context;
        this.stringList = stringList;
        this.listener = listener;
    }

    //interface dipanggil oleh inner viewholder class,
    //viewholder itu untuk menyimpan state item

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout; viewType is not used.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_timeline_posting, viewGroup, false);
        return new TimelinePhotoViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Passes the adapter position so the click callback can report which image was tapped.
        String uri = stringList.get(i);
        ((TimelinePhotoViewHolder) viewHolder).bind(uri, i);
    }

    //ini utk ngasih tau tentang banyaknya panjang list
    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Non-static, so bind can read the adapter's context and call the adapter's getItemCount.
     */
    private class TimelinePhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPosting;
        OnTimelinePhotoClickListener listener;
        /**
         * URI of the latest bind. The async callback compares against it because a reused holder
         * may be bound again before the first load finishes.
         */
        String boundUri;

        TimelinePhotoViewHolder(View itemView, OnTimelinePhotoClickListener listener) {
            super(itemView);
            imgPosting = itemView.findViewById(R.id.imgPosting);
            this.listener = listener;
        }

        public void bind(String uriString, int position) {
            boundUri = uriString;
            // Resets to the placeholder first so a reused holder does not keep showing its
            // previous image while the new load runs.
            imgPosting.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_states_no_internet_3x4));

            Log.d("bugThumbnail", "uri = " + uriString);
            // Sizes come from the phone width that FormatUtils reports; if that is 1080,
            // widthMargin is 1188 and heightLandscape is 1080/1.1 ≈ 981.8, which is cast to 981
            // when used.
            double imgPostingWidth = FormatUtils.getPhoneWidth(context);
            double imgPostingWidthMargin = imgPostingWidth*1.1;
            double imgPostingHeightLandscape = imgPostingWidth/1.1;

            // More than one image means the horizontal strip, where every image gets the same
            // landscape box.
            if (getItemCount()>1) {
                //horizontal
                RequestBuilder<Bitmap> originalSize = Glide.with(context)
                        .asBitmap();
                // This first load fetches the full bitmap only to measure it; the load started
                // inside the callback does the actual display with sizing options.
                originalSize.load(Uri.parse(uriString));
                originalSize.into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (!uriString.equals(boundUri)) return;
                        // Ratio is height over width, e.g. a 1080x1920 portrait gives about 1.78
                        // and a 1920x1080 landscape gives 0.5625; 1.1 is the threshold for a tall
                        // image.
                        double ratio = resource.getHeight()/(double)resource.getWidth();
                        // In the horizontal case both branches request the same centerCrop into
                        // the width by width/1.1 box, so the ratio does not change the result
                        // here.
                        if (ratio >= 1.1)
                        {
                            RequestBuilder<Drawable> drawableRequestBuilder;
                            drawableRequestBuilder = Glide.with(context).load(Uri.parse(uriString)); //Set metode loading foto menggunakan Glide
                            drawableRequestBuilder.apply(new RequestOptions().
                                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                                    centerCrop().
                                    placeholder(R.drawable.empty_states_no_internet_3x4).
                                    override((int)imgPostingWidth,(int)imgPostingHeightLandscape));
                            drawableRequestBuilder.into(imgPosting);    //ini buat loading image
                        }
                        else
                        {
                            RequestBuilder<Drawable> drawableRequestBuilder;
                            drawableRequestBuilder = Glide.with(context).load(Uri.parse(uriString)); //Set metode loading foto menggunakan Glide
                            drawableRequestBuilder.apply(new RequestOptions().
                                    centerCrop().
                                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                                    placeholder(R.drawable.empty_states_no_internet_3x4).
                                    override((int)imgPostingWidth,(int)imgPostingHeightLandscape));
                            drawableRequestBuilder.into(imgPosting);    //ini buat loading image
                        }
                    }
                });
            } else {
                //vertical
                RequestBuilder<Bitmap> originalSize = Glide.with(context)
                        .asBitmap();
                originalSize.load(Uri.parse(uriString));
                originalSize.into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        double ratio = resource.getHeight()/(double)resource.getWidth();
                        // With a single image, tall images (ratio at least 1.1) are center-cropped
                        // to fill the width by width*1.1 box, e.g. 1080x1188. Wider ones use
                        // fitCenter so the whole image stays visible inside that box.
                        if (ratio >= 1.1){
                            RequestBuilder<Drawable> drawableRequestBuilder;
                            drawableRequestBuilder = Glide.with(context).load(Uri.parse(uriString)); //Set metode loading foto menggunakan Glide
                            // RESOURCE disk caching stores the decoded, transformed result, so
                            // later binds of the same URI at the same size can reuse the resized
                            // image.
                            drawableRequestBuilder.apply(new RequestOptions().
                                    centerCrop().
                                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                                    placeholder(R.drawable.empty_states_no_internet_3x4).
                                    override((int) imgPostingWidth, (int) imgPostingWidthMargin));
                            drawableRequestBuilder.into(imgPosting);    //ini buat loading image
                        } else {
                            RequestBuilder<Drawable> drawableRequestBuilder;
                            drawableRequestBuilder = Glide.with(context).load(Uri.parse(uriString)); //Set metode loading foto menggunakan Glide
                            drawableRequestBuilder.apply(new RequestOptions().
                                    fitCenter().
                                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                                    placeholder(R.drawable.empty_states_no_internet_3x4).
                                    override((int) imgPostingWidth, (int) imgPostingWidthMargin));
                            drawableRequestBuilder.into(imgPosting);    //ini buat loading image
                        }
                    }
                });
            }

            // The click reports the position captured at this bind, through the listener the
            // adapter passed in.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTimelinePhotoClick(v, position);
                }
            });
        }
    }
    /**
     * Implemented by the parent to react to a tap on the image at a given adapter position.
     */
    public interface OnTimelinePhotoClickListener {
        public void onTimelinePhotoClick(View view, int position);
    }
}
