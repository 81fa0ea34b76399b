/*
 * Lets the user tick several roster contacts of the first account and then either return their
 * JIDs to the caller or block them. onCreate reads the intent extras and wires list clicks to the
 * shared selected set, whose size drives the labels and enabled state of the two action buttons.
 * Once the backend connects, filterContacts fills the list from the roster, caches the unfiltered
 * result in fullContacts and re-ticks rows whose JID matches a selected contact. deleteMultiple
 * hands the selection back as the activity result, while blockMultiple confirms, sends block
 * requests and finishes after a one-second delay; the menu's enter-JID dialog returns a single
 * contact instead.
 */
package eu.pelnemex.conversations.litebig.contact;

import android.app.Activity;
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
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class ChooseContactGroupActivity extends AbstractChooseContactGroupActivity{

     /**
      * Each button is made visible only for its matching "jenis" extra; both start disabled and
      * are enabled only while at least one contact is selected.
      */
     Button btnBlock, btnDelete;
     LinearLayout lyButton;
     private Collection<String> mKnownHosts;
     /**
      * Holds the strings passed in the "filter_contacts" extra.
      */
     private Set<String> filterContacts;
     /**
      * Snapshot of the sorted list from an unfiltered pass, reused whenever the needle is null so
      * clearing a search skips the roster scan.
      */
     List<ListItem> fullContacts = new ArrayList<>();
     /**
      * Contacts the user has ticked; it outlives re-filtering, so row check marks are rebuilt from
      * it by JID, and its size feeds the button labels and the block confirmation.
      */
     private Set<ListItem> selected;
     private boolean mHideOfflineContacts;
     /**
      * Accounts offered by the enter-JID dialog; rebuilt in onBackendConnected with at most one
      * entry.
      */
     private List<String> mActivatedAccounts = new ArrayList<>();
     private Menu menu;
     public boolean contactNull = false;

     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Read once here; filterContacts uses it to decide whether offline contacts appear when no
        // search text is given.
        mHideOfflineContacts = getPreferences().getBoolean("hide_offline", false);

        // Analytics errors are logged and swallowed so they cannot stop the screen from opening.
        try {
            LitebigApp application = (LitebigApp) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Choose Contact Group Activity");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Log.e("GoogleAnalytics", "Error submit tracker " + e);
        }

        filterContacts = new HashSet<>();
        selected = new HashSet<>();
        final Intent intent = getIntent();
        final String[] contacts = intent.getStringArrayExtra("filter_contacts");
        if (contacts != null) {
            Collections.addAll(filterContacts, contacts);

        }
        // Without this mode ListView keeps no check state, isItemChecked always returns false and
        // every click would only remove from selected.
        if (getIntent().getBooleanExtra("multiple", false)) {
            getListView().setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        }

        getListView().setOnItemClickListener((parent, view, position, id) -> {
            if(condition==false){
                condition=true;
            }
            // The cast holds because filterContacts in this class only adds roster Contact
            // objects, directly or via the fullContacts copy.
            Contact contact = (Contact) getListItems().get(position);

            // ListView toggles the row's check before calling this listener, so isItemChecked
            // already reports the new state and selected is made to follow it.
            if (getListView().isItemChecked(position)) {
                getListView().setItemChecked(position, true);
                selected.add(contact);
            } else {
                getListView().setItemChecked(position, false);
                selected.remove(contact);
            }
            // For example, ticking three rows labels the buttons with "(3)" and enables both;
            // unticking all of them restores the plain labels and disables both.
            int selected_contacts = selected.size();
            if (selected.size()!=0){
                btnDelete.setEnabled(true);
                btnBlock.setEnabled(true);
                btnDelete.setText(getResources().getString(R.string.invite) + "(" + selected_contacts + ")");
                btnBlock.setText(getResources().getString(R.string.block) + "(" + selected_contacts + ")");
                condition=true;
            } else {
                btnDelete.setText(getResources().getString(R.string.invite));
                btnBlock.setText(getResources().getString(R.string.block));
                btnDelete.setEnabled(false);
                btnBlock.setEnabled(false);
            }
        });
        lyButton = findViewById(R.id.layout_button_multiple_contact);
        btnDelete = findViewById(R.id.button_multiple_contact_delete);
        btnDelete.setText(getResources().getString(R.string.invite));
        btnBlock = findViewById(R.id.button_multiple_contact_block);

        // Only "delete" or "block" reveals a button; any other value leaves both as the layout
        // defines them.
        if (getIntent().getStringExtra("jenis").equals("delete")) {
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            if (getIntent().getStringExtra("jenis").equals("block")) {
                btnBlock.setVisibility(View.VISIBLE);
            }
        }

        btnDelete.setEnabled(false);
        btnBlock.setEnabled(false);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning the selection needs a connection; otherwise only a toast appears and
                // the activity stays open.
                if (cekConnection()) {
                    deleteMultiple();
                } else {
                    Toast.makeText(ChooseContactGroupActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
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

    /**
     * Set to true on the first list click and never reset in this class.
     */
    public boolean condition = false;

    @Override
    public void onBackPressed() {
        // finish is called first so the fade animations apply to this activity's exit.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Intent intent = getIntent();
        // The caller may supply a title resource; the choose-contact title is used when no intent
        // or extra is present.
        int titleId = intent != null ? intent.getIntExtra("extra_title_res_id", R.string.title_activity_choose_contact) : R.string.title_activity_choose_contact;

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // If setting the supplied title throws, the default title is used instead.
            try {
                ab.setTitle(titleId);
                ab.setDisplayHomeAsUpEnabled(true);
            } catch (Exception e){
                ab.setTitle(R.string.title_activity_choose_contact);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        super.onCreateOptionsMenu(menu);
        final Intent intent = getIntent();
        // The create-contact action is shown only when the caller sets "show_enter_jid".
        boolean showEnterJid = intent != null && intent.getBooleanExtra("show_enter_jid", false);
        menu.findItem(R.id.action_create_contact).setVisible(showEnterJid);
        menu.findItem(R.id.action_create_contact).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void filterContacts(String needle) {
        Log.d("ngecekFilter", "filterContacts: ");
        getListItems().clear();
        // Without the service the list stays empty and the adapter is only refreshed.
        if (xmppConnectionService == null) {
            getListItemAdapter().notifyDataSetChanged();
            return;
        }
        // A null needle with a non-empty snapshot reuses fullContacts instead of walking the
        // roster again.
        if (needle == null && fullContacts.size() > 0) {
            getListItems().addAll(fullContacts);
        } else {
            // Only the first account is scanned; a disabled account yields an empty list.
            Account account = xmppConnectionService.getAccounts().get(0);
            if (account.getStatus() != Account.State.DISABLED) {
                for (Contact contact : account.getRoster().getContacts()) {

                    Presence.Status status = contact.getShownStatus();
                    // A contact qualifies when shown in the roster, matching the needle and not
                    // blocked, and offline hiding is off, or a non-blank search is active, or its
                    // status ranks before OFFLINE. With hide_offline on and no search an offline
                    // contact is dropped, but typing matching text brings it back.
                    if (contact.showInRoster() && contact.match(this, needle) &&
                            (!mHideOfflineContacts
                                    || (needle != null && !needle.trim().isEmpty())
                                    || (status.compareTo(Presence.Status.OFFLINE) < 0))
                            && !contact.isBlocked()) {
                        // Guards against adding the same contact twice.
                        if (!getListItems().contains(contact)) {
                            getListItems().add(contact);
                        }
                    }
                }
            }
        }

        // Sorting happens before the snapshot below, so fullContacts is stored in sorted order.
        Collections.sort(getListItems());
        getListItemAdapter().notifyDataSetChanged();
        //get full contact
        if (needle == null && fullContacts.size() == 0) {
            fullContacts.addAll(getListItems());
        }
        // An empty result shows search-specific text for a non-empty needle and the no-friends
        // text otherwise.
        if (needle != null && !needle.equals("")) {
            if (getListItems().size() == 0) {
                getTvNoResult().setVisibility(View.VISIBLE);
                setTvNoResult(getResources().getString(R.string.no_search_result, needle));
            } else {
                getTvNoResult().setVisibility(View.GONE);
            }
        } else {
            if (getListItems().size() == 0) {
                getTvNoResult().setVisibility(View.VISIBLE);
                setTvNoResult(getResources().getString(R.string.no_friend));
            } else {
                getTvNoResult().setVisibility(View.GONE);
            }
        }

        // Row positions shift after filtering, so every check mark is cleared and then rebuilt
        // from selected.
        for (int i = 0; i < getListItems().size(); i++) {
            getListView().setItemChecked(i, false);
        }


        // Matching compares JID strings rather than object identity; each selected contact is
        // tested against every row, so 2 selected and 50 rows cost 100 comparisons.
        for (ListItem listItem : selected) {
            int index = 0;
            for (ListItem item : getListItems()
            ) {
                if (item.getJid().toString().equals(listItem.getJid().toString())) {
                    getListView().setItemChecked(index, true);

                }

                index++;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_create_contact:
                showEnterJidDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void showEnterJidDialog() {
        // An earlier "dialog" fragment is removed in the same transaction that shows the new one,
        // so only one is on screen.
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        // The dialog offers the accounts from mActivatedAccounts and receives the caller's
        // "account" extra.
        final EnterJidDialog dialog = EnterJidDialog.newInstance(mActivatedAccounts,
                getString(R.string.enter_contact),
                getString(R.string.select),
                null,
                getIntent().getStringExtra("account"),
                true,
                true);

        // A positive answer returns one contact with "multiple" false, carries conversation and
        // subject over from the launching intent, and ends the activity.
        dialog.setOnEnterJidDialogPositiveListener((accountJid, contactJid) -> {
            final Intent intent = ChooseContactGroupActivity.this.getIntent();
            final Intent request = new Intent();
            request.putExtra("contact", contactJid.toString());
            request.putExtra("account", accountJid.toString());
            request.putExtra("conversation", intent.getStringExtra("conversation"));
            request.putExtra("multiple", false);
            request.putExtra("subject", intent.getStringExtra("subject"));
            ChooseContactGroupActivity.this.setResult(Activity.RESULT_OK, request);
            ChooseContactGroupActivity.this.finish();
            return true;
        });
        dialog.show(fragmentTransaction, "dialog");
    }

    @Override
    public void onBackendConnected() {
        // The list is filled first; with DOMAIN_LOCK set only the JID's local part is offered to
        // the dialog, otherwise the bare JID.
        filterContacts();
        mActivatedAccounts.clear();
        Account account = xmppConnectionService.getAccounts().get(0);
        if (account.getStatus() != Account.State.DISABLED) {
            if (Config.DOMAIN_LOCK != null) {
                mActivatedAccounts.add(account.getJid().getLocal());
            } else {
                mActivatedAccounts.add(account.getJid().asBareJid().toString());
            }
        }
        this.mKnownHosts = xmppConnectionService.getKnownHosts();
    }

    @Override
    public void refreshUiReal() {

    }
    /**
     * Returns the selected JIDs under "contacts" with "multiple" true, echoing conversation,
     * account and subject from the launching intent, then ends the activity.
     */
    public void deleteMultiple() {
        final Intent intent = getIntent();
        final Intent request = new Intent();
        request.putExtra("conversation", intent.getStringExtra("conversation"));
        request.putExtra("contacts", getSelectedContactJids());
        request.putExtra("multiple", true);
        request.putExtra("account", intent.getStringExtra("account"));
        request.putExtra("subject", intent.getStringExtra("subject"));
        setResult(Activity.RESULT_OK, request);
        finish();
    }

    public void blockMultiple() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNegativeButton(R.string.cancel, null);
        // The confirmation text is built from the current selection size.
        builder.setMessage(getString(R.string.block_selected_confirmation,selected.size()));
        builder.setPositiveButton(R.string.block, (dialog, which) -> {
            Account account = xmppConnectionService.getAccounts().get(0);
            Contact contact;

            // One progress dialog covers all selected contacts, and each one still shown in the
            // roster gets its own block request. delay1 then ends the activity after one second.
            if (selected.size() > 0) {
                final ProgressDialog loading = ProgressDialog.show(this, getString(R.string.blocking), getString(R.string.please_wait), false, false);
                System.out.println("ter hapus");
                if (cekConnection()) {
                    boolean blocked = false;
                    for (ListItem c : selected) {
                        // Each selected item is looked up again in the first account's roster by
                        // its bare JID.
                        contact = account.getRoster().getContact(c.getJid().asBareJid());
                        if (contact.showInRoster()) {
                            xmppConnectionService.sendBlockRequest(contact, false);
                            blocked = true;
                        }
                    }
                    // If no selected contact is still in the roster, the progress dialog is closed
                    // and the activity stays open.
                    if (blocked) {
                        // The plural form and the number both come from the full selection size,
                        // including contacts that were skipped.
                        delay1(loading,getResources().getQuantityString(R.plurals.contact_blocked,selected.size(),selected.size()));
                    } else {
                        loading.dismiss();
                    }
                } else {
                    // Without a connection no request is sent and the activity stays open.
                    displayToast(getString(R.string.cant_block));
                    loading.dismiss();
                }

            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void displayToast(final String msg) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(ChooseContactGroupActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The Handler is bound to the calling thread's looper; here that is the main thread, because
     * the dialog click calls it. After 1000 ms it closes the progress dialog, shows the message,
     * sets an empty OK result and finishes.
     */
    public void delay1(final ProgressDialog loading, final String Toastmessage){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.dismiss();
                displayToast(Toastmessage);
                final Intent request = new Intent();
                setResult(Activity.RESULT_OK,request);
                finish();
            }
        },1000);

    }
    /**
     * Uses each contact's full JID string, in the set's iteration order, which a HashSet does not
     * fix.
     */
    private String[] getSelectedContactJids() {
        List<String> ids = new ArrayList<>();
        for (ListItem c : selected) {
            ids.add(c.getJid().toString());
        }
        return ids.toArray(new String[ids.size()]);
    }

}
