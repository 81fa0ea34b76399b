/*
 * Lists matching roster contacts and returns the one tapped to the caller as a result. The
 * contacts list is shared with the adapter, and filterContacts refills it in place. It runs when
 * the service connects, on each UI refresh, and after each edit of the search field. A roster
 * change goes through refreshUi. A tap ends the screen with RESULT_OK.
 */
package eu.pelnemex.conversations.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityChooseContactBinding;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.services.XmppConnectionService;
import eu.pelnemex.conversations.ui.adapter.ListItemAdapter;

/** Picks a contact of the roster and returns it as "contact" and "account" (JID strings). */
public class ChooseContactActivity extends XmppActivity implements XmppConnectionService.OnRosterUpdate, TextWatcher {
    protected Toolbar toolbar;
    protected EditText searchField;
    protected ListView contactList;
    /**
     * The same list object is handed to the adapter, so it must be cleared and refilled, never
     * replaced.
     */
    private final List<ListItem> contacts = new ArrayList<>();
    private ListItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setSupportActionBar(toolbar);
        adapter = new ListItemAdapter(this, contacts);
        contactList.setAdapter(adapter);
        // The cast holds because filterContacts adds only Contact objects to this list.
        contactList.setOnItemClickListener((parent, view, position, id) -> onContactChosen((Contact) contacts.get(position)));
        searchField.addTextChangedListener(this);
    }

    protected void bindViews() {
        ActivityChooseContactBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_contact);
        toolbar = binding.toolbar;
        searchField = binding.searchField;
        contactList = binding.contactList;
        setTitle(R.string.choose_contact);
    }

    protected void onContactChosen(Contact contact) {
        Intent data = new Intent();
        // The contact goes back as its full escaped JID, the account as its bare JID, so the
        // caller can look both up again.
        data.putExtra("contact", contact.getJid().toEscapedString());
        data.putExtra("account", contact.getAccount().getJid().asBareJid().toEscapedString());
        setResult(RESULT_OK, data);
        finish();
    }

    /** The roster contacts of every account that match the search text, by name. */
    protected void filterContacts() {
        // Cleared before the service check, so without a service the list shows empty rather than
        // stale.
        contacts.clear();
        if (xmppConnectionService != null) {
            // Trimmed, so leading or trailing spaces typed in the search field do not change the
            // result.
            String needle = searchField.getText().toString().trim();
            for (Account account : xmppConnectionService.getAccounts()) {
                for (Contact contact : account.getRoster().getContacts()) {
                    // Hidden and blocked contacts are left out even when their name matches.
                    if (contact.showInRoster() && !contact.isBlocked() && contact.match(this, needle)) {
                        contacts.add(contact);
                    }
                }
            }
            // Sorted by ListItem's natural order after all accounts are merged, so contacts of
            // different accounts interleave.
            Collections.sort(contacts);
        }
        // Always notified, including the empty case, so the view matches the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackendConnected() {
        filterContacts();
    }

    @Override
    protected void refreshUiReal() {
        filterContacts();
    }

    @Override
    public void onRosterUpdate() {
        refreshUi();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        filterContacts();
    }
}
