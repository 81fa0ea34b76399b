package eu.pelnemex.conversations.litebig;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import eu.pelnemex.conversations.AppRule;
import litebig.server.StandInRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the marketplace tests share: a user signed in as the app's login leaves it, the texts a
 * screen shows, and a picture taken through the app's cropper.
 */
public final class Market {
    private Market() {
    }

    /** The login preferences of a user of data/market-accounts.json. */
    public static void signIn(String username) throws IOException {
        JsonObject user = StandInRule.server().data("market-accounts").getAsJsonObject().getAsJsonObject("users").getAsJsonObject(username);
        RuntimeEnvironment.getApplication().getSharedPreferences("loginPref", 0).edit()
                .putString("username_sp", username)
                .putString("email", user.get("email").getAsString())
                .putString("phoneNumber", user.get("phone").getAsString())
                .putString("fullname", user.get("fullname").getAsString())
                .commit();
    }

    /** The texts of every TextView under the view, buttons and edit fields included. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Whether a shown text contains this one. */
    public static boolean shows(View view, String text) {
        for (String shown : texts(view)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the screen shows the text. */
    public static void awaitText(Activity screen, String text) throws Exception {
        AppRule.await(() -> shows(screen.getWindow().getDecorView(), text));
    }

    /** A picture file as the gallery or the camera hands it over. */
    public static File picture(int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "foto_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the cropper the screen started and hands its result back to the screen. */
    public static void crop(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        if (!cropper.isFinishing()) {
            clickOk(cropper.getWindow().getDecorView());
        }
        ShadowActivity cropped = shadowOf(cropper);
        shadow.receiveResult(started.intent, cropped.getResultCode(), cropped.getResultIntent());
    }

    private static boolean clickOk(View view) {
        String ok = RuntimeEnvironment.getApplication().getString(android.R.string.ok);
        if (view instanceof TextView && ok.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickOk(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
