package com.Solvalor.AndroMUS;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class DownloadHelper extends AsyncTask<String, String/*Progress*/, String> {
 // Progress Dialog
 public static final int progress_bar_type = 0;
 Activity context;
 String surat;
 detail_alquran ayat;
 List<String> songlist = new ArrayList<String>();
 SongHelper song;
 
 ZipManager zip;
 public DownloadHelper(Activity context){
     this.context = context;
     song         = new SongHelper(this.context);
 }
 /**
  * Before starting background thread Show Progress Bar Dialog
  * */
 @Override
 protected void onPreExecute() {
  super.onPreExecute();
  context.showDialog(progress_bar_type);
 }

 /**
  * Downloading file in background thread
  * */
 @Override
 protected String doInBackground(String... f_url) {
	  Intent daftar= this.context.getIntent();
	  surat    = daftar.getStringExtra("surat");
     int count;
     try {
      URL url = new URL(f_url[0]);
      URLConnection conection = url.openConnection();
      conection.connect();

        String sdCard = Environment.getExternalStorageDirectory() + "/Android/data/";
        
         // Define a folder or Creates
        String newFileName = sdCard + "/ictsound/" + surat;
        File dir = new File(newFileName);
        dir.mkdirs();
        String newFileType = sdCard + "/ictsound/" + surat + "/"+surat+".zip";
        File  file = new File(newFileType);
              file.createNewFile();
        
      // getting file length
      int lenghtOfFile = conection.getContentLength();
      // input stream to read file - with 8k buffer
      InputStream input = new BufferedInputStream(url.openStream(), 8192);
      OutputStream output = new FileOutputStream(newFileType);

      byte data[] = new byte[1024];

      long total = 0;

      while ((count = input.read(data)) != -1) {
       total += count;
       // publishing the progress....
       // After this onProgressUpdate will be called
      	// An unknown length leaves the progress at 0.
      	publishProgress(""+(lenghtOfFile > 0 ? (int)((total * 100) / lenghtOfFile) : 0));
       // writing data to file
       output.write(data, 0, count);
       
      }
      

      // flushing output
      output.flush();

      // closing streams
      output.close();
      input.close();
      return f_url[0];

     } catch (Exception e) {
      Log.e("Error: ", e.getMessage());
     }

     return null;
    }

    /**
     * Updating progress bar
     * */
    protected void onProgressUpdate(String... progress) {
        // setting progress percentage
    	detail_alquran det = new detail_alquran();
    	if (det.pDialog != null)
            det.pDialog.setProgress(Integer.parseInt(progress[0]));
    }

    /**
     * After completing background task Dismiss the progress dialog
     * **/
    @Override
    protected void onPostExecute(String file_url) {
    	// Find Environment directory
        String sdCard = Environment.getExternalStorageDirectory() + "/Android/data/";
		String location_dir = sdCard + "/ictsound/" + surat + "/";
        // Path of the downloaded zip
        String newFileType = sdCard + "/ictsound/" + surat + "/"+surat+".zip";
        zip          = new ZipManager();
        // file_url is null when the download failed, so nothing is unzipped.
        if (file_url != null) {
            zip.unzip(newFileType, location_dir);
        }
        //hapus zip
        File  file   = new File(newFileType);
              file.delete();
        songlist    = song.getsound_ayat(surat, location_dir);
        // dismiss the dialog after the file was downloaded
        context.dismissDialog(progress_bar_type);
        System.out.println("sukses download");
    }
}
