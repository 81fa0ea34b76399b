/*
 * Declares no methods, so implementing it only adds the type.
 */
package eu.pelnemex.conversations.litebig.others.callback;

public interface SyncContactCallBack {
}
