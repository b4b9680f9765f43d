/*
 * Shows the Qibla bearing and the distance to Mecca for one location. The location comes from
 * coordinates saved in the "lokasi" preferences when pengaturan_gps.getSetModeGPS is true, which
 * is its default, and otherwise from a koneksi lookup. segitigaBola runs Vincenty's inverse
 * iteration on the WGS-84 ellipsoid: it stores the rounded distance in s and returns the initial
 * bearing in degrees from north. That bearing is kept in arahKiblat, and each orientation-sensor
 * reading combines it with the device heading to rotate the GambarKiblat view.
 */
package com.Solvalor.AndroMUS;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class kiblat extends Activity {

	//Membuat Aktionbar
	ActionBar actionBar;

	/**
	 * Orientation updates are registered in onResume and unregistered in onStop.
	 */
	private SensorManager sensorManager;
	Bitmap bitmap;
	Button bt_share;
	View bukaPeta;
	private GambarKiblat compaskiblat;
	private float arahKiblat = 0f;
	private float busur = 0f;
	TextView text, txt_ace;
	/**
	 * Bearing to Mecca in [0, 360), or NaN when the iteration does not converge.
	 */
	private float sudutKiblat;
	koneksi cek;

	private double latMasjid;
	private double lonMasjid;
	/**
	 * s is the distance in metres, rounded to a whole number; fwdAz is the raw forward azimuth.
	 * segitigaBola writes both.
	 */
	double s, fwdAz;
	/**
	 * Assigned only in the saved-coordinates branch.
	 */
	String kota;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.kiblat);

			if (pengaturan_gps.getSetModeGPS(this)) {
				SharedPreferences pos = getSharedPreferences("lokasi", MODE_PRIVATE);

				// Coordinates are stored as floats; a missing value defaults to 0, which places
				// the point at latitude 0, longitude 0.
				latMasjid = pos.getFloat("latitude", 0);
				lonMasjid = pos.getFloat("longitude", 0);
				kota = pos.getString("kota", "");
				// Longitude comes first and latitude second, matching segitigaBola(lon1, lat1).
				sudutKiblat = (float) segitigaBola(lonMasjid, latMasjid);
			}else {
			cek = new koneksi(this);
			// Without a location, sudutKiblat and s stay 0, and 0 is what gets shown.
			if (cek.canGetLocation()) {
				latMasjid = cek.getLatitude();
				lonMasjid = cek.getLongitude();
				sudutKiblat = (float) segitigaBola(lonMasjid, latMasjid);
			} else
				Toast.makeText(getApplicationContext(),
						"Mohon Periksa Koneksi Anda",
						Toast.LENGTH_SHORT).show();
			}
			// Must run before onResume registers the sensor listener, because the listener reads
			// getArahKiblat.
			setArahKiblat(sudutKiblat);

			// Assigned before updatePerputaran(0, 0) below, so that the first call reaches the
			// view instead of hitting the null check.
			compaskiblat = (GambarKiblat) findViewById(R.id.gambarkiblat);
			text = (TextView) findViewById(R.id.txt_kiblat_ket);
			txt_ace = (TextView) findViewById(R.id.txt_ace);
			text.setText(getString(R.string.sudutKiblat)+" "+sudutKiblat+" °");
			txt_ace.setText("Jarak :  " + s + " Meter");

			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			// With both arguments 0 the rotation is 360, so the compass is drawn before any sensor
			// reading arrives.
			updatePerputaran(0, 0);

			Log.d("Kiblat", "kiblat: " + getArahKiblat());
			Log.d("Kiblat", "Latitude masjid: " + latMasjid + "Longitude Masjid: "
					+ lonMasjid);
			
			actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

	private void updatePerputaran(float perputaran, float arah) {
		// Example: with Qibla 295 and heading 0, busur is 360 - 295 + 0 = 65; turning to heading
		// 295 gives 360. The value is not wrapped, so it spans about 0 to 720.
		busur = 360 - arah + perputaran;

		if (compaskiblat != null) {
			compaskiblat.setBearing(busur);
			compaskiblat.invalidate();
		}
	}

	/**
	 * Uses the older SensorListener interface, in which values[0] from SENSOR_ORIENTATION is the
	 * azimuth in degrees.
	 */
	private final SensorListener sensorListener = new SensorListener() {

		public void onSensorChanged(int sensor, float[] values) {
			updatePerputaran(values[0], getArahKiblat());

		}

		public void onAccuracyChanged(int arg0, int arg1) {
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// SENSOR_DELAY_FASTEST delivers readings as often as the hardware allows, and each reading
		// redraws the view.
		sensorManager.registerListener(sensorListener,
				SensorManager.SENSOR_ORIENTATION,
				SensorManager.SENSOR_DELAY_FASTEST);

	
	}

	@Override
	protected void onStop() {
		sensorManager.unregisterListener(sensorListener);
		super.onStop();
	}

	// Ke Mekah
	public double segitigaBola(double lon1, double lat1) {

		// JIKA MASJID LetakNya DI WILAYAH INDONESIA dan Sekitarnya Maka Mekah
		// Harus Di Set-->
		double lon2 = 39.826161110000; // longitude mekah 39 49 34.180 untuk
										// perhitungan dalam dekat
		double lat2 = 21.422508330000; // latitude mekah 21 25 21.030

		// WGS-84 ellipsoid: a is the equatorial radius and b the polar radius, both in metres, and
		// f is the flattening.
		double a = 6378137.000;
		double b = 6356752.314245;
		double f = 1 / 298.257223563;

		// Start value L = longitudeMekah - longitudeMasjid
		double L = (lon2 - lon1) * Math.PI / 180;

		// Reduced latitudes on the auxiliary sphere, computed from the degree inputs converted to
		// radians.
		double U1 = Math.atan((1 - f) * Math.tan(Math.PI * lat1 / 180));
		double U2 = Math.atan((1 - f) * Math.tan(Math.PI * lat2 / 180));
		double sinU1 = Math.sin(U1), cosU1 = Math.cos(U1);
		double sinU2 = Math.sin(U2), cosU2 = Math.cos(U2);
		// lambda starts equal to L and is refined until it changes by no more than 1e-12 or 100
		// passes have run.
		double lambda = L, lambdaP, iterLimit = 100;
		double sinLambda, cosLambda, sinSigma, cosSigma, sigma, cosSqAlpha, cos2SigmaM;

		do {
			sinLambda = Math.sin(lambda);
			cosLambda = Math.cos(lambda);
			sinSigma = Math.sqrt((cosU2 * sinLambda)
					* (cosU2 * sinLambda)
					+ (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda)
					* (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda));
			// Returns before s is written, so s keeps its previous value, which is 0 on the first
			// call.
			if (sinSigma == 0)
				return 0; // co-incident points
			cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
			sigma = Math.atan2(sinSigma, cosSigma);
			double sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
			cosSqAlpha = 1 - sinAlpha * sinAlpha;
			cos2SigmaM = cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha;
			if (cos2SigmaM == Double.NaN)
				cos2SigmaM = 0; // equatorial line: cosSqAlpha=0
			double C = f / 16 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha));
			lambdaP = lambda;
			lambda = L
					+ (1 - C)
					* f
					* sinAlpha
					* (sigma + C
							* sinSigma
							* (cos2SigmaM + C * cosSigma
									* (-1 + 2 * cos2SigmaM * cos2SigmaM)));
		} while (Math.abs(lambda - lambdaP) > 1e-12 && --iterLimit > 0);

		// On non-convergence the NaN flows into sudutKiblat and into the displayed angle.
		if (iterLimit == 0)
			return Double.NaN; // formula failed to coverge

		// uSq, A and B are the series terms that convert the angular distance sigma into metres on
		// the ellipsoid.
		double uSq = cosSqAlpha * (a * a - b * b) / (b * b);
		double A = 1 + uSq / 16384
				* (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
		double B = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
		double deltaSigma = B
				* sinSigma
				* (cos2SigmaM + B
						/ 4
						* (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM) - B
								/ 6 * cos2SigmaM
								* (-3 + 4 * sinSigma * sinSigma)
								* (-3 + 4 * cos2SigmaM * cos2SigmaM)));
		s = b * A * (sigma - deltaSigma);
		s = Math.round(s);

		// atan2 gives the forward azimuth in degrees in (-180, 180], measured clockwise from
		// north.
		fwdAz = Math.atan2(cosU2 * sinLambda, cosU1 * sinU2 - sinU1 * cosU2
				* cosLambda)
				* 180 / Math.PI;

		double sudut = fwdAz;
		// Example: a fwdAz of -65 becomes 295, and non-negative values pass through unchanged.
		if (fwdAz < 0) { // Ini Untuk Memeriksa Agar Tidak Ada
							// Angka Minus
			sudut = (fwdAz + 360);
		}
		System.out.println("jarak " + s);
		System.out.println("Sudut " + sudut);

		return sudut; // kembalikan hasilnya berupa sudut(Arah Kiblat)
	}

	public float getArahKiblat() {
		return arahKiblat;
	}

	public void setArahKiblat(float arahKiblat) {
		this.arahKiblat = arahKiblat;
	}

	//*****************************************************************************************************************************************************
	//Membuat_Share
	//*****************************************************************************************************************************************************
	private void shareText() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// Marks the shared target's activity so that it is cleared when the task is reset.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		// Add data to the intent, the receiving app will decide what to do with
		// it.
		share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.xml_kiblat_judul));
		String waktu = "Kiblat Shalat Untuk "+kota +" :  "
				+ sudutKiblat
				+ " Derajat============"
				+ "================UTARA "
				+ "    [] \nTIMUR     [] \nSELATAN   [] \nBARAT     [] \n============================= "
				+ "\nDEVELOPER : CONTOHDEV";
		share.putExtra(Intent.EXTRA_TEXT, waktu);
		startActivity(Intent.createChooser(share, "Berbagi Shalat"));
	}
	
	//*****************************************************************************************************************************************************
    //Membuat Menu
    //*****************************************************************************************************************************************************    
	    public boolean onCreateOptionsMenu(Menu menu) {
	    	//Memanggil_Menu
	    	MenuInflater inflate = getMenuInflater();
			inflate.inflate(R.menu.menu_kiblat,menu);
			
			return true;
		}	   
		
	  //*****************************************************************************************************************************************************
	  //Membuat Operasi Apa Yang Terjadi Jika Salah Satu Menu Item diTekan.
	  //*****************************************************************************************************************************************************		   	
	    public boolean onOptionsItemSelected(MenuItem item) {
			// Every branch, including an unknown item, returns true, so the item always counts as
			// handled.
			switch (item.getItemId()) {  	
			case android.R.id.home:
	             back();
	                break;
			case R.id.mk_posisi:
				Intent GPS_kiblat = new Intent(getApplicationContext(), gpskiblat.class);
				
				// Sends the float angle to gpskiblat under the key "sudut".
				GPS_kiblat.putExtra("sudut", sudutKiblat);
				startActivity(GPS_kiblat);
				break;
			case R.id.mk_help:
				// The OK listener does nothing; pressing OK closes the dialog on its own.
				new AlertDialog.Builder(this)
				.setTitle("Info Aplikasi")
				.setMessage("Bagian Arah Kiblat \n" +
						"\n" +
						"Memiliki Menu yaitu \n" +
						"\n" +
						"[x]Lokasi yang berfungsi untuk menunjukkan arah kiblat dalam Bentuk GPS. ")
				.setIcon(R.drawable.logo)
				.setNeutralButton("OK", 
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						})
				.show();
	     		break; 			
		}	
			return true;
		}

		private void back(){
			Intent in = new Intent(getApplicationContext(), AndroMUS.class);
			// CLEAR_TOP finishes the activities above an existing AndroMUS instead of stacking a
			// new copy on top.
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
		}
}
