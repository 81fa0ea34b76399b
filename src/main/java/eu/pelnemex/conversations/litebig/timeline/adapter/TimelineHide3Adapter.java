/*
 * Binds timeline posts into rows of a vertical list. Each row shows either a plain post or a
 * product listing, with its author, age, privacy icon, a horizontal swipeable media strip, and
 * like and comment summaries. Rows read the signed-in username and full name from the "loginPref"
 * shared preferences, and look up contacts through the first account of the host activity's XMPP
 * connection service. Like, comment, hide and delete actions go to the BerandaHomeFragments
 * instance. Chat, link, share, preview, like-list and edit actions start screens from the host
 * activity. Models in listTimeline are changed in place (read-more flag, offline like toggling),
 * and every row is then redrawn with notifyDataSetChanged.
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
import android.view.MenuItem;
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
import eu.pelnemex.conversations.litebig.timeline.TimelineEditActivity;
import eu.pelnemex.conversations.litebig.timeline.TimelineHide2Activity;
import eu.pelnemex.conversations.litebig.timeline.TimelineMultiplePreviewActivity;
import eu.pelnemex.conversations.litebig.timeline.fragment.BerandaHomeFragments;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineModel;
import eu.pelnemex.conversations.litebig.timeline.model.UsernameModel;
import eu.pelnemex.conversations.litebig.timeline.widget.SocialTextView;
import eu.pelnemex.conversations.litebig.timeline.widget.SocialView;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import rocks.xmpp.addr.Jid;

/**
 * Raw RecyclerView.Adapter with a single view type; every holder it creates is a
 * TimelineViewHolder, which onBindViewHolder relies on when it casts.
 */
public class TimelineHide3Adapter extends RecyclerView.Adapter {
    /**
     * Host screen that supplies shared preferences, xmppConnectionService, avatarService,
     * getPixel, cekConnection and switchToConversationDoNotAppend, and that starts every activity
     * launched from a row.
     */
    private TimelineHide2Activity activity;
    private Context context;
    /**
     * One decoration instance is shared by every row's media strip, so bind must remove it before
     * it may add it again; otherwise a recycled strip could carry it twice.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * The constructor replaces this empty list with the caller's list reference, so offline like
     * toggles written through listTimeline change the caller's data too.
     */
    private List<TimelineModel> listTimeline = new ArrayList<>();
    /**
     * Receives the networked row actions: like, unlike, open comments, hide and delete.
     */
    BerandaHomeFragments bf;

    public TimelineHide3Adapter(TimelineHide2Activity admin, Context context, List<TimelineModel> listTimeline, BerandaHomeFragments bf) {
        super();
        this.activity = admin;
        this.context = context;
        this.listTimeline = listTimeline;
        this.bf = bf;
        itemDecoration = new PagerIndicatorDecoration();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, because all rows use the same layout and hide or show
        // parts per post.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_timeline_hide, parent, false);
        return new TimelineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position indexes straight into listTimeline, so the list and the adapter's notifications
        // must stay in step.
        TimelineModel timelineModel = listTimeline.get(position);
        ((TimelineViewHolder) holder).bind(timelineModel, position);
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
     * Looks up its views once; bind then resets visibility, text and listeners on every call,
     * because a recycled holder still carries the previous post's state.
     */
    class TimelineViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ImageView imgFilter;
        ImageView imgProfil, imgLike, imgComment, imgBagikan, popupMenuDelete;
        TextView txtProdName;
        TextView txtProdPrice;
        SocialTextView txtProdDesc;
        TextView txtUsername;
        TextView txtTimeStamp;
        SocialTextView txtPosting;
        TextView txtLihatSelengkapnya, txtLihatProdukSelengkapnya;
        TextView txtLike, txtComment, txtBagikan;
        Button btnTanyaPenjual;
        RelativeLayout relZcomment, relZlike, relBagikan;
        public TextView txtLikeZ;
        /**
         * Written by bind and read by the like listener when it is clicked, so a click always
         * sends the id of the post this holder shows right now.
         */
        String idPost;
        TextView txtCommentZ;
        private RelativeLayout rlDisukaiZ, rlKomentarZ;

        public TimelineViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.recyclerView);
            imgFilter = (ImageView) itemView.findViewById(R.id.imgFilter);
            imgProfil = (ImageView) itemView.findViewById(R.id.imgProfil);
            imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
            imgComment = (ImageView) itemView.findViewById(R.id.imgComment);
            imgBagikan = (ImageView) itemView.findViewById(R.id.imgBagikan);

            // HAPUS
            popupMenuDelete = itemView.findViewById(R.id.popup_hapus);

            // JUAL
            txtProdName = (TextView) itemView.findViewById(R.id.txtProdName);
            txtProdPrice = (TextView) itemView.findViewById(R.id.txtProdPrice);
            txtProdDesc = (SocialTextView) itemView.findViewById(R.id.txtProdDesc);
            txtProdDesc.setOnHyperlinkClickListener(new SocialView.OnClickListener() {
                @Override
                public void onClick(SocialView view, CharSequence clickedString) {
                    String url = clickedString.toString();
                    url = (url.startsWith("http://") || url.startsWith("https://")) ? url : "http://" + url;

                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (in.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(in);
                    }
                }
            });

            txtUsername = (TextView) itemView.findViewById(R.id.txtUsername);
            txtTimeStamp = (TextView) itemView.findViewById(R.id.txtTimeStamp);
            txtPosting = (SocialTextView) itemView.findViewById(R.id.txtPosting);
            // Same link handling as the product description: add a scheme if missing, then open
            // only when some activity resolves the intent.
            txtPosting.setOnHyperlinkClickListener(new SocialView.OnClickListener() {
                @Override
                public void onClick(SocialView view, CharSequence clickedString) {
                    String url = clickedString.toString();
                    url = (url.startsWith("http://") || url.startsWith("https://")) ? url : "http://" + url;

                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (in.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(in);
                    }
                }
            });
            txtLihatSelengkapnya = (TextView) itemView.findViewById(R.id.txtLihatSelengkapnya);
            txtLihatProdukSelengkapnya = (TextView) itemView.findViewById(R.id.txtLihatProdukSelengkapnya);
            txtLike = (TextView) itemView.findViewById(R.id.txtLike);
            txtComment = (TextView) itemView.findViewById(R.id.txtComment);
            txtBagikan = (TextView) itemView.findViewById(R.id.txtBagikan);
            btnTanyaPenjual = (Button) itemView.findViewById(R.id.btnTanyaPenjual);

            relZcomment = (RelativeLayout) itemView.findViewById(R.id.relZcomment);
            relZlike = (RelativeLayout) itemView.findViewById(R.id.relZlike);
            relBagikan = (RelativeLayout) itemView.findViewById(R.id.relBagikan);
            txtLikeZ = (TextView) itemView.findViewById(R.id.txtLikeZ);
            txtCommentZ = (TextView) itemView.findViewById(R.id.txtCommentZ);

            rlDisukaiZ = itemView.findViewById(R.id.rlDisukaiZ);
            rlKomentarZ = itemView.findViewById(R.id.rlKomentarZ);
        }

        void bind(TimelineModel timelineModel, int position) {
            // A null read-more flag becomes true, which means collapsed: long texts are cut to 150
            // characters until the user expands them.
            if (timelineModel.getFlagReadMore() == null) {
                timelineModel.setFlagReadMore(true);
            }
            // Post type picks the layout. "common" shows the post body and its read-more link;
            // "produk" shows name, price, description, its own read-more link and the ask-seller
            // button. Any other value leaves whatever visibility the recycled row had before.
            if (timelineModel.getDataPost().getJenisPost().equals("common")) {
                txtProdName.setVisibility(View.GONE);
                txtProdPrice.setVisibility(View.GONE);
                txtProdDesc.setVisibility(View.GONE);

                txtPosting.setVisibility(View.VISIBLE);

                txtLihatSelengkapnya.setVisibility(View.VISIBLE);
                txtLihatProdukSelengkapnya.setVisibility(View.GONE);

                btnTanyaPenjual.setVisibility(View.GONE);

            } else if (timelineModel.getDataPost().getJenisPost().equals("produk")) {
                txtProdName.setVisibility(View.VISIBLE);
                txtProdPrice.setVisibility(View.VISIBLE);
                txtProdDesc.setVisibility(View.VISIBLE);

                txtPosting.setVisibility(View.GONE);

                txtLihatSelengkapnya.setVisibility(View.GONE);
                txtLihatProdukSelengkapnya.setVisibility(View.VISIBLE);

                btnTanyaPenjual.setVisibility(View.VISIBLE);
            }



            // Own-post check: the post's username is lowercased before it is compared with the
            // stored "username_sp", so only a stored lowercase name can match. On a match the
            // ask-seller button is hidden even for products, and the popup menu is shown.
            SharedPreferences spSettings = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
            String uname = spSettings.getString("username_sp", "");
            if (timelineModel.getDataPost().getUsername().toLowerCase().equals(uname)) {
                btnTanyaPenjual.setVisibility(View.GONE);
                popupMenuDelete.setVisibility(View.VISIBLE);
            } else {
                popupMenuDelete.setVisibility(View.GONE);
            }

            // Ask-seller opens a chat with the poster. It builds a JID from the lowercased
            // username and the XMPP server, takes that contact from the first account's roster,
            // finds or creates the conversation, and hands the post link over so it is placed in
            // the chat.
            btnTanyaPenjual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = "https://social.example/timeline/?id=" + timelineModel.getDataPost().getIdPost();
                    final String from = timelineModel.getDataPost().getUsername().toLowerCase();

                    Jid you = Jid.of(from, IPAddress.getXmppServer(), null);
                    List<Account> accounts = activity.xmppConnectionService.getAccounts();
                    Contact contact = accounts.get(0).getRoster().getContact(you);
                    Conversation conversation
                            = activity.xmppConnectionService.findOrCreateConversation(
                                    contact.getAccount(), contact.getJid(), false, true);
                    activity.switchToConversationDoNotAppend(conversation, link);
                }
            });


            // Placeholder image, shown until the avatar lookup further down replaces it.
            imgProfil.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_imago));
            // "HIS_LIKE" means the signed-in user has liked this post, which colours the like icon
            // and label; any other value greys them.
            String your = timelineModel.getUserLike();
            timelineModel.getUserComment();

            if (your.equals("HIS_LIKE")) {
                txtLike.setTextColor(activity.getResources().getColor(R.color.whitelabel_color));
                imgLike.setColorFilter(activity.getResources().getColor(R.color.whitelabel_color));
            } else {
                txtLike.setTextColor(activity.getResources().getColor(R.color.grey_600));
                imgLike.setColorFilter(activity.getResources().getColor(R.color.grey500));
            }

            imgComment.setColorFilter(activity.getResources().getColor(R.color.grey500));

            txtProdName.setText(StringEscapeUtils.unescapeJava(timelineModel.getDataPost().getNamaProduk()));

            // Price is a numeric string; setNumber formats it with dot thousands separators and an
            // "Rp " prefix.
            String harge = timelineModel.getDataPost().getHarga();
            setNumber(harge, txtProdPrice);

            // Full product description set here is replaced further down by the read-more aware
            // version, which is what the row finally shows.
            txtProdDesc.setText(StringEscapeUtils.unescapeJava(timelineModel.getDataPost().getDeskripsiProduk()));
            Linkify.addLinks(txtProdDesc, Linkify.WEB_URLS);
            txtProdDesc.setTextIsSelectable(true);
            txtProdDesc.setMovementMethod(LinkMovementMethod.getInstance());

            final String uname1 = timelineModel.getDataPost().getUsername();

            // On the user's own post the name shown is the locally stored "fullname" when set,
            // with the literal string "null" counting as unset. Otherwise the post's username is shown.
            String fullname = context.getSharedPreferences("loginPref", Context.MODE_PRIVATE).getString("fullname", "");
            if (fullname.equals("") || fullname.equals("null") || !uname1.toLowerCase().equals(uname)) {
                txtUsername.setText(uname1);
            } else {
                txtUsername.setText(fullname);
            }

            // The avatar comes from the roster contact of the poster's lowercased JID in the first
            // account, at 48 units converted by getPixel.
            Jid you = Jid.of(uname1.toLowerCase(), IPAddress.getXmppServer(), null);
            List<Account> accounts = activity.xmppConnectionService.getAccounts();
            Contact contact = accounts.get(0).getRoster().getContact(you);
            imgProfil.setImageBitmap(activity.avatarService().get(contact, activity.getPixel(48)));

            final String timestampStr = timelineModel.getDataPost().getTimestamp();
            // Timestamp.valueOf needs the JDBC form yyyy-mm-dd hh:mm:ss[.fff] and reads it in the
            // device's default time zone; any other form throws IllegalArgumentException.
            Timestamp timestamp = Timestamp.valueOf(timestampStr);
            final long timestampFinal = timestamp.getTime();

            //milliseconds
            long different = System.currentTimeMillis() - timestampFinal;

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;

            // Each elapsed value is a whole total in its unit, not a remainder: 90 minutes of age
            // gives elapsedHours 1 and elapsedMinutes 90.
            long elapsedDays = different / daysInMilli;

            long elapsedHours = different / hoursInMilli;

            long elapsedMinutes = different / minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;

            System.out.print(elapsedDays + " days, ");
            System.out.print(elapsedHours + " hours, ");
            System.out.print(elapsedMinutes + " minutes, ");
            System.out.print(elapsedSeconds + " seconds.");

            String timeStamp;
            // Relative label for up to 24 whole hours. From 1 to 24 hours it uses the hour
            // strings, so 24h59m still reads as 24 hours and 25 hours switches to a date. Below an
            // hour it uses minutes, below a minute seconds, and under one second "now".
            if (elapsedHours <= 24) {
                if (elapsedHours > 0) {
                    if (elapsedHours == 1) {
                        timeStamp = activity.getResources().getString(R.string.hour_ago);
                    } else {
                        timeStamp = activity.getResources().getString(R.string.hours_ago, elapsedHours);
                    }
                } else {
                    if (elapsedMinutes > 0) {
                        if (elapsedMinutes == 1) {
                            timeStamp = activity.getResources().getString(R.string.minute_ago_1);
                        } else {
                            timeStamp = activity.getResources().getString(R.string.minutes_ago_1, elapsedMinutes);
                        }
                    } else {
                        if (elapsedSeconds > 0) {
                            if (elapsedSeconds == 1) {
                                timeStamp = activity.getResources().getString(R.string.second_ago);
                            } else {
                                timeStamp = activity.getResources().getString(R.string.seconds_ago, elapsedSeconds);
                            }
                        } else {
                            timeStamp = activity.getResources().getString(R.string.now);
                        }
                    }
                }
            } else {
                // Older posts show an absolute date built from the same instant. Day "05" becomes
                // "5", month "03" becomes the march string, and the year stays four digits.
                String hari = DateFormat.format("dd",  new Date(timestampFinal)).toString();
                String bulan = DateFormat.format("MM",  new Date(timestampFinal)).toString();
                String tahun = DateFormat.format("yyyy", new Date(timestampFinal)).toString();

                timeStamp = getFormatTanggal(hari) + " " + getFormatBulan(bulan) + " " + tahun;
            }
            txtTimeStamp.setText(timeStamp);

            // Unescaped product description, kept whole so the read-more click can show all of it.
            String desc = StringEscapeUtils.unescapeJava(timelineModel.getDataPost().getDeskripsiProduk());
            String textDisplay;
            if (timelineModel.getFlagReadMore() != null) {
                if (timelineModel.getFlagReadMore()) {
                    // At 150 characters or more the first 150 are shown with the read-more link.
                    // Exactly 150 characters therefore shows the complete text and the link as
                    // well.
                    if (desc.length() >= 150) {
                        textDisplay = desc.substring(0, 150);
                        txtLihatProdukSelengkapnya.setVisibility(View.VISIBLE);
                    } else {
                        textDisplay = desc;
                        txtLihatProdukSelengkapnya.setVisibility(View.GONE);
                    }
                } else {
                    textDisplay = desc;
                    txtLihatProdukSelengkapnya.setVisibility(View.GONE);
                }
            } else {
                textDisplay = desc;
                txtLihatProdukSelengkapnya.setVisibility(View.GONE);
            }
            txtProdDesc.setText(textDisplay);
            Linkify.addLinks(txtProdDesc, Linkify.WEB_URLS);
            txtProdDesc.setTextIsSelectable(true);
            txtProdDesc.setMovementMethod(LinkMovementMethod.getInstance());

            // Expanding shows the whole description and sets the flag to false, so later binds of
            // this model show full text. notifyDataSetChanged then rebinds every row.
            txtLihatProdukSelengkapnya.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("Marisol", "ter klik " + desc);

                    txtProdDesc.setText(desc);
                    Linkify.addLinks(txtProdDesc, Linkify.WEB_URLS);
                    txtProdDesc.setTextIsSelectable(true);
                    txtProdDesc.setMovementMethod(LinkMovementMethod.getInstance());

                    txtLihatProdukSelengkapnya.setVisibility(View.GONE);

                    timelineModel.setFlagReadMore(false);
                    notifyDataSetChanged();
                }
            });

            // The post body follows the same 150-character read-more rule as the product
            // description, with isiPost keeping the full text for the expand click.
            String postd = StringEscapeUtils.unescapeJava(timelineModel.getDataPost().getIsiPost());
            final String isiPost = postd;
            String txtPost;
            if (timelineModel.getFlagReadMore() != null) {
                if (timelineModel.getFlagReadMore()) {
                    if (postd.length() >= 150) {
                        txtPost = postd.substring(0, 150);
                        txtLihatSelengkapnya.setVisibility(View.VISIBLE);
                    } else {
                        txtPost = postd;
                        txtLihatSelengkapnya.setVisibility(View.GONE);
                    }
                } else {
                    txtPost = postd;
                    txtLihatSelengkapnya.setVisibility(View.GONE);
                }
            } else {
                txtPost = postd;
                txtLihatSelengkapnya.setVisibility(View.GONE);
            }

            // An empty body hides the post text view entirely, overriding the visible state that
            // the "common" branch set.
            if (txtPost.isEmpty()) {
                txtPosting.setVisibility(View.GONE);
            } else {
                txtPosting.setText(txtPost);
                Linkify.addLinks(txtPosting, Linkify.WEB_URLS);
                txtPosting.setTextIsSelectable(true);
                txtPosting.setMovementMethod(LinkMovementMethod.getInstance());
            }

            txtLihatSelengkapnya.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("Marisol", "ter klik " + isiPost);

                    txtPosting.setText(isiPost);
                    Linkify.addLinks(txtPosting, Linkify.WEB_URLS);
                    txtPosting.setTextIsSelectable(true);
                    txtPosting.setMovementMethod(LinkMovementMethod.getInstance());

                    txtLihatSelengkapnya.setVisibility(View.GONE);

                    timelineModel.setFlagReadMore(false);
                    notifyDataSetChanged();
                }
            });

            // Like and comment counts are joined to their resource words; a null comment count
            // would show as "null".
            String s = timelineModel.getLike() + " " + activity.getResources().getString(R.string.like);
            txtLike.setText(s);

            txtComment.setText(timelineModel.getComment() + " " + activity.getResources().getString(R.string.comment2));

            txtBagikan.setText(R.string.share);

            // Comment badge abbreviation uses integer division, so values are cut down, not
            // rounded: 999 stays "999", 1,999 becomes "1K", 2,500,000 becomes "2M". The badge is
            // hidden when the count is null or zero.
            if (timelineModel.getComment() != null && timelineModel.getComment() != 0) {
                int commentCount = timelineModel.getComment();

                String formMentah = commentCount + "", concats;
                int billions = commentCount / 1000000000;
                if (billions > 0) {
                    concats = billions + "B";
                } else {
                    int millions = commentCount / 1000000;
                    if (millions > 0) {
                        concats = millions + "M";
                    } else {
                        int thousands = commentCount / 1000;
                        if (thousands > 0) {
                            concats = thousands + "K";
                        } else {
                            concats = formMentah;
                        }
                    }
                }

                txtCommentZ.setVisibility(View.VISIBLE);
                // Suffix is a fixed word here, not a string resource.
                txtCommentZ.setText(concats + " Komentar");
            } else {
                txtCommentZ.setVisibility(View.GONE);
            }

            // Media source: the media array is used when it has entries, otherwise the single
            // media string if it is not empty; with neither, the strip is hidden. The list is
            // final because the photo click listener captures it.
            final List<String> stringList = new ArrayList<>();
            if (timelineModel.getDataPost().getMedia_array().size() > 0) {
                stringList.addAll(timelineModel.getDataPost().getMedia_array());

                recyclerView.setVisibility(View.VISIBLE);
            } else {
                if (!timelineModel.getDataPost().getMedia().equals("")) {
                    stringList.add(timelineModel.getDataPost().getMedia());

                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }

            recyclerView.setNestedScrollingEnabled(false);
            // Page indicator dots only appear when there is more than one item to swipe through.
            recyclerView.removeItemDecoration(itemDecoration);
            if (stringList.size() > 1) {
                recyclerView.addItemDecoration(itemDecoration);
            }
            // Setting null first detaches the recycled strip's old layout manager before a fresh
            // horizontal one is attached.
            recyclerView.setLayoutManager(null);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            // attachToRecyclerView throws IllegalStateException when a fling listener is already
            // set, and a recycled strip still has the one from its last bind, so it is cleared
            // first.
            recyclerView.setOnFlingListener(null);
            SnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);

            // A new photo adapter is built on each bind. Tapping a photo opens the multi-preview
            // with every media URI, the post data and the tapped photo's index; that inner
            // position is the photo index, not the row position.
            TimelinePhotoAdapter timelinePhotoAdapter = new TimelinePhotoAdapter(context, stringList, new TimelinePhotoAdapter.OnTimelinePhotoClickListener() {
                @Override
                public void onTimelinePhotoClick(View view, int position) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (String s : stringList) {
                        uris.add(Uri.parse(s));
                    }

                    Intent in = new Intent(context, TimelineMultiplePreviewActivity.class);
                    in.putParcelableArrayListExtra("URI_KEY", uris);
                    in.putExtra("DETAIL_POSTING_KEY", timelineModel.getDataPost());
                    in.putExtra("POSTING_POSITION", position);
                    context.startActivity(in);
                }
            });
            recyclerView.setAdapter(timelinePhotoAdapter);

            // Privacy value picks the icon: "public", "friend" or "me"; any other value shows the
            // public icon.
            String status = timelineModel.getDataPost().getKetPost();
            if (status.equals("public")) {
                imgFilter.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_privasi_public));
            } else if (status.equals("friend")) {
                imgFilter.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_privasi_teman));
            } else if (status.equals("me")) {
                imgFilter.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_privasi_saya));
            } else {
                imgFilter.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_privasi_public));
            }

            idPost = timelineModel.getDataPost().getIdPost();

            String fl = spSettings.getString("fullname", "");
            Log.d("dicoba", "respon = " + timelineModel.getLike());

            // Likers not named in the summary sentence: total likes minus one, e.g. 5 likes gives
            // "4".
            String otherLikes = String.valueOf(timelineModel.getLike() - 1);
            // Like summary, where the first matching branch wins. It is hidden when the liker list
            // is null, or empty with no like from the user. With one liker it names that person,
            // or the user's own full name (username when unset) if they are the liker. Two likes
            // name one person plus "1 other". Any other case names the first liker plus the
            // abbreviated rest.
            if (timelineModel.getLikeUsers() == null || (timelineModel.getLikeUsers().size() == 0 && timelineModel.getUserLike().equals("NO_LIKE"))) {
                txtLikeZ.setVisibility(View.GONE);
            } else if (timelineModel.getLikeUsers().size() == 1 && timelineModel.getUserLike().equals("NO_LIKE")) {
                String strti = String.format(activity.getResources().getString(R.string.info_like2)) + " <b>" + timelineModel.getLikeUsers().get(0).getUsername() + "</b>";
                txtLikeZ.setText(Html.fromHtml(strti));
                txtLikeZ.setVisibility(View.VISIBLE);
            } else if (timelineModel.getLikeUsers().size() == 1 && timelineModel.getUserLike().equals("HIS_LIKE")) {
                String strr = String.format(activity.getResources().getString(R.string.info_like2));
                if (!fl.equals("") && !fl.equals("null")) {
                    strr = strr + " <b>" + fl + "</b>";
                    txtLikeZ.setText(Html.fromHtml(strr));
                    txtLikeZ.setVisibility(View.VISIBLE);
                } else {
                    strr = strr + " <b>" + uname + "</b>";
                    txtLikeZ.setText(Html.fromHtml(strr));
                    txtLikeZ.setVisibility(View.VISIBLE);
                }
            } else if (timelineModel.getLike() == 1 && your.equals("HIS_LIKE")) {
                String strr = String.format(activity.getResources().getString(R.string.info_like2));
                if (!fl.equals("") && !fl.equals("null")) {
                    strr = strr + " <b>" + fl + "</b>";
                    txtLikeZ.setText(Html.fromHtml(strr));
                    txtLikeZ.setVisibility(View.VISIBLE);
                } else {
                    strr = strr + " <b>" + uname + "</b>";
                    txtLikeZ.setText(Html.fromHtml(strr));
                    txtLikeZ.setVisibility(View.VISIBLE);
                }
            } else if (timelineModel.getLike() == 2 && your.equals("NO_LIKE")) {
                Resources trans = activity.getResources();
                String strr = String.format(trans.getString(R.string.info_like2));
                String strl = String.format(trans.getString(R.string.info_like));
                String ll = String.format(trans.getString(R.string.lainnya));

                Jid you1 = Jid.of(timelineModel.getLikeUsers().get(0).getUsername(), IPAddress.getXmppServer(), null);
                List<Account> accountList = activity.xmppConnectionService.getAccounts();
                String fullname1 = accountList.get(0).getRoster().getContact(you1).getDisplayName();

                // Abbreviation for the others count uses the same truncating division as the
                // comment badge, but values under 1000 keep the original string, e.g. "1".
                String concats = otherLikes;
                int otherCount = Integer.parseInt(otherLikes);
                int scaled = otherCount / 1000000000;
                if (scaled > 0) {
                    concats = scaled + "B";
                } else {
                    scaled = otherCount / 1000000;
                    if (scaled > 0) {
                        concats = scaled + "M";
                    } else {
                        scaled = otherCount / 1000;
                        if (scaled > 0) {
                            concats = scaled + "K";
                        }
                    }
                }

                String allStr = strr + " <b>" + fullname1 + "</b> " + strl + " <b>" + concats + " " + ll + "</b>";
                txtLikeZ.setText(Html.fromHtml(allStr));
                txtLikeZ.setVisibility(View.VISIBLE);
            } else if (timelineModel.getLike() == 2 && your.equals("HIS_LIKE")) {
                if (timelineModel.getLikeUsers().get(0).getUsername().equals(uname)) {
                    Resources trans = activity.getResources();
                    String strr = String.format(trans.getString(R.string.info_like2));
                    String strl = String.format(trans.getString(R.string.info_like));
                    String ll = String.format(trans.getString(R.string.lainnya));

                    Jid you1 = Jid.of(timelineModel.getLikeUsers().get(1).getUsername(), IPAddress.getXmppServer(), null);
                    List<Account> accountList = activity.xmppConnectionService.getAccounts();
                    String fullname1 = accountList.get(0).getRoster().getContact(you1).getDisplayName();

                    String concats = otherLikes;
                    int otherCount = Integer.parseInt(otherLikes);
                    int scaled = otherCount / 1000000000;
                    if (scaled > 0) {
                        concats = scaled + "B";
                    } else {
                        scaled = otherCount / 1000000;
                        if (scaled > 0) {
                            concats = scaled + "M";
                        } else {
                            scaled = otherCount / 1000;
                            if (scaled > 0) {
                                concats = scaled + "K";
                            }
                        }
                    }

                    String allStr = strr + " <b>" + fullname1 + "</b> " + strl + " <b>" + concats + " " + ll + "</b>";
                    txtLikeZ.setText(Html.fromHtml(allStr));
                    txtLikeZ.setVisibility(View.VISIBLE);
                } else {
                    Resources trans = activity.getResources();
                    String strr = String.format(trans.getString(R.string.info_like2));
                    String strl = String.format(trans.getString(R.string.info_like));
                    String ll = String.format(trans.getString(R.string.lainnya));

                    Jid you1 = Jid.of(timelineModel.getLikeUsers().get(0).getUsername(), IPAddress.getXmppServer(), null);
                    List<Account> accountList = activity.xmppConnectionService.getAccounts();
                    String fullname1 = accountList.get(0).getRoster().getContact(you1).getDisplayName();

                    String concats = otherLikes;
                    int otherCount = Integer.parseInt(otherLikes);
                    int scaled = otherCount / 1000000000;
                    if (scaled > 0) {
                        concats = scaled + "B";
                    } else {
                        scaled = otherCount / 1000000;
                        if (scaled > 0) {
                            concats = scaled + "M";
                        } else {
                            scaled = otherCount / 1000;
                            if (scaled > 0) {
                                concats = scaled + "K";
                            }
                        }
                    }

                    String allStr = strr + " <b>" + fullname1 + "</b> " + strl + " <b>" + concats + " " + ll + "</b>";
                    txtLikeZ.setText(Html.fromHtml(allStr));
                    txtLikeZ.setVisibility(View.VISIBLE);
                }
            } else {
                Resources trans = activity.getResources();
                String strr = String.format(trans.getString(R.string.info_like2));
                String strl = String.format(trans.getString(R.string.info_like));
                String ll = String.format(trans.getString(R.string.lainnya));
                String userFull = timelineModel.getLikeUsers().get(0).getUsername();

                String concats = otherLikes;
                int otherCount = Integer.parseInt(otherLikes);
                int scaled = otherCount / 1000000000;
                if (scaled > 0) {
                    concats = scaled + "B";
                } else {
                    scaled = otherCount / 1000000;
                    if (scaled > 0) {
                        concats = scaled + "M";
                    } else {
                        scaled = otherCount / 1000;
                        if (scaled > 0) {
                            concats = scaled + "K";
                        }
                    }
                }

                String allStr = strr + " <b>" + userFull + "</b> " + strl + " <b>" + concats + " " + ll + "</b>";
                txtLikeZ.setText(Html.fromHtml(allStr));
                txtLikeZ.setVisibility(View.VISIBLE);
            }

            // Like state is captured at bind time, so a click toggles based on the state shown,
            // not on any later change to the model.
            final String isLike = your;
            relZlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a connection the like or unlike request is delegated to bf with this
                    // row's position. The summary text is updated at once for empty or small liker
                    // lists.
                    if (activity.cekConnection()) {
                        if(isLike.equals("NO_LIKE")) {
                            bf.settingLikeComment("like", idPost, "like", "", position);
                            if (timelineModel.getLikeUsers().size() == 0) {
                                final String strti = String.format(activity.getResources().getString(R.string.info_like2)) + " <b>" + uname + "</b>";
                                txtLikeZ.setText(Html.fromHtml(strti));
                                notifyDataSetChanged();
                            }
                        } else if(isLike.equals("HIS_LIKE")) {
                            bf.settingLike(idPost, position);
                            if (timelineModel.getLikeUsers().size() < 2) {
                                txtLikeZ.setText("");
                                txtLikeZ.setVisibility(View.GONE);
                                notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Without a connection the model at the bound position is toggled locally:
                        // flag flipped, count moved by one, and the user's name added to or
                        // removed from the liker list, then every row is redrawn.
                        if(isLike.equals("NO_LIKE")) {
                            listTimeline.get(position).setUserLike("HIS_LIKE");
                            listTimeline.get(position).setLike(timelineModel.getLike()+1);
                            List<UsernameModel> likeUsers = listTimeline.get(position).getLikeUsers();
                            likeUsers.add(new UsernameModel(uname));
                            listTimeline.get(position).setLikeUsers(likeUsers);
                            notifyDataSetChanged();
                        } else if(isLike.equals("HIS_LIKE")) {
                            listTimeline.get(position).setUserLike("NO_LIKE");
                            listTimeline.get(position).setLike(timelineModel.getLike()-1);
                            List<UsernameModel> likeUsers = listTimeline.get(position).getLikeUsers();
                            UsernameModel usernameModel = null;
                            // Finds the last liker entry equal to the stored username. If none
                            // matches, the reference stays null and remove is called with null.
                            for (UsernameModel n: likeUsers) {
                                if(n.getUsername().equals(uname)) {
                                    usernameModel = n;
                                }
                            }
                            likeUsers.remove(usernameModel);
                            listTimeline.get(position).setLikeUsers(likeUsers);
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            // Comments open only when cekConnection reports a connection; otherwise a toast
            // explains there is none.
            relZcomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.cekConnection()) {
                        bf.jumpToCommentActivity(position, timelineModel);
                    } else {
                        Toast.makeText(context, R.string.tidak_ada_koneksi, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Share sends the post link as plain text through a chooser. It also puts "idpost" and
            // "sharelink" extras, which a receiving activity that knows those keys can read.
            relBagikan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra("idpost", timelineModel.getDataPost().getIdPost());
                    sendIntent.putExtra("sharelink", true);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://social.example/timeline/?id=" + timelineModel.getDataPost().getIdPost());
                    activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getString(R.string.bagikan_dengan)));
                }
            });

            // Second entry point into comments, with the same connection check as the comment
            // action above.
            rlKomentarZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.cekConnection()) {
                        bf.jumpToCommentActivity(position, timelineModel);
                    } else {
                        Toast.makeText(context, R.string.tidak_ada_koneksi, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Opens the list of likers, passing their usernames in liker-list order and the post
            // id.
            rlDisukaiZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> arrUsername = new ArrayList<>();
                    for (int i = 0; i < timelineModel.getLikeUsers().size(); i++) {
                        arrUsername.add(timelineModel.getLikeUsers().get(i).getUsername());
                    }

                    Intent intent = new Intent(activity, ListLikeActivity.class);
                    intent.putStringArrayListExtra("list_user", arrUsername);
                    intent.putExtra("idpost", timelineModel.getDataPost().getIdPost());
                    activity.startActivity(intent);
                }
            });

            // Menu for the user's own posts, since the icon is only visible on them. menu1 asks to
            // confirm deletion, menu2 hides the post through bf, menu3 opens the editor with
            // request code 915, whose result comes back to the host activity. The theme wrapper
            // applies PopupBorderStyle to the menu.
            popupMenuDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context wrapper = new ContextThemeWrapper(context, R.style.PopupBorderStyle);
                    PopupMenu popup = new PopupMenu(wrapper, v);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.menu1:
                                    dialogHapusZ(timelineModel);
                                    break;
                                case R.id.menu2:
                                    bf.hidePostTimeline(timelineModel.getDataPost().getIdPost(), timelineModel);
                                    break;
                                case R.id.menu3:
                                    Log.d("zzzxcTimeline", "Click");
                                    Intent editIntent = new Intent(activity, TimelineEditActivity.class);
                                    editIntent.putExtra("data", timelineModel.getDataPost());
                                    editIntent.putExtra("asal", "berandapost");
                                    activity.startActivityForResult(editIntent, 915);
                                    break;
                                default:
                                    break;
                            }
                            // Returns true for every item id, so the click counts as handled even
                            // for ids the switch does not know.
                            return true;
                        }
                    });
                    popup.inflate(R.menu.popup_menu_delete);
                    popup.show();
                }
            });
        }

        /**
         * Formats a price string for display. "1500000" parses to 1.5E6; "#,###" groups it as
         * "1,500,000"; commas become dots, giving "Rp 1.500.000". Fractions are rounded away by
         * DecimalFormat's default half-even mode. Non-numeric text throws NumberFormatException
         * and null throws NullPointerException.
         */
        private void setNumber(String number, TextView view) {
            Double price = Double.parseDouble(number);

            DecimalFormat formatter = new DecimalFormat("#,###");
            String formatted = formatter.format(price).replace(',', '.');

            view.setText("Rp " + formatted);
        }
    }

    /**
     * Maps a two-digit month "01" to "12" to its localized name string; any other input returns an
     * empty string.
     */
    private String getFormatBulan(String bln) {
        String bulan = "";
        if (bln.equals("01")) {
            bulan = activity.getResources().getString(R.string.january);
        } else if (bln.equals("02")) {
            bulan = activity.getResources().getString(R.string.february);
        } else if (bln.equals("03")) {
            bulan = activity.getResources().getString(R.string.march);
        } else if (bln.equals("04")) {
            bulan = activity.getResources().getString(R.string.april);
        } else if (bln.equals("05")) {
            bulan = activity.getResources().getString(R.string.may);
        } else if (bln.equals("06")) {
            bulan = activity.getResources().getString(R.string.june);
        } else if (bln.equals("07")) {
            bulan = activity.getResources().getString(R.string.july);
        } else if (bln.equals("08")) {
            bulan = activity.getResources().getString(R.string.august);
        } else if (bln.equals("09")) {
            bulan = activity.getResources().getString(R.string.september);
        } else if (bln.equals("10")) {
            bulan = activity.getResources().getString(R.string.october);
        } else if (bln.equals("11")) {
            bulan = activity.getResources().getString(R.string.november);
        } else if (bln.equals("12")) {
            bulan = activity.getResources().getString(R.string.december);
        }
        return bulan;
    }

    /**
     * Strips the leading zero from days "01" to "09", so "05" becomes "5"; any other string, such
     * as "17", is returned unchanged.
     */
    private String getFormatTanggal(String tgl) {
        String tanggal = tgl;
        if (tgl.equals("01")) {
            tanggal = "1";
        } else if (tgl.equals("02")) {
            tanggal = "2";
        } else if (tgl.equals("03")) {
            tanggal = "3";
        } else if (tgl.equals("04")) {
            tanggal = "4";
        } else if (tgl.equals("05")) {
            tanggal = "5";
        } else if (tgl.equals("06")) {
            tanggal = "6";
        } else if (tgl.equals("07")) {
            tanggal = "7";
        } else if (tgl.equals("08")) {
            tanggal = "8";
        } else if (tgl.equals("09")) {
            tanggal = "9";
        }
        return tanggal;
    }

    /**
     * Builds and shows the delete confirmation dialog from a custom layout. Its buttons are found
     * on the inflated view, which exists whether or not the dialog is showing yet.
     */
    private void dialogHapusZ(TimelineModel timelineModel) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_hapus_timeline, null);
        dialog.setView(dialogView);
        final AlertDialog show = dialog.create();
        // The window is only available after create(), so the transparent background, centring and
        // clearing of the dim flag all happen between create and show.
        show.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        show.setCancelable(true);

        Window window = show.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        show.show();

        TextView btnHapusZ = dialogView.findViewById(R.id.btnHapusZ);
        TextView btnBatalHapusZ = dialogView.findViewById(R.id.btnBatalHapusZ);
        RelativeLayout rel_main_del = dialogView.findViewById(R.id.rel_main_del);
        RelativeLayout del_rel = dialogView.findViewById(R.id.del_rel);
        // Above KitKat the dialog's root layout is transparent; on KitKat and below both layouts
        // get a white background instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            rel_main_del.setBackgroundResource(R.color.transparent);
        } else {
            rel_main_del.setBackgroundResource(R.color.white);
            del_rel.setBackgroundResource(R.color.white);
        }

        // Cancel only closes the dialog; nothing is sent.
        btnBatalHapusZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        // Confirm deletes through bf only when a connection exists, otherwise it shows the
        // delete-failed toast; the dialog closes in both cases.
        btnHapusZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean connects = activity.cekConnection();
                if (connects) {
                    bf.deletePostingZ(timelineModel);
                } else {
                    Toast.makeText(context, R.string.gagal_hapusZ, Toast.LENGTH_SHORT).show();
                }
                show.dismiss();
            }
        });
    }
}
