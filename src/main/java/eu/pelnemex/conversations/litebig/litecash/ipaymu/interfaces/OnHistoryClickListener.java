/*
 * Callback contract that hands the history entry that was clicked, as a GetHistoryIPayResponse, to
 * whoever implements it.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces;

import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.GetHistoryIPayResponse;

public interface OnHistoryClickListener {
    void onHistoryClick(GetHistoryIPayResponse model);
}
