/*
 * Feeds a RecyclerView of timeline entries, drawing each entry either as a post row or as an
 * indeterminate progress row, depending on whether the entry holds a TimelineModel. A post row is
 * bound in a fixed order: initView first restores every toggled view, then the profile, the text
 * or product block, the images, the like and comment info, and the buttons each adjust it. Work
 * that needs the rest of the app goes out through OnTimelineListener: the profile, the like
 * summary and every click. Each post-row holder keeps the model it last showed and a list of image
 * URLs that its nested horizontal pager reads. When the pager settles, the page it stopped on is
 * written back into that model so a later bind can restore it.
 */
package eu.pelnemex.conversations.litebig.timeline.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.utils.PagerIndicatorDecoration;
import eu.pelnemex.conversations.litebig.others.utils.TimeUtils;
import eu.pelnemex.conversations.litebig.timeline.ListLikeActivity;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineCollectionModel;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineModel;
import eu.pelnemex.conversations.litebig.timeline.widget.SocialTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Rows come from listTimeline by adapter position, and the list is used directly, so changes to it
 * made elsewhere show up once the adapter is notified.
 */
public class TimelineAdapter extends RecyclerView.Adapter {
    /**
     * View type codes: getItemViewType picks one and onCreateViewHolder inflates the matching
     * layout.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private List<TimelineCollectionModel> listTimeline;
    private Context context;
    private OnTimelineListener listener;

    public TimelineAdapter(Context context,
                           List<TimelineCollectionModel> listTimeline,
                           OnTimelineListener listener) {
        this.context = context;
        this.listTimeline = listTimeline;
        this.listener = listener;
    }


    /**
     * Only VIEW_ITEM gets the post layout; any other type code falls through to the progress
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==VIEW_ITEM){
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_timeline,parent,false);
            return new TimelineViewHolder(view, listener);
        }
        View v = LayoutInflater.from(context)
                .inflate(R.layout.progress_bar, parent, false);
        return new ProgressViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Read before the holder type is checked; for a progress row this is null and is never
        // used.
        TimelineModel data = listTimeline.get(position).getTimelineModel();

        if (holder instanceof TimelineViewHolder){
            TimelineViewHolder viewHolder = (TimelineViewHolder) holder;
            viewHolder.bind(data, position);
        }else{
            ProgressViewHolder progressViewHolder = (ProgressViewHolder)holder;
            progressViewHolder.bind();
        }

    }

    /**
     * An entry whose TimelineModel is null is shown as the progress row, for example a placeholder
     * entry added while more posts load.
     */
    @Override
    public int getItemViewType(int position) {
        if (listTimeline.get(position).getTimelineModel()!=null){
            return VIEW_ITEM;
        }else {
            return VIEW_PROG;
        }
    }

    @Override
    public int getItemCount() {
        return listTimeline.size();
    }

    /**
     * Holds the views of one post row and is reused for other posts as the list scrolls, so every
     * bind must set or reset each view it can change.
     */
    private class TimelineViewHolder extends RecyclerView.ViewHolder {

        ImageView imgProfil;
        TextView txtUsername;
        TextView txtTimeStamp;
        ImageView imgFilter;
        SocialTextView txtPosting;
        TextView txtLihatSelengkapnya;
        TextView txtProdName;
        TextView txtProdPrice;
        SocialTextView txtProdDesc;
        TextView txtLihatProdukSelengkapnya;
        public Button btnTanyaPenjual;
        RecyclerView recyclerView;
        LinearLayout lytDisukaiKomentar;
        TextView txtLikeInfo;
        TextView txtCommentInfo;
        RelativeLayout relZlike;
        ImageView imgLike;
        TextView txtLike;
        RelativeLayout relZcomment;
        RelativeLayout relBagikan;
        ImageView menuOverflow;
        RelativeLayout rlGaris;

        /**
         * The nested pager's adapter and indicator are built once per holder; each bind refills
         * the data and re-adds the indicator when needed.
         */
        TimelinePhotoAdapter adapter;
        RecyclerView.ItemDecoration itemDecoration;
        /**
         * The model this holder shows now; the photo click and the scroll listener read it when
         * they fire, not when they were created.
         */
        TimelineModel dataGlobal;
        /**
         * The image list shown by the nested pager. The object is handed to the photo adapter once
         * and is never replaced, only cleared and refilled in place.
         */
        List<String> stringList = new ArrayList<>();
        OnTimelineListener listener;

        TimelineViewHolder(View itemView, final OnTimelineListener listener) {
            super(itemView);

            imgProfil = itemView.findViewById(R.id.imgProfil);
            txtUsername = itemView.findViewById(R.id.txtUsername);
            txtTimeStamp = itemView.findViewById(R.id.txtTimeStamp);
            imgFilter = itemView.findViewById(R.id.imgFilter);
            txtPosting = itemView.findViewById(R.id.txtPosting);
            txtLihatSelengkapnya = itemView.findViewById(R.id.txtLihatSelengkapnya);
            txtProdName = itemView.findViewById(R.id.txtProdName);
            txtProdPrice = itemView.findViewById(R.id.txtProdPrice);
            txtProdDesc = itemView.findViewById(R.id.txtProdDesc);
            txtLihatProdukSelengkapnya = itemView.findViewById(R.id.txtLihatProdukSelengkapnya);
            btnTanyaPenjual = itemView.findViewById(R.id.btnTanyaPenjual);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // Called right after recyclerView is found, since initRecyclerView configures that
            // view. The photo click it sets up uses the listener field, which is only assigned at
            // the end of this constructor, before any click can happen.
            initRecyclerView();
            lytDisukaiKomentar = itemView.findViewById(R.id.lytDisukaiKomentar);
            txtLikeInfo = itemView.findViewById(R.id.txtLikeInfo);
            txtCommentInfo = itemView.findViewById(R.id.txtCommentInfo);
            relZlike = itemView.findViewById(R.id.relZlike);
            imgLike = itemView.findViewById(R.id.imgLike);
            txtLike = itemView.findViewById(R.id.txtLike);
            relZcomment = itemView.findViewById(R.id.relZcomment);
            relBagikan = itemView.findViewById(R.id.relBagikan);
            menuOverflow = itemView.findViewById(R.id.menuOverflow);
            rlGaris = itemView.findViewById(R.id.zakazaka);

            this.listener = listener;


        }

        private void initRecyclerView(){
            // set up the RecyclerView
            recyclerView.setNestedScrollingEnabled(true);
            // Horizontal, non-reversed layout, so the images of one post sit side by side.
            final LinearLayoutManager layoutManager =
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // PagerSnapHelper stops a fling on exactly one image, which gives page-by-page
            // swiping.
            final SnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            itemDecoration = new PagerIndicatorDecoration();
            // Hands the listener the tapped index together with the current stringList and
            // dataGlobal, so the callback gets all images of the post shown at the moment of the
            // tap.
            adapter = new TimelinePhotoAdapter(context, stringList, new TimelinePhotoAdapter.OnTimelinePhotoClickListener() {
                @Override
                public void onTimelinePhotoClick(View view, int position) {
                    listener.onPhotoClick(view, position, stringList, dataGlobal);
                }
            });
            recyclerView.setAdapter(adapter);


            // Stores the visible page once scrolling has stopped, for example page 2 after swiping
            // twice, so the same post restores that page when it is bound again.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(newState == RecyclerView.SCROLL_STATE_IDLE)
                    {
                        // The snapped view is the image now centered; its layout position is the
                        // page index saved on the model.
                        View snapView = snapHelper.findSnapView(layoutManager);
                        if(snapView != null)
                        {
                            int position = layoutManager.getPosition(snapView);
                            if (dataGlobal!=null){
                                Log.d("ismylike", "onScrollStateChanged: "+position);
                                dataGlobal.setCurrentImagePosition(position);
                            }
                        }

                    }
                }
            });

        }

        /**
         * The position argument is the adapter position at bind time, and the click handlers set
         * up below keep that value.
         */
        public void bind(TimelineModel data, int position) {

            // Runs first because the show methods only hide views; without this reset a row that
            // once showed a product or an empty post would keep those views hidden for the next
            // post.
            initView();

            if (data!=null){
                showProfilUserPosting(data, position);
                showIsiPostingan(data, position);
                showGambarPostingan(data, position);

                showInfoLikeComment(data, position);
                showLikeCommentShareButtonFunction(data, position);
                showMenuOverflowFunction(data, position);
                showTanyaPenjual(data, position);
            }


        }

        /**
         * Restores every view that a bind may hide, and enables the ask-seller button again after
         * a tap disabled it.
         */
        private void initView(){
            txtProdName.setVisibility(View.VISIBLE);
            txtProdDesc.setVisibility(View.VISIBLE);
            txtProdPrice.setVisibility(View.VISIBLE);
            txtLihatSelengkapnya.setVisibility(View.VISIBLE);
            txtPosting.setVisibility(View.VISIBLE);
            txtLihatProdukSelengkapnya.setVisibility(View.VISIBLE);
            btnTanyaPenjual.setVisibility(View.VISIBLE);
            btnTanyaPenjual.setEnabled(true);
            recyclerView.setVisibility(View.VISIBLE);
            lytDisukaiKomentar.setVisibility(View.VISIBLE);
            txtLikeInfo.setVisibility(View.VISIBLE);
            txtCommentInfo.setVisibility(View.VISIBLE);
        }

        private void showProfilUserPosting(final TimelineModel data, int position) {
            //set view profil
            listener.onShowProfil(imgProfil, txtUsername, data.getDataPost().getUsername());
            // The timestamp is turned into text by TimeUtils.getTimeCountDown using the context.
            txtTimeStamp.setText(TimeUtils.getTimeCountDown(data.getDataPost().getTimestamp(),
                    context));
            //set view privasi
            imgFilter.setImageDrawable(getImageDrawable(data.getDataPost().getKetPost()));
        }

        /**
         * Splits on the post type: "common" shows the post text and hides the product block; any
         * other type shows the product block and hides the post text.
         */
        private void showIsiPostingan(TimelineModel data, int position) {
            SharedPreferences preferences;
            String username;
            // Reads the logged-in username from the "loginPref" preferences. If it is missing the
            // value is "Not Available", which is then compared with the post author.
            preferences = context
                    .getSharedPreferences("loginPref", Context.MODE_PRIVATE);
            username = preferences.getString("username_sp", "Not Available");

            //view jika jenispost = common atau produk
            if (data.getDataPost().getJenisPost().equals("common")){
                //hide view layout produk
                txtProdName.setVisibility(View.GONE);
                txtProdDesc.setVisibility(View.GONE);
                txtProdPrice.setVisibility(View.GONE);
                txtLihatProdukSelengkapnya.setVisibility(View.GONE);
                btnTanyaPenjual.setVisibility(View.GONE);

                //jenispost = common

                //cek isi post kosong
                if (data.getDataPost().getIsiPost().equals("")) {
                    // An empty text body hides both the text and its read-more link, so an
                    // image-only post shows no blank text block.
                    Log.d("cekPost", "masuk");
                    txtPosting.setVisibility(View.GONE);
                    txtLihatSelengkapnya.setVisibility(View.GONE);
                } else {

                    //set varibel isi post
                    String isiJualPost = StringEscapeUtils.unescapeJava(data.getDataPost().getIsiPost());
                    // The text is unescaped with unescapeJava before display, so escape sequences
                    // stored in the text, such as \n, show as real characters.
                    txtPosting.setText(isiJualPost);

                    //stripe taged clicable
                    Linkify.addLinks(txtPosting, Linkify.WEB_URLS);
                    txtPosting.setTextIsSelectable(true);
                    txtPosting.setMovementMethod(LinkMovementMethod.getInstance());

                    // Must follow setText: settingLihatSelengkapnya reads the full text back from
                    // txtPosting before it shortens it.
                    settingLihatSelengkapnya(txtLihatSelengkapnya, txtPosting, data, position);
                }

            }else{

                //jenispost = produk

                //hide view layout postingan
                txtPosting.setVisibility(View.GONE);
                txtLihatSelengkapnya.setVisibility(View.GONE);
                //jika penjual adalah user sendiri maka tdk tampilkan btnTanyaPenjual
                if (listTimeline.get(position).getTimelineModel().getDataPost().getUsername().equals(username)){
                    // The ask-seller button is hidden when the author matches the stored username,
                    // so users cannot ask about their own product.
                    btnTanyaPenjual.setVisibility(View.GONE);
                }else{
                    btnTanyaPenjual.setVisibility(View.VISIBLE);
                }

                //tampilkan data isi produk
                txtProdName.setText(StringEscapeUtils.unescapeJava(data.getDataPost().getNamaProduk()));
                // The price is shown as given, with no unescaping or formatting.
                txtProdPrice.setText(data.getDataPost().getHarga());
                txtProdDesc.setText(StringEscapeUtils.unescapeJava(data.getDataPost().getDeskripsiProduk()));

                //stripe taged clicable
                Linkify.addLinks(txtProdDesc, Linkify.WEB_URLS);
                txtProdDesc.setTextIsSelectable(true);
                txtProdDesc.setMovementMethod(LinkMovementMethod.getInstance());
                // Same read-more handling as a common post, applied to the product description and
                // its own link.
                settingLihatSelengkapnya(txtLihatProdukSelengkapnya, txtProdDesc, data, position);
            }
        }

        /**
         * Chooses the images to show: the whole media array when it has entries, otherwise the
         * single media string when it is not empty, otherwise none, in which case the pager and
         * the view found under zakazaka are hidden.
         */
        private void showGambarPostingan(TimelineModel data, int position) {
            this.stringList.clear();
            // Worked out before dataGlobal is replaced: true only when this holder already showed
            // a post with a different id, meaning the holder was recycled.
            boolean otherPost = dataGlobal != null && !data.getDataPost().getIdPost().equals(dataGlobal.getDataPost().getIdPost());
            this.dataGlobal = data;
            //show image jika ada dan show image recyclerview
            if (data.getDataPost().getMedia_array().size()>0){
                this.stringList.addAll(data.getDataPost().getMedia_array());
                recyclerView.setVisibility(View.VISIBLE);
                rlGaris.setVisibility(View.VISIBLE);
            }else{
                if (!data.getDataPost().getMedia().equals("")){
                    this.stringList.add(data.getDataPost().getMedia());
                    recyclerView.setVisibility(View.VISIBLE);
                    rlGaris.setVisibility(View.VISIBLE);
                }else{
                    recyclerView.setVisibility(View.GONE);
                    rlGaris.setVisibility(View.GONE);
                }
            }

            // Removed first so rebinding never stacks a second indicator. It is added back only
            // for two or more images; one image gets no page dots.
            recyclerView.removeItemDecoration(itemDecoration);
            if (stringList.size()>1){
                recyclerView.addItemDecoration(itemDecoration);
            }

            // A saved page above 0 is scrolled to, and so is page 0 when the holder showed another
            // post, so a recycled pager is reset.
            if (data.getCurrentImagePosition()>0 || otherPost){
                Log.d("ismylike", "bind: "+data.getCurrentImagePosition());
                recyclerView.scrollToPosition(data.getCurrentImagePosition());
            }
            // Called after stringList has been refilled in place, so the nested pager redraws with
            // this post's images.
            adapter.notifyDataSetChanged();

        }

        /**
         * The listener fills in txtLikeInfo. Tapping it opens ListLikeActivity with the usernames
         * of the likers and the post id.
         */
        private void showInfoLikeComment(final TimelineModel data, final int position) {
            /*
            #
            USER LIKE INFO
             */
            listener.onShowLikeUser(data, position, txtLikeInfo);
            txtLikeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The likers are gathered at tap time from the model captured at bind, in
                    // order. With no likers an empty list is sent.
                    ArrayList<String> StringList = new ArrayList<>();
                    for (int i=0; i<data.getLikeUsers().size(); i++){
                        StringList.add(data.getLikeUsers().get(i).getUsername());
                    }

                    Intent intent = new Intent(context, ListLikeActivity.class);
                    intent.putStringArrayListExtra("list_user",StringList);
                    intent.putExtra("idpost",data.getDataPost().getIdPost());
                    context.startActivity(intent);
                }
            });
            /*
            #
            COMMENT INFO
             */
            txtCommentInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCommentClick(view, data, position);
                }
            });

            // A null or zero count hides the comment info and clears its text; a count of 3, for
            // example, shows "3 Komentar".
            if (data.getComment()!=null && data.getComment()!=0){
                txtCommentInfo.setVisibility(View.VISIBLE);
                txtCommentInfo.setText(data.getComment()+" Komentar");
            }else{
                txtCommentInfo.setText("");
                txtCommentInfo.setVisibility(View.GONE);
            }

            //#Layout disukai komentar
            if (txtCommentInfo.getText().toString().isEmpty() && txtLikeInfo.getText().toString().isEmpty()){
                // The shared like/comment row is hidden only when both texts are empty. That check
                // runs after the listener has filled txtLikeInfo, and initView shows the row again
                // on the next bind.
                lytDisukaiKomentar.setVisibility(View.GONE);
            }

        }

        /**
         * The like button is highlighted only when getUserLike is exactly "HIS_LIKE"; any other
         * value gets grey.
         */
        private void showLikeCommentShareButtonFunction(final TimelineModel data, final int position){
            //#like button
            //cek user like apakah HIS_LIKE atau not
            if (data.getUserLike().equals("HIS_LIKE")){
                txtLike.setTextColor(context.getResources().getColor(R.color.whitelabel_color));
                imgLike.setColorFilter(context.getResources().getColor(R.color.whitelabel_color));
            }else{
                txtLike.setTextColor(context.getResources().getColor(R.color.grey_600));
                imgLike.setColorFilter(context.getResources().getColor(R.color.grey500));
            }

            // Like, comment and share clicks all pass on the model and position captured at this
            // bind; changes to the model are up to the listener.
            relZlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*
                    data = model dimana posisi like untuk itemview tsb
                    position = posisi like untuk itemview tsb
                    view = itemview dimana tombol like ada
                     */
                    listener.onLikeClick(view, data, position);
                }
            });

            //#comment button
            relZcomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCommentClick(view, data, position);
                }
            });

            //#share button
            relBagikan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onShareClick(view, data, position);
                }
            });
        }

        /**
         * The overflow menu only forwards the tapped view, model and position; the menu itself is
         * built by the listener.
         */
        private void showMenuOverflowFunction(final TimelineModel data, final int position) {
            menuOverflow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMenuClick(view, data, position);
                }
            });
        }


        /**
         * The button is enabled again by initView on the next bind.
         */
        private void showTanyaPenjual(final TimelineModel data, final int position) {
            btnTanyaPenjual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled before the callback so repeated taps don't fire it again, until the
                    // row is bound again; the listener receives the button.
                    btnTanyaPenjual.setEnabled(false);
                    listener.onTanyaPenjualClick(v, data, position, btnTanyaPenjual);
                }
            });
        }

        /**
         * Shortens a long text and wires a read-more link that shows it in full. The full text is
         * read from the view, so the caller must set it first.
         */
        private void settingLihatSelengkapnya(TextView txtLihatSelengkapnya,
                                              final SocialTextView txtPosting,
                                              final TimelineModel data,
                                              final int position){


            // Held as final so the click handler below can restore the full text after the view
            // has been shortened.
            final String isiJualPost = txtPosting.getText().toString();
            String text = isiJualPost;

            // Shortening happens only when the flag is true. A null or false flag hides the link
            // and shows the full text.
            if (data.getFlagReadMore()!=null){
                if (data.getFlagReadMore()){
                    // Text of 150 or more characters is cut to its first 150 and the link is
                    // shown. A 200-character post shows 150 characters, and one of exactly 150
                    // keeps the same text but still shows the link.
                    if (isiJualPost.length()>=150){
                        text = isiJualPost.substring(0,150);
                        txtLihatSelengkapnya.setVisibility(View.VISIBLE);
                    }else{
                        txtLihatSelengkapnya.setVisibility(View.GONE);
                    }
                }else{
                    txtLihatSelengkapnya.setVisibility(View.GONE);
                }
            }else{
                txtLihatSelengkapnya.setVisibility(View.GONE);
            }

            // Linkify runs after this setText because setting new text drops the link spans added
            // earlier.
            txtPosting.setText(text);


            //stripe taged clicable
            Linkify.addLinks(txtPosting, Linkify.WEB_URLS);
            txtPosting.setTextIsSelectable(true);
            txtPosting.setMovementMethod(LinkMovementMethod.getInstance());

            // Tapping the link shows the full text at once and hides the link.
            txtLihatSelengkapnya.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtPosting.setText(isiJualPost);
                    //stripe taged clicable
                    Linkify.addLinks(txtPosting, Linkify.WEB_URLS);
                    txtPosting.setTextIsSelectable(true);
                    txtPosting.setMovementMethod(LinkMovementMethod.getInstance());
                    txtLihatSelengkapnya.setVisibility(View.GONE);

                    // Clearing the flag makes the rebind asked for by the next call keep the full
                    // text instead of cutting it again.
                    data.setFlagReadMore(false);
                    // Asks for a rebind of this row, then of a range that starts at this position
                    // and whose count is the list size.
                    notifyItemChanged(position);
                    notifyItemRangeChanged(position, listTimeline.size());
                }
            });
        }

        //#handle exception image privasi
        private Drawable getImageDrawable(String status){
            // Picks the privacy icon for "public", "friend" and "me". Any other value falls back
            // to the public icon.
            switch (status) {
                case "public":
                    return context.getResources().getDrawable(R.drawable.ic_privasi_public);
                case "friend":
                    return context.getResources().getDrawable(R.drawable.ic_privasi_teman);
                case "me":
                    return context.getResources().getDrawable(R.drawable.ic_privasi_saya);
                default:
                    return context.getResources().getDrawable(R.drawable.ic_privasi_public);
            }
        }
    }

    /**
     *
     * ProgressViewHolder
     *
     * */

    private class ProgressViewHolder extends RecyclerView.ViewHolder{
        /**
         * The progress layout's root and its spinner; the layout has no data to bind.
         */
        RelativeLayout relativeLayout;
        ProgressBar progressBar;
        ProgressViewHolder(View itemView){
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        /**
         * Only switches the spinner to indeterminate mode, since the row has no data.
         */
        public void bind(){
            progressBar.setIndeterminate(true);
        }
    }

    /**
     * Listener
     */

    public interface OnTimelineListener {
        /**
         * Lets the host load the avatar and username into the given views for the given username.
         */
        void onShowProfil(ImageView imgProfil, TextView txtUsername, String username);
        /**
         * The host fills txtLikeInfo. Whether the like/comment row stays visible depends on what
         * it writes there.
         */
        void onShowLikeUser(TimelineModel dataPost, int position, TextView txtLikeInfo);
        void onLikeClick(View view, TimelineModel dataPost, int position);
        void onCommentClick(View view, TimelineModel dataPost, int position);
        void onShareClick(View view, TimelineModel dataPost, int position);
        /**
         * Gets the ask-seller button, which is already disabled; the host can enable it again,
         * otherwise it stays disabled until the row is rebound.
         */
        void onTanyaPenjualClick(View v, TimelineModel dataPost, int position, Button btnOnClick);
        void onMenuClick(View view, TimelineModel dataPost, int position);
        /**
         * Receives the tapped image index, the post's image list and the bound model, all read at
         * tap time.
         */
        void onPhotoClick(View view, int position, List<String> images, TimelineModel dataGlobal);
    }
}
