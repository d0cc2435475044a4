/*
 * Renders an HTML table read from a raw resource in a WebCore view. onCreateView only builds and
 * configures the views; the content is chosen in onResume from the integer "Wash" argument. A
 * value of 1 or 2 loads a table through checkClothes, and any other value, including a missing
 * argument read as 0, loads the table from checkCountry(false, ...). Both loaders read a resource
 * picked with the language string into stirkas and render it. The scroller button pages the view
 * by the shared WebCore.scroll_state and then hides itself.
 */
package com.welnoren.LabelsShow.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageButton;

import com.welnoren.LabelsShow.R;
import com.welnoren.LabelsShow.utils.Arrays;
import com.welnoren.LabelsShow.utils.Utils;
import com.welnoren.LabelsShow.utils.WebCore;

public class Wash extends Fragment implements View.OnClickListener {
    private ImageButton scroller;
    private WebCore webView;
    private String stirkas;
    private Arrays arr;
    private FragmentActivity fragmentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        fragmentActivity = super.getActivity();
        View view = inflater.inflate(R.layout.stirka, container, false);

        arr = new Arrays();
        scroller = (ImageButton) view.findViewById(R.id.Scroller3);
        scroller.setOnClickListener(this);
        scroller.setVisibility(View.GONE);
        webView = (WebCore) view.findViewById(R.id.webView2);
        webView.getSettings().setBuiltInZoomControls(true);
        // setScroller hands the hidden button to WebCore, which decides when to show it.
        webView.setScroller(scroller);
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is chosen and loaded here rather than in onCreateView, so it is read from the
        // resource again on every resume.
        int clothes = getArguments().getInt("Wash", 0);
        if (clothes == 1 || clothes == 2)
            clothes(clothes);
        else
            stirka();

        // Runs on each resume, after the page load has been started.
        Utils.checkFirstStart(fragmentActivity, "Wash");
        fragmentActivity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onClick(View v) {
        if (v == scroller) {
            // 1 pages down and 0 pages up; any other value only hides the button.
            if (WebCore.scroll_state == 1) {
                webView.pageDown(true);
            } else if (WebCore.scroll_state == 0) {
                webView.pageUp(true);
            }

            scroller.setVisibility(View.GONE);
        }
    }

    private void stirka() {
        stirkas = arr.readTxt(getResources().openRawResource(
                arr.checkCountry(false, getString(R.string.lang))));
        webView.loadDataWithBaseURL(null, stirkas, "text/html", "utf-8", null);
    }

    private void clothes(int clothes) {
        stirkas = arr.readTxt(getResources().openRawResource(
                arr.checkClothes(clothes, getString(R.string.lang))));
        webView.loadDataWithBaseURL(null, stirkas, "text/html", "utf-8", null);
    }
}
