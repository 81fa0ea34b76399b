/*
 * Hosts the chats tab. It places the conversation list fragment, then shows a stored update notice
 * or promotion banner at start. Once the service is bound, a user without accounts goes to the
 * welcome pages; otherwise the list is refreshed and phone-book sync starts. Conversation, account
 * and roster callbacks all lead to refreshUi, which refreshes the fragment. Long-press selection
 * lives in convoDiLong and dilongklik. invalidateActionBarTitle reads them to set the static menu
 * items of ConversationsOverviewFragmentNew, and leaveSelection resets both.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityConversationsNewBinding;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.litebig.contact.StartConversationBaruActivity;
import eu.pelnemex.conversations.litebig.login.WelcomeActivity;
import eu.pelnemex.conversations.litebig.others.service.AndroidServiceStartOnBoot;
import eu.pelnemex.conversations.litebig.others.utils.SessionManager;
import eu.pelnemex.conversations.litebig.settingpage.NewSettingActivity;
import eu.pelnemex.conversations.services.XmppConnectionService;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;
import eu.pelnemex.conversations.ui.interfaces.OnConversationArchived;
import eu.pelnemex.conversations.ui.interfaces.OnConversationSelected;

/**
 * The main screen: the chats tab (tab 0) of the five-tab bar, with the conversation list of
 * ConversationsOverviewFragmentNew. A long press on rows selects conversations; while some are
 * selected the action bar shows their number and the actions for them.
 */
public class ConversationsActivityNew extends XmppActivity implements OnConversationSelected, OnConversationArchived,
        XmppConnectionService.OnConversationUpdate, XmppConnectionService.OnAccountUpdate, XmppConnectionService.OnRosterUpdate {

    /**
     * The request code that onRequestPermissionsResult matches for the contacts permission.
     */
    public static final int REQUEST_CONTACTS = 1645;
    public ActivityConversationsNewBinding binding;
    /**
     * The current selection. When archiving removes its last entry, selection mode ends.
     */
    private final ArrayList<Conversation> convoDiLong = new ArrayList<>();
    private boolean dilongklik = false;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_conversations_new);
        setSupportActionBar(binding.toolbarParent.toolbarTabbed);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);

        // The friends tab's sections keep the state the starting screen passed on.
        StartConversationBaruActivity.readExpandExtras(getIntent());
        StartConversationBaruActivity.initTabMenu(this, binding.toolbarParent.tabs, 0);

        FragmentManager fm = getFragmentManager();
        // When the activity is recreated, the fragment the system restored is kept, and a new list
        // is placed only when none is attached.
        if (fm.findFragmentById(R.id.main_fragment) == null) {
            fm.beginTransaction().replace(R.id.main_fragment, new ConversationsOverviewFragmentNew()).commit();
        }
        // Stores this screen as the last tab, under the given string.
        SessionManager.saveLastTabPref(context, "ConversationActivityNew");

        // At most one dialog appears per start. While an update notice shows, the banner's flag
        // stays set, so the banner appears on a later start that has no notice.
        if (!showUpdateNotice()) {
            showBanner();
        }
    }

    /**
     * Shows the update notice SplashActivity stored. A forced update can't be dismissed and is
     * shown on every start; any other is shown once per check.
     */
    private boolean showUpdateNotice() {
        final SharedPreferences sp = getSharedPreferences("updateVersionPref", MODE_PRIVATE);
        if (!sp.getBoolean("blUpdate", false)) {
            return false;
        }
        // Only the exact value "1" makes the update forced; any other stored value lets the user
        // dismiss it.
        final boolean force = "1".equals(sp.getString("forceupdate", ""));
        String kalimat = sp.getString("kalimat", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.chat_update_title)
                .setMessage(kalimat == null || kalimat.isEmpty() ? getString(R.string.chat_update_message) : kalimat)
                .setCancelable(!force)
                .setPositiveButton(R.string.chat_update_now, (dialog, which) -> openPlayStore());
        // A forced notice gets no Later button and keeps its flag, so it returns on every start. A
        // normal notice clears its flag now, before the user answers.
        if (!force) {
            builder.setNegativeButton(R.string.chat_later, null);
            sp.edit().putBoolean("blUpdate", false).apply();
        }
        builder.create().show();
        return true;
    }

    private void openPlayStore() {
        final String appPackageName = getPackageName();
        try {
            // The market: URI opens a store app. Without one, ActivityNotFoundException falls back
            // to the web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Shows the promotion banner SplashActivity stored, once. Its button opens the screen named by
     * "kelas" (a class of the app), or else the "link".
     */
    private void showBanner() {
        final SharedPreferences sp = getSharedPreferences("bannerPromo", MODE_PRIVATE);
        if (!sp.getBoolean("blUpdate", false)) {
            return;
        }
        // The flag is cleared before showing, so the banner appears once even if it is dismissed
        // or the app closes.
        sp.edit().putBoolean("blUpdate", false).apply();
        final String kelas = sp.getString("kelas", "");
        final String link = sp.getString("link", "");
        String caption = sp.getString("caption", "");
        ImageView gambar = new ImageView(this);
        gambar.setAdjustViewBounds(true);
        // Glide loads the image stored under "gambar" into the view asynchronously, so the dialog
        // may show before the picture arrives.
        Glide.with(this).load(sp.getString("gambar", "")).into(gambar);
        new AlertDialog.Builder(this)
                .setView(gambar)
                .setPositiveButton(caption == null || caption.isEmpty() ? getString(R.string.ok) : caption, (dialog, which) -> {
                    try {
                        // A non-empty class name takes precedence over the link.
                        if (kelas != null && !kelas.isEmpty()) {
                            Intent intent = new Intent();
                            // A name that already starts with the package is used as it is. Any
                            // other name counts as relative, so "chat.Foo" becomes the package
                            // name followed by ".chat.Foo".
                            intent.setClassName(this, kelas.startsWith(getPackageName()) ? kelas : getPackageName() + "." + kelas);
                            startActivity(intent);
                        } else if (link != null && !link.isEmpty()) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                        }
                    } catch (ActivityNotFoundException e) {
                        // A class that isn't a declared activity, or a link no app can open, ends
                        // in a toast instead of a crash.
                        displayToast(getString(R.string.chat_cannot_open));
                    }
                })
                .setNegativeButton(R.string.chat_close, null)
                .create().show();
    }

    private XmppFragmentNew getMainFragment() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.main_fragment);
        // Null when the container is empty or holds another type, so every caller checks it.
        return fragment instanceof XmppFragmentNew ? (XmppFragmentNew) fragment : null;
    }

    @Override
    public void onBackendConnected() {
        // A user without an account yet is sent to the welcome pages, which lead to registration.
        if (xmppConnectionService.getAccounts().isEmpty()) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            return;
        }
        XmppFragmentNew fragment = getMainFragment();
        if (fragment != null) {
            fragment.onBackendConnected();
            // The fragment receives the service before showChats reads its conversations.
            showChats(fragment);
        }
        invalidateActionBarTitle();
        startContactSync();
    }

    /** Signed in: the phone book's friends are added while the user lets the app read it (asked once). */
    private void startContactSync() {
        // If the permission is granted, the sync service starts. If not, the app asks only when
        // contactPref has no recorded answer, so a refusal is never asked again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, AndroidServiceStartOnBoot.class));
        } else if (!getSharedPreferences("contactPref", MODE_PRIVATE).contains("contactGranted")) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled dialog returns empty results and records nothing, so the next bind asks
        // again.
        if (requestCode == REQUEST_CONTACTS && grantResults.length > 0) {
            getSharedPreferences("contactPref", MODE_PRIVATE).edit()
                    .putBoolean("contactGranted", grantResults[0] == PackageManager.PERMISSION_GRANTED).apply();
            // Re-running with the answer stored starts the service when it was granted. When it
            // was refused, the method stops, because the key now exists.
            startContactSync();
        }
    }

    @Override
    protected void refreshUiReal() {
        XmppFragmentNew fragment = getMainFragment();
        if (fragment != null) {
            fragment.refresh();
            showChats(fragment);
        }
    }

    /**
     * The chat list shows the introduction (zeroChat) when it has no chat and leaves hiding it to
     * its activity: once chats are listed, the list is shown instead.
     */
    private void showChats(XmppFragmentNew fragment) {
        // Uses the fragment's static binding, so this acts only while that binding is set. With no
        // conversations, nothing changes here.
        if (fragment instanceof ConversationsOverviewFragmentNew && ConversationsOverviewFragmentNew.binding != null
                && !((ConversationsOverviewFragmentNew) fragment).conversations.isEmpty()) {
            ConversationsOverviewFragmentNew.binding.linearLayoutIntroduction.setVisibility(View.GONE);
            ConversationsOverviewFragmentNew.binding.rlNoChat.setVisibility(View.GONE);
            ConversationsOverviewFragmentNew.binding.maincoorlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConversationUpdate() {
        // The conversation, account and roster callbacks all go to refreshUi.
        refreshUi();
    }

    @Override
    public void onAccountUpdate() {
        refreshUi();
    }

    @Override
    public void onRosterUpdate() {
        refreshUi();
    }

    @Override
    public void onConversationSelected(Conversation conversation) {
        switchToConversation(conversation);
    }

    @Override
    public void onConversationArchived(Conversation conversation) {
        // remove returns false for a conversation that wasn't selected, and then only the title is
        // redrawn. With two selected, archiving one shows "1"; archiving the last one leaves
        // selection mode.
        if (convoDiLong.remove(conversation) && convoDiLong.isEmpty()) {
            leaveSelection();
        } else {
            invalidateActionBarTitle();
        }
    }

    /**
     * The conversations selected by long press.
     */
    public ArrayList<Conversation> getConvoDiLong() {
        // Returns the live list, not a copy, so callers change the selection through it.
        return convoDiLong;
    }

    public boolean isDilongklik() {
        return dilongklik;
    }

    public void setDilongklik(boolean dilongklik) {
        this.dilongklik = dilongklik;
    }

    /**
     * The app name, or in selection mode the number of selected conversations with the actions
     * that fit them: pin or unpin, mute or unmute, end, and info for a single one.
     */
    public void invalidateActionBarTitle() {
        if (getSupportActionBar() == null) {
            return;
        }
        // Selection mode needs both the flag and at least one conversation. A set flag with an
        // empty list shows the app name.
        final boolean selecting = dilongklik && !convoDiLong.isEmpty();
        ActionBarActivity.configureActionBar(getSupportActionBar(), selecting);
        if (!selecting) {
            getSupportActionBar().setTitle(R.string.app_name);
            return;
        }
        getSupportActionBar().setTitle(String.valueOf(convoDiLong.size()));
        // Until the fragment's menu exists, menuSearch is null and only the count is shown.
        if (ConversationsOverviewFragmentNew.menuSearch == null) {
            return;
        }
        // Without the service, allPinned is false, so Pin is offered. containsAll is true only if
        // every selected conversation is pinned: one unpinned conversation among three shows Pin.
        boolean allPinned = xmppConnectionService != null && xmppConnectionService.getConvoDiPin().containsAll(convoDiLong);
        boolean allMuted = true;
        for (Conversation conversation : convoDiLong) {
            // Starts true and is ANDed with each conversation. Muted, muted and unmuted gives
            // false, so menuBisukan is shown.
            allMuted &= conversation.isMuted();
        }
        // tutupMenu is called before the visibility of each selection item is set.
        ConversationsOverviewFragmentNew.tutupMenu();
        ConversationsOverviewFragmentNew.menuPin.setVisible(!allPinned);
        ConversationsOverviewFragmentNew.menuUnpin.setVisible(allPinned);
        ConversationsOverviewFragmentNew.menuBisukan.setVisible(!allMuted);
        ConversationsOverviewFragmentNew.menuNyalakan.setVisible(allMuted);
        ConversationsOverviewFragmentNew.menuBarDelete.setVisible(true);
        // Info is offered only when exactly one conversation is selected.
        ConversationsOverviewFragmentNew.menuBarDetail.setVisible(convoDiLong.size() == 1);
    }

    private void leaveSelection() {
        // The list and flag are reset before invalidateActionBarTitle, so it sees no selection and
        // restores the app name.
        convoDiLong.clear();
        dilongklik = false;
        ConversationsOverviewFragmentNew.tutupMenu();
        ConversationsOverviewFragmentNew.menuAwal();
        invalidateActionBarTitle();
        refreshUi();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode; only when nothing is selected does it leave the
        // screen.
        if (dilongklik) {
            leaveSelection();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (dilongklik) {
                    leaveSelection();
                    return true;
                }
                // Outside selection, Home falls through to the superclass.
                break;
            case R.id.action_settings:
                startActivity(new Intent(this, NewSettingActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
