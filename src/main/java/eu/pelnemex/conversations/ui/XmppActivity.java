/*
 * Serves as the base of the app's screens: it binds XmppConnectionService in onStart and unbinds
 * it in onStop. Once the service is bound, registerListeners hooks up each service listener
 * interface the subclass implements, and then onBackendConnected runs. xmppConnectionService is
 * null until then, so members that use it need the binding. refreshUi posts refreshUiReal to the
 * main thread. The rest are shared helpers: toasts and a progress dialog, intents to the
 * conversation, contact and account screens, presence and edit dialogs, form posts through one
 * OkHttpClient, and deletion of the app's stored files.
 */
package eu.pelnemex.conversations.ui;

import eu.pelnemex.conversations.litebig.contact.ContactDetailActivity;
import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.utils.ConnectionUtils;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.services.AvatarService;
import eu.pelnemex.conversations.services.XmppConnectionService;
import eu.pelnemex.conversations.ui.util.PresenceSelector;
import eu.pelnemex.conversations.ui.util.StyledAttributes;
import eu.pelnemex.conversations.xmpp.OnKeyStatusUpdated;
import eu.pelnemex.conversations.xmpp.OnUpdateBlocklist;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The base of the app's screens: binds XmppConnectionService and hands its updates to the screen. */
public abstract class XmppActivity extends ActionBarActivity {

    /**
     * Read once, when the class loads.
     */
    public static final String ROOT_URL = IPAddress.getBaseAPIUrl();

    /** The extras the screen of one conversation (ConversationActivity) reads. */
    public static final String ACTION_VIEW_CONVERSATION = "viewConversation";
    public static final String EXTRA_CONVERSATION = "conversationUuid";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_DO_NOT_APPEND = "doNotAppend";
    public static final String EXTRA_NICK = "nick";
    public static final String EXTRA_PRIVATE_MESSAGE = "pm";

    /**
     * Matches '<', then any mix of quoted strings and characters other than quotes and '>', then
     * '>'. It finds '<b>' and "<a title='x>y'>", but nothing in 'a < b'.
     */
    private static final Pattern HTML_TAG = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>");
    /**
     * One client for all requests, so connections and threads are shared.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Set in onServiceConnected; null before that.
     */
    public XmppConnectionService xmppConnectionService;
    /**
     * onStart and onStop use this flag to decide whether to bind or unbind.
     */
    protected boolean xmppConnectionServiceBound = false;
    protected int mTheme;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks in refreshUi matches the pending post.
     */
    private final Runnable refreshRunnable = this::refreshUiReal;
    private Toast mToast;
    private ProgressDialog dialogY;

    /**
     * Listeners are registered before onBackendConnected runs, so the subclass can already receive
     * updates from there.
     */
    protected ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            xmppConnectionService = ((XmppConnectionService.XmppConnectionBinder) service).getService();
            xmppConnectionServiceBound = true;
            registerListeners();
            onBackendConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            xmppConnectionServiceBound = false;
        }
    };

    public interface OnValueEdited {
        /** @return an error text to show, or null when the value is taken */
        String onValueEdited(String value);
    }

    /**
     * A random UUID as a 36-character string.
     */
    public static String random() {
        return UUID.randomUUID().toString();
    }

    abstract public void onBackendConnected();

    protected abstract void refreshUiReal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Picked and set before super.onCreate, so the window and the views created later use it.
        mTheme = findTheme();
        setTheme(mTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If still bound, the service is reused: listeners are registered again and
        // onBackendConnected runs at once, without a new connection.
        if (!xmppConnectionServiceBound) {
            connectToBackend();
        } else {
            registerListeners();
            onBackendConnected();
        }
    }

    public void connectToBackend() {
        Intent intent = new Intent(this, XmppConnectionService.class);
        intent.setAction("ui");
        // The service is started as well as bound, so it keeps running after this screen unbinds.
        startService(intent);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (xmppConnectionServiceBound) {
            // Listeners are removed before unbinding, mirroring their registration after binding.
            unregisterListeners();
            unbindService(mConnection);
            xmppConnectionServiceBound = false;
        }
    }

    protected void registerListeners() {
        // Each check is separate, so a screen implementing several interfaces is registered for
        // all of them.
        if (this instanceof XmppConnectionService.OnConversationUpdate) {
            xmppConnectionService.setOnConversationListChangedListener((XmppConnectionService.OnConversationUpdate) this);
        }
        if (this instanceof XmppConnectionService.OnAccountUpdate) {
            xmppConnectionService.setOnAccountListChangedListener((XmppConnectionService.OnAccountUpdate) this);
        }
        if (this instanceof XmppConnectionService.OnRosterUpdate) {
            xmppConnectionService.setOnRosterUpdateListener((XmppConnectionService.OnRosterUpdate) this);
        }
        if (this instanceof OnUpdateBlocklist) {
            xmppConnectionService.setOnUpdateBlocklistListener((OnUpdateBlocklist) this);
        }
        if (this instanceof OnKeyStatusUpdated) {
            xmppConnectionService.setOnKeyStatusUpdatedListener((OnKeyStatusUpdated) this);
        }
    }

    protected void unregisterListeners() {
        if (this instanceof XmppConnectionService.OnConversationUpdate) {
            xmppConnectionService.removeOnConversationListChangedListener((XmppConnectionService.OnConversationUpdate) this);
        }
        if (this instanceof XmppConnectionService.OnAccountUpdate) {
            xmppConnectionService.removeOnAccountListChangedListener((XmppConnectionService.OnAccountUpdate) this);
        }
        if (this instanceof XmppConnectionService.OnRosterUpdate) {
            xmppConnectionService.removeOnRosterUpdateListener((XmppConnectionService.OnRosterUpdate) this);
        }
        if (this instanceof OnUpdateBlocklist) {
            xmppConnectionService.removeOnUpdateBlocklistListener((OnUpdateBlocklist) this);
        }
        if (this instanceof OnKeyStatusUpdated) {
            xmppConnectionService.removeOnKeyStatusUpdatedListener((OnKeyStatusUpdated) this);
        }
    }

    /** Posts refreshUiReal to the UI thread; several calls in a row give one refresh. */
    public void refreshUi() {
        // Removing the pending post first merges calls: three calls before the main thread runs
        // give one refreshUiReal. It can be called from any thread.
        mainHandler.removeCallbacks(refreshRunnable);
        mainHandler.post(refreshRunnable);
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the mobile or the wifi network is connected. */
    public boolean cekConnection() {
        return ConnectionUtils.cekConnection(this);
    }

    public AvatarService avatarService() {
        return xmppConnectionService.getAvatarService();
    }

    public int getPixel(int dp) {
        // Converts dp to pixels by screen density and truncates: 3 dp at density 1.5 gives 4.5,
        // returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** The dark theme when the "theme" setting asks for it; else the manifest's for this screen, or the application's. */
    protected int findTheme() {
        // Reads the default preferences with 'light' as the default; any value other than 'dark'
        // falls through to the manifest.
        if ("dark".equals(getPreferences().getString("theme", "light"))) {
            return R.style.ConversationsTheme_Dark;
        }
        try {
            int theme = getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
            // A 0 means the manifest gives no theme, so the application's theme is used, as when
            // the component is not found.
            return theme != 0 ? theme : getApplicationInfo().theme;
        } catch (PackageManager.NameNotFoundException e) {
            return getApplicationInfo().theme;
        }
    }

    protected int getPrimaryTextColor() {
        return StyledAttributes.getColor(this, android.R.attr.textColorPrimary);
    }

    protected int getSecondaryTextColor() {
        return StyledAttributes.getColor(this, android.R.attr.textColorSecondary);
    }

    protected int getPrimaryBackgroundColor() {
        return StyledAttributes.getColor(this, android.R.attr.colorBackground);
    }

    protected void setListItemBackgroundOnView(View view) {
        TypedValue value = new TypedValue();
        // The background stays unchanged when the theme lacks the attribute.
        if (getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            Drawable drawable = ContextCompat.getDrawable(this, value.resourceId);
            view.setBackground(drawable);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // Nothing is done without the service or a focused view, since the window token comes from
        // the focused view.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public boolean copyTextToClipboard(String text, int labelResId) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(labelResId), text));
        // From Android 13 the system shows its own copy confirmation, so the toast appears only on
        // older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Toast.makeText(this, getString(R.string.core_copied_to_clipboard, getString(labelResId)), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    public boolean hasHTMLTags(String text) {
        // False for null text.
        return text != null && HTML_TAG.matcher(text).find();
    }

    public void displayToast(final String msg) {
        // Runs through runOnUiThread, so it can be called from background threads.
        runOnUiThread(() -> Toast.makeText(XmppActivity.this, msg, Toast.LENGTH_SHORT).show());
    }

    public void replaceToast(String msg) {
        replaceToast(msg, true);
    }

    public void replaceToast(String msg, boolean showlong) {
        // Cancels the last toast so the new one replaces it instead of waiting behind it.
        hideToast();
        mToast = Toast.makeText(this, msg, showlong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void hideToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public void showDialogY() {
        showDialogY(getString(R.string.core_please_wait));
    }

    public void showDialogY(String msg) {
        // Only one progress dialog is tracked, so an earlier one is closed first.
        dismissDialogY();
        dialogY = new ProgressDialog(this);
        dialogY.setMessage(msg);
        // The user cannot cancel it, so dismissDialogY has to close it.
        dialogY.setCancelable(false);
        dialogY.show();
    }

    public void dismissDialogY() {
        if (dialogY != null && dialogY.isShowing()) {
            dialogY.dismiss();
        }
        dialogY = null;
    }

    /** Dismisses the dialog a moment later, once the service has sent its request. */
    public void delay(final ProgressDialog dialog) {
        // Runs 1000 ms later on the main thread and touches the dialog only if it is still
        // showing.
        mainHandler.postDelayed(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }, 1000);
    }

    public void keIntent(String classNameSuffix) {
        Intent intent = new Intent();
        // Builds the class name from the package name: suffix 'ui.SearchActivity' gives the
        // package name plus '.ui.SearchActivity'. startActivity throws when no such activity is
        // declared.
        intent.setClassName(this, getPackageName() + "." + classNameSuffix);
        startActivity(intent);
    }

    public void switchToConversation(Conversation conversation) {
        switchToConversation(conversation, null, false, null, false);
    }

    public void switchToConversationDoNotAppend(Conversation conversation, String text) {
        switchToConversation(conversation, text, true, null, false);
    }

    protected void privateMsgInMuc(Conversation conversation, String nick) {
        switchToConversation(conversation, null, false, nick, true);
    }

    /**
     * Text extras are added only with a text and nick extras only with a nick; e.g.
     * privateMsgInMuc sends EXTRA_NICK with EXTRA_PRIVATE_MESSAGE true and no text.
     */
    private void switchToConversation(Conversation conversation, String text, boolean doNotAppend, String nick, boolean pm) {
        Intent intent = new Intent(this, ConversationActivity.class);
        intent.setAction(ACTION_VIEW_CONVERSATION);
        intent.putExtra(EXTRA_CONVERSATION, conversation.getUuid());
        if (text != null) {
            intent.putExtra(EXTRA_TEXT, text);
            intent.putExtra(EXTRA_DO_NOT_APPEND, doNotAppend);
        }
        if (nick != null) {
            intent.putExtra(EXTRA_NICK, nick);
            intent.putExtra(EXTRA_PRIVATE_MESSAGE, pm);
        }
        // CLEAR_TOP brings back an existing conversation screen in the task and closes the screens
        // above it; finish also closes this one, so Back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void switchToContactDetails(Contact contact, String asal) {
        Intent intent = new Intent(this, ContactDetailActivity.class);
        intent.setAction("view_contact");
        // The account is passed as a bare JID and the contact as its full escaped JID; 'asal' is
        // passed through as given.
        intent.putExtra("account", contact.getAccount().getJid().asBareJid().toEscapedString());
        intent.putExtra("contact", contact.getJid().toEscapedString());
        intent.putExtra("asal", asal);
        startActivity(intent);
    }

    protected void switchToAccount(Account account) {
        Intent intent = new Intent(this, EditAccountActivity.class);
        intent.putExtra("jid", account.getJid().asBareJid().toEscapedString());
        startActivity(intent);
    }

    /**
     * Returns null here, so shareLink does nothing unless an override returns a non-empty link.
     */
    protected String getShareableUri(boolean http) {
        return null;
    }

    protected void shareLink(boolean http) {
        String uri = getShareableUri(http);
        if (uri == null || uri.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, uri);
        startActivity(Intent.createChooser(intent, getText(R.string.core_share_uri_with)));
    }

    /** @return true when granted; otherwise the permission is requested with this code */
    protected boolean hasStoragePermission(int requestCode) {
        // Below Android 6 permissions are granted at install, so this returns true. Otherwise the
        // answer arrives later in onRequestPermissionsResult with requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return false;
        }
        return true;
    }

    /** OpenPGP needs a separate app, which is absent here. */
    protected boolean hasPgp() {
        return false;
    }

    public boolean noAccountUsesPgp() {
        // Without the service there are no accounts to inspect, so none counts as using PGP.
        if (xmppConnectionService == null) {
            return true;
        }
        for (Account account : xmppConnectionService.getAccounts()) {
            // Any account with a non-zero PGP id makes the result false.
            if (account.getPgpId() != 0) {
                return false;
            }
        }
        return true;
    }

    protected void showInstallPgpDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.core_openpgp_absent_title)
                .setMessage(R.string.core_openpgp_absent)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    /** Signing the presence needs the OpenPGP app; without it the user is told so. */
    protected void announcePgp(Account account, Conversation conversation, Intent intent, Runnable onSuccess) {
        showInstallPgpDialog();
    }

    /** Picks the resource a message goes to; with one or no resource there is nothing to choose. */
    protected void selectPresence(final Conversation conversation, final PresenceSelector.OnPresenceSelected listener) {
        // Group chats get no fixed resource, so the counterpart is cleared.
        if (conversation.getMode() == Conversation.MODE_MULTI) {
            conversation.setNextCounterpart(null);
            listener.onPresenceSelected();
            return;
        }
        final Contact contact = conversation.getContact();
        final List<String> resources = contact.getPresences().getResources();
        if (resources.size() <= 1) {
            // With no resource, or one empty resource, the counterpart is cleared; a single named
            // resource, e.g. 'phone', is set on the contact's JID.
            conversation.setNextCounterpart(resources.isEmpty() || resources.get(0).isEmpty() ? null : contact.getJid().withResource(resources.get(0)));
            listener.onPresenceSelected();
            return;
        }
        // With several resources the user picks one; cancelling leaves the counterpart as it was
        // and does not call the listener.
        new AlertDialog.Builder(this)
                .setTitle(R.string.core_choose_presence)
                .setItems(resources.toArray(new String[0]), (dialog, which) -> {
                    conversation.setNextCounterpart(contact.getJid().withResource(resources.get(which)));
                    listener.onPresenceSelected();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    protected void showAddToRosterDialog(final Contact contact) {
        // Pressing OK needs the bound service, since it asks xmppConnectionService to create the
        // contact.
        new AlertDialog.Builder(this)
                .setTitle(contact.getJid().toEscapedString())
                .setMessage(getString(R.string.core_add_to_roster_question, contact.getDisplayName()))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> xmppConnectionService.createContact(contact, true))
                .create().show();
    }

    protected void quickEdit(String previousValue, int hint, final OnValueEdited callback, final boolean permitEmpty) {
        final EditText editor = new EditText(this);
        editor.setInputType(InputType.TYPE_CLASS_TEXT);
        editor.setHint(hint);
        if (previousValue != null) {
            editor.setText(previousValue);
            // Puts the cursor at the end of the previous value.
            editor.setSelection(previousValue.length());
        }
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(editor)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        // The listener is set after show, since getButton gives null before that; replacing it
        // stops the automatic dismiss so that an error can be shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String value = editor.getText().toString();
            // Blank input is ignored when not permitted, and the dialog stays open.
            if (!permitEmpty && value.trim().isEmpty()) {
                return;
            }
            // An unchanged value closes the dialog without calling the callback, e.g. 'Ann' left
            // as 'Ann'.
            if (value.equals(previousValue)) {
                dialog.dismiss();
                return;
            }
            String error = callback.onValueEdited(value);
            if (error != null) {
                editor.setError(error);
            } else {
                dialog.dismiss();
            }
        });
    }

    /** Tells the API the user has seen the timeline notifications on his posts. */
    public void updateNotify(String username) {
        postToApi("updatetimelinenotif", username);
    }

    /** Tells the API the user has seen the notifications on replies (the second tier). */
    public void updateNotify2Tier(String username) {
        postToApi("updatetimelinenotiftest", username);
    }

    private void postToApi(String path, String username) {
        RequestBody body = new FormBody.Builder().add("username", username).build();
        // enqueue sends the request on OkHttp's own threads; failures are dropped, and the
        // response is closed to release the connection.
        HTTP.newCall(new Request.Builder().url(IPAddress.getFullAPIUrl() + path).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                response.close();
            }
        });
    }

    /** Uploads the chat wallpaper chosen while offline; the pending flag clears once the server took it. */
    public static void saveWallpaper(final Context context, String username) {
        // Static, so any Context can call it; the form carries the username and three wallpaper
        // values read from SessionManager.
        RequestBody body = new FormBody.Builder()
                .add("username", username)
                .add("color", SessionManager.getColorWallpaper(context))
                .add("image", SessionManager.getImageWallpaper(context))
                .add("default", SessionManager.getDefaultWallpaper(context))
                .build();
        HTTP.newCall(new Request.Builder().url(IPAddress.getFullServletUrl() + "RenewWallpaperServlet").post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                // isSuccessful covers codes 200 to 299; on any other code or on failure the
                // pending flag stays set. This runs on an OkHttp thread.
                if (response.isSuccessful()) {
                    SessionManager.saveWallpaperUploadCondition(context, false);
                }
                response.close();
            }
        });
    }

    /** The last step of logging out: removes everything the app stored. */
    public void clearApplicationData() {
        // The cache directory's parent is the app's data directory; every entry except 'lib' is
        // deleted.
        File appDir = new File(getCacheDir().getParent());
        String[] children = appDir.list();
        // list returns null when the directory cannot be read, and then nothing is deleted.
        if (children == null) {
            return;
        }
        for (String child : children) {
            if (!child.equals("lib")) {
                deleteDir(new File(appDir, child));
            }
        }
    }

    /**
     * Works depth-first, because File.delete fails on a non-empty directory; a plain file has null
     * listFiles and is deleted directly. Only this entry's delete result is returned, not those of
     * its children.
     */
    private static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
