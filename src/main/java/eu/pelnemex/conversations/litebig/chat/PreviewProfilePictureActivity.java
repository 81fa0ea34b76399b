/*
 * Finds a user from the local part in the "username" extra plus the domain from IPAddress, and
 * shows their picture. The title starts as the raw username and becomes the display name once the
 * service is bound. The image is the cached avatar file when one exists. Otherwise AvatarService
 * draws one for the own account or for the contact.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import java.io.File;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityPreviewProfilePictureBinding;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.services.AvatarService;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;
import rocks.xmpp.addr.Jid;

/**
 * Shows the profile picture of the user named by "username" (the local part of the address),
 * zoomable; without a picture, the avatar with the name's initial.
 */
public class PreviewProfilePictureActivity extends XmppActivity {

    private ActivityPreviewProfilePictureBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview_profile_picture);
        setSupportActionBar(binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), true);
        // Shown until onBackendConnected can resolve a display name.
        setTitle(getIntent().getStringExtra("username"));
    }

    @Override
    public void onBackendConnected() {
        // Without an account, there is nothing to compare or look up, and the screen keeps only
        // its title.
        if (xmppConnectionService.getAccounts().isEmpty()) {
            return;
        }
        // Only the first account is used.
        Account account = xmppConnectionService.getAccounts().get(0);
        // The extra is concatenated as it is; a missing extra yields the text "null" as the local
        // part.
        Jid jid = Jid.of(getIntent().getStringExtra("username") + IPAddress.getDomain());
        boolean own = jid.asBareJid().equals(account.getJid().asBareJid());
        // The own account has no roster entry, so contact stays null and the account supplies the
        // avatar. For others, getContact creates an entry for an unknown JID instead of returning
        // null.
        Contact contact = own ? null : account.getRoster().getContact(jid);
        if (contact != null) {
            setTitle(contact.getDisplayName());
        }
        // Avatar files are looked up by the escaped bare JID.
        File file = xmppConnectionService.getFileBackend().getAvatarFile(jid.asBareJid().toEscapedString());
        if (file.exists()) {
            binding.photoView.setPhotoUri(Uri.fromFile(file));
        } else {
            // When the user is not the own account, contact is non-null here, because getContact
            // always returns a Contact.
            binding.photoView.setImageBitmap(own ? avatarService().get(account, AvatarService.AVATAR_SIZE)
                    : avatarService().get(contact, AvatarService.AVATAR_SIZE));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void refreshUiReal() {
    }
}
