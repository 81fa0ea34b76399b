/*
 * A login runs from the save button, or from onBackendConnected when the screen is started with
 * "init" and a password. login checks the typed JID, then creates a new account or updates the
 * stored one, and sets mLoggingIn. refreshUiReal runs again on each account update and maps the
 * account's status to text. While mLoggingIn is set, the first ONLINE status moves on to the main
 * screen.
 */
package eu.pelnemex.conversations.ui;

import eu.pelnemex.conversations.litebig.chat.ConversationsActivityNew;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityEditAccountBinding;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.services.XmppConnectionService;
import rocks.xmpp.addr.Jid;

/**
 * The chat account: stores it and logs it in through the service. Started with "jid" and "password"
 * and "init", it logs in at once; "force_register" (or "login" false) first creates the account on
 * the server. Once a login started here succeeds, the main screen follows; a wrong password or an
 * unreachable server is shown.
 */
public class EditAccountActivity extends XmppActivity implements XmppConnectionService.OnAccountUpdate {
    private ActivityEditAccountBinding binding;
    /**
     * Null until an account matching the typed JID is found or login creates one; refreshUiReal
     * shows nothing while null.
     */
    private Account mAccount;
    /**
     * True from login until ONLINE is seen; it keeps the auto-login from running twice and makes
     * the move to the main screen happen once.
     */
    private boolean mLoggingIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_account);
        setSupportActionBar(binding.toolbar);
        binding.accountJid.setText(getIntent().getStringExtra("jid"));
        binding.accountPassword.setText(getIntent().getStringExtra("password"));
        binding.saveButton.setOnClickListener(v -> login());
    }

    @Override
    public void onBackendConnected() {
        if (mAccount == null) {
            // Looked up from the field prefilled from "jid"; it stays null if the service has no
            // such account.
            mAccount = findAccount(binding.accountJid.getText().toString());
        }
        // onBackendConnected can run again, and mLoggingIn stops a second login for the same
        // start.
        if (getIntent().getBooleanExtra("init", false) && getIntent().hasExtra("password") && !mLoggingIn) {
            login();
        }
        refreshUiReal();
    }

    private Account findAccount(String jid) {
        try {
            // Jid.of throws on malformed text, which here means no account.
            return xmppConnectionService.findAccountByJid(Jid.of(jid.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void login() {
        if (xmppConnectionService == null) {
            return;
        }
        Jid jid;
        try {
            jid = Jid.of(binding.accountJid.getText().toString().trim());
        } catch (RuntimeException e) {
            jid = null;
        }
        // A JID with no user part, only a server address, is rejected in the field.
        if (jid == null || jid.getLocal() == null) {
            binding.accountJid.setError(getString(R.string.ui_invalid_jid));
            return;
        }
        String password = binding.accountPassword.getText().toString();
        mAccount = xmppConnectionService.findAccountByJid(jid);
        mLoggingIn = true;
        if (mAccount == null) {
            // A new account keeps only the bare JID, so a typed resource is dropped.
            mAccount = new Account(jid.asBareJid(), password);
            // Registration is asked by force_register true or login false; with neither extra the
            // account just logs in.
            mAccount.setRegister(getIntent().getBooleanExtra("force_register", false) || !getIntent().getBooleanExtra("login", true));
            xmppConnectionService.createAccount(mAccount);
        } else {
            // An existing account takes the typed password and is re-enabled before the service
            // updates it.
            mAccount.setPassword(password);
            mAccount.setEnabled(true);
            xmppConnectionService.updateAccount(mAccount);
        }
        refreshUiReal();
    }

    @Override
    protected void refreshUiReal() {
        if (mAccount == null) {
            return;
        }
        // Cleared on every refresh, so the wrong-password mark shows only while the status is
        // UNAUTHORIZED.
        binding.accountPassword.setError(null);
        switch (mAccount.getStatus()) {
            case ONLINE:
                binding.accountStatus.setText(R.string.ui_account_online);
                if (mLoggingIn) {
                    // Reset before leaving, so a further ONLINE update cannot start the main
                    // screen again.
                    mLoggingIn = false;
                    // the main screen by name, as the chat core starts screens of other areas
                    startActivity(new Intent(this, ConversationsActivityNew.class));
                    finish();
                }
                break;
            case CONNECTING:
                binding.accountStatus.setText(R.string.account_status_connecting);
                break;
            case UNAUTHORIZED:
                binding.accountStatus.setText(R.string.ui_wrong_password);
                binding.accountPassword.setError(getString(R.string.ui_wrong_password));
                break;
            case SERVER_NOT_FOUND:
                binding.accountStatus.setText(R.string.ui_server_not_found);
                break;
            // Offline and disabled show no text; any other status falls to the general error text.
            case OFFLINE:
            case DISABLED:
                binding.accountStatus.setText("");
                break;
            default:
                binding.accountStatus.setText(R.string.account_status_error);
        }
    }

    @Override
    public void onAccountUpdate() {
        refreshUi();
    }
}
