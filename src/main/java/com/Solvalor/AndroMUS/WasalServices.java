/*
 * Computes today's six times from saved preferences and the device date, schedules an alarm for
 * each through Alarm.setAlarm, logs them, and stops. All of this happens in onCreate: preferences
 * are read, a PerhitunganWasal is built for the current date, given its angles and mazhab, and
 * then queried.
 */
package com.Solvalor.AndroMUS;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;

public class WasalServices extends Service {

	PerhitunganWasal shalat;
	private int hari, bulan, tahun, mazhab;
	private float sudutIsya, sudutSubuh;
	double zonaWaktu, longitude, latitude, Altitude;
	Intent myIntent;

	/**
	 * Returns null, so clients cannot bind; the service runs only when started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * All work runs here, once per service instance. The service then stops itself, so each
	 * startService makes a new instance that recomputes the day's times and reschedules.
	 */
	@Override
	public void onCreate() {


		super.onCreate();

		Log.d("service", " Dimulai ");

		// Missing keys give angles of 0, mazhab 1 and coordinates 0,0, and
		// the float values are widened to double.
		SharedPreferences pref = getSharedPreferences("jadwal",MODE_PRIVATE);
		sudutSubuh = pref.getFloat("sudutsubuh",0);
		sudutIsya = pref.getFloat("sudutIsya",0);
		mazhab = pref.getInt("mazhab",1);
		latitude = pref.getFloat("latitude",0);
		longitude = pref.getFloat("longitude",0);
		Altitude = pref.getFloat("altitude",0);		
		zonaWaktu = pref.getFloat("zona",0);

		Calendar c = Calendar.getInstance();
		hari = c.get(Calendar.DATE);
		// Calendar.MONTH counts from 0, so the + 1 turns March (2) into 3 before it goes to
		// PerhitunganWasal.
		bulan = c.get(Calendar.MONTH) + 1;
		tahun = c.get(Calendar.YEAR);

		shalat = new PerhitunganWasal(latitude, longitude, Altitude,
				zonaWaktu, hari, bulan, tahun);
		// The setters are applied before any getWaktu call, so every time below is read after the
		// angles and mazhab are set.
		shalat.setSudutSubuh(sudutSubuh);
		shalat.setSudutIsya(sudutIsya);
		shalat.setMazhab(mazhab);

		// Schedule today's alarms: 1 subuh, 2 zuhur, 3 ashar, 4 maghrib, 5 isya, 6 imsak
		Alarm.setAlarm (this, new FormatWaktu(shalat.getWaktuSubuh())
		.getStringWaktu(), 1);

		Alarm.setAlarm (this, new FormatWaktu(shalat.getWaktuZuhur())
		.getStringWaktu(), 2);

		Alarm.setAlarm (this, new FormatWaktu(shalat.getWaktuAshar())
		.getStringWaktu(), 3);

		Alarm.setAlarm (this, new FormatWaktu(shalat.getWaktuMaghrib())
		.getStringWaktu(), 4);

		Alarm.setAlarm (this, new FormatWaktu(shalat.getWaktuIsya())
		.getStringWaktu(), 5);

		Alarm.setAlarm (this, new FormatWaktu(shalat.getWaktuImsak())
		.getStringWaktu(), 6);

        // These objects repeat the six calculations only for the log lines below; the scheduled
        // alarms used their own instances.
        FormatWaktu subuh = new FormatWaktu(shalat.getWaktuSubuh());
        FormatWaktu zuhur = new FormatWaktu(shalat.getWaktuZuhur());
        FormatWaktu ashar = new FormatWaktu(shalat.getWaktuAshar());
        FormatWaktu maghrib = new FormatWaktu(shalat.getWaktuMaghrib());
        FormatWaktu isya = new FormatWaktu(shalat.getWaktuIsya());
        FormatWaktu Imsyak = new FormatWaktu(shalat.getWaktuImsak());

        Log.d("Wasal", "imsak= "+(Imsyak.getStringWaktu()));
        Log.d("Wasal", "subuh= "+(subuh.getStringWaktu()));
        Log.d("Wasal", "zuhur= "+(zuhur.getStringWaktu()));
        Log.d("Wasal", "Ashar= "+(ashar.getStringWaktu()));
        Log.d("Wasal", "maghrib= "+(maghrib.getStringWaktu()));
        Log.d("Wasal", "isya= "+(isya.getStringWaktu()));

        // Stopping at the end of onCreate means the service keeps no running state between starts.
        stopSelf();
	}

}
