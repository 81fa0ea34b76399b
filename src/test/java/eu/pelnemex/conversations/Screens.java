package eu.pelnemex.conversations;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import litebig.server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moving through the app's screens as it starts them, for the screen tests and the start. */
public final class Screens {
    private Screens() {
    }

    /** Builds and shows the screen an Intent of the app names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * The next screen the given one starts, waiting with the clock running (for delays such as the
     * splash's). A request for permissions is the system's screen: the user allows them.
     */
    public static Intent next(Activity screen) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> {
            next[0] = shadowOf(screen).getNextStartedActivity();
            if (next[0] != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction())) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                        next[0].getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
                next[0] = null;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Runs the main looper with the clock going until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The last SMS the stand-in sent to the number, once there is one. */
    public static String lastSms(StandInServer server, String msisdn) throws Exception {
        String[] text = new String[1];
        AppRule.await(() -> {
            List<String> log = server.smsLog();
            for (String sms : log) {
                if (sms.startsWith(msisdn + ": ")) {
                    text[0] = sms.substring(msisdn.length() + 2);
                }
            }
            return text[0] != null;
        });
        return text[0];
    }

    /** The phone receives an SMS, which the SMS Retriever hands to the app. */
    public static void receiveSms(String text) {
        Intent received = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        received.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        received.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text);
        RuntimeEnvironment.getApplication().sendBroadcast(received);
    }

    /**
     * Taps the view as a finger does: brings it on screen (its scrolling parents scroll to it), then
     * touches its centre through its window (a dialog's through the dialog's). Fails when the view is
     * hidden, has no size, is off screen, a dialog or popup of its screen is over it, or another view
     * takes the touch.
     */
    public static void tap(View view) throws Exception {
        View window = view.getRootView();
        laidOut(window);
        assertTrue("not shown: " + name(view), view.isShown());
        assertTrue("no size: " + name(view), view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        laidOut(window);
        Rect visible = new Rect();
        assertTrue("off screen: " + name(view), view.getGlobalVisibleRect(visible));
        // as a user waits for a window that answers a request (a "please wait") to go before he taps
        View cover = cover(window, visible.exactCenterX(), visible.exactCenterY());
        for (long end = System.currentTimeMillis() + 5000; cover != null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            cover = cover(window, visible.exactCenterX(), visible.exactCenterY());
        }
        assertTrue(name(view) + " is under " + (cover == null ? "" : ((WindowManager.LayoutParams) cover.getLayoutParams()).getTitle()), cover == null);
        long downTime = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN,
                visible.exactCenterX(), visible.exactCenterY(), 0);
        window.dispatchTouchEvent(down);
        View taker = touchTaker(window);
        assertTrue("the touch on " + name(view) + " went to " + name(taker), taker != null
                && (related(taker, view) || related(view, taker)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout()));
        MotionEvent up = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                visible.exactCenterX(), visible.exactCenterY(), 0);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper a frame at a time until the window has laid out what changed. */
    private static void laidOut(View window) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int frame = 0; frame < 20 && window.isLayoutRequested(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * A window of the same screen shown over the view's window that takes a touch at the point: one
     * that covers it, or a dialog, which takes every touch.
     */
    @SuppressWarnings("unchecked")
    private static View cover(View window, float x, float y) throws ReflectiveOperationException {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field viewsField = global.getClass().getDeclaredField("mViews");
        Field paramsField = global.getClass().getDeclaredField("mParams");
        viewsField.setAccessible(true);
        paramsField.setAccessible(true);
        List<View> views = (List<View>) viewsField.get(global);
        List<WindowManager.LayoutParams> params = (List<WindowManager.LayoutParams>) paramsField.get(global);
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        x += at[0];
        y += at[1];
        int index = views.indexOf(window);
        for (int i = 0; i < views.size(); i++) {
            View other = views.get(i);
            int flags = params.get(i).flags;
            // a dialog of the screen has the screen's token, a popup the token of the window it stands on;
            // the screen's window lies under its dialogs, and these under their popups, whenever they came
            boolean sameScreen = params.get(i).token == params.get(index).token || params.get(i).token == window.getWindowToken();
            int above = Integer.compare(layer(params.get(i).type), layer(params.get(index).type));
            if (!other.isShown() || !sameScreen || above < 0 || above == 0 && i <= index
                    || (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                continue;
            }
            other.getLocationOnScreen(at);
            boolean inside = x >= at[0] && y >= at[1] && x < at[0] + other.getWidth() && y < at[1] + other.getHeight();
            if (inside || (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                return other;
            }
        }
        return null;
    }

    /** The row of the list at the position as the list shows it, scrolled to as the user does. */
    public static View row(RecyclerView list, int position) throws Exception {
        await(() -> !list.hasPendingAdapterUpdates() && !list.isLayoutRequested());
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
        }
        await(() -> !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static View row(AbsListView list, int position) throws Exception {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
        }
        await(() -> !list.isLayoutRequested() && position >= list.getFirstVisiblePosition()
                && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the tab at the position and lets its pager scroll to the page, frame by frame as the screen draws. */
    public static void tab(TabLayout tabs, int position) throws Exception {
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
        View window = tabs.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    private static int layer(int type) {
        return type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0
                : type < WindowManager.LayoutParams.FIRST_SUB_WINDOW ? 1 : 2;
    }

    /** The view that took the touch going on: the end of the windows' chain of touch targets. */
    private static View touchTaker(View window) throws ReflectiveOperationException {
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        View taker = window;
        while (taker instanceof ViewGroup) {
            Object target = first.get(taker);
            if (target == null) {
                break;
            }
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            taker = (View) child.get(target);
        }
        return taker == window ? null : taker;
    }

    /** Whether the view is the ancestor or the same as the other one. */
    private static boolean related(View ancestor, View view) {
        for (ViewParent at = view.getParent(); view != ancestor; at = at.getParent()) {
            if (!(at instanceof View)) {
                return false;
            }
            view = (View) at;
        }
        return true;
    }

    private static String name(View view) {
        if (view == null) {
            return "no view";
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + " " + id;
    }

    /** The row of the list that shows the text, once it shows. */
    public static View row(ListView list, String text) throws Exception {
        View[] row = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                row[0] = shadowOf(list.getChildAt(i)).innerText().contains(text) ? list.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        return row[0];
    }

    public static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        return ((TextView) view).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
