/*
 * Shows one saved shopping list, named by the "name_of_file" intent extra, as tappable entries
 * with price totals. onCreate wires the views and starts TextTask, which reads and splits the file
 * off the UI thread into myList, then builds one view per entry and fills in the date and sums.
 * Tapping an entry toggles its tick in both the view text and myList, and refreshCost re-sums
 * through countSum. Pressing back joins myList and writes it to the same file; no other method in
 * this class saves taps.
 */
package com.welnoren.LabelsShow.shoplist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnoren.LabelsShow.R;
import com.welnoren.LabelsShow.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;

public class BlistViewer extends Activity implements View.OnClickListener {
	private TextView date;
	private TextView sum;
	private TextView text_of_file;
	private Button menu_button;
	private LinearLayout listView_layout;
	private String nameOfFile;
	private String[] myList;
	/**
	 * Appended to an entry when it is ticked; its presence decides strike-through, exclusion from
	 * the unticked total and the flag passed to renameFile on back.
	 */
	public static final String tick = " \u2713";
	private boolean is_striked = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blistviewer);
		listView_layout = (LinearLayout) findViewById(R.id.layout_list_main);
		nameOfFile = getIntent().getStringExtra("name_of_file");
		text_of_file = (TextView) findViewById(R.id.textview_of_name_of_list);
		sum = (TextView) findViewById(R.id.the_sum);
		date = (TextView) findViewById(R.id.the_date);
		menu_button = (Button) findViewById(R.id.menu_spinner);
		menu_button.setOnClickListener(this);
		text_of_file.setText(nameOfFile);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		showList();
	}

	/**
	 * The chosen row index goes straight to onMenuChoice, so the order of R.array.choose_menu must
	 * match the cases there.
	 */
	public void showAlertDialog() {
		AlertDialog.Builder alertDialog;
		if (Utils.getAndroidVer() > Build.VERSION_CODES.GINGERBREAD_MR1) {
			alertDialog = new AlertDialog.Builder(BlistViewer.this,
					AlertDialog.THEME_HOLO_LIGHT);
		} else {
			alertDialog = new AlertDialog.Builder(BlistViewer.this);
		}
		alertDialog.setTitle(R.string.menu);
		alertDialog
				.setItems(R.array.choose_menu,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface,
									int i) {
								onMenuChoice(i);
							}
						}).show();
	}

	/**
	 * Index 0 is the calendar, 1 edit and 2 delete; any other index does nothing.
	 */
	private void onMenuChoice(int number) {
		switch (number) {
		case 0:
			remindInCalendar();
			break;
		case 1:
			editList();
			break;
		case 2:
			deleteList();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The list is not read yet when the loading dialog was cancelled early; nothing to save.
		if (myList == null) {
			super.onBackPressed();
			return;
		}
		// Joins every entry, including ticks added by taps, with separator2.
		String newText = "";
		for (String aMyList : myList) {
			newText += aMyList + Utils.separator2;
		}
		// Drops the trailing separator added by the loop; assumes that myList is not empty.
		newText = newText.substring(0, newText.length() - Utils.separator2.length());
		Utils.SaveFile(nameOfFile, newText, this);
		// Splitting on the tick and on the separator gives equal counts when every entry ends in a
		// tick, e.g. two ticked entries give 2 and 2, so the flag is true; a higher separator
		// count means some entry lacks a tick, so the flag is false. Both calls pass the same path
		// as source and target.
		int tick_count = newText.split("\u2713").length;
		int sep_count = newText.split(Utils.separator2).length;
		if (tick_count == sep_count) {
			Utils.renameFile(
					getApplicationInfo().dataDir + BlistMain.files + "/" + nameOfFile,
					getApplicationInfo().dataDir + BlistMain.files + "/" + nameOfFile,
					true);
		}
		if (sep_count > tick_count) {
			Utils.renameFile(
					getApplicationInfo().dataDir + BlistMain.files + "/" + nameOfFile,
					getApplicationInfo().dataDir + BlistMain.files + "/" + nameOfFile,
					false);
		}
		BlistMain.makeListOfBuy();
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.blistviewer, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.action_rewrite:
			editList();
			break;
		case R.id.action_delete:
			deleteList();
			break;
		case R.id.action_reco:
			remindInCalendar();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void remindInCalendar() {
		Utils.doCalendar(nameOfFile, this);
	}

	/**
	 * Finishes without passing through onBackPressed, so taps made on this screen are not written
	 * to the file.
	 */
	private void editList() {
		Intent intent = new Intent(this, AddActivity.class);
		intent.putExtra("rewrite", nameOfFile);
		intent.putExtra("is-rewrite", true);
		startActivity(intent);
		finish();
	}

	private void deleteList() {
		sureToDelete();
	}

	/**
	 * The dialog cannot be cancelled; only the positive button deletes the file, shows a toast and
	 * closes the screen.
	 */
	public void sureToDelete() {
		AlertDialog.Builder alertDialog;
		if (Utils.getAndroidVer() > Build.VERSION_CODES.GINGERBREAD_MR1) {
			alertDialog = new AlertDialog.Builder(BlistViewer.this,
					AlertDialog.THEME_HOLO_LIGHT);
		} else {
			alertDialog = new AlertDialog.Builder(BlistViewer.this);
		}
		alertDialog.setTitle(getResources().getText(R.string.app_name));
		alertDialog.setMessage(getResources().getText(R.string.dell) + "?");
		alertDialog.setCancelable(false);
		alertDialog.setNegativeButton(android.R.string.no, null);
		alertDialog.setPositiveButton(android.R.string.yes,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Utils.deleteFile(getApplicationInfo().dataDir + BlistMain.files + "/"
								+ nameOfFile);
						Toast toast = Toast.makeText(getApplicationContext(),
								R.string.file_deleted, Toast.LENGTH_SHORT);
						toast.show();
						finish();
					}
				});
		AlertDialog dialog = alertDialog.create();
		dialog.show();
	}

	private void showList() {
		TextTask task = new TextTask(this);
		task.execute();
	}

	/**
	 * setPaintFlags replaces the whole flag set, so the unstrike branch clears strike-through by
	 * copying the title view's flags plus LINEAR_TEXT_FLAG.
	 */
	private void strikeText(boolean paint, TextView text_view) {
		if (paint) {
			text_view.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG
					| Paint.ANTI_ALIAS_FLAG);
			is_striked = true;
		} else {
			text_view.setPaintFlags(text_of_file.getPaintFlags()
					| Paint.LINEAR_TEXT_FLAG);
			is_striked = false;
		}
	}

	/**
	 * Entries are read as name-quantity-price: the text between the first two dashes, stripped of
	 * unit words and the tick, is the quantity (1 if it fails to parse), and the text after the
	 * second dash, stripped of currency signs, is the price. With amount false, ticked entries are
	 * skipped. Example: "Milk-2-3.5 $" adds 2 × 3.5 = 7.0.
	 */
	private double countSum(String[] lister, boolean amount) {
		double summa = 0;
		int second_, first_;
		double much = 1;
		// Stops before the last entry, as the item loop in onPostExecute does.
		for (int ik = 0; ik < lister.length - 1; ik++) {
			if (amount || !lister[ik].contains(tick)) {
				first_ = lister[ik].indexOf("-") + 1;
				second_ = lister[ik].indexOf("-", first_);
				// An entry with no dash, or only one, gives second_ of -1, so it adds nothing.
				if (second_ > first_) {
					much = 1;
					try {
						much = Double.valueOf(lister[ik]
								.substring(first_, second_)
								.replace(tick, "")
								.replace(getResources().getText(R.string.pcs),
										"")
								.replace(getResources().getText(R.string.kg),
										"")
								.replace(
										getResources().getText(R.string.liters),
										"")
								.replace(
										getResources().getText(R.string.meter),
										"")
								.replace(getResources().getText(R.string.gr),
										"")
								.replace(
										getResources().getText(R.string.boxes),
										"")
								.replace(
										getResources()
												.getText(R.string.bottle), "")
								.replace(getResources().getText(R.string.pack),
										"")
								.trim());
					} catch (Exception ignored) {
					}
					// The currency set in ValSelector, defaulting to R.string.bred_valuta, is
					// stripped as well.
					String mine = Utils.PrefReadString(this, "valuta", "valuta",
							getResources().getText(R.string.bred_valuta).toString());
					try {
						summa = summa
								+ Double.valueOf(lister[ik]
										.substring(second_ + 1,
												lister[ik].length()).trim()
										.replace(tick, "")
										.replace("$", "").replace("RUB", "")
										.replace("€", "").replace("₴", "")
										.replace(mine, "").trim()) * much;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return summa;
	}

	/**
	 * Returns an empty string when the file does not exist.
	 */
	private String getFileDate(String path) {
		File file = new File(path);
		String s = "";
		if (file.exists()) {
			Long lastModified = file.lastModified();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"dd.MM.yyyy HH:mm:ss");
			s = simpleDateFormat.format(lastModified);
		}
		return s;
	}

	/**
	 * The unticked total comes first, then the full total. Its label is the sum label after the
	 * first space, first letter upper-cased; a label without a space is used whole, since indexOf
	 * gives -1. The view is hidden when the full total is zero.
	 */
	private void refreshCost() {
		double amount_cost = countSum(myList, true);
		double unticked_cost = countSum(myList, false);
		String str_amount_cost = Utils.nosci(amount_cost);
		String str_unticked_cost = Utils.nosci(unticked_cost);
		String summa = getResources().getString(R.string.sum);
		String unticked_summa = summa.substring(summa.indexOf(" ") + 1,
				summa.length());
		unticked_summa = unticked_summa.substring(0, 1).toUpperCase()
				+ unticked_summa.substring(1, unticked_summa.length());
		sum.setText(unticked_summa + " " + groupDigits(str_unticked_cost) + "\n"
				+ summa + " " + groupDigits(str_amount_cost));
		if (amount_cost == 0)
			sum.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		if (view == menu_button)
			showAlertDialog();
	}

	/**
	 * Re-parses the nosci string and puts spaces between groups of three digits, e.g. 1234567.5
	 * becomes "1 234 567.5" with the default locale's decimal separator.
	 */
	private String groupDigits(String value) {
		DecimalFormat fmt = new DecimalFormat();
		DecimalFormatSymbols fmts = new DecimalFormatSymbols();
		fmts.setGroupingSeparator(' ');

		fmt.setGroupingSize(3);
		fmt.setGroupingUsed(true);
		fmt.setDecimalFormatSymbols(fmts);
		return fmt.format(Double.valueOf(value));
	}

	/**
	 * The progress dialog is cancelable, so back can be pressed before myList is assigned.
	 */
	class TextTask extends AsyncTask<Void, Void, Void> {
		Context context;
		ProgressDialog mProgressDialog;
		/**
		 * Sized to the list once it is read, one entry per item.
		 */
		String[] valuta;
		String file_date;

		public TextTask(Context context) {
			super();
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(this.context);
			mProgressDialog
					.setMessage(getResources().getText(R.string.loading));
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... text_task) {
			// Sets the shared myList that taps, refreshCost and onBackPressed use afterwards.
			myList = Utils.OpenFile(nameOfFile, BlistViewer.this).split(Utils.separator2);
			valuta = new String[myList.length];
			file_date = getFileDate(context.getApplicationInfo().dataDir + BlistMain.files + "/"
					+ nameOfFile);
			// Later checks override earlier ones, so an entry holding both RUB and € records €; an
			// entry with no known sign stays null.
			for (int i = 0; i < myList.length; i++) {
				if (myList[i].contains(Utils.PrefReadString(BlistViewer.this, "valuta",
						"valuta", getResources().getText(
						R.string.bred_valuta).toString()))) {
					valuta[i] = Utils.PrefReadString(BlistViewer.this, "valuta", "valuta",
							getResources().getText(R.string.bred_valuta)
									.toString());
				}
				if (myList[i].contains("RUB")) {
					valuta[i] = "RUB";
				}
				if (myList[i].contains("$")) {
					valuta[i] = "$";
				}
				if (myList[i].contains("€")) {
					valuta[i] = "€";
				}
				if (myList[i].contains("₴")) {
					valuta[i] = "₴";
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Each dash becomes a line break, so name, quantity and price sit on separate lines.
			for (int i = 0; i < myList.length - 1; i++) {
				TextView fileText;
				View view_item = getLayoutInflater().inflate(
						R.layout.shop_list_item, listView_layout, false);
				fileText = (TextView) view_item
						.findViewById(R.id.editText_texter);
				fileText.setText(" " + myList[i].replace("-", "\n"));
				if (fileText.getText().toString().contains(tick)) {
					strikeText(true, fileText);
				} else {
					strikeText(false, fileText);
				}
				date.setText(file_date);
				// Ties each tap handler to its own myList slot.
				final int item = i;
				fileText.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// toggle the state of the tapped item itself
						if (fileText.getText().toString().contains(tick)) {
							strikeText(false, fileText);
							if (myList[item].contains(tick)) {
								myList[item] = myList[item].replace(tick, "");
								fileText.setText(" "
										+ myList[item].replace("-", "\n")
												.trim());
							}
						} else {
							strikeText(true, fileText);
							if (!myList[item].contains(tick)) {
								myList[item] = myList[item] + tick;
								fileText.setText(" "
										+ myList[item].replace("-", "\n")
												.trim());
							}
						}
						refreshCost();
					}
				});
				listView_layout.addView(view_item);
				// A second layout is added after each item view.
				view_item = getLayoutInflater().inflate(R.layout.splash,
						listView_layout, false);
				listView_layout.addView(view_item);
				// Runs after each added item, so the last call covers the whole list.
				refreshCost();
			}
			mProgressDialog.dismiss();
		}
	}
}
