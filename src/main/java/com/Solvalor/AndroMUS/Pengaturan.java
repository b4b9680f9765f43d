/*
 * The activity only inflates the preference XML. Callers read the stored choices through the
 * static getters, which need just a Context and share the default shared preferences with the
 * screen, so the screen never has to be open.
 */
package com.Solvalor.AndroMUS;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * Prayer settings screen built from pengaturan_wasal XML: calculation method, mazhab, reminder mode
 * and one switch per reminder. The static getters read the default shared preferences under the
 * keys and defaults of that XML.
 */
public class Pengaturan extends PreferenceActivity {

	private static final String METODE = "metode_perhitungan";
	private static final String MAZHAB = "mazhab";
	private static final String MODE = "mode_pengingat";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pengaturan_wasal);
	}

	private static String getString(Context context, String key) {
		// Every string setting falls back to "0" when nothing is stored, so on a fresh install the
		// method, mazhab and mode all read as "0" until the user saves a choice.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "0");
	}

	private static boolean getPengingat(Context context, String waktu) {
		// The key is built as pengingat_ plus the prayer name, for example pengingat_subuh, and a
		// reminder that was never saved counts as switched on.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pengingat_" + waktu, true);
	}

	public static String getMetodePerhitungan(Context context) {
		return getString(context, METODE);
	}

	public static String getMazhab(Context context) {
		return getString(context, MAZHAB);
	}

	public static String getMode(Context context) {
		return getString(context, MODE);
	}

	public static boolean getSetSubuh(Context context) {
		return getPengingat(context, "subuh");
	}

	public static boolean getSetZuhur(Context context) {
		return getPengingat(context, "zuhur");
	}

	public static boolean getSetAshar(Context context) {
		return getPengingat(context, "ashar");
	}

	public static boolean getSetMaghrib(Context context) {
		return getPengingat(context, "maghrib");
	}

	public static boolean getSetIsya(Context context) {
		return getPengingat(context, "isya");
	}

	public static boolean getSetImsak(Context context) {
		return getPengingat(context, "imsak");
	}
}
