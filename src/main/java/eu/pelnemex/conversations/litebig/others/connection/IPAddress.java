package eu.pelnemex.conversations.litebig.others.connection;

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
}
