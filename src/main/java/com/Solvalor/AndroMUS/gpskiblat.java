/*
 * Shows a satellite map centred on the device position, with one marker at the fixed coordinate
 * titled Ka'bah and one at the current position, joined by a red straight line. onCreate builds
 * the map only when Google Play services report success; otherwise it shows the services' error
 * dialog instead. The options menu closes the screen, shows a help dialog, or captures the whole
 * window with screenshot and writes it to storage with save, reporting the result in a toast.
 */
package com.Solvalor.AndroMUS;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class gpskiblat extends FragmentActivity {
	
	koneksi cek;
	ActionBar actionBar;
	double longitude, latitude;
	GoogleMap map ;
	float sudut;
	MarkerOptions Marker;
	CameraPosition cameraPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gps_kiblat);
		// Read from the launching intent, with 0 as the value when the extra is absent.
		sudut = getIntent().getFloatExtra("sudut", 0);
		// Mendapatkan hasil scanning google play service
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		
		if(status==ConnectionResult.SUCCESS){
			SupportMapFragment supportMapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_kiblat);
			map= supportMapFragment.getMap();
			map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			map.getUiSettings().setCompassEnabled(true);
			map.getUiSettings().setZoomControlsEnabled(true);
			map.getUiSettings().setAllGesturesEnabled(true);
			map.setTrafficEnabled(true);
			
			cek = new koneksi (this);
			// When no location is available, latitude and longitude keep their earlier values (0.0
			// on first creation), and the marker, camera and line below are still drawn from that
			// point.
			if (cek.canGetLocation()){
				latitude = cek.getLatitude();
				longitude= cek.getLongitude();
			}else{
				Toast.makeText(getApplicationContext(), "Mohon Periksa Koneksi Anda", Toast.LENGTH_SHORT).show();
			}
			LatLng posisiku = new LatLng(latitude,longitude);
			LatLng kabah = new LatLng (21.42250833,39.82616111);
			map.addMarker(new MarkerOptions().
						position(kabah).
						title("Ka'bah"));
			map.addMarker(new MarkerOptions().
						position(posisiku).
						title("Posisi Kita"));
			// Bearing 270 turns the camera to face west, so west is at the top of the screen, and
			// tilt 30 slants the view at street-level zoom 17.
			cameraPosition = new CameraPosition.Builder().target(posisiku).
					zoom(17f).
					bearing(270f).
					tilt(30f).
					build();
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		

		// Uses the same two coordinates as the markers, so the red segment joins them. It sits
		// inside the success branch because map is assigned only there.
		map.addPolyline(new PolylineOptions()
	     .add(new LatLng(latitude, longitude), new LatLng(21.42250833,39.82616111))
	     .width(5)
	     .color(Color.RED));
		}else{
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
			dialog.show();
		}
		
		// Runs in both branches, so the up arrow shows even when the map could not be built; its
		// press arrives as android.R.id.home below.
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_gps_kiblat, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every path returns true, so the item counts as handled even when its id matches no case.
		switch (item.getItemId()) {
		
		case android.R.id.home:
			finish();
			break;
		case R.id.mgk_capture:
			// Each capture goes to the same fixed file, so it replaces the previous one.
			Bitmap capture = screenshot();
			boolean tersimpan = save(capture);
			Log.d("Kiblat", "Screenshot " + tersimpan);
			Toast.makeText(this,
					tersimpan ? "Screen Shot Berhasil" : "Screen Shot Gagal", Toast.LENGTH_SHORT).show();
			break;
		case R.id.mgk_help:
			
			AlertDialog.Builder help = new AlertDialog.Builder(gpskiblat.this);
			help.setTitle("Info Aplikasi")
					.setMessage(
							"Bagian GPS Kiblat " +
							"\n \n" +
							"Memiliki Menu yaitu \n\n" +
							"[x]Lokasi yang berfungsi untuk menunjukkan arah kiblat dalam Bentuk GPS. ")
					.setIcon(R.drawable.logo)
					.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton){
							
						}
					}).show();
			break;
		}
		return true;
	}
	
	//method screenshot
	public Bitmap screenshot(){
		// The root view covers the whole window, not only the map fragment. Enabling the drawing
		// cache lets getDrawingCache return a bitmap of what the view last drew, and the cache
		// stays enabled after this call.
		View rootview = findViewById(android.R.id.content).getRootView();
		rootview.setDrawingCacheEnabled(true);
		Bitmap bmp = rootview.getDrawingCache();
		return bmp;
		
	}
	
		//Method Simpan hasil screen shot 
		public boolean save(Bitmap bmp){
		// The folder path is built again for the file below, and the two strings must stay equal
		// for the file to land in the folder made here.
		String sdCard = Environment.getExternalStorageDirectory()+"/Sahabat Muslim/";
		
		File dir = new File (sdCard);
		// A missing folder is made first.
		if (!dir.exists()){
			// mkdir creates only the last folder level; if it fails, createNewFile or the stream
			// below throws and save returns false.
			dir.mkdir();
		}
			try{
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Quality 40 of 100, compressed fully into memory before any file is touched. A
				// null bitmap throws here and is caught below.
				bmp.compress(CompressFormat.JPEG, 40, bytes);

				File file = new File(Environment.getExternalStorageDirectory()+"/Sahabat Muslim/kiblat.jpg");
				// createNewFile returns false without error when the file already exists; the
				// FileOutputStream then truncates it, so the new image overwrites the old one.
				file.createNewFile();
				FileOutputStream ostream = new FileOutputStream(file);
				ostream.write(bytes.toByteArray());
				ostream.close();
				return true;
			}catch (Exception e){
				// Errors are printed, and the caller is told the file was not saved.
				e.printStackTrace();
				return false;
			}
		}
}
