/*
 * Exercises bill payment from budi's LiteCash tab: the bill form a category tile opens, the
 * inquiry screen that fetches the bill, and the PIN-confirmed payment that ends on a receipt.
 * Three helpers chain these steps so a test can stop after any of them. form signs in and waits
 * for the product spinner, inquiry types the number and waits for the total, and pay enters the
 * PIN and waits for the new balance. Budi starts at 150.000, and each expected balance is that
 * figure minus the bill's total. Some tests build an inquiry directly from an intent or edit the
 * server catalog before the form opens.
 */
package eu.pelnemex.conversations.litebig.litecash.tagihan;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.LiteCash;
import eu.pelnemex.conversations.litebig.litecash.topup.TopUpPilihCaraBayar;
import eu.pelnemex.conversations.litebig.others.bean.PaymentBean;

import static eu.pelnemex.conversations.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying bills: postpaid electricity, a prepaid electricity token, BPJS by months; refusals. */
@RunWith(RobolectricTestRunner.class)
public class TagihanTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Set by form to the home whose tile opened the bill form.
     */
    private HomeLiteCashActivity home;

    /** The bill form of a tile of budi's tab, its product list loaded. */
    private TagihanActivity2 form(int tile) throws Exception {
        LiteCash.signIn(app, "budi");
        home = LiteCash.home();
        Screens.tap(home.findViewById(tile));
        TagihanActivity2 form = LiteCash.next(home, TagihanActivity2.class);
        Spinner products = form.findViewById(R.id.spinner);
        // The product spinner is filled asynchronously.
        AppRule.await(() -> products.getAdapter() != null);
        return form;
    }

    /** Enters the number, asks the inquiry and waits for its total. */
    private static InquiryTagihanActivity inquiry(TagihanActivity2 form, String number, String total) throws Exception {
        ((EditText) form.findViewById(R.id.edittext_nomor)).setText(number);
        Screens.tap(form.findViewById(R.id.button_buy));
        InquiryTagihanActivity inquiry = LiteCash.next(form, InquiryTagihanActivity.class);
        // The inquiry shows its total after ": Rp ", with a dot as the thousands separator.
        AppRule.await(() -> text(inquiry, R.id.textview_total).equals(": Rp " + total));
        return inquiry;
    }

    private static PaymentTagihanActivity pay(InquiryTagihanActivity inquiry, String balance) throws Exception {
        Screens.tap(inquiry.findViewById(R.id.button_buy));
        LiteCash.enterPin("123456");
        // Paying finishes the inquiry and starts the receipt, which then loads the new balance.
        AppRule.await(inquiry::isFinishing);
        PaymentTagihanActivity receipt = LiteCash.next(inquiry, PaymentTagihanActivity.class);
        AppRule.await(() -> text(receipt, R.id.textview_balance).equals("Rp " + balance));
        return receipt;
    }

    @Test
    public void anElectricityBillIsPaidOnce() throws Exception {
        TagihanActivity2 form = form(R.id.listrik_ly);
        // The product selected when the form opens asks for a customer ID.
        AppRule.await(() -> "ID Pelanggan".equals(text(form, R.id.textview_title)));
        InquiryTagihanActivity inquiry = inquiry(form, "531234567890", "97.500");
        assertEquals(": SITI AMINAH", text(inquiry, R.id.textview_customer));
        assertEquals(": MEI 2024", text(inquiry, R.id.textview_bulan2));
        // 150.000 − 97.500 = 52.500.
        PaymentTagihanActivity receipt = pay(inquiry, "52.500");
        assertEquals("SITI AMINAH", text(receipt, R.id.textview_customer));

        // the same bill again: already paid
        PaymentBean payment = new PaymentBean();
        // The repeat inquiry is built directly from an intent, with the postpaid product code, the
        // same bill number and the 52500 left.
        payment.setIdTmoney("100001");
        payment.setIdFusion("6281234567890");
        payment.setProductCode("TMONEYPLNPASCA");
        payment.setBillNumber("531234567890");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquiryTagihanActivity.class);
        intent.putExtra("payment", payment);
        intent.putExtra("balance", "52500");
        intent.putExtra("msisdn", "budi@litebig.id");
        intent.putExtra("group", "LISTRIK");
        intent.putExtra("product", "PLN Pascabayar");
        intent.putExtra("idtmoney", "100001");
        intent.putExtra("idfusion", "6281234567890");
        InquiryTagihanActivity again = Robolectric.buildActivity(InquiryTagihanActivity.class, intent).setup().get();
        AppRule.await(() -> text(again, R.id.textError).equals("Tagihan sudah terbayar"));
        // The repeated bill is refused, and nothing more is debited.
        assertEquals(52500, LiteCash.wallet("budi@litebig.id").get("balance").getAsLong());
    }

    @Test
    public void aPrepaidElectricityTokenIsBought() throws Exception {
        TagihanActivity2 form = form(R.id.listrik_ly);
        // Choosing product 1 switches the form to prepaid: the title becomes Nomor Meter and a
        // grid of 5 nominals loads.
        LiteCash.choose(form.findViewById(R.id.spinner), 1);
        GridView nominals = form.findViewById(R.id.gridView);
        AppRule.await(() -> nominals.getAdapter() != null && nominals.getAdapter().getCount() == 5);
        assertEquals("Nomor Meter", text(form, R.id.textview_title));
        Screens.tap(Screens.row(nominals, 0));
        InquiryTagihanActivity inquiry = inquiry(form, "14234567890", "22.500");
        assertEquals(": AGUS SALIM", text(inquiry, R.id.textview_customer));
        // 150.000 − 22.500 = 127.500, and the receipt's second line then holds the 20-character
        // token.
        PaymentTagihanActivity receipt = pay(inquiry, "127.500");
        String token = text(receipt, R.id.textview_bulan2);
        assertEquals(20, token.length());
        // The copy link puts the token on the system clipboard.
        Screens.tap(receipt.findViewById(R.id.text_view_salin_token));
        ClipboardManager clipboard = (ClipboardManager) receipt.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void bpjsIsPaidForTheChosenMonths() throws Exception {
        TagihanActivity2 form = form(R.id.bpjs_ly);
        Spinner months = form.findViewById(R.id.spinner2);
        AppRule.await(() -> months.getAdapter() != null);
        // Index 2 of the month spinner is the 3-month choice.
        months.setSelection(2);
        // Idling the main looper delivers the selection to the form before the buy tap reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        InquiryTagihanActivity inquiry = inquiry(form, "8888801234567890", "128.500");
        assertEquals(": 3 bulan", text(inquiry, R.id.textview_bulan));
        assertEquals(": 8888801234567890", text(inquiry, R.id.textview_billNumber2));
        // 150.000 − 128.500 = 21.500.
        pay(inquiry, "21.500");
    }

    @Test
    public void bpjsIsAskedAsBpjsWhenTheCatalogListsItAfterTheOtherInsurance() throws Exception {
        JsonArray products = app.server().data("pay-catalog").getAsJsonObject().getAsJsonArray("product");
        // Moves the TMONEYBPJS product to the end of the catalog. The loop breaks at once because
        // the removal shifts the later indexes.
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getAsJsonObject().get("code").getAsString().equals("TMONEYBPJS")) {
                products.add(products.remove(i));
                break;
            }
        }
        TagihanActivity2 form = form(R.id.bpjs_ly);
        AppRule.await(() -> ((Spinner) form.findViewById(R.id.spinner2)).getAdapter() != null);
        ((EditText) form.findViewById(R.id.edittext_nomor)).setText("8888801234567890");
        Screens.tap(form.findViewById(R.id.button_buy));
        // Even with the catalog reordered, the BPJS tile still sends the BPJS product code and
        // name.
        PaymentBean payment = (PaymentBean) LiteCash.started(form, InquiryTagihanActivity.class).getSerializableExtra("payment");
        assertEquals("TMONEYBPJS", payment.getProductCode());
        assertEquals("BPJS Kesehatan", payment.getProductName());
    }

    @Test
    public void anUnknownCustomerOrAShortBalanceIsRefused() throws Exception {
        TagihanActivity2 form = form(R.id.pam_ly);
        ((EditText) form.findViewById(R.id.edittext_nomor)).setText("99999");
        // 99999 is not a known customer, and the inquiry answers with an alert.
        Screens.tap(form.findViewById(R.id.button_buy));
        InquiryTagihanActivity unknown = LiteCash.next(form, InquiryTagihanActivity.class);
        AppRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Nomor Pelanggan Anda salah. Mohon periksa kembali"
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The alert's neutral button goes back to a fresh bill form for the same PDAM group,
        // started asynchronously, hence the wait that follows.
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEUTRAL));
        LiteCash.awaitStart(unknown);
        TagihanActivity2 back = LiteCash.next(unknown, TagihanActivity2.class);
        assertEquals("PDAM", back.getIntent().getStringExtra("group"));
        AppRule.await(() -> ((Spinner) back.findViewById(R.id.spinner)).getAdapter() != null);

        // Lowering the balance to 50.000 before the next inquiry leaves it short of the 90.000
        // bill.
        LiteCash.wallet("budi@litebig.id").addProperty("balance", 50000);
        InquiryTagihanActivity shortOf = inquiry(back, "1122334455", "90.000");
        AppRule.await(() -> text(shortOf, R.id.textError).equals("Saldo Anda tidak mencukupi"));
        assertTrue(!shortOf.findViewById(R.id.button_buy).isEnabled());
        // The top-up link opens the top-up method choice.
        Screens.tap(shortOf.findViewById(R.id.textIsiSaldo));
        assertEquals(TopUpPilihCaraBayar.class.getName(), shadowOf(shortOf).getNextStartedActivity().getComponent().getClassName());
    }
}
