/*
 * An immutable value that pairs a trust level with an active flag, plus factories for active
 * statuses and checks that group the levels.
 */
package eu.pelnemex.conversations.crypto.axolotl;

/** How far a key is trusted, and whether its device still uses it. */
public class FingerprintStatus {

    public enum Trust {
        COMPROMISED, UNDECIDED, UNTRUSTED, TRUSTED, VERIFIED
    }

    private final Trust trust;
    private final boolean active;

    public FingerprintStatus(Trust trust, boolean active) {
        this.trust = trust;
        this.active = active;
    }

    /**
     * For example, true gives TRUSTED and false gives UNTRUSTED, both of them active.
     */
    public static FingerprintStatus createActive(boolean trusted) {
        return new FingerprintStatus(trusted ? Trust.TRUSTED : Trust.UNTRUSTED, true);
    }

    public static FingerprintStatus createActiveVerified() {
        return new FingerprintStatus(Trust.VERIFIED, true);
    }

    public Trust getTrust() {
        return trust;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * VERIFIED counts here too, so a verified key passes both this check and isVerified;
     * COMPROMISED, UNDECIDED and UNTRUSTED do not.
     */
    public boolean isTrusted() {
        return trust == Trust.TRUSTED || trust == Trust.VERIFIED;
    }

    public boolean isVerified() {
        return trust == Trust.VERIFIED;
    }

    public boolean isCompromised() {
        return trust == Trust.COMPROMISED;
    }
}
