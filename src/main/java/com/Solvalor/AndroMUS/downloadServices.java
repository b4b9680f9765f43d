/*
 * Downloads one surat's zip from a URL into a folder under external storage, unzips it and deletes
 * the archive, then broadcasts the outcome. Each intent is handled in turn on the IntentService
 * worker thread. onHandleIntent sets the result and Surat fields, then calls extract, which reads
 * both, so a call to extract depends on the fields set just before it.
 */
package com.Solvalor.AndroMUS;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class downloadServices extends IntentService {
	SongHelper song;
	ZipManager zip;
	/**
	 * Set to RESULT_CANCELED for each intent, and to RESULT_OK once its whole download loop and
	 * stream close finish.
	 */
	int result = Activity.RESULT_CANCELED;
	/**
	 * Extra keys: URL and surat are read from incoming intents, and surat and RESULT are written
	 * into the outgoing broadcast.
	 */
	public static final String URL = "urlpath";
	public static final String surat = "Surat";
	public static final String RESULT = "result";
	/**
	 * Action string that the detail screen registers its receiver for.
	 */
	public static final String NOTIFICATION = "com.Solvalor.AndroMUS";
	String urlPath;
	String Surat;
	List<String> songlist = new ArrayList<String>();

	public downloadServices() {
		super("downloadServices");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// Reset here because the service instance, and with it this field, carries over between
		// intents.
		result = Activity.RESULT_CANCELED;
		urlPath = intent.getStringExtra(URL);
		String Surat = intent.getStringExtra(surat);
		this.Surat = Surat;

		// A name that resolves outside the sound folder, such as "..", returns early: nothing is
		// downloaded and no broadcast is sent.
		if (!isInsideSoundFolder(Environment.getExternalStorageDirectory()
				+ "/Android/data/" + "/ictsound/" + Surat)) {
			Log.e("Error: ", "Invalid surat folder: " + Surat);
			return;
		}
		
		try {
			URL url = new URL(urlPath);
			URLConnection conection = url.openConnection();
			conection.connect();

			// download the file
			String sdCard = Environment.getExternalStorageDirectory()
					+ "/Android/data/";
			String newFileName = sdCard + "/ictsound/" + Surat;
			File dir = new File(newFileName);
			dir.mkdirs();
			
			String newFileType = sdCard + "/ictsound/" + Surat + "/" + Surat
					+ ".zip";

			File file = new File(newFileType);
			file.createNewFile();
		
			// The file is copied in reads of at most 1024 bytes, through an 8192-byte buffer,
			// until read() returns -1.
			InputStream input = new BufferedInputStream(url.openStream(), 8192);
			OutputStream output = new FileOutputStream(newFileType);

			byte data[] = new byte[1024];
			int count;
			while ((count = input.read(data)) != -1) {
				
				output.write(data, 0, count);
			}

			// flushing output
			output.flush();

			// closing streams
			output.close();
			input.close();
			
			result = Activity.RESULT_OK;

		} catch (Exception e) {
			// A failure is logged, and extract reports it with the result left CANCELED.
			Log.e("Error: ", e.getMessage());
		}

		extract(result);
	}

	private boolean isInsideSoundFolder(String folder) {
		String sdCard = Environment.getExternalStorageDirectory()
				+ "/Android/data/";
		try {
			// The trailing separator means only paths strictly inside the base pass: "2" resolves
			// to ictsound/2 and passes, while the base folder itself fails. An IOException counts
			// as outside.
			String base = new File(sdCard + "/ictsound").getCanonicalPath()
					+ File.separator;
			return new File(folder).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private void extract(int result) {

		String sdCard = Environment.getExternalStorageDirectory()
				+ "/Android/data/";

		// Built from the Surat field, so it relies on onHandleIntent having set it first.
		String location_dir = sdCard + "/ictsound/" + Surat + "/";
		String newFileType = sdCard + "/ictsound/" + Surat + "/" + Surat
				+ ".zip";


		zip = new ZipManager();
		// Only a whole download is unzipped. The archive is then deleted in either case.
		if (result == Activity.RESULT_OK) {
			zip.unzip(newFileType, location_dir);
		}

		File file = new File(newFileType);
		file.delete();
		
		// Sent explicitly to DownloadReceiver, carrying the result code and surat name whether the
		// download succeeded or not.
		Intent intent = new Intent(this,DownloadReceiver.class);
		intent.putExtra(RESULT, result);
		intent.putExtra(surat, Surat);
		sendBroadcast(intent);
	}
}
