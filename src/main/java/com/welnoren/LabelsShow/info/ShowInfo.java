/*
 * Shows one symbol, as an image with its text, for the category and position passed in the
 * launching intent's "que-content" and "number" extras, looked up in the Arrays tables. The back
 * button finishes the activity. onCreate also loads an interstitial ad and tries to show it, and
 * onBackPressed tries again. onResume shows a banner in layoutAd only when BlistMain.hasPro() is
 * false and Utils.isOnline reports a connection, and hides the area otherwise.
 */
package com.welnoren.LabelsShow.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.welnoren.LabelsShow.R;
import com.welnoren.LabelsShow.shoplist.BlistMain;
import com.welnoren.LabelsShow.utils.Arrays;
import com.welnoren.LabelsShow.utils.Utils;

public class ShowInfo extends Activity implements View.OnClickListener {
	
private TextView textView;
private ImageView image;
private Button button_back;
private int pos;
private String que;
private LinearLayout layoutAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.showinfo);
		textView = (TextView) findViewById(R.id.textInfo);
		button_back = (Button) findViewById(R.id.back);
		button_back.setOnClickListener(this);
		
		image = (ImageView) findViewById(R.id.imageInfo);	
		textView.setTextSize(20.0F);
		textView.setTextColor(getResources().getColor(R.color.color_y));
		que=getIntent().getStringExtra("que-content");
		// The position defaults to 0 when the intent carries no "number" extra.
		pos = getIntent().getIntExtra("number", 0);
		showSymbol(pos, que);
		
		
		
		layoutAd = (LinearLayout) findViewById(R.id.adv2);
		// interstitial is declared lower in the class and is assigned here before
		// displayInterstitial or onBackPressed reads it.
		interstitial =new InterstitialAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest =new AdRequest();
		interstitial.loadAd(adRequest);
		// displayInterstitial shows the ad only when it reports ready, so this call right after
		// loadAd may show nothing.
		displayInterstitial();
	}
	
	// Shows the icon and its description for the category 'que' at position 'pos'
		private void showSymbol(int pos, String que) {
			
			// Only "tara" and "Wash" are handled; for any other category, the image and text keep
			// their layout values. pos indexes the matching id and text arrays, so it must be
			// within their range.
			if (que.equals("tara")) {
				Arrays arr = new Arrays();
				image.setImageResource(arr.tara_id[pos]);
				textView.setText(arr.tara_text[pos]);

			}
				if (que.equals("Wash")){	
					Arrays arr = new Arrays();
					image.setImageResource(arr.stirka_id[pos]);
					textView.setText(arr.stirka_text[pos]);
				}
		}
	
	
	@Override
		public void onResume() {
			super.onResume();	
			pos = getIntent().getIntExtra("number", 0);
			que=getIntent().getStringExtra("que-content");
			// With no pro version and a network the ad area shows, and the first such resume adds
			// its one banner to layoutAd; otherwise the ad area is hidden.
			if (!BlistMain.hasPro() && Utils.isOnline(this)) {
				layoutAd.setVisibility(View.VISIBLE);
				// The child-count check stops repeated resumes from stacking more than one banner.
				if (layoutAd.getChildCount() == 0) {
					AdView mAdView = new AdView(this, AdSize.BANNER,
							"ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
					layoutAd.addView(mAdView);
					AdRequest adRequest = new AdRequest();
					mAdView.loadAd(adRequest);
				}
			} else {
				layoutAd.setVisibility(View.GONE);
			}
		}
	
	 private InterstitialAd interstitial;
	 
	 @Override
		public void onBackPressed() {	 
		 // The default back handling runs first, then the interstitial is shown if it is ready.
		 super.onBackPressed();		 
		 displayInterstitial();
		}
	 
		public void displayInterstitial() {
			if (interstitial.isReady())
				interstitial.show();
		}
	

	@Override
	public void onClick(View v) {
		if( v == button_back)
			super.finish();
	}

}
