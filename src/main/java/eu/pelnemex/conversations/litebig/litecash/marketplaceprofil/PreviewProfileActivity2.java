/*
 * Shows one user's picture and name once the XMPP backend is connected. onCreate only reads the
 * username extra and shows it as the name, and onBackendConnected picks where the avatar comes
 * from. An own account whose JID local part matches the username wins. Otherwise the first
 * account's roster is asked for that contact on the XMPP server's domain, and its display name
 * replaces the shown name.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.services.AvatarService;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import rocks.xmpp.addr.Jid;

/**
 * The profile picture of the user named by the "username" extra, full size: the own account's
 * just after it was published, or else that contact's on the first account's roster.
 */
public class PreviewProfileActivity2 extends XmppActivity {

    /**
     * A JID local part. It is compared against each account's local part and used to build the
     * contact JID.
     */
    private String username;
    private ImageView imgProfil;
    private TextView txtNama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_profile2);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarParent));
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Foto Profil");

        username = getIntent().getStringExtra("username");
        imgProfil = findViewById(R.id.imgProfil);
        txtNama = findViewById(R.id.txtNama);
        txtNama.setText(username);
    }

    @Override
    public void onBackendConnected() {
        // Own accounts are checked first, so the own picture shows even if the same name is also
        // on the roster. The first match returns before any roster lookup.
        for (Account account : xmppConnectionService.getAccounts()) {
            if (account.getJid().getLocal().equals(username)) {
                imgProfil.setImageBitmap(avatarService().get(account, AvatarService.AVATAR_SIZE));
                return;
            }
        }
        // With no accounts, this method sets neither the picture nor the name beyond the username
        // from onCreate.
        if (!xmppConnectionService.getAccounts().isEmpty()) {
            Account account = xmppConnectionService.getAccounts().get(0);
            // The contact is looked up on the server named by IPAddress with no resource, so the
            // same username on another domain is not matched.
            Contact contact = account.getRoster().getContact(Jid.of(username, IPAddress.getXmppServer(), null));
            txtNama.setText(contact.getDisplayName());
            imgProfil.setImageBitmap(avatarService().get(contact, AvatarService.AVATAR_SIZE));
        }
    }

    @Override
    protected void refreshUiReal() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
