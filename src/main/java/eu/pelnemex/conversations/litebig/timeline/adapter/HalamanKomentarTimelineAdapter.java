/*
 * Shows the comments of one timeline post in a RecyclerView, giving each row its avatar and name
 * from the XMPP roster, the comment text with Java escapes removed, a shortened body with a "see
 * more" link, and a relative or calendar time. Two positions drive row highlighting.
 * checkedPosition is a lasting selection. commentedPosition, set by index or through
 * highlightPostionById, is a highlight that clears itself about two seconds after the row is
 * drawn. Clicks and long clicks reach OnCommentLongClick only when the logged-in user owns the
 * post (given by setUsernamePost) or wrote the comment.
 */
package eu.pelnemex.conversations.litebig.timeline.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.timeline.HalamanKomentarTimelineActivity;
import eu.pelnemex.conversations.litebig.timeline.model.CommentModel;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import rocks.xmpp.addr.Jid;

public class HalamanKomentarTimelineAdapter extends RecyclerView.Adapter<HalamanKomentarTimelineAdapter.ViewHolder> {

    private Context context;
    private List<CommentModel> commentList;
    private OnCommentLongClick listener;
    /**
     * Binding reads preferences, resources, activity.xmppConnectionService and avatarService()
     * through this activity, so the service must be set before rows are bound.
     */
    private HalamanKomentarTimelineActivity activity;
    /**
     * Until setUsernamePost is called this is null, and equals(null) is false, so only the
     * commenter's own rows react to clicks.
     */
    private String usernamePost;

    private int checkedPosition = -1; // none selected
    private int commentedPosition = -1; // none selected

    public HalamanKomentarTimelineAdapter(HalamanKomentarTimelineActivity activity, Context context, List<CommentModel> commentList, OnCommentLongClick listener) {
        this.activity = activity;
        this.context = context;
        this.commentList = commentList;
        this.listener = listener;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Nothing is notified here; the caller has to refresh rows for the new highlight to show.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public void setUsernamePost(String usernamePost) {
        this.usernamePost = usernamePost;
    }

    public void setCommentedPosition(int commentedPosition) {
        this.commentedPosition = commentedPosition;
    }

    /**
     * The whole list is scanned. If several comments share the id the last index wins, and if none
     * match the previous commentedPosition is kept. Each getIdDetailPosting() must be non-null.
     * notifyDataSetChanged then rebinds every row so the highlight is drawn.
     */
    public void highlightPostionById(String idDetailPosting) {
        for (int i = 0; i < commentList.size(); i++) {
            if (commentList.get(i).getIdDetailPosting().equals(idDetailPosting)) {
                setCommentedPosition(i);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row's layout params apply, with attach set to false because
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_comment, viewGroup, false);
        return new ViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // bind receives position, but its highlight checks compare against getAdapterPosition()
        // instead.
        viewHolder.bind(commentList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout lytitem;
        private ImageView imgProfil;
        private TextView txtUsername;
        private TextView txtComment;
        private TextView txtTimeStamp;
        private TextView txtLihatProdukSelengkapnyaZ;
        /**
         * Expanded state of the comment this holder currently shows.
         */
        Boolean isOpen = false;

        OnCommentLongClick listener;

        public ViewHolder(@NonNull View itemView, OnCommentLongClick listener) {
            super(itemView);

            lytitem = itemView.findViewById(R.id.lytitem);
            imgProfil = itemView.findViewById(R.id.imgProfil);
            txtUsername = itemView.findViewById(R.id.txtUsername);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtTimeStamp = itemView.findViewById(R.id.txtTimeStamp);
            txtLihatProdukSelengkapnyaZ = itemView.findViewById(R.id.txtLihatProdukSelengkapnyaZ);
            this.listener = listener;
        }

        public void bind(CommentModel data, int position){

            // The logged-in username is read again on every bind. It defaults to "Not Available"
            // when no login is stored.
            SharedPreferences userPreferences = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
            String usernameLiteBig = userPreferences.getString("username_sp", "Not Available");

            // This first pass paints only the checked row. The block below runs afterwards and may
            // repaint the same row.
            if (checkedPosition == -1) {
                // nothing
                lytitem.setBackgroundColor(Color.TRANSPARENT);
            } else if (checkedPosition == getAdapterPosition()) {
                // highlight
                lytitem.setBackgroundColor(activity.getResources().getColor(R.color.comment_block));
            } else {
                // nothing
                lytitem.setBackgroundColor(Color.TRANSPARENT);
            }


            // Example: with checked 2 and commented -1, row 2 keeps the colour from the first
            // pass, since neither branch here matches. With commented 5 and checked -1, row 5 is
            // cleared above and highlighted here.
            if (commentedPosition == -1 && checkedPosition == -1) {
                Log.d("lb.hkomenada", "bind: commentedPosition == -1");
                // nothing
                lytitem.setBackgroundColor(Color.TRANSPARENT);
            } else if (commentedPosition == getAdapterPosition()) {
                Log.d("lb.hkomenada", "bind: commentedPosition == getAdapterPosition()");
                // highlight
                lytitem.setBackgroundColor(activity.getResources().getColor(R.color.comment_block));

                // After two seconds this clears the colour and resets commentedPosition, so later
                // rebinds do not highlight again. It keeps the colour when the holder then shows
                // the checked row, and no notify is sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // menghilangkan background comment
                        if (checkedPosition != getAdapterPosition()) {
                            lytitem.setBackgroundColor(Color.TRANSPARENT);
                        }
                        setCommentedPosition(-1);
                    }
                }, 2000);
            }

            // A placeholder avatar is set first; settingProfPict then puts the roster avatar in
            // its place.
            imgProfil.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_imago));
            SpannableStringBuilder builder = new SpannableStringBuilder();

            final String username = data.getUsername();
            final SpannableString usernameString = new SpannableString(username);
            usernameString.setSpan(new StyleSpan(Typeface.BOLD), 0, username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(usernameString);
            builder.append(" ");

            String isiComment = StringEscapeUtils.unescapeJava(data.getIsiComment());
            txtComment.setText(isiComment);

            // The raw timestamp string is shown only until settingTimeStamp replaces it a line
            // later.
            txtTimeStamp.setText(data.getTimestamp());
            settingTimeStamp(data);
            settingProfPict(data);
            settingLihatProdukSelengkapnya(data);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("OnClick", "onClick: ");
                    // only the post owner or the commenter may act on the comment
                    if (usernameLiteBig.equals(usernamePost) || usernameLiteBig.equals(username)) {
                        listener.onCommentClick(view, getAdapterPosition(), data);
                    }

                }
            });

            // Returning true uses up the long press even when the owner check fails, so no plain
            // click follows it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // only the post owner or the commenter may act on the comment
                    if (usernameLiteBig.equals(usernamePost) || usernameLiteBig.equals(username)) {
                        listener.onCommentLongClick(view, getAdapterPosition(), data);
                    }

                    return true;
                }
            });

        }

        private void settingTimeStamp(CommentModel data) {
            // Timestamp.valueOf needs the form yyyy-mm-dd hh:mm:ss[.fffffffff], read in the
            // device's default time zone, and throws IllegalArgumentException for anything else.
            Timestamp tmstmp = Timestamp.valueOf(data.getTimestamp());
            long time = tmstmp.getTime();

            long nowTime = System.currentTimeMillis();
            long differenceTime = nowTime - time;

            // Each unit is an integer division of the same difference, so every one rounds down.
            // Example: 90 minutes gives hours 1, minutes 90, and the label hour_ago.
            long second = differenceTime / 1000;
            long minutes = differenceTime / (60 * 1000);
            long hours = differenceTime / (60 * 60 * 1000);
            long days = differenceTime / (24 * 60 * 60 * 1000);

            System.out.print(days + " days, ");
            System.out.print(hours + " hours, ");
            System.out.print(minutes + " minutes, ");
            System.out.print(second + " seconds.");

            String dateDifference = null;
            // Because of the rounding down, hours is 24 for anything up to 24h59m, so those still
            // get the "hours ago" label. A timestamp in the future makes every unit zero or
            // negative and falls through to now.
            if (hours <= 24) {
                if (hours > 0) {
                    if (hours == 1) {
                        dateDifference = context.getResources().getString(R.string.hour_ago);
                    } else {
                        dateDifference = context.getResources().getString(R.string.hours_ago, hours);
                    }
                } else {
                    if (minutes > 0) {
                        if (minutes == 1) {
                            dateDifference = context.getResources().getString(R.string.minute_ago_1);
                        } else {
                            dateDifference = context.getResources().getString(R.string.minutes_ago_1, minutes);
                        }
                    } else {
                        if (second > 0) {
                            if (second == 1) {
                                dateDifference = context.getResources().getString(R.string.second_ago);
                            } else {
                                dateDifference = context.getResources().getString(R.string.seconds_ago, second);
                            }
                        } else {
                            dateDifference = context.getResources().getString(R.string.now);
                        }
                    }
                }
            } else {
                // Older comments show the day, the month name and the year. Example: day "05" of
                // month "03" becomes "5", a space, the march string, a space and the four-digit
                // year.
                String tanggal =
                        DateFormat.format("dd", new Date(time)).toString();
                String bulan =
                        DateFormat.format("MM", new Date(time)).toString();
                String tahun =
                        DateFormat.format("yyyy", new Date(time)).toString();

                tanggal = getFormatTanggal(tanggal);
                bulan = getFormatBulan(bulan);

                dateDifference = tanggal + " " +
                        bulan + " " +
                        tahun;

            }

            txtTimeStamp.setText(dateDifference);
        }

        /**
         * Turns a two-digit month from "01" to "12" into its localized name; any other input gives
         * an empty string.
         */
        private String getFormatBulan(String bulan) {
            if (bulan.equals("01")) {
                bulan = context.getResources().getString(R.string.january);
            } else if (bulan.equals("02")) {
                bulan = context.getResources().getString(R.string.february);
            } else if (bulan.equals("03")) {
                bulan = context.getResources().getString(R.string.march);
            } else if (bulan.equals("04")) {
                bulan = context.getResources().getString(R.string.april);
            } else if (bulan.equals("05")) {
                bulan = context.getResources().getString(R.string.may);
            } else if (bulan.equals("06")) {
                bulan = context.getResources().getString(R.string.june);
            } else if (bulan.equals("07")) {
                bulan = context.getResources().getString(R.string.july);
            } else if (bulan.equals("08")) {
                bulan = context.getResources().getString(R.string.august);
            } else if (bulan.equals("09")) {
                bulan = context.getResources().getString(R.string.september);
            } else if (bulan.equals("10")) {
                bulan = context.getResources().getString(R.string.october);
            } else if (bulan.equals("11")) {
                bulan = context.getResources().getString(R.string.november);
            } else if (bulan.equals("12")) {
                bulan = context.getResources().getString(R.string.december);
            } else {
                bulan = "";
            }
            return bulan;
        }

        /**
         * Removes the leading zero from days "01" to "09". Days from 10 upward come back
         * unchanged.
         */
        private String getFormatTanggal(String tanggal) {
            if (tanggal.equals("01")) {
                tanggal = "1";
            } else if (tanggal.equals("02")) {
                tanggal = "2";
            } else if (tanggal.equals("03")) {
                tanggal = "3";
            } else if (tanggal.equals("04")) {
                tanggal = "4";
            } else if (tanggal.equals("05")) {
                tanggal = "5";
            } else if (tanggal.equals("06")) {
                tanggal = "6";
            } else if (tanggal.equals("07")) {
                tanggal = "7";
            } else if (tanggal.equals("08")) {
                tanggal = "8";
            } else if (tanggal.equals("09")) {
                tanggal = "9";
            }
            return tanggal;
        }

        private void settingProfPict(CommentModel data) {
            Contact contact;

            // The JID is built from the lower-cased username at the server from
            // IPAddress.getXmppServer(), with no resource.
            Jid jid = Jid.of(data.getUsername().toLowerCase(), IPAddress.getXmppServer(), null);

            // Only the first account's roster is consulted, so at least one account must exist
            // when rows are bound.
            contact = activity.xmppConnectionService.getAccounts().get(0)
                    .getRoster().getContact(jid);


            // tampilkan profil
            imgProfil.setImageBitmap(activity.avatarService().get(contact, activity.getPixel(48)));
            // On the user's own comments the stored full name wins over the roster name.
            SharedPreferences preferences = context.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
            String usernameLB = preferences.getString("username_sp", "");
            String fullnameLB = preferences.getString("fullname", "");

            if (data.getUsername().equals(usernameLB)) {
                // A stored value that is empty or the literal text "null" counts as missing, and
                // the roster display name is used instead.
                if (fullnameLB.equals("") || fullnameLB.equals("null")) {

                    txtUsername.setText(contact.getDisplayName());
                } else {

                    txtUsername.setText(fullnameLB);
                }
            } else {

                txtUsername.setText(contact.getDisplayName());
            }
        }

        /**
         * The comment is cut to about 110 characters and the "see more" link is shown only when
         * the text is that long. The full text is kept for the link's click.
         */
        private void settingLihatProdukSelengkapnya(CommentModel data) {
            String isiJualPost = data.getIsiComment();
            isiJualPost = StringEscapeUtils.unescapeJava(isiJualPost);
            String isiJualPostNonHTML = isiJualPost;

            // isOpen belongs to the holder, not to the comment, so it is reset on every bind
            // and the expanded state is not carried to another comment.
            isOpen = false;
            if (!isOpen) {
                // Even lengths are cut at 110 and odd lengths at 111. Example: 111 characters are
                // cut at 111, while 109 characters stay whole with the link hidden.
                int postLength = isiJualPost.length();
                if (postLength % 2 == 0) {
                    if (postLength >= 110) {
                        isiJualPost = isiJualPost.substring(0, safeCutIndex(isiJualPost, 110));
                        Log.d("emojicek", isiJualPost);

                        txtLihatProdukSelengkapnyaZ.setVisibility(View.VISIBLE);
                    } else {
                        txtLihatProdukSelengkapnyaZ.setVisibility(View.GONE);
                    }
                } else {
                    if (postLength >= 111) {
                        isiJualPost = isiJualPost.substring(0, safeCutIndex(isiJualPost, 111));
                        Log.d("emojicek", isiJualPost);

                        txtLihatProdukSelengkapnyaZ.setVisibility(View.VISIBLE);
                    } else {
                        txtLihatProdukSelengkapnyaZ.setVisibility(View.GONE);
                    }
                }
            } else {
                txtLihatProdukSelengkapnyaZ.setVisibility(View.GONE);
            }

            txtComment.setText(isiJualPost);

            // A tap shows the full text and hides the link. The next bind of this holder cuts the
            // text again.
            txtLihatProdukSelengkapnyaZ.setOnClickListener(new TextView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txtComment.setText(isiJualPostNonHTML);
                    txtLihatProdukSelengkapnyaZ.setVisibility(View.GONE);
                    isOpen = true;
                }
            });
        }
    }

    /**
     * Steps the cut back by one when the last kept char is a high surrogate, so an emoji's
     * surrogate pair is never split. Example: end 110 with a high surrogate at index 109 returns
     * 109. The caller guarantees 1 <= end <= text.length().
     */
    private static int safeCutIndex(String text, int end) {
        return Character.isHighSurrogate(text.charAt(end - 1)) ? end - 1 : end;
    }

    /**
     * Both callbacks receive the clicked view, its adapter position at click time and the bound
     * CommentModel.
     */
    public interface OnCommentLongClick {
        void onCommentClick(View view, int position, CommentModel model);
        void onCommentLongClick(View view, int position, CommentModel data);
    }
}
