/*
 * Shows a food-additive reference page held as one HTML string and lets the user search it.
 * onCreateView reads a raw text resource, picked by the language string, into ed. It then sets up
 * the WebCore view and renders ed whole through showFood. A submitted search of more than three
 * characters goes to lookForMeal, which finds every case-insensitive occurrence of the query in
 * ed, cuts a table row around each by string offsets, and renders the collected rows as a new
 * page. The scroller button pages the view up or down according to the shared WebCore.scroll_state
 * and then hides itself.
 */
package com.welnoren.LabelsShow.info;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.welnoren.LabelsShow.R;
import com.welnoren.LabelsShow.utils.Arrays;
import com.welnoren.LabelsShow.utils.Utils;
import com.welnoren.LabelsShow.utils.WebCore;

public class Foods extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener {
	private ImageButton scroller;
	private WebCore webView;
	/**
	 * ed holds the whole HTML text from the raw resource; every search reads offsets into it, and
	 * nothing in this class changes it after onCreateView.
	 */
	private String ed;
	/**
	 * search becomes true after the first accepted query and stays true, so later submits return
	 * true even when the current query was too short.
	 */
	private boolean search;
	/**
	 * Any generated page, whether results or the not-found message, is placed between createList
	 * and endList.
	 */
	private final String createList = "<!Doctype html><html><head><meta charset=utf-8></head><body>";
	private final String endList = "</body></html>";
	private final String text_html = "text/html";
	private final String utf = "utf-8";
	private final String td_tr = "</td></tr>";
	private final String table = "</table>";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		FragmentActivity fragmentActivity = super.getActivity();
		View view = inflater.inflate(R.layout.food, container, false);

		Arrays arrayForEProducts = new Arrays();
		// checkMeal takes the current language string and returns the resource id, so each locale
		// reads its own table text.
		ed = arrayForEProducts.readTxt(getResources().openRawResource(
				arrayForEProducts.checkMeal(getString(R.string.lang))));

		scroller = (ImageButton) view.findViewById(R.id.Scroller2);
		scroller.setOnClickListener(this);
		// The button starts hidden; setScroller hands it to WebCore, which decides when to show
		// it.
		scroller.setVisibility(View.GONE);
		webView = (WebCore) view.findViewById(R.id.meal);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScroller(scroller);
		webView.getSettings().setGeolocationEnabled(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(true);
		showFood();
		fragmentActivity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Utils.checkFirstStart(fragmentActivity, "Foods");

		return view;

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.showinfo_menu, menu);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		MenuItem add = menu.findItem(R.id.action_plus);
		add.setVisible(false);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setQueryHint(getResources().getString(R.string.search));
		searchView.setOnQueryTextListener(this);
		SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) searchView
				.findViewById(R.id.search_src_text);
		searchText.setTextColor(Color.parseColor("#FFFFFF"));
		searchText.setHintTextColor(Color.parseColor("#83532d"));
		ImageView searchClose = (ImageView)searchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
		searchClose.setImageResource(R.drawable.close);
		super.onCreateOptionsMenu(menu, inflater);
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// WebCore.scroll_state is static, so the direction comes from the last value WebCore set:
		// 1 pages down, 0 pages up, and any other value only hides the button.
		if (v == scroller) {
			if (WebCore.scroll_state == 1) {
				webView.pageDown(true);
			} else if (WebCore.scroll_state == 0) {
				webView.pageUp(true);
			}

			scroller.setVisibility(View.GONE);
		}

	}


	private void showFood() {
		webView.loadDataWithBaseURL(null, ed,
						text_html, utf, null);
	}

	/**
	 * Returns true when nothing matched and false when at least one row was drawn;
	 * onQueryTextSubmit ignores the value. Each match is widened back to the nearest preceding ">"
	 * and then a fixed number of characters further. The row then runs forward to the next
	 * boundary marker, or to the next "</table>" when no marker follows.
	 */
	private boolean lookForMeal(String looking) {
		boolean addOrNot = true;
		String search = "";
		int counts = 0;
		int beg = 0, end = 0;
		// draw a page at start
		webView.loadDataWithBaseURL(null, search, text_html, utf ,null);

		// Both this lookup and the next-match lookup inside the loop trim the query.
		beg = ed.toLowerCase().indexOf(looking.toLowerCase().trim(), beg);
		search = createList;
		if (beg == -1) { 
			addOrNot = true;
			search = createList + getString(R.string.not_found) + endList;
			webView.loadDataWithBaseURL(null, search, text_html, utf ,null);
			
		} else {
			while (beg != -1) {
				int found = beg;

				// if there are no ">" before this word, move beginning of
				// search to it.
				
				if (!ed.substring(beg - 1, beg).equals(">")) {
					// Walks back one character at a time until the character just before beg is
					// ">", so the cut starts right after a tag. Example: in ">Apple", a match of
					// "pp" at index 2 moves to index 1.
					while (!ed.substring(beg - 1, beg).equals(">")) {
						beg--;
					}
				}

				// Matches at or before the first "</table>" in ed use the "<td rowspan" boundary
				// and step back 17 characters. Later matches use the "<td><b>" boundary and step
				// back 9.
				if (beg <= ed.indexOf(table)) {
					end = ed.indexOf("<td rowspan", beg);
					beg = beg - 17;
					if (end == -1) {
						end = ed.indexOf(table, beg);
					}
				} else {
					end = ed.indexOf("<td><b>", beg);
					beg = beg - 9;
					if (end == -1) {
						end = ed.indexOf(table, beg);
					}
				}

				// Each match opens its own one-row table here, closed as a row by td_tr; a single
				// "</table>" is appended after the loop.
				search += "<table border=\"1\" cellSpacing=\"0\" cellpadding=\"3\"> <tr> "
						+ ed.substring(beg, end) + td_tr;

		
				// Stepping back 3 characters from end makes the next search start near the end of
				// this row, so one row is not appended twice; it never starts at or before this
				// match, which a match in the row's start tags would otherwise find again.
				beg = Math.max(end - 3, found + 1);
				beg = ed.toLowerCase().indexOf(looking.toLowerCase().trim(), beg);
				counts++;
			}

			if (counts == 0) {
				addOrNot = true;
				search = createList + getString(R.string.not_found)
						+ endList;
				webView.loadDataWithBaseURL(null, search, text_html, utf ,null);
			} else {
				// false tells the caller that result rows were drawn rather than the not-found
				// page.
				addOrNot = false;
				search += table + endList;
				webView.loadDataWithBaseURL(null, search, text_html, utf, null);
			}
		}
		return addOrNot;
	}
	
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		// Only queries of four or more characters start a search; shorter ones leave the page as
		// it is. TextUtils.isEmpty also covers null.
		if (!TextUtils.isEmpty(query) && query.length() > 3) {			
			lookForMeal(query);
			search = true;
		}
		return search;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
}
