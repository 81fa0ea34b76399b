/*
 * Lets the user start a chat by choosing a roster contact from the inherited contact list or by
 * typing an address into an EnterJidDialog. Both paths ask the bound service for the conversation
 * with that account and contact, then switch to it. The dialog gets the bare JIDs of all accounts
 * and this activity as its listener. Because the activity implements the listener interface, a
 * recreated dialog finds it again.
 */
package eu.pelnemex.conversations.ui;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityStartConversationBinding;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import rocks.xmpp.addr.Jid;

/** Starts a chat with a contact of the roster, or with an address the user enters. */
public class StartConversationActivity extends ChooseContactActivity implements EnterJidDialog.OnEnterJidDialogPositiveListener {
    public static final String EXTRA_INVITE_URI = "invite_uri";

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, StartConversationActivity.class));
    }

    /** Hands an invite the app was opened with on to the next screen. */
    public static void addInviteUri(Intent intent, Intent viewIntent) {
        // Copies the extra only when the opening intent has one; a null viewIntent is allowed.
        if (viewIntent != null && viewIntent.hasExtra(EXTRA_INVITE_URI)) {
            intent.putExtra(EXTRA_INVITE_URI, viewIntent.getStringExtra(EXTRA_INVITE_URI));
        }
    }

    @Override
    protected void bindViews() {
        // The inflated views are handed to the inherited fields, and the button opens the address
        // dialog.
        ActivityStartConversationBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_start_conversation);
        toolbar = binding.toolbar;
        searchField = binding.searchField;
        contactList = binding.contactList;
        binding.enterJidButton.setOnClickListener(v -> showEnterJidDialog());
        setTitle(R.string.ui_start_conversation);
    }

    @Override
    protected void onContactChosen(Contact contact) {
        switchToConversation(xmppConnectionService.findOrCreateConversation(contact.getAccount(), contact.getJid(), false, true));
    }

    private void showEnterJidDialog() {
        // Before the service binds there are no accounts to offer, so the tap is ignored.
        if (xmppConnectionService == null) {
            return;
        }
        List<String> accounts = new ArrayList<>();
        for (Account account : xmppConnectionService.getAccounts()) {
            accounts.add(account.getJid().asBareJid().toEscapedString());
        }
        // The dialog has no prefilled address and no preselected account; the field is editable,
        // and checking requires a local part and no resource.
        EnterJidDialog dialog = EnterJidDialog.newInstance(accounts, getString(R.string.enter_contact), getString(R.string.ui_start_conversation), null, null, true, true);
        dialog.setOnEnterJidDialogPositiveListener(this);
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
    }

    @Override
    public boolean onEnterJidDialogPositive(Jid accountJid, Jid contactJid) {
        Account account = xmppConnectionService.findAccountByJid(accountJid);
        // Returning false keeps the dialog open when the service no longer knows the chosen
        // account.
        if (account == null) {
            return false;
        }
        switchToConversation(xmppConnectionService.findOrCreateConversation(account, contactJid, false, true));
        return true;
    }
}
