/*
 * Dialog-themed screen that edits the currency string, prefilled from the "oldvaluta" extra, and
 * stores it under the preference BlistViewer strips from prices. Both OK and back save, and saving
 * also sets AddActivity.open to false.
 */
package com.welnoren.LabelsShow.shoplist;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welnoren.LabelsShow.R;
import com.welnoren.LabelsShow.utils.Utils;

public class ValSelector extends Activity implements View.OnClickListener {

	private EditText edit;
	private Button ok;
	/**
	 * Serves as both the preference file name and the key.
	 */
	final String valuta = "valuta";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Utils.getAndroidVer() > Build.VERSION_CODES.GINGERBREAD_MR1)
			setTheme(android.R.style.Theme_Holo_Light_Dialog);
		setContentView(R.layout.choosevaluta);
		edit = (EditText) findViewById(R.id.choosevaluta_editText);
		ok = (Button) findViewById(R.id.choosevaluta_button);
		ok.setOnClickListener(this);
		String old = getIntent().getStringExtra("oldvaluta");
		if (old != null && Utils.isEmpty(old)
				&& !old.equals(getResources().getString(R.string.bred_valuta))) {
		}
		edit.setText(old);
		edit.requestFocus();
	}

	@Override
	public void onClick(View v) {
		if (v == ok) {
			saveValuta();
			finish();
		}
	}

	/**
	 * Saving follows the superclass call, so text is stored even when the screen is closed with
	 * back.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		saveValuta();
	}

	private void saveValuta() {
		Utils.PrefWriteString(this, valuta, valuta, edit.getText().toString());
		AddActivity.open = false;
	}
}
