/*
 * Tests paying a store by QR code. A scanner screen is opened with a 150000 balance extra and fed
 * a decoded result. A known store code leads to an inquiry with a total, the PIN step and a
 * transfer between two wallets on the test server, while an unknown code stops at an error status
 * with nothing paid.
 */
package eu.pelnemex.conversations.litebig.litecash.qr;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.litecash.LiteCash;

import static eu.pelnemex.conversations.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Paying a store by its QR code. Nothing in the app starts the scanner (the tab's "Pay by QR" tile
 * only says the feature is coming), so the scanner is opened here as a screen of its own and given
 * the code its camera would read.
 */
@RunWith(RobolectricTestRunner.class)
public class QRTest {
    @Rule
    public final AppRule app = new AppRule();

    private static QRInquiryActivity scan(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRScanActivity.class);
        intent.putExtra("balance", "150000");
        QRScanActivity scanner = Robolectric.buildActivity(QRScanActivity.class, intent).setup().get();
        // handleResult is the scanner's callback for a decoded code, so calling it follows the
        // same path a real scan would and opens the inquiry screen. Raw bytes and result points
        // are null because only the text and format are needed.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        return LiteCash.next(scanner, QRInquiryActivity.class);
    }

    @Test
    public void aStoreIsPaidByItsQrCode() throws Exception {
        LiteCash.signIn(app, "budi");
        QRInquiryActivity inquiry = scan("LBQR-TOKO-001");
        assertEquals("QR Produk Toko", inquiry.getTitle().toString());
        // The pay button becomes enabled once the inquiry's answer arrives.
        AppRule.await(() -> inquiry.findViewById(R.id.btnBayar).isEnabled());
        assertEquals("Total: Rp 100", text(inquiry, R.id.txtTotal));
        Screens.tap(inquiry.findViewById(R.id.btnBayar));
        LiteCash.enterPin("123456");
        AppRule.await(() -> text(inquiry, R.id.txtStatus).startsWith("BERHASIL"));
        // Budi's balance falls from 150.000 to 149.900, and dewi's wallet gains the same 100 to
        // reach 50.100.
        assertEquals(149900, LiteCash.wallet("budi@litebig.id").get("balance").getAsLong());
        assertEquals(50100, LiteCash.wallet("dewi@litebig.id").get("balance").getAsLong());
    }

    @Test
    public void anUnknownCodeIsNotPaid() throws Exception {
        LiteCash.signIn(app, "budi");
        QRInquiryActivity inquiry = scan("https://contoh.id/bukan-toko");
        // The status carries an error-code prefix, and the pay button stays disabled.
        AppRule.await(() -> text(inquiry, R.id.txtStatus).equals("[QR-001] Kode QR tidak dikenal"));
        assertTrue(!inquiry.findViewById(R.id.btnBayar).isEnabled());
    }
}
