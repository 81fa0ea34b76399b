/*
 * Drives the SocioCommerce screens in Robolectric against the data that AppRule serves: the
 * Jelajah tab's product posts and search, the liteStore tab's stores and paged products, the
 * toolbar menu, a product page and the seller page. Each test signs a user in through the rule,
 * builds SocioCommerceActivity with socioCommerce(), and then reaches a tab's fragment view
 * through tab() or a menu target through menu(). Both helpers poll with AppRule.await, because the
 * screen's loads finish later. Started screens are read back from Robolectric's record of started
 * intents, and some are then built from those intents to follow the flow one screen further.
 */
package eu.pelnemex.conversations.litebig.sociocommerce;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
import eu.pelnemex.conversations.litebig.Market;
import eu.pelnemex.conversations.litebig.litecash.VerificationEmailActivity;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.TambahProdukMPActivity;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceStatusBaruActivity;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.sociocommerce.model.ProductTokoResp;
import eu.pelnemex.conversations.litebig.sociocommerce.model.TokoResp;
import eu.pelnemex.conversations.ui.XmppActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SocioCommerce (tab 3 of the app): product posts, liteStore, the store and product pages. */
@RunWith(RobolectricTestRunner.class)
public class SocioCommerceTest {
    /**
     * A new rule comes with each test instance, and the tests read and change its server data and
     * logs through app.server() before any screen loads.
     */
    @Rule
    public final AppRule app = new AppRule();

    /** SocioCommerce as the app's tab bar opens it. */
    private static SocioCommerceActivity socioCommerce() {
        // setup() takes the activity through create, start, resume and visible, so the tab bar,
        // pager and toolbar exist when the helpers look them up.
        return Robolectric.buildActivity(SocioCommerceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SocioCommerceActivity.class)).setup().get();
    }

    /** The view of a tab (0 Jelajah, 1 liteStore) once it shows the text. */
    private static View tab(SocioCommerceActivity screen, int page, String text) throws Exception {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        Screens.tab(screen.findViewById(R.id.tabLayout), page);
        // The view leaves the lambda through a one-element array, because a lambda may only
        // capture effectively final locals.
        View[] tab = new View[1];
        AppRule.await(() -> {
            // The fragment's view stays null until the fragment has made it, so the check covers
            // both that and the expected text having loaded.
            tab[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            return tab[0] != null && Market.shows(tab[0], text);
        });
        return tab[0];
    }

    /** Picks the menu entry until its screen starts (the email check it waits for runs at start). */
    private static Intent menu(SocioCommerceActivity screen, int item) throws Exception {
        // The entries are looked for after switching to the liteStore tab, and the first wait
        // holds until the entry both exists and is visible.
        Screens.tab(screen.findViewById(R.id.tabLayout), 1);
        Toolbar toolbar = screen.findViewById(R.id.toolbarTabbed);
        AppRule.await(() -> toolbar.getMenu().findItem(item) != null && toolbar.getMenu().findItem(item).isVisible());
        Intent[] next = new Intent[1];
        // The pick is repeated on each pass until it yields a started screen, and
        // getNextStartedActivity removes the intent it returns, so each started intent is seen
        // only once.
        AppRule.await(() -> {
            toolbar.getMenu().performIdentifierAction(item, 0);
            next[0] = shadowOf(screen).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void productPostsStoresAndProductsAreListedAndSearched() throws Exception {
        app.onlineAccount("andi");
        AppRule.signIn("andi");
        SocioCommerceActivity screen = socioCommerce();
        // the newest product posts of the timeline first (the posts this user reported are left out
        // once their list, asked for at the same time, is in)
        View jelajah = tab(screen, 0, "Sepatu lari");
        assertFalse(Market.shows(jelajah, "Liburan"));
        // a search leaves out what does not match and the post this user reported
        ((EditText) jelajah.findViewById(R.id.edtSearch)).setText("batik");
        // This wait runs in real time because the search is only sent after a pause in typing, so
        // the unmatched Sepatu lari disappears only once that pause is over.
        Market.awaitInRealTime(() -> !Market.shows(jelajah, "Sepatu lari"));
        assertTrue(Market.shows(jelajah, "Kain Batik Tulis"));
        assertFalse(Market.shows(jelajah, "Kemeja Batik Pria"));

        View liteStore = tab(screen, 1, "Toko Budi");
        // stores first, then the newest products
        for (String shown : new String[]{"Citra Batik", "Kain Batik Tulis", "Kemeja Batik Pria"}) {
            AppRule.await(() -> Market.shows(liteStore, shown));
        }
        assertFalse(Market.shows(liteStore, "Dewi Kue"));
        Market.tap(liteStore, "Citra Batik");
        // Tapping a store row starts the store page with the whole TokoResp as the serializable
        // extra toko, and its username citra identifies which store was tapped.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(SocioCommerceTokoActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("citra", ((TokoResp) store.getSerializableExtra("toko")).getUsername());

        // "Pesan" on a post opens the chat with its seller, the post's link typed in
        Screens.tab(screen.findViewById(R.id.tabLayout), 0);
        // The jelajah view found earlier is used again after switching back to tab 0.
        Market.tap(jelajah, "Pesan");
        Intent chat = shadowOf(screen).getNextStartedActivity();
        // The chat's text is the post's link, with the post id 502 as its idjelajah parameter.
        assertEquals("http://www.shop.example/sociocommerce/index.php?idjelajah=502", chat.getStringExtra(XmppActivity.EXTRA_TEXT));
    }

    @Test
    public void socioCommerceOpensForAUserWithoutAStoredEmail() throws Exception {
        app.onlineAccount("andi");
        AppRule.signIn("andi");
        // With the email removed from loginPref, the screen must still open, and reaching Toko
        // Budi on the liteStore tab is the whole check.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginPref", Context.MODE_PRIVATE).edit()
                .remove("email").commit();
        tab(socioCommerce(), 1, "Toko Budi");
    }

    @Test
    public void clearingTheSearchRightAfterTypingKeepsTheWholeProductPostList() throws Exception {
        app.onlineAccount("andi");
        AppRule.signIn("andi");
        View jelajah = tab(socioCommerce(), 0, "Sepatu lari");
        EditText search = jelajah.findViewById(R.id.edtSearch);
        search.setText("batik");
        // Emptying the field straight after typing leaves the batik search pending, and whatever
        // answer comes later must not narrow the list.
        search.setText("");
        // longer than the pause after which a typed search is sent, and its answer
        long until = System.currentTimeMillis() + 3000;
        // The condition only turns true once the wall clock passes until, so this waits about
        // three seconds whatever the screen does.
        Market.awaitInRealTime(() -> System.currentTimeMillis() > until);
        assertTrue(Market.shows(jelajah, "Sepatu lari"));
    }

    @Test
    public void liteStoreLoadsEveryPageOfProductsWhileScrolling() throws Exception {
        // Products are added to the market-shop data before sign-in, so the first load of the
        // liteStore tab already includes them.
        JsonArray products = app.server().data("market-shop").getAsJsonObject().getAsJsonArray("products");
        // Index 3 of the products array is the template, and deepCopy keeps each change off the
        // template and off the other copies.
        JsonObject kain = products.get(3).getAsJsonObject();
        for (int i = 1; i <= 25; i++) {
            JsonObject product = kain.deepCopy();
            // The copies get ids 101 to 125 in all three id fields and names Selendang 1 to
            // Selendang 25, so no two rows look the same.
            product.addProperty("id", String.valueOf(100 + i));
            product.addProperty("barang_id", String.valueOf(100 + i));
            product.addProperty("produk_id", String.valueOf(100 + i));
            product.addProperty("nama_produk", "Selendang " + i);
            products.add(product);
        }
        app.onlineAccount("andi");
        AppRule.signIn("andi");
        View liteStore = tab(socioCommerce(), 1, "Toko Budi");
        RecyclerView list = liteStore.findViewById(R.id.recyclerView);
        // newest first: the user scrolls to the end until the oldest product, on the third page, shows
        AppRule.await(() -> {
            // Each pass scrolls to the current last row; as pages arrive the item count grows and
            // the next pass scrolls further, until the oldest product Tas Anyaman Pandan shows.
            Screens.row(list, list.getAdapter().getItemCount() - 1);
            return Market.shows(list, "Tas Anyaman Pandan");
        });
    }

    @Test
    public void theMenuLeadsAVerifiedUserToPurchasesAndSalesAndAnUnverifiedOneToVerification() throws Exception {
        app.onlineAccount("andi");
        AppRule.signIn("andi");
        // For andi the purchases entry opens the status screen in buyer mode, with dari naming the
        // overflow menu as the origin.
        Intent purchases = menu(socioCommerce(), R.id.beli);
        assertEquals(MarketPlaceStatusBaruActivity.class.getName(), purchases.getComponent().getClassName());
        assertEquals("PEMBELI", purchases.getStringExtra("mode"));
        assertEquals("litestore_overflow", purchases.getStringExtra("dari"));
        assertEquals(MarketPlacePenjualActivity.class.getName(), menu(socioCommerce(), R.id.jual).getComponent().getClassName());

        AppRule.signIn("eko");
        // For eko the same jual entry leads to email verification instead, with his address handed
        // over as new_email.
        Intent verification = menu(socioCommerce(), R.id.jual);
        assertEquals(VerificationEmailActivity.class.getName(), verification.getComponent().getClassName());
        assertEquals("eko@litebig.id", verification.getStringExtra("new_email"));
        // The first entry in the server's smsLog starts with eko's address and a colon, which
        // shows that a message went to that address.
        assertTrue(app.server().smsLog().get(0).startsWith("eko@litebig.id: "));
    }

    @Test
    public void aProductPageCountsWithinTheStockAndLeadsToItsStoreAndToTheCheckout() throws Exception {
        AppRule.signIn("andi");
        // as liteStore hands a product over: without its store
        ProductTokoResp kain = APIUtilities.getSocioCommerceAPI().getProdukById("4").execute().body().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocioCommerceTokoProdukActivity.class);
        // execute() runs the request synchronously and the page gets the first element of the
        // returned list; only the product and its store's username go in, with no store object.
        intent.putExtra("produk", kain);
        intent.putExtra("username", kain.getUsernameToko());
        SocioCommerceTokoProdukActivity page = Robolectric.buildActivity(SocioCommerceTokoProdukActivity.class, intent).setup().get();
        // Waiting for the location text makes the page's loads finish before any of its buttons is
        // used.
        Market.awaitText(page, "Tebet, DKI Jakarta");
        // The quantity starts at 1, so minus is refused with a toast and the count does not
        // change.
        Screens.tap(page.findViewById(R.id.btnKurang));
        assertEquals("Tidak bisa kurang dari 1", ShadowToast.getTextOfLatestToast());
        // The first plus raises the quantity to 2 and the second is refused for lack of stock, so
        // the field stays at 2.
        Screens.tap(page.findViewById(R.id.btnTambah));
        Screens.tap(page.findViewById(R.id.btnTambah));
        assertEquals("Stok tidak cukup", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) page.findViewById(R.id.txtQuantity)).getText().toString());
        // Checkout gets the product carrying kuantitas 2 and the store the page loaded for itself,
        // whose origin code is CGK10000.
        Screens.tap(page.findViewById(R.id.btnBeli));
        Intent checkout = shadowOf(page).getNextStartedActivity();
        assertEquals(SocioCommercePembayaranActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(2, ((ProductTokoResp) checkout.getSerializableExtra("produk")).getKuantitas());
        assertEquals("CGK10000", ((TokoResp) checkout.getSerializableExtra("toko")).getKode_origin());

        // The store page is built from the intent the button started, and a product row on it then
        // starts that product's page.
        Screens.tap(page.findViewById(R.id.btnLihatToko));
        SocioCommerceTokoActivity store = Robolectric.buildActivity(SocioCommerceTokoActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        Market.awaitText(store, "Kemeja Batik Pria");
        Market.tap(store.findViewById(R.id.recyclerView), "Kemeja Batik Pria");
        Intent other = shadowOf(store).getNextStartedActivity();
        assertEquals("Kemeja Batik Pria", ((ProductTokoResp) other.getSerializableExtra("produk")).getNamaProduk());

        // a product out of stock cannot be bought
        ProductTokoResp dompet = APIUtilities.getSocioCommerceAPI().getProdukById("2").execute().body().get(0);
        // The same intent object is used again, and putExtra replaces produk and username with
        // those of product 2.
        intent.putExtra("produk", dompet);
        intent.putExtra("username", dompet.getUsernameToko());
        SocioCommerceTokoProdukActivity soldOut = Robolectric.buildActivity(SocioCommerceTokoProdukActivity.class, intent).setup().get();
        Market.awaitText(soldOut, "Coblong, Jawa Barat");
        Screens.tap(soldOut.findViewById(R.id.btnBeli));
        assertEquals("Stok telah habis", ShadowToast.getTextOfLatestToast());
        // A purchase refused for lack of stock starts no screen at all.
        assertNull(shadowOf(soldOut).getNextStartedActivity());
    }

    @Test
    public void theSellerPageShowsTheStoreItsProductsAndTheWalletAndLeadsToTheSales() throws Exception {
        app.onlineAccount("budi");
        AppRule.signIn("budi");
        // The seller page is built from the intent that the menu's jual entry starts for budi.
        MarketPlacePenjualActivity page = Robolectric.buildActivity(MarketPlacePenjualActivity.class,
                menu(socioCommerce(), R.id.jual)).setup().get();
        Market.awaitText(page, "Tas Anyaman Pandan");
        // The product and the wallet amount are awaited one after the other, and only then are the
        // header texts checked directly.
        Market.awaitText(page, "Rp 150.000");
        assertTrue(Market.shows(page.getWindow().getDecorView(), "Toko Budi"));
        assertTrue(Market.shows(page.getWindow().getDecorView(), "Coblong, Kota Bandung"));

        Screens.tap(page.findViewById(R.id.add));
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(TambahProdukMPActivity.class.getName(), add.getComponent().getClassName());
        // The add button passes budi's store id 1 and dari set to activity to the add-product
        // screen.
        assertEquals("1", add.getStringExtra("tokoid"));
        assertEquals("activity", add.getStringExtra("dari"));

        // This second page is built without an intent, so the status row is checked with no extras
        // from the menu.
        page = Robolectric.buildActivity(MarketPlacePenjualActivity.class).setup().get();
        Screens.tap(page.findViewById(R.id.relative_layout_status));
        Intent sales = shadowOf(page).getNextStartedActivity();
        assertEquals(MarketPlaceStatusBaruActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals("PENJUAL", sales.getStringExtra("mode"));
        assertEquals("activity", sales.getStringExtra("dari"));
        // Opening the sales screen also finishes the seller page.
        assertTrue(page.isFinishing());
    }
}
