/*
 * Reads and writes the app's SQLite database for lists of names, cities, surahs, verses, mosque
 * markers and bookmarks. Each method opens the database through opendb, which reassigns the db
 * field, runs its query through a cursor, and on success closes both before returning. Read
 * methods catch any failure, call dialog.error() and return what they gathered so far, or null or
 * 0 for single values. Choosing a city writes its location into the "lokasi" preferences, and
 * saving a bookmark assigns the next id after the current maximum.
 */
package com.Solvalor.AndroMUS;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class DatabaseQuery {
	Activity context;
	SQLiteDatabase db;

	Cursor kursor_kota,kursor_cek,kursor_id,kursor_surat,kursor_ayat,kursor_det_asma,kursor_det_asma_maf;
	Cursor kursor_detail,kursor_cari,kursor_Asmaulhusna,kursor_nama_surat;
	Cursor cursor_marker;
	
	Dialog dialog;

    /**
     * The dialog is built once here with the activity, and the read methods use it to report
     * failures.
     */
    public DatabaseQuery(Activity context){
        this.context=context;
        dialog = new Dialog(this.context);
    }
	
	public void opendb(){
		// Opens the database file by path under the app's data directory in read-write mode. The
		// file must already exist there, because this flag does not create it.
		db = SQLiteDatabase.openDatabase("data/data/" + context.getPackageName() + "//databases/DBict",null, SQLiteDatabase.OPEN_READWRITE);	
	}
	/*
	 * fungsi untuk mendapatkan daftar asmaulhusna
	 * */
	public List<listAsmaulHusna> get_asmaul(){
		List<listAsmaulHusna> daftarAsmaulHusna = new ArrayList<listAsmaulHusna>();
		try{
			opendb();
			kursor_Asmaulhusna = db.rawQuery("select * from AsmaulHusna", null);
			if(kursor_Asmaulhusna.moveToFirst()){
				do{
					String no=kursor_Asmaulhusna.getString(0);
					String nama=kursor_Asmaulhusna.getString(1);
					// Column 3 holds the Arabic text, and column 2 is skipped.
					String arab=kursor_Asmaulhusna.getString(3);
					daftarAsmaulHusna.add(new listAsmaulHusna(no, nama, arab));
				}while(kursor_Asmaulhusna.moveToNext());
			}
			kursor_Asmaulhusna.close();
			db.close();
		}catch(Exception e){
            dialog.error();
		}
		return daftarAsmaulHusna;
	}
	/*
	 * fungsi untuk mendapatkan nama-nama kota
	 * */
	public ArrayList<String> get_kota(){
		   ArrayList<String> item_kota = new ArrayList<String>();
		   try{
				opendb();
				kursor_kota = db.rawQuery("select * from Kota", null);
				if(kursor_kota.moveToFirst()){
					do{
						// Only column 1, the city name, is collected, and these names are what
						// hapus_kota and get_alldata_kota match against NamaKota.
						String kota= kursor_kota.getString(1);
						item_kota.add(kota);
					}while(kursor_kota.moveToNext());
				}
				kursor_kota.close();
				db.close();
			}catch(Exception e){
                dialog.error();
			}
		    return item_kota;
	 }
	
	/*
	 * fungsi untuk menghapus datakota yang di pilih
	 * */
	public void hapus_kota(String NamaKota){
		opendb();
		db.beginTransaction();
		try{
			// Deletes every row with that name, and the change is kept only because
			// setTransactionSuccessful runs before endTransaction.
			db.execSQL("delete from Kota where NamaKota = ?", new Object[]{NamaKota});
			db.setTransactionSuccessful();
			Toast.makeText(context, "Data Telah Hapus", Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		db.endTransaction();
		db.close();
	}
	
	/*
	 * fungsi untuk mendapatkan data lokasi dari kota yang di pilih
	 * */
	public void get_alldata_kota(String temp_kota){
		  try{
		  opendb();
		  kursor_cari = db.rawQuery("select * from Kota where NamaKota = ?", new String[]{temp_kota});
		  // Only the first matching row is used, and with no match the stored location stays as it
		  // was.
		  if (kursor_cari.moveToNext())
		  {
			  String kota = kursor_cari.getString(1);//id 0 dan nama kota 1
			  double latitude = Double.parseDouble(kursor_cari.getString(2));
			  double longitude = Double.parseDouble(kursor_cari.getString(3));
			  // A non-numeric column makes a parse call throw, which skips the preferences write
			  // and reaches dialog.error().
			  int zw = Integer.parseInt(kursor_cari.getString(4));//zona waktu
			  double Altitude = Double.parseDouble(kursor_cari.getString(5));
			 
			  Log.d("UserLocation","Zonawaktu "+zw);
			  Log.d("UserLocation","Altitude "+Altitude);
			  Log.d("UserLocation","Latitude "+latitude);
			  Log.d("UserLocation","Longitude "+longitude);
			  
		  	  //untuk kondisi ini kita menyimpan data latlong ke sharedprefence 
			  SharedPreferences lokasi = context.getSharedPreferences("lokasi", Context.MODE_PRIVATE);
			  SharedPreferences.Editor lokasi_editor = lokasi.edit();
			  // Clearing first means the "lokasi" preferences hold only these five keys after
			  // commit.
			  lokasi_editor.clear();
			  lokasi_editor.putString("kota",kota);
			  // Coordinates and altitude are narrowed to float because SharedPreferences has no
			  // double type.
			  lokasi_editor.putFloat("latitude",(float)latitude);
			  lokasi_editor.putFloat("longitude",(float)longitude);
			  lokasi_editor.putFloat("altitude", (float)Altitude);
			  lokasi_editor.putInt("zona", zw);
			  lokasi_editor.commit();
		  }	  
		  kursor_cari.close();
		  db.close();
		}catch(Exception e){
            dialog.error();
		}
	}
	
	
	/*
	 * fungsi untuk mendapatkan nama-nama surat
	 * */
	public List<listsurat> get_surat(){
		List<listsurat> daftarsurat = new ArrayList<listsurat>();
		try{
			opendb();
			kursor_surat = db.rawQuery("select * from surat", null);
			if(kursor_surat.moveToFirst()){
				do{
					String id=kursor_surat.getString(0);
					String surat=kursor_surat.getString(1);
					// Column 2 is the verse count, read as an integer.
					Integer ayat=kursor_surat.getInt(2);
					daftarsurat.add(new listsurat(id, surat, ayat));
				}while(kursor_surat.moveToNext());
			}
			kursor_surat.close();
			db.close();
		}catch(Exception e){
            dialog.error();
		}
		return daftarsurat;
	}
	
	/*
	 * fungsi untuk mendapatkan banyak ayat dengan parameter nomor surat
	 * */
	public Integer get_banyak_suara(String surat){
		Integer ayat = 0;
		try{
			opendb();
			kursor_ayat = db.rawQuery("select * from surat where id = ?", new String[]{surat});
			if(kursor_ayat.moveToNext()){
				// Surahs after the first get one extra: for id "2" with a stored count of 286 this
				// returns 287, while id "1" returns its stored count unchanged. A non-numeric id
				// throws, and the method returns 0.
				if(Integer.parseInt(surat)>1)
					ayat=kursor_ayat.getInt(2)+1;
				else
					ayat=kursor_ayat.getInt(2);
				System.out.println("suara "+ayat);
			}
			kursor_ayat.close();
			db.close();
		}catch(Exception e){
            dialog.error();
		}
		return ayat;
	}
	
	/*
	 * fungsi untuk mendapatkan asmaulhusna dalam bentuk arab
	 * */
	public String get_det_asma(String id){
		String asma_arab = null;
		try{
			opendb();
			// Compares No with the id string and reads only the first match.
			kursor_det_asma = db.rawQuery("select * from AsmaulHusna where No = ?", new String[]{id});
			if(kursor_det_asma.moveToNext()){
				asma_arab = kursor_det_asma.getString(3);
			}
			kursor_det_asma.close();
			db.close();
		}catch(Exception e){
            dialog.error();
		}
		return asma_arab;
	}
	
	/*
	 * fungsi untuk mendapatkan asmaulhusna dalam bentuk terjemahan
	 * */
	public String get_det_asma_terj(String id){
		String asma_ter = null;
		try{
			opendb();
			kursor_det_asma_maf = db.rawQuery("select * from AsmaulHusna where No = ?", new String[]{id});
			if(kursor_det_asma_maf.moveToNext()){
				// Column 5 holds the translation, unlike column 3, which get_det_asma reads.
				asma_ter = kursor_det_asma_maf.getString(5);
			}
			kursor_det_asma_maf.close();
			db.close();
		}catch(Exception e){
            dialog.error();
		}
		return asma_ter;
	}
	
	/*
	 * fungsi untuk mendapatkan nama surat berdasarkan nomor surat
	 * */
	public String get_nama_surat(String id){
		String nama_surat = null;
		try{
			opendb();
			kursor_nama_surat = db.rawQuery("select * from surat where id = ?", new String[]{id});
			if(kursor_nama_surat.moveToNext()){
				nama_surat = kursor_nama_surat.getString(1);
			}
			kursor_nama_surat.close();
			db.close();
		}catch(Exception e){
            dialog.error();
		}
		return nama_surat;
	}
	
	/*
	 * fungsi untuk mendapatkan ayat-ayat berdasarkan nomor surat dan bahasa tertentu
	 * */
	public List<listdetail> get_ayat(String surat, int bahasa){
		List<listdetail> daftardetail = new ArrayList<listdetail>();
		try{
			opendb();
			kursor_detail = db.rawQuery("select * from Ayat where no_surat = ?", new String[]{surat});
			if(kursor_detail.moveToFirst()){
				do{
					String no=kursor_detail.getString(1);
					String ayat=kursor_detail.getString(2);
					// bahasa is a column index chosen by the caller, so the same query serves
					// whichever translation column is wanted.
					String trans=kursor_detail.getString(bahasa);
					daftardetail.add(new listdetail(no,ayat,trans));
				}while(kursor_detail.moveToNext());
			}
			kursor_detail.close();
			db.close();
		}catch(Exception e){
            dialog.error();
		}
		return daftardetail;
	}
	
	/*
	 * fungsi untuk mendapatkan tempat-tempat berdasarkan koordinat yang sudah tersimpan 
	 * */
	public ArrayList<MarkerOptions> get_marker(){
		ArrayList<MarkerOptions> mo = new ArrayList<MarkerOptions>();
		try{
			opendb();
			cursor_marker = db.rawQuery("select * from masjid", null);
			if(cursor_marker.moveToFirst()){
				do{
					String Nama = cursor_marker.getString(1);
					// Coordinates are read as float and widened to double for LatLng.
					double lat = cursor_marker.getFloat(2);
					double longi = cursor_marker.getFloat(3);
					LatLng latlong = new LatLng(lat,longi);
					
					MarkerOptions Mark_masjid = new MarkerOptions()
		  							.position(latlong)
		  							.title(Nama);
					mo.add(Mark_masjid);	
				}while(cursor_marker.moveToNext());
			}
			cursor_marker.close();
			db.close();
		}catch(Exception e){
            dialog.error();
		}
		return mo;
	}
	
	/*
	 * fungsi untuk menyimpan daftar bookmark 
	 * */
	public void simpan_bookmark(Integer no_sr, Integer no_vr){
		opendb();
		Integer id= null;
		// COALESCE turns the maximum of an empty table into 0, so the first bookmark gets id 1 and
		// later ones get max plus one, for example 7 after 6.
		kursor_id = db.rawQuery("select COALESCE(max(id), 0) from Bookmark", null);
		if(kursor_id.moveToFirst()){
			id=Integer.parseInt(kursor_id.getString(0))+1;
		}
		System.out.println("ID "+id);
		kursor_cek = db.rawQuery("SELECT * FROM Bookmark where no_surat = '" + no_sr + "' and no_ayat = '" + no_vr + "' ", null);
		// A row with the same surah and verse numbers means the bookmark is already saved, so only
		// a toast is shown and nothing is inserted.
		if (kursor_cek.moveToNext()) {
			Toast.makeText(context, "Data Telah Ada", Toast.LENGTH_SHORT).show();
		}else{
			db.beginTransaction();
			try{
				db.execSQL("insert into Bookmark (id,no_surat,no_ayat) values ('"+id+"','"+no_sr+"','"+no_vr+"');");
				// Marks the insert for commit. If execSQL throws, this step is skipped and
				// endTransaction rolls the insert back.
				db.setTransactionSuccessful();
				Toast.makeText(context, "Data Telah Tersimpan", Toast.LENGTH_SHORT).show();
			}catch(Exception e){
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			db.endTransaction();
		}
		// Both cursors are closed here on either branch, because each was opened before the check.
		kursor_id.close();
		kursor_cek.close();
		db.close();
	}
}
