/*
 * Shows a splash screen with three texts in the opening.otf asset font, then runs one-time setup
 * behind a horizontal progress dialog the user cannot cancel, and finally opens the AndroMUS
 * screen. A background thread calls doSomeTasks repeatedly. Each call advances a counter and
 * returns 10, 20, and so on up to 100, and each value is posted to the main thread to move the
 * bar. Only the step that reaches 100000 copies the sound folder, creates the database and resets
 * the Arabic font preferences, all on that thread. A full wake lock is held from onResume to
 * onPause.
 */
package com.Solvalor.AndroMUS;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

	public class index extends Activity {
	
		ProgressDialog progressBar;
		TextView txt_islamic,txt_center,txt_tehno;
		/**
		 * Created in onCreate but held only while the activity is in the foreground: acquired in
		 * onResume and released in onPause, so the two calls stay paired.
		 */
		PowerManager.WakeLock wakeLock;
		/**
		 * Written by the worker thread and read by the Runnable posted to progressBarHandler, so
		 * the bar shows the value current when that Runnable runs, not when it was posted.
		 */
		private int progressBarStatus = 0;
		private Handler progressBarHandler = new Handler();
		/**
		 * Step counter for doSomeTasks. Each call advances it by 10000: the first call counts 1 to
		 * 10000 and returns 10, so ten calls reach 100000 and return 100.
		 */
		private int fileSize = 0;  
		koneksi cek;

		
		@Override
		    public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        setContentView(R.layout.index);
		        
		        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		    	wakeLock=pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Tidak mati");        
		        
				Typeface style = Typeface.createFromAsset(getAssets(), "opening.otf");
			
				txt_islamic = (TextView)findViewById(R.id.txt_index_1); 
				txt_islamic.setTypeface(style);
				txt_center = (TextView)findViewById(R.id.txt_index_2); 
				txt_center.setTypeface(style);
				txt_tehno = (TextView)findViewById(R.id.txt_index_3); 
				txt_tehno.setTypeface(style);
				 
		        progresdialog();
		    }
		
		//*****************************************************************************************************************************************************
	    //LOADING
	    //*****************************************************************************************************************************************************	
		public void progresdialog() {
			// setCancelable(false) means the dialog closes only through the worker thread, and a
			// max of 100 matches the status values doSomeTasks returns.
			progressBar = new ProgressDialog(this);
			progressBar.setCancelable(false);
			progressBar.setMessage(getString(R.string.ntfLoading));
			progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressBar.setProgress(0);
			progressBar.setMax(100);
			progressBar.show();
			
			// Both counters go back to 0 so that a repeated call restarts at 10 instead of
			// reporting 100 immediately.
			progressBarStatus = 0;        
			fileSize = 0;
			    
			new Thread(new Runnable() {
				public void run() {            
					while (progressBarStatus < 100) {                
						// process some tasks                
						progressBarStatus = doSomeTasks();
						// With the 100 ms pause per step, the ten steps take at least about one
						// second, plus the setup time at the last step.
						try {                    
							// Sleep for 100 milliseconds.                
							// Just to display the progress slowly                     
							Thread.sleep(100);                
						} catch (InterruptedException e) {                    
							e.printStackTrace();                
						}               

						// setProgress is posted to the handler so that the dialog is updated on
						// the UI thread.
						progressBarHandler.post(new Runnable() {                
							public void run() {                    
								progressBar.setProgress(progressBarStatus);                
								}            
							});            

							// At 100 the thread waits another 100 ms, giving the posted update
							// time to draw the full bar, then closes the dialog and opens
							// AndroMUS; the while condition then ends the loop.
							if (progressBarStatus >= 100) {                    
								try {                        
									Thread.sleep(100);                    
								} catch (InterruptedException e) {                        
									e.printStackTrace();                    
								}                 
								progressBar.dismiss();                                                                                      
								Intent main = new Intent(getApplicationContext(),AndroMUS.class);                    
								startActivity(main);                    
							} 
					}            
				}	      
				//SIMULATION_*_PROGRESSBAR                 			    
				private int doSomeTasks() {               
					while (fileSize <= 100000) {               
						fileSize++;              
						if(fileSize==10000){                    
							return 10;                
						}else if(fileSize==20000){                    
							return 20;                    
						}else if(fileSize==30000){                    
							return 30;                    
						}else if(fileSize==40000){                    
							return 40;                    
						}else if(fileSize==50000){                    
							return 50;                    
						}else if(fileSize==60000){                    
							return 60;                    
						}else if(fileSize==70000){                  
							return 70;                    
						}else if(fileSize==80000){                   
							return 80;                    
						}else if(fileSize==90000){                  
							return 90;                   
						 }else if(fileSize==100000){										
							// Setup runs only on the call that reaches exactly 100000, in this
							// order: sound folder, database, then font preferences. An Error from
							// database stops the thread before 100 is returned, so AndroMUS is
							// never opened.
							sound();
							database();
							pengaturan_fontarab();
							return 100;                       
							}          
						  } 
						// Reached when fileSize is already at or past 100000 on entry, so a later
						// call reports 100 without repeating the setup.
						return 100;        
						}}).start();
				}
			   
		//*****************************************************************************************************************************************************
	    //MEMBUAT_SHARE_PREFERENCE_FONT_ARAB
	    //*****************************************************************************************************************************************************				
		public void pengaturan_fontarab(){
			SharedPreferences Arabic = getSharedPreferences("Arabic", MODE_PRIVATE);
			SharedPreferences.Editor Arabic_editor = Arabic.edit();
			// clear() drops every earlier key in the Arabic file, so after each loading pass only
			// Index 0 and this default font name remain.
			Arabic_editor.clear();
			
			Arabic_editor.putInt("Index", 0);
			Arabic_editor.putString("Nama_font", "_PDMS_Saleem_QuranFont.ttf");
			Arabic_editor.commit();
		}
				
		//*****************************************************************************************************************************************************
		//MEMBUAT_DATABASE_KE_HANPHONE
		//*****************************************************************************************************************************************************
		public void database(){
		DatabaseHelper myDbHelper = new DatabaseHelper(this);
		
	    	try {
				myDbHelper.createDataBase();
			} catch (IOException e) {
				// An IOException becomes an unchecked Error thrown on the worker thread, so the
				// loop never reaches 100.
				throw new Error("Tidak Bisa Membuat Database");
			}
			
			 myDbHelper.close();
			 Log.d("Database","Database Sukses");	
		}
	
		//*****************************************************************************************************************************************************
		//MEMBUAT_SOUND_KE_HANPHONE
		//*****************************************************************************************************************************************************		
		public void sound(){
		SongHelper mySDHelper = new SongHelper(this);
		
		try { 
			String destPath = Environment.getExternalStorageDirectory()+ "/Android/data/ictsound";
			File f = new File(destPath); 
			// The directory's existence is the only check, so once it exists, later launches skip
			// the copy whatever the directory contains.
			if (f.exists()) {        
			}
			else {                
				f.mkdirs();
				// The directory is created before copying, and any exception from mkdirs or the
				// copy is caught and ignored, so the loading sequence continues.
				mySDHelper.copyFileOrDir("ictsound"); 
				} 

			 }catch (Exception e) {} 
		}
	
		//*****************************************************************************************************************************************************
	    //Function_Keep_CPU_Always_Running
	    //*****************************************************************************************************************************************************			
	    
	    @Override    
	    protected void onResume(){    
	    	super.onResume();
	    	wakeLock.acquire();
	    }    
		    
	    @Override    
	    protected void onPause(){    
	    	super.onPause();
	    	wakeLock.release();    
	    }	
			
		
	}
