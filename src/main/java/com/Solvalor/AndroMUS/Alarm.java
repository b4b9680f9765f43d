/*
 * Schedules a one-shot wake-up broadcast to wasalReceiver at the next occurrence of an "HH:MM:SS"
 * time of day, with the id as an extra. The id is also the PendingIntent request code, so a later
 * call with the same id replaces the earlier alarm.
 */
package com.Solvalor.AndroMUS;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class Alarm {

	public static void setAlarm(Context mycontext, String waktu, int id) {
		if (waktu.length() > 0) {
			// pencatatan waktu alarm berdasarkan input
			Calendar kalender = Calendar.getInstance();
			// The input must hold three colon-separated integers; fewer parts or a non-numeric
			// part throws before any alarm is set.
			String[] bagian = waktu.split(":");
			kalender.set(Calendar.HOUR_OF_DAY,
					Integer.parseInt(bagian[0]));
			kalender.set(Calendar.MINUTE, Integer.parseInt(bagian[1]));
			kalender.set(Calendar.SECOND, Integer.parseInt(bagian[2]));
			kalender.set(Calendar.MILLISECOND, 0);

			Intent Broadcast = new Intent(mycontext, wasalReceiver.class);
			Broadcast.putExtra("id", id);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					mycontext, id, Broadcast, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager) mycontext
					.getSystemService(Context.ALARM_SERVICE);
			// For example, "05:30:00" set at 06:00 gives today's 05:30, which has already passed,
			// so the check below moves it to 05:30 tomorrow.
			long waktuAlarm = kalender.getTimeInMillis();
			// jika sudah melewati tanggalnya maka tambahkan hari berikutnya
			if (waktuAlarm < System.currentTimeMillis())
				waktuAlarm += AlarmManager.INTERVAL_DAY;

			// set alarm dengan ID yag sama maka akan dibatalkan
			alarmManager.cancel(pendingIntent);
			alarmManager.set(AlarmManager.RTC_WAKEUP, waktuAlarm,
					pendingIntent);

		}

	}

}
