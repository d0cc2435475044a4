/*
 * Shows the saved shopping lists as the file names under /files in the app's data directory, and
 * sends taps on to other screens. A tap opens BlistViewer on the chosen name. A long press stores
 * the name in file_name and offers a menu to add the list to the calendar, edit it in AddActivity
 * or delete it after confirmation. The activity, list, adapter and list view are static, so
 * AddActivity can call makeListOfBuy after saving. A banner ad is loaded unless the Pro package is
 * installed.
 */
package com.welnoren.LabelsShow.shoplist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.welnoren.LabelsShow.R;
import com.welnoren.LabelsShow.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BlistMain extends Fragment {

	/**
	 * Set in onCreateView; makeListOfBuy and hasPro need it set before they are called.
	 */
	public static FragmentActivity fragmentActivity;
	public static List<String> myList;
	public static ArrayAdapter<String> adapter;
	public static ListView buyListView;
	/** Ads */
	private LinearLayout layoutAd;
	private AdView adView;
	public static final String MyPro = "com.welnoren.LabelsShow.Pro";
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	/**
	 * Subfolder of the data directory that holds one file per list; AddActivity builds its delete
	 * path from it as well.
	 */
	public static final String files = "/files";

	/**
	 * Name chosen by the last tap or long press, read later by the menu actions and the delete
	 * dialog.
	 */
	private String file_name;

	public BlistMain() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentActivity = super.getActivity();
		View view;
		view = inflater.inflate(R.layout.blist_main, container, false);
		buyListView = (ListView) view.findViewById(R.id.list_of_the_world_of_lists);
		// The folder is created before it is listed, so listFiles has a directory to read on the
		// first start.
		createFolder();// just create folder
		makeListOfBuy();

		buyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent = new Intent(fragmentActivity, BlistViewer.class);
				TextView tvText = (TextView) v.findViewById(R.id.textViewik1);

				file_name = tvText.getText().toString();
				intent.putExtra("name_of_file", file_name);
				startActivity(intent);
			}
		});

		buyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> adapterView,
					View view, int i, long l) {
				TextView tvText = (TextView) view.findViewById(R.id.textViewik1);
				
				file_name = tvText.getText().toString();
				
				showAlertDialog();
				
				// The long press is consumed, so no click opens the viewer over the menu.
				return true;
			}
		});
		
		layoutAd = (LinearLayout) view.findViewById(R.id.adv);
		
		fragmentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		refreshAdapter();
		return view;
	}

	/**
	 * Rebuilds the list from scratch on every call, with one entry per file name in the order
	 * listFiles returns, and attaches a new adapter.
	 */
	public static void makeListOfBuy() {
		File sourceLocation = new File(fragmentActivity.getApplicationInfo().dataDir + files);
		File[] file_list = sourceLocation.listFiles();
		myList = new ArrayList<String>();
		if (file_list.length > 0)
			for (File file : file_list) {
				myList.add(file.getName());
			}
		adapter = new ArrayAdapter<String>(fragmentActivity, R.layout.simple_list_item_1, myList);
		buyListView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// no ads when the pro version is installed
		if (hasPro()) {
			layoutAd.setVisibility(View.GONE);
		} else if (adView == null) {
			// Created only while adView is still null, so later resumes keep the first banner.
			adView = new AdView(fragmentActivity, AdSize.BANNER, AD_UNIT_ID);

			layoutAd.addView(adView);

			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
		}

		// Reloads on every resume, so lists saved or deleted on other screens appear.
		makeListOfBuy();
		refreshAdapter();

	}

	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the Pro package is absent, and the result
	 * then stays false.
	 */
	public static boolean hasPro() {
		final PackageManager pm = fragmentActivity.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(MyPro, 0);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return app_installed;
	}

	/**
	 * mkdir returns false when the folder already exists or cannot be made.
	 */
	public boolean createFolder() {
		// Create the folder.
		File folder = new File(fragmentActivity.getApplicationInfo().dataDir + files);
		return folder.mkdir();
	}
	
	public void showAlertDialog() {
		AlertDialog.Builder alertDialog;
		// The two-argument Builder with the Holo light theme is used only above GINGERBREAD_MR1;
		// older versions get the default dialog.
		if(Utils.getAndroidVer()>Build.VERSION_CODES.GINGERBREAD_MR1)
			alertDialog = new AlertDialog.Builder(fragmentActivity, AlertDialog.THEME_HOLO_LIGHT);
			else
			alertDialog = new AlertDialog.Builder(fragmentActivity);
		alertDialog.setTitle(R.string.menu);
		alertDialog.setItems(R.array.choose_menu, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialoginterface, int i) {
				onMenuChoice(i);
			}
		}).show();

	}

	public void sureToDelete() {
		AlertDialog.Builder alertDialog;
		if(Utils.getAndroidVer()>Build.VERSION_CODES.GINGERBREAD_MR1)
			alertDialog = new AlertDialog.Builder(fragmentActivity, AlertDialog.THEME_HOLO_LIGHT);
			else
			alertDialog = new AlertDialog.Builder(fragmentActivity);
		alertDialog.setTitle(getResources().getText(R.string.app_name));

		alertDialog.setMessage(getResources().getText(R.string.dell) + "?");
		alertDialog.setCancelable(false);

		alertDialog.setNegativeButton(android.R.string.no, null);

		// Only Yes deletes the file named by file_name, then reloads the list.
		alertDialog.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Utils.deleteFile(fragmentActivity.getApplicationInfo().dataDir + files + "/"
								+ file_name);
						Toast toast = Toast
								.makeText(
										fragmentActivity.getApplicationContext(),
										R.string.file_deleted,
										Toast.LENGTH_SHORT);
						toast.show();
						makeListOfBuy();
						refreshAdapter();
					}
				});
		AlertDialog dialog = alertDialog.create();
		dialog.show();
	}

	/**
	 * Обработка выбранного пункта меню списка
	 * 
	 */
	private void onMenuChoice(int i) {
		// The positions map to the calendar at 0, editing at 1 and deletion at 2.
		switch (i) {
		case 0:
			Utils.doCalendar(file_name, fragmentActivity);
			break;
		case 1:
			// Edit mode passes both the name and is-rewrite set to true, which AddActivity's
			// isRewrite requires.
			Intent intent = new Intent(fragmentActivity, AddActivity.class);
			intent.putExtra("rewrite", file_name);
			intent.putExtra("is-rewrite", true);
			startActivity(intent);
			break;
		case 2:
			// sureToDelete returns as soon as the dialog is shown, so this refresh runs before any
			// deletion; the dialog's Yes handler refreshes again after deleting.
			sureToDelete();
			makeListOfBuy();
			refreshAdapter();
			break;
		}
	}

}
