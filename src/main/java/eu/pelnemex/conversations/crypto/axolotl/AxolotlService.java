/*
 * Reads and writes the trust status of key fingerprints for one account, with the database backend
 * doing the storing. Every write, including distrustFingerprint's compromised and inactive status,
 * goes through setFingerprintTrust. That method stores the status first and then runs the callback
 * given at construction.
 */
package eu.pelnemex.conversations.crypto.axolotl;

import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.persistance.DatabaseBackend;

/** The trust an account gives to OMEMO key fingerprints, kept in the database. */
public class AxolotlService {

    public enum FetchStatus {
        PENDING, SUCCESS, SUCCESS_VERIFIED, TIMEOUT, SUCCESS_TRUSTED, ERROR
    }

    private final Account account;
    private final DatabaseBackend databaseBackend;
    private final Runnable onTrustChanged;

    public AxolotlService(Account account, DatabaseBackend databaseBackend, Runnable onTrustChanged) {
        this.account = account;
        this.databaseBackend = databaseBackend;
        this.onTrustChanged = onTrustChanged;
    }

    public FingerprintStatus getFingerprintTrust(String fingerprint) {
        return databaseBackend.getIdentityTrust(account, fingerprint);
    }

    public void setFingerprintTrust(String fingerprint, FingerprintStatus status) {
        databaseBackend.setIdentityTrust(account, fingerprint, status);
        // Runs only after the store call returns, so a listener that reads the trust back sees the
        // new status; if the store throws, the callback is skipped.
        onTrustChanged.run();
    }

    /** Marks a key as compromised: it is never trusted again. */
    public void distrustFingerprint(String fingerprint) {
        setFingerprintTrust(fingerprint, new FingerprintStatus(FingerprintStatus.Trust.COMPROMISED, false));
    }
}
