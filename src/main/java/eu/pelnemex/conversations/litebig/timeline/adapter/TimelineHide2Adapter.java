/*
 * Binds a list of timeline posts to cards in a RecyclerView. Each card shows the poster's avatar
 * and name, a relative or calendar timestamp, either a plain post or a product with price and
 * description, a horizontally paged media strip, like and comment counters and a privacy icon.
 * onCreateViewHolder inflates one card layout, and onBindViewHolder hands the TimelineModel at
 * that index to TimelineViewHolder.bind, which fills every view and installs all click listeners.
 * Network work goes to the BerandaHideFragments passed in, while the activity supplies resources,
 * login preferences, the XMPP connection service and a connectivity check. Read-more expansion and
 * offline like toggles write back into the shared models and then call notifyDataSetChanged, so
 * bind redraws every card from the updated state.
 */
package eu.pelnemex.conversations.litebig.timeline.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.PagerIndicatorDecoration;
import eu.pelnemex.conversations.litebig.timeline.ListLikeActivity;
import eu.pelnemex.conversations.litebig.timeline.TimelineHide2Activity;
import eu.pelnemex.conversations.litebig.timeline.TimelineMultiplePreviewActivity;
import eu.pelnemex.conversations.litebig.timeline.fragment.BerandaHideFragments;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineModel;
import eu.pelnemex.conversations.litebig.timeline.model.UsernameModel;
import eu.pelnemex.conversations.litebig.timeline.widget.SocialTextView;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import rocks.xmpp.addr.Jid;

/**
 * Uses a single view type, so every holder that onCreateViewHolder creates is a
 * TimelineViewHolder. Because the adapter extends the raw RecyclerView.Adapter type,
 * onBindViewHolder has to cast.
 */
public class TimelineHide2Adapter extends RecyclerView.Adapter{

    /**
     * Source of resources, the loginPref preferences, the XMPP connection service, the avatar
     * service and the connectivity check, used while binding and in click handlers.
     */
    private TimelineHide2Activity activity;
    /**
     * Used to read loginPref for the display name, create the inner photo adapter, launch the
     * media preview and inflate the delete dialog.
     */
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference. The offline like
     * toggle and the read-more flag changes therefore edit the same models the caller holds.
     */
    private List<TimelineModel> listTimeline = new ArrayList<>();
    /**
     * One decoration instance shared by every card's media strip. bind removes it before
     * conditionally re-adding it, so a recycled strip never carries it twice.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Receives like, comment, delete, show and edit requests, together with the post or its list
     * position.
     */
    private BerandaHideFragments berandaHideFragments;

    public TimelineHide2Adapter(TimelineHide2Activity activity, Context context, List<TimelineModel> listTimeline, BerandaHideFragments berandaHideFragments) {
        this.activity = activity;
        this.context = context;
        this.listTimeline = listTimeline;
        this.berandaHideFragments = berandaHideFragments;
        this.itemDecoration = new PagerIndicatorDecoration();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the inflated card to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_timeline_hide, parent, false);

        return new TimelineViewHolder(view);

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Indexes the shared list directly; position stays below getItemCount because both read
        // the same list.
        TimelineModel viewModel = listTimeline.get(position);

        ((TimelineViewHolder) holder).bind(viewModel,position);

    }

    @Override
    public int getItemCount() {
        return listTimeline.size();
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        protected ProgressViewHolder() {
            super(null);
        }
    }

    /**
     * Maps a two-digit month string "01" to "12" onto the matching localized month-name resource,
     * so "03" gives R.string.march. Any other input, including "3" without the zero, yields the
     * empty string. The argument must be non-null because equals is called on it.
     */
    private  String getFormatBulan(String bulan){
        String formatted_bulan = "";

        if(bulan.equals("01")){
            formatted_bulan = activity.getResources().getString(R.string.january);
        }else
        if(bulan.equals("02")) {
            formatted_bulan = activity.getResources().getString(R.string.february);
        }else
        if(bulan.equals("03")) {
            formatted_bulan = activity.getResources().getString(R.string.march);
        }else
        if(bulan.equals("04")) {
            formatted_bulan = activity.getResources().getString(R.string.april);
        }else
        if(bulan.equals("05")) {
            formatted_bulan = activity.getResources().getString(R.string.may);
        }else
        if(bulan.equals("06")) {
            formatted_bulan = activity.getResources().getString(R.string.june);
        }else
        if(bulan.equals("07")) {
            formatted_bulan = activity.getResources().getString(R.string.july);
        }else
        if(bulan.equals("08")) {
            formatted_bulan = activity.getResources().getString(R.string.august);
        }else
        if(bulan.equals("09")) {
            formatted_bulan = activity.getResources().getString(R.string.september);
        }else
        if(bulan.equals("10")) {
            formatted_bulan = activity.getResources().getString(R.string.october);
        }else
        if(bulan.equals("11")) {
            formatted_bulan = activity.getResources().getString(R.string.november);
        }else
        if(bulan.equals("12")) {
            formatted_bulan = activity.getResources().getString(R.string.december);
        }

        return formatted_bulan;

    }

    /**
     * Drops the leading zero of a two-digit day, so "07" becomes "7". Any other value is returned
     * unchanged, so "15" stays "15".
     */
    private String getFormatTanggal(String tanggal){

        String formatted_tanggal = "";

        if (tanggal.equals("01")) {
            formatted_tanggal = "1";
        }else
        if (tanggal.equals("02")) {
            formatted_tanggal = "2";
        }else
        if (tanggal.equals("03")) {
            formatted_tanggal = "3";
        }else
        if (tanggal.equals("04")) {
            formatted_tanggal = "4";
        }else
        if (tanggal.equals("05")) {
            formatted_tanggal = "5";
        }else
        if (tanggal.equals("06")) {
            formatted_tanggal = "6";
        }else
        if (tanggal.equals("07")) {
            formatted_tanggal = "7";
        }else
        if (tanggal.equals("08")) {
            formatted_tanggal = "8";
        }else
        if (tanggal.equals("09")) {
            formatted_tanggal = "9";
        }else{
            formatted_tanggal = tanggal;
        }
        
        return formatted_tanggal;

    }

    /**
     * Holds a card's views, looked up once per inflated card and refilled by bind. idPost is
     * reassigned on every bind, so the like listener always sends the id of the post currently
     * shown.
     */
    class TimelineViewHolder extends RecyclerView.ViewHolder{

        String idPost;
        RecyclerView recyclerView;

        TextView txtUsername, txtTimeStamp, txtProdName, txtProdPrice, txtLihatSelengkapnya, txtLihatProdukSelengkapnya, txtComment, txtLike, txtBagikan;
        SocialTextView txtProdDesc, txtPosting;
        ImageView imgProfil, imgLike, imgComment, imgBagikan, popupMenuDelete, imgFilter;
        Button btnTanyaPenjual;

       private RelativeLayout rlDisukaiZ,rlKomentarZ;

        public TextView txtLikeZ;
        TextView txtCommentZ;

        RelativeLayout relZcomment;
        RelativeLayout relZlike;
        RelativeLayout relBagikan;

        public TimelineViewHolder(View itemView) {
            super(itemView);

            // This is the card's inner horizontal media strip, separate from the list this adapter
            // serves.
            recyclerView = itemView.findViewById(R.id.recyclerView);

            imgFilter = (ImageView) itemView.findViewById(R.id.imgFilter);
            imgProfil = (ImageView) itemView.findViewById(R.id.imgProfil);

            imgLike   = (ImageView) itemView.findViewById(R.id.imgLike);
            imgComment = (ImageView) itemView.findViewById(R.id.imgComment);
            imgBagikan = (ImageView) itemView.findViewById(R.id.imgBagikan);
            popupMenuDelete = (ImageView) itemView.findViewById(R.id.popup_hapus);
            txtProdName = (TextView) itemView.findViewById(R.id.txtProdName);
            txtProdPrice = (TextView) itemView.findViewById(R.id.txtProdPrice);
            txtProdDesc = (SocialTextView) itemView.findViewById(R.id.txtProdDesc);

            txtProdDesc.setOnHyperlinkClickListener((view, link) -> {

                String httpString = link.toString();

                Uri webpage = Uri.parse(httpString);

                if (!httpString.startsWith("http://") && !httpString.startsWith("https://")) {
                    webpage = Uri.parse("http://" + httpString);
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // resolveActivity returns null when no installed app can handle the URI; the tap
                // is then ignored instead of startActivity throwing ActivityNotFoundException.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }

            });

            txtUsername = (TextView) itemView.findViewById(R.id.txtUsername);
            txtTimeStamp = (TextView) itemView.findViewById(R.id.txtTimeStamp);
            txtPosting = (SocialTextView) itemView.findViewById(R.id.txtPosting);

            // Same link handling as the product description, applied to the plain post body.
            txtPosting.setOnHyperlinkClickListener((view,link)-> {

                String httpString = link.toString();

                Uri webpage = Uri.parse(httpString);

                if (!httpString.startsWith("http://") && !httpString.startsWith("https://")) {
                    webpage = Uri.parse("http://" + httpString);
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }

            });

            txtLihatSelengkapnya = (TextView) itemView.findViewById(R.id.txtLihatSelengkapnya);
            txtLihatProdukSelengkapnya = (TextView) itemView.findViewById(R.id.txtLihatProdukSelengkapnya);

            txtLike = (TextView) itemView.findViewById(R.id.txtLike);
            txtComment = (TextView) itemView.findViewById(R.id.txtComment);
            txtBagikan = (TextView) itemView.findViewById(R.id.txtBagikan);
            btnTanyaPenjual = (Button) itemView.findViewById(R.id.btnTanyaPenjual);
            relZcomment = itemView.findViewById(R.id.relZcomment);
            relZlike = itemView.findViewById(R.id.relZlike);
            relBagikan = itemView.findViewById(R.id.relBagikan);

            txtLikeZ = itemView.findViewById(R.id.txtLikeZ);
            txtCommentZ = itemView.findViewById(R.id.txtCommentZ);

            rlDisukaiZ = itemView.findViewById(R.id.rlDisukaiZ);
            rlKomentarZ = itemView.findViewById(R.id.rlKomentarZ);
        }

        /**
         * Fills the card for one post in a fixed order: layout by post type, owner controls,
         * texts, avatar, timestamp, truncated bodies, counters, media strip, privacy icon and like
         * summary, then listeners. Every listener is reinstalled on each bind and captures this
         * data and position, so a recycled card never keeps the previous post's handlers.
         */
        void bind(final TimelineModel data, final int position){

            // A null read-more flag is treated as true, which means long bodies start truncated;
            // the expand links later set it to false.
            if(data.getFlagReadMore()==null){
                data.setFlagReadMore(true);
            }

            // The post type chooses between the plain layout and the product layout. Any type
            // other than "common" or "produk" leaves the visibilities from whatever post this
            // holder showed last.
            if(data.getDataPost().getJenisPost().equals("common")){

                //adaptive layout
                txtProdName.setVisibility(View.GONE);
                txtProdPrice.setVisibility(View.GONE);
                txtProdDesc.setVisibility(View.GONE);
                txtPosting.setVisibility(View.VISIBLE);

                txtLihatSelengkapnya.setVisibility(View.VISIBLE);
                txtLihatProdukSelengkapnya.setVisibility(View.GONE);

                btnTanyaPenjual.setVisibility(View.GONE);

            } else if (data.getDataPost().getJenisPost().equals("produk")){

                //adaptive layout
                txtProdName.setVisibility(View.VISIBLE);
                txtProdPrice.setVisibility(View.VISIBLE);
                txtProdDesc.setVisibility(View.VISIBLE);
                txtPosting.setVisibility(View.GONE);

                txtLihatSelengkapnya.setVisibility(View.GONE);
                txtLihatProdukSelengkapnya.setVisibility(View.VISIBLE);

                btnTanyaPenjual.setVisibility(View.VISIBLE);

            }

            // username_sp is the logged-in user's name from loginPref and defaults to empty. The
            // poster's name is lowercased before the comparison, so a stored value containing
            // uppercase letters never matches.
            final SharedPreferences loginPreferences = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
            final String username_sp = loginPreferences.getString("username_sp", "");

            if(data.getDataPost().getUsername().toLowerCase().equals(username_sp)){

                // This runs after the post-type branch, so the owner never sees the ask-seller
                // button, even on a product post.
                btnTanyaPenjual.setVisibility(View.GONE);

                popupMenuDelete.setVisibility(View.VISIBLE);

            }else{

                popupMenuDelete.setVisibility(View.GONE);

            }

            // Opens a chat with the poster. The JID is the lowercased username on the server from
            // IPAddress.getXmppServer(), with no resource. The contact comes from the roster of
            // the first account in the connection service, and the conversation opens with a link
            // to this post's detail page, built from its id. An empty account list makes get(0)
            // throw.
            btnTanyaPenjual.setOnClickListener(view->{

                String detailUrl = "https://timeline-app.example/timeline/?id="+data.getDataPost().getIdPost();
                Jid jid = Jid.of(data.getDataPost().getUsername().toLowerCase(), IPAddress.getXmppServer(), null);
                Contact contact = activity.xmppConnectionService.getAccounts().get(0).getRoster().getContact(jid);

                Conversation conversation = activity.xmppConnectionService.findOrCreateConversation(contact.getAccount(), contact.getJid(), false, true);
                activity.switchToConversationDoNotAppend(conversation, detailUrl);

            });

            // This placeholder drawable is replaced a few lines later by the avatar service's
            // bitmap.
            imgProfil.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_imago));

            String userLike = data.getUserLike();
            data.getUserComment();

            // Only the value HIS_LIKE colors the like label and icon with the accent color; any
            // other value, including NO_LIKE, draws them grey.
            if(userLike.equals("HIS_LIKE")) {
                txtLike.setTextColor(activity.getResources().getColor(R.color.whitelabel_color));
                imgLike.setColorFilter(activity.getResources().getColor(R.color.whitelabel_color));
            }else {
                txtLike.setTextColor(activity.getResources().getColor(R.color.grey_600));
                imgLike.setColorFilter(activity.getResources().getColor(R.color.grey500));
            }

            imgComment.setColorFilter(activity.getResources().getColor(R.color.grey500));

            String namaProd = StringEscapeUtils.unescapeJava(data.getDataPost().getNamaProduk());
            txtProdName.setText(namaProd);

            String hargaProd = data.getDataPost().getHarga();
            setNumber(hargaProd, txtProdPrice);

            String descProd = StringEscapeUtils.unescapeJava(data.getDataPost().getDeskripsiProduk());
            // This full description is overwritten further down by the possibly truncated text
            // from the read-more check.
            txtProdDesc.setText(descProd);

            Linkify.addLinks(txtProdDesc, Linkify.WEB_URLS);
            txtProdDesc.setTextIsSelectable(true);
            txtProdDesc.setMovementMethod(LinkMovementMethod.getInstance());

            final String username = data.getDataPost().getUsername();

            // The header shows the fullname stored in loginPref, not a value from the post. It
            // falls back to the poster's username only when that fullname is empty or the literal
            // string "null".
            SharedPreferences sharedpreferences = context.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
            String fullname = sharedpreferences.getString("fullname", "");

            if(fullname.equals("") || fullname.equals("null")) {
                txtUsername.setText(username.toString());
            } else {
                txtUsername.setText(fullname);
            }

            //Ubah avatar
            Jid jid = Jid.of(username.toLowerCase(), IPAddress.getXmppServer(), null);
            // The avatar is looked up through the poster's JID in the first account's roster and
            // rendered at the size returned by activity.getPixel(48).
            Contact contact = activity.xmppConnectionService.getAccounts().get(0).getRoster().getContact(jid);

            imgProfil.setImageBitmap(activity.avatarService().get(contact, activity.getPixel(48)));

            String timestamp = data.getDataPost().getTimestamp();

            // Timestamp.valueOf needs the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
            // IllegalArgumentException otherwise. The string is read in the default time zone.
            long time = Timestamp.valueOf(timestamp).getTime();
            long diff = System.currentTimeMillis() - time;

            // Each unit is a separate truncating division of the same difference, not a remainder:
            // 90 minutes gives hours 1 and minutes 90.
            long seconds = diff / 1000;
            long minutes = diff / (60 * 1000);
            long hours = diff / (60 * 60 * 1000);
            long days = diff / (24 * 60 * 60 * 1000);

            System.out.print(days + " days, ");
            System.out.print(hours + " hours, ");
            System.out.print(minutes + " minutes, ");
            System.out.print(seconds + " seconds.");

            String formatted_tanggal_waktu;
            // Up to and including 24 whole hours, the label is relative and uses the largest
            // nonzero unit. A difference of 5,400,000 ms gives hours 1 and the singular hour_ago
            // string; 3 hours gives hours_ago with 3. A zero or negative difference, as for a
            // future timestamp, leaves every unit at or below zero and shows the now string.
            // Beyond that, for example at 30 hours, the date is shown as day, month name and
            // four-digit year.
            if(hours <= 24){
                if (hours>0)
                    formatted_tanggal_waktu = (hours == 1)? activity.getResources().getString(R.string.hour_ago) : activity.getResources().getString(R.string.hours_ago, hours);
                else if(minutes>0)
                    formatted_tanggal_waktu = (minutes == 1)? activity.getResources().getString(R.string.minute_ago_1) : activity.getResources().getString(R.string.minutes_ago_1, minutes);
                else if (seconds>0)
                    formatted_tanggal_waktu = (seconds == 1)? activity.getResources().getString(R.string.second_ago) : activity.getResources().getString(R.string.seconds_ago, seconds);
                else
                    formatted_tanggal_waktu = activity.getResources().getString(R.string.now);
            }else
            {
                // DateFormat.format uses the device's default time zone, and a day such as "05"
                // becomes "5" before the parts are joined with spaces.
                String tanggal = DateFormat.format("dd", new Date(time)).toString();
                tanggal = getFormatTanggal(tanggal);

                String bulan = DateFormat.format("MM", new Date(time)).toString();
                bulan = getFormatBulan(bulan);

                String tahun = DateFormat.format("yyyy", new Date(time)).toString();
                formatted_tanggal_waktu = tanggal + " " + bulan + " " + tahun;
            }

            txtTimeStamp.setText( formatted_tanggal_waktu );

            //set beberapa string atau text

            String isiJualPost = StringEscapeUtils.unescapeJava(data.getDataPost().getDeskripsiProduk());
            String isiJual = isiJualPost;

            // When the flag is true, product text of 150 characters or more is cut to its first
            // 150 and the expand link is shown. Text of exactly 150 characters is unchanged but
            // still gets the link, because the test is >=. When the flag is false, the full text
            // stays and the link is hidden.
            if( data.getFlagReadMore()!=null ){

                if( data.getFlagReadMore() ){

                    if( isiJual.length() >= 150 ){

                        isiJual = isiJual.substring(0, 150);
                        txtLihatProdukSelengkapnya.setVisibility(View.VISIBLE);

                    } else {

                        txtLihatProdukSelengkapnya.setVisibility(View.GONE);

                    }

                } else {

                    txtLihatProdukSelengkapnya.setVisibility(View.GONE);

                }

            } else {

                txtLihatProdukSelengkapnya.setVisibility(View.GONE);

            }

            // Linkify runs after setText because addLinks scans the current text. The movement
            // method makes the found URL spans respond to taps.
            txtProdDesc.setText(isiJual);

            Linkify.addLinks(txtProdDesc, Linkify.WEB_URLS);
            txtProdDesc.setTextIsSelectable(true);
            txtProdDesc.setMovementMethod(LinkMovementMethod.getInstance());

            // Expanding shows the full text immediately, then clears the model's flag and calls
            // notifyDataSetChanged, so every card rebinds. The post body reads the same flag, so
            // it also appears expanded after that rebind.
            txtLihatProdukSelengkapnya.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("TimelineHide", "ter klik "+isiJualPost);

                    txtProdDesc.setText(isiJualPost);

                    Linkify.addLinks(txtProdDesc, Linkify.WEB_URLS);
                    txtProdDesc.setTextIsSelectable(true);
                    txtProdDesc.setMovementMethod(LinkMovementMethod.getInstance());

                    txtLihatProdukSelengkapnya.setVisibility(View.GONE);
                    data.setFlagReadMore(false);
                    notifyDataSetChanged();

                }
            });

            String isiPost = StringEscapeUtils.unescapeJava(data.getDataPost().getIsiPost());
            String isiPostRingkas = isiPost;

            // Same 150-character rule for the plain post body, reading the same flag as the
            // product description.
            if( data.getFlagReadMore()!=null ){

                if( data.getFlagReadMore() ){

                    if( isiPostRingkas.length() >= 150 ){
                        isiPostRingkas = isiPostRingkas.substring(0, 150);
                        txtLihatSelengkapnya.setVisibility(View.VISIBLE);
                    } else {
                        txtLihatSelengkapnya.setVisibility(View.GONE);
                    }

                } else {

                    txtLihatSelengkapnya.setVisibility(View.GONE);
                }

            } else {
                txtLihatSelengkapnya.setVisibility(View.GONE);
            }

            // An empty body hides the text view. Truncation keeps the first 150 characters, so the
            // shortened text is empty only when the full body is.
            if( isiPostRingkas.isEmpty() ){

                txtPosting.setVisibility(View.GONE);

            }else{
                txtPosting.setText(isiPostRingkas);

                Linkify.addLinks(txtPosting, Linkify.WEB_URLS);
                txtPosting.setTextIsSelectable(true);
                txtPosting.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // Mirrors the product expand link, but for the post body.
            txtLihatSelengkapnya.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("TimelineHide", "ter klik "+isiPost);

                    txtPosting.setText(isiPost);

                    Linkify.addLinks(txtPosting, Linkify.WEB_URLS);
                    txtPosting.setTextIsSelectable(true);
                    txtPosting.setMovementMethod(LinkMovementMethod.getInstance());

                    txtLihatSelengkapnya.setVisibility(View.GONE);
                    data.setFlagReadMore(false);
                    notifyDataSetChanged();

                }
            });

            // The full like and comment counts are shown with localized labels, next to the
            // abbreviated comment summary built below.
            txtLike.setText(""+data.getLike()+" "+activity.getResources().getString(R.string.like));
            txtComment.setText(""+data.getComment()+" "+activity.getResources().getString(R.string.comment2));
            txtBagikan.setText(R.string.share);

            // The comment summary abbreviates by truncating division and takes the first suffix
            // that fits. 999 stays 999, 1,500 becomes 1K, 2,750,000 becomes 2M, and the int
            // maximum 2,147,483,647 becomes 2B. Zero or null comments hide the summary. The word
            // Komentar is appended literally rather than taken from resources.
            String format = "";
            if(data.getComment() != null) {

                int num = data.getComment();
                if (num != 0) {
                    format = Integer.toString(num);
                    int n = num / 1000000000;
                    if (n > 0) {
                        format = n + "B";
                    } else {
                        n = num / 1000000;
                        if (n > 0) {
                            format = n + "M";
                        } else {
                            n = num / 1000;
                            if (n > 0) {
                                format = n + "K";
                            }
                        }
                    }


                    txtCommentZ.setVisibility(View.VISIBLE);
                    txtCommentZ.setText(format + " " + "Komentar");

                } else
                    txtCommentZ.setVisibility(View.GONE);
            }else
                txtCommentZ.setVisibility(View.GONE);


            // media_array wins when it has entries. Otherwise the single media string is used if
            // it is non-empty; with neither, the strip is hidden. The strip is still configured
            // and given an adapter in every case.
            List<String> arrMedia=new ArrayList<>();

            if(data.getDataPost().getMedia_array().size()>0){
                arrMedia.addAll(data.getDataPost().getMedia_array());
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                if( !data.getDataPost().getMedia().equals("") ){
                    //jika string media tidak kosong
                    arrMedia.add(data.getDataPost().getMedia());
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    recyclerView.setVisibility(View.GONE);
                }
            }

            // Stops the horizontal strip from dispatching nested scrolls to its scrolling parents.
            recyclerView.setNestedScrollingEnabled(false);
            // The page indicator is attached only when there are at least two items: one photo
            // shows none, three photos show it.
            recyclerView.removeItemDecoration(itemDecoration);

            if(arrMedia.size()>1){
                recyclerView.addItemDecoration(itemDecoration);
            }

            // Each bind installs a fresh horizontal LinearLayoutManager in place of the previous
            // post's one.
            recyclerView.setLayoutManager(null);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            recyclerView.setLayoutManager(layoutManager);
            // attachToRecyclerView throws IllegalStateException when an OnFlingListener is already
            // set, which is the case after an earlier bind attached a snap helper, so the old one
            // is cleared first. The PagerSnapHelper then settles the strip on one item per fling.
            recyclerView.setOnFlingListener(null);

            //pager mechanism
            SnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);

            // Tapping a media item converts every entry to a Uri and opens the multi-image preview
            // with the whole list, the post and the tapped index, so the preview can start at that
            // item.
            TimelinePhotoAdapter timelinePhotoAdapter = new TimelinePhotoAdapter(context, arrMedia, (view, mediaPosition) -> {
                ArrayList<Uri> datas = new ArrayList<>();
                for (String object : arrMedia){
                    datas.add(Uri.parse(object));
                }
                Intent intent = new Intent(context, TimelineMultiplePreviewActivity.class);
                intent.putParcelableArrayListExtra("URI_KEY", datas);
                intent.putExtra("DETAIL_POSTING_KEY", data.getDataPost());
                intent.putExtra("POSTING_POSITION",mediaPosition);
                context.startActivity(intent);

            });

            recyclerView.setAdapter(timelinePhotoAdapter);

            // Maps the post's ket value public, friend or me to its icon; any other value falls
            // back to the public icon.
            String ket = data.getDataPost().getKetPost();

            if(ket.equals("public")){
                imgFilter.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_privasi_public));
            }
            else if(ket.equals("friend")){
                imgFilter.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_privasi_teman));
            }
            else if(ket.equals("me")){
                imgFilter.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_privasi_saya));
            }else{
                imgFilter.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_privasi_public));
            }

            idPost = data.getDataPost().getIdPost();

            // username_login is the stored fullname. It names the current user in the like
            // summary, with username_sp as the fallback.
            String username_login = loginPreferences.getString("fullname", "");
            Log.d("dicoba", "respon = "+data.getLike());
            // numformat counts the likers other than the one named, so 12 likes gives 11. The
            // branches that use it abbreviate it in place.
            String numformat = String.valueOf(data.getLike()-1);

            // The like summary takes the first matching case. It is hidden when there is no liker
            // list, or when the list is empty and the user has not liked. One other liker is named
            // by username. The user alone is named by fullname or login name. From two likes on,
            // one name is shown plus the remaining count. Only the like == 2 branches look up
            // roster display names.
            if ( data.getLikeUsers() == null || (data.getLikeUsers().size() == 0 && data.getUserLike().equals("NO_LIKE")) ) {
                txtLikeZ.setVisibility(View.GONE);
            } else if(data.getLikeUsers().size() == 1 && data.getUserLike().equals("NO_LIKE")) {

                // One liker who is not the current user: info_like2, then that liker's username in
                // bold, rendered through Html.fromHtml.
                String elem_font = String.format(activity.getResources().getString(R.string.info_like2));
                String elem_bold_font = "<b>"+data.getLikeUsers().get(0).getUsername() + "</b>";

                String html = elem_font + " " + elem_bold_font;

                txtLikeZ.setText(Html.fromHtml(html));
                txtLikeZ.setVisibility(View.VISIBLE);
            } else if(data.getLikeUsers().size() == 1 && data.getUserLike().equals("HIS_LIKE")) {

                // The user is the only liker, so the fullname from loginPref is bolded, or
                // username_sp when that fullname is empty or the literal null.
                String elem_font = String.format(activity.getResources().getString(R.string.info_like2));
                String elem_bold_font;

                if(username_login.equals("") || username_login.equals("null")) {
                    elem_bold_font = "<b>" + username_sp + "</b>";

                    String html = elem_font + " " + elem_bold_font;

                    txtLikeZ.setText(Html.fromHtml(html));
                    txtLikeZ.setVisibility(View.VISIBLE);
                } else {
                    elem_bold_font = "<b>" + username_login + "</b>";

                    String html = elem_font + " " + elem_bold_font;

                    txtLikeZ.setText(Html.fromHtml(html));
                    txtLikeZ.setVisibility(View.VISIBLE);
                }

            } else if(data.getLike() == 1 && userLike.equals("HIS_LIKE")){

                // Reached when the count is 1 and the user has liked but the liker list size is
                // not 1. The text is built the same way as in the branch above.
                String elem_font = String.format(activity.getResources().getString(R.string.info_like2));
                String elem_bold_font;

                if(username_login.equals("") || username_login.equals("null")) {
                    elem_bold_font = "<b>" + username_sp + "</b>";

                    String html = elem_font + " " + elem_bold_font;

                    txtLikeZ.setText(Html.fromHtml(html));
                    txtLikeZ.setVisibility(View.VISIBLE);
                } else {
                    elem_bold_font = "<b>" + username_login + "</b>";

                    String html = elem_font + " " + elem_bold_font;

                    txtLikeZ.setText(Html.fromHtml(html));
                    txtLikeZ.setVisibility(View.VISIBLE);
                }

            }else if(data.getLike() == 2 && userLike.equals("NO_LIKE")) {

                // Two likes, neither of them the user's: the first liker's roster display name is
                // bolded, then info_like and the bold remaining count with lainnya.
                Resources res = activity.getResources();
                String elem_font = String.format(res.getString(R.string.info_like2));
                String elem_font2 = String.format(res.getString(R.string.info_like));
                String elem_font3 = String.format(res.getString(R.string.lainnya));

                Jid jid1 = Jid.of(data.getLikeUsers().get(0).getUsername(), IPAddress.getXmppServer(), null);
                final Contact contact1 = activity.xmppConnectionService.getAccounts().get(0).getRoster().getContact(jid1);

                String elem_bold_font = "<b>" + contact1.getDisplayName() + "</b> ";

                // In this branch like is 2, so numformat is always 1 and none of the suffixes
                // apply.
                int num = Integer.parseInt(numformat);
                int n = num / 1000000000;
                if (n > 0) {
                    numformat = n + "B";
                } else {
                    n = num / 1000000;
                    if (n > 0) {
                        numformat = n + "M";
                    } else {
                        n = num / 1000;
                        if (n > 0) {
                            numformat = n + "K";
                        }
                    }
                }

                String html = elem_font + " " + elem_bold_font + elem_font2 + " <b>" + numformat + " " + elem_font3 + "</b>";

                txtLikeZ.setText(Html.fromHtml(html));
                txtLikeZ.setVisibility(View.VISIBLE);

            }else if(data.getLike() == 2 && userLike.equals("HIS_LIKE")){

               // When the user is listed first, the second liker is named instead, so this summary
               // does not name the current user; get(1) needs at least two entries in the list.
               if(data.getLikeUsers().get(0).getUsername().equals(username_sp)){
                    Resources res = activity.getResources();
                    String elem_font = String.format(res.getString(R.string.info_like2));
                    String elem_font2 = String.format(res.getString(R.string.info_like));
                    String elem_font3 = String.format(res.getString(R.string.lainnya));

                    Jid jid1 = Jid.of(data.getLikeUsers().get(1).getUsername(), IPAddress.getXmppServer(), null);
                    final Contact contact1 = activity.xmppConnectionService.getAccounts().get(0).getRoster().getContact(jid1);

                    String elem_bold_font = "<b>" + contact1.getDisplayName() + "</b> ";

                    int num = Integer.parseInt(numformat);
                    int n = num / 1000000000;
                    if (n > 0) {
                        numformat = n + "B";
                    } else {
                        n = num / 1000000;
                        if (n > 0) {
                            numformat = n + "M";
                        } else {
                            n = num / 1000;
                            if (n > 0) {
                                numformat = n + "K";
                            }
                        }
                    }

                   String html = elem_font + " " + elem_bold_font + elem_font2 + " <b>" + numformat + " " + elem_font3 + "</b>";

                    txtLikeZ.setText(Html.fromHtml(html));
                    txtLikeZ.setVisibility(View.VISIBLE);
                }
                else{
                   Resources res = activity.getResources();
                   String elem_font = String.format(res.getString(R.string.info_like2));
                   String elem_font2 = String.format(res.getString(R.string.info_like));
                   String elem_font3 = String.format(res.getString(R.string.lainnya));

                   Jid jid1 = Jid.of(data.getLikeUsers().get(0).getUsername(), IPAddress.getXmppServer(), null);
                   final Contact contact1 = activity.xmppConnectionService.getAccounts().get(0).getRoster().getContact(jid1);

                   String elem_bold_font = "<b>" + contact1.getDisplayName() + "</b> ";

                   int num = Integer.parseInt(numformat);
                   int n = num / 1000000000;
                   if (n > 0) {
                       numformat = n + "B";
                   } else {
                       n = num / 1000000;
                       if (n > 0) {
                           numformat = n + "M";
                       } else {
                           n = num / 1000;
                           if (n > 0) {
                               numformat = n + "K";
                           }
                       }
                   }

                   String html = elem_font + " " + elem_bold_font + elem_font2 + " <b>" + numformat + " " + elem_font3 + "</b>";

                   txtLikeZ.setText(Html.fromHtml(html));
                   txtLikeZ.setVisibility(View.VISIBLE);
                }
            } else {

                // All remaining cases, such as 5 likes, bold the first liker's raw username and
                // count the other 4. For example, 1,501 likes gives 1500 others, shown as 1K.
                Resources res = activity.getResources();
                String elem_font = String.format(res.getString(R.string.info_like2));
                String elem_font2 = String.format(res.getString(R.string.info_like));
                String elem_font3 = String.format(res.getString(R.string.lainnya));
                String elem_bold_font = "<b>" + data.getLikeUsers().get(0).getUsername() + "</b> ";

                int num = Integer.parseInt(numformat);
                int n = num / 1000000000;
                if (n > 0) {
                    numformat = n + "B";
                } else {
                    n = num / 1000000;
                    if (n > 0) {
                        numformat = n + "M";
                    } else {
                        n = num / 1000;
                        if (n > 0) {
                            numformat = n + "K";
                        }
                    }
                }

                String html = elem_font + " " + elem_bold_font + elem_font2 + " <b>" + numformat + " " + elem_font3 + "</b>";

                txtLikeZ.setText(Html.fromHtml(html));
                txtLikeZ.setVisibility(View.VISIBLE);

            }

            // The like state is captured at bind time and changes in this listener only when the
            // card is bound again.
            String finalUserLike = userLike;
            relZlike.setOnClickListener(view -> {

                // Online, the request goes through the fragment with the post id and list
                // position. The summary is patched locally only for a first like, where it names
                // the user, and for an unlike that leaves fewer than two likers, where it is
                // hidden. Offline, the model itself is toggled: userLike flips, the count moves by
                // one, username_sp is appended to or removed from the liker list, and every card
                // rebinds.
                if (activity.cekConnection()) {

                    if(finalUserLike.equals("NO_LIKE")) {

                        berandaHideFragments.settingLikeComment("like", idPost, "like","", position);

                        if( data.getLikeUsers().size() == 0 ) {

                            String elem_font = String.format(activity.getResources().getString(R.string.info_like2));
                            String elem_bold_font = "<b>" + username_sp + "</b>";

                            String html = elem_font + " " + elem_bold_font;

                            txtLikeZ.setText(Html.fromHtml(html));

                            // Only this sub-case rebinds at once; when likers already exist, the
                            // summary waits for the next bind.
                            notifyDataSetChanged();

                        }

                    }else if(finalUserLike.equals("HIS_LIKE")){

                        berandaHideFragments.settingLike(idPost, position);

                        if( data.getLikeUsers().size() < 2 ) {

                            txtLikeZ.setText("");
                            txtLikeZ.setVisibility(View.GONE);
                            notifyDataSetChanged();

                        }

                    }

                }else{

                    if(finalUserLike.equals("NO_LIKE")) {

                        // Writes go through listTimeline.get(position), which is the same model as
                        // data as long as the list has not changed since this bind.
                        listTimeline.get(position).setUserLike("HIS_LIKE");
                        listTimeline.get(position).setLike(data.getLike()+1);

                        List<UsernameModel> usernameModels = listTimeline.get(position).getLikeUsers();
                        // The username is appended to the model's own list object, so the change
                        // is already visible before setLikeUsers stores it back.
                        usernameModels.add(new UsernameModel(username_sp));

                        listTimeline.get(position).setLikeUsers(usernameModels);

                        notifyDataSetChanged();

                    }else if(finalUserLike.equals("HIS_LIKE")){

                        listTimeline.get(position).setUserLike("NO_LIKE");
                        listTimeline.get(position).setLike(data.getLike()-1);

                        List<UsernameModel> usernameModels = listTimeline.get(position).getLikeUsers();

                        UsernameModel lastDeletedItem = null;

                        // The loop keeps the last entry whose username equals username_sp, and
                        // only that entry is removed.
                        for (UsernameModel element : usernameModels) {
                            if(element.getUsername().equals(username_sp))
                                lastDeletedItem = element;
                        }

                        usernameModels.remove(lastDeletedItem);

                        listTimeline.get(position).setLikeUsers(usernameModels);

                        notifyDataSetChanged();

                    }

                }

            });

            // Both the comment button and the comment summary open the comment screen through the
            // fragment, but only when connected; otherwise a toast is shown.
            relZcomment.setOnClickListener(view -> {

                if (activity.cekConnection()) {

                    berandaHideFragments.jumpToCommentActivity(position, data);

                }else{

                    Toast.makeText(context, R.string.tidak_ada_koneksi, Toast.LENGTH_SHORT).show();

                }

            });

            // Bagikan
            relBagikan.setOnClickListener(view -> {
                // Sharing is not offered for these posts; the button only shows a toast.
                Toast.makeText(context, R.string.tidak_bisa_bagikan_hide, Toast.LENGTH_SHORT).show();
            });

            rlKomentarZ.setOnClickListener(view -> {

                if (activity.cekConnection()) {

                    berandaHideFragments.jumpToCommentActivity(position, data);

                }else{

                    Toast.makeText(context, R.string.tidak_ada_koneksi, Toast.LENGTH_SHORT).show();

                }

            });

            // Passes every liker's username and the post id to ListLikeActivity. No connectivity
            // check is made here, so this also works offline.
            rlDisukaiZ.setOnClickListener(view -> {

                ArrayList<String> list_user = new ArrayList<String>();

                for(int i = 0; i < data.getLikeUsers().size(); i++) {
                    list_user.add( data.getLikeUsers().get(i).getUsername() );
                }

                Intent intent = new Intent(activity, ListLikeActivity.class);
                intent.putStringArrayListExtra("list_user", list_user);
                intent.putExtra("idpost", data.getDataPost().getIdPost());
                activity.startActivity(intent);
            });

            //popup menu for delete or update

            popupMenuDelete.setOnClickListener(view -> {

                // The wrapper applies the PopupBorderStyle theme to the menu. The listener is set
                // before inflate and show, and it returns true for every item, marking each click
                // as handled.
                ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.PopupBorderStyle);
                PopupMenu popupMenu = new PopupMenu(ctw, view);

                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {

                        // Delete asks for confirmation first; show and edit go straight to the
                        // fragment.
                        case R.id.menu1:

                            //handling delete posting part
                            dialogHapusZ( data );

                            break;

                        case R.id.menu2:

                            //handling show posting to others
                            berandaHideFragments.showPostTimeline(data);

                            break;

                        case R.id.menu3:

                            //handling edit posting

                            berandaHideFragments.editPostTimeline(data);

                            break;
                    }

                    return true;
                });

                popupMenu.inflate(R.menu.popup_menu_delete2);
                popupMenu.show();

            });

        }

        /**
         * Parses the price as a double and groups thousands with DecimalFormat "#,###", which also
         * rounds away any fraction, then swaps commas for dots. "1500000" becomes 1,500,000 and is
         * shown as Rp 1.500.000. The comma appears only where the default locale's grouping
         * separator is a comma. A null or non-numeric price makes parseDouble throw.
         */
        private void setNumber(String value_price, TextView textview){

            Double input = Double.parseDouble(value_price);

            DecimalFormat myFormatter = new DecimalFormat("#,###");
            String output = myFormatter.format(input);

            String fix = output.replace(',', '.');

            textview.setText("Rp "+fix);

        }

    }

    /**
     * Builds a confirmation dialog from dialog_hapus_timeline in a transparent, centered window
     * without background dimming, then wires its two buttons. The delete request is sent only when
     * connected, and the dialog closes in every case.
     */
    private void dialogHapusZ( TimelineModel data ){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //crate view
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hapus_timeline, null);

        //set view to dialog
        builder.setView(view);

        //create alert dialog
        final AlertDialog dialog = builder.create();

        // The transparent window background leaves only the inflated layout's own backgrounds
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog at full brightness.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        // show dialog
        dialog.show();

        //get element dialog
        TextView btnHapus = view.findViewById(R.id.btnHapusZ);
        // These views belong to the inflated layout object, so looking them up after show still
        // finds them.
        TextView btnBatal = view.findViewById(R.id.btnBatalHapusZ);
        RelativeLayout rel = view.findViewById(R.id.rel_main_del);
        RelativeLayout del_rel = view.findViewById(R.id.del_rel);

        //set layout background
        if (Build.VERSION.SDK_INT > 19) {
            // Above API 19 the outer layout is transparent; on 19 and below, both the outer layout
            // and the delete container are painted white.
            rel.setBackgroundResource(R.color.transparent);
        }else{
            rel.setBackgroundResource(R.color.white);
            del_rel.setBackgroundResource(R.color.white);
        }

        btnBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });

        btnHapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a connection, the post is kept and a failure toast appears.
                if (activity.cekConnection()) {
                    berandaHideFragments.deletePostingZ(data);
                }else{
                    Toast.makeText(context, R.string.gagal_hapusZ, Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();

            }
        });

    }

}
