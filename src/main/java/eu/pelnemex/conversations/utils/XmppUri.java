/*
 * Parses an xmpp: URI, or an http(s) link whose path ends in i/<address>, and keeps the bare
 * address and any OMEMO device fingerprints it carries. The constructor does all the parsing, and
 * input that cannot be parsed leaves the address null instead of throwing. Fingerprints come as
 * key=value pairs from the query of an xmpp: URI or from the fragment of a link.
 */
package eu.pelnemex.conversations.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rocks.xmpp.addr.Jid;

/** An xmpp: URI or an https invite link, with the OMEMO fingerprints it carries. */
public class XmppUri {
    /**
     * Key prefix of a fingerprint pair; the rest of the key is the device id.
     */
    private static final String OMEMO_URI_PARAM = "omemo-sid-";

    private Jid jid;
    private final List<Fingerprint> fingerprints = new ArrayList<>();

    public XmppUri(String uri) {
        try {
            parse(Uri.parse(uri));
        } catch (IllegalArgumentException | NullPointerException e) {
            // Uri.parse(null) and addresses that Jid.of rejects end up here; any other scheme also
            // leaves jid null, but without an exception.
            jid = null;
        }
    }

    private void parse(Uri uri) {
        String scheme = uri.getScheme();
        if ("xmpp".equalsIgnoreCase(scheme)) {
            // The encoded part is split at the first '?' before decoding, so an escaped ? inside
            // the address does not end it. Example: xmpp:user@host?omemo-sid-123=AB12 gives the
            // address user@host and the query omemo-sid-123=AB12.
            String ssp = uri.getEncodedSchemeSpecificPart();
            int query = ssp.indexOf('?');
            jid = Jid.of(Uri.decode(query >= 0 ? ssp.substring(0, query) : ssp));
            if (query >= 0) {
                parseFingerprints(ssp.substring(query + 1));
            }
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            List<String> segments = uri.getPathSegments();
            // A link counts only when its second-to-last path segment is i, as in /i/user@host,
            // and the last segment is then taken as the address.
            if (segments.size() >= 2 && segments.get(segments.size() - 2).equals("i")) {
                jid = Jid.of(segments.get(segments.size() - 1));
            }
            // A link's fingerprints are read from its fragment even when it has no address.
            if (uri.getEncodedFragment() != null) {
                parseFingerprints(uri.getEncodedFragment());
            }
        }
    }

    private void parseFingerprints(String query) {
        // Pairs are split on ; or &, and each pair only at its first =, so a value may contain =.
        // The key is matched without regard to case. Example: omemo-sid-123=AB12 adds fingerprint
        // ab12 for device 123, while a key such as omemo-sid-x is skipped.
        for (String pair : query.split("[;&]")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].toLowerCase(Locale.US).startsWith(OMEMO_URI_PARAM)) {
                try {
                    int deviceId = Integer.parseInt(parts[0].substring(OMEMO_URI_PARAM.length()));
                    fingerprints.add(new Fingerprint(parts[1].toLowerCase(Locale.US), deviceId));
                } catch (NumberFormatException e) {
                    // not a device id: not a fingerprint either
                }
            }
        }
    }

    public Jid getJid() {
        // Any resource in the URI is dropped.
        return jid == null ? null : jid.asBareJid();
    }

    public boolean hasFingerprints() {
        return !fingerprints.isEmpty();
    }

    public List<Fingerprint> getFingerprints() {
        // Returns the field itself, not a copy.
        return fingerprints;
    }

    /** Escapes the few characters that would end the path of a link. */
    public static String lameUrlEncode(String input) {
        // % is replaced first so that the escapes added after it are not escaped again: "a b#c"
        // becomes "a%20b%23c".
        return input.replace("%", "%25").replace("#", "%23").replace("?", "%3F").replace(" ", "%20");
    }

    public static class Fingerprint {
        public final String fingerprint;
        public final int deviceId;

        public Fingerprint(String fingerprint, int deviceId) {
            this.fingerprint = fingerprint;
            this.deviceId = deviceId;
        }
    }
}
