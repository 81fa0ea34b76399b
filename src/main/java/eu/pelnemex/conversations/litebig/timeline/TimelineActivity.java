/*
 * Shows a paged feed of posts from a Retrofit timeline API, with a public or friends filter, and
 * handles the actions on each post row. A page loads in two steps: the reported posts come first,
 * then a page of posts from the given offset, and recreateTimelineList merges the two into
 * listTimeline. listTimeline is the one list the adapter also holds, so it is always refilled in
 * place. The fields offset, isCalled, filterChanges and the static MODE_FILTER are shared by every
 * load path: the spinner, pull-to-refresh, scrolling near the end and activity results.
 * onBackendConnected must fill listTeman before the page calls can send the friend list. It also
 * resends profile changes that failed earlier, over OkHttp on plain threads.
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityTimelineBinding;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.litebig.chat.ConversationsActivityNew;
import eu.pelnemex.conversations.litebig.contact.StartConversationBaruActivity;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.ConnectionUtils;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtils;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.litebig.sociocommerce.SocioCommerceActivity;
import eu.pelnemex.conversations.litebig.timeline.adapter.FilterTimelineAdapter;
import eu.pelnemex.conversations.litebig.timeline.adapter.TimelineAdapter;
import eu.pelnemex.conversations.litebig.timeline.model.CommonModel;
import eu.pelnemex.conversations.litebig.timeline.model.DataPostModel;
import eu.pelnemex.conversations.litebig.timeline.model.JidModel;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineCollectionModel;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineFilterModel;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineModel;
import eu.pelnemex.conversations.litebig.timeline.model.UsernameModel;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rocks.xmpp.addr.Jid;

/**
 * Timeline screen of the bottom tab bar; it also implements the adapter's row callbacks, so likes,
 * menus, photos and profiles in each row are handled here against listTimeline.
 */
public class TimelineActivity extends XmppActivity implements TimelineAdapter.OnTimelineListener {
    private ActivityTimelineBinding binding;
    private TimelineAdapter timelineAdapter;
    private Context context = this;
    /**
     * Number of posts received so far, sent as the paging offset. A fresh load sets it to 0, and
     * recreateTimelineList adds each page's size: 0 becomes 10 after a 10-post page, then 17 after
     * a 7-post page.
     */
    private int offset = 0;
    /**
     * Backing list for the adapter, which gets this same instance. It is cleared and refilled
     * rather than replaced, so the adapter keeps seeing the current rows. The last row may be a
     * progress placeholder.
     */
    private List<TimelineCollectionModel> listTimeline = new ArrayList<>();
    /**
     * Kept so the scroll listener can read the item count and the last visible position.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * MODE_FILTER is static, so the last chosen filter outlives this activity instance.
     * onCreateOptionsMenu uses it to restore the spinner position. Until a filter is chosen it is
     * the public timeline, the spinner's first item.
     */
    private static int MODE_FILTER = 801;
    /**
     * Post id from the "idpost" intent extra. It is non-null only when the screen opens on one
     * shared post.
     */
    private String idPost;
    /**
     * While true, scroll paging and spinner changes load nothing and no progress row is added, so
     * the single post stays alone. Refresh and activity results still load the feed.
     */
    private boolean isDeepLink = false;

    /**
     * Read from "loginPref" with the fallback "Not Available". It is sent with every timeline API
     * call and compared with post owners and likers.
     */
    private String myUsername;
    /**
     * Empty when the preference is missing. The like text and profile code treat both "" and the
     * text "null" as no name.
     */
    private String fullname;
    /**
     * JSON strings of JidModel, own username first, then the visible roster contacts. It is
     * rebuilt by getTeman and passed to both page APIs.
     */
    private ArrayList<String> listTeman = new ArrayList<>();
    /**
     * Makes the deep-link fetch run only on the first backend connection, not on later reconnects.
     */
    private boolean isFirstTime = true;
    /**
     * Busy flag for page loads, read by the scroll listener and getListPostTimelineStep1.
     */
    private boolean isCalled = false;
    /**
     * Counts the filter changes. A page load started under an earlier filter is dropped when it
     * answers, so the list shows only the filter chosen last.
     */
    private int filterChanges = 0;
    /**
     * Request code shared by both posting buttons. onActivityResult reloads the feed for it
     * whatever the result code.
     */
    private int POSTING_REQUEST = 1234;

    /**
     * getData runs before the views and listeners are set up, so idPost, isDeepLink and myUsername
     * are ready before any callback reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and gives the generated binding that every view access here goes
        // through.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_timeline);

        setSupportActionBar(binding.toolbarParent.toolbarTabbed);
        // The tabbed toolbar must be the support action bar before setTitleBar reads
        // getSupportActionBar in initView, or that call would get null.
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        initTabMenu();

        getData();
        initView();
        initRecyclerView();
        initListener();
    }

    private void getData() {
        // A missing extra gives null, which keeps the normal paged mode.
        idPost = getIntent().getStringExtra("idpost");
        isDeepLink = idPost != null;

        SharedPreferences prefs = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        myUsername = prefs.getString("username_sp", "Not Available");
        fullname = prefs.getString("fullname", "");
    }

    private void initView() {
        // Locks the screen to portrait, so rotation does not recreate the activity and restart
        // loads.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs here before the service is bound, so it shows the connecting or disconnected title.
        // onBackendConnected sets it again.
        setTitleBar();

        // Hidden until a first page comes back empty. recreateTimelineList hides it again when
        // posts arrive.
        binding.lytBelumAdaPostingan.setVisibility(View.GONE);

        // A touch outside the open floating menu closes it.
        binding.fabMenu.setClosedOnTouchOutside(true);
    }

    private void initRecyclerView() {
        // The adapter reports row events back to this activity through the OnTimelineListener
        // interface.
        timelineAdapter = new TimelineAdapter(context, listTimeline, this);
        //untuk mencegah blink saat data berubah
        Objects.requireNonNull(binding.listTimelineView.getItemAnimator()).setChangeDuration(0);

        // Vertical and not reversed, so the newest data appended by paging appears at the bottom.
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.listTimelineView.setLayoutManager(mLayoutManager);
        binding.listTimelineView.setAdapter(timelineAdapter);
    }

    private void initListener() {
        // Mode 0 and mode 1 (the sell button below) open the same posting screen and differ only
        // in the "MODE_POSTINGAN_KEY" extra.
        binding.fabPosting.setOnClickListener(v -> {
            Intent i = new Intent(context, TimelinePostingActivity.class);
            i.putExtra("MODE_POSTINGAN_KEY", 0);
            startActivityForResult(i, POSTING_REQUEST);
        });

        binding.fabJual.setOnClickListener(v -> {
            Intent i = new Intent(context, TimelinePostingActivity.class);
            i.putExtra("MODE_POSTINGAN_KEY", 1);
            startActivityForResult(i, POSTING_REQUEST);
        });

        // Returning false tells the layout the list cannot scroll up, so a pull can start a
        // refresh at any scroll position. The callback also closes the floating menu.
        binding.swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> {
            binding.fabMenu.close(true);
            return false;
        });

        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            binding.fabMenu.close(true);

            if (ConnectionUtils.cekConnection(context)) {
                // A refresh starts again from offset 0 with scroll false, so the page replaces the
                // list. If a load is already running, step one returns at once and the running
                // load clears the refresh spinner when it ends.
                offset = 0;
                getListPostTimelineStep1(false);
            } else {
                Toast.makeText(context, getResources().getString(R.string.gagal_update_timeline), Toast.LENGTH_SHORT).show();
            }
        });

        binding.listTimelineView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                binding.fabMenu.close(true);
                // Counts include the progress row at the end of the list.
                final int totalItemCount = mLayoutManager.getItemCount();
                final int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                // Needs more than one row, so a list that holds only a progress row, or nothing,
                // never starts paging.
                if (listTimeline.size() > 1) {
                    // Paging starts when the last visible row is within 10 of the end. With 30
                    // items and last visible position 20, 30 <= 30 holds and the next page loads.
                    // isCalled stops repeated scroll events from starting duplicate loads.
                    if (totalItemCount <= (lastVisibleItem + 10) &&
                            !isCalled &&
                            !isDeepLink) {

                        // post runs the load after the current scroll callback, so the list is not
                        // changed while it is being scrolled.
                        recyclerView.post(() -> {
                            if (ConnectionUtils.cekConnection(context)) {
                                // The no-argument overload passes scroll = true, so the page is
                                // appended to the current rows.
                                getListPostTimelineStep1();
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.gagal_update_timeline), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds five icon-only tabs in a fixed order: chats, friends, timeline, sociocommerce and
     * LiteCash.
     */
    private void initTabMenu() {
        TabLayout tabs = binding.toolbarParent.tabs;

        TabLayout.Tab tabs1 = tabs.newTab();
        tabs1.setText(null);
        tabs1.setIcon(R.drawable.ic_tab_obrolan_nonaktif_biru);

        TabLayout.Tab tabs2 = tabs.newTab();
        tabs2.setText(null);
        tabs2.setIcon(R.drawable.ic_tab_teman_nonaktif_biru);

        TabLayout.Tab tabs3 = tabs.newTab();
        tabs3.setText(null);
        tabs3.setIcon(R.drawable.logo_timeline);

        TabLayout.Tab tabs4 = tabs.newTab();
        tabs4.setText(null);
        tabs4.setIcon(R.drawable.ic_tab_sociocommerce_nonaktif);

        TabLayout.Tab tabs5 = tabs.newTab();
        tabs5.setText(null);
        tabs5.setIcon(R.drawable.ic_tab_litecash_nonaktif_biru);

        tabs.addTab(tabs1, 0, false);
        tabs.addTab(tabs2, 1, false);
        // The timeline tab is added already selected, before the listener below is set, so
        // building the tabs starts no navigation.
        tabs.addTab(tabs3, 2, true);
        tabs.addTab(tabs4, 3, false);
        tabs.addTab(tabs5, 4, false);

        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab but index 2 opens its screen, finishes this one and fades between them.
                // Index 2 is this screen, so it has no branch.
                int selTab = tab.getPosition();
                Log.d("lb.timeline", "onTabSelected position: " + selTab);
                if (selTab == 0) {
                    startActivity(new Intent(context, ConversationsActivityNew.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (selTab == 1) {
                    startActivity(new Intent(context, StartConversationBaruActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (selTab == 3) {
                    startActivity(new Intent(context, SocioCommerceActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (selTab == 4) {
                    startActivity(new Intent(context, HomeLiteCashActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onBackendConnected() {
        // Rebuilt on every connection, because the roster is read from the now-bound service. It
        // must be ready before any page request sends listTeman.
        getTeman();

        if (isFirstTime) {
            isFirstTime = false;
            if (ConnectionUtils.cekConnection(context)) {
                // Only the deep-link post is fetched here. The normal feed load comes from the
                // spinner's selection listener or the other load paths.
                if (isDeepLink) {
                    getSinglePostTimeline();
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.gagal_update_timeline), Toast.LENGTH_SHORT).show();
            }
        }

        // A launch carrying "asalIntent" resets both timeline notification flags through
        // SessionManager. onCreateOptionsMenu reads those flags to choose the plain or red bell
        // icon.
        if (getIntent().getStringExtra("asalIntent") != null) {
            updateNotify(myUsername);
            updateNotify2Tier(myUsername);
            SessionManager.saveTimelineNotify(context, false, 0);
            SessionManager.saveTimelineNotify2Tier(context, false, 0);
        }

        // Runs again now that xmppConnectionService is set, so the title can follow the first
        // account's status.
        setTitleBar();

        // "pendingChange" holds retry flags. "ya" means the last upload of that item threw (or,
        // for the status, was refused), and it is sent again here on every backend connection
        // until an upload gets a parsed reply (for the status, a "SUCCESS" one).
        SharedPreferences sp = getSharedPreferences("pendingChange", MODE_PRIVATE);
        String statusFlag = sp.getString("status", null);
        // Flags are read without a network check, and each retry runs its own request thread.
        if (statusFlag != null) {
            if (statusFlag.equals("ya")) {
                setStatusTeman();
            }
        }
        String nomorFlag = sp.getString("phone", null);
        if (nomorFlag != null) {
            if (nomorFlag.equals("ya")) {
                // setSettingan's failure path stores the value under "valuePhone" or "valueEmail".
                // A flag saved without its value sends nothing.
                String nomor = sp.getString("valuePhone", null);
                if (nomor != null) {
                    setSettingan("phone", nomor);
                }
            }
        }
        String emailFlag = sp.getString("email", null);
        if (emailFlag != null) {
            if (emailFlag.equals("ya")) {
                String email = sp.getString("valueEmail", null);
                if (email != null) {
                    setSettingan("email", email);
                }
            }
        }
    }

    /**
     * Sends the first account's presence message on a background thread, because OkHttp execute()
     * blocks. The flag is set to "tidak" after a "SUCCESS" reply. It is set to "ya" on any other
     * reply or exception, so onBackendConnected retries it.
     */
    public void setStatusTeman() {
        final OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Uses the first account of the service; the username sent is the local part of its JID.
        formBuilder.add("username", xmppConnectionService.getAccounts().get(0).getJid().getLocal());
        // The status message is escaped with Java string escapes before it is put in the form.
        formBuilder.add("statuspesan", StringEscapeUtils.escapeJava(xmppConnectionService.getAccounts().get(0).getPresenceStatusMessage()));
        final RequestBody form = formBuilder.build();
        Request.Builder build = new Request.Builder();
        build.url(IPAddress.getFullServletUrl() + "RenewStatusMessageServlet");
        build.post(form);
        final Request request = build.build();
        // execute() is synchronous, so it runs on a new thread instead of the UI thread. The flags
        // are written back from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    okhttp3.Response response = client.newCall(request).execute();
                    // A reply that is not JSON, or lacks "status", throws and falls into the catch
                    // block, which sets the flag to "ya".
                    String hasil = response.body().string();
                    System.out.println("Respon setStatus = " + hasil);
                    JSONObject jsonObject = new JSONObject(hasil);
                    if (jsonObject.getString("status").equals("SUCCESS")) {
                        Log.d("Liorane","Berhasil update");
                    }
                    SharedPreferences sPref = getSharedPreferences("pendingChange", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sPref.edit();
                    editor.putString("status", jsonObject.getString("status").equals("SUCCESS") ? "tidak" : "ya");
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                    SharedPreferences sPref = getSharedPreferences("pendingChange", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sPref.edit();
                    editor.putString("status","ya");
                    editor.apply();
                }
            }
        }).start();
    }

    /**
     * Uploads one setting of the first account, with "type" as the setting name and "status" as
     * its value, on a background thread. Any reply that parses as JSON with a "status" field
     * clears the "phone" or "email" flag, whatever that status says. An exception sets the flag
     * and saves the value, so onBackendConnected sends it again. Names other than "phone" and
     * "email" are sent but touch no flag.
     */
    public void setSettingan(final String nama, final String value) {
        final OkHttpClient client = new OkHttpClient();
        Log.d("Liorane","nilai yang diubah = "+nama+" bernilai "+value);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("username", xmppConnectionService.getAccounts().get(0).getJid().getLocal());
        formBuilder.add("type", nama);
        formBuilder.add("status", value);
        final RequestBody form = formBuilder.build();
        Request.Builder build = new Request.Builder();
        build.url(IPAddress.getFullServletUrl() + "RenewUserDataSettingServlet");
        build.post(form);
        final Request request = build.build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    okhttp3.Response response = client.newCall(request).execute();
                    String hasil = response.body().string();
                    System.out.println("Respon setStatus = " + hasil);
                    JSONObject jsonObject = new JSONObject(hasil);
                    if (jsonObject.getString("status").equals("SUCCESS")) {
                        Log.d("Liorane", "Berhasil update setting");
                    }
                    SharedPreferences sPref = getSharedPreferences("pendingChange", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sPref.edit();
                    // Unlike setStatusTeman, the flag becomes "tidak" here even when the status is
                    // not "SUCCESS".
                    if (nama.equals("phone")) {
                        editor.putString("phone", "tidak");
                    } else if (nama.equals("email")) {
                        editor.putString("email", "tidak");
                    }
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                    SharedPreferences sPref = getSharedPreferences("pendingChange", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sPref.edit();
                    if (nama.equals("phone")) {
                        editor.putString("phone", "ya");
                        // The value is saved with the flag because onBackendConnected needs it to
                        // resend. Without it a retry would send nothing.
                        editor.putString("valuePhone", value);
                    } else if (nama.equals("email")) {
                        editor.putString("email", "ya");
                        editor.putString("valueEmail", value);
                    }
                    editor.apply();
                }
            }
        }).start();
    }

    private void getTeman() {
        // Cleared first so reconnects do not stack up duplicates of earlier entries.
        listTeman.clear();

        Gson gson = new Gson();
        JidModel jidModel = new JidModel();
        jidModel.setJid(myUsername);
        // Own username goes first, in the same JidModel JSON form as the contacts.
        listTeman.add(gson.toJson(jidModel));

        for (Account account : xmppConnectionService.getAccounts()) {
            // Only accounts that are not DISABLED add contacts, and only contacts with
            // showInRoster() true.
            if (account.getStatus() != Account.State.DISABLED) {
                List<Contact> contactList = account.getRoster().getContacts();
                for (Contact contact : contactList) {
                    // Each contact is looked up again in the roster by its JID, and that result
                    // decides visibility and the stored JID.
                    Contact con = account.getRoster().getContact(contact.getJid());
                    if (con.showInRoster()) {
                        // The text of IPAddress.getDomain() is removed from the JID string before
                        // it is stored.
                        String jidAkun = con.getJid().toString().replace(IPAddress.getDomain(), "");
                        // Group-chat JIDs on the server's "conference." host are skipped, so only
                        // people are sent as friends.
                        if (!jidAkun.contains("conference."+IPAddress.getXmppServer())) {
                            JidModel jidModel2 = new JidModel();
                            jidModel2.setJid(jidAkun);
                            listTeman.add(gson.toJson(jidModel2));
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.timeline_menu, menu);

        MenuItem notifItem = menu.findItem(R.id.action_notification);
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        MenuItem hideItem = menu.findItem(R.id.action_hide);

        notifItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        filterItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        hideItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // The filter item shows a Spinner from custom_spinner as its action view instead of a
        // plain icon.
        filterItem.setActionView(R.layout.custom_spinner);
        Spinner spinner = (Spinner) filterItem.getActionView();

        String publicTimeline = getResources().getString(R.string.public_timeline);
        String friendTimeline = getResources().getString(R.string.friend_timeline);
        ArrayList<TimelineFilterModel> listFilter = new ArrayList<TimelineFilterModel>();
        // Item order matters: position 0 is the public timeline (mode 801) and position 1 is the
        // friend timeline (mode 291), as in the listener below.
        listFilter.add(new TimelineFilterModel(publicTimeline, R.drawable.ic_timeline_public));
        listFilter.add(new TimelineFilterModel(friendTimeline, R.drawable.ic_timeline_teman));

        FilterTimelineAdapter filterAdapter = new FilterTimelineAdapter(context, listFilter);
        spinner.setAdapter(filterAdapter);

        // Restores the spinner from the static MODE_FILTER, so a new instance opens on the filter
        // chosen last.
        if (MODE_FILTER == 801) {
            spinner.setSelection(0);
        } else if (MODE_FILTER == 291) {
            spinner.setSelection(1);
        }

        Log.d("cekNotif", "onCreateOptionsMenu: " + SessionManager.isTimelineNotify(context) + " " + SessionManager.isTimelineNotify2Tier(context));

        // The bell is red when either the main or the second notification flag is set, and plain
        // only when both are clear.
        if (!SessionManager.isTimelineNotify(context) && !SessionManager.isTimelineNotify2Tier(context)) {
            Log.d("cekNotif", "onCreateOptionsMenu: masuk putih");
            notifItem.setIcon(R.drawable.bell_3);
        } else {
            Log.d("cekNotif", "onCreateOptionsMenu: masuk merah");
            notifItem.setIcon(R.drawable.bell_3_merah);
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // In deep-link mode a selection does nothing, so the single post is not replaced
                // by the feed.
                if (!isDeepLink) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.listTimelineView.setVisibility(View.GONE);
                    // A load still in flight belongs to the old filter: it is dropped, and the
                    // new filter loads at once.
                    filterChanges++;
                    isCalled = false;

                    if (position == 0) {
                        MODE_FILTER = 801;
                        if (cekConnection()) {
                            offset = 0;
                            // offset is reset and scroll is false, so the chosen filter's first
                            // page replaces every row.
                            getListPostTimelineStep1(false);
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.gagal_update_timeline), Toast.LENGTH_SHORT).show();
                        }
                    } else if (position == 1) {
                        MODE_FILTER = 291;
                        if (cekConnection()) {
                            offset = 0;
                            getListPostTimelineStep1(false);
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.gagal_update_timeline), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        hideItem.setOnMenuItemClickListener(item -> {
            if (cekConnection()) {
                Intent i = new Intent(context, TimelineHide2Activity.class);
                // Opens the hidden-posts screen with request code 914. None of the branches in
                // onActivityResult match that code, so its result reloads nothing.
                startActivityForResult(i, 914);
            } else {
                Toast.makeText(context, getResources().getString(R.string.tidak_ada_koneksi), Toast.LENGTH_SHORT).show();
            }
            // Returning false leaves the click open to the default menu handling after the screen
            // starts.
            return false;
        });

        notifItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Intent i = new Intent(getBaseContext(), TimelineNotif2Activity.class);
                i.putExtra("asal", "1");
                startActivity(i);
                // The notification screen replaces this one, which is finished instead of kept on
                // the back stack.
                finish();

                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads only the post in idPost. A non-empty answer fills the list with no reported-post
     * filtering. An empty answer shows a toast and loads the normal first page instead. Non-200
     * codes, null bodies and failures change nothing on screen, and isCalled is neither read nor
     * set here.
     */
    private void getSinglePostTimeline() {
        APIUtilities.getTimelineAPI().getSinglePostTimeline(idPost, myUsername).enqueue(new Callback<List<TimelineModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<TimelineModel>> call, @NonNull Response<List<TimelineModel>> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            // listReported is null and scroll is false. Because isDeepLink is
                            // true, no progress row is added and the list holds only this post.
                            recreateTimelineList(response.body(), null, false);
                        } else {
                            Toast.makeText(context, getString(R.string.postingan_tidak_ada), Toast.LENGTH_LONG).show();
                            // Falls back to the feed with scroll false. isDeepLink stays true, so
                            // scroll paging stays off afterwards.
                            getListPostTimelineStep1(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<TimelineModel>> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void getListPostTimelineStep1() {
        getListPostTimelineStep1(true);
    }

    /**
     * Guarded by isCalled so only one page load runs at a time; a filter change releases it and
     * drops the answers of the load before it. Every failure, null-body and non-200 path below
     * resets it through loadFailed, and recreateTimelineList resets it on success. Any new exit
     * path must reset it too, or scrolling and refresh stop loading for good.
     */
    private void getListPostTimelineStep1(boolean scroll) {
        Log.d("ngecektimeline", "isCalled :" + isCalled);
        if (!isCalled) {
            isCalled = true;
            // Snapshot of the filter counter. A reply is applied only if no filter change happened
            // since the load started.
            final int load = filterChanges;

            // Reported posts are fetched before the page, so step two can drop them from the rows
            // it shows.
            APIUtilities.getTimelineAPI().getReport(myUsername).enqueue(new Callback<List<DataPostModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<DataPostModel>> call, @NonNull Response<List<DataPostModel>> response) {
                    if (load != filterChanges) {
                        return;
                    }
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            getPostTimelineStep2(scroll, response.body());
                        } else {
                            loadFailed();
                        }
                    } else {
                        loadFailed();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<DataPostModel>> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    if (load == filterChanges) {
                        loadFailed();
                    }
                }
            });
        }
    }

    /**
     * Picks the public or friend API by MODE_FILTER and sends myUsername, offset as text, the
     * literal "me" and listTeman. Every reply goes through the same filter-change and error checks
     * as step one.
     */
    private void getPostTimelineStep2(boolean scroll, List<DataPostModel> listReported) {
        // Taken again for the second call. It equals step one's snapshot unless the filter changed
        // between the two replies.
        final int load = filterChanges;
        if (MODE_FILTER == 801) {
            APIUtilities.getTimelineAPI().getListPostPublikTimeline(myUsername, offset+"", "me", listTeman).enqueue(new Callback<List<TimelineModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<TimelineModel>> call, @NonNull Response<List<TimelineModel>> response) {
                    if (load != filterChanges) {
                        return;
                    }
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().size() > 0) {
                                recreateTimelineList(response.body(), listReported, scroll);
                            } else {
                                // An empty first page shows the empty-state layout and releases
                                // isCalled directly, without recreateTimelineList, so offset stays
                                // 0.
                                if (offset == 0) {
                                    binding.lytBelumAdaPostingan.setVisibility(View.VISIBLE);
                                    binding.progressBar.setVisibility(View.GONE);
                                    binding.swipeRefreshLayout.setRefreshing(false);
                                    isCalled = false;
                                } else {
                                    // An empty later page still goes through recreateTimelineList.
                                    // It strips the old progress row and adds none, so the footer
                                    // spinner disappears and offset stays unchanged.
                                    recreateTimelineList(response.body(), listReported, scroll);
                                }
                            }
                        } else {
                            loadFailed();
                        }
                    } else {
                        loadFailed();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<TimelineModel>> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    if (load == filterChanges) {
                        loadFailed();
                    }
                }
            });
        } else if (MODE_FILTER == 291) {
            APIUtilities.getTimelineAPI().getListPostFriendTimeline(myUsername, offset+"", "me", listTeman).enqueue(new Callback<List<TimelineModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<TimelineModel>> call, @NonNull Response<List<TimelineModel>> response) {
                    if (load != filterChanges) {
                        return;
                    }
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().size() > 0) {
                                recreateTimelineList(response.body(), listReported, scroll);
                            } else {
                                // Same empty-page handling as the public branch, for the friend
                                // timeline.
                                if (offset == 0) {
                                    binding.lytBelumAdaPostingan.setVisibility(View.VISIBLE);
                                    binding.progressBar.setVisibility(View.GONE);
                                    binding.swipeRefreshLayout.setRefreshing(false);
                                    isCalled = false;
                                } else {
                                    recreateTimelineList(response.body(), listReported, scroll);
                                }
                            }
                        } else {
                            loadFailed();
                        }
                    } else {
                        loadFailed();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<TimelineModel>> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    if (load == filterChanges) {
                        loadFailed();
                    }
                }
            });
        }
    }

    /**
     * Builds the new row list and swaps it into listTimeline in place. With scroll it starts from
     * the current rows, else from nothing. Posts also in the new page are replaced, and reported
     * posts are removed everywhere. Example: rows A, B, progress, then a scroll page B2 and C with
     * B2 having B's id, gives A, B2, C, progress, and offset grows by 2.
     */
    private void recreateTimelineList(List<TimelineModel> listFromDB, List<DataPostModel> listReported, boolean scroll) {
        List<TimelineCollectionModel> newList = new ArrayList<>();
        // Adds the raw page size before any de-duplication or reported-post removal, so the next
        // offset follows the server's paging.
        offset += listFromDB.size();

        // Progress rows are stripped first, because a placeholder is built without
        // setTimelineModel and would break the id comparisons below.
        if (scroll) {
            newList.addAll(listTimeline);
            Iterator<TimelineCollectionModel> iterator = newList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isProgresssBar()) {
                    iterator.remove();
                }
            }
        }

        List<TimelineCollectionModel> listBarumodel = new ArrayList<>();
        for (TimelineModel model : listFromDB) {
            TimelineCollectionModel modelBaru = new TimelineCollectionModel();
            modelBaru.setTimelineModel(model);
            listBarumodel.add(modelBaru);
        }

        // Removes any kept row whose post id matches a new post, so the new copy wins and moves to
        // the page's place at the end. After each remove, j is stepped back so the row that
        // shifted into slot j is still checked.
        for (int i = 0; i < listBarumodel.size(); i++) {
            for (int j = 0; j < newList.size(); j++) {
                if (listBarumodel.get(i).getTimelineModel().getDataPost().getIdPost().equals(newList.get(j).getTimelineModel().getDataPost().getIdPost())) {
                    newList.remove(j);
                    j = j - 1;
                }
            }
        }

        newList.addAll(listBarumodel);

        // Reported ids are matched against every row, kept ones included. With listReported null,
        // as in the deep-link path, nothing is removed.
        if (listReported != null) {
            for (int i = 0; i < listReported.size(); i++) {
                for (int j = 0; j < newList.size(); j++) {
                    if (listReported.get(i).getIdPost().equals(newList.get(j).getTimelineModel().getDataPost().getIdPost())) {
                        newList.remove(j);
                        j = j - 1;
                    }
                }
            }
        }

        // Adds the footer spinner row only when the page had posts. An empty page therefore ends
        // the visible loading footer.
        if (listFromDB.size() > 0 && !isDeepLink) {
            TimelineCollectionModel dummyModel = new TimelineCollectionModel();
            dummyModel.setProgresssBar(true);
            newList.add(dummyModel);
        }

        // Same list instance the adapter holds, so it is refilled in place instead of replaced.
        listTimeline.clear();
        listTimeline.addAll(newList);

        binding.swipeRefreshLayout.setRefreshing(false);
        binding.progressBar.setVisibility(View.GONE);
        binding.lytBelumAdaPostingan.setVisibility(View.GONE);
        binding.listTimelineView.setVisibility(View.VISIBLE);
        // Releasing the busy flag here is what lets the next scroll or refresh load start.
        isCalled = false;

        timelineAdapter.notifyDataSetChanged();
    }

    /** A load that failed ends like one that answered: not busy, no spinner, the list shown. */
    private void loadFailed() {
        isCalled = false;
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.progressBar.setVisibility(View.GONE);
        binding.listTimelineView.setVisibility(View.VISIBLE);
    }


    /**
     * Updates the row at once, then tells the server; the reply is not read and the local change
     * stays either way. Only "NO_LIKE" and "HIS_LIKE" are handled. Any other value changes nothing
     * and sends no request, because action stays null.
     */
    @Override
    public void onLikeClick(View view, TimelineModel model, int position) {
        String isLiked = model.getUserLike();
        List<UsernameModel> listLike = model.getLikeUsers();
        String action = null;
        UsernameModel userNow = null;

        if (isLiked.equals("NO_LIKE")) {
            model.setUserLike("HIS_LIKE");
            model.setLike(model.getLike() + 1);
            // Adds the current user to the likers list, so onShowLikeUser can name them at once.
            listLike.add(new UsernameModel(myUsername));
            model.setLikeUsers(listLike);
            action = "like";
        } else if (isLiked.equals("HIS_LIKE")) {
            model.setUserLike("NO_LIKE");
            model.setLike(model.getLike() - 1);

            // Keeps the last entry matching myUsername. If there is none, userNow stays null and
            // the remove below removes nothing.
            for (UsernameModel model2 : listLike) {
                if (model2.getUsername().equals(myUsername)) {
                    userNow = model2;
                }
            }

            listLike.remove(userNow);
            model.setLikeUsers(listLike);
            action = "unlike";
        }

        timelineAdapter.notifyItemChanged(position);
        // Redraws the tapped row and the rows after it, so the like text bound through
        // onShowLikeUser is rebuilt.
        timelineAdapter.notifyItemRangeChanged(position, listTimeline.size());

        if (action != null) {
            if (action.equals("like")) {
                APIUtilities.getTimelineAPI().
                        insertDetailTimeline(model.getDataPost().getIdPost(), myUsername, action, "")
                        .enqueue(new Callback<CommonModel>() {
                            @Override
                            public void onResponse(@NonNull Call<CommonModel> call, @NonNull Response<CommonModel> response) {
                            }

                            @Override
                            public void onFailure(@NonNull Call<CommonModel> call, @NonNull Throwable t) {
                                t.printStackTrace();
                            }
                        });
            } else {
                // Unlike goes through a different endpoint and always sends the pair "like" and
                // "unlike".
                APIUtilities.getTimelineAPI().
                        unlikeTimeline(model.getDataPost().getIdPost(), myUsername, "like", "unlike")
                        .enqueue(new Callback<CommonModel>() {
                            @Override
                            public void onResponse(@NonNull Call<CommonModel> call, @NonNull Response<CommonModel> response) {
                            }

                            @Override
                            public void onFailure(@NonNull Call<CommonModel> call, @NonNull Throwable t) {
                                t.printStackTrace();
                            }
                        });
            }
        }
    }

    @Override
    public void onCommentClick(View view, TimelineModel model, int position) {
        if (ConnectionUtils.cekConnection(context)) {
            Intent i = new Intent(context, HalamanKomentarTimelineActivity.class);
            i.putExtra("idPost", model.getDataPost().getIdPost());
            // The row position goes out and comes back in the result, so the code-1 branch of
            // onActivityResult can update this row's counts.
            i.putExtra("position", position);
            i.putExtra("from", "timeline");
            startActivityForResult(i, 1);
        } else {
            Toast.makeText(context, R.string.tidak_ada_koneksi, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onShareClick(View view, TimelineModel model, int position) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Shares as plain text: the text is a link built from the post id, and the id and
        // "sharelink" also go as extras.
        shareIntent.putExtra("idpost", model.getDataPost().getIdPost());
        shareIntent.putExtra("sharelink", true);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://social.example/timeline/?id=" + model.getDataPost().getIdPost());
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.bagikan_dengan)));
    }

    @Override
    public void onPhotoClick(View view, int position, List<String> listFileUri, TimelineModel model) {
        ArrayList<Uri> uriList = new ArrayList<>();
        for (String file : listFileUri) {
            uriList.add(Uri.parse(file));
        }

        Log.d("cekKlikPhoto", "onPhotoClick: masuk");

        Intent i = new Intent(context, TimelineMultiplePreviewActivity.class);
        i.putParcelableArrayListExtra("URI_KEY", uriList);
        i.putExtra("DETAIL_POSTING_KEY", model.getDataPost());
        i.putExtra("POSTING_POSITION", position);
        context.startActivity(i);
    }

    @Override
    public void onMenuClick(View view, TimelineModel data, int position) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.PopupBorderStyle);
        PopupMenu popupMenu = new PopupMenu(ctw, view);

        // Owners get the menu with delete and edit. Other users get the menu with hide and report.
        if (data.getDataPost().getUsername().equals(myUsername)) {
            popupMenu.inflate(R.menu.popup_menu_sendiri);
        } else {
            popupMenu.inflate(R.menu.popup_menu_lainnya);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menuDelete:
                        dialogHapusPosting(data.getDataPost().getIdPost(), position);
                        break;
                    case R.id.menuHide:
                        hidePostTimeline(data.getDataPost().getIdPost(), position);
                        break;
                    case R.id.menuHideLainnya:
                        createPopupHide(data.getDataPost().getIdPost(), myUsername, position);
                        break;
                    case R.id.menuReport:
                        Intent intent = new Intent(context, ReportPageActivity.class);
                        intent.putExtra("idpost", data.getDataPost().getIdPost());
                        intent.putExtra("username", myUsername);
                        // Report and edit share request code 915. onActivityResult reloads the
                        // feed for it unless the result code is 7.
                        startActivityForResult(intent, 915);
                        break;
                    case R.id.menuEdit:
                        Intent i = new Intent(context, TimelineEditActivity.class);
                        i.putExtra("data", data.getDataPost());
                        i.putExtra("asal","home");
                        i.putExtra("asal2", "timeline");
                        startActivityForResult(i, 915);
                        break;
                }
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * A custom delete dialog centered on screen with a transparent background and no dimming.
     * Delete runs only when connected, and the dialog closes after either button.
     */
    private void dialogHapusPosting(String idPost, int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View dialogV = LayoutInflater.from(context).inflate(R.layout.dialog_hapus_timeline, null);
        dialog.setView(dialogV);
        AlertDialog alertDialog = dialog.create();

        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        alertDialog.show();

        TextView btnHapus = dialogV.findViewById(R.id.btnHapusZ);
        TextView btnBatal = dialogV.findViewById(R.id.btnBatalHapusZ);
        RelativeLayout rr1 = dialogV.findViewById(R.id.rel_main_del);
        RelativeLayout rr2 = dialogV.findViewById(R.id.del_rel);

        // Above KitKat only the outer layout is made transparent. On KitKat and older both layouts
        // get a white background.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            rr1.setBackgroundResource(R.color.transparent);
        } else {
            rr1.setBackgroundResource(R.color.white);
            rr2.setBackgroundResource(R.color.white);
        }

        btnBatal.setOnClickListener(v -> alertDialog.dismiss());

        btnHapus.setOnClickListener(view -> {
            if (ConnectionUtils.cekConnection(context)) {
                deletePosting(idPost, position);
            } else {
                Toast.makeText(context, R.string.gagal_hapusZ, Toast.LENGTH_SHORT).show();
            }
            alertDialog.dismiss();
        });
    }

    /**
     * Removes the row before the server call, using the position given when the menu opened. The
     * server reply is not read, so a failed delete leaves the row gone until the next load.
     */
    private void deletePosting(String idPost, int position) {
        Log.d("lb.timeline", "deletePosting: idpostnya " +idPost);
        listTimeline.remove(position);
        timelineAdapter.notifyItemRemoved(position);
        timelineAdapter.notifyItemRangeChanged(position, listTimeline.size());

        APIUtilities.getTimelineAPI().deletePosting(idPost).enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(@NonNull Call<CommonModel> call, @NonNull Response<CommonModel> response) {
            }

            @Override
            public void onFailure(@NonNull Call<CommonModel> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void hidePostTimeline(String idPost, int position) {
        if (cekConnection()) {
            // Sends status "2" for the post. The row is removed only on code 200 with a body whose
            // status is "sukses" in any letter case.
            APIUtilities.getTimelineAPI().changeStatusTimeline(idPost, "2")
                    .enqueue(new Callback<CommonModel>() {
                        @Override
                        public void onResponse(@NonNull Call<CommonModel> call, @NonNull Response<CommonModel> response) {
                            if (response.body() != null && response.code() == 200) {
                                if (response.body().getStatus().toLowerCase().equals("sukses")) {
                                    listTimeline.remove(position);
                                    timelineAdapter.notifyItemRemoved(position);
                                    timelineAdapter.notifyItemRangeChanged(position, listTimeline.size());
                                    Toast.makeText(context, getString(R.string.timeline_disembunyikan), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<CommonModel> call, @NonNull Throwable t) {
                            t.printStackTrace();
                        }
                    });
        } else {
            Toast.makeText(context, R.string.hide_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks before hiding the post for this user. Only the positive button, when connected, calls
     * setHidden.
     */
    private void createPopupHide(final String idPost, final String username, final int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setMessage(context.getResources().getString(R.string.hide_from_timeline));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();

                if (cekConnection()) {
                    setHidden(idPost, username, position);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.tidak_ada_koneksi), Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Removes the row only when the body's status is exactly "sukses", case-sensitive unlike
     * hidePostTimeline. A failed call changes nothing and shows nothing.
     */
    private void setHidden(String idPost, String username, final int position) {
        APIUtilities.getTimelineAPI().setHidden(idPost, username).enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                if (response.body() != null) {
                    if (response.body().getStatus().equals("sukses")) {
                        listTimeline.remove(position);
                        timelineAdapter.notifyItemRemoved(position);
                        timelineAdapter.notifyItemRangeChanged(position, listTimeline.size());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the "liked by" line from the like count, the likers list and the user's own like
     * state; the branches are checked in order. total is the likes minus one, shown as the count
     * of others. Example: 5 likes and "NO_LIKE" with three listed likers reach the last branch and
     * show the first liker's username and "4" others.
     */
    @Override
    public void onShowLikeUser(TimelineModel model, int position, TextView textView) {
        int total = model.getLike() - 1;
        String totalLike = String.valueOf(total);

      // Holds the same getUserLike value compared in the other branches.
      String usernameTanya = model.getUserLike();

        // No listed likers and no own like hides the line completely.
        if (model.getLikeUsers().size() == 0 && model.getUserLike().equals("NO_LIKE")) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else if (model.getLikeUsers().size() == 1 && model.getUserLike().equals("NO_LIKE")) {
            textView.setText(Html.fromHtml(context.getResources().getString(R.string.info_like2) + " <b>" + model.getLikeUsers().get(0).getUsername() + "</b>"));
            textView.setVisibility(View.VISIBLE);
        } else if (model.getLikeUsers().size() == 1 && model.getUserLike().equals("HIS_LIKE")) {
            String content = context.getResources().getString(R.string.info_like2);

            // The user's own like shows fullname when it is set, else myUsername.
            if (!fullname.equals("") && !fullname.equals("null")) {
                textView.setText(Html.fromHtml(content + " <b>" + fullname + "</b>"));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setText(Html.fromHtml(content + " <b>" + myUsername + "</b>"));
                textView.setVisibility(View.VISIBLE);
            }

        } else if (model.getLike() == 1 && usernameTanya.equals("HIS_LIKE")) {
            String content = context.getResources().getString(R.string.info_like2);

            if(!fullname.equals("") && !fullname.equals("null")) {
                textView.setText(Html.fromHtml(content + " <b>" + fullname + "</b>"));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setText(Html.fromHtml(content + " <b>" + myUsername + "</b>"));
                textView.setVisibility(View.VISIBLE);
            }

        } else if (model.getLike() == 2 && model.getUserLike().equals("NO_LIKE")) {

            Resources res = context.getResources();
            String info_like2 = res.getString(R.string.info_like2);
            String info_like = res.getString(R.string.info_like);
            String info_lainnya = res.getString(R.string.lainnya);

            // The liker's display name is read from the first account's roster, with a JID built
            // from the username and the XMPP server.
            Jid likerJid = Jid.of(model.getLikeUsers().get(0).getUsername(),
                    IPAddress.getXmppServer(), null);

            Contact likerContact = xmppConnectionService.getAccounts().get(0).getRoster().getContact(likerJid);

            String namaTeman = likerContact.getDisplayName();

            textView.setText(Html.fromHtml(info_like2 + " <b>" + namaTeman + "</b> " + info_like + " <b>" + totalLike + " " + info_lainnya + "</b>"));
            textView.setVisibility(View.VISIBLE);
        } else if (model.getLike() == 2 && model.getUserLike().equals("HIS_LIKE")) {

            // With two likes and one of them the user's, the other liker is named. If index 0 is
            // the user, index 1 is used. The count shown is 2 - 1 = 1.
            if (model.getLikeUsers().get(0).getUsername().equals(myUsername)) {
                Resources res = context.getResources();
                String info_like2 = res.getString(R.string.info_like2);
                String info_like = res.getString(R.string.info_like);
                String info_lainnya = res.getString(R.string.lainnya);

                Jid likerJid = Jid.of(model.getLikeUsers().get(1).getUsername(),
                        IPAddress.getXmppServer(), null);

                Contact likerContact = xmppConnectionService.getAccounts().get(0).getRoster().getContact(likerJid);

                String namaTeman = likerContact.getDisplayName();

                textView.setText(Html.fromHtml(info_like2 + " <b>" + namaTeman + "</b> " + info_like + " <b>" + totalLike + " " + info_lainnya + "</b>"));
                textView.setVisibility(View.VISIBLE);
            } else {
                Resources res = context.getResources();
                String info_like2 = res.getString(R.string.info_like2);
                String info_like = res.getString(R.string.info_like);
                String info_lainnya = res.getString(R.string.lainnya);

                Jid likerJid = Jid.of(model.getLikeUsers().get(0).getUsername(),
                        IPAddress.getXmppServer(), null);

                Contact likerContact = xmppConnectionService.getAccounts().get(0).getRoster().getContact(likerJid);

                String namaTeman = likerContact.getDisplayName();

                textView.setText(Html.fromHtml(info_like2 + " <b>" + namaTeman + "</b> " + info_like + " <b>" + totalLike + " " + info_lainnya + "</b>"));
                textView.setVisibility(View.VISIBLE);
            }

        } else {

            Resources res = context.getResources();
            String info_like2 = res.getString(R.string.info_like2);
            String info_like = res.getString(R.string.info_like);
            String info_lainnya = res.getString(R.string.lainnya);

            // The catch-all uses the first listed username as it is, not a roster display name.
            textView.setText(Html.fromHtml(info_like2 + " <b>" + model.getLikeUsers().get(0).getUsername() + "</b> " + info_like + " <b>" + totalLike + " " + info_lainnya + "</b>"));
            textView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onShowProfil(ImageView ivProfil, TextView tvUsername, String username) {
        // The username is lowercased for the JID, and the avatar and name are read from the first
        // account's roster.
        Jid jid = Jid.of(username.toLowerCase(), IPAddress.getXmppServer(), null);

        Contact mJidUser = xmppConnectionService.getAccounts().get(0).getRoster().getContact(jid);

        // Avatar bitmap from avatarService at the size FormatUtils.getPixel(context, 48) returns.
        ivProfil.setImageBitmap(avatarService().get(mJidUser, FormatUtils.getPixel(context, 48)));

        tvUsername.setText(username);

        // Name order: the roster display name unless it is null, "" or "null", else the raw
        // username. The user's own posts then use fullname when it is set.
        if (mJidUser.getDisplayName() != null && !mJidUser.getDisplayName().equals("") && !mJidUser.getDisplayName().equals("null")) {
            tvUsername.setText(mJidUser.getDisplayName());
        } else {
            tvUsername.setText(username);
        }

        if (mJidUser.getJid().getLocal().equals(myUsername)) {
            if(!fullname.equals("") && !fullname.equals("null")) {
                if (fullname != null) {
                    tvUsername.setText(fullname);
                } else {
                    tvUsername.setText(username);
                }
            } else {
                tvUsername.setText(username);
            }
        }
    }

    @Override
    public void onTanyaPenjualClick(View view, TimelineModel model, int position, Button textViewMsg) {
        // Detail URL for the post, built from its id and passed to the conversation below.
        String urlDetail = "http://www.social.example/sociocommerce/index.php?idjelajah=" + model.getDataPost().getIdPost();
        Jid jidSeller = Jid.of(model.getDataPost().getUsername().toLowerCase(), IPAddress.getXmppServer(), null);
        Account acc = xmppConnectionService.getAccounts().get(0);
        Contact contact = acc.getRoster().getContact(jidSeller);
        // The conversation with the seller is found or created before the block check, so it
        // exists even when the seller is blocked.
        Conversation conversation = xmppConnectionService.findOrCreateConversation(contact.getAccount(),
                contact.getJid(), false, true);

        // The blocklist is checked by searching its string form for the seller's JID.
        if (acc.getBlocklist().toString().contains(jidSeller)) {
            Toast.makeText(context, "Akun ini telah anda blokir", Toast.LENGTH_SHORT).show();
            textViewMsg.setEnabled(true);
        } else {
            // The button is disabled before switching so a second tap cannot send the link twice.
            // It is enabled again on the blocked path and when the row is bound again.
            textViewMsg.setEnabled(false);
            switchToConversationDoNotAppend(conversation, urlDetail);
        }
    }

    /**
     * Left empty, so service-driven UI refreshes change nothing on this screen.
     */
    @Override
    protected void refreshUiReal() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1 comes from the comment screen. An extra left at -1 or null leaves that field as
        // it was. The row is redrawn only when no "terhapus" extra came back.
        if (requestCode == 1) {
            int pos = intent.getIntExtra("position", -1);
            int like = intent.getIntExtra("like", -1);
            int comment = intent.getIntExtra("comment", -1);
            String hisLike = intent.getStringExtra("his_like");

            if (like != -1) {
                listTimeline.get(pos).getTimelineModel().setLike(like);
            }
            if (comment != -1) {
                listTimeline.get(pos).getTimelineModel().setComment(comment);
            }
            if (hisLike != null) {
                listTimeline.get(pos).getTimelineModel().setUserLike(hisLike);
            }

            Log.d("pulang", "terhapus = " + intent.getStringExtra("terhapus"));

            if(intent.getStringExtra("terhapus") == null  ){
                timelineAdapter.notifyDataSetChanged();
            }
        }

        if (requestCode == 915) {
            // Result code 7 keeps the list as it is. Any other result reloads from offset 0
            // through the no-argument overload, so scroll is true and the rows merge rather than
            // replace. Current rows stay, matching ids are refreshed and reported posts are
            // dropped.
            if (resultCode == 7) {
                Log.d("zzzxcedit", "masuk coy");

            } else {
                Log.d("tobrin", "Hello Saya Tobrin");
                offset = 0;
                getListPostTimelineStep1();
            }
        }

        if (requestCode == POSTING_REQUEST) {
            // The list is emptied and redrawn before the reload, so old rows never show with the
            // new post. The load then replaces rows with scroll false.
            listTimeline.clear();
            timelineAdapter.notifyDataSetChanged();
            offset = 0;
            getListPostTimelineStep1(false);
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the action bar in title-only mode if up navigation was on, then picks the title. No
     * network shows disconnected, an unbound service shows connecting, and otherwise the status of
     * the first account decides.
     */
    public void setTitleBar() {
        ActionBar ab = getSupportActionBar();

        if ((ab.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP) {
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
        }

        if (hasInternetConnection()) {
            if (xmppConnectionService != null) {
                Account account = xmppConnectionService.getAccounts().get(0);
                switch (account.getStatus()) {
                    // Only ONLINE shows "Timeline". DISABLED, CONNECTING and STREAM_ERROR show
                    // connecting, and TLS_ERROR and any other state show the error text.
                    case ONLINE:
                        ab.setTitle("Timeline");
                        break;
                    case DISABLED:
                        ab.setTitle(getResources().
                                getString(R.string.account_status_connecting));
                        break;
                    case CONNECTING:
                        ab.setTitle(getResources().
                                getString(R.string.account_status_connecting));
                        break;
                    case STREAM_ERROR:
                        ab.setTitle(getResources().
                                getString(R.string.account_status_connecting));
                        break;
                    case TLS_ERROR:
                        ab.setTitle(getResources().
                                getString(R.string.account_status_error));
                        break;
                    default:
                        ab.setTitle(getResources().
                                getString(R.string.account_status_error));
                        break;
                }
            } else {
                ab.setTitle(getResources().
                        getString(R.string.account_status_connecting));
            }
        } else {
            ab.setTitle(getResources().getString(R.string.foreground_disconnected));
        }
    }

    /**
     * Ethernet counts as connected even when isConnected is false. A RuntimeException while
     * checking returns true, so the title goes by account status.
     */
    public boolean hasInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        try {
            NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
            return networkInfo != null
                    && (networkInfo.isConnected() || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET);
        } catch (RuntimeException e) {
            Log.d("conversations", "unable to check for internet connection", e);
            return true;
        }
    }


}
