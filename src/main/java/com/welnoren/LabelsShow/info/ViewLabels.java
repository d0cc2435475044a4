/*
 * Shows the symbols of one category in a grid and opens ShowInfo for the tapped cell. The category
 * comes from the "que-content" fragment argument. It goes both to ImageAdapter, which fills the
 * grid, and to ShowInfo along with the tapped position, so the grid order has to match ShowInfo's
 * array indexing. The column count, 3 in portrait and 4 otherwise, is written into the static
 * MainActivity.columns before it is applied.
 */
package com.welnoren.LabelsShow.info;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welnoren.LabelsShow.MainActivity;
import com.welnoren.LabelsShow.R;
import com.welnoren.LabelsShow.utils.ImageAdapter;

public class ViewLabels extends Fragment implements AdapterView.OnItemClickListener {

    private FragmentActivity fragmentActivity;
    private String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        fragmentActivity = super.getActivity();
        View view = inflater.inflate(R.layout.labelsshow, container, false);
        GridView gridview = (GridView) view.findViewById(R.id.gridView1);
        fragmentActivity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The fragment's arguments must carry "que-content" before the view is created, or this
        // line has no bundle to read.
        content = getArguments().getString("que-content");
        gridview.setFastScrollEnabled(true);
        gridview.setAdapter(new ImageAdapter(fragmentActivity, content));
        // 3 per row or 4 per row

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            MainActivity.columns = 3;
        else
            MainActivity.columns = 4;


        // MainActivity.columns is a shared static value, and it is set just before use so it matches
        // the current orientation.
        gridview.setNumColumns(MainActivity.columns);
        gridview.setOnItemClickListener(this);
        return view;
    }

    /**
     * Returns the display height in pixels through the activity stored in onCreateView, so it
     * works only after that method has run.
     */
    public int getHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(fragmentActivity, ShowInfo.class);
        // position is the adapter index of the tapped cell, which ShowInfo uses directly as an
        // array index.
        intent.putExtra("number", position);
        intent.putExtra("que-content", content);
        startActivity(intent);
    }
}
