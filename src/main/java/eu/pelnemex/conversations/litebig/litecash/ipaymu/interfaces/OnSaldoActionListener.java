/*
 * Callback contract whose two methods both hand the same SaldoModel type to the implementer, one
 * for each kind of action.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces;

import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.SaldoModel;

public interface OnSaldoActionListener {
    void onIsiSaldoClick(SaldoModel model);

    void onSaldoViewClick(SaldoModel model);
}
