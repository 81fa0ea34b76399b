/*
 * Single-method callback that passes an InformationModel to its implementer when onSalinClick
 * fires.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces;

import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.InformationModel;

public interface OnInformasiActionListener {
    void onSalinClick(InformationModel model);
}
