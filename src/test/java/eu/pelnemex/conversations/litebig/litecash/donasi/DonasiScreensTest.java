/*
 * Drives the donation flow one screen at a time with Robolectric: the catalogue, the programme
 * tabs, the amount screen and the hand-off to the payment choice. Each test builds a screen from
 * the Intent the previous screen started, waits with AppRule.await for data that arrives
 * asynchronously, and then checks views, extras and toasts. tabs() chains the catalogue to the tab
 * screen so several tests can start there. amount() builds the amount screen directly with the
 * extras the tab screen hands on. network() swaps the shadow connectivity state so the offline
 * retry and the Wi-Fi-only phone can be exercised.
 */
package eu.pelnemex.conversations.litebig.litecash.donasi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.DonasiPilihMetodePembayaranActivity;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.DonasiModel;

import static eu.pelnemex.conversations.Screens.text;
import static eu.pelnemex.conversations.Screens.toast;
import static eu.pelnemex.conversations.litebig.litecash.LiteCash.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The donation screens, from the LiteCash home's donation tile to the choice of payment. */
@RunWith(RobolectricTestRunner.class)
public class DonasiScreensTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own AppRule.
     */
    @Rule
    public final AppRule app = new AppRule();

    /** The catalogue opened from home, as its tile starts it; a programme opens its tabs. */
    private Intent tabs() throws Exception {
        // The catalogue is opened with the Intent that home() gives for it, after a login, and is
        // then driven to resumed.
        logIn("sari");
        DonasiActivity2 catalogue = Robolectric.buildActivity(DonasiActivity2.class, home(DonasiActivity2.class)).setup().get();
        ListView list = catalogue.findViewById(R.id.list_donasi);
        // The adapter is set only once the catalogue data has arrived, so the count is read after
        // waiting; the fixture holds two programmes.
        AppRule.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Tapping the first programme finishes the catalogue as well as starting the tab screen;
        // the returned Intent is what the tab tests build their screen from.
        Screens.tap(Screens.row(list, 0));
        assertTrue(catalogue.isFinishing());
        return started(catalogue, TabDonasiActivity.class);
    }

    @Test
    public void aProgrammeOfTheCatalogueOpensWithItsTotals() throws Exception {
        Intent tabs = tabs();
        // Every extra is passed as a string, the counts included: the total is formatted with dot
        // grouping ("Rp 350.000"), and the donor count and the wallet id arrive as "2" and
        // "1000201".
        assertEquals("1", tabs.getStringExtra("DonationType"));
        assertEquals("Beasiswa Anak Negeri", tabs.getStringExtra("namaDonasi"));
        assertEquals("Rp 350.000", tabs.getStringExtra("DonationSum"));
        assertEquals("2", tabs.getStringExtra("DonatorSum"));
        assertEquals("1000201", tabs.getStringExtra("idTmoney"));
    }

    /**
     * Gives the mobile entry and the Wi-Fi entry of the shadow ConnectivityManager the same state,
     * so the app sees one consistent connectivity whichever type it asks about.
     */
    private static void network(NetworkInfo.State state) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
        }
    }

    @Test
    public void offlineTheCatalogueOffersToTryAgain() throws Exception {
        logIn("sari");
        // The connection is cut before the catalogue is built, so its first load already fails and
        // the no-network layout is showing.
        network(NetworkInfo.State.DISCONNECTED);
        DonasiActivity2 catalogue = Robolectric.buildActivity(DonasiActivity2.class, home(DonasiActivity2.class)).setup().get();
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.relative_layout_tidak_ada_jaringan).getVisibility());
        ListView list = catalogue.findViewById(R.id.list_donasi);
        // The connection is restored before retry is tapped; the retry then loads the same two
        // programmes and hides the no-network layout again.
        network(NetworkInfo.State.CONNECTED);
        Screens.tap(catalogue.findViewById(R.id.buton_coba_lagi));
        AppRule.await(() -> list.getAdapter() != null);
        assertEquals(View.GONE, catalogue.findViewById(R.id.relative_layout_tidak_ada_jaringan).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
    }

    /** The tab's page of the type among those the pager keeps. */
    private static <T extends Fragment> T shown(TabDonasiActivity screen, Class<T> type) {
        // Scans every fragment the manager holds and throws AssertionError when none matches, so a
        // missing page fails right at the lookup with its type name instead of with a later null
        // dereference.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void aPhoneWithoutMobileDataOpensTheCatalogueAndTheTabsOverWifi() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile entry models a phone with no mobile network at all, while Wi-Fi is
        // connected.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // tabs() runs after the connectivity is set, so the catalogue load inside it also goes
        // over Wi-Fi only.
        TabDonasiActivity screen = Robolectric.buildActivity(TabDonasiActivity.class, tabs()).setup().get();
        // Tab 2 brings up the donors page; the updates page is looked up in the same fragment
        // manager afterwards, so both must be held there at this point.
        Screens.tab(screen.findViewById(R.id.tab_layout), 2);
        TabDonasiDonatur donors = shown(screen, TabDonasiDonatur.class);
        AppRule.await(() -> donors.listDonator.getAdapter() != null);
        assertEquals(2, donors.listDonator.getAdapter().getCount());
        TabDonasiUpdate updates = shown(screen, TabDonasiUpdate.class);
        AppRule.await(() -> updates.listUpdate.getAdapter() != null);
        assertEquals(1, updates.listUpdate.getAdapter().getCount());
    }

    @Test
    public void theTabsShowTheArticleTheUpdatesAndTheDonorsAndLeadToTheAmount() throws Exception {
        TabDonasiActivity screen = Robolectric.buildActivity(TabDonasiActivity.class, tabs()).setup().get();
        // The article text is already on the screen right after setup, before any tab is chosen.
        assertEquals("Bantu anak-anak di daerah terpencil tetap bersekolah.", text(screen, R.id.text_body));
        Screens.tab(screen.findViewById(R.id.tab_layout), 2);
        TabDonasiDonatur donors = shown(screen, TabDonasiDonatur.class);
        AppRule.await(() -> donors.listDonator.getAdapter() != null);
        assertEquals(2, donors.listDonator.getAdapter().getCount());
        TabDonasiUpdate updates = shown(screen, TabDonasiUpdate.class);
        AppRule.await(() -> updates.listUpdate.getAdapter() != null);
        assertEquals(1, updates.listUpdate.getAdapter().getCount());

        // The donate button sits on the donors page. The amount screen it starts gets the type,
        // the programme name and the balance "2500000" as strings, under lower-case keys that
        // differ from the tab screen's own extras.
        Screens.tap(donors.getView().findViewById(R.id.btn_donasi));
        Intent amount = started(screen, DonasiTransaksiActivity.class);
        assertEquals("1", amount.getStringExtra("donationType"));
        assertEquals("Beasiswa Anak Negeri", amount.getStringExtra("namadonasi"));
        assertEquals("2500000", amount.getStringExtra("balance"));
    }

    /**
     * Builds the amount screen directly, with the extras the tab screen was seen to pass plus the
     * user's wallet fields, so the amount tests do not run through the catalogue and the tabs.
     */
    private DonasiTransaksiActivity amount() throws Exception {
        logIn("sari");
        Intent intent = new Intent().putExtra("balance", "2500000").putExtra("agenID", SARI).putExtra("password", "")
                .putExtra("noPhoneUser", "081200000201").putExtra("custName", "Sari Lestari").putExtra("idFusion", "+6281200000201")
                .putExtra("donationType", "1").putExtra("msisdn", SARI).putExtra("namadonasi", "Beasiswa Anak Negeri");
        return Robolectric.buildActivity(DonasiTransaksiActivity.class, intent).setup().get();
    }

    @Test
    public void aChosenAmountGoesToThePaymentChoiceWithItsAdminFee() throws Exception {
        // Radio button rb2 stands for 200000. The model handed on carries that amount, an admin
        // fee of "2500", "Anonim" as the donor because the anonymous box was ticked, the
        // transaction code "00004" and the message that was typed.
        DonasiTransaksiActivity screen = amount();
        ((RadioButton) screen.findViewById(R.id.rb2)).setChecked(true);
        ((EditText) screen.findViewById(R.id.edit_pesan)).setText("Untuk buku");
        Screens.tap(screen.findViewById(R.id.cb_anonim));
        Screens.tap(screen.findViewById(R.id.button_donasi));
        // Polled rather than read at once, since the payment choice may be started after the tap
        // returns.
        AppRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent choice = started(screen, DonasiPilihMetodePembayaranActivity.class);
        DonasiModel donasi = (DonasiModel) choice.getSerializableExtra("donasi");
        assertEquals("200000", donasi.getNominal());
        assertEquals("2500", donasi.getAdmin());
        assertEquals("Anonim", donasi.getDonator());
        assertEquals("00004", donasi.getKodeTransaksi());
        assertEquals("Untuk buku", donasi.getPesan());
    }

    @Test
    public void anAmountMustBeChosenAndAnOtherAmountBeAtLeastAThousand() throws Exception {
        DonasiTransaksiActivity screen = amount();
        // With no amount chosen, the first tap only shows a toast.
        Screens.tap(screen.findViewById(R.id.button_donasi));
        assertEquals("Anda belum memilih nominal donasi", toast());
        ((RadioButton) screen.findViewById(R.id.rb7)).setChecked(true);
        // rb7 is the free amount; chosen while its field is empty, it gives a second, different
        // toast.
        Screens.tap(screen.findViewById(R.id.button_donasi));
        assertEquals("Anda belum memasukkan nominal donasi", toast());
        ((EditText) screen.findViewById(R.id.edit_nominal)).setText("999");
        // 999 is one under the 1000 minimum, so the inline error view appears instead of a toast.
        Screens.tap(screen.findViewById(R.id.button_donasi));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtError).getVisibility());
        ((EditText) screen.findViewById(R.id.edit_nominal)).setText("15000");
        // The field reformats itself as it is typed, grouping thousands with a dot, yet the model
        // handed on keeps the bare digits "15000".
        assertEquals("15.000", text(screen, R.id.edit_nominal));
        Screens.tap(screen.findViewById(R.id.button_donasi));
        AppRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("15000", ((DonasiModel) started(screen, DonasiPilihMetodePembayaranActivity.class).getSerializableExtra("donasi")).getNominal());
    }

    @Test
    public void anOtherAmountBeyondTheFieldsRangeIsRefusedWithAMessage() throws Exception {
        DonasiTransaksiActivity screen = amount();
        ((RadioButton) screen.findViewById(R.id.rb7)).setChecked(true);
        ((EditText) screen.findViewById(R.id.edit_nominal)).setText("3000000000");
        // 3000000000 is above 2147483647, the largest Java int. The screen refuses it with a toast
        // and starts no further activity.
        Screens.tap(screen.findViewById(R.id.button_donasi));
        assertEquals("Nominal donasi tidak valid", toast());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }
}
