/*
 * Drives the app in Robolectric tests the way a user would. Each helper advances the paused main
 * looper before returning, so later calls see a laid-out and settled screen: start builds
 * MainActivity, page opens the drawer and taps a row, and find, page(View) and started read back
 * the view tree, a web view's HTML and the next launched intent.
 */
package com.welnoren.LabelsShow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** Test helper: drives the app as a user does. */
public final class App {

    private App() {
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due and the next frames (layout). */
    public static void idle() {
        // Runs only tasks due within the next 50 ms of looper clock; anything posted with a longer
        // delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets animations run: advances the clock and draws the window, frame by frame. */
    public static void settle(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // The window must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // 40 steps of 20 ms give 800 ms of clock, with a draw after each step so drawing-driven
        // animations advance too.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            window.draw(new Canvas(frame));
        }
        idle();
    }

    /** Opens the drawer and taps row {@code row}, as a user does. */
    public static Fragment page(MainActivity activity, int row) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ListView rows = activity.findViewById(R.id.left_drawer);
        // false opens without animation, so the rows can be tapped after a single idle.
        drawer.openDrawer(rows, false);
        idle();
        // The row view is built fresh from the adapter, and row is passed as both position and id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        settle(activity);
        return activity.getSupportFragmentManager().findFragmentById(101);
    }

    /**
     * Depth-first search that returns root itself when it matches, else the first match among
     * children in index order, else null.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    public static String page(View webView) {
        // Only the last loadDataWithBaseURL call is kept, so this reads the page shown most
        // recently.
        ShadowWebView.LoadDataWithBaseURL last = shadowOf((android.webkit.WebView) webView).getLastLoadDataWithBaseURL();
        return last.data;
    }

    public static Intent started(Activity activity) {
        // Removes the intent from Robolectric's queue, so each call returns the next start, or
        // null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
