/*
 * Shows the comments of one timeline post as RecyclerView rows, each with an avatar, a display
 * name, text that can be expanded and a relative or calendar time. The host activity passes
 * positions in. setCheckedPosition marks a row that stays highlighted. highlightPostionById or
 * setCommentedPosition marks a row that is highlighted for four seconds and then clears itself.
 * Each bind reads the logged-in username from the "loginPref" preferences. Taps and long presses
 * go to the OnCommentLongClick listener only when that user wrote the post (given through
 * setUsernamePost) or the comment. Avatars and names come from the activity's
 * xmppConnectionService, which must already hold at least one account before rows bind.
 */
package eu.pelnemex.conversations.litebig.timeline.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import eu.pelnemex.conversations.litebig.timeline.TimelineCommentActivity;
import eu.pelnemex.conversations.litebig.timeline.model.CommentModel;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import rocks.xmpp.addr.Jid;

public class TimelineCommentAdapter extends RecyclerView.Adapter<TimelineCommentAdapter.ViewHolder> {

    /**
     * Row that keeps the comment_block background until the host changes it; NO_POSITION means no
     * row is marked.
     */
    private int checkedPosition = RecyclerView.NO_POSITION;
    /**
     * Author of the post these comments belong to; bind compares it with the logged-in username to
     * decide whether clicks are forwarded. It stays null until setUsernamePost is called, and then
     * no user passes that half of the check.
     */
    private String usernamePost;
    /**
     * Row highlighted for a short time. The delayed runnable posted in bind resets it to
     * NO_POSITION, so later rebinds do not highlight the row again.
     */
    private int commentedPosition = RecyclerView.NO_POSITION;

    private TimelineCommentActivity activity;
    private Context context;
    private List<CommentModel> commentList;
    private OnCommentLongClick listener;

    public TimelineCommentAdapter(TimelineCommentActivity activity, Context context, List<CommentModel> commentList, OnCommentLongClick listener) {
        this.activity = activity;
        this.context = context;
        this.commentList = commentList;
        this.listener = listener;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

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
     * Scans every comment and marks the one whose getIdDetailPosting equals the given id. If
     * several match, the last one wins; if none match, commentedPosition keeps its old value.
     */
    public void highlightPostionById(String commentIdIntent) {
        for(int i = 0; i < commentList.size(); i++){
            if(commentList.get(i).getIdDetailPosting().equals(commentIdIntent)){
                Log.d("lb.tcommentada", "highlightPostionById: ");
                setCommentedPosition(i);
            }
        }
        // Rebinds all rows so the new highlight is drawn even when the matching row is already on
        // screen.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_comment, parent, false);
        return new ViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(commentList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Holds the views of one comment row. It reads and writes the adapter's position fields, so
     * every holder sees the same highlight state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout lytitem;
        ImageView imgProfil;
        TextView txtUsername, txtComment, txtTimeStamp, txtLihatProdukSelengkapnyaZ;
        OnCommentLongClick listener;
        /**
         * Whether the full comment text is shown; reset to false on each bind, so a recycled
         * holder always starts collapsed.
         */
        Boolean isOpen = false;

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

        /**
         * Fills the row in a fixed order: background highlight, then name and text, then
         * timestamp, avatar and expand state, then click listeners. The placeholder image and raw
         * values set first are replaced by the helper methods that run after them.
         */
        public void bind(CommentModel commentModel, int position) {
            // Read on every bind so the permission check below uses the current login; "Not
            // Available" is the fallback when no username is stored.
            String usernameLiteBig = activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE).getString("username_sp", "Not Available");
            // Base background from checkedPosition. getAdapterPosition is compared rather than the
            // bound position argument, so the check uses the holder's current adapter position.
            if (checkedPosition == RecyclerView.NO_POSITION) {
                lytitem.setBackgroundColor(Color.TRANSPARENT);
            } else if (checkedPosition == getAdapterPosition()) {
                lytitem.setBackgroundColor(activity.getResources().getColor(R.color.comment_block));
            } else {
                lytitem.setBackgroundColor(Color.TRANSPARENT);
            }
            // The flash highlight is applied on top of the base colour. When neither branch
            // matches, the colour chosen above stays.
            if (commentedPosition == RecyclerView.NO_POSITION && checkedPosition == RecyclerView.NO_POSITION) {
                Log.d("lb.tcommentada", "bind: commentedPosition == -1");
                lytitem.setBackgroundColor(Color.TRANSPARENT);
            } else if (commentedPosition == getAdapterPosition()) {
                Log.d("lb.tcommentada", "bind: commentedPosition == getAdapterPosition()");
                lytitem.setBackgroundColor(activity.getResources().getColor(R.color.comment_block));
                // Clear the highlight of the commented item after a short delay
                Handler handler = new Handler();
                Runnable rLytitem = new Runnable() {
                    @Override
                    public void run() {
                        // After the delay the row is cleared only if it is not also the checked
                        // row, so a checked row keeps its colour.
                        if (getAdapterPosition() != checkedPosition) {
                            lytitem.setBackgroundColor(Color.TRANSPARENT);
                        }
                        setCommentedPosition(RecyclerView.NO_POSITION);
                    }
                };
                // 4000 ms delay. The Handler is created on the thread that binds, which for
                // RecyclerView is the main thread, so the runnable touches views on that thread.
                handler.postDelayed(rLytitem, 4000);
            }
            imgProfil.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_imago));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            final String username = commentModel.getUsername();
            SpannableString usernameSpan = new SpannableString(username);
            usernameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(usernameSpan);
            ssb.append(" ");
            // unescapeJava turns Java escape sequences in the stored text back into characters;
            // for example a backslash followed by n becomes a line break, and a backslash-u escape
            // becomes the character it encodes.
            final String comment = StringEscapeUtils.unescapeJava(commentModel.getIsiComment());
            txtComment.setText(comment);
            // Raw server value, replaced straight away by the relative or calendar text from
            // settingTimeStamp.
            txtTimeStamp.setText(commentModel.getTimestamp());
            settingTimeStamp(commentModel);
            settingProfPict(commentModel);
            // Must be reset before settingLihatProdukSelengkapnya runs, because that method reads
            // isOpen to decide whether to shorten the text.
            isOpen = false;
            settingLihatProdukSelengkapnya(commentModel);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("OnClick", "onClick: ");
                    // Forwards the click only when the logged-in user is the post author or the
                    // comment author; other users' taps do nothing.
                    if (usernameLiteBig.equals(usernamePost) || usernameLiteBig.equals(username)) {
                        listener.onCommentClick(view, getAdapterPosition(), commentModel);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (usernameLiteBig.equals(usernamePost) || usernameLiteBig.equals(username)) {
                        listener.onCommentLongClick(view, getAdapterPosition(), commentModel);
                    }
                    // Returns true even when nothing is forwarded, so the long press is consumed
                    // and never falls through to the plain click.
                    return true;
                }
            });
        }

        /**
         * Turns the stored timestamp into text. Up to 24 whole hours old it gives relative text
         * (hours, minutes or seconds ago, or now); anything older gets a day, month and year.
         */
        private void settingTimeStamp(CommentModel commentModel) {
            // Timestamp.valueOf needs the JDBC form yyyy-mm-dd hh:mm:ss with optional fractional
            // seconds, and throws IllegalArgumentException for anything else.
            Timestamp t = Timestamp.valueOf(commentModel.getTimestamp());
            long timestamp = t.getTime();
            // Elapsed time since the comment, measured against the device clock. A time in the
            // future gives a negative value.
            long millis = System.currentTimeMillis() - timestamp;

            // Each unit is a truncating integer division of the same millisecond count. For
            // example, 5,400,000 ms gives hour 1, minute 90 and second 5400.
            long second = millis / 1000;
            long minute = millis / (1000 * 60);
            long hour = millis / (1000 * 60 * 60);
            long day = millis / (1000 * 60 * 60 * 24);

            System.out.print(day + " days, ");
            System.out.print(hour + " hours, ");
            System.out.print(minute + " minutes, ");
            System.out.print(second + " seconds.");

            String tanggal = null;

            // hour is truncated, so anything up to 24 h 59 min still counts here. For example, 24
            // h 30 min gives hour 24 and the hours_ago text with 24. Hours are checked first, so
            // 90 minutes shows as one hour ago.
            if (hour <= 24) {
                if (hour > 0) {
                    if (hour == 1) {
                        tanggal = context.getResources().getString(R.string.hour_ago);
                    } else {
                        tanggal = context.getResources().getString(R.string.hours_ago, hour);
                    }
                } else if (minute > 0) {
                    if (minute == 1) {
                        tanggal = context.getResources().getString(R.string.minute_ago_1);
                    } else {
                        tanggal = context.getResources().getString(R.string.minutes_ago_1, minute);
                    }
                } else if (second > 0) {
                    if (second == 1) {
                        tanggal = context.getResources().getString(R.string.second_ago);
                    } else {
                        tanggal = context.getResources().getString(R.string.seconds_ago, second);
                    }
                } else {
                    // Reached when less than one second has passed or the timestamp is in the
                    // future (all units zero or negative).
                    tanggal = context.getResources().getString(R.string.now);
                }
            } else {
                // Builds "day month year" from the device's default time zone. For example, a
                // timestamp on 05-03-2023 becomes "5 " plus the march string plus " 2023".
                String tgl = DateFormat.format("dd", new Date(timestamp)).toString();
                String bulan = DateFormat.format("MM", new Date(timestamp)).toString();
                tgl = getFormatTanggal(tgl);
                bulan = getFormatBulan(bulan);
                tanggal = tgl + " " + bulan + " " + DateFormat.format("yyyy", new Date(timestamp)).toString();
            }

            txtTimeStamp.setText(tanggal);
        }

        /**
         * Maps a two-digit month "01" to "12" to its localized name string. Any other input gives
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
         * Drops the leading zero from days "01" to "09". Other values, such as "10" or "31", come
         * back unchanged.
         */
        private String getFormatTanggal(String tgl) {
            if (tgl.equals("01")) {
                tgl = "1";
            } else if (tgl.equals("02")) {
                tgl = "2";
            } else if (tgl.equals("03")) {
                tgl = "3";
            } else if (tgl.equals("04")) {
                tgl = "4";
            } else if (tgl.equals("05")) {
                tgl = "5";
            } else if (tgl.equals("06")) {
                tgl = "6";
            } else if (tgl.equals("07")) {
                tgl = "7";
            } else if (tgl.equals("08")) {
                tgl = "8";
            } else if (tgl.equals("09")) {
                tgl = "9";
            }
            return tgl;
        }


        /**
         * Looks up the commenter as a roster contact of the first account to draw a 48-unit avatar
         * (size from activity.getPixel) and pick the name to show.
         */
        private void settingProfPict(CommentModel commentModel) {
            // The JID's local part is the lowercased comment username and its domain is the
            // configured XMPP server, with no resource.
            final Jid jid = Jid.of(commentModel.getUsername().toLowerCase(), IPAddress.getXmppServer(), null);
            final Contact contact = activity.xmppConnectionService.getAccounts().get(0).getRoster().getContact(jid);
            imgProfil.setImageBitmap(activity.avatarService().get(contact, activity.getPixel(48)));

            SharedPreferences sharedpreferences = context.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
            String username = sharedpreferences.getString("username_sp", "");
            String fullname = sharedpreferences.getString("fullname", "");
            // For the logged-in user's own comments, the full name saved at login is shown
            // instead, unless it is empty or the literal text "null". Every other commenter shows
            // the contact's display name.
            if (contact.getDisplayName().equals(username)) {
                if (fullname.equals("") || fullname.equals("null")) {
                    txtUsername.setText(contact.getDisplayName());
                } else {
                    txtUsername.setText(fullname);
                }
            } else {
                txtUsername.setText(contact.getDisplayName());
            }
        }

        /**
         * Applies the shortened or full comment text and wires the "show more" view; it is called
         * from bind after isOpen is reset.
         */
        private void settingLihatProdukSelengkapnya(CommentModel commentModel) {
            final String isiJualPost = StringEscapeUtils.unescapeJava(commentModel.getIsiComment());
            String isiJualPostZ = "";
            // Long comments are shortened until the "show more" view is tapped
            if (!isOpen) {
                // At 110 characters or more, only the first 110 are shown, together with the
                // expand view. A comment of exactly 110 characters shows in full but still offers
                // the expand view. An emoji that straddles the cut is left out whole.
                if (isiJualPost.length() >= 110) {
                    isiJualPostZ = isiJualPost.substring(0, Character.isHighSurrogate(isiJualPost.charAt(109)) ? 109 : 110);
                    txtLihatProdukSelengkapnyaZ.setVisibility(View.VISIBLE);
                } else {
                    txtLihatProdukSelengkapnyaZ.setVisibility(View.GONE);
                    isiJualPostZ = isiJualPost;
                }
            } else {
                txtLihatProdukSelengkapnyaZ.setVisibility(View.GONE);
                isiJualPostZ = isiJualPost;
            }
            txtComment.setText(isiJualPostZ);
            // Tapping shows the full text and sets isOpen; bind() resets it when the holder is
            // bound again.
            txtLihatProdukSelengkapnyaZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtComment.setText(isiJualPost);
                    txtLihatProdukSelengkapnyaZ.setVisibility(View.GONE);
                    isOpen = true;
                }
            });
        }
    }

    /**
     * Callbacks for a plain tap and a long press on a comment row; bind invokes them only for
     * users allowed to act on the comment.
     */
    public interface OnCommentLongClick {
        void onCommentClick(View view, int position, CommentModel commentModel);

        void onCommentLongClick(View view, int position, CommentModel commentModel);
    }
}
