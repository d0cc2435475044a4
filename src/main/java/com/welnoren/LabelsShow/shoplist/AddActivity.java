/*
 * Edits one shopping list as a column of inflated item rows and saves it as a single text file.
 * onCreate either adds one blank row at index 1 for a new list, or, when the intent carries the
 * rewrite extras, reads the file and hands it to TextTask, which parses each saved line back into
 * rows starting at index 0. The widgets of each row sit at the same index in parallel arrays, and
 * field_count holds the highest index in use. onBackPressed, reached by Back or by the save
 * button, turns the rows back into text, writes the file and refreshes the static list in
 * BlistMain.
 */
package com.welnoren.LabelsShow.shoplist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.welnoren.LabelsShow.R;
import com.welnoren.LabelsShow.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddActivity extends Activity implements View.OnClickListener {

	/**
	 * Capacity of every row array, so row indices run from 0 to LIST - 1; a new list leaves index
	 * 0 unused and so holds at most LIST - 1 rows.
	 */
	public static final int LIST = 500;
	private LinearLayout layout_container; // контейнер

	private Button button_save_list;
	private Button button_close_fuck_all;
	private Button button_add_item;
	private ScrollView myScroll;
	private Spinner spinner;
	private EditText edit_name;

	/**
	 * Highest row index in use: 1 for a new list, set to the last loaded index by TextTask, and
	 * the inclusive upper bound of the save loop.
	 */
	private int field_count = 1;
	private EditText buy_name[]; // contains dynamically added fields
	private EditText buy_many[]; // contains dynamically added fields
	private EditText buy_cost[]; // contains dynamically added fields
	private Spinner pcs_spinner[];
	private ImageView close_tab[];
	private LinearLayout slash[];
	private View view_item[];
	/**
	 * List name from the "rewrite" extra; it is null when the screen was opened for a new list.
	 */
	private String fileName;
	/**
	 * Saved text and list name with BlistViewer.tick removed; doRewrite sets them and TextTask
	 * reads them.
	 */
	private String loaded_text;
	private String loaded_name;
	/**
	 * Static guard for launching the currency selector, which starts it only while the flag is
	 * false; this class only ever sets it to true.
	 */
	static public boolean open = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blist_items_container);

		layout_container = (LinearLayout) findViewById(R.id.layout_items);

		edit_name = (EditText) findViewById(R.id.edittext_name);
		edit_name.setTextColor(Color.WHITE);
		edit_name.setHintTextColor(Color.WHITE);
		edit_name.setSelectAllOnFocus(true);
		button_add_item = (Button) findViewById(R.id.button_add_item);
		button_add_item.setOnClickListener(this);

		button_save_list = (Button) findViewById(R.id.button_save_list);
		button_save_list.setOnClickListener(this);
		/**
		 * Нужно для кнопки которая закрывает ВСЁ...
		 */
		button_close_fuck_all = (Button) findViewById(R.id.button_close_fuck_all);
		button_close_fuck_all.setOnClickListener(this);
				
		spinner = (Spinner) findViewById(R.id.spinner);
		makeAdapter();
		buy_name = new EditText[LIST];
		buy_many = new EditText[LIST];
		buy_cost = new EditText[LIST];
		close_tab = new ImageView[LIST];
		pcs_spinner = new Spinner[LIST];
		slash = new LinearLayout[LIST];
		view_item = new View[LIST];

		fileName = getIntent().getStringExtra("rewrite");
		
		// A new list gets its first row at index 1 with the close icon hidden, so that row cannot
		// be removed; an existing list is instead loaded asynchronously.
		if (!isRewrite(fileName)) {
			// Дополнительное поле, первое при создании
			view_item[1] = getLayoutInflater().inflate(R.layout.shop_item,
					layout_container, false);

			layout_container.addView(view_item[1]);

			buy_name[1] = (EditText) view_item[1]
					.findViewById(R.id.editText_text);
			buy_many[1] = (EditText) view_item[1]
					.findViewById(R.id.editext_amount);
			buy_cost[1] = (EditText) view_item[1]
					.findViewById(R.id.editText1_price);
			close_tab[1] = (ImageView) view_item[1]
					.findViewById(R.id.close_tab);
			close_tab[1].setVisibility(View.GONE);
			slash[1] = (LinearLayout) view_item[1].findViewById(R.id.splasher1);
			buy_name[1].setSelectAllOnFocus(true);
			buy_many[1].setSelectAllOnFocus(true);
			buy_cost[1].setSelectAllOnFocus(true);
			pcs_spinner[1] = (Spinner) view_item[1]
					.findViewById(R.id.spinner_pcs);
			makeAdapter(pcs_spinner[1]);
		} else {
			// Только в том случае если нужно редактировать старый
			doRewrite(Utils.OpenFile(fileName, this), fileName);
		}

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				try {					
					// Position 4 is the user's own currency from preferences; choosing it opens
					// ValSelector with the current label.
					if ((position == 4)&&(!open)) {
						open = true;
						startValSelector(spinner.getSelectedItem().toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		myScroll = (ScrollView) findViewById(R.id.scroll);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Fills the currency spinner with four fixed symbols plus the stored user currency as entry 4,
	 * falling back to a resource string; onBackPressed and TextTask depend on this order.
	 */
	private void makeAdapter() {
		String mine_valuta = Utils.PrefReadString(this, "valuta", "valuta",
				getResources().getText(R.string.bred_valuta).toString());

		String money_listing[] = { "RUB", "€", "$", "₴", mine_valuta };

		// создаем адаптер
		ArrayAdapter<?> adapter = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, money_listing);
		// назначаем стиль
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// назначаем адаптер
		spinner.setAdapter(adapter);
	}

	/**
	 * Чтобы не только строки но и валюта выбралась
	 */
	private void startValSelector(String oldValuta) {
		Intent intent = new Intent(this, ValSelector.class);
		intent.putExtra("oldvaluta", oldValuta);
		startActivity(intent);
	}

	/**
	 * Edit mode needs both the is-rewrite extra set to true and a non-empty name; a flag without a
	 * name is handled as a new list.
	 */
	private boolean isRewrite(String name) {
		return getIntent().getBooleanExtra("is-rewrite", false)
				&& !Utils.isEmpty(name);
	}

	/**
	 * Removes BlistViewer.tick from the text and the name before parsing, so the marker never
	 * reaches the fields.
	 */
	private void doRewrite(String text, String file) {
		loaded_text = text.replace(BlistViewer.tick, "");
		loaded_name = file.replace(BlistViewer.tick, "");
		TextTask task = new TextTask(this);
		task.execute();

	}

	@Override
	public void onBackPressed() {
		// Back and the save button both end here and save; a list without a title is named after
		// the current date and time.
		if (Utils.isEmpty(edit_name.getText().toString())) {
			edit_name.setText(currentDate());
		}
		String to_write = "";
		// Loaded rows start at index 0, while a new list starts at 1, so the start of the loop
		// follows the mode.
		int start = 1;
		if (isRewrite(fileName))
			start = 0;
		for (int i = start; i <= field_count; i++) {

			// Rows with an empty name are left out, and that includes rows cleared by their close
			// icon.
			if (!Utils.isEmpty(buy_name[i].getText().toString())) {

				// Dashes are taken out of the name because TextTask treats the first dash in a
				// line as the end of the name.
				buy_name[i].setText(buy_name[i].getText().toString().replace("-", ""));
				to_write = to_write + buy_name[i].getText().toString();
				// Each kept row becomes "name - amount unit - price currency" plus
				// Utils.separator2. For example, Milk with amount 2 and price 50 with RUB selected
				// gives "Milk - 2 <unit> - 50 RUB". A missing amount is written as " - 1" with no
				// unit.
				if (!Utils.isEmpty(buy_many[i].getText().toString()))
					to_write = to_write + " - "
							+ buy_many[i].getText().toString() + " "
							+ pcs_spinner[i].getSelectedItem().toString();
				else
					to_write = to_write + " - 1";

				if (!Utils.isEmpty(buy_cost[i].getText().toString())) {

					// For entry 4 the currency text is read from preferences at save time rather
					// than taken from the spinner label. For the other entries, any built-in
					// symbol typed into the price is removed, so only the spinner's symbol
					// remains.
					if (spinner.getSelectedItemPosition() == 4) {
						to_write = to_write
								+ " - "
								+ buy_cost[i].getText().toString()
								+ " "
								+ Utils.PrefReadString(this, "valuta",
										"valuta", getResources()
												.getText(R.string.bred_valuta)
												.toString());
					} else
						to_write = to_write
								+ " - "// "RUB", "€", "$", "₴" !!!
								+ buy_cost[i].getText().toString()
										.replace("RUB", "").replace("$", "")
										.replace("₴", "").replace("€", "").trim()
								+ " " + spinner.getSelectedItem().toString();
				}
				to_write = to_write + Utils.separator2;
			}
		}

		// Nothing is written when no row had a name, and in edit mode the old file then stays.
		// Otherwise the old file is deleted first, so a renamed list does not leave its previous
		// file behind.
		if (to_write.contains(Utils.separator2)) {
			if (isRewrite(fileName))
				Utils.deleteFile(getApplicationInfo().dataDir + BlistMain.files
						+ "/" + fileName);
			Utils.SaveFile(edit_name.getText().toString(), to_write, this);
		}
		// After an edit, the viewer is reopened on the list under its possibly new name.
		if (isRewrite(fileName)) {
			Intent intent = new Intent(this, BlistViewer.class);
			intent.putExtra("name_of_file", edit_name.getText().toString());
			startActivity(intent);
		}

		// Depends on BlistMain's static activity and list view having already been set by its
		// fragment.
		BlistMain.makeListOfBuy();
		super.finish();
	}

	@Override
	public void onClick(View v) {
		if (v == button_save_list) {
			onBackPressed();
		}
// This button goes through Activity's default Back handling, which bypasses the saving done in the
// override above.
if (v == button_close_fuck_all)
	super.onBackPressed();
		

		if (v == button_add_item) {
			field_count++;
			// The count is raised before the check; once it reaches LIST the button hides and
			// the count goes back to the last valid index.
			if (field_count < LIST) {
				// The new row is wired to this listener through its close icon; outside edit mode
				// that icon is hidden.
				view_item[field_count] = getLayoutInflater().inflate(
						R.layout.shop_item, layout_container, false);
				layout_container.addView(view_item[field_count]);

				buy_name[field_count] = (EditText) view_item[field_count]
						.findViewById(R.id.editText_text);
				buy_many[field_count] = (EditText) view_item[field_count]
						.findViewById(R.id.editext_amount);
				buy_cost[field_count] = (EditText) view_item[field_count]
						.findViewById(R.id.editText1_price);
				close_tab[field_count] = (ImageView) view_item[field_count]
						.findViewById(R.id.close_tab);
				close_tab[field_count].setOnClickListener(this);
				buy_name[field_count].setVisibility(View.VISIBLE);

				buy_cost[field_count].setVisibility(View.VISIBLE);
				buy_many[field_count].setVisibility(View.VISIBLE);
				slash[field_count] = (LinearLayout) view_item[field_count]
						.findViewById(R.id.splasher1);

				pcs_spinner[field_count] = (Spinner) view_item[field_count]
						.findViewById(R.id.spinner_pcs);
				makeAdapter(pcs_spinner[field_count]);
				buy_name[field_count].requestFocus();
				if (!isRewrite(fileName))
					close_tab[field_count].setVisibility(View.GONE);
			} else {
				button_add_item.setVisibility(View.GONE);
				field_count--;
			}
			// Scrolls to the end at once, then again from a posted runnable by a further 1500
			// pixels.
			myScroll.fullScroll(View.FOCUS_DOWN);
			myScroll.post(new Runnable() {
				public void run() {
					myScroll.scrollBy(0, 1500);
				}
			});
		}

		// Checks every slot for the tapped close icon, and unused slots hold null so they never
		// match. A closed row has its texts cleared so that the save loop skips it; for row 0 the
		// outer view stays and only its children are hidden.
		for (int i = 0; i < LIST; i++) {
			if (v == close_tab[i]) {

				buy_name[i].setText("");
				buy_cost[i].setText("");
				buy_many[i].setText("");
				buy_name[i].setVisibility(View.GONE);

				buy_cost[i].setVisibility(View.GONE);
				buy_many[i].setVisibility(View.GONE);
				close_tab[i].setVisibility(View.GONE);
				pcs_spinner[i].setVisibility(View.GONE);
				slash[i].setVisibility(View.GONE);
				if (i != 0)
					view_item[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The unit order must match mine_pcs in TextTask, because a loaded row selects its unit by its
	 * position in that array.
	 */
	private void makeAdapter(Spinner pcsSpinner) {
		String pcs_listing[] = {
				getResources().getString(R.string.pcs),
				getResources().getString(R.string.kg),
				getResources().getString(R.string.liters),
				getResources().getString(R.string.meter),
				getResources().getString(R.string.gr),
				getResources().getString(R.string.boxes),
				getResources().getString(R.string.bottle),
				getResources().getString(R.string.pack) };
		ArrayAdapter<?> pcsAdapter = new ArrayAdapter<Object>(this,
				android.R.layout.simple_spinner_item, pcs_listing);

		pcsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// привяжем адаптер к списку
		pcsSpinner.setAdapter(pcsAdapter);
	}

	/**
	 * Default list title and file name: day.month.year, three spaces, then the time in 24-hour
	 * form.
	 */
	private String currentDate() {
		Date date1 = new Date();

		SimpleDateFormat formatter1 = new SimpleDateFormat(
				"dd.MM.yyyy   HH:mm:ss");

		return formatter1.format(date1);
	}

	/**
	 * Loads an existing list. onPreExecute shows a progress dialog, doInBackground splits the text
	 * and builds the unit and currency tables off the UI thread, and onPostExecute creates the
	 * rows on the UI thread.
	 */
	class TextTask extends AsyncTask<String, String, Void> {

		Context context;
		ProgressDialog mProgressDialog;
		String[] myList;
		String mine_pcs[];
		String mine_valuta;
		String money_listing[];

		public TextTask(Context c) {
			context = c;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage(getResources().getText(R.string.loading));
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(String... texter) {
			// Splitting at Utils.separator2 gives one element for each saved row.
			myList = loaded_text.split(Utils.separator2);// разделили
													// весь
													// списочек
													// в
													// массив
			mine_pcs = new String[] {
					getResources().getString(R.string.pcs),
					getResources().getString(R.string.kg),
					getResources().getString(R.string.liters),
					getResources().getString(R.string.meter),
					getResources().getString(R.string.gr),
					getResources().getString(R.string.boxes),
					getResources().getString(R.string.bottle),
					getResources().getString(R.string.pack) };
			// Валюта которую юзер поставил как свою, если она не
			// входит в нынешний список
			mine_valuta = Utils.PrefReadString(AddActivity.this, "valuta",
					"valuta", context.getResources().getText(R.string.bred_valuta)
							.toString());
			// Same order as the currency spinner, so the index of a match can be passed straight
			// to setSelection.
			money_listing = new String[] { "RUB", "€", "$", "₴", mine_valuta };

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			edit_name.setText(loaded_name);// блок вводно-выводной
			// Rows are created from index 0 for every split element except the last; i is kept
			// after the loop to set field_count.
			int i;
			// показать сохранённые позиции списка
			for (i = 0; i < (myList.length - 1); i++) {
				// Вьюшка
				view_item[i] = getLayoutInflater().inflate(R.layout.shop_item,
						layout_container, false);
				layout_container.addView(view_item[i]);
				// Где название
				buy_name[i] = (EditText) view_item[i]
						.findViewById(R.id.editText_text);
				// Где ввод просто кол-е
				buy_many[i] = (EditText) (view_item[i])
						.findViewById(R.id.editext_amount);
				// Где ввод цены
				buy_cost[i] = (EditText) view_item[i]
						.findViewById(R.id.editText1_price);
				// Где спинер
				pcs_spinner[i] = (Spinner) view_item[i]
						.findViewById(R.id.spinner_pcs);
				// Физическая черта(скучная)
				slash[i] = (LinearLayout) view_item[i].findViewById(R.id.splasher1);
				// реализация спинера
				makeAdapter(pcs_spinner[i]);
				// Крестик закрытия вкладки
				close_tab[i] = (ImageView) view_item[i]
						.findViewById(R.id.close_tab);
				close_tab[i].setOnClickListener(AddActivity.this);
				buy_name[i].setSelectAllOnFocus(true);
				buy_many[i].setSelectAllOnFocus(true);
				buy_cost[i].setSelectAllOnFocus(true);
				// first_ is one past the first dash and second_ is the next dash after it. For
				// "Milk - 2 kg - 50 RUB", first_ is 6 and second_ is 12, so the name is "Milk ",
				// the middle part is " 2 kg " and the price part is " 50 RUB".
				int first_ = myList[i].indexOf("-") + 1;
				int second_ = myList[i].indexOf("-", first_);

				buy_name[i].setText(myList[i].substring(0, first_ - 1));
				// indexOf searching from first_ returns first_ or more when a second dash exists
				// and -1 when none does, so this test means the line has a price part.
				if (second_ >= first_) {
					// если не меньше
					for (int p = 0; p < mine_pcs.length; p++)
						if (myList[i].substring(first_, second_).contains(
								mine_pcs[p])) {
							// The first unit whose text appears in the middle part wins; the
							// amount is then that part with every unit word removed, so " 2 kg "
							// becomes "2" once trimmed.
							pcs_spinner[i].setSelection(p);
							break;
						}
					// Тогда возьми посередине в буфер для edit
					buy_many[i].setText(
							myList[i].substring(first_, second_)
									.replace(
											getResources().getText(R.string.pcs),
											"")
									.replace(
											getResources().getText(R.string.kg),
											"")
									.replace(
											getResources().getText(
													R.string.liters), "")
									.replace(
											getResources().getText(
													R.string.meter), "")
									.replace(
											getResources().getText(R.string.gr),
											"")
									.replace(
											getResources().getText(
													R.string.boxes), "")
									.replace(
											getResources().getText(
													R.string.bottle), "")
									.replace(
											getResources().getText(R.string.pack),
											""));

					// Ну а тогда все что правее нужно в следующий

					// RUB,$,₴,€
					buy_cost[i].setText(myList[i]
							.substring(second_ + 1, myList[i].length())
							.replace("RUB", "").replace("$", "").replace("₴", "")
							.replace("€", "").trim());
					// There is no break here, so the last currency found in the price part decides
					// the spinner's selection.
					for (int p = 0; p < money_listing.length; p++)
						if (myList[i].substring(second_ + 1, myList[i].length())
								.contains(money_listing[p]))// RUB,$,₴,€
							spinner.setSelection(p);
					// The field already holds the price without the built-in currencies; the
					// user's own symbol is taken off what it holds, so only the bare price stays.
					// если юзер изменил валюту использго символ валюты в настройке
					buy_cost[i].setText(buy_cost[i].getText().toString()
							.replace(mine_valuta, "").trim());
					// Trims the spaces left next to the separators, so "Milk " becomes "Milk".
					buy_name[i].setText(buy_name[i].getText().toString().trim());
					buy_many[i].setText(buy_many[i].getText().toString().trim());

				} else { // Если одно тире от две не видны а тогда будет x1
					// With a single dash, as in "Milk - 1", everything after the dash becomes the
					// amount with unit words removed, and the price field stays empty.
					buy_many[i]
							.setText(myList[i]
									.substring(first_, myList[i].length())
									.replace(
											getResources().getText(R.string.pcs),
											"")
									.replace(
											getResources().getText(R.string.kg),
											"")
									.replace(
											getResources().getText(
													R.string.liters), "")
									.replace(
											getResources().getText(
													R.string.meter), "")
									.replace(
											getResources().getText(R.string.gr),
											"")
									.replace(
											getResources().getText(
													R.string.boxes), "")
									.replace(
											getResources().getText(
													R.string.bottle), "")
									.replace(
											getResources().getText(R.string.pack),
											"").trim());
				}

			}
			// field_count ends as the last created index, myList.length - 2; four split elements,
			// for example, give rows 0 to 2 and a field_count of 2.
			field_count = i - 1;
			mProgressDialog.dismiss();
		}

	}
}
