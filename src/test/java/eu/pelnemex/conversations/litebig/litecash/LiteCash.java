package eu.pelnemex.conversations.litebig.litecash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import litebig.server.StandInRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the LiteCash screen tests share: a signed-in liteBIG user, the wallet's home, the next screen, the PIN popup. */
public final class LiteCash {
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
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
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

    /** Clicks a row of a list as the user's tap does; returns the row's view. */
    public static View clickRow(ListView list, int position) {
        shadowOf(list).populateItems();
        View row = list.getChildAt(position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /** Waits until the screen has started another one. */
    public static void awaitStart(Activity from) throws Exception {
        AppRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** Types the PIN into the PIN popup on top and presses its button. */
    public static void enterPin(String pin) {
        ((EditText) inDialog(R.id.edittext_pin)).setText(pin);
        inDialog(R.id.button_next).performClick();
    }
}
