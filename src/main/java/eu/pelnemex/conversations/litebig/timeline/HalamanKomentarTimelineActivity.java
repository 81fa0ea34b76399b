/*
 * Shows one timeline post with its comments, lets the user add a comment, and lets them select and
 * delete one comment. onCreate reads the intent extras and the stored username, builds the views
 * and an adapter over the still-empty commentList. Once the chat backend connects,
 * settingGetDetail fetches the post and hands it to updateView, which fills the header, refills
 * the comments and wires the send button. Sending or deleting a comment fetches the whole post
 * again. The selected comment is tracked in comment, isModeSelection, isMenuVisible, menuDelete
 * and the adapter's checked position, and every path that selects or clears a comment updates all
 * of them together.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.litebig.timeline.adapter.HalamanKomentarTimelineAdapter;
import eu.pelnemex.conversations.litebig.timeline.model.CommentModel;
import eu.pelnemex.conversations.litebig.timeline.model.CommonModel;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineDetailModel;
import eu.pelnemex.conversations.litebig.timeline.widget.SocialTextView;
import eu.pelnemex.conversations.litebig.timeline.widget.SocialView;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rocks.xmpp.addr.Jid;

/**
 * The activity passes itself to the adapter as the click listener, so comment taps and long
 * presses come back to onCommentClick and onCommentLongClick.
 */
public class HalamanKomentarTimelineActivity extends XmppActivity implements HalamanKomentarTimelineAdapter.OnCommentLongClick {

    /**
     * idPost names the post to fetch; froms names the opening screen and picks the title and the
     * back behaviour; idDetailPost is a comment id to highlight, used once and then cleared.
     */
    private String idPost, froms, username, idDetailPost;
    private ImageView imgProfil, imgProfilZ;
    private SocialTextView txtPosting, txtDeskripsiProduk;
    private TextView txtLihatProdukSelengkapnya, txtUsername, txtTimeStamp, txtLihatSelengkapnya, txtSend,
            txtNamaProduk;
    private TextView txtHargaProduk;
    private EditText edtComment;
    private RelativeLayout rlProgressBar, rlzaka2;
    private RecyclerView listCommentView;
    private HalamanKomentarTimelineAdapter commentAdapter;
    private NestedScrollView nestedScrollView;
    private Menu mMenu;
    private Toolbar mToolbar;
    /**
     * Index of the post in the caller's list. It is read from the intent only when froms is
     * "timeline" and is returned to that caller in onBackPressed.
     */
    private int position;

    private String LOG_TIMELINE = "timeline_comment";
    /**
     * context, activity and activityZ all hold this same instance.
     */
    private Context context = this;
    private HalamanKomentarTimelineActivity activity = this;
    private HalamanKomentarTimelineActivity activityZ = this;
    /**
     * Set when the server returns an empty list for this post. A timeline caller receives it as
     * the "terhapus" extra.
     */
    private Boolean terhapus = false;

    /**
     * Replaced by the first item of each successful fetch. Until then it is a fresh model, so
     * onBackPressed can read it before any data arrives.
     */
    private TimelineDetailModel detailPost = new TimelineDetailModel();
    private String usernamePost = "";

    /**
     * Refilled in place with clear and addAll and never reassigned, so the instance passed to the
     * adapter in settingAdapter keeps holding the current comments.
     */
    private List<CommentModel> commentList = new ArrayList<>();

    /**
     * Shared by both text expanders. Once either "see more" link is tapped, later refreshes show
     * both the post text and the product description in full.
     */
    private boolean isOpen = false;
    private boolean isModeSelection = false;
    /**
     * onCreateOptionsMenu reads this flag, so the delete item keeps its visibility when
     * invalidateOptionsMenu rebuilds the menu.
     */
    private boolean isMenuVisible = false;
    /**
     * The selected comment. deleteComment uses its id, and updateView uses it to select the same
     * comment again after a refresh.
     */
    private CommentModel comment = null;
    private MenuItem menuDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("sipardideh","onCreate: HalamanKomentarTimelineActivity" );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halaman_komentar_timeline);
        // getData must run before init, because init reads froms to choose the toolbar title.
        getData();
        init();
    }

    private void getData() {
        SharedPreferences sharedPreferences = getSharedPreferences("loginPref", MODE_PRIVATE);
        username = sharedPreferences.getString("username_sp", "");
        idPost = getIntent().getStringExtra("idPost");
        froms = getIntent().getStringExtra("from");
        // Each caller must pass a "from" extra. Without one, froms is null and this call throws.
        if (froms.equals("timeline")) {
            // Defaults to -1 when the caller sends no position.
            position = getIntent().getIntExtra("position", -1);
        }
        idDetailPost = getIntent().getStringExtra("idDetailPost");
    }

    private void init() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Any other froms value keeps the toolbar's default title.
        if (froms.equals("timeline")) {
            Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.comment));
        } else if (froms.equals("marketplace")) {
            Objects.requireNonNull(getSupportActionBar()).setTitle("Jelajah");
        } else if (froms.equals("notifikasi")) {
            Objects.requireNonNull(getSupportActionBar()).setTitle("Timeline");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imgProfil = findViewById(R.id.imgProfil);
        imgProfilZ = findViewById(R.id.imgProfilZ);
        txtUsername = findViewById(R.id.txtUsername);
        txtTimeStamp = findViewById(R.id.txtTimeStamp);
        txtNamaProduk = findViewById(R.id.txtNamaProduk);
        txtHargaProduk = findViewById(R.id.txtHargaProduk);

        txtDeskripsiProduk = findViewById(R.id.txtDeskripsiProduk);
        txtDeskripsiProduk.setOnHyperlinkClickListener(new SocialView.OnClickListener() {
            @Override
            public void onClick(SocialView view, CharSequence text) {
                String url = text.toString();
                Uri website = Uri.parse(url);
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    website = Uri.parse("http://" + url);
                }
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, website);
                if (launchBrowser.resolveActivity(getPackageManager()) != null) {
                    startActivity(launchBrowser);
                }
            }
        });
        txtLihatProdukSelengkapnya = findViewById(R.id.txtLihatProdukSelengkapnya);

        rlProgressBar = findViewById(R.id.rlProgressBar);

        rlzaka2 = findViewById(R.id.rlzaka2);
        txtPosting = findViewById(R.id.txtPosting);
        // Links in the post text are handled the same way as links in the product description.
        txtPosting.setOnHyperlinkClickListener(new SocialView.OnClickListener() {
            @Override
            public void onClick(SocialView view, CharSequence text) {
                String url = text.toString();
                Uri website = Uri.parse(url);
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    website = Uri.parse("http://" + url);
                }
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, website);
                if (launchBrowser.resolveActivity(getPackageManager()) != null) {
                    startActivity(launchBrowser);
                }
            }
        });
        txtLihatSelengkapnya = findViewById(R.id.txtLihatSelengkapnya);

        listCommentView = findViewById(R.id.listCommentView);
        edtComment = findViewById(R.id.edtComment);
        txtSend = findViewById(R.id.txtSend);

        nestedScrollView = findViewById(R.id.nestedScrollView);

        // The adapter must exist before settingRecyclerView attaches it. The post data arrives
        // later, from onBackendConnected.
        settingAdapter();

        settingRecyclerView();
    }

    private void settingGetDetail() {
        // Only the first element of the returned list is used. A null body or a network failure
        // hides the spinner and shows a toast. An empty list marks the post as deleted and leaves
        // the spinner showing.
        APIUtilities.getTimelineAPI().getDetailTimeline(idPost, username).enqueue(new Callback<List<TimelineDetailModel>>() {
            @Override
            public void onResponse(Call<List<TimelineDetailModel>> call, Response<List<TimelineDetailModel>> response) {
                if (response.body() == null) {
                    rlProgressBar.setVisibility(View.GONE);
                    Toast.makeText(HalamanKomentarTimelineActivity.this, "Gagal memuat postingan", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().size() > 0) {
                    detailPost = response.body().get(0);
                    // The post owner's username goes to the adapter before updateView notifies it
                    // of the new comments.
                    commentAdapter.setUsernamePost(detailPost.getDataPost().getUsername());
                    updateView();
                    rlProgressBar.setVisibility(View.GONE);
                } else {
                    terhapus = true;
                    Toast.makeText(HalamanKomentarTimelineActivity.this, "Postingan ini telah dihapus", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<TimelineDetailModel>> call, Throwable t) {
                t.printStackTrace();
                rlProgressBar.setVisibility(View.GONE);
                Toast.makeText(HalamanKomentarTimelineActivity.this, "Gagal memuat postingan", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void settingAdapter(){
        commentAdapter = new HalamanKomentarTimelineAdapter(activity, context, commentList, this);
    }

    private void settingRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        listCommentView.setLayoutManager(layoutManager);
        listCommentView.setAdapter(commentAdapter);
    }

    private void updateView() {

        // Placeholder image; settingProfPict replaces it at the end of this same method.
        imgProfil.setImageDrawable(getResources().getDrawable(R.drawable.ic_imago));

        String getUsernamePosting = detailPost.getDataPost().getUsername();

        // Raw server timestamp; settingTimeStamp overwrites it with a relative or dated text
        // further down.
        txtTimeStamp.setText(detailPost.getDataPost().getTimestamp());

        // Only "common" and "produk" change view visibility. Any other type keeps the visibility
        // left by the previous refresh.
        if (detailPost.getDataPost().getJenisPost().equals("common")) {
            txtNamaProduk.setVisibility(View.GONE);
            txtHargaProduk.setVisibility(View.GONE);
            txtDeskripsiProduk.setVisibility(View.GONE);
            txtPosting.setVisibility(View.VISIBLE);

            // A common post with empty text hides its whole text container.
            if (detailPost.getDataPost().getIsiPost().equals("")) {
                rlzaka2.setVisibility(View.GONE);
            } else {
                rlzaka2.setVisibility(View.VISIBLE);
            }
        } else if (detailPost.getDataPost().getJenisPost().equals("produk")) {
            rlzaka2.setVisibility(View.VISIBLE);
            txtPosting.setVisibility(View.GONE);
            txtLihatSelengkapnya.setVisibility(View.GONE);
            txtDeskripsiProduk.setVisibility(View.VISIBLE);

            getUsernamePosting.equals(username);
        }

        Log.d(LOG_TIMELINE, "[TimelineCommentActivity] updateView detailPost.getDataPost().getMedia" + detailPost.getDataPost().getMedia());

        // The stored texts are Java-escaped, as sendToServer shows with escapeJava, so
        // unescapeJava turns sequences such as \n back into real characters. The product fields
        // are filled for every post type, so setNumber runs even for common posts and needs a
        // harga it can parse.
        txtNamaProduk.setText(StringEscapeUtils.unescapeJava(detailPost.getDataPost().getNamaProduk()));
        setNumber(detailPost.getDataPost().getHarga(), txtHargaProduk);
        txtDeskripsiProduk.setText(StringEscapeUtils.unescapeJava(detailPost.getDataPost().getDeskripsiProduk()));

        // The full text goes in first; settingLihatSelengkapnya may cut it to 150 characters
        // afterwards.
        txtPosting.setText(StringEscapeUtils.unescapeJava(detailPost.getDataPost().getIsiPost()));

        Log.d(LOG_TIMELINE, "[TimelineCommentActivity] updateView getComment() : " + detailPost.getComment());
        commentList.clear();
        commentList.addAll(detailPost.getComment());
        Log.d("lb.komenact", "updateView: updateView");
        // Keeps a selection alive across a reload by finding the selected comment's new index
        // through its id. If two comments share that id, the last match is the one selected.
        if (comment != null){
            Log.d("lb.komenact", "updateView: Comment Not Null");
            for (int z = 0; z < detailPost.getComment().size(); z++) {
                CommentModel post = detailPost.getComment().get(z);
                Log.d("lb.komenact", "updateView: Comment1 "+ comment.getIdDetailPosting());
                Log.d("lb.komenact", "updateView: Comment2 "+ post.getIdDetailPosting());
                if (comment.getIdDetailPosting().equals(post.getIdDetailPosting())){
                    Log.d("lb.komenact", "updateView: comment Sama deh di posisi "+ z);
                    commentAdapter.setCheckedPosition(z);
                }
            }
        }
        commentAdapter.notifyDataSetChanged();

        // Opened from a notification: calls updateNotify and updateNotify2Tier for the current
        // user, resets both stored timeline notification flags to false and 0, then scrolls to the
        // comment named by idDetailPost. If no comment matches, it scrolls to index 0; with
        // duplicate ids, the last match wins.
        if (getIntent().getStringExtra("from").equals("notifikasi")) {
            updateNotify(username);
            updateNotify2Tier(username);

            SessionManager.saveTimelineNotify(context, false, 0);
            SessionManager.saveTimelineNotify2Tier(context, false, 0);

            int position = 0;
            for (int i = 0; i < commentList.size(); i++) {
                if (getIntent().getStringExtra("idDetailPost") != null) {
                    if (commentList.get(i).getIdDetailPosting().equals(getIntent().getStringExtra("idDetailPost"))) {
                        position = i;
                    }
                }
            }

            listCommentView.smoothScrollToPosition(position);
        }

        // The highlight is applied once and idDetailPost is then set to null, so later reloads,
        // such as the one after sending a comment, do not highlight it again.
        if (idDetailPost != null) {
            closeKeyboard();

            commentAdapter.highlightPostionById(idDetailPost);

            int position = getSelectedItem(idDetailPost);
            position = position + 1;
            Log.d("sipardideh","childCount: "+ listCommentView.getChildCount());
            Log.d("sipardideh","updateView: "+ (((View)listCommentView.getParent().getParent()).getTop() + listCommentView.getTop() * position));
            idDetailPost = null;
        }

        // These helpers read the freshly stored detailPost, so they must come after it is set.
        // settingSendButton registers a new send listener on every refresh, replacing the previous
        // one.
        settingLihatSelengkapnya();

        settingLihatProdukSelengkapnya();

        settingTimeStamp();

        settingProfPict();

        settingProfPictZ();

        settingSendButton();
    }

    /**
     * Returns the index of the first comment whose id equals value, or -1 if none does.
     */
    private int getSelectedItem(String value) {
        int result = -1;
        for (int i = 0; i < commentList.size(); i++) {
            if (commentList.get(i).getIdDetailPosting().equals(value)) {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * While the text is not expanded, a description of 150 characters or more shows only its first
     * 150 characters plus the "see more" link; a 200-character description shows 150. Tapping the
     * link shows the full text and sets isOpen.
     */
    private void settingLihatProdukSelengkapnya() {
        final String isiJualPost = StringEscapeUtils.unescapeJava(detailPost.getDataPost().getDeskripsiProduk());
        String tempIsiPost;
        if (!isOpen) {
            if (isiJualPost.length() >= 150) {
                txtLihatProdukSelengkapnya.setVisibility(View.VISIBLE);
                tempIsiPost = isiJualPost.substring(0, 150);
            } else {
                txtLihatProdukSelengkapnya.setVisibility(View.GONE);
                tempIsiPost = isiJualPost;
            }
        } else {
            txtLihatProdukSelengkapnya.setVisibility(View.GONE);
            tempIsiPost = isiJualPost;
        }

        txtDeskripsiProduk.setText(tempIsiPost);
        txtLihatProdukSelengkapnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtDeskripsiProduk.setText(isiJualPost);
                txtLihatProdukSelengkapnya.setVisibility(View.GONE);
                isOpen = true;
            }
        });
    }

    /**
     * Same truncation rule for the post text, except that an empty text hides txtPosting instead
     * of setting it.
     */
    private void settingLihatSelengkapnya() {
        final String isiPost = StringEscapeUtils.unescapeJava(detailPost.getDataPost().getIsiPost());
        String tempIsiPost;
        if (!isOpen) {
            if (isiPost.length() >= 150) {
                txtLihatSelengkapnya.setVisibility(View.VISIBLE);
                tempIsiPost = isiPost.substring(0, 150);
            } else {
                txtLihatSelengkapnya.setVisibility(View.GONE);
                tempIsiPost = isiPost;
            }
        } else {
            txtLihatSelengkapnya.setVisibility(View.GONE);
            tempIsiPost = isiPost;
        }

        // Only hides the view. It becomes visible again because updateView sets VISIBLE for common
        // posts before this runs.
        if (tempIsiPost.isEmpty()) {
            txtPosting.setVisibility(View.GONE);
        } else {
            txtPosting.setText(tempIsiPost);
        }

        txtLihatSelengkapnya.setOnClickListener(v -> {
            txtPosting.setText(isiPost);
            txtLihatSelengkapnya.setVisibility(View.GONE);
            isOpen = true;
        });
    }

    private void settingSendButton() {
        txtSend.setOnClickListener(v -> {
            // Whitespace-only input counts as empty and shows the "enter comment" toast. When
            // cekConnection returns false, nothing is sent.
            if (edtComment.getText().toString().trim().length() > 0) {
                if ((cekConnection())) {
                    String comment = edtComment.getText().toString().trim();
                    // The input box is cleared once the server takes the comment.
                    sendToServer(comment);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.cannot_post_comment), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.enter_comment), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendToServer(String content) {

        // Sends the text with type "comment", Java-escaped so that updateView's unescapeJava
        // restores it. The whole post is reloaded afterwards, rather than the comment being added
        // locally, so the list shows what the server stored.
        APIUtilities.getTimelineAPI().insertDetailTimeline(detailPost.getDataPost().getIdPost(), username, "comment", StringEscapeUtils.escapeJava(content)).enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                if (response.body() == null) {
                    Toast.makeText(HalamanKomentarTimelineActivity.this, getResources().getString(R.string.cannot_post_comment), Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d(LOG_TIMELINE, "[TimelineCommentActivity] sendToServer() onResponse : " + response.body().getStatus());
                // Any status other than "sukses", or a null body, keeps the typed text so the user
                // can try again.
                if (response.body().getStatus().equals("sukses")) {
                    edtComment.setText("");

                    settingGetDetail();
                    closeKeyboard();

                } else {
                    Toast.makeText(HalamanKomentarTimelineActivity.this, getResources().getString(R.string.cannot_post_comment), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                Log.d(LOG_TIMELINE, "[TimelineCommentActivity] sendToServer onFailure : " + t.getMessage());
                Toast.makeText(HalamanKomentarTimelineActivity.this, getResources().getString(R.string.cannot_post_comment), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * If no view has focus, a new view is used so getWindowToken is never called on null.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null) {
            v = new View(activity);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Parses value as a double and formats it with thousands grouping and no decimals, then swaps
     * commas for dots. For example, "1500000" becomes "1,500,000", then "1.500.000", shown as "Rp.
     * 1.500.000". A null or non-numeric value throws.
     */
    private void setNumber(String value, TextView txtHarga) {
        Double harga = Double.parseDouble(value);
        String pattern = "#,###";
        DecimalFormat format = new DecimalFormat(pattern);
        String nilai = format.format(harga);
        nilai = nilai.replace(',', '.');
        txtHarga.setText("Rp. " + nilai);
    }

    private void settingTimeStamp() {
        // Timestamp.valueOf accepts only the "yyyy-mm-dd hh:mm:ss[.fffffffff]" form and throws
        // otherwise. The time is read in the device's default time zone.
        Timestamp oldTime = Timestamp.valueOf(detailPost.getDataPost().getTimestamp());
        long oldMillis = oldTime.getTime();
        long nowMillis = System.currentTimeMillis();
        long diff = (nowMillis - oldMillis);
        // Each unit is truncated separately from the same difference. For 90 minutes, diffHours is
        // 1 and diffMinutes is 90.
        long diffSeconds = diff / 1000;
        long diffMinutes = diff / (60 * 1000);
        long diffHours = diff / (60 * 60 * 1000);
        long diffDays = diff / (24 * 60 * 60 * 1000);
        System.out.print(diffDays + " days, ");
        System.out.print(diffHours + " hours, ");
        System.out.print(diffMinutes + " minutes, ");
        System.out.print(diffSeconds + " seconds.");
        String hasil;
        // Only more than 24 whole hours switches to a date, built as day without a leading zero,
        // month name and four-digit year. A difference of 24 hours and 30 minutes gives diffHours
        // of 24, so it still shows the "hours ago" text with 24.
        if (diffHours > 24) {
            String day = DateFormat.format("dd", new Date(oldMillis)).toString();
            String month = DateFormat.format("MM", new Date(oldMillis)).toString();
            hasil = getFormatTanggal(day) + " " + getFormatBulan(month) + " " + DateFormat.format("yyyy", new Date(oldMillis)).toString();
        } else {
            // Uses the largest unit that is not zero. For 45 seconds, hours and minutes are 0, so
            // seconds_ago is formatted with 45. A timestamp in the future makes every unit zero or
            // negative, which falls through to "now".
            if (diffHours > 0) {
                if (diffHours == 1) {
                    hasil = activity.getResources().getString(R.string.hour_ago);
                } else {
                    hasil = activity.getResources().getString(R.string.hours_ago, diffHours);
                }
            } else {
                if (diffMinutes > 0) {
                    if (diffMinutes == 1) {
                        hasil = activity.getResources().getString(R.string.minute_ago_1);
                    } else {
                        hasil = activity.getResources().getString(R.string.minutes_ago_1, diffMinutes);
                    }
                } else {
                    if (diffSeconds > 0) {
                        if (diffSeconds == 1) {
                            hasil = activity.getResources().getString(R.string.second_ago);
                        } else {
                            hasil = activity.getResources().getString(R.string.seconds_ago, diffSeconds);
                        }
                    } else {
                        hasil = activity.getResources().getString(R.string.now);
                    }
                }
            }
        }
        txtTimeStamp.setText(hasil);
    }

    /**
     * Maps the two-digit months "01" to "12" to their string resources; any other input returns an
     * empty string.
     */
    private String getFormatBulan(String bulan) {
        String hasil = "";
        if (bulan.equals("01")) {
            hasil = activity.getResources().getString(R.string.january);
        } else if (bulan.equals("02")) {
            hasil = activity.getResources().getString(R.string.february);
        } else if (bulan.equals("03")) {
            hasil = activity.getResources().getString(R.string.march);
        } else if (bulan.equals("04")) {
            hasil = activity.getResources().getString(R.string.april);
        } else if (bulan.equals("05")) {
            hasil = activity.getResources().getString(R.string.may);
        } else if (bulan.equals("06")) {
            hasil = activity.getResources().getString(R.string.june);
        } else if (bulan.equals("07")) {
            hasil = activity.getResources().getString(R.string.july);
        } else if (bulan.equals("08")) {
            hasil = activity.getResources().getString(R.string.august);
        } else if (bulan.equals("09")) {
            hasil = activity.getResources().getString(R.string.september);
        } else if (bulan.equals("10")) {
            hasil = activity.getResources().getString(R.string.october);
        } else if (bulan.equals("11")) {
            hasil = activity.getResources().getString(R.string.november);
        } else if (bulan.equals("12")) {
            hasil = activity.getResources().getString(R.string.december);
        }
        return hasil;
    }

    /**
     * Removes the leading zero from "01" to "09"; "10" to "31" and any other input come back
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

    private void settingProfPict() {
        Jid jid;
        // The poster's address is the lower-cased username on the configured XMPP server. Its
        // avatar and display name come from the first account's roster.
        jid = Jid.of(detailPost.getDataPost().getUsername().toLowerCase(), IPAddress.getXmppServer(), null);

        Account account;
        // Assumes at least one account exists; get(0) throws on an empty list.
        account = activity.xmppConnectionService.getAccounts().get(0);
        final Contact contact;
        contact = account.getRoster().getContact(jid);

        final Bitmap bm = activity.avatarService().get(contact, activity.getPixel(48));
        imgProfil.setImageBitmap(bm);

        SharedPreferences sharedPreferences = context.getSharedPreferences("loginPref", MODE_PRIVATE);
        String username = sharedPreferences.getString("username_sp", "");
        String fullname = sharedPreferences.getString("fullname", "");

        // For the user's own post, the stored full name wins unless it is empty or the literal
        // text "null"; in every other case the roster display name is used.
        if (detailPost.getDataPost().getUsername().equals(username)) {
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
     * Draws the first account's own avatar into imgProfilZ. Unlike settingProfPict, it reads no
     * roster contact.
     */
    private void settingProfPictZ() {
        Jid jid;
        jid = Jid.of(detailPost.getDataPost().getUsername().toLowerCase(), IPAddress.getXmppServer(), null);

        Account account;
        account = activityZ.xmppConnectionService.getAccounts().get(0);

        final Bitmap bm = activityZ.avatarService().get(account, activityZ.getPixel(48));
        imgProfilZ.setImageBitmap(bm);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // invalidateOptionsMenu runs this again, and the delete item then takes its visibility
        // from isMenuVisible.
        mMenu = menu;

        getMenuInflater().inflate(R.menu.menu_comment, mMenu);

        menuDelete = mMenu.findItem(R.id.action_delete);
        menuDelete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuDelete.setVisible(isMenuVisible);
        menuDelete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                deleteComment();
                return false;
            }
        });

        return super.onCreateOptionsMenu(mMenu);
    }

    /**
     * Deletes the comment held in comment. That field is set only while a comment is selected,
     * which is also the only time the delete item is visible.
     */
    private void deleteComment() {
        APIUtilities.getTimelineAPI().deleteComment(comment.getIdDetailPosting()).enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                if (response.body() != null) {
                    // Only an HTTP 200 with status "sukses" clears the selection and reloads the
                    // post. Every other outcome leaves the selection and the list as they were.
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("sukses")) {
                            commentAdapter.setCheckedPosition(-1);
                            commentAdapter.notifyDataSetChanged();

                            comment = null;

                            isModeSelection = false;
                            isMenuVisible = false;
                            menuDelete.setVisible(false);
                            getSupportActionBar().setDisplayShowTitleEnabled(true);
                            invalidateOptionsMenu();

                            Toast.makeText(context, getString(R.string.comment_was_deleted), Toast.LENGTH_SHORT).show();

                            settingGetDetail();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow goes through onBackPressed, so it also clears a selection before
        // leaving.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While a comment is selected, back only clears the selection and keeps the activity open.
        if (isModeSelection) {
            isModeSelection = false;
            isMenuVisible = false;
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            menuDelete.setVisible(false);
            invalidateOptionsMenu();

            comment = null;
            commentAdapter.setCheckedPosition(-1);
            commentAdapter.notifyDataSetChanged();
        } else {
            // Only a timeline caller receives a result. It carries the post position, like data,
            // comment count and the deleted flag under RESULT_FIRST_USER; the comment count is
            // added only when the comment list is not null.
            switch (froms) {
                case "marketplace":
                    super.onBackPressed();
                    break;
                case "timeline":
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    if (detailPost != null) {
                        intent.putExtra("like", detailPost.getLike());
                        if (detailPost.getComment() != null) {
                            intent.putExtra("comment", detailPost.getComment().size());
                        }

                        intent.putExtra("his_like", detailPost.getUserLike());
                    }
                    if (terhapus) {
                        intent.putExtra("terhapus", "terhapus");
                    }
                    setResult(RESULT_FIRST_USER, intent);
                    finish();
                    break;
                default:
                    super.onBackPressed();
                    break;
            }
        }
    }

    /**
     * The post shows avatars and names from the chat service, so it is loaded once the service is
     * bound.
     */
    @Override
    public void onBackendConnected() {
        settingGetDetail();
    }

    /**
     * Left empty; this screen refreshes only through settingGetDetail.
     */
    @Override
    protected void refreshUiReal() {
    }

    @Override
    public void onCommentLongClick(View view, int position, CommentModel comment) {
        // A checked position of -1 means no comment is selected. A long press then selects the
        // pressed comment; pressing a different comment shows a toast; pressing the selected one
        // clears the selection.
        if (commentAdapter.getCheckedPosition() == -1){
            commentAdapter.setCheckedPosition(position);
            commentAdapter.notifyDataSetChanged();

            this.comment = comment;

            isModeSelection = true;
            isMenuVisible = true;
            menuDelete.setVisible(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            this.invalidateOptionsMenu();
        } else if (commentAdapter.getCheckedPosition() != position){
            Toast.makeText(context, getString(R.string.only_one_comment), Toast.LENGTH_SHORT).show();
        } else if (commentAdapter.getCheckedPosition() == position){
            commentAdapter.setCheckedPosition(-1);
            commentAdapter.notifyDataSetChanged();

            this.comment = null;

            isModeSelection = false;
            isMenuVisible = false;
            menuDelete.setVisible(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            this.invalidateOptionsMenu();
        }

    }

    @Override
    public void onCommentClick(View view, int position, CommentModel comment) {
        Log.d("OnClick", "onCommentClick: ");
        // A plain tap acts only while a comment is selected. Tapping the selected comment clears
        // the selection, and tapping any other shows the "only one comment" toast.
        if (commentAdapter.getCheckedPosition() != -1){
            if (commentAdapter.getCheckedPosition() != position){
                Toast.makeText(context, getString(R.string.only_one_comment), Toast.LENGTH_SHORT).show();
            } else if (commentAdapter.getCheckedPosition() == position){
                commentAdapter.setCheckedPosition(-1);
                commentAdapter.notifyDataSetChanged();

                this.comment = null;

                isModeSelection = false;
                isMenuVisible = false;
                menuDelete.setVisible(false);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                this.invalidateOptionsMenu();
            }
        }
    }
}
