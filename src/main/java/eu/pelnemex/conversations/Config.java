package eu.pelnemex.conversations;

public final class Config {
    public static final String LOGTAG = "conversations";

    /** A server to which every account is locked, or null; the app's own domain comes from the account's JID. */
    public static final String DOMAIN_LOCK = null;

    public static final int CONNECT_TIMEOUT = 20;
    public static final int PIN_MAX = 5;

    private Config() {
    }
}
