/*
 * Lets the user pick several roster contacts of the first account and then either hand their JIDs
 * back to the caller or block them. onCreate reads the intent extras, chooses which action button
 * is shown and wires a list click handler that keeps the selected set, the check marks and the
 * button captions in step. Once the backend is connected, firstFetchContact loads the unblocked
 * roster contacts on a worker thread and caches them in fullContacts. filterContacts then reuses
 * that cache when there is no search text and rescans the roster when there is, and each time it
 * checks the selected contacts again by JID. Both actions end with setResult and finish.
 */
package eu.pelnemex.conversations.litebig.contact;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import eu.pelnemex.conversations.Config;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.application.LitebigApp;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.entities.Presence;
import eu.pelnemex.conversations.ui.EnterJidDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseContactInsideGroupActivity extends  AbstractChooseContactInsideGroupActivity{
    /**
     * Loaded from the "hide_offline" preference in onCreate; when true, offline contacts are left
     * out unless a non-blank search is running.
     */
    private boolean mHideOfflineContacts = false;
    private Collection<String> mKnownHosts;
    private Menu menu;
    /**
     * Contacts the user has checked; kept across filtering so checks can be restored after the
     * list is rebuilt.
     */
    private Set<ListItem> selected;
    Button btnBlock, btnDelete;
    LinearLayout lyButton;
    /**
     * Set to true on the first item click and whenever the selection is non-empty; it is not reset
     * when the selection empties.
     */
    public boolean condition = false;
    public boolean contactNull = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must be read before any roster scan, because firstFetchContact and filterContacts both
        // consult it.
        this.mHideOfflineContacts = getPreferences().getBoolean("hide_offline", false);

        // Names of contacts that cannot be chosen; they are copied into the base class list and
        // also kept here for the click handler.
        displayname = getIntent().getStringArrayListExtra("displayname");
        for (String dis :  displayname){
            getDisplayname().add(dis);
        }

        // Analytics failures are only logged so that they cannot stop the activity from being
        // created.
        try {
            LitebigApp application = (LitebigApp) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Choose Contact Inside Group Activity");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e){
            Log.e("GoogleAnalytics", "Error submit tracker " + e);
        }

        filterContacts = new HashSet<>();
        selected = new HashSet<>();
        // The optional "filter_contacts" array is copied into the filterContacts set; with no
        // extra the set stays empty.
        String[] preselectedContacts = getIntent().getStringArrayExtra("filter_contacts");
        if (preselectedContacts != null) {
            Collections.addAll(filterContacts, preselectedContacts);
        }
        if (getIntent().getBooleanExtra("multiple", false)) {
            this.getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }

        // In multiple choice mode the ListView toggles the row's check state before this listener
        // runs, so isItemChecked already reports the new state here.
        getListView().setOnItemClickListener((parent, view, position, id) -> {
            if (!condition) {
                condition = true;
            }
            // The cast relies on the list holding only Contact objects, which is all that
            // filterContacts and firstFetchContact ever add.
            Contact contact = (Contact) getListItems().get(position);

            // Net effect: a contact whose display name equals any entry ends up unchecked and out
            // of the selected set. With names ["Ann","Bob"], a click on Bob first checks and adds
            // him when compared with Ann, then unchecks and removes him when compared with Bob.
            for (String dis1: displayname) {
                if (getListView().isItemChecked(position) && !contact.getDisplayName().equals(dis1)) {
                    getListView().setItemChecked(position, true);
                    selected.add(contact);
                } else if (getListView().isItemChecked(position) && contact.getDisplayName().equals(dis1)) {
                    getListView().setItemChecked(position, false);
                    selected.remove(contact);
                } else {
                    getListView().setItemChecked(position, false);
                    selected.remove(contact);
                }
            }

            // Both captions carry the count. With 3 selected they read "<invite>(3)" and
            // "<block>(3)"; when nothing is selected they fall back to the bare labels and both
            // buttons are disabled.
            String caption = "";
            int count = selected.size();
            if (selected.size() != 0) {
                btnDelete.setEnabled(true);
                btnBlock.setEnabled(true);

                String inviteFormat = getResources().getString(R.string.invite);
                caption = inviteFormat + "(" + count + ")";
                btnDelete.setText(caption);

                String blockFormat = getResources().getString(R.string.block);
                caption = blockFormat + "(" + count + ")";
                btnBlock.setText(caption);
                condition = true;
            } else {
                String inviteFormat = getResources().getString(R.string.invite);
                caption = inviteFormat;
                btnDelete.setText(caption);

                String blockFormat = getResources().getString(R.string.block);
                caption = blockFormat;
                btnBlock.setText(caption);

                btnDelete.setEnabled(false);
                btnBlock.setEnabled(false);
            }
        });

        // The buttons are looked up after the click listener is registered, which works because
        // the listener only runs on a later user click.
        lyButton = (LinearLayout) findViewById(R.id.layout_button_multiple_contact);
        btnDelete = (Button) findViewById(R.id.button_multiple_contact_delete);
        String inviteFormat = getResources().getString(R.string.invite);
        btnDelete.setText(inviteFormat);

        btnBlock = (Button) findViewById(R.id.button_multiple_contact_block);

        // "jenis" decides which action button becomes visible: "delete" shows the invite/return
        // button and "block" shows the block button.
        String indicator = getIntent().getStringExtra("jenis");
        if (indicator.equals("delete")) {
            btnDelete.setVisibility(View.VISIBLE);
        } else if (indicator.equals("block")) {
            btnBlock.setVisibility(View.VISIBLE);
        }

        // Both actions start disabled and are enabled only by the click handler once at least one
        // contact is selected.
        btnDelete.setEnabled(false);
        btnBlock.setEnabled(false);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return path checks the connection here, while the block path checks it for
                // each contact inside the confirmation dialog.
                if (cekConnection()) {
                    deleteMultiple();
                } else {
                    Toast.makeText(ChooseContactInsideGroupActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockMultiple();
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Intent intent = getIntent();
        final int titleResId;
        // Callers may pass a custom title resource; otherwise the default choose-contact title is
        // used, and the same default is applied if setting the custom title throws.
        if (intent != null) {
            titleResId = intent.getIntExtra("extra_title_res_id", R.string.title_activity_choose_contact);
        } else {
            titleResId = R.string.title_activity_choose_contact;
        }
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            try {
                actionBar.setTitle(titleResId);
                actionBar.setDisplayHomeAsUpEnabled(true);
            } catch (Exception e) {
                actionBar.setTitle(R.string.title_activity_choose_contact);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        super.onCreateOptionsMenu(menu);
        final Intent intent = getIntent();
        // The create-contact item is shown only when the caller asks for it with "show_enter_jid".
        final boolean showEnterJid = intent != null && intent.getBooleanExtra("show_enter_jid", false);
        menu.findItem(R.id.action_create_contact).setVisible(showEnterJid);
        menu.findItem(R.id.action_create_contact).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void filterContacts(final String needle) {
        // results is the adapter's own backing list, so it is cleared and refilled in place before
        // notifyDataSetChanged.
        final List<ListItem> results = getListItems();
        results.clear();
        if (xmppConnectionService == null) {
            getListItemAdapter().notifyDataSetChanged();
            return;
        }
        // A null needle with a filled cache reuses the unfiltered list without touching the
        // roster; any other needle rescans the first account's roster.
        if (needle == null && fullContacts.size() > 0) {
            results.addAll(fullContacts);
        } else {
            final Account account = xmppConnectionService.getAccounts().get(0);
            if (account.getStatus() != Account.State.DISABLED) {
                for (Contact contact : account.getRoster().getContacts()) {
                    Presence.Status s = contact.getShownStatus();
                    // Offline contacts pass when hiding is off, when a non-blank search is
                    // running, or when their status sorts before OFFLINE. Blocked contacts are
                    // always dropped.
                    if (contact.showInRoster() && contact.match(this, needle) && (!this.mHideOfflineContacts
                            || (needle != null && !needle.trim().isEmpty())
                            || (s.compareTo(Presence.Status.OFFLINE) < 0))) {
                        boolean blocked =  contact.isBlocked();
                        if (!blocked){
                            results.add(contact);
                        }
                    }
                }
            }
        }

        Collections.sort(results);
        getListItemAdapter().notifyDataSetChanged();

        // The cache is filled only from an unfiltered pass, and only when it is still empty.
        if (needle == null && fullContacts.size() == 0) {
            fullContacts.addAll(results);
        }


        // A non-empty search with no hits shows the search-specific message; an empty or null
        // needle with no hits shows the no-friends message.
        if (needle != null && !needle.equals("")) {
            if (results.size() == 0) {
                getTvNoResult().setVisibility(View.VISIBLE);
                setTvNoResult(getResources().getString(R.string.no_search_result, needle));
            } else {
                getTvNoResult().setVisibility(View.GONE);
            }

        } else {
            if (results.size() == 0) {
                getTvNoResult().setVisibility(View.VISIBLE);
                setTvNoResult(getResources().getString(R.string.no_friend));
            } else {
                getTvNoResult().setVisibility(View.GONE);
            }
        }

        // Row positions change after filtering, so every check is cleared first and then restored
        // from selected by comparing JID strings. This costs selected size times list size
        // comparisons.
        for (int i=0; i < getListItems().size(); i++) {
            getListView().setItemChecked(i, false);
        }

        for (ListItem listItem : selected) {
            int index = 0;
            for (ListItem item : getListItems()) {
                if (item.getJid().toString().equals(listItem.getJid().toString())) {
                    getListView().setItemChecked(index, true);
                }
                index++;
            }
        }
    }

    /**
     * Unfiltered roster snapshot shared by firstFetchContact and filterContacts; once filled it is
     * never cleared here, so later roster changes appear only through a rescan with a needle.
     */
    List<ListItem> fullContacts = new ArrayList<>();
    private void firstFetchContact() {
        if (xmppConnectionService == null) {
            getListItemAdapter().notifyDataSetChanged();
            return;
        }
        // The wait dialog shown here is dismissed only inside the UI-thread runnable once the list
        // has been filled.
        showDialogY(getString(R.string.please_wait));
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ListItem> results = new ArrayList<>();
                // Always uses the first account; the filter matches filterContacts without a
                // needle, so the cache equals an unfiltered pass.
                final Account account = xmppConnectionService.getAccounts().get(0);

                if (account.getStatus() != Account.State.DISABLED) {
                    for (Contact contact : account.getRoster().getContacts()) {
                        Presence.Status s = contact.getShownStatus();
                        if (contact.showInRoster() && (!mHideOfflineContacts || s.compareTo(Presence.Status.OFFLINE) < 0)) {
                            boolean blocked =  contact.isBlocked();
                            if (!blocked){
                                results.add(contact);
                            }
                        }
                    }
                }


                // The roster is read on the worker thread. Updating the list, sorting, the adapter
                // refresh and dismissing the wait dialog happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getListItems().clear();
                        getListItems().addAll(results);
                        // Fills the cache only if filterContacts has not already filled it.
                        if (fullContacts.size() == 0) {
                            fullContacts.addAll(getListItems());
                        }

                        Collections.sort(getListItems());
                        getListItemAdapter().notifyDataSetChanged();

                        if (getListItems().size() == 0) {
                            getTvNoResult().setVisibility(View.VISIBLE);
                            setTvNoResult(getResources().getString(R.string.no_friend));
                        } else {
                            getTvNoResult().setVisibility(View.GONE);
                        }

                        dismissDialogY();
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the create-contact item is handled here, and it returns true; every other item goes
        // to the superclass.
        switch (item.getItemId()) {
            case R.id.action_create_contact:
                showEnterJidDialog();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    protected void showEnterJidDialog() {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Any earlier dialog under the "dialog" tag is removed in the same transaction, so at most
        // one is shown.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        final EnterJidDialog dialog = EnterJidDialog.newInstance(mActivatedAccounts, getString(R.string.enter_contact), getString(R.string.select), null, getIntent().getStringExtra("account"), true, true);
        // A manually entered JID is returned as a single contact with "multiple" set to false,
        // together with the caller's conversation and subject.
        dialog.setOnEnterJidDialogPositiveListener((accountJid, contactJid) -> {
            final Intent intent = getIntent();
            final Intent data = new Intent();
            data.putExtra("contact", contactJid.toString());
            data.putExtra("account", accountJid.toString());
            data.putExtra("conversation",intent.getStringExtra("conversation"));
            data.putExtra("multiple", false);
            data.putExtra("subject", intent.getStringExtra("subject"));
            setResult(RESULT_OK, data);
            finish();
            return true;
        });
        dialog.show(fragmentTransaction, "dialog");
    }

    /**
     * Enabled accounts given to EnterJidDialog: only the local part when Config.DOMAIN_LOCK is
     * set, the bare JID otherwise.
     */
    private List<String> mActivatedAccounts = new ArrayList<>();

    @Override
    public void onBackendConnected() {
        // The fetch is started first; its worker thread reads the accounts on its own, so it does
        // not depend on the list built below.
        firstFetchContact();
        this.mActivatedAccounts.clear();
        for (Account account : xmppConnectionService.getAccounts()) {
            if (account.getStatus() != Account.State.DISABLED) {
                if (Config.DOMAIN_LOCK != null) {
                    this.mActivatedAccounts.add(account.getJid().getLocal());
                } else {
                    this.mActivatedAccounts.add(account.getJid().asBareJid().toString());
                }
            }
        }
        this.mKnownHosts = xmppConnectionService.getKnownHosts();
    }

    @Override
    public void refreshUiReal() {

    }

    /**
     * Returns the selected JIDs under "contacts" with "multiple" true, passing back the caller's
     * conversation, account and subject extras.
     */
    public void deleteMultiple() {
        Intent intent = getIntent();
        final Intent data = new Intent();
        data.putExtra("conversation",intent.getStringExtra("conversation"));
        data.putExtra("contacts", getSelectedContactJids());
        data.putExtra("multiple", true);
        data.putExtra("account", intent.getStringExtra("account"));
        data.putExtra("subject", intent.getStringExtra("subject"));
        setResult(RESULT_OK, data);
        finish();
    }

    public void blockMultiple() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNegativeButton(R.string.cancel, null);
        // The confirmation text uses the selection count, for example 2 for two checked contacts.
        builder.setMessage(getString(R.string.block_selected_confirmation, selected.size()));
        builder.setPositiveButton(R.string.block, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Account account = xmppConnectionService.getAccounts().get(0);
                Contact contact;
                int counterParticipant = selected.size();

                if (counterParticipant > 0) {
                    for (ListItem temporarySelect : selected) {
                        // Each selected item is looked up again in the first account's roster by
                        // bare JID, and only contacts still shown in the roster are blocked.
                        contact = account.getRoster().getContact(temporarySelect.getJid().asBareJid());
                        if (contact.showInRoster()){
                            // One progress dialog and one delayed runnable are created for each
                            // contact. With 3 contacts, three runnables are posted one second out;
                            // the first dismisses its dialog, shows the toast with the full count
                            // and finishes, while the other two see isFinishing, dismiss their
                            // dialogs and return.
                            ProgressDialog loading = ProgressDialog.show(ChooseContactInsideGroupActivity.this, getString(R.string.blocking), getString(R.string.please_wait), false, false);
                            System.out.println("ter hapus");
                            if (cekConnection()) {
                                xmppConnectionService.sendBlockRequest(contact, false);
                                // The toast uses the whole selection size, not the number of
                                // requests actually sent.
                                delay1(loading, getResources().getQuantityString(R.plurals.contact_blocked, selected.size(), selected.size()));
                            } else {
                                displayToast(getString(R.string.cant_block));
                                loading.dismiss();
                            }

                        }
                    }
                }
            }

        });
        builder.create().show();
    }

    @Override
    public void displayToast(String msg) {
        // Posting to the UI thread lets this be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChooseContactInsideGroupActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs one second after scheduling: it closes the dialog and, unless the activity is already
     * finishing, shows the toast, returns RESULT_OK with no extras and finishes. The Handler
     * binds to the calling thread's looper, which is the
     * UI thread when called from the dialog click.
     */
    public void delay1(final ProgressDialog loading, final String Toastmessage) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.dismiss();
                if (ChooseContactInsideGroupActivity.this.isFinishing()) {
                    return;
                }
                displayToast(Toastmessage);
                Intent data = new Intent();
                ChooseContactInsideGroupActivity.this.setResult(RESULT_OK, data);
                ChooseContactInsideGroupActivity.this.finish();
            }
        }, 1000);
    }

    /**
     * Full JID strings of the selected contacts; their order follows HashSet iteration, which is
     * unspecified.
     */
    private String[] getSelectedContactJids() {
        List<String> result = new ArrayList<>();
        for (ListItem contact : selected) {
            result.add(contact.getJid().toString());
        }
        return result.toArray(new String[result.size()]);
    }
    /**
     * Filled in onCreate from the "filter_contacts" extra.
     */
    private Set<String> filterContacts;

    /**
     * Display names from the "displayname" extra; the click handler checks each clicked contact
     * against all of them.
     */
    ArrayList<String> displayname = new ArrayList<>();

}
