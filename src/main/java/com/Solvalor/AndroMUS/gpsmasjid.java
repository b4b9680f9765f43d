/*
 * Shows a hybrid map with the device position and mosque markers fetched from a web service, and
 * lets the user add a mosque or get a driving route to one. onCreate reads the position and starts
 * LoadAllmasjid, which fills daftarmasjid off the UI thread and then draws the markers. Tapping a
 * marker starts GetRouteTask, which fetches a route from posisiku to that marker through
 * RouteDirection, clears the map, and redraws the line, the own-position marker and every mosque
 * marker. A long press asks for a name, and CreateNewMasjid posts that name with the pressed point
 * to the create URL.
 */
package com.Solvalor.AndroMUS;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class gpsmasjid extends FragmentActivity implements OnMarkerClickListener,
														   OnMapLongClickListener {

	GoogleMap map;
	ActionBar actionBar;
	RouteDirection Route;
	koneksi cek;
	/**
	 * latitude and longitude hold the device position; lat and longi hold the last long-pressed
	 * point, which CreateNewMasjid sends.
	 */
	double longitude, latitude, lat, longi;
	LatLng posisiku, masjid;
	Dialog dialog;
	/**
	 * Written by GetRouteTask on its background thread and read in its onPostExecute.
	 */
	Document document;
	Cursor cursor_marker;
	/**
	 * Mark_posisi is kept so the own-position marker can be added again after map.clear.
	 */
	MarkerOptions Mark_posisi, Mark_masjid;
	SQLiteDatabase db;
	
	String Nama;
	//Progress Dialog
	private ProgressDialog pDialog;
	
	//Creat JSONParser Instance
	JSONParser jParser = new JSONParser();
	
	//Url untuk daftar semua masjid
	private static String url_all_masjid = "http://masjid.example/android_connect/get_all_masjid.php";
	
	//url untuk create Masjid
	private static String url_create_masjid = "http://masjid.example/android_connect/add_marker.php";
			
	//JSON node names
	private static final String TAG_SUCCESS = "success";
	/**
	 * Keys of the list response. Nama, Latitude and Longitude are also the POST parameter names in
	 * CreateNewMasjid, so renaming them affects both directions.
	 */
	private static final String TAG_Masjid = "masjid";
	private static final String TAG_No = "No";
	private static final String TAG_nama = "Nama";
	private static final String TAG_latitude ="Latitude";
	private static final String TAG_longitude ="Longitude";


	JSONArray J_masjid = null;
	
	/**
	 * Appended to by LoadAllmasjid in the background and read by tampil_marker on the UI thread,
	 * both after each load and after each route redraw.
	 */
	List<listmasjid> daftarmasjid = new ArrayList<listmasjid>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gps_masjid);
		Route = new RouteDirection();
      
		// Mendapatkan hasil scanning google play service
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		
		if(status==ConnectionResult.SUCCESS){
			SupportMapFragment supportMapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_masjid);
			map=supportMapFragment.getMap();
			map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			map.getUiSettings().setCompassEnabled(true);
			map.getUiSettings().setZoomControlsEnabled(true);
			map.getUiSettings().setAllGesturesEnabled(true);
			map.setTrafficEnabled(true);

			
			cek = new koneksi (this);
			// The mosque list is loaded only when a position is available. Otherwise only the
			// own-position marker is placed, at 0.0, 0.0 on first creation.
			if (cek.canGetLocation()){
				latitude = cek.getLatitude();
				longitude= cek.getLongitude();	
				new LoadAllmasjid().execute();

          
			} else {
				Toast.makeText(getApplicationContext(), "Mohon Periksa Koneksi Anda", Toast.LENGTH_SHORT).show();
			}
			posisiku = new LatLng(latitude,longitude);
			Mark_posisi = new MarkerOptions().position(posisiku).title("posisi");
			map.addMarker(Mark_posisi);
			// Zoom 12 frames a city-scale area around the device.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(posisiku, 12));			

			
			// Both listeners are set only when the map exists, so taps and long presses reach this
			// class only in the success case.
			map.setOnMarkerClickListener(this);
			map.setOnMapLongClickListener(this);
			
		}else{
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
			dialog.show();
		}
		
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
	
	/**
	 * Adds one marker per list entry, titled with its number and name; for example No 3 and Nama
	 * Al Ikhlas give the title 3 Al Ikhlas. It removes nothing, so GetRouteTask clears the map
	 * before calling it to avoid stacking markers.
	 */
	private void tampil_marker(){
	      for (int i = 0 ; i < daftarmasjid.size(); i++){
	    	  listmasjid m = daftarmasjid.get(i);
	    	  LatLng latlong = new LatLng(m.getLat(), m.getLongi());
	    	  Mark_masjid = new MarkerOptions()
	    	  	.position(latlong)
	    	  	.title(m.getNo() +" "+ m.getNama())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.mosque));

	    	  map.addMarker(Mark_masjid);
	      }
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		// The route lookup needs the internet, so the network is checked first; without a
		// connection only a toast is shown. Any marker, including the own-position one, starts a
		// route.
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if( netInfo != null && netInfo.isConnectedOrConnecting()){
			masjid = marker.getPosition();
			GetRouteTask getRoute = new GetRouteTask();
			getRoute.execute();
		}else {
			Toast.makeText(this, "Not Connection Please Try Again", Toast.LENGTH_SHORT).show();
		}
		
		
		// Returning false also lets the map run its default behaviour, centring the camera on the
		// marker and opening its info window.
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	@Override
	public void onMapLongClick(LatLng point) {
		// Kept in fields because CreateNewMasjid reads them later in the background.
		lat = point.latitude;
		longi = point.longitude;

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Nama Masjid");
		alert.setMessage("Input Nama Masjid ");

		// Set an EditText view to get user input 
		final EditText input = new EditText(this);
		alert.setView(input);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			// An empty name is sent as it is. CreateNewMasjid reads Nama, lat and longi from the
			// fields when it runs.
			Nama = input.getText().toString();
			System.out.println(Nama + " " + lat+ " " + longi);	
			
			new CreateNewMasjid().execute();
		}
		});

		alert.setNegativeButton("Cancel",
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
		  // Canceled.
		  }
		});

		alert.show();
		
	}

	private class GetRouteTask extends AsyncTask<String, Void, String>{
		private ProgressDialog progressDialog;
		/**
		 * Starts empty and is set to Success whenever doInBackground finishes, so the drawing
		 * branch runs after every completed lookup.
		 */
		String response = "";
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(gpsmasjid.this);
			progressDialog.setMessage("Loading Jalan...");

			progressDialog.show();
		}


		@Override
		protected String doInBackground(String... urls) {
			//get The Route
			document = Route.getDocument(
					posisiku, masjid, "driving");
			// The blocking route fetch above is why this runs off the UI thread. posisiku and
			// masjid are read at that moment.
			response = "Success";
			return response;	
		}

		@Override
		protected void onPostExecute(String result) {
			// clear removes every marker and line, including any earlier route, so the
			// own-position marker and the mosque markers are added again after the new line.
			map.clear();
			if (response.equalsIgnoreCase("Success")) {
				ArrayList<LatLng> directionPoint = Route.getDirection(document);
				PolylineOptions rectLine = new PolylineOptions().width(10).color(Color.RED);
				for (int i = 0; i < directionPoint.size(); i++){
					rectLine.add(directionPoint.get(i));
				}
				map.addPolyline(rectLine);
				map.addMarker(Mark_posisi);
				tampil_marker();


			}
				progressDialog.dismiss();
		}
		
	}

	
	// Background Async Task to Load all masjid by making HTTP Request
	class LoadAllmasjid extends AsyncTask<String, String, String>{
		/**
		 * Before starting background thread Show Progress Dialog
		 * **/
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// pDialog is shared with CreateNewMasjid. Whichever task started last holds the
			// reference.
			pDialog = new ProgressDialog(gpsmasjid.this);
			pDialog.setMessage("Loading Masjid...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * getting all masjid from URL
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_all_masjid, "GET", params);
			// Check your log cat for JSON reponse
			Log.d("All masjid: ", json.toString());
			
			try{
				
				//Cek Response tag "success"
				int success = json.getInt(TAG_SUCCESS);
				
				// Any success value other than 1 leaves the list unchanged, and onPostExecute then
				// adds no new mosque markers.
				if (success == 1){
					//masjid found
					//get masjid array
					J_masjid = json.getJSONArray(TAG_Masjid);
					System.out.println(J_masjid);
					
					//looping all data
					for (int i = 0 ; i < J_masjid.length(); i++){
						// Each element needs No, Nama, Latitude and Longitude. A missing key or a
						// non-numeric coordinate throws JSONException, which ends the loop, but
						// entries already added stay in the list.
						JSONObject c = J_masjid.getJSONObject(i);
						
						String id = c.getString(TAG_No);
						String name = c.getString(TAG_nama);
						double lat = c.getDouble(TAG_latitude);
						double longi = c.getDouble(TAG_longitude);
						
						daftarmasjid.add(new listmasjid(id, name, lat, longi));	
					}
				}
			}catch (JSONException e){
				e.printStackTrace();
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(String file_url){
			// Runs on the UI thread after doInBackground, so the map can be changed here and the
			// list is complete.
			pDialog.dismiss();
			tampil_marker();
		} //end of onPost
		
	}
	
	//Background Async Task to upload new masjid
	class CreateNewMasjid extends AsyncTask<String, String, String>{
		/**
		 * Before Starting the background thread show progress dialog
		 * **/
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(gpsmasjid.this);
			pDialog.setMessage("Menyimpan Masjid..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Every value is sent as text; for example lat -6.2 is sent as "-6.2".
			params.add(new BasicNameValuePair(TAG_nama, Nama));
			params.add(new BasicNameValuePair(TAG_latitude, String.valueOf(lat)));
			params.add(new BasicNameValuePair(TAG_longitude, String.valueOf(longi)));	
			System.out.println(params);

			JSONObject json = jParser.makeHttpRequest(url_create_masjid, "POST", params);
			Log.d("Create Response", json.toString());
			try {
				// The success flag is only logged; neither the list nor the map changes here.
				int success = json.getInt(TAG_SUCCESS);
				if (success ==1) {
					System.out.println("simpan sukses");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			runOnUiThread(new Runnable() {
				public void run() {
				}
			});
		}
	} // end of create
}
