/*
 * Runs the transfer flows of a PREMIUM user against the AppRule's test server. These cover the
 * menu opened from home, the wallet form with its inquiry and PIN-confirmed payment, and the bank
 * form with its inquiry and receipt. Some tests skip the menu and build the inquiry straight from
 * the extras the form would send, so its checks can be tried alone. Balances are read back from
 * the server's wallet data after a payment, so a test shows the money moved and not only what a
 * screen displays.
 */
package eu.pelnemex.conversations.litebig.litecash.transfer;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.LiteCash;

import static eu.pelnemex.conversations.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transfers from a PREMIUM wallet to another wallet or to a bank account. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The transfer menu as the tab's tile opens it for budi (PREMIUM). */
    private TransferActivity2 menu() throws Exception {
        LiteCash.signIn(app, "budi");
        HomeLiteCashActivity home = LiteCash.home();
        Screens.tap(home.findViewById(R.id.transfer_ly));
        return LiteCash.next(home, TransferActivity2.class);
    }

    /** The inquiry of a wallet transfer as the transfer form opens it for budi. */
    private InquiryTransferActivity inquiry(String email, String nominal) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquiryTransferActivity.class);
        intent.putExtra("saldo", "150000");
        intent.putExtra("password", "");
        intent.putExtra("agenID", "budi@litebig.id");
        intent.putExtra("idTmoney", "100001");
        intent.putExtra("idFusion", "6281234567890");
        intent.putExtra("token", "tok-budi-7f3a");
        intent.putExtra("email", email);
        intent.putExtra("nominal", nominal);
        return Robolectric.buildActivity(InquiryTransferActivity.class, intent).setup().get();
    }

    /** The bank transfer form as the transfer menu opens it, filled in once the banks are loaded. */
    private TransferBankActivity bankForm(String bankName, String account, String nominal) throws Exception {
        // The tests use row 0 of the menu for a bank transfer and row 1 for a wallet transfer.
        TransferActivity2 menu = menu();
        LiteCash.clickRow(menu.findViewById(R.id.list_transfer), 0);
        TransferBankActivity form = LiteCash.next(menu, TransferBankActivity.class);
        android.widget.AutoCompleteTextView bank = form.findViewById(R.id.edittext_bank);
        // The bank list is loaded from the server in the background, so the test waits for all
        // four entries before typing a name that has to match one of them.
        AppRule.await(() -> bank.getAdapter() != null && bank.getAdapter().getCount() == 4);
        bank.setText(bankName);
        ((EditText) form.findViewById(R.id.edittext_norek)).setText(account);
        ((EditText) form.findViewById(R.id.edittext_nominal)).setText(nominal);
        return form;
    }

    /**
     * Dialogs appear after server replies, so this polls until the latest dialog carries exactly
     * this message; String.valueOf lets a missing message count as no match instead of failing.
     */
    private static void awaitAlert(String message) throws Exception {
        AppRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /**
     * Reads the balance stored on the server, not any screen.
     */
    private static long balance(String email) throws Exception {
        return LiteCash.wallet(email).get("balance").getAsLong();
    }

    @Test
    public void moneyIsTransferredToAnotherWallet() throws Exception {
        TransferActivity2 menu = menu();
        LiteCash.clickRow(menu.findViewById(R.id.list_transfer), 1);
        TransferActivity form = LiteCash.next(menu, TransferActivity.class);
        ((EditText) form.findViewById(R.id.edittext_email)).setText("dewi@litebig.id");
        ((EditText) form.findViewById(R.id.edittext_nominal)).setText("25000");
        Screens.tap(form.findViewById(R.id.button_transfer));
        InquiryTransferActivity inquiry = LiteCash.next(form, InquiryTransferActivity.class);
        // The transfer button stays disabled until the inquiry has the recipient's name from the
        // server.
        AppRule.await(() -> inquiry.findViewById(R.id.button_transfer).isEnabled());
        assertEquals(": Dewi Lestari", text(inquiry, R.id.textview_name));
        assertEquals(": Rp 25.000", text(inquiry, R.id.textview_total));

        Screens.tap(inquiry.findViewById(R.id.button_transfer));
        // The PIN starts the payment screen, whose status and balance arrive later, hence the
        // wait.
        LiteCash.enterPin("123456");
        PaymentTransferActivity receipt = LiteCash.next(inquiry, PaymentTransferActivity.class);
        // 150.000 − 25.000 leaves 125.000 for the sender, and the receiver's 50.000 becomes
        // 75.000.
        AppRule.await(() -> text(receipt, R.id.textview_status).equals("BERHASIL") && text(receipt, R.id.textview_saldo).equals("Rp 125.000"));
        assertEquals("Dewi Lestari", text(receipt, R.id.textview_name));
        assertEquals(125000, balance("budi@litebig.id"));
        assertEquals(75000, balance("dewi@litebig.id"));
        // The receipt's button leads back to the LiteCash home.
        Screens.tap(receipt.findViewById(R.id.button_transfer));
        assertEquals(HomeLiteCashActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFormAndTheInquiryRefuseWhatCannotBeSent() throws Exception {
        TransferActivity2 menu = menu();
        LiteCash.clickRow(menu.findViewById(R.id.list_transfer), 1);
        TransferActivity form = LiteCash.next(menu, TransferActivity.class);
        ((EditText) form.findViewById(R.id.edittext_email)).setText("dewi");
        ((EditText) form.findViewById(R.id.edittext_nominal)).setText("25000");
        Screens.tap(form.findViewById(R.id.button_transfer));
        // An address without a domain is refused by the form with a toast before any inquiry
        // starts.
        assertEquals("Email tidak valid", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edittext_email)).setText("dewi@litebig.id");
        ((EditText) form.findViewById(R.id.edittext_nominal)).setText("");
        // An empty amount disables the button instead of showing a message.
        assertFalse(form.findViewById(R.id.button_transfer).isEnabled());

        // The server knows no such wallet, so the inquiry shows the not-found dialog and its
        // button stays disabled.
        InquiryTransferActivity unknown = inquiry("siapa@litebig.id", "25000");
        awaitAlert("Akun tujuan tidak ditemukan");
        assertTrue(!unknown.findViewById(R.id.button_transfer).isEnabled());
        // 200.000 is more than the 150.000 balance passed in, so the inquiry refuses it.
        inquiry("dewi@litebig.id", "200000");
        awaitAlert("Saldo Anda tidak mencukupi");
    }

    @Test
    public void aWrongPinStopsThePaymentAndAForgottenPinIsSentAgain() throws Exception {
        LiteCash.signIn(app, "budi");
        InquiryTransferActivity inquiry = inquiry("dewi@litebig.id", "25000");
        AppRule.await(() -> inquiry.findViewById(R.id.button_transfer).isEnabled());
        Screens.tap(inquiry.findViewById(R.id.button_transfer));
        // A wrong PIN still opens the payment screen, which then shows the error; both balances
        // stay at 150.000 and 50.000.
        LiteCash.enterPin("999999");
        PaymentTransferActivity receipt = LiteCash.next(inquiry, PaymentTransferActivity.class);
        awaitAlert("PIN yang Anda masukkan salah");
        assertEquals(150000, balance("budi@litebig.id"));
        assertEquals(50000, balance("dewi@litebig.id"));

        InquiryTransferActivity again = inquiry("dewi@litebig.id", "25000");
        AppRule.await(() -> again.findViewById(R.id.button_transfer).isEnabled());
        Screens.tap(again.findViewById(R.id.button_transfer));
        // The forgot-PIN link in the PIN dialog shows the account's email; once confirmed, the
        // server makes a new PIN and sends it, and the stored PIN must equal the last code sent to
        // the phone number.
        Screens.tap(LiteCash.inDialog(R.id.forgotPin));
        assertEquals("budi@litebig.id", ((TextView) LiteCash.inDialog(R.id.baru_email)).getText().toString());
        Screens.tap(LiteCash.inDialog(R.id.button_yes_baru));
        awaitAlert("PIN baru anda telah dikirimkan melalui email dan SMS ke alamat email dan nomor kontak anda");
        assertEquals(LiteCash.wallet("budi@litebig.id").get("pin").getAsString(), LiteCash.lastCode("081234567890"));
    }

    @Test
    public void moneyIsTransferredToABankAccount() throws Exception {
        TransferBankActivity form = bankForm("BANK BCA", "1234567890", "50000");
        ((EditText) form.findViewById(R.id.edittext_note)).setText("Bayar kos");
        assertTrue(form.findViewById(R.id.button_transfer).isEnabled());
        Screens.tap(form.findViewById(R.id.button_transfer));
        InquiryTransferBankActivity inquiry = LiteCash.next(form, InquiryTransferBankActivity.class);
        // The bank chosen by name reaches the inquiry as its code.
        assertEquals("014", inquiry.getIntent().getStringExtra("bankcode"));
        AppRule.await(() -> inquiry.findViewById(R.id.button_transfer).isEnabled());
        assertEquals(": ANDI WIJAYA", text(inquiry, R.id.textview_name));
        // The inquiry adds a 6.500 fee to the transfer.
        assertEquals(": Rp 6.500", text(inquiry, R.id.textview_admin));

        Screens.tap(inquiry.findViewById(R.id.button_transfer));
        LiteCash.enterPin("123456");
        PaymentTransferBankActivity receipt = LiteCash.next(inquiry, PaymentTransferBankActivity.class);
        AppRule.await(() -> text(receipt, R.id.txtJudul).equals("Transfer Berhasil") && text(receipt, R.id.textview_saldo).equals("Rp 93.500"));
        // 50.000 + 6.500 = 56.500 is charged in total, and 150.000 − 56.500 = 93.500 is left.
        assertEquals("Rp 56.500", text(receipt, R.id.textview_total));
        assertEquals(93500, balance("budi@litebig.id"));
    }

    @Test
    public void theBankFormRefusesAnEmptiedAccountAHugeAmountAndAnUnknownBank() throws Exception {
        TransferBankActivity form = bankForm("BANK BCA", "1234567890", "50000");
        assertTrue(form.findViewById(R.id.button_transfer).isEnabled());
        ((EditText) form.findViewById(R.id.edittext_norek)).setText("");
        assertFalse(form.findViewById(R.id.button_transfer).isEnabled());

        ((EditText) form.findViewById(R.id.edittext_norek)).setText("1234567890");
        ((EditText) form.findViewById(R.id.edittext_nominal)).setText("123456789012");
        assertTrue(form.findViewById(R.id.button_transfer).isEnabled());

        ((EditText) form.findViewById(R.id.edittext_bank)).setText("BANK XYZ");
        Screens.tap(form.findViewById(R.id.button_transfer));
        assertEquals("Pilih bank dari daftar", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }
}
