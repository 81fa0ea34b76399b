/*
 * Tests the older wallet history screen, built straight from an Intent with hand-set extras after
 * a user is signed in. One test goes from a listed purchase to its detail and on to buying it
 * again, then checks the date-period filter. The other filters the list by a search query and
 * checks that both the shown row and the detail it opens belong to the matched record, not to the
 * first unfiltered one.
 */
package eu.pelnemex.conversations.litebig.litecash.history;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.litecash.LiteCash;
import eu.pelnemex.conversations.litebig.litecash.pulsa.BeliActivity2;

import static org.junit.Assert.assertEquals;

/**
 * The wallet's transaction history. Nothing in the app starts this screen (the tab's history tile
 * opens the newer history), so it is opened here with the extras its detail screen passes on.
 */
@RunWith(RobolectricTestRunner.class)
public class LaporanTest {
    @Rule
    public final AppRule app = new AppRule();

    private LaporanActivity history() throws Exception {
        LiteCash.signIn(app, "budi");
        // Every extra the screen reads is set by hand, all as strings, including the balance
        // "150000" and the wallet id "100001".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaporanActivity.class);
        intent.putExtra("agenID", "budi@litebig.id");
        intent.putExtra("saldo", "150000");
        intent.putExtra("password", "");
        intent.putExtra("idTmoney", "100001");
        intent.putExtra("idFusion", "6281234567890");
        intent.putExtra("token", "tok-budi-7f3a");
        intent.putExtra("custName", "Budi Santoso");
        intent.putExtra("timeLogin", "2024-05-03 08:00:00");
        return Robolectric.buildActivity(LaporanActivity.class, intent).setup().get();
    }

    @Test
    public void aPastPurchaseIsShownAndBoughtAgain() throws Exception {
        LaporanActivity history = history();
        ListView list = history.findViewById(R.id.listHistory);
        // The list is filled asynchronously; this user has two records.
        AppRule.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        // The first row is a phone-credit purchase. Its detail carries trans_code
        // "AIRTIME_REFILL", and its buy button opens the purchase screen filled in with the number
        // used before.
        LiteCash.clickRow(list, 0);
        LaporanDetailActivity detail = LiteCash.next(history, LaporanDetailActivity.class);
        assertEquals("AIRTIME_REFILL", detail.getIntent().getStringExtra("trans_code"));
        Screens.tap(detail.findViewById(R.id.button_buy));
        BeliActivity2 buy = LiteCash.next(detail, BeliActivity2.class);
        assertEquals("081298765432", buy.getIntent().getStringExtra("nomorTersimpan"));

        // a period is asked for with its dates
        Screens.tap(history.findViewById(R.id.radio2));
        // Choosing the second radio button shows the date fields; confirming with no dates picked
        // gives a toast.
        assertEquals(View.VISIBLE, history.findViewById(R.id.layDate).getVisibility());
        Screens.tap(history.findViewById(R.id.btnOk));
        assertEquals("Pilih data tanggal", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchedRecordIsShownWithItsOwnTimeAndOpensItsOwnDetails() throws Exception {
        LaporanActivity history = history();
        ListView list = history.findViewById(R.id.listHistory);
        AppRule.await(() -> list.getAdapter() != null);
        ((SearchView) history.findViewById(R.id.search)).setQuery("Tambah Saldo", false);
        // The query is set without submitting, so the list must narrow on the text alone; the wait
        // ends when a single row is left.
        AppRule.await(() -> list.getAdapter().getCount() == 1);
        View row = Screens.row(list, 0);
        assertEquals("Tambah Saldo Rp 100.000", ((TextView) row.findViewById(R.id.textview_title2)).getText().toString());
        // The row shows the matched record's own timestamp.
        assertEquals("2024-04-28 09:15:00", ((TextView) row.findViewById(R.id.textview_time)).getText().toString());

        LiteCash.clickRow(list, 0);
        // The detail opened from filtered row 0 carries the matched record's id "TRX5001", so the
        // click must map through the filtered list.
        assertEquals("TRX5001", LiteCash.next(history, LaporanDetailActivity.class).getIntent().getStringExtra("trans_id"));
    }
}
