/*
 * Maps the app's label categories to Android resource ids. Parallel arrays pair each laundry or
 * packaging symbol drawable with its caption string. The check methods pick a raw text resource
 * from a language code and fall back to an English resource when the code matches nothing.
 * ImageAdapter builds its grid from stirka_id or tara_id depending on its type string, and readTxt
 * drains an InputStream into a String. No method reads or changes instance state, so any instance
 * gives the same results.
 */
package com.welnoren.LabelsShow.utils;

import com.welnoren.LabelsShow.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ImageAdapter creates a new Arrays in its constructor only to read one of the id arrays, so every
 * field here is rebuilt for each adapter.
 */
public class Arrays {

	// массив с id картинок значков ухода за бельем
	public int[] stirka_id = { R.drawable.m1231095347_smb03,
			R.drawable.m1231095374_smb05, R.drawable.m1231095382_smb04,
			R.drawable.m1231095385_smb01, R.drawable.m1231095387_smb00,
			R.drawable.m1231095393_smb052, R.drawable.m1231095397_smb02,

			R.drawable.m1231096626_smb035, R.drawable.m1231096628_smb036,
			R.drawable.m1231096674_smb024, R.drawable.m1231096644_smb038,
			R.drawable.m1231096653_smb037, R.drawable.m1231096657_smb017,
			R.drawable.m1231096658_smb019, R.drawable.m1231096605_smb018,
			R.drawable.m1231096599_smb021, R.drawable.m1231096670_smb020,
			R.drawable.m1231096833_smb0332, R.drawable.m1231096853_smb032,
			R.drawable.m1231096843_smb031, R.drawable.m1231096839_smb0312,
			R.drawable.m1231096880_smb030, R.drawable.m1231096840_smb025,
			R.drawable.m1231096844_smb027, R.drawable.m1231096865_smb026,
			R.drawable.m1231096881_smb028, R.drawable.m1231096849_smb029,
			R.drawable.m1231096435_smb014, R.drawable.m1231096430_smb08,
			R.drawable.m1231096875_smb051, R.drawable.m1231096348_smb013,
			R.drawable.m1231096394_smb09, R.drawable.m1231096878_smb034,
			R.drawable.m1231096359_smb010, R.drawable.m1231096603_smb053,
			R.drawable.m1231096687_smb022, R.drawable.m1231096362_smb06,
			R.drawable.m1231096404_smb016, R.drawable.m1231096369_smb011,
			R.drawable.m1231096410_smb07, R.drawable.m1231096367_smb012,
			R.drawable.m1231096668_smb0532, R.drawable.m1231096375_smb015};

	/**
	 * Entry i here names the same symbol as entry i of stirka_id. A symbol added, removed or moved
	 * must change both arrays at the same index, or captions drift against their images.
	 */
	public int[] stirka_text = { R.string.m1231095347_smb03_gif,
			R.string.m1231095374_smb05_gif, R.string.m1231095382_smb04_gif,
			R.string.m1231095385_smb01_gif, R.string.m1231095387_smb00_gif,
			R.string.m1231095393_smb052_gif, R.string.m1231095397_smb02_gif,

			R.string.m1231096626_smb035_gif, R.string.m1231096628_smb036_gif,
			R.string.m1231096674_smb024_gif, R.string.m1231096644_smb038_gif,
			R.string.m1231096653_smb037_gif, R.string.m1231096657_smb017_gif,
			R.string.m1231096658_smb019_gif, R.string.m1231096605_smb018_gif,
			R.string.m1231096599_smb021_gif, R.string.m1231096670_smb020_gif,
			R.string.m1231096833_smb0332_gif, R.string.m1231096853_smb032_gif,
			R.string.m1231096843_smb031_gif, R.string.m1231096839_smb0312_gif,
			R.string.m1231096880_smb030_gif, R.string.m1231096840_smb025_gif,
			R.string.m1231096844_smb027_gif, R.string.m1231096865_smb026_gif,
			R.string.m1231096881_smb028_gif, R.string.m1231096849_smb029_gif,
			R.string.m1231096435_smb014_gif, R.string.m1231096430_smb08_gif,
			R.string.m1231096875_smb051_gif, R.string.m1231096348_smb013_gif,
			R.string.m1231096394_smb09_gif, R.string.m1231096878_smb034_gif,
			R.string.m1231096359_smb010_gif, R.string.m1231096603_smb053_gif,
			R.string.m1231096687_smb022_gif, R.string.m1231096362_smb06_gif,
			R.string.m1231096404_smb016_gif, R.string.m1231096369_smb011_gif,
			R.string.m1231096410_smb07_gif, R.string.m1231096367_smb012_gif,
			R.string.m1231096668_smb0532_gif, R.string.m1231096375_smb015_gif};

	/**
	 * Drawables for ImageAdapter of type "tara". A grid position indexes this array directly, so
	 * the order here is the on-screen order.
	 */
	public int[] tara_id = { R.drawable.s02, R.drawable.s06, R.drawable.s10,
			R.drawable.s14, R.drawable.s18, R.drawable.s22, R.drawable.s26,
			R.drawable.s30, R.drawable.s34, R.drawable.s04, R.drawable.s08,
			R.drawable.s12, R.drawable.s16, R.drawable.s20, R.drawable.s24,
			R.drawable.s28, R.drawable.s32, R.drawable.image041,
			R.drawable.image046, R.drawable.image047, R.drawable.image049,
			R.drawable.image050, R.drawable.image053, R.drawable.image054,
			R.drawable.ne_kantovat, R.drawable.not_vil_pgr,
			R.drawable.skoroportitsya, R.drawable.ne_podnimat_telegoi,
			R.drawable.pgranichenit_po_vesy,
			R.drawable.zagimat,
			R.drawable.ne_zagimat, 
			R.drawable.shtabelirovat_zapresheno };

	/**
	 * Captions paired by position with tara_id, under the same rule as stirka_text and stirka_id.
	 */
	public int[] tara_text = { R.string.s02_gif, R.string.s06_gif,
			R.string.s10_gif, R.string.s14_gif, R.string.s18_gif,
			R.string.s22_gif, R.string.s26_gif, R.string.s30_gif,
			R.string.s34_gif, R.string.s04_gif, R.string.s08_gif,
			R.string.s12_gif, R.string.s16_gif, R.string.s20_gif,
			R.string.s24_gif, R.string.s28_gif, R.string.s32_gif,
			R.string.image041_png, R.string.image046_png,
			R.string.image047_png, R.string.image049_png,
			R.string.image050_png, R.string.image053_png,
			R.string.image054_png, R.string.ne_kantovat_png,
			R.string.not_vil_pgr_png, R.string.skoroportitsya_png,
			R.string.ne_podnimat_telegoi_png, R.string.pgranichenit_po_vesy_png,
			R.string.zagimat_png,
			R.string.ne_zagimat_png, 
			R.string.shtabelirovat_zapresheno_png };

	/**
	 * Returns an eadds resource when eadds is true and a stirka resource otherwise. Codes are
	 * compared exactly and case-sensitively, so "en" or "RU" match nothing, and a null language
	 * throws NullPointerException at the first equals call.
	 */
	public int checkCountry(boolean eadds, String language) {

		// The initial value is the only fallback for the eadds branch, which has no final else:
		// checkCountry(true, "xx") falls through every test and returns eadds_en.
		int id = R.raw.eadds_en;

		if (eadds) {

			if (language.equals("ru")) {
				id = R.raw.eadds;
			} else if (language.equals("eng")) {
				id = R.raw.eadds_en;
			} else if (language.equals("pt")){
				id = R.raw.eadds_pt;
			} else if (language.equals("srb")){
				id = R.raw.eadds_srb;
			} else if (language.equals("it")){
				id = R.raw.eadds_it;
			}  else if (language.equals("es")){
				id = R.raw.eadds_es;
			} else if (language.equals("de")){
				id = R.raw.eadds_de;
			} else if (language.equals("fr")){
				id = R.raw.eadds_fr;
			} else if (language.equals("ch")){
				id = R.raw.eadds_ch;
			} else if (language.equals("ko")){
				id = R.raw.eadds_ko;
			} else if (language.equals("jp") || language.equals("ja")){
				id = R.raw.eadds_jp;
			} else if (language.equals("uk")){
				id = R.raw.eadds_uk;
			} else if (language.equals("et")){
				id = R.raw.eadds_estonia;
			}
			
		}	else {
			
			if (language.equals("ru")) {
				id = R.raw.stirka;
			} else if (language.equals("eng")) {
				id = R.raw.stirka_en;
			} else if (language.equals("pt")) {
				id = R.raw.stirka_pt;
			} else if (language.equals("srb")) {
				id = R.raw.stirka_srb;
			} else if (language.equals("it")) {
				id = R.raw.stirka_it;
			} else if (language.equals("es")) {
				id = R.raw.stirka_es;
			} else if (language.equals("de")) {
				id = R.raw.stirka_de;
			} else if (language.equals("fr")) {
				id = R.raw.stirka_fr;
			} else if (language.equals("ch")) {
				id = R.raw.stirka_ch;
			} else if (language.equals("ko")) {
				id = R.raw.stirka_ko;
			} else if (language.equals("jp") || language.equals("ja")) {
				id = R.raw.stirka_jp;
			} else if (language.equals("uk")) {
				id = R.raw.stirka_uk;
			} else if (language.equals("et")) {
				id = R.raw.stirka_estonia;
			} else {
				id = R.raw.stirka_en;
			}
		}
		return id;
	}
	
	/**
	 * Picks the eda resource for a language code and keeps eda_en when no test matches, since
	 * there is no final else.
	 */
	public int checkMeal(String language){
		int id = R.raw.eda_en;
		if (language.equals("ru")) {
			id = R.raw.eda;
		} else if (language.equals("eng")) {
			id = R.raw.eda_en;
		} else if (language.equals("pt")) {
			id = R.raw.eda_pt;
		} else if (language.equals("srb")) {
			id = R.raw.eda_sr;
		} else if (language.equals("it")) {
			id = R.raw.eda_it;
		} else if (language.equals("es")) {
			id = R.raw.eda_es;
		} else if (language.equals("de")) {
			id = R.raw.eda_de;
		} else if (language.equals("fr")) {
			id =R.raw.eda_fr;
		} else if (language.equals("ch")) {
			id = R.raw.eda_cn;
		} else if (language.equals("ko")) {
			id = R.raw.eda_ko;
		} else if (language.equals("jp") || language.equals("ja")) {
			// "jp" and "ja" get eda_en, the same result as an unknown code.
			id = R.raw.eda_en;
		} else if (language.equals("uk")) {
			id = R.raw.eda_uk;
		} else if (language.equals("et")) {
			id = R.raw.eda_estonia;
		}
		return id;
	}
	
	/**
	 * Picks the eadds_all resource for a language code. There is no "uk" test here, so "uk" keeps
	 * the initial eadds_all_en, as do "jp", "ja" and any unknown code.
	 */
	public int checkCountryForAll(String language){
		int id = R.raw.eadds_all_en;
		if (language.equals("ru")) {
			id = R.raw.eadds_all;
		} else if (language.equals("eng")) {
			id = R.raw.eadds_all_en;
		} else if (language.equals("pt")) {
			id = R.raw.eadds_all_pt;
		} else if (language.equals("srb")) {
			id = R.raw.eadds_all_sr;
		} else if (language.equals("it")) {
			id = R.raw.eadds_all_it;
		} else if (language.equals("es")) {
			id = R.raw.eadds_all_es;
		} else if (language.equals("de")) {
			id = R.raw.eadds_all_de;
		} else if (language.equals("fr")) {
			id =R.raw.eadds_all_fr;
		} else if (language.equals("ch")) {
			id = R.raw.eadds_all_cn;
		} else if (language.equals("ko")) {
			id = R.raw.eadds_all_ko;
		} else if (language.equals("jp") || language.equals("ja")) {
			id = R.raw.eadds_all_en;
		} else if (language.equals("et")) {
			id = R.raw.eadds_all_estonia;
		}
		return id;
	}

	/**
	 * A clothes value of 1 selects the men set. Any other value, such as 0, 2 or -1, selects the
	 * women set.
	 */
	public int checkClothes(int clothes, String language){
		
		int id = R.raw.men_clothes_en;
		
		if (clothes == 1) {

			// The men branch has no final else, so codes it does not test ("srb", "ch", "ko",
			// "jp", "et") keep the initial men_clothes_en.
			if (language.equals("ru")) {
				id = R.raw.men_clothes;
			} else if (language.equals("eng")) {
				id = R.raw.men_clothes_en;
			} else if (language.equals("es")) {
				id = R.raw.men_clothes_es;
			} else if (language.equals("fr")) {
				id = R.raw.men_clothes_fr;
			} else if (language.equals("de")) {
				id = R.raw.men_clothes_de;
			} else if (language.equals("it")) {
				id = R.raw.men_clothes_it;
			} else if (language.equals("uk")) {
				id = R.raw.men_clothes_uk;
			} else if (language.equals("pt")) {
				id = R.raw.men_clothes_pt;
			}
			
		} else {

			if (language.equals("ru")) {
				id = R.raw.women_clothes;
			} else if (language.equals("eng")) {
				id = R.raw.women_clothes_en;
			} else if (language.equals("de")) {
				id = R.raw.women_clothes_de;
			} else if (language.equals("uk")) {
				id = R.raw.women_clothes_uk;
			} else if (language.equals("es")) {
				id = R.raw.women_clothes_es;
			} else if (language.equals("it")) {
				id = R.raw.women_clothes_it;
			} else if (language.equals("pt")) {
				id = R.raw.women_clothes_pt;
			} else if (language.equals("fr")) {
				id = R.raw.women_clothes_fr;
			}else {
				id = R.raw.women_clothes_en;
			}
		}
		return id;
	}
	/**
	 * Copies the stream into memory one byte per read call until read returns -1, then closes the
	 * stream, so the caller must not reuse it afterwards.
	 */
	public String readTxt(InputStream is) {

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int i;
		try {
			i = is.read();
			while (i != -1) {
				byteArrayOutputStream.write(i);
				i = is.read();
			}
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// toString decodes the collected bytes with the platform default charset, so a text
		// resource must be stored in that encoding to come out correctly.
		return byteArrayOutputStream.toString();
	}

}
