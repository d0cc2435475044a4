/*
 * Shows a grid of cells built by ImageAdapter from the "que-content" text passed in the starting
 * intent and the screen height. A tap on a cell opens ShowInfo, which gets the tapped position and
 * the same content text.
 */
package com.welnoren.LabelsShow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welnoren.LabelsShow.info.ShowInfo;
import com.welnoren.LabelsShow.utils.ImageAdapter;

public class ViewLabels extends Activity 
						implements AdapterView.OnItemClickListener{
	/**
	 * Kept from onCreate so that onItemClick can pass the same text on; it is null if the starting
	 * intent carried no "que-content" extra.
	 */
	private String content;
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.labelsshow);
	    GridView gridview = (GridView) findViewById(R.id.gridView1);
        content = getIntent().getStringExtra("que-content"); 
        
        gridview.setFastScrollEnabled(true);
	    // The screen height is passed to the adapter to size the grid cells.
	    gridview.setAdapter(new ImageAdapter(this, content, getHeight()));
	    
	    gridview.setBackgroundResource(R.drawable.big_gg);
	    
	    gridview.setOnItemClickListener(this);
	  }
	  
	  /**
	   * Reads the full height, in pixels, of the window's default display from its metrics.
	   */
	  public int getHeight() {
          DisplayMetrics metrics = new DisplayMetrics();
          getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
      }
	  

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Intent intent = new Intent(this,ShowInfo.class);
        // The position is the cell's index in the grid, counted from 0.
        intent.putExtra("number", position);
        intent.putExtra("que-content", content);
        startActivity(intent);
		
	}
}
