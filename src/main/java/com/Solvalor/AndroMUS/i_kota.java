/*
 * A form for adding or editing a city row in the Kota table of the app's local SQLite database.
 * The status extra from the launching intent picks the mode: "1" fills the fields from the device
 * location and saves a new row, and "0" loads the row whose NamaKota equals the kota extra and
 * updates it. isidata fills the form on create, and onClick sends the button press to simpan or
 * edit. Each of these opens and closes its own connection through opendb, and the key no is shared
 * between loading and updating.
 */
package com.Solvalor.AndroMUS;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class i_kota extends Activity implements OnClickListener {
	
	EditText ed_nama, ed_lat, ed_long, ed_waktu, ed_alti;
	Button bt_simpan;
	String Status, kota;
	DatabaseQuery Query;
	SQLiteDatabase db;
	koneksi cek;
	double latitude, longitude, Altitude;
	Integer zonaWaktu; 
	Cursor kursor_cari;
	Integer no;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i_kota);
		
		Intent baru = getIntent();
		Status = baru.getStringExtra("status");
		kota = baru.getStringExtra("kota");
		ed_nama = (EditText) findViewById(R.id.ed_ikota_nama);
		ed_lat = (EditText) findViewById(R.id.ed_ikota_lat);
		ed_long = (EditText) findViewById(R.id.ed_ikota_long);
		ed_waktu = (EditText) findViewById(R.id.ed_ikota_waktu);
		ed_alti = (EditText) findViewById(R.id.ed_ikota_altitude);
		bt_simpan = (Button) findViewById(R.id.bt_simpan);
		bt_simpan.setOnClickListener(this);
		isidata();
			
	}
	
	private void isidata(){
		System.out.println(Status);
		// The intent must carry a status extra. A value other than "1" or "0" leaves the form
		// empty, and the button then does nothing.
		if (Status.equals("1")){
			cek = new koneksi(this);
			if (cek.canGetLocation()){
				latitude = cek.getLatitude();
				longitude = cek.getLongitude();
				Altitude = cek.getAltitude();
				kota = cek.getlokasi();
				zonaWaktu = zonawaktu.getZonaWaktu();
				
				ed_nama.setText(kota);
				ed_lat.setText(String.valueOf(latitude));
				ed_long.setText(String.valueOf(longitude));
				ed_alti.setText(String.valueOf(Altitude));
				ed_waktu.setText(String.valueOf(zonaWaktu));
				bt_simpan.setText("Simpan");
			}
			else{
				
				Toast.makeText(getApplicationContext(), getString(R.string.noConnection), Toast.LENGTH_SHORT).show();
			}
		}
		else if (Status.equals("0")){
			kota = getIntent().getStringExtra("kota");
			System.out.println(kota);
			try{
				opendb();
				// Only the first matching row is used, and its columns are read by index, so the
				// table's column order must match these positions.
				kursor_cari = db.rawQuery("select * from Kota where NamaKota = ?", new String[] { String.valueOf(kota) });
				if(kursor_cari.moveToNext()){
					// no becomes the key in edit's where clause. When no row matches, no stays
					// null and the fields show 0.0 for the numbers and null for the zone.
					no = kursor_cari.getInt(0);
					latitude = Double.parseDouble(kursor_cari.getString(2));
					longitude = Double.parseDouble(kursor_cari.getString(3));
					zonaWaktu = Integer.parseInt(kursor_cari.getString(4));
					Altitude = Double.parseDouble(kursor_cari.getString(5));
				}
				kursor_cari.close();
				ed_nama.setText(kota);
				ed_lat.setText(String.valueOf(latitude));
				ed_long.setText(String.valueOf(longitude));
				ed_alti.setText(String.valueOf(Altitude));
				ed_waktu.setText(String.valueOf(zonaWaktu));			
				db.close();
			}catch (Exception e){
				Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_SHORT).show();
			}
			// The label changes to Edit even when loading failed.
			bt_simpan.setText("Edit");			
		}
	}
	
	@Override
	public void onClick(View v) {
		if (Status.equals("1"))
			simpan();
		else if (Status.equals("0")){
			edit();
		}
	}
	
	private void opendb(){	
		// Opens the existing database file under the app's data folder in read-write mode. It does
		// not create the file, so opening fails when the file is absent.
		db = SQLiteDatabase.openDatabase("data/data/"+getPackageName()+"//databases/DBict", null,SQLiteDatabase.OPEN_READWRITE);
	}
	private void simpan() {
		opendb();
		// cek kode
		Integer iKode = 0;
		try {
			kursor_cari = db.rawQuery("select max(No) from Kota", null);
			if (kursor_cari.moveToNext()) {
				iKode = kursor_cari.getInt(0);
			}
			kursor_cari.close();
			// The new key is the current maximum No plus one; for example max 7 gives 8. If the
			// query throws, the error is dropped and no keeps its previous value.
			no = iKode + 1;
		} catch (Exception e) {
		}
		
		// Checks only that each field is non-empty. Text that is not a number throws from the
		// parse calls below, which the catch shows; nothing is written then.
		if (!(ed_nama.getText().toString().equals("")) && 
				!(ed_lat.getText().toString().equals("")) && 
				!(ed_long.getText().toString().equals("")) &&
				!(ed_waktu.getText().toString().equals("")) && 
				!(ed_alti.getText().toString().equals(""))) {
			
			// save sql
			db.beginTransaction();
			try {
			kota = ed_nama.getText().toString();
			latitude =Double.parseDouble( ed_lat.getText().toString());
			longitude = Double.parseDouble(ed_long.getText().toString());
			Altitude = Double.parseDouble(ed_alti.getText().toString());
			zonaWaktu = Integer.parseInt(ed_waktu.getText().toString());			
			
				 db.execSQL("insert into Kota (No, NamaKota, Lintang," +
				 		" Bujur, ZonaWaktu, Altitude )" +
				 		" values (?,"+
				 		"?,"+
				 		"?,"+
				 		"?,"+
				 		"?,"+
				 		"?);",
				 		new Object[] { String.valueOf(no), kota, String.valueOf(latitude),
				 				String.valueOf(longitude), String.valueOf(zonaWaktu), String.valueOf(Altitude) });
				 // Reached only when the parses and the insert succeed. On an exception this is
				 // skipped, so endTransaction below rolls the insert back.
				 db.setTransactionSuccessful();
				 
				 Toast.makeText(this, "Data Telah Tersimpan",Toast.LENGTH_SHORT).show();

				// finish only schedules the activity to close, so endTransaction and close below
				// still run.
				finish();
			} catch (Exception e) {
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			db.endTransaction();
		} else {
			Toast.makeText(this, "Mohon Periksa Inputan", Toast.LENGTH_SHORT)
					.show();
		}
		db.close();
	}
	
	private void edit(){
		opendb();
		
		db.beginTransaction();
		
		try{
		kota = ed_nama.getText().toString();
		// No empty check here. Blank or non-numeric text throws NumberFormatException, which the
		// catch shows; nothing is written then.
		latitude =Double.parseDouble( ed_lat.getText().toString());
		longitude = Double.parseDouble(ed_long.getText().toString());
		Altitude = Double.parseDouble(ed_alti.getText().toString());
		zonaWaktu = Integer.parseInt(ed_waktu.getText().toString());
		
			// Placeholders bind in order, so the array lists Altitude before ZonaWaktu to match
			// this statement, the reverse of the order in the insert.
			db.execSQL("update " +
					"Kota " +
					"set NamaKota =?, "+
					"Lintang=? , "+
					"Bujur=?, "+
					"Altitude=?, "+
					"ZonaWaktu=? "+
					"where No =?",
					new Object[] { kota, String.valueOf(latitude), String.valueOf(longitude),
							String.valueOf(Altitude), String.valueOf(zonaWaktu), String.valueOf(no) });
			db.setTransactionSuccessful();
			Toast.makeText(this, "Data Telah Terupdate",Toast.LENGTH_SHORT).show();
			finish();
		}catch (Exception e){
			Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT).show();
		}
		
		// Commits when setTransactionSuccessful ran, and rolls back otherwise.
		db.endTransaction();
		db.close();
	}

}
