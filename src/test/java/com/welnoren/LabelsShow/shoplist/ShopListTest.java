/*
 * Tests the shopping lists on page 0: creating one in AddActivity, saving it as a file under the
 * app's files directory named like the list, editing, ticking items in BlistViewer, deleting, the
 * own currency chosen through ValSelector and the calendar reminder. Robolectric records started
 * intents without running them, so each next screen is built by hand from the intent the one
 * before started. Saved files are read back through Utils.OpenFile, where each item ends with
 * Utils.separator2 and the whole file ends with a newline.
 */
package com.welnoren.LabelsShow.shoplist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welnoren.LabelsShow.App;
import com.welnoren.LabelsShow.MainActivity;
import com.welnoren.LabelsShow.R;
import com.welnoren.LabelsShow.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShopListTest {

    private static final String SEP = Utils.separator2;
    private MainActivity main;

    @Before
    public void startOnPageZero() {
        // AsyncTasks run inline at once, so whatever the screens run in them has finished before
        // the test checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // open is a static field, so it is cleared before each test starts MainActivity.
        AddActivity.open = false;
        main = App.start();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        App.idle();
        return activity;
    }

    /**
     * index picks the row in layout_items; unit is a spinner position, where 1 is saved as kg and
     * 0 as pcs once an amount is set.
     */
    private static void row(LinearLayout rows, int index, String name, String amount, int unit, String price) {
        View row = rows.getChildAt(index);
        ((EditText) row.findViewById(R.id.editText_text)).setText(name);
        ((EditText) row.findViewById(R.id.editext_amount)).setText(amount);
        ((Spinner) row.findViewById(R.id.spinner_pcs)).setSelection(unit);
        ((EditText) row.findViewById(R.id.editText1_price)).setText(price);
    }

    /** Milk (2 kg at 1.5 $) and Bread (no amount, no price), saved through the plus item. */
    private AddActivity newList(String name) {
        main.findViewById(R.id.action_plus).performClick();
        AddActivity add = open(AddActivity.class, App.started(main));
        ((EditText) add.findViewById(R.id.edittext_name)).setText(name);
        LinearLayout rows = add.findViewById(R.id.layout_items);
        row(rows, 0, "Milk", "2", 1, "1.5");
        // The second row exists only after the add button is tapped.
        add.findViewById(R.id.button_add_item).performClick();
        row(rows, 1, "Bread", "", 0, "");
        ((Spinner) add.findViewById(R.id.spinner)).setSelection(2);
        return add;
    }

    private File file(String name) {
        // Where a list named name is stored, so tests can check it exists or is gone.
        return new File(main.getApplicationInfo().dataDir + "/files/" + name);
    }

    private ListView lists() {
        App.idle();
        return main.findViewById(R.id.list_of_the_world_of_lists);
    }

    /** A finger held on the first saved list for a second. */
    private void longPress() {
        ListView lists = lists();
        View row = lists.getChildAt(0);
        // The middle of the first row, in the ListView's coordinates.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        lists.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for one second of clock passes the long-press timeout, so the list fires its
        // long click and not a plain click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lists.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        App.idle();
    }

    /** Long press on the first saved list, then the menu's row. */
    private void listMenu(int item) {
        longPress();
        // Menu rows: 0 reminds in the calendar, 1 edits and 2 deletes, as checked in the
        // long-press test.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        App.idle();
    }

    /** Taps the first saved list on page 0 and opens the viewer it asks for. */
    private BlistViewer viewFirstList() {
        // lists() runs idle and looks the ListView up again before the tap, and the viewer is
        // built from the intent the tap started.
        lists().performItemClick(lists().getChildAt(0), 0, 0);
        return open(BlistViewer.class, App.started(main));
    }

    private static TextView item(BlistViewer viewer, int index) {
        // Items sit at the even positions of layout_list_main, so item i is child 2 * i.
        return ((LinearLayout) viewer.findViewById(R.id.layout_list_main)).getChildAt(2 * index)
                .findViewById(R.id.editText_texter);
    }

    private static String sum(BlistViewer viewer) {
        return ((TextView) viewer.findViewById(R.id.the_sum)).getText().toString();
    }

    @Test
    public void newListIsSavedAndShownOnPageZero() {
        AddActivity add = newList("Party");
        View more = add.findViewById(R.id.button_add_item);
        // Adds rows until the button hides; empty rows are left out of the saved file.
        while (more.getVisibility() == View.VISIBLE)
            more.performClick();
        add.findViewById(R.id.button_save_list).performClick();
        assertTrue(add.isFinishing());
        // Bread had no amount, so it is stored with amount 1 and no unit or price.
        assertEquals("Milk - 2 kg - 1.5 $" + SEP + "Bread - 1" + SEP + "\n", Utils.OpenFile("Party", main));
        assertEquals("Party", ((TextView) lists().getAdapter().getView(0, null, lists())).getText());
    }

    @Test
    public void closeLeavesWithoutSaving() {
        AddActivity add = newList("Party");
        add.findViewById(R.id.button_close_fuck_all).performClick();
        assertTrue(add.isFinishing());
        assertFalse(file("Party").exists());
    }

    @Test
    public void listWithoutNamedItemsIsNotSavedAndAnEmptyNameGetsTheDate() {
        main.findViewById(R.id.action_plus).performClick();
        // Back with no named item saves nothing.
        open(AddActivity.class, App.started(main)).onBackPressed();
        assertEquals(0, lists().getCount());
        // Back also saves, and an empty name is replaced by the date and time in the pattern
        // checked below.
        newList("").onBackPressed();
        String name = lists().getAdapter().getItem(0).toString();
        assertTrue(name, name.matches("\\d\\d\\.\\d\\d\\.\\d{4} {3}\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void ownCurrencyIsStoredOfferedAndUsedInTotals() {
        main.findViewById(R.id.action_plus).performClick();
        AddActivity add = open(AddActivity.class, App.started(main));
        ((Spinner) add.findViewById(R.id.spinner)).setSelection(4);
        App.idle();
        Intent choose = App.started(add);
        assertEquals("Other", choose.getStringExtra("oldvaluta"));
        ValSelector selector = open(ValSelector.class, choose);
        ((EditText) selector.findViewById(R.id.choosevaluta_editText)).setText("CHF");
        selector.findViewById(R.id.choosevaluta_button).performClick();
        assertTrue(selector.isFinishing());
        // Opening ValSelector with an empty intent must not throw.
        open(ValSelector.class, new Intent());

        main.findViewById(R.id.action_plus).performClick();
        add = open(AddActivity.class, App.started(main));
        Spinner currency = add.findViewById(R.id.spinner);
        // The stored currency replaces the label at position 4.
        assertEquals("CHF", currency.getAdapter().getItem(4));
        ((EditText) add.findViewById(R.id.edittext_name)).setText("Swiss");
        row(add.findViewById(R.id.layout_items), 0, "Cheese", "3", 0, "4");
        currency.setSelection(4);
        add.findViewById(R.id.button_save_list).performClick();
        assertEquals("Cheese - 3 pcs - 4 CHF" + SEP + "\n", Utils.OpenFile("Swiss", main));
        // 3 pcs at 4 give 12, and with nothing ticked both totals are equal.
        assertEquals("To pay 12\nAll to pay 12", sum(viewFirstList()));
        listMenu(1);
        View cheese = ((LinearLayout) open(AddActivity.class, App.started(main)).findViewById(R.id.layout_items)).getChildAt(0);
        // Editing reads back the unit price 4 and not the total 12.
        assertEquals("4", ((EditText) cheese.findViewById(R.id.editText1_price)).getText().toString());
    }

    @Test
    public void editReloadsRowsAndSavingReplacesTheFile() {
        // Back in AddActivity saves the list, as the save button does.
        newList("Party").onBackPressed();
        listMenu(1);
        AddActivity edit = open(AddActivity.class, App.started(main));
        assertEquals("Party", ((EditText) edit.findViewById(R.id.edittext_name)).getText().toString());
        View milk = ((LinearLayout) edit.findViewById(R.id.layout_items)).getChildAt(0);
        assertEquals("Milk", ((EditText) milk.findViewById(R.id.editText_text)).getText().toString());
        assertEquals("2", ((EditText) milk.findViewById(R.id.editext_amount)).getText().toString());
        assertEquals(1, ((Spinner) milk.findViewById(R.id.spinner_pcs)).getSelectedItemPosition());
        assertEquals("1.5", ((EditText) milk.findViewById(R.id.editText1_price)).getText().toString());
        // The currency spinner is restored to position 2 from the saved $.
        assertEquals(2, ((Spinner) edit.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(2, ((LinearLayout) edit.findViewById(R.id.layout_items)).getChildCount());

        ((EditText) edit.findViewById(R.id.edittext_name)).setText("Picnic");
        edit.findViewById(R.id.button_save_list).performClick();
        // Saving under a new name writes the new file and deletes the old one.
        assertFalse(file("Party").exists());
        assertTrue(Utils.OpenFile("Picnic", main).startsWith("Milk - 2 kg - 1.5 $" + SEP + "Bread"));
        // After an edit, saving starts the viewer for the renamed list.
        Intent viewer = App.started(edit);
        assertEquals(BlistViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Picnic", viewer.getStringExtra("name_of_file"));
    }

    @Test
    public void viewerTicksItemsTotalsThemAndMarksTheListWhenAllIsBought() {
        newList("Party").onBackPressed();
        BlistViewer viewer = viewFirstList();
        assertEquals("Party", ((TextView) viewer.findViewById(R.id.textview_of_name_of_list)).getText());
        assertFalse(((TextView) viewer.findViewById(R.id.the_date)).getText().toString().isEmpty());
        assertEquals(" Milk \n 2 kg \n 1.5 $", item(viewer, 0).getText().toString());
        assertEquals(" Bread \n 1", item(viewer, 1).getText().toString());
        // 2 kg at 1.5 give 3, and Bread without a price adds 0.
        assertEquals("To pay 3\nAll to pay 3", sum(viewer));

        // A tap ticks the item: it gets a check mark and a strike-through, and its 3 leave To pay,
        // 3 - 3 = 0, while All to pay stays 3.
        item(viewer, 0).performClick();
        assertTrue(item(viewer, 0).getText().toString().endsWith("\u2713"));
        assertTrue((item(viewer, 0).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("To pay 0\nAll to pay 3", sum(viewer));
        item(viewer, 1).performClick();
        // With every item ticked, back saves the list under its name plus a check mark and removes
        // the old file.
        viewer.onBackPressed();
        assertFalse(file("Party").exists());
        assertEquals("Milk - 2 kg - 1.5 $ \u2713" + SEP + "Bread - 1 \u2713" + SEP + "\n",
                Utils.OpenFile("Party \u2713", main));

        viewer = viewFirstList();
        // Unticking one item clears its strike-through, and on back the list goes back to its
        // plain name.
        item(viewer, 1).performClick();
        assertEquals(0, item(viewer, 1).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        viewer.onBackPressed();
        assertFalse(file("Party \u2713").exists());
        assertEquals("Milk - 2 kg - 1.5 $ \u2713" + SEP + "Bread - 1" + SEP + "\n", Utils.OpenFile("Party", main));
        assertEquals("Party", lists().getAdapter().getItem(0));
    }

    @Test
    public void longPressShowsTheMenuAndOpensNoViewer() {
        newList("Party").onBackPressed();
        longPress();
        assertArrayEquals(new CharSequence[] {"Remind in the calendar", "Edit", "Delete"},
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // The long press must not count as a tap as well, so no viewer is started.
        assertNull(App.started(main));
    }

    @Test
    public void deleteAsksAndRemovesTheList() {
        newList("Party").onBackPressed();
        listMenu(2);
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete?", shadowOf(sure).getMessage().toString());
        // No keeps the file; Yes then deletes it, shows a toast and empties page 0.
        sure.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertTrue(file("Party").exists());
        listMenu(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertFalse(file("Party").exists());
        assertEquals("The list is deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lists().getCount());
    }

    @Test
    public void calendarIsAskedForAnEventNamedAfterTheList() {
        newList("Party").onBackPressed();
        listMenu(0);
        Intent event = App.started(main);
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        // The insert intent targets calendar events and passes the list's name as the title.
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
        assertEquals("Party", event.getStringExtra(CalendarContract.Events.TITLE));

        BlistViewer viewer = viewFirstList();
        // The viewer's own menu item asks the calendar in the same way.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.action_reco));
        assertEquals("Party", App.started(viewer).getStringExtra(CalendarContract.Events.TITLE));
    }
}
