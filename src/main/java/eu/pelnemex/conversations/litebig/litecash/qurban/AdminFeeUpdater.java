/*
 * Recomputes the payment summary once an admin fee string arrives. It parses the fee, shows it and
 * the amount to pay with dot-grouped thousands, and enables the pay button only when the balance
 * covers that amount. It reads and writes the activity's fields through the callback that created
 * it. Its steps match the activity's own summary routine, except that the fee comes from the
 * response.
 */
package eu.pelnemex.conversations.litebig.litecash.qurban;

import android.view.View;

import eu.pelnemex.conversations.R;

import java.text.DecimalFormat;

// Applies the fetched admin fee to the payment summary on the UI thread
class AdminFeeUpdater implements Runnable {
    final String admin;
    final AdminFeeCallback callback;

    AdminFeeUpdater(AdminFeeCallback adminFeeCallback, String s) {
        callback = adminFeeCallback;
        admin = s;
    }

    @Override
    public void run() {
        // The fee string must hold a plain integer such as "5000"; anything else makes parseInt
        // throw here on the UI thread.
        callback.activity.biaya_admin = Integer.parseInt(admin);
        DecimalFormat format = new DecimalFormat("#,###");
        callback.activity.biaya_admins = format.format(callback.activity.biaya_admin);
        callback.activity.biaya_admins = callback.activity.biaya_admins.replace(',', '.');
        callback.activity.tvbiayatransaksi.setText("Rp. " + callback.activity.biaya_admins);
        // A first installment is charged without the fee, e.g. total 2500000 and fee 5000 give
        // 2500000 when asal is "pertama" and 2505000 otherwise.
        if (callback.activity.asal.equals("pertama")) {
            callback.activity.bayar = callback.activity.total;

        } else {
            callback.activity.bayar = callback.activity.total + callback.activity.biaya_admin;
        }
        callback.activity.bayars = format.format(callback.activity.bayar);
        callback.activity.bayars = callback.activity.bayars.replace(',', '.');
        callback.activity.tvbayar.setText("Rp. " + callback.activity.bayars);
        callback.activity.saldos = format.format(callback.activity.saldo);
        callback.activity.saldos = callback.activity.saldos.replace(',', '.');
        callback.activity.tvSaldo.setText(callback.activity.saldos);
        if (callback.activity.saldo < callback.activity.bayar) {
            callback.activity.txtError.setVisibility(View.VISIBLE);
            callback.activity.txtError.setText("Saldo tidak cukup untuk melakukan transaksi ini.");
            callback.activity.button.setEnabled(false);
            callback.activity.button.setBackground(callback.activity.getResources().getDrawable(R.drawable.padat_grey_round));
            callback.activity.tvIsiSaldo.setVisibility(View.VISIBLE);
        } else {
            callback.activity.txtError.setVisibility(View.GONE);
            callback.activity.button.setEnabled(true);
            callback.activity.button.setBackground(callback.activity.getResources().getDrawable(R.drawable.padat_biru_round));
        }
    }
}
