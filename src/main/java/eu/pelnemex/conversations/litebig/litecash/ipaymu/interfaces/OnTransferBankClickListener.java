/*
 * Single-method callback that passes the TransferBankModel that was clicked to its implementer.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces;

import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.TransferBankModel;

public interface OnTransferBankClickListener {
    void onTransferBankClick(TransferBankModel model);
}
