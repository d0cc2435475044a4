/*
 * A WebView that shows a scroll button when one scroll step moves more than 45 pixels vertically.
 * The button hides again four seconds after it appeared. Its icon points down or up to match the
 * direction of that step, and the direction is also saved in scroll_state.
 */
package com.welnoren.LabelsShow.utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.welnoren.LabelsShow.R;

public class WebCore extends WebView {
	
	ImageButton scroller;
	
	private boolean showScroll = false;
	private final Handler mHandler = new Handler();
	private final Handler mHandlerAdder = new Handler();


	public WebCore(Context context) {
	super(context);
	}

	public WebCore(Context context, AttributeSet attrs) {
	super(context, attrs);
	}

	public void setScroller(ImageButton btn) {
	scroller = btn;
	}

	/**
	 * Hides the button and clears the flag, so the next large scroll can show it again and post a
	 * new timer.
	 */
	final Runnable mRunnable = new Runnable() {
	    public void run() {
	    	scroller.setVisibility(View.GONE);
	    	showScroll = false;
	    }
	};


	/**
	 * Static, so it is shared by every instance. It is 1 after a downward step and 0 after an
	 * upward one.
	 */
	public static int scroll_state = 0;
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	 // For example, with oldt at 100 a step to 150 goes past 145 and counts, while a step to 130
	 // is ignored.
	 int plusend = oldt + 45;
	 int minusend = oldt -45;

	 if (t > plusend || t < minusend){

	  // The guard posts only one hide timer per showing; setScroller must be called before any
	  // scrolling, or scroller is null.
	  if (!showScroll){
	   showScroll = true;
	   scroller.setVisibility(View.VISIBLE);
	   mHandler.postDelayed(mRunnable, 4000);
	  }



	  if(t > oldt){
	   scroll_state = 1;
	   scroller.setImageDrawable(getResources().getDrawable(R.drawable.downl) );
	  }else if(t<oldt){
	   scroll_state = 0;
	   scroller.setImageDrawable(getResources().getDrawable(R.drawable.up) );
	  }

	 }
	}
	}
