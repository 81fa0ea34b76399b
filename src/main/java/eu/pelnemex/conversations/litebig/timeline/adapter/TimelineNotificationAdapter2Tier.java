/*
 * Fills one row per timeline notification in dataNews with the acting user's avatar, a sentence
 * naming that user, a time label and an optional media thumbnail. getView reuses rows through
 * ViewHolder tags. It looks the actor up as a Contact in the first account's roster to get the
 * avatar and display name. It then picks the sentence from the notification's action and the jenis
 * mode given to the constructor. The time label is relative while the notification is recent and
 * becomes day, month name and year once it is older, with getFormatTanggal and getFormatBulan
 * turning the numeric day and month into display text.
 */
package eu.pelnemex.conversations.litebig.timeline.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.timeline.TimelineNotif2Activity;
import eu.pelnemex.conversations.litebig.timeline.model.NotifTimeline;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import rocks.xmpp.addr.Jid;

public class TimelineNotificationAdapter2Tier extends BaseAdapter {
    /**
     * Host activity, which supplies the inflater, string resources, XMPP service, avatar service
     * and pixel sizing used while building each row.
     */
    private TimelineNotif2Activity activity;
    private List<NotifTimeline> dataNews;
    /**
     * Mode string. When it equals "posting", every non-like notification uses the
     * someone_comment_you wording; otherwise the wording depends on whether the commenter is the
     * poster.
     */
    private String jenis;
    /**
     * Holds the four row views in the row's tag so a reused row skips the findViewById lookups.
     */
    public static class ViewHolder {
        public ImageView ivNotif;
        public TextView tvJudul;
        public TextView tvTanggal;
        public ImageView ivMedia;
    }
    public TimelineNotificationAdapter2Tier(TimelineNotif2Activity activity, List<NotifTimeline> dataNews, String jenis) {
        this.dataNews = dataNews;
        this.activity = activity;
        this.jenis = jenis;
    }
    @Override
    public int getCount() {
        return dataNews.size();
    }
    @Override
    public Object getItem(int i) {
        return dataNews.get(i);
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder = null;
        // A null view means there is no row to reuse, so the layout is inflated and a new holder
        // attached; otherwise the holder stored by setTag is taken back.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_notiftimeline, null);
            holder.ivNotif = view.findViewById(R.id.image_view_notifikasi);
            holder.tvJudul = view.findViewById(R.id.text_view_judul);
            holder.tvTanggal = view.findViewById(R.id.text_view_tanggal);
            holder.ivMedia = view.findViewById(R.id.image_media);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String username_action = dataNews.get(i).getUsername_action();
        String action = dataNews.get(i).getAction();
        String media_post = dataNews.get(i).getMedia_post();

        String username = dataNews.get(i).getUsername_action();
        String usernameuser = dataNews.get(i).getUsername_poster();
        String timestamp = dataNews.get(i).getTimestamp();

        // Builds the actor's JID from the lower-cased action username and the XMPP server domain
        // with no resource, then looks it up in the roster of the account at index 0 of the
        // service's list; that contact supplies both the avatar and the display name.
        Jid jid = Jid.of(username.toLowerCase(),IPAddress.getXmppServer(),null);
        Account acc = activity.xmppConnectionService.getAccounts().get(0);
        Contact contact = acc.getRoster().getContact(jid);
        holder.ivNotif.setImageBitmap(activity.avatarService().get(contact,activity.getPixel(55)));

        String nama = "";
        // A "like" action always gives the like sentence. Any other action is worded as a comment,
        // and in non-posting mode the poster's username is passed as a second argument when
        // commenter and poster differ.
        if (action.equals("like")) {
            nama+=activity.getResources().getString(R.string.someone_like_you,contact.getDisplayName()); //someone likes your post
        } else {
            if (jenis.equals("posting")) {
                nama+=activity.getResources().getString(R.string.someone_comment_you,contact.getDisplayName()); //seseorang mengomentari post anda
            } else {
                if (username_action.equals(usernameuser)){
                    nama+=activity.getResources().getString(R.string.someone_comment_self,contact.getDisplayName()); //seseorang berkomentar tentang posting dirinya sendiri
                } else {
                    nama+=activity.getResources().getString(R.string.someone_comment_someone,contact.getDisplayName(),usernameuser); //seseorang berkomentar tentang posting orang lain
                }
            }
        }
        // Bolds characters 0 up to the display name's length, e.g. a 6-character name bolds the
        // first 6 characters, so the emphasis falls on the name where the string resource begins
        // with it.
        SpannableString ss= new SpannableString(nama);
        //BOLD the partial string
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, contact.getDisplayName().length(), 0);
        holder.tvJudul.setText(ss);

        // Timestamp.valueOf needs the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
        // IllegalArgumentException otherwise; it reads the value in the device's default time zone
        // and getTime gives epoch milliseconds.
        long time = Timestamp.valueOf(timestamp).getTime();
        long curTime = System.currentTimeMillis();
        long diffTime = (curTime - time);

        // Each unit is a truncated division of the same total difference, not a remainder, e.g. 90
        // minutes gives hours 1, minutes 90 and seconds 5400.
        long seconds = diffTime / 1000;
        long minutes = diffTime / (60 * 1000);
        long hours   = diffTime / (60 * 60 * 1000);
        long days    = diffTime / (24 * 60 * 60 * 1000);

        System.out.print(days    + " days, ");
        System.out.print(hours   + " hours, ");
        System.out.print(minutes + " minutes, ");
        System.out.print(seconds + " seconds.");

        String tanggal = "";
        // Because hours is truncated, hours <= 24 keeps the relative text until the difference
        // reaches 25 hours, e.g. 24h 50m still shows hours_ago with 24.
        final long maxHours = 24;

        //check > 24 hours apa bukan: kalo tidak, tampilkan waktu relatif, kalo iya, tampilkan tanggal
        if (hours<=maxHours) {
            // The largest non-zero unit wins: 90 seconds gives minutes 1 and the singular minute
            // text, and 59 seconds gives seconds_ago with 59. A timestamp in the future makes all
            // three units zero or negative, so it falls through to the now text.
            if (hours > 0) {
                if (hours == 1) {
                    tanggal += activity.getResources().getString(R.string.hour_ago);
                } else {
                    tanggal += activity.getResources().getString(R.string.hours_ago, hours);
                }
            } else if (minutes > 0) {
                if (minutes == 1) {
                    tanggal += activity.getResources().getString(R.string.minute_ago_1);
                } else {
                    tanggal += activity.getResources().getString(R.string.minutes_ago_1, minutes);
                }
            } else if (seconds>0) {
                if (seconds==1) {
                    tanggal += activity.getResources().getString(R.string.second_ago);
                } else {
                    tanggal += activity.getResources().getString(R.string.seconds_ago, seconds);
                }
            } else {
                tanggal += activity.getResources().getString(R.string.now);
            }
        } else {
            // Older items show the calendar date. Day, month and year are formatted separately so
            // the day can lose its leading zero and the month can become a localized name, e.g.
            // day "05" and month "03" become "5" and the march string, followed by the four-digit
            // year.
            String format= "dd";
            String tgl= DateFormat.format(format, new Date(time)).toString();
            String format1= "MM";
            String bln= DateFormat.format(format1, new Date(time)).toString();
            String format2= "yyyy";
            String yrs= DateFormat.format(format2, new Date(time)).toString();
            tgl = getFormatTanggal(tgl);
            bln = getFormatBulan(bln);
            tanggal = tgl + " " + bln + " " + yrs;
        }
        holder.tvTanggal.setText(tanggal);
        // Visibility is set in both branches because a reused row keeps whatever state its
        // previous item left; an empty media string hides the thumbnail.
        if (media_post.equals("")) {
            holder.ivMedia.setVisibility(View.GONE);
        } else {
            Log.d("bugThumbnail", "media = " + media_post);
            holder.ivMedia.setVisibility(View.VISIBLE);
            // Glide loads the media URI into the thumbnail and shows ic_imago until the image is
            // ready.
            RequestBuilder<Drawable> load = Glide.with(activity).load(Uri.parse(media_post));
            load.apply(new RequestOptions().placeholder(R.drawable.ic_imago));
            load.into(holder.ivMedia);
        }
        return view;
    }
    /**
     * Maps a two-digit month "01" to "12" to its month-name string resource; any other input
     * returns an empty string.
     */
    private String getFormatBulan(String bln) {
        String ret="";
        if (bln.equals("01")) {
            ret=activity.getResources().getString(R.string.january);
        } else if (bln.equals("02")) {
            ret=activity.getResources().getString(R.string.february);
        } else if (bln.equals("03")) {
            ret=activity.getResources().getString(R.string.march);
        } else if (bln.equals("04")) {
            ret=activity.getResources().getString(R.string.april);
        } else if (bln.equals("05")) {
            ret=activity.getResources().getString(R.string.may);
        } else if (bln.equals("06")) {
            ret=activity.getResources().getString(R.string.june);
        } else if (bln.equals("07")) {
            ret=activity.getResources().getString(R.string.july);
        } else if (bln.equals("08")) {
            ret=activity.getResources().getString(R.string.august);
        } else if (bln.equals("09")) {
            ret=activity.getResources().getString(R.string.september);
        } else if (bln.equals("10")) {
            ret=activity.getResources().getString(R.string.october);
        } else if (bln.equals("11")) {
            ret=activity.getResources().getString(R.string.november);
        } else if (bln.equals("12")) {
            ret=activity.getResources().getString(R.string.december);
        }
        return ret;
    }
    /**
     * Strips the leading zero from days "01" to "09", so "07" becomes "7"; "10" to "31" and any
     * other input pass through unchanged.
     */
    private String getFormatTanggal(String tgl) {
        String ret="";
        if (tgl.equals("01")) {
            ret="1";
        } else if (tgl.equals("02")) {
            ret="2";
        } else if (tgl.equals("03")) {
            ret="3";
        } else if (tgl.equals("04")) {
            ret="4";
        } else if (tgl.equals("05")) {
            ret="5";
        } else if (tgl.equals("06")) {
            ret="6";
        } else if (tgl.equals("07")) {
            ret="7";
        } else if (tgl.equals("08")) {
            ret="8";
        } else if (tgl.equals("09")) {
            ret="9";
        } else {
            ret=tgl;
        }
        return ret;
    }
}
