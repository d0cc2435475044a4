/*
 * Lists additives from an HTML table read into ed and searches it. showE loads a short list chosen
 * by checkCountry, and showAll loads a full list chosen by checkCountryForAll. The all flag
 * records which list ed holds, and button_all switches between them and relabels itself. A
 * submitted query goes to lookForE: a numeric query is cut out as one row there, while any other
 * text is handed to lookForWords, which walks back over tags to find where the row starts. Results
 * or a not-found message are drawn as a fresh page in the WebCore view, and the scroller button
 * pages the view by the shared WebCore.scroll_state.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.welnoren.LabelsShow.R;
import com.welnoren.LabelsShow.utils.Arrays;
import com.welnoren.LabelsShow.utils.Utils;
import com.welnoren.LabelsShow.utils.WebCore;

public class ListAdds extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener {
	private Button button_all;
	/**
	 * all is false while ed holds the short list and true while it holds the full list; lookForE
	 * and lookForWords cut rows differently for each.
	 */
	private boolean all = false;
	private Arrays arr;
	private String ed;
	private WebCore webView;
	private ImageButton scroller;

	private final String createList = "<!Doctype html><html><head><meta charset=utf-8></head><body>";
	private final String endList = "</body></html>";
	private final String endAllList = "</table></body></html>";
	private final String td_tr = "</td></tr>";
	/**
	 * startList opens the bordered results table; every generated page is wrapped in createList
	 * and endList.
	 */
	private final String startList = "<table border=\"1\" cellSpacing=\"0\" cellpadding=\"2\">";
	private final String text_html = "text/html";
	private final String utf = "utf-8";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		super.onCreate(savedInstanceState);

		FragmentActivity fragmentActivity = super.getActivity();

		View view = inflater.inflate(R.layout.e_adds, container, false);

		button_all = (Button) view.findViewById(R.id.alledds);
		button_all.setOnClickListener(this);
		arr = new Arrays();
		scroller = (ImageButton) view.findViewById(R.id.Scroller);
		scroller.setOnClickListener(this);
		scroller.setVisibility(View.GONE);
		webView = (WebCore) view.findViewById(R.id.webView);
		webView.requestFocus();
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScroller(scroller);
		webView.getSettings().setGeolocationEnabled(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// Starts on the short list, so all is false and the button offers the full list.
		showE();

		fragmentActivity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Utils.checkFirstStart(fragmentActivity, "ListAdds");
		fragmentActivity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
		return false ;
	}
	

	/**
	 * onQueryTextSubmit ignores the returned flag. A trimmed query shorter than three characters,
	 * or one holding "<" or ">", gets the not-found page before any lookup, so the query never
	 * contains an angle bracket.
	 */
	private boolean lookForE(String query) {
		query = query.toLowerCase();
		query = query.trim();
		boolean addOrNot = true;
		if (query.length() >= 3 && !query.contains("<")
				&& !query.contains(">")) {
			// Convert string to lowerCase character
			int s;
			if(all){
				// In the full list, ed itself is lowercased and stays that way until showAll or
				// showE reloads it; the short list is searched in a lowercased copy.
				ed = ed.toLowerCase();
				s = ed.indexOf(query);
			}
			else
				s = ed.toLowerCase().indexOf(query);

			// When ed contains a "<td>", a match before the first one, or no match at all (s =
			// -1), shows the not-found page. Example: with "<td>" first at 120, a hit at 40 and s
			// = -1 both end here.
			if (s < ed.indexOf("<td>")) {
				addOrNot = false;
				String search = createList  + getString(R.string.not_found)
						+ endList;
				webView.loadDataWithBaseURL(null, search, text_html, utf ,null);
			} else {

				int e = 0;
				// Testing for integer
				try {
					// Integer.valueOf succeeds only for plain numbers such as "330". Any other
					// text throws, and the match position s goes to lookForWords instead.
					e = Integer.valueOf(query);
				} catch (Exception ex) {
					if (!query.equals("-1")) {
						addOrNot = true;
						lookForWords(s);
						return addOrNot;
					}
				}

				if (s != -1) {
					e = s;
					String searching = "";
					if (!all) {
						// In the short list the cut runs from the match to the next "</td></tr>".
						// The row is rebuilt with "<tr><td> E " in front, so a query of "330"
						// yields a row starting "E 330".
						int b = ed.indexOf(td_tr, s);
						searching = createList
								+  startList + "<tr><td> E " + ed.substring(s, b)
								+ td_tr + "</table>" + endList;
						
						addOrNot = false;
					}

					else {
															
						// In the full list, the search backs up 33 characters and looks forward
						// for the next "<tr bgcolor". If that tag lies past the match, the match
						// position itself is used. Example: a match at 500 searches from 467, and
						// a row tag found at 520 is replaced by 500.
						int subs = 33;
						int tr = e - subs;
						tr = ed.indexOf("<tr bgcolor", tr);

						if (e < tr) {
							tr = e;
						}

						// The cut stops before the row's "</tr>", and td_tr closes the row again.
						int f = ed.indexOf("</tr>", tr);
						searching = createList + startList +
								ed.substring(tr, f) + td_tr + "</table>"
								+ endList  ;
						addOrNot = false;
					}

					// Finally draw a search page
					webView.loadDataWithBaseURL(null, searching, text_html, utf ,null);
				}
				else
				{
					addOrNot = true;
					String search = createList  + getString(R.string.not_found)
							+ endList ;
					webView.loadDataWithBaseURL(null, search, text_html, utf ,null);
				}
				
			}
		} else {
			addOrNot = false;
			String search = createList + getString(R.string.not_found)
					+ endList;
			webView.loadDataWithBaseURL(null, search, text_html, utf ,null);
		}
		return addOrNot;

	}

	/**
	 * Moves s back over a fixed number of ">"-delimited segments and renders the row from there.
	 * The count is 3 for the short list and 4 for the full list, each raised by 2 when the
	 * language string is "ru". Each pass steps back one character, then moves left until the
	 * character before s is ">".
	 */
	private boolean lookForWords(int s) {
		// If you insert some word
		String que = "<tr><td>";

		int a = 3, b = 4;
		if (getString(R.string.lang).equals("ru")) {
			a += 2;
			b += 2;
		}
		int fori;
		if (!all)
			fori = a;
		else
			fori = b;

		for (int i = 0; i < fori; i++) {
			s--;
			String before = ed.substring(s - 1, s);
			while (!before.equals(">")) {
				s--;
				before = ed.substring(s - 1, s);
			}
		}
		String searching = "";
		if (!all) {
			// Short-list rows are cut at the next "</td></tr>" and reopened with "<tr><td>";
			// full-list rows are cut at the next "</tr>" with no prefix added.
			int b1 = ed.indexOf(td_tr, s);
			searching = createList + startList + que
					+ ed.substring(s, b1) + td_tr + "</table>" + endList;
		} else {
			int a1 = ed.indexOf("</tr>", s);
			searching = createList +  startList + ed.substring(s, a1)
					+ "</table>" + endList ;
		}

		webView.loadDataWithBaseURL(null, searching, text_html, utf ,null);
		return true;
	}
	
	
	/**
	 * Reads ed afresh from the short-list resource, so the lowercasing applied during a full-list
	 * search does not carry over.
	 */
	private void showE() {
		all = false;
		ed = arr.readTxt(getResources().openRawResource(
				arr.checkCountry(true, getString(R.string.lang))));
		

		webView.loadDataWithBaseURL(null, ed,
				text_html, utf , null);
		button_all.setText(R.string.all_adds);

	}

	private void showAll() {
		all = true;
		ed = arr.readTxt(getResources().openRawResource(
				arr.checkCountryForAll(getString(R.string.lang))));
		webView.loadDataWithBaseURL(null, ed,
				text_html, utf , null);
		button_all.setText(R.string.bad_adds);

	}

	@Override
	public void onClick(View v) {
		// The two view checks are separate ifs; a tap matches at most one of them, since
		// button_all and scroller are different views.
		if (v == button_all) {			
			if (!all) {
				showAll();
			} else {
				showE();
			}
		}
		if (v == scroller) {
			if (WebCore.scroll_state == 1) {
				webView.pageDown(true);
			} else if (WebCore.scroll_state == 0) {
				webView.pageUp(true);
			}

			scroller.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		boolean addOrNot = false;
		// Any non-empty query is passed on and reported as handled; the three-character minimum is
		// checked inside lookForE.
		if (!TextUtils.isEmpty(query)) {
			addOrNot = true ;
			lookForE(query);
		}
		return addOrNot;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

}
