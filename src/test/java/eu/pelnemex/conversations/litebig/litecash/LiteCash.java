package eu.pelnemex.conversations.litebig.litecash;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import litebig.server.StandInRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the LiteCash screen tests share: a signed-in liteBIG user, the wallet's home and the extras
 * it hands to the screens it starts, the next screen, the PIN popup, the payment gateway (the users
 * and wallets are those of stubs/server/data/users.json and wallets.json).
 */
public final class LiteCash {
    public static final String SARI = "sari@litebig.id";
    public static final String RUDI = "rudi@litebig.id";

    private LiteCash() {
    }

    /** The user of data/users.json signed in with an account online on the chat server (AppRule.signInOnline). */
    public static String signIn(AppRule app, String user) throws Exception {
        return app.signInOnline(user);
    }

    /** A wallet of data/wallets.json as the stand-in holds it now. */
    public static JsonObject wallet(String email) throws Exception {
        return AppRule.wallet(email);
    }

    /** The Intent the tab bar starts the LiteCash tab with. */
    public static Intent tab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeLiteCashActivity.class);
        intent.putExtra("expandContact", "true");
        intent.putExtra("expandGroup", "false");
        intent.putExtra("expandRecommend", "false");
        return intent;
    }

    /** The code the stand-in sent last to a phone or an address (its last six digits). */
    public static String lastCode(String to) throws Exception {
        String code = null;
        for (String message : StandInRule.server().smsLog()) {
            if (message.startsWith(to + ": ")) {
                code = message.substring(message.length() - 6);
            }
        }
        assertNotNull("nothing sent to " + to, code);
        return code;
    }

    /** The LiteCash tab as the tab bar starts it, once its login has filled the balance and points. */
    public static HomeLiteCashActivity home() throws Exception {
        HomeLiteCashActivity home = Robolectric.buildActivity(HomeLiteCashActivity.class, tab()).setup().get();
        AppRule.await(() -> home.sudahlogin && !((TextView) home.findViewById(R.id.text_view_point)).getText().toString().isEmpty());
        return home;
    }

    /** The screen the activity started last, created from that Intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The view of the dialog shown last (a popup of the app's own layout). */
    public static <V extends View> V inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Hands the result the child screen finished with to the screen that started it. */
    public static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps a row of a list; returns the row's view. */
    public static View clickRow(ListView list, int position) throws Exception {
        View row = Screens.row(list, position);
        Screens.tap(row);
        return Screens.row(list, position);
    }

    /** Waits until the screen has started another one. */
    public static void awaitStart(Activity from) throws Exception {
        AppRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** Types the PIN into the PIN popup on top and presses its button. */
    public static void enterPin(String pin) throws Exception {
        ((EditText) inDialog(R.id.edittext_pin)).setText(pin);
        Screens.tap(inDialog(R.id.button_next));
    }

    public static void logIn(String user) throws Exception {
        AppRule.signIn(user);
    }

    /** HomeLiteCashActivity's extras for Sari (balance Rp 2.500.000), with the target screen. */
    public static Intent home(Class<? extends Activity> screen) throws Exception {
        return home(screen, "sari");
    }

    /** The user signed in, and HomeLiteCashActivity's extras for him from his wallet, with the target screen. */
    public static Intent home(Class<? extends Activity> screen, String user) throws Exception {
        String email = AppRule.signIn(user).get("email").getAsString();
        JsonObject wallet = AppRule.wallet(email);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("agenID", email);
        intent.putExtra("msisdn", email);
        intent.putExtra("password", "");
        intent.putExtra("balance", wallet.get("balance").getAsString());
        intent.putExtra("idTmoney", wallet.get("idTmoney").getAsString());
        intent.putExtra("idFusion", wallet.get("idFusion").getAsString());
        intent.putExtra("token", wallet.get("token").getAsString());
        intent.putExtra("timeLogin", "2019-07-20 08:00:00");
        intent.putExtra("custName", wallet.get("custName").getAsString());
        intent.putExtra("noPhoneUser", wallet.get("phone").getAsString());
        return intent;
    }

    /** The next screen the activity started, checked to be the expected one. */
    public static Intent started(Activity activity, Class<? extends Activity> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Picks the item as a tap does: the spinner lays itself out and tells its listener once. */
    public static void choose(Spinner spinner, int position) throws Exception {
        AppRule.await(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position, false);
        AppRule.await(() -> spinner.getSelectedItemPosition() == position);
    }

    /**
     * The T-Money payment page the screen opened: leaving it while the gateway has the payment
     * unpaid keeps the user there; once the ticket is paid it goes home.
     */
    public static void payOnGateway(AppRule app, Intent web) throws Exception {
        PaymentWebViewActivity page = Robolectric.buildActivity(PaymentWebViewActivity.class, web).setup().get();
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.onBackPressed();
        AppRule.await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Transaksi belum selesai"));
        assertNull(shadowOf(page).peekNextStartedActivity());
        app.server().setPaid(web.getStringExtra("ticketID"));
        page.onBackPressed();
        AppRule.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        started(page, HomeLiteCashActivity.class);
    }

    /**
     * The manual transfer of an event or Kulbig step: "already paid" confirmed, the transfer's
     * data required and sent, then shown as under verification.
     */
    public static void confirmTransfer(Activity screen) throws Exception {
        Screens.tap(screen.findViewById(R.id.buttonPayment));
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppRule.await(() -> screen.findViewById(R.id.linearLayoutStep3).getVisibility() == View.VISIBLE);
        Screens.tap(screen.findViewById(R.id.buttonConfirm));
        assertEquals("Semua data harus diisi", Screens.text(screen, R.id.textError));
        ((EditText) screen.findViewById(R.id.edittext_bank)).setText("BCA");
        ((EditText) screen.findViewById(R.id.edittext_norek)).setText("1234567890");
        ((EditText) screen.findViewById(R.id.edittext_nama)).setText("Sari Lestari");
        ((TextView) screen.findViewById(R.id.editText_date)).setText("20-7-2019");
        Screens.tap(screen.findViewById(R.id.buttonConfirm));
        AppRule.await(() -> Screens.text(screen, R.id.textError).startsWith("Konfirmasi berhasil"));
        assertEquals(View.GONE, screen.findViewById(R.id.buttonConfirm).getVisibility());
    }

    /** The row at the position as the list shows it. */
    public static View row(RecyclerView list, int position) throws Exception {
        return Screens.row(list, position);
    }
}
