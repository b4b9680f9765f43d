/*
 * Shows the day's prayer times and keeps the reminder service supplied. Every resume runs init,
 * which stops WasalServices, turns the stored method and mazhab codes into two angles and a mazhab
 * number, and gets a position from the saved "lokasi" values or from a live koneksi lookup. It
 * then builds a PerhitunganWasal for the stored date and prints six times. Finally it writes the
 * same inputs to the "jadwal" preferences and starts the service again. The menu shares the shown
 * times or opens the mosque map, the settings screen or a help dialog.
 */
package com.Solvalor.AndroMUS;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * class ini berfungsi untuk membuat tampilan layout wasal yang kemdian di isi
 * dengan data waktu sholat dan juga melakukan komunikasi dengan class Pengaturan
 * dan WasalServices
 *
 */
public class wasal extends Activity {
	
	private TextView waktuSubuh,waktuZuhur,waktuAshar,waktuMaghrib,waktuIsya,waktuImsak;		
	/**
	 * Offset from UTC in hours. It is a double here but is saved to "jadwal" as a float.
	 */
	private double zonaWaktu;
	private int mazhab;
	/**
	 * Set once in onCreate and reused by every init, so an activity kept open past midnight still
	 * computes for the earlier date.
	 */
	private int hari,bulan,tahun;
	/**
	 * Angles in degrees chosen by the method code in init. A first character outside '0' to '5'
	 * keeps the previous values, which are 0 on the first run.
	 */
	private float sudutSubuh,sudutIsya;
	/**
	 * Same value as wasalReceiver.NOTIF_ID, so the cancel in onCreate removes the reminder the
	 * receiver posted.
	 */
	public static int NOTIF_ID=100;
	String kota;
	
	Button bt_share;
	/**
	 * A field, not a local. Once a resume has built it, a later resume that finds no location
	 * still has it and goes on past the null check with the old position.
	 */
	PerhitunganWasal shalat;
	FormatWaktu subuh,zuhur,ashar,maghrib,isya;
	ActionBar actionBar;
	
	//koneksi gps dan nw
	Intent services;
	boolean cek_gps,cek_jaringan;
	double latitude;
	double longitude;
	double Altitude;
	Location location;
    LocationManager locationManager;
	koneksi cek;
	
	//mode
	public String metode = "";
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wasal);
		
		Typeface jam = Typeface.createFromAsset(getAssets(), "jam.ttf");
		
		//inisialisasi waktu shalat dan direction dan juga typeface ketikan
		waktuSubuh = (TextView) findViewById(R.id.txt_wasal_jamSubuh);
		waktuZuhur = (TextView) findViewById(R.id.txt_wasal_jamDzuhur);
		waktuAshar = (TextView) findViewById(R.id.txt_wasal_jamAshar);
		waktuMaghrib = (TextView) findViewById(R.id.txt_wasal_jamMaghrib);
		waktuIsya = (TextView) findViewById(R.id.txt_wasal_jamIsya);
		waktuImsak = (TextView)findViewById(R.id.txt_wasal_jamImsak);
		
		waktuSubuh.setTypeface(jam);
		waktuZuhur.setTypeface(jam);
		waktuAshar.setTypeface(jam);
		waktuMaghrib.setTypeface(jam);
		waktuIsya.setTypeface(jam);
		waktuImsak.setTypeface(jam);
	
		//mendapatkan tanggal,bulan,dan tahun sekarang yang akan kita pakai sebagai default pengecekkan waktu shalat
		Calendar c = Calendar.getInstance();
		hari = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, so January gives 0 and the +1 turns it into 1.
		bulan = c.get(Calendar.MONTH) + 1;
		tahun = c.get(Calendar.YEAR);
		
		//forcing hilangkan Notification
		NotificationManager mgr = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
		// Opening this screen clears any posted prayer reminder.
		mgr.cancel(NOTIF_ID);
				
		//actionBar
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
	}
	
	/**
	 * init berfungsi untuk mengambil data dari class pengaturan serta mencari
	 * GPS dan juga koneksi, serta mengisi textview dengan data dari class PerhitunganWasal
	 * beserta datanya untuk diberikan kepada class WasalServices
	 */
	public void init(){
		
		services = new Intent(wasal.this, WasalServices.class);
		// The service is stopped before the schedule is recomputed. If init returns early below,
		// it stays stopped.
		stopService(services);
		
		metode = Pengaturan.getMetodePerhitungan(this);
		// Only the first character selects the angles. An empty string would throw
		// StringIndexOutOfBoundsException here.
		char kodeMetode = metode.charAt(0);
		switch(kodeMetode){
			case '0':
				sudutSubuh = 20f;
				sudutIsya = 18f;
				break;
			
			case '1':
				sudutSubuh = 18f;	
				sudutIsya = 18f;
				break;
			
			case '2':		
				sudutSubuh = 15f;
				sudutIsya = 15f;
				break;
			
			case '3':
				sudutSubuh = 17f;
				sudutIsya = 18f;
				break;
			
			case '4':
				sudutSubuh = 18f;
				sudutIsya = 18.5f;
				break;
				
			case '5':
				sudutSubuh = 17.5f;
				sudutIsya = 19.5f;
				break;
		}
						
		// Mengatur mazhab		
		String mzb = Pengaturan.getMazhab(this);
		char kodeMazhab = mzb.charAt(0);
		
		// A first character of '0' gives 1, and any other character gives 2.
		mazhab = (kodeMazhab == '0') ? 1 : 2;
		
		// With this setting on, the saved location is used and no live lookup is made. Missing
		// keys give latitude, longitude and altitude 0, zone 1 and an empty city.
		if(pengaturan_gps.getSetModeGPS(this)){
	    	
			SharedPreferences sharedPreferences = getSharedPreferences("lokasi", Context.MODE_PRIVATE);
			
			latitude = sharedPreferences.getFloat("latitude",0);
			longitude = sharedPreferences.getFloat("longitude",0);
			Altitude = sharedPreferences.getFloat("altitude",0);
			zonaWaktu = sharedPreferences.getInt("zona", 1);
			kota = sharedPreferences.getString("kota","");
			shalat = new PerhitunganWasal(latitude,longitude,Altitude,zonaWaktu,hari,bulan,tahun);	
						
		}
		else{			
			
			cek = new koneksi(this);
			
			if(cek.canGetLocation()){
				latitude = cek.getLatitude();
	            longitude = cek.getLongitude();
	            Altitude =cek.getAltitude();
	            kota = cek.getlokasi();
	            // This is the device's current UTC offset cut to whole hours. For example,
	            // 25200000 ms / 3600000 gives 7, and a +5:30 zone gives 5.
	            zonaWaktu =  zonawaktu.getZonaWaktu();
	            shalat = new PerhitunganWasal(latitude,longitude,Altitude,zonaWaktu,hari,bulan,tahun);
			}
		    else{
		    	
		    	// Only a toast is shown here, and shalat keeps whatever an earlier resume built,
		    	// which may be null.
		    	Toast.makeText(getApplicationContext(), getString(R.string.noConnection), Toast.LENGTH_SHORT).show();		    	
		    }			
		}

			// belum ada lokasi sama sekali, jadwal tidak bisa dihitung
			if(shalat == null){
				// Returning here skips the display, the "jadwal" save and the service start.
				return;
			}

			// Mengatur sudutSubuh, sudutIsya dan mazhab
			shalat.setSudutSubuh(sudutSubuh);
			shalat.setSudutIsya(sudutIsya);
			// These are applied before any of the getters below are read, so this resume's angles
			// and mazhab are set on shalat first.
			shalat.setMazhab(mazhab);
						
			// Menampilkan waktu shalat saat ini
			FormatWaktu subuh = new FormatWaktu(shalat.getWaktuSubuh());
			FormatWaktu zuhur = new FormatWaktu(shalat.getWaktuZuhur());
			FormatWaktu ashar = new FormatWaktu(shalat.getWaktuAshar());
			FormatWaktu maghrib = new FormatWaktu(shalat.getWaktuMaghrib());
			FormatWaktu isya = new FormatWaktu(shalat.getWaktuIsya());
			FormatWaktu imsak = new FormatWaktu(shalat.getWaktuImsak());
			
			//Stetting TextView Imsak
			waktuImsak.setText(imsak.getJam() + ":" + imsak.getMenit() + ":" + imsak.getDetik());					
			
			//Stetting TextView Isya
			waktuIsya.setText(isya.getJam() + ":" + isya.getMenit() + ":" + isya.getDetik());					
			
			//Stetting TextView Maghrib
			waktuMaghrib.setText(maghrib.getJam() + ":" + maghrib.getMenit() + ":" + maghrib.getDetik());
					
			//Stetting TextView Subuh
			waktuSubuh.setText(subuh.getJam() + ":" + subuh.getMenit() + ":" + subuh.getDetik());					
			
			//Stetting TextView Zuhur
			waktuZuhur.setText(zuhur.getJam() + ":" + zuhur.getMenit() + ":" + zuhur.getDetik());
					
			//Stetting TextView Ashr
			waktuAshar.setText(ashar.getJam() + ":" + ashar.getMenit() + ":" + ashar.getDetik());
		
			
			//menyimpan data jadwal untuk service
			SharedPreferences jadwal = getSharedPreferences("jadwal",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor_jadwal;
			editor_jadwal = jadwal.edit();
			// clear() drops every earlier key, so "jadwal" holds only the seven values written
			// below.
			editor_jadwal.clear();
			editor_jadwal.putFloat("sudutsubuh", sudutSubuh);
			editor_jadwal.putFloat("sudutIsya", sudutIsya);
			editor_jadwal.putInt("mazhab", mazhab);
			editor_jadwal.putFloat("latitude", (float) latitude);
			editor_jadwal.putFloat("longitude",  (float) longitude);
			editor_jadwal.putFloat("altitude",  (float) Altitude);
			// Doubles are cast to float, so the coordinates and zone lose precision when saved.
			editor_jadwal.putFloat("zona",(float) zonaWaktu);
			// commit() writes synchronously, so the values are stored before startService runs.
			editor_jadwal.commit();
			
			
			startService(services);
	    
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
		// Because init runs on each resume, coming back from the settings screen recomputes and
		// saves with the new choices.
		init();			
	}
	
	@Override
	protected void onStop() {		
		super.onStop();
		
	}
	

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_wasal, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		
			case android.R.id.home:
				back();
				break;
			case R.id.mw_share:
				shareText();
				break;
			case R.id.mw_setdirection:
					Intent set_direction = new Intent(this,gpsmasjid.class);
					startActivity(set_direction);
					break;
			case R.id.mw_setwasal:
					Intent set_waktu_shalat = new Intent(this,Pengaturan.class);
					startActivity(set_waktu_shalat);
					break;
			case R.id.mw_help:
					new AlertDialog.Builder(this).setTitle("Info Aplikasi")
					.setMessage("Bagian Waktu Shalat" +
							" \n \n"
							+ "Memiliki beberapa menu yaitu" +
							" \n\n"
							+ "[x]Pengaturan Waktu Shalat Untuk Tipe Peringatan, Waktu Peringatan,"
							+ " dan Mahzab. \n\n"
							+ "[x]Direction Berfungsi untuk menampilkan Masjid Di sekitar Kita Dan Klik Tanda" +
							" Masjid Untuk Menampilkan Jalur Terpendek Menuju Mesjid. \n\n" +
							"[x]Share berfungsi untuk membagikan Waktu shalat.  "
									).
					setIcon(R.drawable.logo).
					setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								}
							}
							)
							.show();
					break;
			
		}
		
		// true is returned for every item, including ids not handled by the switch.
		return true;
	}
	
	/**
	 * fungsi untuk membagikan atau Share dari app android, seperti Facebook,
	 * Twitter, dll
	 * 
	 */
	private void shareText(){
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		// With this flag, the chooser's activity is removed when the task is reset from the
		// launcher.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		//judul share ttg apa
		share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.xml_wasal_judul));
		// Menyiapkan pesan
		String text = getString(R.string.ntf_share_wasal)+""+ kota +"\n\n"
		+"SUBUH   [ "+waktuSubuh.getText()+" ] \n"
		+"DZUHUR  [ "+waktuZuhur.getText()+" ] \n"
		+"ASHAR   [ "+waktuAshar.getText()+" ] \n"
		+"MAGHRIB [ "+waktuMaghrib.getText()+" ] \n"
		+"ISYA    [ "+waktuIsya.getText()+" ] \n\n"
		+ "Via Sahabat Muslim" +" \n";
		share.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(share, "Berbagi Shalat"));
	}
	private void back() {
		// With FLAG_ACTIVITY_CLEAR_TOP, if AndroMUS is already in the task, the activities above
		// it are finished instead of stacking a new copy.
		Intent in = new Intent(getApplicationContext(),AndroMUS.class);
		//karen udah ada activity di belakang, wasal, maka kita ubah in menjadi bawah
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);			
		startActivity(in);
	}

}
