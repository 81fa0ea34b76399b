/*
 * Drives the Kulbig class flow end to end under Robolectric. registered() signs the test user in,
 * picks the only category and submits the form until two classes are listed. joined() builds on it
 * to open the first class, confirm joining and wait for the payment step. Each test then takes one
 * path: paying with the balance through the web gateway, paying by virtual account, confirming a
 * manual transfer, or posting a status straight to the API. status() reads the participant's
 * stored status from the API after the screens act, not from the UI.
 */
package eu.pelnemex.conversations.litebig.litecash.kulbig;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.litecash.PaymentWebViewActivity;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.RincianPembayaranActivity;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.response.VirtualAccountResponse;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;

import static eu.pelnemex.conversations.Screens.text;
import static eu.pelnemex.conversations.Screens.toast;
import static eu.pelnemex.conversations.litebig.litecash.LiteCash.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Kulbig classes from the LiteCash home: registering for a category, joining a class and paying it. */
@RunWith(RobolectricTestRunner.class)
public class KulbigScreensTest {
    /**
     * JUnit creates a new test object for each test method, so every test gets its own rule
     * instance.
     */
    @Rule
    public final AppRule app = new AppRule();


    /** Registers Sari for the category opened from the list; gives the form with its classes. */
    private KulbigFormActivity registered() throws Exception {
        logIn("sari");
        Intent home = home(KulbigListActivity.class);
        KulbigListActivity list = Robolectric.buildActivity(KulbigListActivity.class, home).setup().get();
        ListView categories = list.findViewById(R.id.list_kulbig);
        // The list fills its adapter asynchronously, so the tap waits until exactly one category
        // row exists.
        AppRule.await(() -> categories.getAdapter().getCount() == 1);
        Screens.tap(Screens.row(categories, 0));
        // The form is built from the intent the list started, so it receives whatever extras the
        // tapped row put on it.
        KulbigFormActivity form = Robolectric.buildActivity(KulbigFormActivity.class, started(list, KulbigFormActivity.class)).setup().get();
        // The first submit, with every field empty, must reveal the error text; the valid submit
        // follows only after the fields are filled.
        Screens.tap(form.findViewById(R.id.button_register));
        assertEquals(View.VISIBLE, form.findViewById(R.id.txt_error).getVisibility());
        ((EditText) form.findViewById(R.id.edittext_username)).setText("Sari Lestari");
        ((EditText) form.findViewById(R.id.edittext_alamat)).setText("Jl. Melati 5");
        ((EditText) form.findViewById(R.id.edittext_usia)).setText("31");
        // Spinners are set by position, not by label, so reordering their data changes which
        // gender, province and city are sent.
        choose(form.findViewById(R.id.spinner_priawanita), 2);
        choose(form.findViewById(R.id.spinner_provinsi), 1);
        choose(form.findViewById(R.id.spinner_kota), 1);
        Screens.tap(form.findViewById(R.id.button_register));
        ListView classes = form.findViewById(R.id.listViewKulbig);
        // Right after submitting, the adapter can still be null, so it is checked before counting;
        // registration counts as done once both classes appear.
        AppRule.await(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2);
        return form;
    }

    @Test
    public void aRegisteredParticipantSeesTheClassesAndOpensAnOpenOne() throws Exception {
        KulbigFormActivity form = registered();
        // After registration the district field shows the city chosen above, and the button row is
        // hidden.
        assertEquals("Jakarta Selatan", text(form, R.id.edittext_kab));
        assertEquals(View.GONE, form.findViewById(R.id.ly_button).getVisibility());
        ListView classes = form.findViewById(R.id.listViewKulbig);
        // Row 1 is a class that is not yet open, so tapping it only shows a toast.
        Screens.tap(Screens.row(classes, 1));
        assertEquals("Kelas ini belum dibuka", toast());
        Screens.tap(Screens.row(classes, 0));
        // Row 0 opens the detail screen; its intent carries status "0" and the user's money id.
        Intent detail = started(form, DetailKulbigActivity.class);
        assertEquals("0", detail.getStringExtra("status"));
        assertEquals("1000201", detail.getStringExtra("idTmoney"));
    }

    /** The class detail, joined: the choice of payment. */
    private DetailKulbigActivity joined() throws Exception {
        KulbigFormActivity form = registered();
        Screens.tap(Screens.row((ListView) form.findViewById(R.id.listViewKulbig), 0));
        DetailKulbigActivity screen = Robolectric.buildActivity(DetailKulbigActivity.class, started(form, DetailKulbigActivity.class)).setup().get();
        Screens.tap(screen.findViewById(R.id.buttonJoin));
        // Joining is confirmed in an alert dialog; the test presses its positive button.
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The second-step layout becomes visible only once the join is processed, so waiting for
        // it marks the end of joining.
        AppRule.await(() -> screen.findViewById(R.id.linearLayoutStep21).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String status() throws Exception {
        // Asks the API for the test user's record for class "1" and returns the first status
        // entry, so assertions see what the server stored.
        return APIUtilities.getKulbigAPI().getUserKulbig(SARI, "1").execute().body().getStatus().get(0);
    }

    @Test
    public void aClassPaidWithTheBalanceIsTakenOnceTheGatewayIsPaid() throws Exception {
        DetailKulbigActivity screen = joined();
        // Joining alone moves the stored status to "1".
        assertEquals("1", status());
        Screens.tap(Screens.row((ListView) screen.findViewById(R.id.list_pembayaran), 0));
        // The amount for the first payment row arrives asynchronously; 153.000 rupiah is awaited
        // before paying.
        AppRule.await(() -> text(screen, R.id.text_bayar).equals("Rp 153.000"));
        Screens.tap(screen.findViewById(R.id.button_bayar));
        // Paying finishes the detail screen and starts the web view with statuskelas "11"; the
        // stored status changes only in the next step.
        AppRule.await(screen::isFinishing);
        Intent web = started(screen, PaymentWebViewActivity.class);
        assertEquals("11", web.getStringExtra("statuskelas"));

        // The status turns "4" only after the gateway reports the payment.
        payOnGateway(app, web);
        assertEquals("4", status());
    }

    @Test
    public void aPaidStatusTheAppSendsItselfIsRefused() throws Exception {
        joined();
        // Posting status 4 directly is refused with HTTP 400 and leaves the status at "1", so the
        // app cannot mark the class paid by itself.
        assertEquals(400, APIUtilities.getKulbigAPI().updateStatus(4, 11, SARI).execute().code());
        assertEquals("1", status());
    }

    @Test
    public void aClassPaidByVirtualAccountWaitsForTheBankAndIsThenTaken() throws Exception {
        DetailKulbigActivity screen = joined();
        RecyclerView methods = screen.findViewById(R.id.recyclerView);
        // Selects payment-method row 2, then its btnFour option, before moving to the next step.
        Screens.tap(row(methods, 2));
        Screens.tap(row(methods, 2).findViewById(R.id.btnFour));
        Screens.tap(screen.findViewById(R.id.btnSelanjutnya));
        // The details screen is started asynchronously, so the test waits until an intent is
        // queued.
        AppRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent details = started(screen, RincianPembayaranActivity.class);
        assertEquals("kulbig", details.getStringExtra("from"));
        RincianPembayaranActivity rincian = Robolectric.buildActivity(RincianPembayaranActivity.class, details).setup().get();
        AppRule.await(() -> text(rincian, R.id.txtCaraIsiSaldo).equals("Cara menggunakan BAG INTERNET BANKING"));
        assertEquals("Nama Kelas", text(rincian, R.id.txtLabelNamaDonasi));
        // While the bank payment is pending, the stored status becomes "5".
        AppRule.await(() -> status().equals("5"));

        // Marks the virtual account paid on the server, using the id from the response serialized
        // into the intent; the status then becomes "4".
        app.server().setPaid("" + ((VirtualAccountResponse) details.getSerializableExtra("datavc")).getId());
        assertEquals("4", status());
    }

    @Test
    public void aManualTransferIsConfirmedAndAwaitsVerification() throws Exception {
        DetailKulbigActivity screen = joined();
        // Row 1 of the payment list is the manual transfer; after it is confirmed the status is
        // "3", awaiting verification.
        Screens.tap(Screens.row((ListView) screen.findViewById(R.id.list_pembayaran), 1));
        confirmTransfer(screen);
        assertEquals("3", status());
    }
}
