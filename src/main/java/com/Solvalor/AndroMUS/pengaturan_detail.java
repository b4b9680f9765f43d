/*
 * Settings screen built from R.xml.pengaturan_detail. Its static getters read the same default
 * SharedPreferences that the screen writes, and fall back to Arabic font size 18, translation font
 * size 14 and language mode "0" when a key has not been stored.
 */
package com.Solvalor.AndroMUS;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

	public class pengaturan_detail extends PreferenceActivity{
		
		/**
		 * These keys must match those in the preference XML, or the getters will not see the
		 * user's choices.
		 */
		private static final String Font_arabic = "Font_Size_arab";
		private static final int Font_arabic_DEF = 18;
		private static final String Font_trans = "Font_Size_terj";
		private static final int Font_trans_DEF = 14;  	
		private static final String PIL_MODE_BAHASA = "pilihan_mode_bahasa";
		private static final String PIL_MODE_BAHASA_DEF = "0";	
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pengaturan_detail);
		}

		public static String getModeBahasa (Context context)
		{ 
			return PreferenceManager.getDefaultSharedPreferences(context).getString
			(PIL_MODE_BAHASA, PIL_MODE_BAHASA_DEF);
		}  

		public static int getSetFont_arabic(Context context)
		{ 
			return PreferenceManager.getDefaultSharedPreferences(context).getInt
			(Font_arabic, Font_arabic_DEF);
		}  
		
		public static int getSetFont_trans(Context context)
		{ 
			return PreferenceManager.getDefaultSharedPreferences(context).getInt
			(Font_trans, Font_trans_DEF);
		}  
		
}
