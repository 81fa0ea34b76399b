/*
 * onCreate reads the post id, the origin and the user, and wires the views and the adapter. The
 * post is fetched only once the chat backend is bound, and each reply refills the shared comment
 * list and redraws it. Sending or deleting a comment reloads the whole post instead of editing the
 * list. select keeps two pieces of selection state in step, the comment held here and the
 * adapter's checked position, and both the menu and the back key read them.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtils;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.litebig.others.utils.TimeUtils;
import eu.pelnemex.conversations.litebig.timeline.adapter.TimelineCommentAdapter;
import eu.pelnemex.conversations.litebig.timeline.model.CommentModel;
import eu.pelnemex.conversations.litebig.timeline.model.CommonModel;
import eu.pelnemex.conversations.litebig.timeline.model.DataPostModel;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineDetailModel;
import eu.pelnemex.conversations.litebig.timeline.widget.SocialTextView;
import eu.pelnemex.conversations.litebig.timeline.widget.SocialView;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rocks.xmpp.addr.Jid;

/**
 * One post and its comments, opened from a timeline notification ("from" is "notifikasi", with
 * the comment to show in "idDetailPost") or from SocioCommerce's Jelajah tab. The user can add a
 * comment, and delete one comment of his post, or his own comment, after selecting it.
 */
public class TimelineCommentActivity extends XmppActivity implements TimelineCommentAdapter.OnCommentLongClick {

    private String idPost, from, username, idDetailPost;
    private ImageView imgProfil, imgProfilZ;
    private TextView txtUsername, txtTimeStamp, txtNamaProduk, txtHargaProduk, txtLihatSelengkapnya, txtLihatProdukSelengkapnya;
    private SocialTextView txtPosting, txtDeskripsiProduk;
    private EditText edtComment;
    private View rlProgressBar, rlzaka2;
    private RecyclerView listCommentView;

    private TimelineCommentAdapter commentAdapter;
    /**
     * The adapter holds this same list, so it is refilled in place and never replaced.
     */
    private final List<CommentModel> commentList = new ArrayList<>();
    private TimelineDetailModel detailPost;
    /**
     * The comment selected for deletion, or null outside selection mode.
     */
    private CommentModel selected;
    /**
     * Once "see more" has been tapped, the flag stays true for the life of the activity and
     * applies to both the post text and the product text.
     */
    private boolean isOpen = false;
    /**
     * The backend can connect more than once, so this flag makes only the first connection load
     * the post.
     */
    private boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halaman_komentar_timeline);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // If no username is saved, an empty string is used.
        username = getSharedPreferences("loginPref", MODE_PRIVATE).getString("username_sp", "");
        idPost = getIntent().getStringExtra("idPost");
        from = getIntent().getStringExtra("from");
        idDetailPost = getIntent().getStringExtra("idDetailPost");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("notifikasi".equals(from) ? "Timeline" : "Jelajah");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imgProfil = findViewById(R.id.imgProfil);
        imgProfilZ = findViewById(R.id.imgProfilZ);
        txtUsername = findViewById(R.id.txtUsername);
        txtTimeStamp = findViewById(R.id.txtTimeStamp);
        txtNamaProduk = findViewById(R.id.txtNamaProduk);
        txtHargaProduk = findViewById(R.id.txtHargaProduk);
        txtPosting = findViewById(R.id.txtPosting);
        txtDeskripsiProduk = findViewById(R.id.txtDeskripsiProduk);
        txtLihatSelengkapnya = findViewById(R.id.txtLihatSelengkapnya);
        txtLihatProdukSelengkapnya = findViewById(R.id.txtLihatProdukSelengkapnya);
        rlProgressBar = findViewById(R.id.rlProgressBar);
        rlzaka2 = findViewById(R.id.rlzaka2);
        edtComment = findViewById(R.id.edtComment);
        listCommentView = findViewById(R.id.listCommentView);

        SocialView.OnClickListener openLink = (view, text) -> {
            String url = text.toString();
            Uri website = Uri.parse(url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url);
            Intent browser = new Intent(Intent.ACTION_VIEW, website);
            if (browser.resolveActivity(getPackageManager()) != null) {
                startActivity(browser);
            }
        };
        txtPosting.setOnHyperlinkClickListener(openLink);
        txtDeskripsiProduk.setOnHyperlinkClickListener(openLink);

        // The activity is passed as the click listener, so long clicks and taps on rows come back
        // to onCommentLongClick and onCommentClick.
        commentAdapter = new TimelineCommentAdapter(this, this, commentList, this);
        listCommentView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listCommentView.setNestedScrollingEnabled(false);
        listCommentView.setAdapter(commentAdapter);

        findViewById(R.id.txtSend).setOnClickListener(v -> sendComment());
    }

    /**
     * Rows and header show avatars from the chat service, so the post is loaded once it is bound.
     * Opened from a notification, both timeline notification counters are cleared.
     */
    @Override
    public void onBackendConnected() {
        if (isLoaded) {
            return;
        }
        // The flag is set before the request, so a second connection while the first request is
        // still pending does not start another load.
        isLoaded = true;
        if ("notifikasi".equals(from)) {
            updateNotify(username);
            updateNotify2Tier(username);
            SessionManager.saveTimelineNotify(this, false, 0);
            SessionManager.saveTimelineNotify2Tier(this, false, 0);
        }
        // The header avatar belongs to the first account.
        Account account = xmppConnectionService.getAccounts().get(0);
        imgProfilZ.setImageBitmap(avatarService().get(account, getPixel(48)));
        loadDetail();
    }

    private void loadDetail() {
        APIUtilities.getTimelineAPI().getDetailTimeline(idPost, username).enqueue(new Callback<List<TimelineDetailModel>>() {
            @Override
            public void onResponse(Call<List<TimelineDetailModel>> call, Response<List<TimelineDetailModel>> response) {
                // A null or empty reply is taken to mean the post was deleted. A toast says so and
                // the screen closes.
                if (response.body() != null && response.body().size() > 0) {
                    detailPost = response.body().get(0);
                    commentAdapter.setUsernamePost(detailPost.getDataPost().getUsername());
                    showPost(detailPost.getDataPost());
                    showComments();
                    // The progress bar is hidden only on success. After a failure it stays visible
                    // and the screen stays open.
                    rlProgressBar.setVisibility(View.GONE);
                } else {
                    Toast.makeText(TimelineCommentActivity.this, "Postingan ini telah dihapus", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<List<TimelineDetailModel>> call, Throwable t) {
                Toast.makeText(TimelineCommentActivity.this, R.string.tidak_ada_koneksi, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPost(DataPostModel post) {
        // The author is looked up in the roster by the lowercased username at the XMPP server.
        Contact contact = xmppConnectionService.getAccounts().get(0).getRoster()
                .getContact(Jid.of(post.getUsername().toLowerCase(), IPAddress.getXmppServer(), null));
        imgProfil.setImageBitmap(avatarService().get(contact, getPixel(48)));
        SharedPreferences loginPref = getSharedPreferences("loginPref", MODE_PRIVATE);
        String fullname = loginPref.getString("fullname", "");
        // For the user's own post, the saved full name is shown unless it is empty or the text
        // "null". Otherwise the roster's display name is used.
        boolean ownName = post.getUsername().equals(username) && !fullname.equals("") && !fullname.equals("null");
        txtUsername.setText(ownName ? fullname : contact.getDisplayName());
        txtTimeStamp.setText(TimeUtils.getTimeCountDown(post.getTimestamp(), this));

        // Posts of type "produk" show the product name, price and description. Every other type
        // shows the plain post text.
        boolean produk = "produk".equals(post.getJenisPost());
        txtNamaProduk.setVisibility(produk ? View.VISIBLE : View.GONE);
        txtHargaProduk.setVisibility(produk ? View.VISIBLE : View.GONE);
        txtDeskripsiProduk.setVisibility(produk ? View.VISIBLE : View.GONE);
        txtPosting.setVisibility(produk ? View.GONE : View.VISIBLE);
        if (produk) {
            txtLihatSelengkapnya.setVisibility(View.GONE);
            // Texts arrive Java-escaped, so unescapeJava turns sequences such as \n back into the
            // characters they stand for.
            txtNamaProduk.setText(StringEscapeUtils.unescapeJava(post.getNamaProduk()));
            // For example, a price of "150000" is shown as "Rp. 150.000".
            txtHargaProduk.setText("Rp. " + FormatUtils.formatRibuan(post.getHarga()));
            showShortened(StringEscapeUtils.unescapeJava(post.getDeskripsiProduk()), txtDeskripsiProduk, txtLihatProdukSelengkapnya);
        } else {
            txtLihatProdukSelengkapnya.setVisibility(View.GONE);
            String isiPost = StringEscapeUtils.unescapeJava(post.getIsiPost());
            // An empty post text hides its whole container.
            rlzaka2.setVisibility(isiPost.isEmpty() ? View.GONE : View.VISIBLE);
            showShortened(isiPost, txtPosting, txtLihatSelengkapnya);
        }
    }

    /**
     * Text of 150 characters or more shows its first 150 until "see more" is tapped; once tapped,
     * reloads show the whole text.
     */
    private void showShortened(String text, TextView textView, TextView lihatSelengkapnya) {
        // For example, a 200-character text shows its first 150 characters. A text of exactly 150
        // characters also counts as cut: it shows in full, but "see more" stays visible.
        boolean cut = !isOpen && text.length() >= 150;
        textView.setText(cut ? text.substring(0, 150) : text);
        lihatSelengkapnya.setVisibility(cut ? View.VISIBLE : View.GONE);
        // The listener is set again on every call, so it always holds the latest full text.
        lihatSelengkapnya.setOnClickListener(v -> {
            isOpen = true;
            textView.setText(text);
            lihatSelengkapnya.setVisibility(View.GONE);
        });
    }

    /**
     * Refills the adapter's list in place. A selected comment keeps its selection at its new
     * position; the comment named by "idDetailPost" is highlighted and scrolled to once.
     */
    private void showComments() {
        commentList.clear();
        // If the post has no comment list, the screen shows no comments.
        if (detailPost.getComment() != null) {
            commentList.addAll(detailPost.getComment());
        }
        if (selected != null) {
            // The checked position is cleared first. If the selected comment is no longer in the
            // reply, no row stays checked.
            commentAdapter.setCheckedPosition(RecyclerView.NO_POSITION);
            for (int i = 0; i < commentList.size(); i++) {
                if (commentList.get(i).getIdDetailPosting().equals(selected.getIdDetailPosting())) {
                    commentAdapter.setCheckedPosition(i);
                }
            }
        }
        // The adapter is notified once, after both the list and the checked position are set.
        commentAdapter.notifyDataSetChanged();
        if (idDetailPost != null) {
            commentAdapter.highlightPostionById(idDetailPost);
            for (int i = 0; i < commentList.size(); i++) {
                if (commentList.get(i).getIdDetailPosting().equals(idDetailPost)) {
                    // The loop scrolls to every match, so the last matching comment wins.
                    listCommentView.scrollToPosition(i);
                }
            }
            // The id is cleared so that later reloads, after sending or deleting, do not highlight
            // or scroll again.
            idDetailPost = null;
        }
    }

    private void sendComment() {
        String comment = edtComment.getText().toString().trim();
        if (comment.length() == 0) {
            Toast.makeText(this, R.string.enter_comment, Toast.LENGTH_SHORT).show();
        } else if (!cekConnection() || detailPost == null) {
            Toast.makeText(this, R.string.cannot_post_comment, Toast.LENGTH_SHORT).show();
        } else {
            // The comment is sent Java-escaped with type "comment". For example, a line break
            // travels as a backslash followed by n.
            APIUtilities.getTimelineAPI().insertDetailTimeline(idPost, username, "comment", StringEscapeUtils.escapeJava(comment)).enqueue(new Callback<CommonModel>() {
                @Override
                public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                    // Only the status "sukses" counts as success. The input is cleared and the
                    // post reloaded, so the new comment appears from the server's list.
                    if (response.body() != null && "sukses".equals(response.body().getStatus())) {
                        edtComment.setText("");
                        hideKeyboard();
                        loadDetail();
                    } else {
                        Toast.makeText(TimelineCommentActivity.this, R.string.cannot_post_comment, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonModel> call, Throwable t) {
                    Toast.makeText(TimelineCommentActivity.this, R.string.cannot_post_comment, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void deleteComment() {
        APIUtilities.getTimelineAPI().deleteComment(selected.getIdDetailPosting()).enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                // Success needs HTTP 200 and the status "sukses". Any other reply is ignored
                // without a message, and the selection is kept.
                if (response.code() == 200 && response.body() != null && "sukses".equals(response.body().getStatus())) {
                    // Selection ends before the reload, so showComments no longer looks for the
                    // deleted comment.
                    select(RecyclerView.NO_POSITION, null);
                    Toast.makeText(TimelineCommentActivity.this, R.string.comment_was_deleted, Toast.LENGTH_SHORT).show();
                    loadDetail();
                }
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                Toast.makeText(TimelineCommentActivity.this, R.string.tidak_ada_koneksi, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Selects the comment at position (shows delete, hides the title), or with null leaves
     * selection mode.
     */
    private void select(int position, CommentModel comment) {
        // The selected comment and the adapter's checked position are always changed together
        // here.
        selected = comment;
        commentAdapter.setCheckedPosition(position);
        commentAdapter.notifyDataSetChanged();
        // The title is hidden while a comment is selected. invalidateOptionsMenu reruns
        // onCreateOptionsMenu so that the delete item shows or hides.
        getSupportActionBar().setDisplayShowTitleEnabled(comment == null);
        invalidateOptionsMenu();
    }

    @Override
    public void onCommentLongClick(View view, int position, CommentModel comment) {
        // A long click selects only when nothing is selected yet. Otherwise it acts as a tap.
        if (commentAdapter.getCheckedPosition() == RecyclerView.NO_POSITION) {
            select(position, comment);
        } else {
            onCommentClick(view, position, comment);
        }
    }

    /**
     * In selection mode a tap on the selected comment clears the selection, and a tap on another
     * one says only one comment can be selected.
     */
    @Override
    public void onCommentClick(View view, int position, CommentModel comment) {
        if (commentAdapter.getCheckedPosition() == position) {
            select(RecyclerView.NO_POSITION, null);
        } else if (commentAdapter.getCheckedPosition() != RecyclerView.NO_POSITION) {
            Toast.makeText(this, R.string.only_one_comment, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comment, menu);
        // The delete item is visible only while a comment is selected.
        menu.findItem(R.id.action_delete).setVisible(selected != null);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            deleteComment();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back first leaves selection mode, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (selected != null) {
            select(RecyclerView.NO_POSITION, null);
        } else {
            finish();
        }
    }

    /**
     * The body is empty, so a UI refresh changes nothing; the screen redraws only from its own
     * requests.
     */
    @Override
    protected void refreshUiReal() {
    }
}
