package eu.pelnemex.conversations.utils;

import java.util.Locale;

public class CryptoHelper {

    /** Splits a hex fingerprint into groups of eight for reading aloud. */
    public static String prettifyFingerprint(String fingerprint) {
        if (fingerprint == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(fingerprint.toLowerCase(Locale.US).replaceAll("\\s", ""));
        for (int i = 8; i < builder.length(); i += 9) {
            builder.insert(i, ' ');
        }
        return builder.toString();
    }
}
