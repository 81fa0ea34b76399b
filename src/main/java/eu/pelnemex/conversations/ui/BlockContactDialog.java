/*
 * Builds one confirmation dialog from a contact's current block state, which picks the body text,
 * the title and the confirm label, and sends a block request through the activity's connection
 * service when the user confirms.
 */
package eu.pelnemex.conversations.ui;

import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.DialogBlockContactBinding;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.ui.util.JidDialog;

/** Asks before blocking a contact, or before unblocking one that is blocked. */
public final class BlockContactDialog {

    /**
     * Only the static show method is used, so no instance is ever made.
     */
    private BlockContactDialog() {
    }

    public static void show(final XmppActivity xmppActivity, final Contact contact) {
        final boolean blocked = contact.isBlocked();
        // Inflated with no parent because the dialog takes the view through setView below.
        DialogBlockContactBinding binding = DataBindingUtil.inflate(xmppActivity.getLayoutInflater(), R.layout.dialog_block_contact, null, false);
        binding.text.setText(JidDialog.style(xmppActivity, blocked ? R.string.ui_unblock_contact_text : R.string.ui_block_contact_text,
                contact.getJid().toEscapedString()));
        new AlertDialog.Builder(xmppActivity)
                .setTitle(blocked ? R.string.unblock_contact_btn_title : R.string.action_block_contact)
                .setView(binding.getRoot())
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(blocked ? R.string.ui_unblock : R.string.block, (dialog, which) -> {
                    // The service reports failure with false, which becomes a toast; on true
                    // nothing more happens here.
                    if (!xmppActivity.xmppConnectionService.sendBlockRequest(contact, false)) {
                        xmppActivity.displayToast(xmppActivity.getString(R.string.cant_block));
                    }
                })
                .create().show();
    }
}
