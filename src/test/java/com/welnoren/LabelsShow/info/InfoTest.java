/*
 * Tests the information pages reached from the drawer: additive and food searches through the
 * action bar's SearchView, the washing and clothes pages, the hints shown once, the symbol grids
 * that open ShowInfo, and the scroll arrow over the web page. Pages are read as the HTML last
 * loaded into a web view, and text() strips the tags, so a check that a word is absent cannot be
 * fooled by markup and a tag cut apart by a search fails the test.
 */
package com.welnoren.LabelsShow.info;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnoren.LabelsShow.App;
import com.welnoren.LabelsShow.MainActivity;
import com.welnoren.LabelsShow.R;
import com.welnoren.LabelsShow.ViewLabels;
import com.welnoren.LabelsShow.utils.WebCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /**
     * JUnit makes a new test instance for each method, so every test starts its own activity on
     * page 0.
     */
    private MainActivity main = App.start();

    /** Types the query into the action bar's search box and submits it; returns the page shown. */
    private String search(String query, int webView) {
        // The second argument true submits the query as the keyboard's search key would.
        App.find(main.getWindow().getDecorView(), SearchView.class).setQuery(query, true);
        App.idle();
        return App.page(main.findViewById(webView));
    }

    /** The page's text without its tags: a stray piece of a tag would stand in it. */
    private static String text(String page) {
        // Removes only whole tags, so any < or > left over comes from a tag the search cut apart.
        String text = page.replaceAll("<[^<>]*>", "");
        assertFalse(page, text.contains("<") || text.contains(">"));
        return text;
    }

    @Test
    public void additivesAreFoundByCodeAndWordAndTheButtonSwitchesLists() {
        App.page(main, 1);
        Button button = main.findViewById(R.id.alledds);
        assertEquals("All additives", button.getText().toString());
        assertTrue(App.page(main.findViewById(R.id.webView)).contains("sunset yellow"));

        String code = search("102", R.id.webView);
        // Code 102 keeps only its own row; sunset yellow was on the full page and must be gone
        // from the visible text.
        assertTrue(code, code.contains("<tr><td> E 102</td><td> tartrazine: a yellow azo dye;"));
        assertFalse(code, text(code).contains("sunset"));
        // A word query also filters: the E211 row stays and the rows from the last result are
        // dropped.
        String word = search("Vitamin C", R.id.webView);
        assertTrue(word, word.contains("<tr><td>E211</td><td> sodium benzoate"));
        assertFalse(word, text(word).contains("tartrazine"));

        // Each click switches both the list and the caption, and a second click restores both.
        button.performClick();
        assertEquals("Harmful additives", button.getText().toString());
        assertTrue(App.page(main.findViewById(R.id.webView)).contains("Curcumin"));
        String all = search("300", R.id.webView);
        assertTrue(all, all.contains("<tr bgcolor=\"#ccffcc\"><td>e300</td><td>ascorbic acid"));
        // Parts minus one counts the occurrences, so acid must appear once in the visible text;
        // for example "x acid y" splits into 2 parts, giving 1.
        assertEquals(1, text(all).split("acid").length - 1);
        all = search("aspartame", R.id.webView);
        assertTrue(all, all.contains("<tr bgcolor=\"#ffffcc\"><td>e951</td><td>aspartame"));
        // Called only for its check that no tag was cut apart.
        text(all);

        button.performClick();
        assertEquals("All additives", button.getText().toString());
        assertTrue(App.page(main.findViewById(R.id.webView)).contains("sunset yellow"));
    }

    @Test
    public void additiveSearchShowsNotFoundForNoMatchShortQueriesAndTags() {
        App.page(main, 1);
        // A query with no match, a two-character code and a piece of markup all give the not-found
        // text.
        for (String query : new String[] {"vanilla", "e1", "<td"})
            assertTrue(query, text(search(query, R.id.webView)).contains("Nothing found"));
    }

    @Test
    public void foodIsFoundInBothTablesAndNotFoundOtherwise() {
        App.page(main, 2);
        String page = App.page(main.findViewById(R.id.meal));
        // Searching egg returns exactly the page as first loaded.
        assertEquals(page, search("egg", R.id.meal));

        String first = search("milk", R.id.meal);
        assertTrue(first, first.contains("<tr> <td valign=\"top\">Milk, opened: 3 to 5 days in the fridge</td>"));
        assertFalse(first, text(first).contains("Apples"));
        String second = search("Apples", R.id.meal);
        assertTrue(second, second.contains("<td><b>Apples</b></td><td>Up to a month in the fridge"));
        assertFalse(second, text(second).contains("Bananas"));
        assertTrue(text(search("zzzz", R.id.meal)).contains("Nothing found"));
        // A query that matches an attribute name inside the tags still yields a page that ends
        // with its closing tags.
        assertTrue(search("rowspan", R.id.meal).endsWith("</table></body></html>"));
    }

    @Test
    public void washingAndClothesPagesShowTheirPages() {
        App.page(main, 3);
        assertTrue(App.page(main.findViewById(R.id.webView2)).contains("<h3>Washing symbols</h3>"));
        App.page(main, 4);
        assertTrue(App.page(main.findViewById(R.id.webView2)).contains("<h3>Men's clothes sizes</h3>"));
        App.page(main, 5);
        assertTrue(App.page(main.findViewById(R.id.webView2)).contains("<h3>Women's clothes sizes</h3>"));
    }

    @Test
    public void hintShowsOnTheFirstOpeningOfAPageOnly() {
        App.page(main, 1);
        assertEquals(main.getString(R.string.hint_ListAdds), ShadowToast.getTextOfLatestToast());
        App.page(main, 3);
        assertEquals(main.getString(R.string.hint_Wash), ShadowToast.getTextOfLatestToast());
        // None of the openings below adds a toast, not even page 1 again after back.
        int shown = ShadowToast.shownToastCount();
        App.page(main, 1);
        App.page(main, 4);
        main.onBackPressed();
        App.page(main, 1);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    private void openSymbol(int page, int count, String content, int position) {
        // The grid is the root view of the page's fragment.
        GridView grid = (GridView) App.page(main, page).getView();
        assertEquals(count, grid.getAdapter().getCount());
        assertEquals(3, grid.getNumColumns());
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent info = App.started(main);
        assertEquals(content, info.getStringExtra("que-content"));
        assertEquals(position, info.getIntExtra("number", -1));
        // Pausing and resuming runs the resume path a second time, and the adv2 container must
        // still hold exactly one child.
        ShowInfo screen = Robolectric.buildActivity(ShowInfo.class, info).setup().pause().resume().get();
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.adv2)).getChildCount());
        // The text and the image both follow from the extras: Wash at 5 and tara at 26 map to
        // these resources.
        assertEquals(main.getString(content.equals("Wash") ? R.string.m1231095393_smb052_gif : R.string.skoroportitsya_png),
                ((TextView) screen.findViewById(R.id.textInfo)).getText().toString());
        assertEquals(content.equals("Wash") ? R.drawable.m1231095393_smb052 : R.drawable.skoroportitsya,
                shadowOf(((ImageView) screen.findViewById(R.id.imageInfo)).getDrawable()).getCreatedFromResId());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void symbolGridsOpenTheTappedSymbol() {
        openSymbol(6, 43, "Wash", 5);
        // Pages 6 and 7 hold grids of 43 and 32 symbols.
        openSymbol(7, 32, "tara", 26);
    }

    @Test
    public void symbolGridHasFourColumnsOnItsSide() {
        // The landscape qualifier is set before the activity starts, so its layouts are read with
        // it from the start.
        RuntimeEnvironment.setQualifiers("+land");
        main = App.start();
        assertEquals(4, ((GridView) App.page(main, 7).getView()).getNumColumns());
    }

    @Test
    public void symbolGridScreenWorksOnItsOwn() {
        // The static columns field is set to 0 before ViewLabels is started without MainActivity.
        MainActivity.columns = 0;
        ViewLabels screen = Robolectric.buildActivity(ViewLabels.class,
                new Intent().putExtra("que-content", "tara")).setup().get();
        GridView grid = screen.findViewById(R.id.gridView1);
        assertEquals(32, grid.getAdapter().getCount());
        // The grid has child views only after layout, which idle runs.
        App.idle();
        assertTrue(grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent info = App.started(screen);
        assertEquals(ShowInfo.class.getName(), info.getComponent().getClassName());
        assertEquals("tara", info.getStringExtra("que-content"));
        assertEquals(1, info.getIntExtra("number", -1));
    }

    @Test
    public void scrollShowsTheArrowForFourSecondsAndATapPagesAndHidesIt() {
        App.page(main, 3);
        WebCore web = main.findViewById(R.id.webView2);
        ImageButton arrow = main.findViewById(R.id.Scroller3);
        assertEquals(View.GONE, arrow.getVisibility());
        // Scrolling 40 px leaves the arrow hidden; scrolling to 100 shows it, pointing down.
        web.scrollTo(0, 40);
        assertEquals(View.GONE, arrow.getVisibility());
        web.scrollTo(0, 100);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(R.drawable.downl, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // Four seconds of clock later the arrow hides by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, arrow.getVisibility());

        // Scrolling back up shows the up image instead.
        web.scrollTo(0, 20);
        assertEquals(R.drawable.up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // A tap pages and hides the arrow at once.
        arrow.performClick();
        assertEquals(View.GONE, arrow.getVisibility());
    }
}
