/*
 * Declares static native methods that have no Java bodies. Calling any of them before a library
 * that provides them has been loaded throws UnsatisfiedLinkError.
 */
package eu.pelnemex.conversations.litebig.others.connection;

public class NativeConnector {
    public static native String baseUrlAPI();
    public static native String folderUrlAPI();
    public static native String baseUrlServlet();
    public static native String folderUrlServlet();
    public static native String chatServer();
    public static native String chatEncrypt();
    public static native String dbEncrypt();
}
