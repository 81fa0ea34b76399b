package eu.pelnemex.conversations;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as its host runs it (README, "Start the app"): the manifest's launcher screen on a
 * fresh install, then each screen the app starts, through its own registration screens, to the main
 * screen; a PNG and the visible texts of each screen shown go to target/run/. No test of a job: it is
 * left out of the normal test run and started alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {
    private static final File OUT = new File("target/run");

    @Rule
    public final AppRule app = new AppRule();
    private int screens = 0;

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names no launcher", launch);
        Activity screen = open(launch);
        // a user without an account: welcome, phone number, code, registration, chat login
        while (!screen.getClass().getSimpleName().equals("ConversationsActivityNew")
                || app.service().getAccounts().isEmpty()) {
            screen = open(act(screen));
        }
    }

    /** Builds the screen an Intent names, as the system would, and shows it unless it left at once. */
    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        if (controller.get().isFinishing()) {
            // a screen that only hands on shows nothing
            return controller.get();
        }
        Activity activity = controller.start().postCreate(null).resume().visible().get();
        // a moment for what the screen loads (pictures, the server's answers) to show
        long shown = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < shown) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shot(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && owner(dialog.getContext()) == activity) {
            // a notice the screen opens with: the user reads it and closes it
            dialog.dismiss();
        }
        return activity;
    }

    /** What a user does on each screen of the start; returns the Intent of the screen that follows. */
    private Intent act(Activity screen) throws Exception {
        switch (screen.getClass().getSimpleName()) {
            case "WelcomeActivity":
                Screens.tap(screen.findViewById(R.id.text_view_lewati));
                break;
            case "SubmitNumberActivity":
                ((EditText) screen.findViewById(R.id.txtNumber)).setText("81298765432");
                ((CheckBox) screen.findViewById(R.id.checkbox_awareness)).setChecked(true);
                Screens.tap(screen.findViewById(R.id.button_phone_number));
                Dialog confirm = ShadowDialog.getLatestDialog();
                shot(screen);
                Screens.tap(confirm.findViewById(R.id.button_yes));
                break;
            case "VerificationCodeActivity":
                // the phone receives the stand-in's SMS, which the SMS Retriever hands to the app
                Screens.receiveSms(Screens.lastSms(app.server(), screen.getIntent().getStringExtra("noPhone")));
                break;
            case "RegistrationActivity":
                String name = "tamu" + System.currentTimeMillis() % 100000000;
                ((EditText) screen.findViewById(R.id.edittext_username)).setText(name);
                ((EditText) screen.findViewById(R.id.edittext_email)).setText(name + "@litebig.id");
                ((CheckBox) screen.findViewById(R.id.checkbox_awareness_registration)).setChecked(true);
                Screens.await(() -> screen.findViewById(R.id.button).isEnabled());
                shot(screen);
                Screens.tap(screen.findViewById(R.id.button));
                break;
            default:
                break;
        }
        return Screens.next(screen);
    }

    /** target/run/NN-Screen.png and .txt: the window as drawn, with a dialog it shows on top, and its texts. */
    private void shot(Activity activity) throws Exception {
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        draw(root, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        StringBuilder texts = new StringBuilder();
        texts(root, texts, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && owner(dialog.getContext()) == activity) {
            View window = dialog.getWindow().getDecorView();
            draw(window, width * 9 / 10, View.MeasureSpec.UNSPECIFIED);
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            texts.append("-- dialog --\n");
            texts(window, texts, false);
        }
        try (FileOutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(OUT, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Context owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static void draw(View root, int width, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                height == View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        : View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** The texts of the views shown (on screen only, when the window is the screen's), hints in brackets. */
    private static void texts(View view, StringBuilder out, boolean onScreen) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                boolean hidden = text.getTransformationMethod() instanceof PasswordTransformationMethod;
                out.append(hidden ? "\u2022\u2022\u2022\u2022" : text.getText()).append('\n');
            } else if (text.getHint() != null) {
                out.append('[').append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out, onScreen);
            }
        }
    }
}
