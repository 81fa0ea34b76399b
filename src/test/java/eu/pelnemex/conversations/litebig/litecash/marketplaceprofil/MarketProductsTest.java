/*
 * Runs a seller's product screens in Robolectric against the app's test server and checks both
 * what the forms show and what the server stores. Each test signs in, builds the screens one at a
 * time from the intents the previous screen started, fills fields with setText, and taps buttons.
 * Results between screens are handed back by hand. Assertions then read the server's "market-shop"
 * data back through product(). The tests cover editing a product's price and stock from its detail
 * screen, adding a product with a picture after one refused save, and the add and edit forms'
 * limits on category, weight and stock.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.Market;
import eu.pelnemex.conversations.litebig.sociocommerce.MarketPlacePenjualActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A seller's products: a product's detail and its edit, a new product. */
@RunWith(RobolectricTestRunner.class)
public class MarketProductsTest {
    /**
     * Gives each test the server whose stored data product() reads back and the online accounts
     * the tests open screens for.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Searches the current "products" array on each call, so a call made after a save sees the
     * server's new values. Returns the first product whose nama_produk matches exactly, or null
     * when none does, which the tests use to show a refused product was not stored.
     */
    private JsonObject product(String name) throws Exception {
        for (JsonElement product : app.server().data("market-shop").getAsJsonObject().getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("nama_produk").getAsString().equals(name)) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * setText fires the field's TextWatchers just as typing does, so the forms' live validation
     * and button enabling react to these calls.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The add-product screen as the seller page's "+" opens it. */
    private static TambahProdukMPActivity addProduct() {
        // The "tokoid" extra of "1" is what the new product's toko_id must equal after saving.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TambahProdukMPActivity.class);
        intent.putExtra("tokoid", "1");
        intent.putExtra("dari", "activity");
        // setup() takes the screen through create, start and resume, so its views are ready to be
        // typed into when this returns.
        return Robolectric.buildActivity(TambahProdukMPActivity.class, intent).setup().get();
    }

    @Test
    public void theSellerChangesAProductsPriceAndStockFromItsDetail() throws Exception {
        AppRule.signIn("budi");
        MarketPlaceAccountActivity screen = MarketAccountTest.account(app.onlineAccount("penjual"));
        View seller = MarketAccountTest.tab(screen, 1).getView();
        // The seller tab fills its grid asynchronously, so the test waits for the product before
        // searching the grid's children.
        AppRule.await(() -> Market.shows(seller, "Tas Anyaman Pandan"));
        RecyclerView grid = seller.findViewById(R.id.recyclerView);
        // Only children laid out by the RecyclerView are searched, and each one showing the
        // product is tapped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Market.shows(grid.getChildAt(i), "Tas Anyaman Pandan")) {
                Screens.tap(grid.getChildAt(i));
            }
        }
        // The account screen starts the detail for a result, and that intent is used to build the
        // detail as the system would.
        DetailBarangPenjualActivity detail = Robolectric.buildActivity(DetailBarangPenjualActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // The detail shows the stored price grouped with dots (75000 as "Rp. 75.000"), and stock
        // as "Stok : 10".
        assertTrue(Market.shows(detail.getWindow().getDecorView(), "Rp. 75.000"));
        assertTrue(Market.shows(detail.getWindow().getDecorView(), "Stok : 10"));

        Screens.tap(detail.findViewById(R.id.btnUbah));
        // The IntentForResult is kept so that the edit screen's result can be delivered back to
        // the detail under the same request.
        ShadowActivity.IntentForResult editing = shadowOf(detail).getNextStartedActivityForResult();
        UbahProdukActivity edit = Robolectric.buildActivity(UbahProdukActivity.class, editing.intent).setup().get();
        // The edit form is filled with the grouped price "75.000", yet digits typed as "80000" are
        // stored ungrouped, as the next assertions show.
        assertEquals("75.000", ((EditText) edit.findViewById(R.id.edtHargaProduk)).getText().toString());
        type(edit, R.id.edtHargaProduk, "80000");
        type(edit, R.id.edtStockProduk, "12");
        Screens.tap(edit.findViewById(R.id.btnTambahkanProduk));
        // The edit screen finishes only once the save has gone through, so the server data is read
        // only after that.
        AppRule.await(edit::isFinishing);
        assertEquals("80000", product("Tas Anyaman Pandan").get("harga").getAsString());
        assertEquals("12", product("Tas Anyaman Pandan").get("stock").getAsString());

        // Robolectric does not pass results between activities on its own, so the edit's result
        // code and intent are given to the detail here. That makes the detail finish with result
        // code 4370 and show the success toast.
        shadowOf(detail).receiveResult(editing.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(detail.isFinishing());
        assertEquals(4370, shadowOf(detail).getResultCode());
        assertEquals("Produk berhasil diubah", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewProductWithAPictureJoinsTheStore() throws Exception {
        AppRule.signIn("budi");
        // Granting storage read lets the gallery choice go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TambahProdukMPActivity add = addProduct();
        type(add, R.id.edtNamaProduk, "Tas Rotan Bulat");
        type(add, R.id.edtHargaProduk, "45000");
        type(add, R.id.edtKatProduk, "Tas Wanita");
        type(add, R.id.spBeratProduk, "250");
        type(add, R.id.edtDescProduk, "Tas rotan anyaman bulat, diameter 20 cm");
        type(add, R.id.edtStockProduk, "7");
        // Every text field is filled but no picture is chosen yet, and the save button stays
        // disabled until one is.
        assertFalse(add.findViewById(R.id.btnTambahkanProduk).isEnabled());

        Screens.tap(add.findViewById(R.id.imgStatus));
        // The picture tap opens a chooser dialog, and its gallery row is tapped. Market.pick then
        // answers the pick.
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.linear_layout_dp_galeri));
        Market.pick(add, Color.rgb(160, 110, 50));
        assertTrue(add.findViewById(R.id.btnTambahkanProduk).isEnabled());

        // a price of nothing is refused by the server, and the form stays to be mended
        type(add, R.id.edtHargaProduk, "0");
        // The price of "0" passes the form, since the button is enabled, so the refusal comes from
        // the server.
        Screens.tap(add.findViewById(R.id.btnTambahkanProduk));
        AppRule.await(() -> "Produk tidak dapat ditambahkan".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // The refused save stored nothing, and the screen stays open with its fields as typed.
        assertNull(product("Tas Rotan Bulat"));
        type(add, R.id.edtHargaProduk, "45000");
        Screens.tap(add.findViewById(R.id.btnTambahkanProduk));
        AppRule.await(add::isFinishing);
        // A successful add finishes the screen and opens the seller page.
        assertEquals(MarketPlacePenjualActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        JsonObject product = product("Tas Rotan Bulat");
        assertNotNull(product);
        // toko_id comes from the "tokoid" extra set in addProduct().
        assertEquals("1", product.get("toko_id").getAsString());
        assertEquals("45000", product.get("harga").getAsString());
        assertEquals("250", product.get("berat").getAsString());
        assertEquals("7", product.get("stock").getAsString());
    }

    @Test
    public void theFormTakesOnlyAListedCategoryAWeightUpTo90KgAndASevenDigitStock() throws Exception {
        AppRule.signIn("budi");
        TambahProdukMPActivity add = addProduct();
        type(add, R.id.edtNamaProduk, "Karung Beras");
        type(add, R.id.edtHargaProduk, "300000");
        type(add, R.id.edtDescProduk, "Beras 100 kg");
        // A category not in the form's list shows the category warning.
        type(add, R.id.edtKatProduk, "Beras Karungan");
        assertEquals(View.VISIBLE, add.findViewById(R.id.textview_keterangan_kategori_produk).getVisibility());
        type(add, R.id.spBeratProduk, "95000");
        assertEquals(View.VISIBLE, add.findViewById(R.id.textview_keterangan_berat_produk).getVisibility());
        type(add, R.id.spBeratProduk, "90000");
        assertEquals(View.GONE, add.findViewById(R.id.textview_keterangan_berat_produk).getVisibility());
        EditText stock = add.findViewById(R.id.edtStockProduk);
        // Digits are appended one at a time so each passes through the field's watcher as a
        // keystroke would. The eighth digit is refused with the toast, and the seven kept show
        // grouped as "1.234.567".
        for (char digit : "12345678".toCharArray()) {
            stock.append(String.valueOf(digit));
        }
        assertEquals("Telah mencapai batas maksimum", ShadowToast.getTextOfLatestToast());
        assertEquals("1.234.567", ((EditText) add.findViewById(R.id.edtStockProduk)).getText().toString());
        // Several fields are left invalid here and no picture was chosen, so the button stays
        // disabled.
        assertFalse(add.findViewById(R.id.btnTambahkanProduk).isEnabled());
    }

    @Test
    public void aWeightTooLargeForTheFormIsRefusedOnTheNewProduct() throws Exception {
        AppRule.signIn("budi");
        TambahProdukMPActivity add = addProduct();
        // 10000000000 is above Integer.MAX_VALUE (2147483647), and the form must still show the
        // weight warning and keep saving disabled.
        type(add, R.id.spBeratProduk, "10000000000");
        assertEquals(View.VISIBLE, add.findViewById(R.id.textview_keterangan_berat_produk).getVisibility());
        assertFalse(add.findViewById(R.id.btnTambahkanProduk).isEnabled());
    }

    @Test
    public void aWeightTooLargeForTheFormIsRefusedOnAProductsEdit() throws Exception {
        AppRule.signIn("budi");
        // The edit screen is built directly from the stored product's values in the extras the
        // screen reads, with no detail screen before it.
        JsonObject bag = product("Tas Anyaman Pandan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UbahProdukActivity.class);
        intent.putExtra("namaproduk", bag.get("nama_produk").getAsString());
        intent.putExtra("hargaproduk", bag.get("harga").getAsString());
        intent.putExtra("beratproduk", bag.get("berat").getAsString());
        intent.putExtra("deskripsiproduk", bag.get("produk_detail").getAsString());
        intent.putExtra("stokproduk", bag.get("stock").getAsString());
        intent.putExtra("kategoriproduk", bag.get("kategori").getAsString());
        intent.putExtra("produkid", bag.get("produk_id").getAsString());
        intent.putExtra("gambarproduk", bag.get("gambar").getAsString());
        intent.putExtra("barangid", bag.get("barang_id").getAsString());
        intent.putExtra("tokoid", "1");
        UbahProdukActivity edit = Robolectric.buildActivity(UbahProdukActivity.class, intent).setup().get();
        // The same oversized weight as on the add form is checked on the edit form.
        type(edit, R.id.spBeratProduk, "10000000000");
        assertEquals(View.VISIBLE, edit.findViewById(R.id.textview_keterangan_berat_produk).getVisibility());
        assertFalse(edit.findViewById(R.id.btnTambahkanProduk).isEnabled());
    }
}
