/*
 * Settings screen built from R.xml.pengaturan_gps, whose "pilih_kota" entry opens the listkota
 * city list. getSetModeGPS reads the "gps_manual" flag from the default SharedPreferences,
 * treating an unset flag as true, and kiblat uses it to choose saved coordinates over a live
 * lookup.
 */
package com.Solvalor.AndroMUS;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

	public class pengaturan_gps extends PreferenceActivity implements Preference.OnPreferenceClickListener{

		private static final String PIL_MODE_GPS = "gps_manual";
		private static final boolean PIL_MODE_GPS_DEF = true;
		
		PreferenceScreen ps_kota;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pengaturan_gps);
			ps_kota = (PreferenceScreen)getPreferenceScreen().findPreference("pilih_kota");
			ps_kota.setOnPreferenceClickListener(this);
		}

		public static boolean getSetModeGPS(Context context)
		{ 
			return PreferenceManager.getDefaultSharedPreferences(context).getBoolean
			(PIL_MODE_GPS, PIL_MODE_GPS_DEF);
		}

		public boolean onPreferenceClick(Preference preference) {
			startActivity(new Intent(this,listkota.class));
			// Returning false lets the preference run its default click handling after listkota
			// starts.
			return false;
		}  
	}
