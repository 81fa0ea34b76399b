package eu.pelnemex.conversations.litebig.others.connection;

import okhttp3.HttpUrl;

/**
 * Each call goes through JNI again; nothing is cached here.
 */
public class IPAddress {
    public static String getBaseAPIUrl() {
        return NativeConnector.baseUrlAPI();
    }

    public static String getFullAPIUrl() {
        return NativeConnector.baseUrlAPI() + NativeConnector.folderUrlAPI();
    }

    public static String getFullServletUrl() {
        return NativeConnector.baseUrlServlet() + NativeConnector.folderUrlServlet();
    }

    public static String getChatEncrypt() {
        return NativeConnector.chatEncrypt();
    }

    public static String getXmppServer() {
        return NativeConnector.chatServer();
    }

    /**
     * Prefixed with "@" so that appending it to a user name gives user@server.
     */
    public static String getDomain() {
        return "@" + NativeConnector.chatServer();
    }

    /**
     * An outside address the code names goes to the stand-in at the LITEBIG_OUTSIDE_BASE setting,
     * as setting + host + path (port dropped). Without the setting, or on the setting's own host,
     * the address stays as it is.
     */
    public static String getOutsideUrl(String url) {
        String base = System.getenv("LITEBIG_OUTSIDE_BASE");
        HttpUrl from = HttpUrl.parse(url);
        if (base == null || base.isEmpty() || from == null || from.host().equals(HttpUrl.parse(base).host())) {
            return url;
        }
        String query = from.encodedQuery();
        return base + from.host() + from.encodedPath() + (query == null ? "" : "?" + query);
    }
}
