package eu.pelnemex.conversations.crypto;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.ui.UiCallback;

/**
 * Stand-in for OpenPGP: the work is done by a separate OpenPGP app (a host program), which is
 * absent here, so every request reports it missing.
 */
public class PgpEngine {

    public void encrypt(Message message, UiCallback<Message> callback) {
        callback.error(R.string.core_openpgp_absent, message);
    }
}
