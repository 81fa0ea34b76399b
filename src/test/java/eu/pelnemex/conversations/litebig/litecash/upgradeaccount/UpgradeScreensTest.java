/*
 * Exercises the premium upgrade flow: the identity and address form, the photo screen that needs
 * three photos and a consent tick, and the request sent to the test server. The form test fills
 * the fields in order, since each tap of the continue button reports only the first one still
 * missing. The photo test registers a camera app in the package manager and drives each photo
 * through the screens it passes, handing every started intent and its result on by hand. The
 * photos end up in static fields of LampirkanFotoActivity, which the tests read directly.
 */
package eu.pelnemex.conversations.litebig.litecash.upgradeaccount;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;

import static eu.pelnemex.conversations.Screens.text;
import static eu.pelnemex.conversations.Screens.toast;
import static eu.pelnemex.conversations.litebig.litecash.LiteCash.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upgrading a LiteCash account to premium: the data form, the three photos and the request. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeScreensTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The form as the home's transfer tile opens it for a user who is not premium. */
    private static Intent form() throws Exception {
        return home(PengisianDataActivity.class).putExtra("accType", "2").putExtra("email", SARI);
    }


    @Test
    public void theFormAsksForEachFieldInTurnAndHandsThemToThePhotos() throws Exception {
        PengisianDataActivity screen = Robolectric.buildActivity(PengisianDataActivity.class, form()).setup().get();
        View lanjut = screen.findViewById(R.id.button_lanjut);
        // Each tap reports only the first empty field, so filling them in order brings the next
        // message.
        Screens.tap(lanjut);
        assertEquals("Tipe Identitas Belum Dipilih", toast());
        choose(screen.findViewById(R.id.spinner_tipeIdentitas), 2);
        Screens.tap(lanjut);
        assertEquals("Nomor Identitas Belum Diisi", toast());
        ((EditText) screen.findViewById(R.id.editText_nomorIdentitas)).setText("3171000000000001");
        Screens.tap(lanjut);
        assertEquals("Provinsi Belum Dipilih", toast());
        choose(screen.findViewById(R.id.spinner_provinsi), 1);
        // The city spinner appears only after a province is chosen and its cities are loaded.
        AppRule.await(() -> screen.findViewById(R.id.ly_kota).getVisibility() == View.VISIBLE);
        Screens.tap(lanjut);
        assertEquals("Kota Belum Dipilih", toast());
        choose(screen.findViewById(R.id.spinner_kota), 2);
        Screens.tap(lanjut);
        assertEquals("Alamat Lengkap Belum Diisi", toast());
        ((EditText) screen.findViewById(R.id.editText_alamatLengkap)).setText("Jl. Melati 5, Jakarta");
        Screens.tap(lanjut);
        // The photo screen gets codes, not labels: identity index 2 becomes "SIM", province index
        // 1 becomes "31" and city index 2 becomes "3173", passed on with the user's token.
        Intent photos = started(screen, LampirkanFotoActivity.class);
        assertEquals("SIM", photos.getStringExtra("tipeIdentitas"));
        assertEquals("31", photos.getStringExtra("provinsi"));
        assertEquals("3173", photos.getStringExtra("kota"));
        assertEquals("tok-1000201", photos.getStringExtra("token"));
    }

    /** Takes one photo on its screen, through the camera app, the picker and the cropper. */
    private static void takePhoto(LampirkanFotoActivity photos, int tile, int kind) throws Exception {
        // The kind is both the hint the photo screen opens with and the result code it hands back,
        // so the photo list knows which slot to fill.
        Screens.tap(photos.findViewById(tile));
        Intent open = shadowOf(photos).getNextStartedActivity();
        assertEquals(kind, open.getIntExtra("hint", 0));
        UpgradePhotoActivity screen = Robolectric.buildActivity(UpgradePhotoActivity.class, open).setup().get();
        Screens.tap(screen.findViewById(R.id.btnSayaMengerti));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The picker class is known only from the component the screen started, so it is loaded by
        // that name.
        Activity picker = Robolectric.buildActivity(Class.forName(pick.getComponent().getClassName()).asSubclass(Activity.class), pick).setup().get();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answers with a 64×48 bitmap in the "data" extra.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent crop = shadowOf(screen).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(Class.forName(crop.getComponent().getClassName()).asSubclass(Activity.class), crop).setup().get();
        // The cropper's buttons are reached by position: the second child of the second child of
        // its root layout.
        ViewGroup layout = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        Screens.tap(((ViewGroup) layout.getChildAt(1)).getChildAt(1));
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relLytAfterUpload).getVisibility());
        // The finished photo lands in the static bitmap field, where the photo list picks it up.
        assertNotNull(LampirkanFotoActivity.bitmap);
        Screens.tap(screen.findViewById(R.id.btnSudahOke));
        assertEquals(kind, shadowOf(screen).getResultCode());
        shadowOf(photos).receiveResult(open, kind, shadowOf(screen).getResultIntent());
    }

    @Test
    public void thePhotosAndTheConsentSendTheUpgradeRequest() throws Exception {
        // CAMERA is granted and a camera activity is registered for ACTION_IMAGE_CAPTURE with the
        // default category, so the picker finds an app to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName cameraApp = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cameraApp, capture);

        // Opens the photo screen as the form would, with all fields already filled.
        Intent intent = form().putExtra("tipeIdentitas", "KTP").putExtra("nomorIdentitas", "3171000000000001").putExtra("provinsi", "31")
                .putExtra("kota", "3171").putExtra("alamatLengkap", "Jl. Melati 5, Jakarta");
        LampirkanFotoActivity photos = Robolectric.buildActivity(LampirkanFotoActivity.class, intent).setup().get();
        View upgrade = photos.findViewById(R.id.btnDaftar);
        // Stays disabled until all three photos are in and the consent box is ticked.
        assertFalse(upgrade.isEnabled());
        takePhoto(photos, R.id.linLytKtp, LampirkanFotoActivity.REQUEST_CODE_IDENTITY_KTP);
        takePhoto(photos, R.id.linLytDiri, LampirkanFotoActivity.REQUEST_CODE_IDENTITY_SIGNATURE);
        takePhoto(photos, R.id.linLytDiriKtp, LampirkanFotoActivity.REQUEST_CODE_IDENTITY_SELFIE);
        // the KTP photo, reopened and kept, stays in its slot
        Bitmap ktp = LampirkanFotoActivity.bitmapKTP;
        // Reopening the slot and confirming without a new photo must leave the very same bitmap
        // object in place.
        Screens.tap(photos.findViewById(R.id.linLytKtp));
        Intent open = shadowOf(photos).getNextStartedActivity();
        UpgradePhotoActivity kept = Robolectric.buildActivity(UpgradePhotoActivity.class, open).setup().get();
        Screens.tap(kept.findViewById(R.id.btnSudahOke));
        shadowOf(photos).receiveResult(open, shadowOf(kept).getResultCode(), shadowOf(kept).getResultIntent());
        assertSame(ktp, LampirkanFotoActivity.bitmapKTP);
        assertFalse(upgrade.isEnabled());
        Screens.tap(photos.findViewById(R.id.boxPersetujuan));
        assertTrue(upgrade.isEnabled());
        // a refused request lets the user see why and send again
        String token = AppRule.wallet(SARI).get("token").getAsString();
        AppRule.wallet(SARI).addProperty("token", "expired");
        Screens.tap(upgrade);
        AppRule.await(upgrade::isEnabled);
        assertFalse(Screens.dialog().isShowing());
        assertEquals(photos.getString(R.string.failed_request), Screens.toast());
        AppRule.wallet(SARI).addProperty("token", token);
        Screens.tap(upgrade);
        AppRule.await(() -> shadowOf(photos).peekNextStartedActivity() != null);
        // After the retry the success screen starts and the server holds the KTP request; exactly
        // one upgrade is listed, so the refused try stored nothing.
        started(photos, UpgradeSuksesActivity.class);
        assertEquals("KTP", AppRule.wallet(SARI).getAsJsonArray("upgrade").get(0).getAsJsonObject().get("tipeIdentitas").getAsString());
        assertEquals(1, APIUtilities.getAPIServices().getUpgradeLitecash("1000201").execute().body().getData().size());
    }
}
