/*
 * Turns the broadcast sent after a download attempt into a notification. onReceive reads the
 * "surat" and "result" extras and picks a finished or failed message. Notifikasi then posts that
 * message, and tapping it opens detail_alquran for the same surat.
 */
package com.Solvalor.AndroMUS;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DownloadReceiver extends BroadcastReceiver {
	NotificationManager mNM;
	Context myContext;
	String  surat;
	public static int NOTIF_ID = 100;
	@Override
	public void onReceive(Context context, Intent intent) {
		myContext= context;
		surat = intent.getStringExtra("surat");
		
		// A broadcast without "result" defaults to RESULT_CANCELED and so reports failure.
		Notifikasi(R.drawable.downloading_audio, intent.getIntExtra("result", Activity.RESULT_CANCELED) == Activity.RESULT_OK
				? "Donwload telah selesai" : "Download gagal", surat);
	}

	/**
	 * Depends on myContext, which is set only by onReceive.
	 */
	public void Notifikasi(int moodId, String text,String surat) {
        Log.d("Services", "start showNotification()");
        mNM =(NotificationManager) myContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(moodId, null, System.currentTimeMillis());
        
        Intent notificationIntent = new Intent(myContext, detail_alquran.class).putExtra("surat", surat);
        PendingIntent contentIntent = PendingIntent.getActivity(myContext, 0,notificationIntent, 0);
        notification.setLatestEventInfo(myContext, "Islamic Center Technologi", text, contentIntent);
        // The fixed NOTIF_ID of 100 means each new result replaces the previous one; it differs
        // from the id of 1 that Dialog uses for progress.
        mNM.notify(NOTIF_ID, notification);
        Log.d("Services", "end showNotification()");
        
    }
	
}
