/*
 * Tests MainActivity through App: the drawer's eight rows and their cached icons, switching pages
 * and going back to page 0, keeping the page across a turn and a recreation, the menu key toggling
 * the drawer, and the popup menu. On page 0 back leaves the app, and on some exits a buy query
 * shows. Exits are counted across activities started within one test, which is why the buy tests
 * start and leave several activities in a row.
 */
package com.welnoren.LabelsShow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welnoren.LabelsShow.info.Wash;
import com.welnoren.LabelsShow.shoplist.BlistMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsDrawerRowsIconsAndTheShoppingLists() throws Exception {
        MainActivity activity = App.start();
        ListView rows = activity.findViewById(R.id.left_drawer);
        assertEquals(8, rows.getAdapter().getCount());
        assertEquals("Package labels", ((TextView) rows.getAdapter().getView(7, null, rows).findViewById(R.id.text1)).getText());
        for (int i = 0; i < 8; i++) {
            // Polls each row's icon up to 100 times, 50 ms apart, so a row gets about 5 s before
            // the assert fails.
            for (int wait = 0; wait < 100 && activity.getImageFromMemCache(i) == null; wait++)
                Thread.sleep(50);
            assertNotNull("icon " + i, activity.getImageFromMemCache(i));
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(101) instanceof BlistMain);
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void drawerRowShowsItsPageAndBackReturnsToPageZero() {
        MainActivity activity = App.start();
        // Opening page 2 first makes page 3 a second switch, so back must still land on page 0 and
        // not on page 2.
        App.page(activity, 2);
        assertTrue(App.page(activity, 3) instanceof Wash);
        assertEquals("Washing symbols", activity.getSupportActionBar().getTitle());
        // The plus action exists only on page 0, which is checked again after back.
        assertNull(activity.findViewById(R.id.action_plus));
        activity.onBackPressed();
        App.settle(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(101) instanceof BlistMain);
        assertEquals(activity.getResources().getStringArray(R.array.array_captions)[0],
                activity.getSupportActionBar().getTitle());
        assertNotNull(activity.findViewById(R.id.action_plus));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void turnOrRecreationKeepsThePageAndBackThenShowsPageZeroAlone() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        App.idle();
        App.page(activity, 4);
        Configuration upright = activity.getResources().getConfiguration();
        Configuration turned = new Configuration(upright);
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Swapping width and height along with the orientation imitates turning the phone.
        turned.screenWidthDp = upright.screenHeightDp;
        turned.screenHeightDp = upright.screenWidthDp;
        controller.configurationChange(turned);
        App.settle(activity);
        // The same instance shows the activity handled the change itself rather than being
        // rebuilt.
        assertSame(activity, controller.get());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(101) instanceof Wash);
        // recreate builds a new activity, so the local must point to it before it is used again.
        activity = controller.recreate().get();
        App.settle(activity);
        App.page(activity, 5);
        activity.onBackPressed();
        App.settle(activity);
        // One child in the container with id 101 means back left page 0 alone, with no page from
        // before the recreation still attached.
        assertEquals(1, ((ViewGroup) activity.findViewById(101)).getChildCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(101) instanceof BlistMain);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuKeyOpensAndClosesTheDrawerWithNoFocusedView() {
        MainActivity activity = App.start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertNull(activity.getCurrentFocus());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        App.settle(activity);
        assertTrue(drawer.isDrawerOpen(activity.findViewById(R.id.left_drawer)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        App.settle(activity);
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.left_drawer)));
    }

    /** Back on page 0; returns the buy query if one shows, after checking that the app stays for it. */
    private static AlertDialog exit(MainActivity activity) {
        // Clears the last recorded dialog, so a null result means this back press showed none.
        ShadowAlertDialog.reset();
        activity.onBackPressed();
        AlertDialog query = ShadowAlertDialog.getLatestAlertDialog();
        // The app finishes exactly when no query shows; while the query is up it stays open.
        assertEquals(query == null, activity.isFinishing());
        return query;
    }

    @Test
    public void fifthExitAsksToBuyAndYesOpensTheMarket() {
        // Exits 1 to 4, each from a new activity, finish at once without asking.
        for (int i = 1; i < 5; i++)
            assertNull("exit " + i, exit(App.start()));
        MainActivity activity = App.start();
        AlertDialog query = exit(activity);
        assertTrue(query.isShowing());
        query.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        // Yes starts a market intent for the Pro package and also finishes the activity.
        assertEquals("market://details?id=com.welnoren.LabelsShow.Pro", App.started(activity).getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buyQueryNoAsksAgainLaterAndDontAskStopsIt() {
        for (int i = 1; i < 5; i++)
            exit(App.start());
        MainActivity activity = App.start();
        // No finishes the app, and the query returns on the fifth exit after it, as the following
        // loop and the next exit show.
        exit(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertTrue(activity.isFinishing());
        for (int i = 1; i < 5; i++)
            assertNull(exit(App.start()));
        activity = App.start();
        // The neutral button stops the query for good: ten more exits show none.
        exit(activity).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        App.idle();
        assertTrue(activity.isFinishing());
        for (int i = 1; i <= 10; i++)
            assertNull(exit(App.start()));
    }

    /** Taps the action bar's menu item and then the popup's row. */
    private static Intent popup(int row) {
        MainActivity activity = App.start();
        activity.findViewById(R.id.action_menus).performClick();
        App.idle();
        // The popup is the latest PopupWindow the shadow application recorded, and its ListView is
        // found by type.
        ListView rows = App.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        return App.started(activity);
    }

    @Test
    public void popupMenuOpensAboutBuyAndAllApps() {
        Intent about = popup(0);
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        assertEquals("market://details?id=com.welnoren.LabelsShow.Pro", popup(1).getDataString());
        assertEquals("market://search?q=pub:AmazingByte", popup(2).getDataString());

        // About is built with the very intent the popup started, so whatever that intent carries
        // reaches it.
        String text = ((TextView) Robolectric.buildActivity(About.class, about).setup().get()
                .findViewById(R.id.aboutus)).getText().toString();
        assertTrue(text, text.startsWith("Labels Show 1.0"));
        assertTrue(text, text.contains("the symbols on labels"));
    }
}
