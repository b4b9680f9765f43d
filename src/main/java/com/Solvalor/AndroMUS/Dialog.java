/*
 * Shows alert dialogs for an Activity and runs the audio download they offer. Confirming the
 * download dialog while a network is up reads "surat" from the activity's intent and a URL from
 * Url, then Notifikasi builds a progress notification and starts Downloader. Downloader streams
 * the zip into external storage under ictsound/<surat>/, updates that notification as bytes
 * arrive, and then calls extract. extract unpacks the zip on success, deletes it, and broadcasts
 * the outcome to DownloadReceiver. mBuilder and mNotifyManager are shared state that Notifikasi
 * must set before the task's callbacks use them.
 */
package com.Solvalor.AndroMUS;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Dialog {
	Activity context;
	public Dialog(Activity my_context){
		this.context = my_context;
	}
	/**
	 * Progress notification key: onPreExecute and onProgressUpdate replace the notification under
	 * this id, and onPostExecute cancels the same one.
	 */
	int id      = 1;
	/**
	 * Stays RESULT_CANCELED until doInBackground has written and closed the whole file, and is
	 * then passed to extract.
	 */
	int result  = Activity.RESULT_CANCELED;
	
	private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
	NotificationManager mNM;
	public static int NOTIF_ID = 100;
	String surat;
	String file_url;
	ZipManager zip;
	/**
	 * Holds null until the download dialog's OK handler has read the intent extra.
	 */
	public String getSurat(){
        return surat;
	}
	/**
	 * Error dialog whose only button closes the whole activity rather than just the dialog.
	 */
	public void error(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Setting Dialog Title
        alertDialog.setTitle(context.getString(R.string.Pesan));
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.logo);
        // Setting Message
        alertDialog.setMessage("Database : \n \n"+context.getString(R.string.error));
        // Setting OK Button
        alertDialog.setPositiveButton(context.getString(R.string.OK),
        		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				context.finish();
			}
		});
        // Showing Alert Message
        alertDialog.show();
	}
	public void download(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		// Setting Dialog Title
		alertDialog.setTitle(context.getString(R.string.pesan_suara));
		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.logo);
		// Setting Message
		alertDialog.setMessage(context.getString(R.string.ntf_suara));
		// Setting OK Button
		alertDialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
			// on pressing OK button
			public void onClick(DialogInterface dialog, int which) {
				Intent daftar = context.getIntent();
		    	// The "surat" extra names both the target folder and the zip file, and travels
		    	// with the broadcast.
		    	surat    = daftar.getStringExtra("surat");
		    	Url url = new Url(context);
				file_url = url.getFile_url();
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo ni = cm.getActiveNetworkInfo();
				// Only an active network that is connected or connecting starts the download;
				// otherwise a toast is shown and the activity stays open.
				if (ni != null && ni.isConnectedOrConnecting()) {
					Intent intent = new Intent(context,downloadServices.class);
					intent.putExtra("Surat", surat);
					intent.putExtra("urlpath", file_url);
					// Notifikasi launches the background task, so the activity can finish straight
					// after while the download keeps going.
					Notifikasi(R.drawable.downloading_audio, "Download "+surat+" dimulai", surat,file_url);
					context.finish();
				}else{
					Toast.makeText(context, "Not Connection Please Try Again",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Setting Negative "NO" Button
		alertDialog.setNegativeButton(R.string.Batal,
		new DialogInterface.OnClickListener() {  
		public void onClick(DialogInterface dialog, int which) {
		}
		}); 
		alertDialog.show();
	}
	
	/**
	 * moodId becomes the small icon and text the body. The manager and builder must be assigned
	 * before Downloader runs, because its onPreExecute uses them at once.
	 */
	public void Notifikasi(int moodId, String text,String surat,String url) {
        Log.d("Services", "start showNotification()");
        this.mNotifyManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(context);
       
        mBuilder.setContentTitle("Download")
        		.setContentText(text)
                .setSmallIcon(moodId);
            
        new Downloader(surat,url).execute();
        Intent notificationIntent = new Intent(context, detail_alquran.class).putExtra("surat", surat);
        Log.d("Services", "end showNotification()");
    }
    private class Downloader extends AsyncTask<Void, Integer, Integer> {
    	URL url;
    	URLConnection conection;
    	String Surat, urlPath;
    	int lenghtOfFile;
    	/**
    	 * Opens a connection only to read the content length; any failure is swallowed, leaving
    	 * lenghtOfFile at 0.
    	 */
    	public Downloader(String Surat,String urlpath){
    		this.Surat   = Surat;
    		this.urlPath = urlpath;
    		try {
				url      = new URL(urlPath);
				conection= url.openConnection();
				conection.connect();
				lenghtOfFile = conection.getContentLength();
				System.out.println(lenghtOfFile);
				   
			} catch (Exception error) {
			}
    		
    	}
    	protected void onPreExecute() {
    		super.onPreExecute();
    		// Create notification with the application default notification icon
            // and the progress bar.
            mBuilder.setProgress(5000, 0, false);
            // Shows an empty bar out of 5000 before any bytes arrive.
            mNotifyManager.notify(id, mBuilder.build());
    	}
       

    	/**
    	 * values[0] is the 0..5000 figure computed in doInBackground.
    	 */
    	protected void onProgressUpdate(Integer... values){
    		// Update the notification progress bar
            mBuilder.setProgress(5000, values[0], false);
            mNotifyManager.notify(id, mBuilder.build());
            super.onProgressUpdate(values);
            }
		@Override
		protected Integer doInBackground(Void... params) {

			try {
				URL url       = new URL(urlPath);
				URLConnection conection= url.openConnection();
				conection.connect();
		
	
				// Find Environment directory
				String sdCard = Environment.getExternalStorageDirectory() + "/Android/data/";
		
				// Define a folder or Creates
				String newFileName = sdCard + "/ictsound/" + Surat;
				File dir = new File(newFileName);
				// Creates ictsound/<Surat> and any missing parents so the zip file can be created
				// inside it.
				dir.mkdirs();
	
	    		// Define the zip file and create it
	    		String newFileType = sdCard + "/ictsound/" + Surat + "/"+Surat+".zip";
	    		File file = new File(newFileType);
	    		file.createNewFile();
	    
	    		// Returns -1 when the server sends no length, which the progress formula below
	    		// treats as 0.
	    		int lenghtOfFile = conection.getContentLength();
	    		System.out.println(lenghtOfFile);
	    		// download the file
	    		InputStream input        = new BufferedInputStream(url.openStream(), 8192);
	    		OutputStream output       = new FileOutputStream(newFileType);
	    		byte data[]  = new byte[1024];
	    		long total   = 0;
	    		int count;
	    		while ((count = input.read(data)) != -1) {
	    			total += count;
	    			// Out of the bar's 5000; an unknown length leaves the bar at 0.
	    			int pro = lenghtOfFile > 0 ? (int) (total * 5000 / lenghtOfFile) : 0;
	    			// For a 1,000,000-byte file after 250,000 bytes: 250000*5000/1000000 = 1250, a
	    			// quarter of the bar. total is a long, so the product does not overflow an
	    			// int.
	    			publishProgress(pro);
	    			System.out.println(pro);
	    			output.write(data, 0, count);
	    		}
	    		// flushing output
	    		output.flush();
	    		// closing streams
	    		output.close();
	    		input.close();
	    		// Reached only after the loop ends and both streams close, so a partial download
	    		// never counts as success.
	    		result = Activity.RESULT_OK;
	    		// extrack data
	    		extract(Surat, result);
			}  catch (Exception error) {
				// A failed download is reported to the user.
				extract(Surat, Activity.RESULT_CANCELED);
			}
			// Always returns null; onPostExecute does not use the value.
			return null;
		}
		// after executing the code in the thread
	    protected void onPostExecute(Integer result) {
		
	    	super.onPostExecute(result);
	    	// Removes the progress bar whether or not the download worked; DownloadReceiver posts
	    	// the final message.
	    	mNotifyManager.cancel(id);
		
	    }
	}
	/**
	 * Runs on the background thread, called from doInBackground with the download's outcome.
	 */
	private void extract(String Surat, int result){
		String sdCard = Environment.getExternalStorageDirectory() + "/Android/data/";
		String location_dir = sdCard + "/ictsound/" + Surat + "/";
	    // Path of the downloaded zip
	    String newFileType  = sdCard + "/ictsound/" + Surat + "/"+Surat+".zip";
	    zip                 = new ZipManager();
	    // Only a whole download is unpacked.
	    if (result == Activity.RESULT_OK) {
	    	zip.unzip(newFileType, location_dir);
	    }
	    //hapus zip
	    File  file          = new File(newFileType);
	              // The zip is deleted in every case, so a failed download leaves no partial file
	              // behind.
	              file.delete();
	    Intent intent = new Intent(context, DownloadReceiver.class);
	    intent.putExtra("result", result);
	    intent.putExtra("surat", Surat);
	    // Explicit broadcast carrying "result" and "surat", which DownloadReceiver reads to choose
	    // its message.
	    context.sendBroadcast(intent);
	}

	/**
	 * Generic message dialog whose OK button only dismisses it.
	 */
	public void info(String Title,String Message){
		
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Setting Dialog Title
        alertDialog.setTitle(Title);
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.logo);
        // Setting Message
        alertDialog.setMessage(Message);
        // Setting OK Button
        alertDialog.setPositiveButton(context.getString(R.string.OK),
        		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
        // Showing Alert Message
        alertDialog.show();
	}
}
