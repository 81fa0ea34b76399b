/*
 * Callback contract with two entry points for a MetodePembayaranModel: one receives only the
 * model, the other also an int position chosen by the caller.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces;

import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.MetodePembayaranModel;

public interface OnMetodePembayaranClickListener {
    void onMetodePembayaranClick(MetodePembayaranModel model);

    void onSubMetodePembayaranClick(MetodePembayaranModel model, int pos);
}
