/*
 * Lets the user tick up to ten recipients, roster contacts and group bookmarks, in a two-group
 * expandable list, with recent conversations first and everything else second. It then sends the
 * intent's text or single stream to each one. onBackendConnected builds the list through
 * firstFilterContacts, and filterContacts rebuilds it for each search term. Both fill
 * untukBookmark and untukContact, let getConversationList move recent matches into group 0, and
 * reapply check marks from selected. Some room bookmarks are only added after an HTTP check
 * answers, guarded by filterGeneration. forwardMultipleNew calls share once per recipient, and
 * counter and counter2 decide which recipient's send switches conversation and finishes.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Bookmark;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.entities.MucOptions;
import eu.pelnemex.conversations.litebig.others.model.ResponseHandlerBean;
import eu.pelnemex.conversations.litebig.others.utils.HttpUtil;
import eu.pelnemex.conversations.persistance.FileBackend;
import eu.pelnemex.conversations.ui.EnterJidDialog;
import eu.pelnemex.conversations.ui.UiInformableCallback;
import eu.pelnemex.conversations.ui.util.PresenceSelector;
import eu.pelnemex.conversations.xmpp.XmppConnection;

import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import rocks.xmpp.addr.Jid;

/**
 * Relies on the base class for the list view, the two item lists, the adapter, the no-result view,
 * the progress dialog and xmppConnectionService. Account lookups here take the first account from
 * the service.
 */
public class ChooseContactForwardActivity extends AbstractChooseContactForwardActivity {

    /**
     * Bare JIDs from the "filter_contacts" extra; roster contacts whose bare JID is in this set
     * are left out of the others group.
     */
    private Set<String> filterContacts;
    /**
     * Items the user has ticked, kept across rebuilds so check marks can be restored by JID after
     * the list changes. The list click caps it at ten, and getSelectedContactJids turns it into
     * the recipient list.
     */
    private Set<ListItem> selected;
    /**
     * Bare JIDs offered as accounts in the enter-JID dialog. onBackendConnected resets it to the
     * first account when that account isn't disabled, and the builds add that account's JID again
     * for each bookmark they loop over, so the same string can repeat.
     */
    private List<String> mActivatedAccounts = new ArrayList<>();

    /**
     * Scratch list of the service's conversations, refilled and sorted by whichever method uses
     * it. After getConversationList runs, it holds no MEMBERS_ONLY rooms.
     */
    private List<Conversation> conversationList = new ArrayList<>();
    private boolean condition = false;

    /**
     * Looked up on each list click rather than in onCreate.
     */
    private LinearLayout lyButton;
    private Button btnShare;

    private boolean send = false;
    /**
     * Unfiltered copy that getConversationList walks while it removes entries from
     * conversationList, so the removals don't shift the walk.
     */
    private List<Conversation> tempConversationList = new ArrayList<>();
    private boolean isDone;

    /**
     * Per-build work lists, replaced at the start of each build. tempNonContact holds the roster
     * contact for every single-mode conversation, and tempNonContact2 holds the same contacts
     * minus those already in untukContact.
     */
    private ArrayList <Contact> tempNonContact;
    private ArrayList <Contact> tempNonContact2;
    /**
     * untukContact holds the matching roster contacts and untukBookmark the bookmarks shown. Both
     * are sorted into the others group, and the asynchronous bookmark callbacks add to
     * untukBookmark after the build has returned.
     */
    private ArrayList <Contact> untukContact;
    private ArrayList <Bookmark> untukBookmark;
    /**
     * Partners of single-mode conversations who aren't already listed roster contacts;
     * getConversationList only ever places them in the recent group.
     */
    private ArrayList <Contact> untukNonContact;

    /**
     * Snapshot of both groups, taken the first time a build finishes while both are empty. A later
     * build with a null needle copies these back instead of querying the service again.
     */
    List<ListItem> fullRecent = new ArrayList<>();
    List<ListItem> fullOther = new ArrayList<>();
    /**
     * Used only by the field callback near the end of the class; the bookmark checks create their
     * own HttpUtil.
     */
    HttpUtil httpUtil = new HttpUtil();

    /**
     * Payload of the forward in progress; forwardMultipleNew replaces it, and share and
     * attachFileCallback read it.
     */
    private Share share;

    /**
     * counter counts the recipients not yet handed to share and drops after each call, so text
     * sends see n, n-1, …, 1. counter2 starts at the same value and drops as each attachment
     * callback finishes. With three recipients, share sees counter 3, then 2, then 1, and only the
     * third call acts on the 1-or-0 checks.
     */
    private int counter,counter2;

    /**
     * Each build bumps this value. Asynchronous callbacks capture it when their build starts and
     * do nothing once it has moved on, so a response from an older search can't overwrite the
     * current list.
     */
    private int filterGeneration = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        isDone=false;

       // Enables up navigation; onOptionsItemSelected treats the home item as back.
       if(getSupportActionBar() != null){
           getSupportActionBar().setDisplayHomeAsUpEnabled(true);
           getSupportActionBar().setHomeButtonEnabled(true);
       }

        filterContacts = new HashSet<>();
        selected = new HashSet<>();
        // Optional extra; when it is absent the filter set stays empty and every shown roster
        // contact can be listed.
        final String[] contacts = getIntent().getStringArrayExtra("filter_contacts");
        if (contacts != null) Collections.addAll(filterContacts, contacts);

        // Multiple-choice mode makes the list keep a checked state per flat position, which
        // setItemChecked here and in the rebuild methods drives directly.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        getListView().setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                condition = true;

            ListItem c;
            // Group 0 is the recent group and group 1 the others; the child id is used as the
            // index into that group's list.
            if(groupPosition == 0){
                c = getRecentListItems().get((int)id);
            }else{
                c = getListItems().get((int)id);
            }

            lyButton = (LinearLayout) findViewById(R.id.layout_button_multiple_contact);
            btnShare = (Button) findViewById(R.id.button_multiple_contact_share);

            // Check state is kept by flat position, which counts group header rows. With both
            // groups expanded and three recent items, recent child 0 is flat 1 and others child 0
            // is flat 5; ctAll in the rebuild methods mirrors this layout.
            int flatPos = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition,childPosition));

            if(!parent.isItemChecked(flatPos)){
                // Ticking an eleventh item only shows the toast: the row stays unchecked and
                // selected is unchanged. Unticking is never limited.
                if(selected.size() >= 10){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.forward_ten_people), Toast.LENGTH_SHORT).show();
                }else{
                    parent.setItemChecked(flatPos, true);
                    Log.d("Rexo", "Index Checked" + flatPos);
                    selected.add(c);
                }
            }else{
                parent.setItemChecked(flatPos, false);
                Log.d("Rexo", "Index Unchecked" + flatPos);
                selected.remove(c);
            }

            String txt;
            // With a selection, the button shows the ok string followed by the count in
            // parentheses, so three ticks add "(3)". When the selection is empty, the button shows
            // the plain ok string and is disabled.
            if(selected.size() != 0){
                btnShare.setEnabled(true);
                txt = getResources().getString(R.string.ok)+"("+selected.size()+")";
                btnShare.setText(txt);
                condition = true;
            }else{
                txt = getResources().getString(R.string.ok);
                btnShare.setText(txt);
                btnShare.setEnabled(false);


            }

            // Once any child has been tapped, the button stays visible, even after everything is
            // unticked.
            btnShare.setVisibility(View.VISIBLE);

            //otomatis set margin
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0,0,0,100);

            getListView().setLayoutParams(layoutParams);

            // The listener is set again on every tap. Each tap installs the same action, which
            // forwards to whatever is selected when the button is pressed.
            btnShare.setOnClickListener(v1 -> {
                forwardMultipleNew();
            });

            // Returning true marks the child click as handled.
            return true;
        });

    }
    @Override
    public void onBackPressed() {
        // After the base handling, the "jenis" extra decides whether to reopen a conversation.
        // "forward", "shareuri" and "shareluar" only finish. Any other non-null value first
        // switches to the conversation whose UUID is in the "convo" extra.
        super.onBackPressed();

       if(getIntent().getStringExtra("jenis") != null){
        switch (getIntent().getStringExtra("jenis")){

            case "forward" :
                finish();
                break;

            case "shareuri" :
                finish();
                break;

            case "shareluar" :
                finish();
                break;

            default :
                switchToConversation(xmppConnectionService.findConversationByUuid(getIntent().getStringExtra("convo")));
                finish();
                break;
        }
       }else{
           finish();
       }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Intent intent = getIntent();
        // The caller may pass a title resource; without an intent or that extra, share_to is used.
        final int titleResId = intent != null ? intent.getIntExtra("extra_title_res_id", R.string.share_to) : R.string.share_to;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            try {
                actionBar.setTitle(titleResId);
                actionBar.setDisplayHomeAsUpEnabled(true);
            } catch (Exception e) {
                // fall back to the default title if the passed resource id is not usable
                actionBar.setTitle(R.string.share_to);
            }
        }
    }

    @Override
    protected void filterContacts(final String needle) {
        // Each call starts a new generation, which the HTTP callbacks below compare against before
        // touching the list.
        final int generation = ++filterGeneration;
        // Both groups and all work lists are emptied first, so a build never mixes its items with
        // those of an earlier build.
        getListItems().clear();
        getRecentListItems().clear();
        untukContact = new ArrayList<Contact>();
        untukBookmark = new ArrayList<Bookmark>();
        tempNonContact = new ArrayList<Contact>();
        tempNonContact2 = new ArrayList<Contact>();
        untukNonContact = new ArrayList<Contact>();
        // Without the service, the emptied list is shown and nothing else runs, including the
        // no-result message.
        if (xmppConnectionService == null) {
            getListItemAdapter().notifyDataSetChanged();
            return;
        }
        Log.d("ngecekfilter", "filterContacts: needlenya : "+needle);
        Log.d("ngecekfilter", "filterContacts: fullRecent size : "+fullRecent.size());
        Log.d("ngecekfilter", "filterContacts: fullOther size : "+fullOther.size());

        // A null needle reuses the cached full lists when there are any. An empty string doesn't
        // take this branch: it rebuilds from the service and passes every item through match.
        if(needle == null && (fullRecent.size() > 0 || fullOther.size() > 0)){
            Log.d("ngecekfilter", "filterContacts: Masuk sini");
            getListItems().addAll(fullOther);
            getRecentListItems().addAll(fullRecent);
        }else{
            // Only the first account is read. When it is disabled, no bookmarks or contacts are
            // collected, and the final steps run on the empty work lists.
            final Account account = xmppConnectionService.getAccounts().get(0);
                if (account.getStatus() != Account.State.DISABLED) {

                    for (Bookmark bookmark : account.getBookmarks()) {
                        mActivatedAccounts.add(account.getJid().asBareJid().toString());
                        if (bookmark.match(this, needle)) {
                            final Jid jid = bookmark.getJid();
                            final Conversation conversation;
                            conversation = xmppConnectionService.findOrCreateConversation(account, jid, false, true);
                            // A bookmark whose room disallows inviting and has no MEMBERS_ONLY
                            // error is checked over HTTP before it is listed. Other bookmarks
                            // without that error are added at once, and MEMBERS_ONLY rooms are
                            // never listed here.
                            if (!conversation.getMucOptions().canInvite() && conversation.getMucOptions().getError() != MucOptions.Error.MEMBERS_ONLY) {

                                HttpUtil httpUtil = new HttpUtil();
                                //KHUSUS CODE UNTUK CHANNEL
                                okhttp3.Callback cekChannelCallback = new okhttp3.Callback() {
                                    // On failure the bookmark is simply never added.
                                    @Override
                                    public void onFailure(Call call, IOException e) {

                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        // This runs after filterContacts has returned, so it
                                        // rebuilds the full list from untukBookmark and
                                        // untukContact, recomputes the recent group and reapplies
                                        // check marks. A response from an earlier call is ignored.
                                        final ResponseHandlerBean object;
                                        try {
                                            // Parsing runs on the OkHttp callback thread, and only
                                            // the list work is posted to the UI thread. If parsing
                                            // throws, the bookmark is dropped.
                                            object = httpUtil.handleResponseKulbig(response);
                                        } catch (Exception e) {
                                            Log.e("Rexo", "Error : "+e.getMessage());
                                            return;
                                        }
                                        runOnUiThread(()->{
                                            try {
                                                if (generation != filterGeneration) {
                                                    return;
                                                }
                                                // Stored in the shared fields channel and tipe; each
                                                // response overwrites what the previous one wrote.
                                                channel = object.isValid();
                                                tipe = object.getType();
                                                System.out.println("group = "+bookmark.getJid().asBareJid().getLocal()+"channel = "+channel+", tipe = "+tipe);
                                                // A valid answer of type "chat" or "chatlong" keeps
                                                // the bookmark out. Any other valid type, or an
                                                // invalid answer, adds it. A null type makes the
                                                // switch throw; the catch below logs it and nothing
                                                // is added.
                                                if (channel){
                                                    switch (tipe){
                                                        case "chat" :
                                                            break;
                                                        case "chatlong" :
                                                            break;
                                                        default:
                                                            // The others group is rebuilt as sorted bookmarks
                                                            // followed by the build's contacts. The contains
                                                            // check stops a repeated answer from adding the
                                                            // bookmark twice.
                                                            getListItems().clear();
                                                            if(!untukBookmark.contains(bookmark)){
                                                                untukBookmark.add(bookmark);
                                                            }
                                                            Collections.sort(untukBookmark);
                                                            getListItems().removeAll(untukBookmark);
                                                            getListItems().removeAll(untukContact);
                                                            getListItems().addAll(untukBookmark);
                                                            System.out.println("grup 1" +getListItems().size());
                                                            getListItems().addAll(untukContact);
                                                            getListItemAdapter().notifyDataSetChanged();
                                                            System.out.println("semua 1" +getListItems().size());
                                                            // The rebuild refilled the others group, so the
                                                            // recent group is recomputed and the check marks are
                                                            // reapplied to the new flat positions.
                                                            getConversationList();
                                                            mewarnai(); //Mencari yang SingleShare yang Selected agar terlihat terseleksi
                                                            break;
                                                    }
                                                }else{
                                                    getListItems().clear();
                                                    if(!untukBookmark.contains(bookmark)){
                                                        untukBookmark.add(bookmark);
                                                    }
                                                    Collections.sort(untukBookmark);
                                                    getListItems().removeAll(untukBookmark);
                                                    getListItems().removeAll(untukContact);
                                                    getListItems().addAll(untukBookmark);
                                                    System.out.println("grup 2" +getListItems().size());
                                                    getListItems().addAll(untukContact);
                                                    getListItemAdapter().notifyDataSetChanged();
                                                    System.out.println("semua 2" +getListItems().size());
                                                    getConversationList();
                                                    mewarnai(); //Mencari yang SingleShare yang Selected agar terlihat terseleksi
                                                }
                                            }catch (Exception e){
                                                Log.e("Rexo", "Error : "+e.getMessage());
                                            }

                                        });
                                    }
                                };

                                // The request carries the conversation's bare JID as the form
                                // field "jid".
                                RequestBody requestBodyCekChat = new FormBody.Builder()
                                        .add("jid", conversation.getJid().asBareJid().toString()).build();
                                httpUtil.doPost(requestBodyCekChat,"CheckKulbigServlet",cekChannelCallback);
                                //KHUSUS CODE UNTUK CHANNEL

                            } else {
                                // The synchronous path for rooms that allow inviting, which still
                                // skips MEMBERS_ONLY rooms. The final steps below assemble the
                                // list again from the same work lists.
                                if (!(conversation.getMucOptions().getError() == MucOptions.Error.MEMBERS_ONLY)) {
                                    getListItems().clear();
                                    if (!untukBookmark.contains(bookmark)) {
                                        untukBookmark.add(bookmark);
                                    }
                                    Collections.sort(untukBookmark);
                                    getListItems().removeAll(untukBookmark);
                                    getListItems().removeAll(untukContact);
                                    getListItems().addAll(untukBookmark);
                                    getListItems().addAll(untukContact);
                                    getListItemAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    // A roster contact is listed when it is shown in the roster, its bare JID
                    // isn't in filterContacts, it matches the needle and it isn't blocked.
                    for (final Contact contact : account.getRoster().getContacts()) {
                        if (contact.showInRoster() && !filterContacts.contains(contact.getJid().asBareJid().toString())) {
                            if (contact.match(this, needle) && !contact.isBlocked()) {
                                untukContact.add(contact);
                            }
                        }
                    }

                    conversationList.clear();
                    conversationList.addAll(xmppConnectionService.getConversations());

                    Collections.sort(conversationList);

                    // Each single-mode conversation adds its partner's roster contact, looked up
                    // by the conversation JID, to both temporary lists.
                    for (int i = 0; i<conversationList.size();i++){
                        Jid jid = conversationList.get(i).getJid();
                        if(conversationList.get(i).getMode() == Conversation.MODE_SINGLE){
                            Jid jid1 = Jid.of(jid.toString());
                            Contact contact2 = xmppConnectionService.getAccounts().get(0).getRoster().getContact(jid1);
                            Log.d("RexoTempNonContact", "Halo "+contact2.toString());
                            tempNonContact.add(contact2);
                            tempNonContact2.add(contact2);
                        }
                    }

                    Log.d("RexoUntukContact", "Size "+untukContact.size());
                    Log.d("RexoTempNonContact", "Size "+tempNonContact.size());
                    Log.d("RexoTempNonContact2", "Size "+tempNonContact2.size());

                    // Drops from tempNonContact2 every partner already in untukContact. For
                    // example, conversations with A, B and C where only A is a listed contact
                    // leave B and C. Those two then pass through the same match and block checks
                    // to become untukNonContact.
                    for (int i =0 ; i<tempNonContact.size();i++){
                        for (int j =0 ; j<untukContact.size();j++){
                            if(tempNonContact.get(i).equals(untukContact.get(j))){
                                Log.d("RexoLogic", "i "+i+", j "+j);
                                tempNonContact2.remove(tempNonContact.get(i));
                            }
                        }
                    }

                    for (Contact c:tempNonContact2
                    ) {
                        if(c.match(this,needle) && !c.isBlocked()){
                            untukNonContact.add(c);
                        }
                    }
                    Log.d("RexoUntukNonContact", "Size "+untukNonContact.size());
                    for (Contact c:untukNonContact
                         ) {
                        Log.d("RexoUntukNonContact", "untukNonContact"+" Name "+c.getDisplayName());
                    }
                }
                // Final assembly: the sorted bookmarks added synchronously so far, then the sorted
                // contacts, after which getConversationList pulls recent matches into group 0.
                getListItems().clear();
                Collections.sort(untukBookmark);
                Collections.sort(untukContact);
                getListItems().addAll(untukBookmark);
                System.out.println("items1 = "+getListItems().size());
                getListItems().addAll(untukContact);
                System.out.println("items2 = "+getListItems().size());
                getConversationList();
                    // The first build to finish with both caches empty is the one stored, whatever
                    // its needle.
                    if(fullOther.size() == 0 && fullRecent.size() == 0){
                        fullRecent.addAll(getRecentListItems());
                        fullOther.addAll(getListItems());
                    }

        }
            System.out.println("items3 = "+getListItems().size());
            System.out.println("selectednya "+selected.toString());

            // ctAll reproduces the flat positions, with null standing for each group header. For
            // example, 2 recent and 3 others give a header at 0, recent items at 1–2, a header at
            // 3 and others at 4–6.
            List <ListItem> ctAll = new ArrayList<>();
            ctAll.add(null);
            ctAll.addAll(getRecentListItems());
            ctAll.add(null);
            ctAll.addAll(getListItems());

           // Every position is unchecked before the selection is reapplied, so rows that moved
           // don't keep an old tick.
           for (int i = 0; i< ctAll.size();i++){
              getListView().setItemChecked(i,false);
           }

            // Selected items are matched by full JID string, so an item picked in an earlier build
            // is still found after the list objects are recreated.
            for (ListItem listItem:selected
                    ) {

                int i =0;
                for (ListItem listItems : ctAll) {
                    if(listItems!= null){
                    if (listItems.getJid().toString().equals(listItem.getJid().toString())) {
                        Log.d("RexoGanteng", "CtAll : " + listItems.getDisplayName());
                        Log.d("RexoGanteng", "Selected : " + listItem.getDisplayName());
                        getListView().setItemChecked(i, true);
                    }
                    }
                    i++;
                }
            }

        // The no-result view appears only when both groups are empty. A non-empty needle is named
        // in the search message; otherwise the no-friends text is used.
        if (needle != null && !needle.equals("")) {
            if (getListItemAdapter().getChildrenCount(0) == 0 && getListItemAdapter().getChildrenCount(1) == 0 ) {
                getNoResult().setVisibility(View.VISIBLE);
                setNoResult(getResources().getString(R.string.no_search_result,needle));
            } else {
                getNoResult().setVisibility(View.GONE);
            }
        } else {
            if (getListItemAdapter().getChildrenCount(0) == 0 && getListItemAdapter().getChildrenCount(1) == 0) {
                getNoResult().setVisibility(View.VISIBLE);
                setNoResult(getResources().getString(R.string.no_friend));
            } else {
                getNoResult().setVisibility(View.GONE);
            }
        }

                getListItemAdapter().notifyDataSetChanged();
    }

    /**
     * Same build as filterContacts with no needle and no match filter, behind a progress dialog.
     * The bookmarks' conversations, which may need the database, are opened on a worker thread;
     * the lists and views are then built on the UI thread.
     */
    private void firstFilterContacts() {
        showDialogY(getResources().getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Opening each bookmark's conversation on the worker thread means the UI-thread
                // build below finds those conversations already created.
                if (xmppConnectionService != null) {
                    final Account account = xmppConnectionService.getAccounts().get(0);
                    if (account.getStatus() != Account.State.DISABLED) {
                        for (Bookmark bookmark : account.getBookmarks()) {
                            xmppConnectionService.findOrCreateConversation(account, bookmark.getJid(), false, true);
                        }
                    }
                }
                runOnUiThread(() -> {
                // From here the body matches filterContacts with no needle, except that contacts
                // and single-conversation partners skip the match call.
                final int generation = ++filterGeneration;
                getListItems().clear();
                getRecentListItems().clear();
                untukContact = new ArrayList<Contact>();
                untukBookmark = new ArrayList<Bookmark>();
                tempNonContact = new ArrayList<Contact>();
                tempNonContact2 = new ArrayList<Contact>();
                untukNonContact = new ArrayList<Contact>();
                if (xmppConnectionService == null) {
                    getListItemAdapter().notifyDataSetChanged();
                    return;
                }
                Log.d("ngecekfilter", "filterContacts: fullRecent size : "+fullRecent.size());
                Log.d("ngecekfilter", "filterContacts: fullOther size : "+fullOther.size());

                // With a cached snapshot the service isn't queried, and the snapshot from an
                // earlier build is shown as it is.
                if(fullRecent.size() > 0 || fullOther.size() > 0){
                    Log.d("ngecekfilter", "filterContacts: Masuk sini");
                    getListItems().addAll(fullOther);
                    getRecentListItems().addAll(fullRecent);
                }else{
                    final Account account = xmppConnectionService.getAccounts().get(0);
                        if (account.getStatus() != Account.State.DISABLED) {

                            for (Bookmark bookmark : account.getBookmarks()) {
                                mActivatedAccounts.add(account.getJid().asBareJid().toString());
                                final Jid jid = bookmark.getJid();
                                final Conversation conversation;
                                conversation = xmppConnectionService.findOrCreateConversation(account, jid, false, true);
                                if (!conversation.getMucOptions().canInvite() && conversation.getMucOptions().getError() != MucOptions.Error.MEMBERS_ONLY) {

                                    HttpUtil httpUtil = new HttpUtil();
                                    //KHUSUS CODE UNTUK CHANNEL
                                    okhttp3.Callback cekChannelCallback = new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {

                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) {
                                            final ResponseHandlerBean object;
                                            try {
                                                object = httpUtil.handleResponseKulbig(response);
                                            } catch (Exception e) {
                                                Log.e("Rexo", "Error : "+e.getMessage());
                                                return;
                                            }
                                            runOnUiThread(()->{
                                                try {
                                                    if (generation != filterGeneration) {
                                                        return;
                                                    }
                                                    channel = object.isValid();
                                                    tipe = object.getType();
                                                    System.out.println("group = "+bookmark.getJid().asBareJid().getLocal()+"channel = "+channel+", tipe = "+tipe);
                                                    if (channel){
                                                        switch (tipe){
                                                            case "chat" :
                                                                break;
                                                            case "chatlong" :
                                                                break;
                                                            default:
                                                                getListItems().clear();
                                                                if(!untukBookmark.contains(bookmark)){
                                                                    untukBookmark.add(bookmark);
                                                                }
                                                                Collections.sort(untukBookmark);
                                                                getListItems().removeAll(untukBookmark);
                                                                getListItems().removeAll(untukContact);
                                                                getListItems().addAll(untukBookmark);
                                                                System.out.println("grup 1" +getListItems().size());
                                                                getListItems().addAll(untukContact);
                                                                System.out.println("semua 1" +getListItems().size());
                                                                getConversationList();
                                                                mewarnai(); //Mencari yang SingleShare yang Selected agar terlihat terseleksi
                                                                break;
                                                        }
                                                    }else{
                                                        getListItems().clear();
                                                        if(!untukBookmark.contains(bookmark)){
                                                            untukBookmark.add(bookmark);
                                                        }
                                                        Collections.sort(untukBookmark);
                                                        getListItems().removeAll(untukBookmark);
                                                        getListItems().removeAll(untukContact);
                                                        getListItems().addAll(untukBookmark);
                                                        System.out.println("grup 2" +getListItems().size());
                                                        getListItems().addAll(untukContact);
                                                        System.out.println("semua 2" +getListItems().size());
                                                        getConversationList();
                                                        mewarnai(); //Mencari yang SingleShare yang Selected agar terlihat terseleksi
                                                    }
                                                }catch (Exception e){
                                                    Log.e("Rexo", "Error : "+e.getMessage());
                                                }

                                            });
                                        }
                                    };

                                    RequestBody requestBodyCekChat = new FormBody.Builder()
                                            .add("jid", conversation.getJid().asBareJid().toString()).build();
                                    httpUtil.doPost(requestBodyCekChat,"CheckKulbigServlet",cekChannelCallback);
                                    //KHUSUS CODE UNTUK CHANNEL

                                } else {
                                    if (!(conversation.getMucOptions().getError() == MucOptions.Error.MEMBERS_ONLY)) {
                                        getListItems().clear();
                                        if (!untukBookmark.contains(bookmark)) {
                                            untukBookmark.add(bookmark);
                                        }
                                        Collections.sort(untukBookmark);
                                        getListItems().removeAll(untukBookmark);
                                        getListItems().removeAll(untukContact);
                                        getListItems().addAll(untukBookmark);
                                        getListItems().addAll(untukContact);
                                    }
                                }
                            }
                            for (final Contact contact : account.getRoster().getContacts()) {
                                if (contact.showInRoster() && !filterContacts.contains(contact.getJid().asBareJid().toString())) {
                                    // There is no match call here: every shown, unfiltered,
                                    // unblocked roster contact is listed.
                                    if (!contact.isBlocked()) {
                                        untukContact.add(contact);
                                    }
                                }
                            }

                            conversationList.clear();
                            conversationList.addAll(xmppConnectionService.getConversations());

                            // If the sort throws, the conversations stay in the service's order
                            // and the build continues.
                            try{
                                Collections.sort(conversationList);
                            }catch (Exception e){

                            }

                            for (int i = 0; i<conversationList.size();i++){
                                Jid jid = conversationList.get(i).getJid();
                                if(conversationList.get(i).getMode() == Conversation.MODE_SINGLE){
                                    Jid jid1 = Jid.of(jid.toString());
                                    Contact contact2 = xmppConnectionService.getAccounts().get(0).getRoster().getContact(jid1);
                                    Log.d("RexoTempNonContact", "Halo "+contact2.toString());
                                    tempNonContact.add(contact2);
                                    tempNonContact2.add(contact2);
                                }
                            }

                            Log.d("RexoUntukContact", "Size "+untukContact.size());
                            Log.d("RexoTempNonContact", "Size "+tempNonContact.size());
                            Log.d("RexoTempNonContact2", "Size "+tempNonContact2.size());

                            for (int i =0 ; i<tempNonContact.size();i++){
                                for (int j =0 ; j<untukContact.size();j++){
                                    if(tempNonContact.get(i).equals(untukContact.get(j))){
                                        Log.d("RexoLogic", "i "+i+", j "+j);
                                        tempNonContact2.remove(tempNonContact.get(i));
                                    }
                                }
                            }

                            for (Contact c:tempNonContact2
                            ) {
                                if(!c.isBlocked()){
                                    untukNonContact.add(c);
                                }
                            }
                            Log.d("RexoUntukNonContact", "Size "+untukNonContact.size());
                            for (Contact c:untukNonContact
                            ) {
                                Log.d("RexoUntukNonContact", "untukNonContact"+" Name "+c.getDisplayName());
                            }
                        }
                    getListItems().clear();
                    Collections.sort(untukBookmark);
                    Collections.sort(untukContact);
                    getListItems().addAll(untukBookmark);
                    System.out.println("items1 = "+getListItems().size());
                    getListItems().addAll(untukContact);
                    System.out.println("items2 = "+getListItems().size());
                    getConversationList();
                    if(fullOther.size() == 0 && fullRecent.size() == 0){
                        fullRecent.addAll(getRecentListItems());
                        fullOther.addAll(getListItems());
                    }
                }
                System.out.println("items3 = "+getListItems().size());
                System.out.println("selectednya "+selected.toString());

                List <ListItem> ctAll = new ArrayList<>();
                ctAll.add(null);
                ctAll.addAll(getRecentListItems());
                ctAll.add(null);
                ctAll.addAll(getListItems());

                // This already runs on the UI thread, so each row's uncheck runs at once.
                for (int i = 0; i< ctAll.size();i++){
                    int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getListView().setItemChecked(finalI,false);
                        }
                    });
                }

                for (ListItem listItem:selected
                ) {

                    int i =0;
                    for (ListItem listItems : ctAll) {
                        if(listItems!= null){
                            if (listItems.getJid().toString().equals(listItem.getJid().toString())) {
                                Log.d("RexoGanteng", "CtAll : " + listItems.getDisplayName());
                                Log.d("RexoGanteng", "Selected : " + listItem.getDisplayName());
                                getListView().setItemChecked(i, true);
                            }
                        }
                        i++;
                    }
                }

                // Only the no-friends text is possible here, since this build has no search term.
                if (getListItemAdapter().getChildrenCount(0) == 0 && getListItemAdapter().getChildrenCount(1) == 0) {
                    getNoResult().setVisibility(View.VISIBLE);
                    setNoResult(getResources().getString(R.string.no_friend));
                } else {
                    getNoResult().setVisibility(View.GONE);
                }

                // The adapter refresh and the dialog dismissal come last, after the lists and
                // check marks are set.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getListItemAdapter().notifyDataSetChanged();
                        dismissDialogY();
                    }
                });
                });
            }
        }).start();
    }

    private void getConversationList() {
        // Rebuilds the recent group from scratch, so it needs the caller to have filled the others
        // group and the work lists already.
        getRecentListItems().clear();
        conversationList.clear();
        tempConversationList.clear();
        conversationList.addAll(xmppConnectionService.getConversations());
        tempConversationList.addAll(xmppConnectionService.getConversations());
        Collections.sort(conversationList);
        Collections.sort(tempConversationList);

        // Rooms with a MEMBERS_ONLY error are removed from conversationList; iterating the
        // unfiltered copy keeps the indices stable during the removals.
        for (int i = 0;i<tempConversationList.size();i++){
            Log.d("RexoConvList", "Conversation Name : "+tempConversationList.get(i).getName());
            if(tempConversationList.get(i).getMucOptions().getError() == MucOptions.Error.MEMBERS_ONLY){
                Log.d("RexoConvList", "Conversation Get : "+tempConversationList.get(i).getName());
                conversationList.remove(tempConversationList.get(i));
            }
        }

        // Only the first four conversations after sorting are considered. With seven
        // conversations, indices 0–3 are checked; with three, all three are.
        if(conversationList.size() > 4){
            for (int i = 0; i<4;i++){
                Jid jid = conversationList.get(i).getJid();
                // Bookmarks are compared as local@domain strings, while contacts below are
                // compared by Jid equality with the conversation JID.
                String s = jid.getLocal()+"@"+jid.getDomain();

                for (int j = 0;j<untukBookmark.size();j++){
                    Log.d("RexoBookProb", "Conversation jid : "+s);
                    Log.d("RexoBookProb", "Bookmark jid : "+untukBookmark.get(j).getJid());
                    if(s.equals(untukBookmark.get(j).getJid().toString())){
                        Log.d("RexoBookProb", "GetList : "+tempConversationList.get(i).getName());
                        // The item is moved, not copied: once added to the recent group it is
                        // removed from the others group, so it appears only once in the list.
                        getRecentListItems().add(untukBookmark.get(j));
                        getListItems().remove(untukBookmark.get(j));
                    }
                }

                for (int j = 0;j<untukContact.size();j++){
                    if(jid.equals(untukContact.get(j).getJid())){
                        getRecentListItems().add(untukContact.get(j));
                        getListItems().remove(untukContact.get(j));
                    }
                }

                // Non-roster partners are never in the others group, so the remove finds nothing
                // and they appear only as recent entries.
                for (int j = 0;j<untukNonContact.size();j++){
                    if(jid.equals(untukNonContact.get(j).getJid())){
                        getRecentListItems().add(untukNonContact.get(j));
                        getListItems().remove(untukNonContact.get(j));
                    }
                }

            }
        }else{
            // The same matching runs over every remaining conversation when there are four or
            // fewer.
            for (int i = 0; i<conversationList.size();i++){
                Jid jid = conversationList.get(i).getJid();
                String s = jid.getLocal()+"@"+jid.getDomain();

                for (int j = 0;j<untukBookmark.size();j++){
                    if(s.equals(untukBookmark.get(j).getJid().toString())){
                        getRecentListItems().add(untukBookmark.get(j));
                        getListItems().remove(untukBookmark.get(j));
                    }
                }

                for (int j = 0;j<untukContact.size();j++){
                    if(jid.equals(untukContact.get(j).getJid())){
                        getRecentListItems().add(untukContact.get(j));
                        getListItems().remove(untukContact.get(j));
                    }
                }

                for (int j = 0;j<untukNonContact.size();j++){
                    if(jid.equals(untukNonContact.get(j).getJid())){
                        getRecentListItems().add(untukNonContact.get(j));
                        getListItems().remove(untukNonContact.get(j));
                    }
                }

            }
        }

    }

    /**
     * Reapplies check marks after an asynchronous rebuild, using the same flat-position scheme as
     * the builds. All positions are unticked, then each selected item is ticked wherever its JID
     * string matches. It doesn't notify the adapter itself.
     */
    public void mewarnai() {
        System.out.println("items3 = "+getListItems().size());
        System.out.println("selectednya "+selected.toString());

        List <ListItem> ctAll = new ArrayList<>();
        ctAll.add(null);
        ctAll.addAll(getRecentListItems());
        ctAll.add(null);
        ctAll.addAll(getListItems());

        for (int i = 0; i< ctAll.size();i++){
            getListView().setItemChecked(i,false);
        }

        for (ListItem listItem:selected
        ) {

            int i =0;
            for (ListItem listItems : ctAll) {
                if(listItems!= null){
                    if (listItems.getJid().toString().equals(listItem.getJid().toString())) {
                        getListView().setItemChecked(i, true);
                    }
                }
                i++;
            }
        }
    }

    /**
     * Full JID strings of the selection, in the set's iteration order, which forwardMultipleNew
     * sends to in turn. An empty selection gives an empty array.
     */
    private String[] getSelectedContactJids() {
        final List<String> contacts = new ArrayList<>();
        for (ListItem i : this.selected) {
            contacts.add(i.getJid().toString());
        }
        return contacts.toArray(new String[contacts.size()]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The create-contact action opens the JID dialog, and the up button behaves like back.
        switch (item.getItemId()) {
            case R.id.action_create_contact:
                showEnterJidDialog();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * The dialog's account list is mActivatedAccounts, and the intent's "account" extra is passed
     * as the preset account.
     */
    protected void showEnterJidDialog() {
        EnterJidDialog dialog = EnterJidDialog.newInstance(
                mActivatedAccounts,
                getString(R.string.enter_contact),
                getString(R.string.select),
                null,
                getIntent().getStringExtra("account"),
                true,
                true
        );
        // The chosen JID is also set as the result, with "multiple" false, and "conversation" and
        // "subject" copied from the incoming intent. It joins the friends chosen, and the message is
        // forwarded to them all.
        dialog.setOnEnterJidDialogPositiveListener((accountJid, contactJid) -> {

            final Intent i = getIntent();

            Intent result = new Intent();
            result.putExtra("contact", contactJid.toString());
            result.putExtra("account", accountJid.toString());
            result.putExtra("conversation", i.getStringExtra("conversation"));
            result.putExtra("multiple", false);
            result.putExtra("subject", i.getStringExtra("subject"));
            setResult(RESULT_OK,result);
            // The contact is looked up in the first account's roster, whatever account the dialog
            // returned.
            selected.add(xmppConnectionService.getAccounts().get(0).getRoster().getContact(contactJid));
            forwardMultipleNew();

            return true;
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onBackendConnected() {
        // The build runs on a worker thread and posts its list work back. The reset of
        // mActivatedAccounts below therefore runs before that list work adds the bookmark JIDs.
        firstFilterContacts();
        mActivatedAccounts.clear();
        // The account is offered whether or not it has bookmarks.
        final Account account = xmppConnectionService.getAccounts().get(0);
        if (account.getStatus() != Account.State.DISABLED) {
            mActivatedAccounts.add(account.getJid().asBareJid().toString());
        }
        getListItemAdapter().notifyDataSetChanged();

    }

    /**
     * Payload of one forward. uris holds the single stream from the intent, text holds the
     * EXTRA_TEXT body when there is no stream, and image tells share whether to attach the stream
     * as an image.
     */
    private class Share {
        public List<Uri> uris = new ArrayList<>();
        public String text;
        public String uuid;
        public boolean image;
        public boolean multiple = false;
    }

    private void forwardMultipleNew(){
        // The progress dialog stays up while the recipients are processed.
        showDialogY(getResources().getString(R.string.please_wait));

        share = new Share();
        final String[] contacts = getSelectedContactJids();
        final String body = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        final Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);

        final Account account = xmppConnectionService.getAccounts().get(0);

        // counter2 starts at the recipient count, and the attachment callbacks count it down as
        // each send completes.
        counter = contacts.length;
        counter2 = counter;


        // A stream takes priority: when the intent carries both a stream and text, only the stream
        // is sent.
        if (uri != null) {
            share.uris.clear();
            share.uris.add(uri);
            // Decided from the URI's name; see isImage.
            share.image = isImage(uri);
        } else {
            share.text = body;
        }

        // With more than one recipient, share and the callbacks use the multi-recipient navigation
        // and toasts.
        if(contacts.length>1){
            multiCon = true;
        }

        // Each JID gets its existing conversation or a new one. counter drops only after share
        // returns, so share sees a count that still includes its own recipient.
        for (int i=0;i<contacts.length;i++){
            Jid jid = Jid.of(contacts[i]);
            final Conversation conversation;
            conversation = xmppConnectionService.findOrCreateConversation(account, jid, false, true);
            share(conversation);
            counter--;
        }

    }

    /**
     * Set when a forward has more than one recipient; nothing in the activity sets it back to
     * false.
     */
    private boolean multiCon = false;

    /**
     * Conversations waiting for storage permission. mPendingConversation keeps the latest one and
     * is only tested for null when the permission result arrives; the list holds them all.
     */
    private Conversation mPendingConversation;
    private List<Conversation> mPendingConversations = new ArrayList<>();
    /**
     * Set to the number of streams when an attachment starts and decremented by each success or
     * error. The completion steps run only when it reaches zero.
     */
    private AtomicInteger attachmentCounter = new AtomicInteger(0);

    /**
     * Progress reports for image and file sends; each callback that has a body runs its work on
     * the UI thread.
     */
    private UiInformableCallback<Message> attachFileCallback = new UiInformableCallback<Message>() {
        @Override
        public void inform(final String text) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    replaceToast(text);
                }
            });
        }

        @Override
        public void success(Message message) {
            Log.d("pesanEnkripsi", "masuk UiInformableCallback "+counter2);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The toast text depends on "jenis". "forward" picks a forward string and any
                    // other value a shared string, both chosen by the image and multiple flags. A
                    // missing extra picks sahred_with_x.
                    if (attachmentCounter.decrementAndGet() <= 0) {
                        int sumber;
                        if(getIntent().getStringExtra("jenis") != null){
                            if(getIntent().getStringExtra("jenis").equals("forward")){
                                if(share.image && share.multiple){
                                    sumber = R.string.forward_images_with_x;
                                }else if(share.image){
                                    sumber = R.string.forward_image_with_x;
                                }else{
                                    sumber = R.string.forward_file_with_x;
                                }
                            }else{
                                if(share.image && share.multiple){
                                    sumber = R.string.shared_images_with_x;
                                }else if(share.image){
                                    sumber = R.string.shared_image_with_x;
                                }else{
                                    sumber = R.string.shared_file_with_x;
                                }
                            }
                        }else{
                            sumber = R.string.sahred_with_x;
                        }

                        replaceToast(getString(sumber, message.getConversation().getName()));

                        // Navigation waits for the last recipient. With three recipients, counter2
                        // reads 3, 2 and 1 in successive callbacks, and only the callback seeing 1
                        // or 0 switches or finishes. With one recipient, the single path switches
                        // to that conversation and finishes at once.
                        if(multiCon){
                            if(getIntent().getStringExtra("jenis") != null){
                                if(getIntent().getStringExtra("jenis").equals("shareuri")){
                                    if(counter2 == 1 || counter2 == 0){
                                        switchToConversation(message.getConversation());
                                    }
                                }else if(getIntent().getStringExtra("jenis").equals("khusus")){
                                    if(counter2 == 1 || counter2 == 0){
                                        finish();
                                    }
                                }else{
                                    if(getIntent().getStringExtra("convo") != null){
                                        if(counter2 == 1 || counter2 == 0){
                                            switchToConversation(xmppConnectionService.findConversationByUuid(getIntent().getStringExtra("convo")));
                                        }
                                    }
                                }
                            }

                            if(counter2 == 1 || counter2 == 0){
                                finish();
                            }

                            if(counter2 == 1 || counter2 == 0){
                                System.out.println("isi : "+counter);
                                Toast.makeText(getBaseContext(),getResources().getString(R.string.sending_message),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            if(counter2 == 1 || counter2 == 0){
                                switchToConversation(message.getConversation());
                                finish();
                            }
                        }
                    }
                    // counter2 is decremented here, on the UI thread, after the checks above, so
                    // only the last recipient's callback sees 1.
                    counter2--;
                }
            });
        }

        @Override
        public void error(final int errorCode, Message message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The error code is a string resource id, shown as the toast text.
                    replaceToast(getString(errorCode));
                    // A failed send still counts towards completion, so the last recipient's error
                    // finishes the activity just as a success would.
                    if (attachmentCounter.decrementAndGet() <= 0) {
                        if(counter2 == 1 || counter2 == 0){
                            finish();
                        }
                    }
                    counter2--;
                }
            });
        }

        @Override
        public void userInputRequired(final PendingIntent pi, Message message) {

        }
    };


    /**
     * Sends the shared payload to one conversation. Streams need storage permission first. Without
     * it, the conversation is remembered and this call returns; onRequestPermissionsResult resumes
     * it. Every conversation that reaches that branch is kept.
     */
    private void share(final Conversation conversation) {
        // 7552818 is the request code that onRequestPermissionsResult checks for.
        if (share.uris.size() != 0 && !hasStoragePermission(7552818)) {
            mPendingConversation = conversation;
            mPendingConversations.add(conversation);
            return;
        }
        final Account account = conversation.getAccount();
        final XmppConnection connection = account.getXmppConnection();
        // Without a connection, max is -1, and that value is passed on to
        // FileBackend.allFilesUnderSize below.
        final long max = connection == null ? -1 : connection.getFeatures().getMaxHttpUploadSize();
        // PGP encryption without an available PGP app stops this recipient. With no share uuid the
        // install dialog is offered; otherwise a toast is shown and the activity finishes.
        if (conversation.getNextEncryption() == Message.ENCRYPTION_PGP && !hasPgp()) {
            if (share.uuid == null) {
                showInstallPgpDialog();
            } else {
                Toast.makeText(this, R.string.openkeychain_not_installed, Toast.LENGTH_SHORT).show();
                finish();
            }
            return;
        }
        if (share.uris.size() != 0) {
            // Runs either at once or after a presence is picked. Image streams go through
            // attachImageToConversation; other streams go through attachFileToConversation after a
            // preparing toast. Both report to attachFileCallback.
            final PresenceSelector.OnPresenceSelected callback = () -> {
                attachmentCounter.set(share.uris.size());
                if (share.image) {
                    xmppConnectionService.attachImageToConversation(conversation, share.uris.get(0), attachFileCallback);
                } else {
                    replaceToast(getString(R.string.preparing_file));
                    xmppConnectionService.attachFileToConversation(conversation, share.uris.get(0), null, attachFileCallback);
                }
            };
            // Presence selection is skipped when HTTP upload is available, the conversation isn't
            // OTR, and one of these holds: the stream is an image and picture_compression isn't
            // "never", the conversation is a group, or all files are within max. For example, a
            // large video sent to a one-to-one chat and over the limit goes through
            // selectPresence.
            if (account.httpUploadAvailable() && ((share.image && !getPreferences().getString("picture_compression", getResources().getString(R.string.picture_compression)).equals("never")) || (conversation.getMode() == Conversation.MODE_MULTI) || FileBackend.allFilesUnderSize(this, share.uris, max, false)) && conversation.getNextEncryption() != Message.ENCRYPTION_OTR) {
                callback.onPresenceSelected();
            } else {
                selectPresence( conversation, callback);
            }
        } else {
            final String text = share.text;
            final Message message;
            // A message under correction is reused, with its body replaced and a fresh UUID.
            // Otherwise a new message uses the conversation's next encryption, and in a group with
            // a chosen counterpart it becomes a private message.
            if (conversation.getCorrectingMessage() == null) {
                message = new Message(conversation, text, conversation.getNextEncryption());
                if (conversation.getMode() == Conversation.MODE_MULTI && conversation.getNextCounterpart() != null) {
                    message.setCounterpart(conversation.getNextCounterpart());
                    message.setType(Message.TYPE_PRIVATE);
                }
            } else {
                message = conversation.getCorrectingMessage();
                message.setBody(text);
                message.setUuid(UUID.randomUUID().toString());
            }
            Log.d("pesanEnkripsi", "masuk share 2");
            xmppConnectionService.sendMessage(message);

            int sumber;
        // Text sends act on counter instead of counter2, because they complete synchronously
        // inside the forward loop; only the call seeing 1 or 0 navigates or finishes.
        if(multiCon){
            if(getIntent().getStringExtra("jenis") != null){
                if(getIntent().getStringExtra("jenis").equals("shareuri")){
                    if(counter == 1 || counter == 0){
                        switchToConversation(message.getConversation());
                    }
                }else if(getIntent().getStringExtra("jenis").equals("khusus")){
                    if(counter == 1 || counter == 0){
                        finish();
                    }
                }else{
                    if(getIntent().getStringExtra("convo") != null){
                        if(counter == 1 || counter == 0){
                            switchToConversation(xmppConnectionService.findConversationByUuid(getIntent().getStringExtra("convo")));
                        }
                    }
                }
            }

            if(counter == 1 || counter == 0){
                finish();
            }

            System.out.println("Selected 3= "+counter);
            // In the multi-recipient path every recipient gets its own toast, and none is shown
            // when "jenis" is missing.
            if(getIntent().getStringExtra("jenis") != null){
                if(getIntent().getStringExtra("jenis").equals("forward")){
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.forward_text_with_x, message.getConversation().getName()),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.shared_text_with_x, message.getConversation().getName()),Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            // With one recipient counter is 1, so the send switches to that conversation, shows
            // the toast when "jenis" is present, and finishes.
            if(counter == 1 || counter == 0){
                switchToConversation(conversation);
            }

            if(getIntent().getStringExtra("jenis") != null) {
                if(getIntent().getStringExtra("jenis").equals("forward")){
                    sumber = R.string.forward_text_with_x;
                }else{
                    sumber = R.string.shared_text_with_x;
                }

                replaceToast(getString(sumber, conversation.getName()));
            }


            if(counter == 1 || counter == 0){
                finish();
            }
        }
        }
            Log.d("ngecekForward", "share: akhir");
    }

    protected boolean isImage(Uri uri) {
        try {
            String type = URLConnection.guessContentTypeFromName(uri.toString());
            return type != null && type.startsWith("image/");
        } catch (StringIndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Only a grant for request code 7552818 resumes the pending shares. The list is copied and
     * cleared first, so share can add to it again while the copy is walked. A denial only shows a
     * toast and leaves the pending conversations queued.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0)
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 7552818) {
                    if (mPendingConversation != null) {
                        final List<Conversation> pending = new ArrayList<>(mPendingConversations);
                        mPendingConversations.clear();
                        for (Conversation pendingConversation : pending) {
                            share(pendingConversation);
                        }
                    } else {
                        Log.d("conversations", "unable to find stored conversation");
                    }
                }
            } else {
                Toast.makeText(this, R.string.no_storage_permission, Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * The most recent channel answer, written by whichever check callback ran last.
     */
    private boolean channel = false;
    private String tipe = null;
    /**
     * Parses a check response on the OkHttp thread and stores its validity and type into channel
     * and tipe. Request failures are ignored, and parse errors are only logged.
     */
    okhttp3.Callback cekChannelCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

        }


        @Override
        public void onResponse(Call call, Response response) {
            try {
                    ResponseHandlerBean object = httpUtil.handleResponseKulbig(response);
                        channel = object.isValid();
                        tipe = object.getType();
                        System.out.println("INI CHANNEL? = "+object.isValid()+tipe);
            }catch (Exception e){
                Log.e("LOG ", e.toString());
            }
        }
    };

    /**
     * Left empty; the build methods refresh the list themselves.
     */
    @Override
    public void refreshUiReal() {

    }

}
