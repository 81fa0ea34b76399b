package eu.pelnemex.conversations.ui;

import eu.pelnemex.conversations.utils.XmppUri;

/** A screen that verifies OMEMO fingerprints from a scanned xmpp: URI. */
public abstract class OmemoActivity extends XmppActivity {

    /** A scanned URI kept until the service is bound. */
    protected XmppUri mPendingFingerprintVerificationUri = null;

    protected abstract void processFingerprintVerification(XmppUri uri);
}
