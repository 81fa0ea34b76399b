/*
 * Walks the event flow with Robolectric: the list, an event's information page, the registration
 * form, and the ticket wizard with its payment methods. The helpers build on each other. tap()
 * opens the list and returns whatever the tapped row started. register() fills and submits the
 * form until its status reads "Ikuti Event". joined() goes from a fresh registration through the
 * wizard's join step to the payment list. Results are checked on the screens and read back through
 * the event API of APIUtilities, where the registrations of wallet id "1000201" are listed by
 * index.
 */
package eu.pelnemex.conversations.litebig.litecash.event;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import eu.pelnemex.conversations.litebig.others.bean.GetDaftarEvent;
import eu.pelnemex.conversations.litebig.others.bean.GetEventKat;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;

import static eu.pelnemex.conversations.Screens.text;
import static eu.pelnemex.conversations.Screens.toast;
import static eu.pelnemex.conversations.litebig.litecash.LiteCash.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The events of the LiteCash home: list, information, registration and the ticket. */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The list as the home's event tile opens it, tapped at the row. */
    private Intent tap(String user, int row) throws Exception {
        // The list is opened with the Intent home() gives for the chosen user.
        Intent home = home(EventListActivity.class, user);
        EventListActivity list = Robolectric.buildActivity(EventListActivity.class, home).setup().get();
        ListView events = list.findViewById(R.id.listEvent);
        AppRule.await(() -> events.getAdapter() != null);
        Screens.tap(Screens.row(events, row));
        // getNextStartedActivity removes the Intent it returns and gives null when the tap started
        // nothing, which is how a refused ended event shows up.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void theListOpensTheInformationOrTheFormAndRefusesAnEndedEvent() throws Exception {
        // Row 0 opens the information page with event id "100EVT", row 1 goes straight to the
        // form, and row 2 starts nothing but toasts that the event has ended.
        Intent info = tap("sari", 0);
        assertEquals(EventInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("100EVT", ((GetEventKat) info.getSerializableExtra("eventKat")).getIdData());
        assertEquals(EventFormActivity.class.getName(), tap("sari", 1).getComponent().getClassName());
        assertEquals(null, tap("sari", 2));
        assertEquals("Event ini sudah berakhir", toast());
    }

    @Test
    public void theInformationSharesAnEncryptedLinkAndGoesOnToTheForm() throws Exception {
        EventInfoActivity info = Robolectric.buildActivity(EventInfoActivity.class, tap("sari", 0)).setup().get();
        assertEquals("Indonesia Bisnis Bootcamp", info.getTitle().toString());
        Screens.tap(info.findViewById(R.id.imageview_share));
        // The share tap starts a chooser; the real share Intent is the chooser's EXTRA_INTENT, and
        // its text is the link.
        Intent share = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        // The link has a fixed prefix but must not hold the id "100EVT" in plain form.
        assertTrue(link.startsWith("https://events.example/onevent?id_event="));
        assertFalse(link.contains("100EVT"));
        Screens.tap(info.findViewById(R.id.button_lanjut));
        // Going on from the information page passes the same event object to the form.
        assertEquals("100EVT", ((GetEventKat) started(info, EventFormActivity.class).getSerializableExtra("eventKat")).getIdData());
    }


    /** Registers for the UMKM meeting on its form; gives the form once it shows the registration. */
    private EventFormActivity register(String user) throws Exception {
        // Row 1 of the list opens the form directly, without the information page.
        return register(tap(user, 1));
    }

    private EventFormActivity register(Intent form) throws Exception {
        EventFormActivity screen = Robolectric.buildActivity(EventFormActivity.class, form).setup().get();
        // A first submit with every field empty must show the inline error, which also proves that
        // the form opened empty.
        Screens.tap(screen.findViewById(R.id.button_register));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_error).getVisibility());
        ((EditText) screen.findViewById(R.id.edittext_username)).setText("Sari Lestari");
        ((EditText) screen.findViewById(R.id.edittext_update_usaha)).setText("Warung kopi");
        ((EditText) screen.findViewById(R.id.edittext_alamat)).setText("Jl. Melati 5");
        ((EditText) screen.findViewById(R.id.edittext_sosial_media)).setText("@kopisari");
        // The spinner positions chosen here are checked later through the saved values: province
        // "Jawa Barat", city "Kota Bandung" and size "M".
        choose(screen.findViewById(R.id.spinner_provinsi), 2);
        choose(screen.findViewById(R.id.spinner_kota), 1);
        choose(screen.findViewById(R.id.spinner_kaos), 2);
        Screens.tap(screen.findViewById(R.id.button_register));
        // Submitting asks for confirmation in a dialog, and its positive button is what sends the
        // registration.
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Waited for, since the status text is set after the confirming tap returns.
        AppRule.await(() -> text(screen, R.id.txtStatus).equals("Ikuti Event"));
        return screen;
    }

    @Test
    public void aRegistrationIsKeptAndShownWithItsTicketStatus() throws Exception {
        EventFormActivity screen = register("sari");
        assertEquals("Tiket Temu UMKM", text(screen, R.id.txtSubEvent));
        assertEquals("Kota Bandung", text(screen, R.id.edittext_kota));
        // Once registered, the row of form buttons is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ly_button).getVisibility());
        // Read back through the event API: the first registration of wallet id "1000201" holds the
        // chosen province and size.
        GetDaftarEvent daftar = APIUtilities.getEventAPI().getDaftarEvent("1000201").execute().body().get(0);
        assertEquals("Jawa Barat", daftar.getProvinsi());
        assertEquals("M", daftar.getKaos());
        Screens.tap(screen.findViewById(R.id.viewSubEvent));
        // The sub-event row opens the ticket wizard with the registration, whose transaction
        // status is "0" at that point.
        assertEquals("0", ((GetDaftarEvent) started(screen, EventProcessActivity.class).getSerializableExtra("dataUser")).getStatusTransaksi());
    }

    @Test
    public void aSecondEventOpensAnEmptyFormAndIsRegisteredToo() throws Exception {
        register("sari");
        // The second event is reached through its information page. register() asserts the
        // empty-form error first, so this passes only if the form is not filled in from the first
        // registration.
        EventInfoActivity info = Robolectric.buildActivity(EventInfoActivity.class, tap("sari", 0)).setup().get();
        Screens.tap(info.findViewById(R.id.button_lanjut));
        EventFormActivity screen = register(started(info, EventFormActivity.class));
        assertEquals("Tiket Bootcamp", text(screen, R.id.txtSubEvent));
        // The second registration, at index 1, is for the event "100EVT".
        assertEquals("100EVT", APIUtilities.getEventAPI().getDaftarEvent("1000201").execute().body().get(1).getIdEvent());
    }

    /** The ticket wizard of a new registration, joined: the choice of payment. */
    private EventProcessActivity joined(String user) throws Exception {
        // Builds on a fresh registration, so every wizard test starts from a new, unpaid ticket.
        EventFormActivity form = register(user);
        Screens.tap(form.findViewById(R.id.viewSubEvent));
        EventProcessActivity screen = Robolectric.buildActivity(EventProcessActivity.class, started(form, EventProcessActivity.class)).setup().get();
        // Step 1 of the wizard shows first; joining and confirming the dialog moves on to step 21,
        // which holds the list of payment methods.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutStep1).getVisibility());
        Screens.tap(screen.findViewById(R.id.buttonJoin));
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        AppRule.await(() -> screen.findViewById(R.id.linearLayoutStep21).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void aTicketPaidWithTheBalanceIsIssuedOnceTheGatewayIsPaid() throws Exception {
        EventProcessActivity screen = joined("sari");
        // Row 0 pays with the balance and opens step 22, showing the ticket price "Rp 50.000".
        Screens.tap(Screens.row((ListView) screen.findViewById(R.id.list_pembayaran), 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutStep22).getVisibility());
        assertEquals("Rp 50.000", text(screen, R.id.text_bayar));
        Screens.tap(screen.findViewById(R.id.button_bayar));
        // Paying finishes the wizard and hands off to the payment web page with type "Event".
        // payOnGateway then completes the gateway side.
        AppRule.await(screen::isFinishing);
        Intent web = started(screen, PaymentWebViewActivity.class);
        assertEquals("Event", web.getStringExtra("payment_type"));

        payOnGateway(app, web);
        // After the gateway payment, the first registration's status reads "4".
        assertEquals("4", APIUtilities.getEventAPI().getDaftarEvent("1000201").execute().body().get(0).getStatusTransaksi());
    }

    @Test
    public void aPaidStatusTheAppSendsItselfLeavesTheTicketUnpaid() throws Exception {
        joined("sari");
        String idDaftar = APIUtilities.getEventAPI().getDaftarEvent("1000201").execute().body().get(0).getIdDaftar();
        APIUtilities.getEventAPI().updateUserEvent(idDaftar, "4").execute();
        // joined() leaves the registration at status "1", and the update to "4" sent straight
        // through updateUserEvent does not change it.
        assertEquals("1", APIUtilities.getEventAPI().getDaftarEvent("1000201").execute().body().get(0).getStatusTransaksi());
    }

    @Test
    public void aShortBalanceCannotPayTheTicket() throws Exception {
        // This user's balance is short of the ticket price, so choosing the balance row shows the
        // error text and disables the pay button.
        EventProcessActivity screen = joined("rudi");
        Screens.tap(Screens.row((ListView) screen.findViewById(R.id.list_pembayaran), 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textError_bayar).getVisibility());
        assertFalse(screen.findViewById(R.id.button_bayar).isEnabled());
    }

    @Test
    public void aManualTransferIsConfirmedWithAllItsDataAndThenAwaitsVerification() throws Exception {
        EventProcessActivity screen = joined("sari");
        // Row 1 is a manual transfer, which opens step 2. confirmTransfer fills in and sends the
        // confirmation, after which the status reads "3".
        Screens.tap(Screens.row((ListView) screen.findViewById(R.id.list_pembayaran), 1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutStep2).getVisibility());
        confirmTransfer(screen);
        assertEquals("3", APIUtilities.getEventAPI().getDaftarEvent("1000201").execute().body().get(0).getStatusTransaksi());
    }
}
