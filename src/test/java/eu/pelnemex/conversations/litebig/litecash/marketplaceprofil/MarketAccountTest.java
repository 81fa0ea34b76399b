/*
 * Exercises the marketplace account screen under Robolectric. account() builds it with the extras
 * the settings screen passes, and tab() waits for a pager page's fragment view before selecting
 * that tab. Tests cover the buyer tab's picture upload, and the PIN change, PIN reset and password
 * reset screens. These are reached through setting(), either from the account screen the sales
 * list opens on back or from akunSaya() in the LiteCash menu. The seller tab shows a different
 * layout depending on which user is signed in, while the account passed to account() stays the
 * same. Stored wallet fields are read back through LiteCash.wallet to confirm each change or its
 * absence.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.litebig.Market;
import eu.pelnemex.conversations.litebig.litecash.HomeLiteCashActivity;
import eu.pelnemex.conversations.litebig.litecash.LiteCash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The marketplace account screen ("Akun Saya"): the buyer's tab with the profile picture, the seller's tab. */
@RunWith(RobolectricTestRunner.class)
public class MarketAccountTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The account screen as the settings screen opens it. */
    static MarketPlaceAccountActivity account(Account account) {
        // Extras mirror the settings screen's launch: fromessa "setting" marks the caller, and the
        // seller-tab test checks that this value is passed on to the registration screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketPlaceAccountActivity.class);
        intent.putExtra("fromessa", "setting");
        intent.putExtra("jid", account.getJid().asBareJid().toString());
        intent.putExtra("init", false);
        intent.putExtra("emailValid", true);
        intent.putExtra("terdaftar_litecash", true);
        // An empty password, a fixed balance and a fixed money id are enough for the screens
        // tested here.
        intent.putExtra("password", "");
        intent.putExtra("balance", "500000");
        intent.putExtra("idTmoney", "TM1001");
        intent.putExtra("jenis", "lc");
        // setup() takes the activity through create, start and resume, so its pager is ready for
        // tab().
        return Robolectric.buildActivity(MarketPlaceAccountActivity.class, intent).setup().get();
    }

    /** The tab's fragment (0 buyer, 1 seller) once its view is there. */
    static Fragment tab(MarketPlaceAccountActivity screen, int page) throws Exception {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Polls until the adapter is set and the requested page's fragment has a view; only then
        // is the tab switched.
        AppRule.await(() -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView() != null);
        Screens.tab(screen.findViewById(R.id.tabLayout), page);
        // Returns the fragment for the page after the switch, so callers can search its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
    }

    @Test
    public void aPictureChosenOnTheBuyerTabBecomesTheChatAvatar() throws Exception {
        Account account = app.onlineAccount("andi");
        AppRule.signIn("andi");
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        // Registers an activity for the image GET_CONTENT intent in Robolectric's package manager,
        // so the picker intent the screen builds resolves to something.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);

        MarketPlaceAccountActivity screen = account(account);
        View buyer = tab(screen, 0).getView();
        assertTrue(Market.shows(buyer, "Andi Saputra"));
        assertTrue(Market.shows(buyer, "andi@litebig.id"));
        // Tapping the picture starts the picker for a result, captured below.
        Screens.tap(buyer.findViewById(R.id.imgProfil));
        ShadowActivity.IntentForResult picking = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picking.intent.getAction());
        // Feeds back RESULT_OK with the file URI of a generated solid-colour picture, as a gallery
        // would.
        shadowOf(screen).receiveResult(picking.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(Market.picture(Color.rgb(200, 80, 40)))));
        // After the crop step, publishing runs asynchronously, so the avatar-published toast is
        // awaited.
        Market.crop(screen);
        AppRule.await(() -> screen.getString(R.string.avatar_has_been_published).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the PIN now and the new one on the PIN screen and sends them; waits for the answer. */
    private static String changePin(ChangePassActivity screen, String old, String pin) throws Exception {
        // Remembers the current dialog so the wait below notices only a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) screen.findViewById(R.id.edittext_pinLama)).setText(old);
        ((EditText) screen.findViewById(R.id.edittext_pinBaru)).setText(pin);
        Screens.tap(screen.findViewById(R.id.button_sikat));
        // A ProgressDialog shows while the request runs; the wait passes over it and stops at the
        // first other new dialog, whose message is returned.
        AppRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The setting a row of the buyer tab opens. */
    private static ChangePassActivity setting(MarketPlaceAccountActivity screen, int row) throws Exception {
        Screens.tap(tab(screen, 0).getView().findViewById(row));
        // Builds the activity the row's tap started; callers get it as ChangePassActivity.
        return Screens.open(Screens.next(screen));
    }

    /** "Akun Saya" of the LiteCash tab's menu. */
    private static MarketPlaceAccountActivity akunSaya() throws Exception {
        HomeLiteCashActivity home = LiteCash.home();
        ((Toolbar) home.findViewById(R.id.toolbarTabbed)).getMenu().performIdentifierAction(R.id.action_akun_saya, 0);
        return LiteCash.next(home, MarketPlaceAccountActivity.class);
    }

    @Test
    public void thePinIsChangedFromTheAccountScreenReopenedAfterTheSalesListWithThePinNowAndNotWithAWrongOne() throws Exception {
        LiteCash.signIn(app, "budi");
        Intent sales = new Intent(RuntimeEnvironment.getApplication(), MarketPlaceStatusBaruActivity.class).putExtra("mode", "PENJUAL");
        MarketPlaceStatusBaruActivity list = Robolectric.buildActivity(MarketPlaceStatusBaruActivity.class, sales).setup().get();
        // Pressing back on the seller's sales list starts the account screen that the PIN row is
        // opened from.
        list.onBackPressed();
        ChangePassActivity pin = setting(Screens.open(Screens.next(list)), R.id.txtUbahPin);
        assertEquals("Ubah PIN", pin.getSupportActionBar().getTitle().toString());

        // Success reports the new PIN in the message, and the wallet's stored pin matches it.
        assertEquals("PIN berhasil di ubah\nIngat! PIN baru anda 135790", changePin(pin, "123456", "135790"));
        assertEquals("135790", LiteCash.wallet("budi@litebig.id").get("pin").getAsString());
        // The neutral button closes the success dialog before the second attempt.
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL));
        // The old PIN is now wrong, so the change is refused and the stored pin stays the one set
        // above.
        assertEquals("PIN lama anda salah ", changePin(pin, "123456", "112233"));
        assertEquals("135790", LiteCash.wallet("budi@litebig.id").get("pin").getAsString());
    }

    @Test
    public void resetPinSendsANewPinToThePhone() throws Exception {
        LiteCash.signIn(app, "budi");
        ChangePassActivity reset = setting(akunSaya(), R.id.txtResetPin);
        Screens.tap(reset.findViewById(R.id.button_sikat));
        // Reset asks for confirmation in a dialog that shows the account email; the yes button
        // sends the request.
        assertEquals("budi@litebig.id", ((TextView) LiteCash.inDialog(R.id.baru_email)).getText().toString());
        Screens.tap(LiteCash.inDialog(R.id.button_yes_baru));
        AppRule.await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("PIN baru anda telah dikirimkan"));
        String pin = LiteCash.wallet("budi@litebig.id").get("pin").getAsString();
        // The new PIN differs from the old one and equals the last code sent to the phone number.
        assertNotEquals("123456", pin);
        assertEquals(pin, LiteCash.lastCode("081234567890"));
    }

    @Test
    public void resetPasswordWithAWrongEmailResetsNothing() throws Exception {
        LiteCash.signIn(app, "budi");
        ChangePassActivity reset = setting(akunSaya(), R.id.txtResetPassword);
        ((EditText) reset.findViewById(R.id.edittext_email)).setText("budi@litebig.com");
        ((EditText) reset.findViewById(R.id.edittext_password1)).setText("rahasia123");
        ((EditText) reset.findViewById(R.id.edittext_password2)).setText("rahasia123");
        Screens.tap(reset.findViewById(R.id.button_sikat));
        // the refusal is the last dialog: no please-wait of a reset after it
        assertEquals("Email yang Anda Masukkan tidak Benar.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No password field is written to the wallet.
        assertFalse(LiteCash.wallet("budi@litebig.id").has("password"));
    }

    @Test
    public void theSellerTabFollowsTheStoresStatus() throws Exception {
        // One account object is reused throughout; only the signed-in user changes, and that alone
        // decides which seller layout is shown.
        Account account = app.onlineAccount("penjual");
        AppRule.signIn("budi");
        View active = tab(account(account), 1).getView();
        // A registered store lists its product and shows the store name, location and price.
        AppRule.await(() -> Market.shows(active, "Tas Anyaman Pandan"));
        assertTrue(Market.shows(active, "Toko Budi"));
        assertTrue(Market.shows(active, "Coblong, Kota Bandung"));
        assertTrue(Market.shows(active, "Rp. 120.000"));

        AppRule.signIn("dewi");
        View waiting = tab(account(account), 1).getView();
        // A pending store shows the waiting layout and hides the registered one.
        AppRule.await(() -> waiting.findViewById(R.id.linLytMenunggu).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, waiting.findViewById(R.id.relLytTerdaftar).getVisibility());

        AppRule.signIn("eko");
        MarketPlaceAccountActivity screen = account(account);
        View none = tab(screen, 1).getView();
        // A user with no store sees the not-registered layout; registering starts the registration
        // screen and finishes this one.
        AppRule.await(() -> none.findViewById(R.id.linLytBelumDaftar).getVisibility() == View.VISIBLE);
        Screens.tap(none.findViewById(R.id.btnDaftar));
        Intent register = shadowOf(screen).getNextStartedActivity();
        assertEquals(MarketPlaceDaftarActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("setting", register.getStringExtra("fromessa"));
        assertTrue(screen.isFinishing());
    }
}
