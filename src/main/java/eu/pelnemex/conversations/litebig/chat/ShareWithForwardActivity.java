/*
 * Sends text, images or files from the launching intent to one or more conversations, either as a
 * share or as a forward. onStart parses the intent into the Share holder. Once the XMPP service is
 * bound, it either shares straight to a conversation found by uuid or fills the two conversation
 * lists used by the picker. onBackendConnected turns each entry of the "contacts" extra into a
 * conversation and shares to it. Both share overloads check storage permission and PGP
 * availability, then either attach URIs through the service or build and send a text message.
 * attachmentCounter links the attach calls to attachFileCallback, which finishes the activity once
 * it reaches zero.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.persistance.FileBackend;
import eu.pelnemex.conversations.services.XmppConnectionService;
import eu.pelnemex.conversations.ui.ChooseContactActivity;
import eu.pelnemex.conversations.ui.UiCallback;
import eu.pelnemex.conversations.ui.UiInformableCallback;
import eu.pelnemex.conversations.ui.XmppActivity;
import eu.pelnemex.conversations.ui.adapter.ConversationAdapter;
import eu.pelnemex.conversations.ui.service.EmojiService;
import eu.pelnemex.conversations.ui.util.PresenceSelector;
import eu.pelnemex.conversations.xmpp.XmppConnection;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import rocks.xmpp.addr.Jid;

/**
 * Implements OnConversationUpdate so the service can ask this screen to refresh.
 */
public class ShareWithForwardActivity extends XmppActivity implements XmppConnectionService.OnConversationUpdate {
    /**
     * Matched in onActivityResult to pick up the contact and account returned by
     * ChooseContactActivity.
     */
    private static final int REQUEST_START_NEW_CONVERSATION = 1281;
    /**
     * Passed to hasStoragePermission and matched again in onRequestPermissionsResult to resume a
     * share that stopped for lack of storage permission.
     */
    private static final int REQUEST_SHARE_WITH = 7552818;

    /**
     * Bound to mConversations in onCreate, so every in-place change to that list must be followed
     * by notifyDataSetChanged.
     */
    private ConversationAdapter mAdapter;
    /**
     * filterContacts reads the query from here. While it is null, every query counts as empty and
     * the full unselected list is rebuilt.
     */
    private EditText mSearchEditText;
    private MenuItem selectButton;
    /**
     * The toast currently on screen, kept so replaceToast can cancel it before showing the next
     * one.
     */
    private Toast mToast;
    /**
     * Number of target conversations. It is set from the "contacts" extra in onStart and from
     * selectedconvo on submit, and decremented per contact in onBackendConnected.
     * attachFileCallback compares it with 1 to decide on the sending_message toast.
     */
    private int counter;
    /**
     * Shown only when more than one conversation is submitted from the menu; dismissed in the
     * multi-target completion paths.
     */
    private ProgressDialog pdialog;

    /**
     * Holds the payload parsed from the intent; created in onCreate before onStart fills it.
     */
    private Share share;

    /**
     * onStart resets this to false. When true, a finished attachment closes the activity at once
     * and text goes through the encryption-aware presence path.
     */
    private boolean mReturnToPrevious = false;
    /**
     * Target of a single-conversation share that stopped at the storage permission check.
     */
    private Conversation mPendingConversation = null;
    /**
     * Every target parked by the multi-target share overload while storage permission is missing;
     * duplicates are not added.
     */
    private final List<Conversation> mPendingConversations = new ArrayList<>();
    /**
     * Conversations chosen as targets; the submit action shares to each, and list rebuilds leave
     * them out.
     */
    private ArrayList<Conversation> selectedconvo = new ArrayList<>();
    private ArrayList<String> collectionPosition = new ArrayList<>();
    /**
     * True once more than one target is in play. Completion then dismisses the progress dialog and
     * routes by the "jenis" extra instead of opening the single target.
     */
    private boolean multiCon=false;
    public boolean condition = false;
    /**
     * mConversations is the list the adapter shows. mConversations2 is the full ordered list from
     * the service that filtering and rebuilds copy from.
     */
    private List<Conversation> mConversations = new ArrayList<>();
    private List<Conversation> mConversations2 = new ArrayList<>();

    /**
     * Set to the number of URIs just before attaching. Each success or error decrements it, and
     * the closing logic runs when it falls to zero or below. onBackPressed refuses to leave while
     * it is at least 1.
     */
    private AtomicInteger attachmentCounter = new AtomicInteger(0);

    /**
     * One callback instance serves every attach call. Each method switches to the UI thread before
     * touching toasts, dialogs or the activity.
     */
    private UiInformableCallback<Message> attachFileCallback = new UiInformableCallback<Message>() {
        @Override
        public void inform(final String text) {
            ShareWithForwardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    replaceToast(text);
                }
            });
        }

        @Override
        public void userInputRequired(PendingIntent pi, Message object) {

        }

        @Override
        public void success(final Message message) {
            Log.d("pesanEnkripsi", "masuk UiInformableCallback");
            ShareWithForwardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With three images, the counter is set to 3. The first two successes bring it
                    // to 2 and 1 and do nothing; the third brings it to 0 and runs the toast and
                    // navigation below.
                    if (attachmentCounter.decrementAndGet() <= 0) {
                        final int integer;
                        // A "jenis" extra equal to "forward" picks the forward strings, any other
                        // non-null value picks the shared strings, and a null extra uses
                        // sahred_with_x. Within each set, image plus multiple gives the plural
                        // image text, image alone the singular, and otherwise the file text.
                        if (getIntent().getStringExtra("jenis") != null) {
                            if (getIntent().getStringExtra("jenis").equals("forward")) {
                                integer = share.image ?
                                        (share.multiple ?
                                                R.string.forward_images_with_x :
                                                R.string.forward_image_with_x)
                                        : R.string.forward_file_with_x;
                            } else {
                                integer = share.image ?
                                        (share.multiple ?
                                                R.string.shared_images_with_x :
                                                R.string.shared_image_with_x)
                                        : R.string.shared_file_with_x;
                            }
                        } else {
                            integer = R.string.sahred_with_x;
                        }

                        // Each string is formatted with the name of the conversation the last
                        // finished message belongs to.
                        replaceToast(getString(integer,
                                message.getConversation().getName()));
                        // Checked in order: an immediate finish when returning to the previous
                        // screen, then the multi-target routing, then opening the single target
                        // conversation.
                        if (mReturnToPrevious) {
                            finish();
                        } else if (multiCon == true) {
                            if (pdialog.isShowing()) {
                                pdialog.dismiss();
                            }

                            // For multiple targets, "shareuri" opens the message's conversation
                            // and "khusus" just finishes. Any other value with a "convo" extra
                            // opens the conversation whose uuid that extra holds.
                            if (getIntent().getStringExtra("jenis") != null) {
                                if (getIntent().getStringExtra("jenis").equals("shareuri")) {
                                    switchToConversation(message.getConversation());
                                } else if (getIntent().getStringExtra("jenis").equals("khusus")) {
                                    finish();
                                } else if (getIntent().getStringExtra("convo") != null) {
                                    switchToConversation(xmppConnectionService.findConversationByUuid(getIntent()
                                            .getStringExtra("convo")));
                                }
                            }
                            // Runs whatever route was taken above, so the activity always closes
                            // in the multi-target case.
                            finish();
                            System.out.println("Selected 1= " + selectedconvo.size());
                            // The sending_message toast appears only when the counter field equals
                            // exactly 1 at this point.
                            if (counter == 1) {
                                System.out.println("isi : " + counter);
                                Toast.makeText(getBaseContext(), getResources().getString(R.string.sending_message), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Single target: open the conversation, then close this screen.
                            switchToConversation(message.getConversation());
                            finish();
                        }
                    }
                }
            });
        }

        @Override
        public void error(final int errorCode, Message object) {
            ShareWithForwardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    replaceToast(getString(errorCode));
                    if (attachmentCounter.decrementAndGet() <= 0) {
                        finish();
                    }
                }
            });
        }
    };

    @Override
    public void onConversationUpdate() {
        refreshUi();
    }

    @Override
    public void refreshUiReal() {

    }

    @Override
    public void hideToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    @Override
    public void replaceToast(String msg) {
        hideToast();
        mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        mToast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful contact pick updates the target; a cancelled chooser leaves share
        // unchanged.
        if (requestCode == REQUEST_START_NEW_CONVERSATION && resultCode == RESULT_OK) {
            share.contact = intent.getStringExtra("contact");
            share.account = intent.getStringExtra("account");
        }
        // This check runs for any request code, so share() fires whenever the service is bound and
        // both account and contact are known.
        if (xmppConnectionServiceBound && share != null && share.contact != null && share.account != null) {
            share();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as for an interrupted request, does nothing. Only the first
        // permission result is examined.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == REQUEST_SHARE_WITH) {
                    // mPendingConversation is only set when share(...) stopped for lack of storage
                    // permission. Retrying resumes with the stored conversations.
                    if (!mPendingConversations.isEmpty()) {
                        // The list is copied and cleared before retrying because
                        // share(conversation, counter) adds the conversation back if permission is
                        // still missing. Iterating the live list while it grows would fail.
                        final List<Conversation> pending = new ArrayList<>(mPendingConversations);
                        mPendingConversations.clear();
                        for (Conversation pendingConversation : pending) {
                            share(pendingConversation, counter);
                        }
                    } else if (mPendingConversation != null) {
                        share(mPendingConversation);
                    } else {
                        Log.d("conversations", "unable to find stored conversation");
                    }
                }
            } else {
                Toast.makeText(this, R.string.no_storage_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Expanding the search item focuses the field and opens the keyboard. Collapsing hides the
     * keyboard, clears the text and restores the unfiltered list.
     */
    private final MenuItem.OnActionExpandListener mOnActionExpandListener = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {

            // Posting defers focus and the keyboard request until the current expand handling has
            // returned, so the field is in place when they run.
            mSearchEditText.post(new Runnable() {
                @Override
                public void run() {
                    mSearchEditText.requestFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            // Clearing the text first makes filterContacts take its empty-query branch and show
            // every unselected conversation again.
            mSearchEditText.setText("");
            filterContacts(mSearchEditText.getText().toString());
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("ngecekForward","onCreate: awal");
        super.onCreate(savedInstanceState);
        new EmojiService(this).init();

        // getActionBar can be null under a theme without an action bar, hence the guard.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setHomeButtonEnabled(true);
        }

        this.pdialog = new ProgressDialog(this);
        this.share = new Share();
        this.mAdapter = new ConversationAdapter(this, mConversations);

        Log.d("ngecekForward","onCreate: akhir");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.choose_conversation, menu);
        // Keeps a reference to the submit item of the inflated menu.
        selectButton = menu.findItem(R.id.selection_submit_conversation);
        return true;
    }

    /**
     * A conversation matches when its name contains the query as typed, in lower case or in upper
     * case. For query "Ann", "Anna" matches as typed, "Joanna" via "ann" and "ANNIKA" via "ANN".
     * Selected conversations are left out and the result is sorted by Conversation's natural
     * order.
     */
    protected void filterContacts(String needle) {
        String filtneedle = null;
        String lowerNeedle = null;
        String upperNeedle = null;
        if (mSearchEditText != null) {
            filtneedle = mSearchEditText.getText().toString();
        }
        if (mSearchEditText != null) {
            lowerNeedle = mSearchEditText.getText().toString().toLowerCase();
        }
        if (mSearchEditText != null) {
            upperNeedle = mSearchEditText.getText().toString().toUpperCase();
        }

        if ((filtneedle != null) && !filtneedle.isEmpty()) {
            mConversations.clear();
            for (int i = 0; i < mConversations2.size(); ++i) {
                Conversation current = mConversations2.get(i);

                if (current.getName().toString().contains(filtneedle) || current.getName().toString().contains(lowerNeedle) || current.getName().toString().contains(upperNeedle)) {
                    if (!selectedconvo.contains(current)) {
                        mConversations.add(current);
                    }
                }
            }
            Collections.sort(mConversations);
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty or missing query copies every unselected conversation from the full list.
            refreshUi();
            mConversations.clear();
            for (int i = 0; i < mConversations2.size(); ++i) {
                Conversation current = mConversations2.get(i);
                if (!selectedconvo.contains(current)) {
                    mConversations.add(current);
                }
            }
            Collections.sort(mConversations);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Opens the contact chooser; its result is handled in onActivityResult under
            // REQUEST_START_NEW_CONVERSATION.
            case R.id.action_add:
                Intent contactIntent = new Intent(getApplicationContext(), ChooseContactActivity.class);
                startActivityForResult(contactIntent, REQUEST_START_NEW_CONVERSATION);
                return true;
            case R.id.selection_submit_conversation:
                // The counter is set to the number of selected conversations. With more than one,
                // multiCon is set and the progress dialog is shown before each selected
                // conversation is shared with that same count.
                if (selectedconvo.size() != 0) {
                    counter = selectedconvo.size();
                    if (selectedconvo.size() > 1) {
                        multiCon = true;

                        pdialog.setMessage(getResources().getString(R.string.please_wait));
                        pdialog.setCancelable(true);
                        pdialog.show();
                    }
                    for (int i = 0; i < selectedconvo.size(); i++) {
                        share(selectedconvo.get(i), counter);
                    }
                }
                // After submitting, the visible list is rebuilt without the selected
                // conversations. This step belongs to the submit case only.
                mConversations.clear();
                for (int i = 0; i < mConversations2.size(); ++i) {
                    Conversation current = mConversations2.get(i);
                    if (!selectedconvo.contains(current)) {
                        mConversations.add(current);
                    }
                }
                Collections.sort(mConversations);
                mAdapter.notifyDataSetChanged();
        }


        // Every item, including the home-up button, also reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStart() {
        Log.d("ngecekForward","onStart: awal");
        super.onStart();
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        //getStringArrayExtra("contacts") isinya adalah ID contact
        counter = intent.getStringArrayExtra("contacts").length;
        mReturnToPrevious = false;
        final String type = intent.getType();
        final String action = intent.getAction();
        Log.d("conversations", "action: " + action + ", type:" + type);
        share.uuid = intent.getStringExtra("uuid");
        System.out.println("isi uuid = "+ share.uuid);

        // For ACTION_SEND, text is used when there is no type or stream, or when the type is
        // text/plain and text is present; otherwise the single stream URI replaces any earlier
        // URIs.
        if (Intent.ACTION_SEND.equals(action)) {
            final String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            final Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

            // Type "text/plain" with text "hi" and a URI takes the text path. Type "image/png"
            // with a caption and a URI takes the URI path with image true, and the caption is not
            // used.
            if (type == null || uri == null || (text != null && type.equals("text/plain"))) {
                share.text = text;
            } else{
                share.uris.clear();
                share.uris.add(uri);
                // The image flag comes from the MIME type or, failing that, from the file name in
                // the URI.
                share.image = type.startsWith("image/") || isImage(uri);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // ACTION_SEND_MULTIPLE is only accepted for image types. Any other type returns before
            // the service lists are filled or anything is shared.
            share.image = type != null && type.startsWith("image/");

            if (share.image) {
                share.uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            } else {
                return;
            }
        }
        if (xmppConnectionServiceBound) {
            // A uuid extra names the target directly, so no list is needed. Without one, both
            // lists are filled from the service, passing whether there are no URIs to share.
            if (share.uuid != null) {
                share();
            } else {
                xmppConnectionService.populateWithOrderedConversations(mConversations, share.uris.size() == 0);
                xmppConnectionService.populateWithOrderedConversations(mConversations2, share.uris.size() == 0);
            }
        }
        Log.d("ngecekForward","onStart: akhir");
    }

    /**
     * Guesses the MIME type from the URI string's file name. "photo.jpg" gives "image/jpeg" and so
     * true, while a URI with no extension gives null and so false.
     */
    protected boolean isImage(Uri uri) {
        try {
            String mimeType = URLConnection.guessContentTypeFromName(uri.toString());
            return mimeType != null && mimeType.startsWith("image/");
        } catch (StringIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public void onBackendConnected() {
        Log.d("ngecekForward","onBackendConnected: awal");
        if (xmppConnectionServiceBound) {
            Intent intent = getIntent();
            if (intent.getStringArrayExtra("contacts").length != 0) {
                if (intent.getStringArrayExtra("contacts").length > 1) {
                    multiCon = true;
                    System.out.println("jumlah = " + counter);
                }
                for (int i = 0; i < intent.getStringArrayExtra("contacts").length; i++) {
                    System.out.println("user = " + intent.getStringArrayExtra("contacts")[i]);
                    // One account lookup per contact; all contacts use the same "account" extra.
                    Jid jid = Jid.of(intent.getStringArrayExtra("contacts")[i]);
                    Account account = xmppConnectionService.findAccountByJid(Jid.of(intent.getStringExtra("account")));
                    Conversation conversation = xmppConnectionService.findOrCreateConversation(account, jid, false, true);
                    share(conversation,counter);
                    counter--;
                }
            }
        }
        // A target given by uuid or by chooser contact is shared as well. The early return then
        // skips refreshUiReal.
        if (xmppConnectionServiceBound && share != null && (share.contact != null && share.account != null || share.uuid != null)) {
            share();
            return;
        }
        refreshUiReal();
        Log.d("ngecekForward","onBackendConnected: akhir");
    }

    /**
     * Resolves a single target: by uuid if one was given, otherwise by the chosen account and
     * contact. If the conversation or the account cannot be found, it returns without sharing or
     * telling the user.
     */
    private void share() {
        Log.d("ngecekForward","share: awal");
        final Conversation conversation;
        if (share.uuid != null) {
            conversation = xmppConnectionService.findConversationByUuid(share.uuid);
            if (conversation == null) {
                return;
            }
        } else {
            Account account = xmppConnectionService.findAccountByJid(Jid.of(share.account));
            if (account == null) {
                return;
            }
            conversation = xmppConnectionService.findOrCreateConversation(account, Jid.of(share.contact), false, true);
        }
        share(conversation);
        Log.d("ngecekForward","share: akhir");
    }

    /**
     * Single-target share. Storage permission is checked first, then PGP availability, then URIs
     * are attached or text is sent.
     */
    private void share(final Conversation conversation) {
        Log.d("ngecekForward","share2: awal");
        // Only URI shares need storage access. The conversation is parked for
        // onRequestPermissionsResult, which calls this method again.
        if (share.uris.size() != 0 && !hasStoragePermission(REQUEST_SHARE_WITH)) {
            this.mPendingConversation = conversation;
            return;
        }
        Account account = conversation.getAccount();
        XmppConnection connection = account.getXmppConnection();
        // -1 stands in for the upload limit when there is no connection, and is passed as is to
        // the size check below.
        final long max = connection != null ? connection.getFeatures().getMaxHttpUploadSize() : -1;
        // PGP chosen without a PGP app: a direct uuid share shows a toast and closes, the picker
        // flow offers the install dialog, and both stop here.
        if (conversation.getNextEncryption() == Message.ENCRYPTION_PGP && !hasPgp()) {
            if (share.uuid != null) {
                Toast.makeText(this, R.string.openkeychain_not_installed, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                showInstallPgpDialog();
            }
            return;
        }
        if (share.uris.size() != 0) {
            // Attaches every image and removes each URI once it is handed over, so share.uris is
            // empty after the loop. A non-image share attaches only the first URI.
            PresenceSelector.OnPresenceSelected callback = () -> {
                attachmentCounter.set(share.uris.size());
                if (share.image) {
                    share.multiple = share.uris.size() > 1;
                    replaceToast(getString(share.multiple ? R.string.preparing_images : R.string.preparing_image));
                    for (Iterator<Uri> i = share.uris.iterator(); i.hasNext(); i.remove()) {
                        xmppConnectionService.attachImageToConversation(conversation, i.next(), attachFileCallback);
                    }
                } else {
                    replaceToast(getString(R.string.preparing_file));
                    xmppConnectionService.attachFileToConversation(conversation, share.uris.get(0), null, attachFileCallback);
                }
            };
            // Presence selection is skipped when HTTP upload is available, OTR is not in use, and
            // the share is an image with compression not set to "never", a group chat, or files
            // all within the upload limit. Example: a one-to-one chat with a PDF over the limit
            // asks for a presence first.
            if (account.httpUploadAvailable() && (
                    (share.image && !getPreferences().getString("picture_compression", getResources().getString(R.string.picture_compression)).equals("never"))
                            || conversation.getMode() == Conversation.MODE_MULTI
                            || FileBackend.allFilesUnderSize(this, share.uris, max, false))
                    && conversation.getNextEncryption() != Message.ENCRYPTION_OTR) {
                callback.onPresenceSelected();
            } else {
                selectPresence(conversation, callback);
            }
        } else {
            // With mReturnToPrevious set and non-empty text, the message goes through the
            // encryption-aware path below.
            if (mReturnToPrevious && share.text != null && !share.text.isEmpty()) {
                PresenceSelector.OnPresenceSelected callback = new PresenceSelector.OnPresenceSelected() {

                    // Handles the asynchronous PGP result. Success marks the message as decrypted
                    // and sends it on the UI thread, an error shows its text and closes, and a
                    // request for user input just closes.
                    private UiCallback<Message> messageEncryptionCallback = new UiCallback<Message>() {

                        @Override
                        public void success(Message message) {
                            message.setEncryption(Message.ENCRYPTION_DECRYPTED);
                            runOnUiThread(() -> finishAndSend(message));
                        }

                        @Override
                        public void error(final int error, Message message) {
                            runOnUiThread(() -> {
                                replaceToast(getString(error));
                                ShareWithForwardActivity.this.finish();
                            });
                        }

                        @Override
                        public void userInputRequired(PendingIntent pi, Message message) {
                            finish();
                        }
                    };

                    private void finishAndSend(Message message) {
                        Log.d("pesanEnkripsi","masuk finishAndSend");
                        xmppConnectionService.sendMessage(message);
                        //finksi forward
                        if ("forward".equals(getIntent().getStringExtra("jenis"))) {
                            replaceToast(getString(R.string.forward_text_with_x, conversation.getName()));
                        } else {
                            replaceToast(getString(R.string.shared_text_with_x, conversation.getName()));
                        }
                        ShareWithForwardActivity.this.finish();
                    }

                    @Override
                    public void onPresenceSelected() {
                        // Builds the message with the conversation's next encryption. PGP hands
                        // off to the engine and returns, OTR also needs the next counterpart, and
                        // anything else is sent at once.
                        int encryption = conversation.getNextEncryption();
                        final Message message = new Message(conversation, share.text, encryption);
                        Log.d("conversations", "on presence selected encrpytion=" + encryption);
                        if (encryption == Message.ENCRYPTION_PGP) {
                            replaceToast(getString(R.string.encrypting_message));
                            xmppConnectionService.getPgpEngine().encrypt(message, messageEncryptionCallback);
                            return;
                        }
                        if (encryption == Message.ENCRYPTION_OTR) {
                            message.setCounterpart(conversation.getNextCounterpart());
                        }
                        finishAndSend(message);
                    }
                };
                // OTR needs a specific presence, so the user chooses one before the message is
                // built.
                if (conversation.getNextEncryption() == Message.ENCRYPTION_OTR) {
                    selectPresence(conversation, callback);
                } else {
                    callback.onPresenceSelected();
                }
            } else {
                // Plain text path. A pending correction is reused with the new body and a fresh
                // random UUID; otherwise a new message is built, made private in a group chat when
                // a next counterpart is set.
                String text = share.text;
                final Message message;
                if (conversation.getCorrectingMessage() == null) {
                    message = new Message(conversation, text, conversation.getNextEncryption());
                    if (conversation.getMode() == Conversation.MODE_MULTI) {
                        if (conversation.getNextCounterpart() != null) {
                            message.setCounterpart(conversation.getNextCounterpart());
                            message.setType(Message.TYPE_PRIVATE);
                        }
                    }
                } else {
                    message = conversation.getCorrectingMessage();
                    message.setBody(text);
                    message.setUuid(UUID.randomUUID().toString());
                }

                Log.d("pesanEnkripsi","masuk share else else");
                xmppConnectionService.sendMessage(message);
                // Multiple targets: dismiss the dialog, open the message's conversation for
                // "shareuri", or open the conversation named by the "convo" extra for any other
                // non-null "jenis", then close.
                if (multiCon == true) {
                    if (pdialog.isShowing()) {
                        pdialog.dismiss();
                    }
                    if ("shareuri".equals(getIntent().getStringExtra("jenis"))) {
                        switchToConversation(message.getConversation());
                    } else if (getIntent().getStringExtra("jenis") != null) {
                        switchToConversation(xmppConnectionService.findConversationByUuid(getIntent()
                                .getStringExtra("convo")));
                    }

                    finish();
                    System.out.println("Selected 2= " + selectedconvo.size());
                    if (counter == 1) {
                        System.out.println("isi : " + counter);
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.sending_message), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Single target: open it, show the forward or shared text toast depending on
                    // whether "jenis" equals "forward", then close.
                    switchToConversation(conversation);
                    //forward
                    if ("forward".equals(getIntent().getStringExtra("jenis"))) {
                        replaceToast(getString(R.string.forward_text_with_x, conversation.getName()));
                    } else {
                        replaceToast(getString(R.string.shared_text_with_x, conversation.getName()));
                    }
                    finish();
                }
            }
        }
        Log.d("ngecekForward","share2: akhir");
    }

    /**
     * Multi-target variant used for each of several conversations; the counter parameter hides the
     * field inside this method. Blocked conversations are recorded in both pending fields, and
     * only the first URI is attached.
     */
    private void share(final Conversation conversation, int counter) {
        Log.d("ngecekForward","share: awal");
        if (share.uris.size() != 0 && !hasStoragePermission(REQUEST_SHARE_WITH)) {
            this.mPendingConversation = conversation;
            if (!mPendingConversations.contains(conversation)) {
                mPendingConversations.add(conversation);
            }
            return;
        }
        Account account = conversation.getAccount();
        XmppConnection connection = account.getXmppConnection();
        final long max = connection != null ? connection.getFeatures().getMaxHttpUploadSize() : -1;
        if (conversation.getNextEncryption() == Message.ENCRYPTION_PGP && !hasPgp()) {
            if (share.uuid != null) {
                Toast.makeText(this, R.string.openkeychain_not_installed, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                showInstallPgpDialog();
            }
            return;
        }
        System.out.println("share only convo = "+share.uris.size());
        if (share.uris.size() != 0) {
            PresenceSelector.OnPresenceSelected callback = () -> {
                // Only share.uris.get(0) is attached and nothing is removed, so the same URI list
                // is still there for the next target conversation. Images get no preparing toast
                // here.
                attachmentCounter.set(share.uris.size());
                if (share.image) {
                    xmppConnectionService.attachImageToConversation(conversation, share.uris.get(0), attachFileCallback);
                } else {
                    replaceToast(getString(R.string.preparing_file));
                    xmppConnectionService.attachFileToConversation(conversation, share.uris.get(0), null, attachFileCallback);
                }
            };
            // Same presence-skip rule as in the single-target share.
            if (account.httpUploadAvailable() && (
                    (share.image && !getPreferences().getString("picture_compression", getResources().getString(R.string.picture_compression)).equals("never"))
                            || conversation.getMode() == Conversation.MODE_MULTI
                            || FileBackend.allFilesUnderSize(this, share.uris, max, false))
                    && conversation.getNextEncryption() != Message.ENCRYPTION_OTR) {
                callback.onPresenceSelected();
            } else {
                selectPresence(conversation, callback);
            }
        } else {
            // Same encryption-aware text path as in the single-target share; its send step picks
            // the forward toast when "jenis" equals "forward".
            if (mReturnToPrevious && share.text != null && !share.text.isEmpty()) {
                PresenceSelector.OnPresenceSelected callback = new PresenceSelector.OnPresenceSelected() {

                    private UiCallback<Message> messageEncryptionCallback = new UiCallback<Message>() {

                        @Override
                        public void success(Message message) {
                            message.setEncryption(Message.ENCRYPTION_DECRYPTED);
                            runOnUiThread(() -> finishAndSend(message));
                        }

                        @Override
                        public void error(final int error, Message message) {
                            runOnUiThread(() -> {
                                replaceToast(getString(error));
                                ShareWithForwardActivity.this.finish();
                            });
                        }

                        @Override
                        public void userInputRequired(PendingIntent pi, Message message) {
                            finish();
                        }
                    };

                    private void finishAndSend(Message message) {
                        Log.d("pesanEnkripsi","masuk finishAndSend 2");
                        xmppConnectionService.sendMessage(message);

                        if (getIntent().getStringExtra("jenis").equals("forward")) {
                            replaceToast(getString(R.string.forward_text_with_x, conversation.getName()));
                        } else {
                            replaceToast(getString(R.string.shared_text_with_x, conversation.getName()));
                        }
                        ShareWithForwardActivity.this.finish();
                    }

                    @Override
                    public void onPresenceSelected() {
                        int encryption = conversation.getNextEncryption();
                        final Message message = new Message(conversation, share.text, encryption);
                        Log.d("conversations", "on presence selected encrpytion=" + encryption);
                        if (encryption == Message.ENCRYPTION_PGP) {
                            replaceToast(getString(R.string.encrypting_message));
                            xmppConnectionService.getPgpEngine().encrypt(message, messageEncryptionCallback);
                            return;
                        }
                        if (encryption == Message.ENCRYPTION_OTR) {
                            message.setCounterpart(conversation.getNextCounterpart());
                        }
                        finishAndSend(message);
                    }
                };
                if (conversation.getNextEncryption() == Message.ENCRYPTION_OTR) {
                    selectPresence(conversation, callback);
                } else {
                    callback.onPresenceSelected();
                }
            } else {
                // Same message construction as the single-target path: reuse a pending correction
                // with a new UUID, or build a new message, private in a group chat when a next
                // counterpart is set.
                String text = share.text;
                final Message message;
                if (conversation.getCorrectingMessage() == null) {
                    message = new Message(conversation, text, conversation.getNextEncryption());
                    if (conversation.getMode() == Conversation.MODE_MULTI) {
                        if (conversation.getNextCounterpart() != null) {
                            message.setCounterpart(conversation.getNextCounterpart());
                            message.setType(Message.TYPE_PRIVATE);
                        }
                    }
                } else {
                    message = conversation.getCorrectingMessage();
                    message.setBody(text);
                    message.setUuid(UUID.randomUUID().toString());
                }
                Log.d("pesanEnkripsi","masuk share 2");
                xmppConnectionService.sendMessage(message);
                // Multiple targets: same routing as attachFileCallback by "shareuri", "khusus" or
                // "convo", then close. A toast naming this conversation is shown when "jenis" is
                // set.
                if (multiCon == true) {
                    if (pdialog.isShowing()) {
                        pdialog.dismiss();
                    }
                    if (getIntent().getStringExtra("jenis") != null) {
                        if (getIntent().getStringExtra("jenis").equals("shareuri")) {
                            switchToConversation(message.getConversation());
                        } else if (getIntent().getStringExtra("jenis").equals("khusus")) {
                            finish();
                        } else if (getIntent().getStringExtra("convo") != null) {
                            switchToConversation(xmppConnectionService.findConversationByUuid(getIntent()
                                    .getStringExtra("convo")));
                        }
                    }
                    finish();
                    // This counter is the method parameter, the value passed for this
                    // conversation, not the field.
                    System.out.println("Selected 3= " + counter);
                    if (getIntent().getStringExtra("jenis") != null) {
                        if (getIntent().getStringExtra("jenis").equals("forward")) {
                            Toast.makeText(getBaseContext(), getResources().getString(R.string.forward_text_with_x, message.getConversation().getName()), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getBaseContext(), getResources().getString(R.string.shared_text_with_x, message.getConversation().getName()), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    // Single target: open the conversation. A toast is shown only when "jenis" is
                    // set, then the activity closes.
                    switchToConversation(conversation);
                    if (getIntent().getStringExtra("jenis") != null) {
                        if (getIntent().getStringExtra("jenis").equals("forward")) {
                            replaceToast(getString(R.string.forward_text_with_x, conversation.getName()));
                        } else {
                            replaceToast(getString(R.string.shared_text_with_x, conversation.getName()));
                        }
                    }
                    finish();
                }
            }
        }
        Log.d("ngecekForward","share: akhir");
    }

    @Override
    public void onBackPressed() {
        if (this.attachmentCounter.get() >= 1) {
            replaceToast(getString(R.string.sharing_files_please_wait));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Mutable payload for the current share. account and contact come from the contact chooser,
     * uuid and content from the intent. multiple is set only when more than one image is attached
     * and picks the plural toast strings.
     */
    private class Share {
        public String account;
        public String contact;
        public String uuid;
        public List<Uri> uris = new ArrayList<>();
        public boolean image;
        public String text;
        public boolean multiple = false;
    }

}
