package eu.pelnemex.conversations.litebig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.Screens;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the marketplace tests share: the texts a screen shows, and a picture taken through the
 * app's cropper.
 */
public final class Market {
    private Market() {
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

    /** Taps what shows the text: the nearest view around it that listens for taps. */
    public static void tap(View root, String text) throws Exception {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        Screens.tap(view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits as AppRule.await does, with the main looper's clock following the real one (for a screen that waits until typing stops). */
    public static void awaitInRealTime(Callable<Boolean> condition) throws Exception {
        AppRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            return condition.call();
        });
    }

    /** Waits until the screen shows the text. */
    public static void awaitText(Activity screen, String text) throws Exception {
        AppRule.await(() -> shows(screen.getWindow().getDecorView(), text));
    }

    /**
     * Chooses the entry once the spinner's list holds it. The spinner reports it once, after
     * layout, as on a device (Robolectric's own spinner would report it at once and again).
     */
    public static void choose(Activity screen, int id, String entry) throws Exception {
        Spinner spinner = screen.findViewById(id);
        AppRule.await(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getItemAtPosition(i).toString().equals(entry)) {
                    System.setProperty("robolectric.useRealSpinnerSelection", "true");
                    spinner.setSelection(i);
                    System.clearProperty("robolectric.useRealSpinnerSelection");
                    return true;
                }
            }
            return false;
        });
        AppRule.await(() -> entry.equals(String.valueOf(spinner.getSelectedItem())));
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

    /** Hands the screen a new picture from the image picker it started, and runs the cropper it starts then. */
    public static void pick(Activity screen, int color) throws Exception {
        ShadowActivity.IntentForResult picking = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picking.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imagepicker.paths",
                new ArrayList<>(Collections.singletonList(picture(color).getPath()))));
        crop(screen);
    }

    /** Runs the cropper the screen started and hands its result back to the screen. */
    public static void crop(Activity screen) throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        if (!cropper.isFinishing()) {
            clickOk(cropper.getWindow().getDecorView());
        }
        ShadowActivity cropped = shadowOf(cropper);
        shadow.receiveResult(started.intent, cropped.getResultCode(), cropped.getResultIntent());
    }

    private static boolean clickOk(View view) throws Exception {
        String ok = RuntimeEnvironment.getApplication().getString(android.R.string.ok);
        if (view instanceof TextView && ok.contentEquals(((TextView) view).getText())) {
            Screens.tap(view);
            return true;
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
