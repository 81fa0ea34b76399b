/*
 * Runs the store screens of the seller side in Robolectric against the test server. They cover
 * registering a new store, the first registration step's checks, and editing an existing store.
 * Each test builds the seller page, registration or edit screen from the intent the previous
 * screen started. It fills fields, picks pictures through Market helpers and delivers results
 * between screens by hand. It then reads the stored store back through storeOf(). The shared
 * server data is changed in place in some tests to make a request fail or a picture go missing,
 * and the helpers read that same data.
 */
package eu.pelnemex.conversations.litebig.litecash.marketplaceprofil;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonArray;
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

/** A seller's store: registering it (two steps and the identity photos), changing it. */
@RunWith(RobolectricTestRunner.class)
public class MarketStoreTest {
    /**
     * Supplies the server whose "market-shop" data storeOf() reads and some tests change.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Returns the first store whose username matches, or null. Every entry in "stores" must have a
     * username, since get("username") is read on each one before the match is made.
     */
    private JsonObject storeOf(String username) throws Exception {
        for (JsonElement store : app.server().data("market-shop").getAsJsonObject().getAsJsonArray("stores")) {
            if (store.getAsJsonObject().get("username").getAsString().equals(username)) {
                return store.getAsJsonObject();
            }
        }
        return null;
    }

    /** The seller page as the SocioCommerce menu opens it, once it knows the store. */
    private static MarketPlacePenjualActivity sellerPage() throws Exception {
        // The extras are those the seller page reads when opened from the menu with a known,
        // verified account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketPlacePenjualActivity.class);
        intent.putExtra("fromessa", "setting");
        intent.putExtra("init", false);
        intent.putExtra("emailValid", true);
        intent.putExtra("terdaftar_litecash", true);
        intent.putExtra("password", "");
        intent.putExtra("jenis", "lc");
        MarketPlacePenjualActivity page = Robolectric.buildActivity(MarketPlacePenjualActivity.class, intent).setup().get();
        // The page shows one of three panels once it knows the store's state (not registered,
        // waiting, registered). Waiting for any of them makes sure that lookup has finished before
        // the page is returned.
        AppRule.await(() -> page.findViewById(R.id.linLytBelumDaftar).getVisibility() == View.VISIBLE
                || page.findViewById(R.id.linLytMenunggu).getVisibility() == View.VISIBLE
                || page.findViewById(R.id.relLytTerdaftar).getVisibility() == View.VISIBLE);
        return page;
    }

    /**
     * setText fires the field's TextWatchers, so the screens' live checks run as if typed.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A photo of the identity step: the sample screen, the camera, the cropper, "Sudah OK". */
    private static void identityPhoto(MarketPlaceIdentitasActivity identity, int id, int color) throws Exception {
        Screens.tap(identity.findViewById(id));
        ShadowActivity.IntentForResult asking = shadowOf(identity).getNextStartedActivityForResult();
        MarketPlacePhotoActivity photo = Robolectric.buildActivity(MarketPlacePhotoActivity.class, asking.intent).setup().get();
        Screens.tap(photo.findViewById(R.id.btnSayaMengerti));
        Market.pick(photo, color);
        Screens.tap(photo.findViewById(R.id.btnSudahOke));
        shadowOf(identity).receiveResult(asking.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
    }

    @Test
    public void aNewSellerRegistersAStoreThatThenWaitsForApproval() throws Exception {
        AppRule.signIn("eko");
        // Camera permission is granted as well, for the identity photos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MarketPlacePenjualActivity page = sellerPage();
        // The register button starts the first step for a result, and that intent builds the step.
        Screens.tap(page.findViewById(R.id.btnDaftar));
        MarketPlaceDaftarActivity daftar = Robolectric.buildActivity(MarketPlaceDaftarActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        // The store picture is picked through the chooser dialog's gallery row, as on the product
        // form.
        Screens.tap(daftar.findViewById(R.id.imgToko));
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.linear_layout_dp_galeri));
        Market.pick(daftar, Color.rgb(30, 120, 90));
        type(daftar, R.id.edtNamaToko, "Eko Keramik");
        type(daftar, R.id.edtDescToko, "Keramik hias buatan Surabaya");
        type(daftar, R.id.edtKodepos, "60281");
        type(daftar, R.id.edtAlamat, "Jl. Kertajaya No. 9");
        // Choosing the province loads its cities. The wait that follows lets the placeholder
        // city's districts arrive before a real city is picked.
        Market.choose(daftar, R.id.spinProvinsi, "Jawa Timur");
        // as a user does, the city is chosen after the districts of the placeholder city came in
        AppRule.await(() -> ((Spinner) daftar.findViewById(R.id.spinKecamatan)).getAdapter() != null);
        Market.choose(daftar, R.id.spinKota, "Kota Surabaya");
        Market.choose(daftar, R.id.spinKecamatan, "Gubeng");
        Screens.tap(daftar.findViewById(R.id.btnSelanjutnya));
        ShadowActivity.IntentForResult next = shadowOf(daftar).getNextStartedActivityForResult();
        // The next step receives the origin code for the chosen city, "SUB10000" here. The edited
        // store in another test keeps "BDO10000".
        assertEquals("SUB10000", next.intent.getStringExtra("kode_origin"));

        MarketPlaceIdentitasActivity identity = Robolectric.buildActivity(MarketPlaceIdentitasActivity.class, next.intent).setup().get();
        identityPhoto(identity, R.id.imgKtp, Color.rgb(200, 200, 220));
        identityPhoto(identity, R.id.imgDiri, Color.rgb(220, 180, 150));
        Screens.tap(identity.findViewById(R.id.boxPersetujuan));
        Screens.tap(identity.findViewById(R.id.btnDaftar));
        AppRule.await(identity::isFinishing);
        // Once the agreement box is ticked and registration succeeds, the identity screen finishes
        // with result code 8.
        assertEquals(8, shadowOf(identity).getResultCode());

        // Delivering code 8 to the first step makes it open the seller page.
        shadowOf(daftar).receiveResult(next.intent, 8, shadowOf(identity).getResultIntent());
        assertEquals(MarketPlacePenjualActivity.class.getName(), shadowOf(daftar).getNextStartedActivity().getComponent().getClassName());
        JsonObject store = storeOf("eko");
        assertNotNull(store);
        assertEquals("Eko Keramik", store.get("nama_toko").getAsString());
        // A new store is stored with status_toko "0", and the seller page reads that as still
        // waiting.
        assertEquals("0", store.get("status_toko").getAsString());
        assertEquals("Gubeng", store.get("kecamatan").getAsString());
        // until the marketplace approves it, the seller page shows the waiting panel
        assertEquals(View.VISIBLE, sellerPage().findViewById(R.id.linLytMenunggu).getVisibility());
    }

    @Test
    public void theFirstStepAsksForAPictureAFreeNameAndTheDistrict() throws Exception {
        AppRule.signIn("eko");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketPlaceDaftarActivity.class);
        intent.putExtra("dari", "activity");
        MarketPlaceDaftarActivity daftar = Robolectric.buildActivity(MarketPlaceDaftarActivity.class, intent).setup().get();
        type(daftar, R.id.edtNamaToko, "toko budi");
        type(daftar, R.id.edtDescToko, "Toko kedua");
        type(daftar, R.id.edtKodepos, "40135");
        type(daftar, R.id.edtAlamat, "Jl. Dago No. 20");
        // A missing picture is reported first even though the name is also taken, so the picture
        // is checked before the name.
        Screens.tap(daftar.findViewById(R.id.btnSelanjutnya));
        assertEquals("Foto toko belum diisi", ShadowToast.getTextOfLatestToast());

        Screens.tap(daftar.findViewById(R.id.imgToko));
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.linear_layout_dp_galeri));
        Market.pick(daftar, Color.rgb(90, 90, 200));
        // The name warning appears only after the asynchronous name check answers.
        AppRule.await(() -> daftar.findViewById(R.id.txtWarnToko).getVisibility() == View.VISIBLE);
        Screens.tap(daftar.findViewById(R.id.btnSelanjutnya));
        assertEquals("Nama toko telah digunakan", ShadowToast.getTextOfLatestToast());

        type(daftar, R.id.edtNamaToko, "Toko Eko");
        // A free name hides the warning again once its check answers.
        AppRule.await(() -> daftar.findViewById(R.id.txtWarnToko).getVisibility() == View.GONE);
        Market.choose(daftar, R.id.spinProvinsi, "Jawa Barat");
        // Province and city are chosen but no district. Saving is refused with the district toast,
        // and no next step is started.
        Market.choose(daftar, R.id.spinKota, "Kota Bandung");
        Screens.tap(daftar.findViewById(R.id.btnSelanjutnya));
        assertEquals("Pilih Kecamatan terlebih dahulu", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(daftar).getNextStartedActivityForResult());
    }

    @Test
    public void theSellerChangesTheStoresDescriptionFromTheSellerPage() throws Exception {
        AppRule.signIn("budi");
        MarketPlacePenjualActivity page = sellerPage();
        Screens.tap(page.findViewById(R.id.btnEditToko));
        ShadowActivity.IntentForResult editing = shadowOf(page).getNextStartedActivityForResult();
        // The seller page starts the edit screen with request code 1841.
        assertEquals(1841, editing.requestCode);
        EditTokoActivity edit = Robolectric.buildActivity(EditTokoActivity.class, editing.intent).setup().get();
        // The form is filled from the stored store.
        assertEquals("Toko Budi", ((EditText) edit.findViewById(R.id.edtNamaToko)).getText().toString());
        Spinner district = edit.findViewById(R.id.spinKecamatan);
        // Districts load asynchronously, and the stored district is selected only once they
        // arrive.
        AppRule.await(() -> district.getSelectedItem() != null && district.getSelectedItem().toString().equals("Coblong"));
        // the store's picture as the server has it
        AppRule.await(() -> ((ImageView) edit.findViewById(R.id.imgToko)).getDrawable() instanceof BitmapDrawable);
        type(edit, R.id.edtDescToko, "Anyaman pandan dan kulit dari Bandung");
        // a store that the server cannot read makes its name check and its update fail
        JsonArray stores = app.server().data("market-shop").getAsJsonObject().getAsJsonArray("stores");
        // An empty object has no fields the server can read. It must be removed before storeOf()
        // runs again, because storeOf() reads "username" from every entry.
        JsonObject unreadable = new JsonObject();
        stores.add(unreadable);
        // Changing the name makes saving check the new name first.
        type(edit, R.id.edtNamaToko, "Toko Budi Bandung");
        Screens.tap(edit.findViewById(R.id.btnSelanjutnya));
        // The failed request leaves the form open with what was typed, so the same tap can be
        // retried unchanged.
        AppRule.await(() -> edit.getString(R.string.failed_request).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        stores.remove(unreadable);
        // With the unreadable entry removed, the retry saves the form as it stands.
        Screens.tap(edit.findViewById(R.id.btnSelanjutnya));
        AppRule.await(edit::isFinishing);
        // A successful edit finishes with result code 7.
        assertEquals(7, shadowOf(edit).getResultCode());
        JsonObject store = storeOf("budi");
        assertEquals("Toko Budi Bandung", store.get("nama_toko").getAsString());
        assertEquals("Anyaman pandan dan kulit dari Bandung", store.get("detail_toko").getAsString());
        // The district and origin code were not touched and are saved as they were loaded.
        assertEquals("Coblong", store.get("kecamatan").getAsString());
        assertEquals("BDO10000", store.get("kode_origin").getAsString());
        // Only the stored picture name's "toko_1_" prefix is checked, not the whole name.
        assertTrue(store.get("gambar_toko").getAsString().startsWith("toko_1_"));
    }

    @Test
    public void aPictureLeftUnsavedOnAnEarlierEditIsNotSentAndAPictureNotLoadedStaysTheStores() throws Exception {
        AppRule.signIn("budi");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the server no longer has the store's picture, so none loads
        storeOf("budi").addProperty("gambar_toko", "hilang.webp");
        // The seller page's edit button gives the intent that both edit screens below are built
        // from.
        MarketPlacePenjualActivity page = sellerPage();
        Screens.tap(page.findViewById(R.id.btnEditToko));
        Intent editing = shadowOf(page).getNextStartedActivityForResult().intent;
        // This first edit screen picks a new picture and is closed without saving.
        EditTokoActivity first = Robolectric.buildActivity(EditTokoActivity.class, editing).setup().get();
        Screens.tap(first.findViewById(R.id.imgToko));
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.linear_layout_dp_galeri));
        Market.pick(first, Color.rgb(90, 90, 200));
        first.finish();

        // A second screen from the same intent must not send the picture left from the first. The
        // store's picture never loaded, so nothing is sent and gambar_toko keeps "hilang.webp".
        EditTokoActivity edit = Robolectric.buildActivity(EditTokoActivity.class, editing).setup().get();
        Spinner district = edit.findViewById(R.id.spinKecamatan);
        AppRule.await(() -> district.getSelectedItem() != null && district.getSelectedItem().toString().equals("Coblong"));
        type(edit, R.id.edtDescToko, "Tutup sementara");
        Screens.tap(edit.findViewById(R.id.btnSelanjutnya));
        AppRule.await(edit::isFinishing);
        assertEquals("Tutup sementara", storeOf("budi").get("detail_toko").getAsString());
        assertEquals("hilang.webp", storeOf("budi").get("gambar_toko").getAsString());
    }
}
