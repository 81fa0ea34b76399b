/*
 * Callback that receives the FetchStatus AxolotlService reports for a key fetch.
 */
package eu.pelnemex.conversations.xmpp;

import eu.pelnemex.conversations.crypto.axolotl.AxolotlService;

public interface OnKeyStatusUpdated {
    void onKeyStatusUpdated(AxolotlService.FetchStatus report);
}
