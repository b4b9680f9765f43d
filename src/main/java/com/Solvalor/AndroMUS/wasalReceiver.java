/*
 * Turns an alarm broadcast into a prayer reminder. onReceive keeps the context, reads the "id"
 * extra and hands off to checkAlarm. checkAlarm maps ids 1 to 6 to Subuh, Zuhur, Ashar, Maghrib,
 * Isya and Imsak, and posts only when that prayer's switch in Pengaturan is on. showNotification
 * adds sound, vibration or a light according to the stored mode, and tapping the notification
 * opens wasal.
 */
package com.Solvalor.AndroMUS;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

/**
 * class ini merupakan class yang paling penting untuk memberikan notif ke sysytem p.handphone
 *
 */
public class wasalReceiver extends BroadcastReceiver{


	Context myContext;
	NotificationManager mNM;
	int id;
	public static int NOTIF_ID = 100;
	public String mode="";

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d("Receiver", "menerima service");

		myContext = context;
		// A missing extra reads as 0. No branch in checkAlarm matches 0 or anything above 6, so
		// nothing is posted for those.
		id = intent.getIntExtra("id", 0);

		mNM = (NotificationManager)myContext.getSystemService(Context.NOTIFICATION_SERVICE);

		checkAlarm();

	}

	private void checkAlarm() {

		if(id == 1){
			if(Pengaturan.getSetSubuh(myContext)){
				showNotification(R.drawable.sandro, "Waktu Shalat Subuh telah tiba");
			}
		}
		else if(id == 2){
			if(Pengaturan.getSetZuhur(myContext)){
				showNotification(R.drawable.sandro, "Waktu Shalat Zhuhur telah tiba");
			}
		}
		else if(id == 3){
			if(Pengaturan.getSetAshar(myContext)){
				showNotification(R.drawable.sandro, "Waktu Shalat Ashar telah tiba");
			}
		}
		else if(id == 4){
			if(Pengaturan.getSetMaghrib(myContext)){
				showNotification(R.drawable.sandro, "Waktu Shalat Maghrib telah tiba");
			}
		}
		else if(id == 5){
			if(Pengaturan.getSetIsya(myContext)){
				showNotification(R.drawable.sandro, "Waktu Shalat Isya telah tiba");
			}
		}
		else if(id == 6){
			if(Pengaturan.getSetImsak(myContext)){
				showNotification(R.drawable.sandro, "Waktu Imsak telah tiba");
			}
		}

	}

	private void showNotification(int moodId, String text) {

		Log.d("Services","start showNotification()");
		Notification notification = new Notification(moodId, null, System.currentTimeMillis());

		mode = Pengaturan.getMode(myContext);
		char kodeMode = mode.charAt(0);
		Log.d("Services","mode: "+kodeMode);

		// A first mode character other than '0', '1' or '2' posts the notification with no sound,
		// vibration or light.
		switch(kodeMode){
			case '0':
					notification.sound = Uri.parse("android.resource://com.Solvalor.AndroMUS/"+R.raw.adzan);
					Log.d("Services","Suara diterima");
					break;
			case '1':
					// The first entry is the wait before vibrating. The pattern is then 1 s on, 1
					// s off, 1 s on, 1 s off.
					notification.vibrate=new long[]{1000,1000,1000,1000,1000};
					Log.d("Services","Getar diterima");
					break;
			case '2':
					notification.ledARGB= Color.BLUE;
					notification.ledOnMS=1500;
					notification.ledOffMS=800;
					notification.flags|=Notification.FLAG_SHOW_LIGHTS;
					Log.d("Services","Lampu Diterima");
					break;
		}
		PendingIntent contentIntent = PendingIntent.getActivity(
				myContext, 0, new Intent(myContext, wasal.class), 0);
		notification.setLatestEventInfo(myContext, "Islamic Center Technologi"+" - Remainder",text, contentIntent);
		// A fixed id means each reminder replaces the previous one, and wasal.onCreate cancels it
		// by the same id.
		mNM.notify(NOTIF_ID, notification);
		Log.d("Services","end showNotification()");
	}
}
