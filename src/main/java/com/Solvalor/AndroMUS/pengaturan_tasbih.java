package com.Solvalor.AndroMUS;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * class ini memanggil pengatuan tasbih, yaitu pengaturan mode tasbih dan jumlah digit limit
 * 
 */

public class pengaturan_tasbih extends PreferenceActivity{	
	
	/**
	 * Key of the mode switch in the default preferences. True means limited mode, so a user who
	 * never opened the settings gets a limit.
	 */
	private static final String PIL_MODE_TASBIH = "pilihan_mode";	
	private static final boolean PIL_MODE_TASBIH_DEF = true;

	private static final String DIGIT = "ed_digit";
	/**
	 * The limit is stored as text. Callers parse it with Integer.parseInt, and it is "33" until
	 * set or while it holds no number.
	 */
	private static final String DIGIT_DEF = "33";

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pengaturan_tasbih);
	}
	
	
	/**
	 * getSetModeTasbih Berfungsi utk mendapatkan boolean dari mode tasbih (false = unlimited,true = limited) 
	 * @param context
	 * @return boolean getBoolean
	 */
	public static boolean getSetModeTasbih(Context context){
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		return sp.getBoolean(PIL_MODE_TASBIH, PIL_MODE_TASBIH_DEF);
		
	}
	
	/**
	 * getSetDigit Berfungsi utk mendapatkan jumlah EditText digit Limited dari Preference
	 * @param context
	 * @return string DIGIT_DEF 
	 */
	public static String getSetDigit(Context context){
		
		SharedPreferences sd = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Returns the stored digits, or "33" when the key is absent, empty or not a number.
		String digit = sd.getString(DIGIT, DIGIT_DEF);
		return digit.matches("\\d{1,9}") ? digit : DIGIT_DEF;
		
	}

}
