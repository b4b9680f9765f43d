package com.Solvalor.AndroMUS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

//main activity
public class AndroMUS extends Activity implements View.OnClickListener {
	koneksi cek;
	boolean cek_jaringan, cek_gps;
	String kota;
	/**
	 * Taken once when the activity is created. tampil_tanggal and tampil_jam show this snapshot,
	 * not the time at the moment of the call.
	 */
	Date date = new Date();
	Integer jam, menit, detik, hari, tanggal, bulan;
	Long tahun;
	listkota data;
	Button bt_wasal, bt_kiblat, bt_alquran, bt_asma, bt_tasbih, bt_agenda;
	TextView txt_waktu, txt_kota, txt_tanggal;
	/**
	 * Indexed by Date.getMonth(), which runs 0 (Januari) to 11 (Desember).
	 */
	String arrbulan[] = { "Januari", "Februari", "Maret", "April", "Mei",
			"Juni", "Juli", "Agustus", "September", "Oktober", "November",
			"Desember" };
	/**
	 * Starts with Minggu because Date.getDay() returns 0 for Sunday.
	 */
	String arrhari[] = { "Minggu", "Senin", "Selasa", "Rabu", "Kamis",
			"Jumat", "Sabtu" };
	Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// menampilkan layout main activity
		setContentView(R.layout.main);

		txt_tanggal = (TextView) findViewById(R.id.txt_main_tanggal);
		// mengcasting textview kota
		txt_kota = (TextView) findViewById(R.id.txt_kota);

		// button_jadwal_shalat
		bt_wasal = (Button) findViewById(R.id.btn_main_jadwal);
		bt_wasal.setOnClickListener(this);
		// button_arah_kiblat
		bt_kiblat = (Button) findViewById(R.id.btn_main_kiblat);
		bt_kiblat.setOnClickListener(this);
		// button_tasbih
		bt_tasbih = (Button) findViewById(R.id.btn_main_tasbih);
		bt_tasbih.setOnClickListener(this);
		// button_quran
		bt_alquran = (Button) findViewById(R.id.btn_main_alquran);
		bt_alquran.setOnClickListener(this);
		//button_asma
		bt_asma = (Button) findViewById(R.id.btn_main_asma);
		bt_asma.setOnClickListener(this);
		// fungsi  menampilkan tanggal
		tampil_tanggal();

	}

	// fungsi untuk mengecek setting gps
	public void cek_koneksi() {
		// jika setModeGPS true, maka setting gps offline (manual)
		if (pengaturan_gps.getSetModeGPS(this)) {
			
			// preferences
			SharedPreferences sharedPreferences = this.getSharedPreferences(
					"lokasi", MODE_PRIVATE);
			// preferences kota
			kota = sharedPreferences.getString("kota", "");
			// When no city is stored, the city list is opened. The code still goes on and shows
			// the empty name. On return, onStart runs this check again and picks up the chosen
			// city.
			if (kota == null || kota.equals("")) {
				// intent ke class listkota
				Intent list = new Intent(getApplicationContext(),
						listkota.class);
				startActivity(list);
			}
			//set text view kota
			txt_kota.setText(kota);
			System.out.println("Manual");
		} else {
			
			cek = new koneksi(this);
			// In GPS mode, if no location can be obtained, the warning dialog is shown and the
			// city label is left unchanged.
			if (cek.canGetLocation()) {
				double latitude = cek.getLatitude();
				double longitude = cek.getLongitude();
				kota = cek.getlokasi();
				Log.d("Dashbor ", "Latitude " + latitude);
				Log.d("Dashbor ", "Longitude " + longitude);
				Log.d("Dashbor ", "kota " + kota);
				
				//set text view kota
				txt_kota.setText(kota);
			} else {
				peringatan();
			}
			System.out.println("GPS");

		}

	}
	//dialog box menampilkan peringatan
	public void peringatan() {

		// instance dialogbox
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// The positive button opens the app's GPS setting screen. The neutral button opens the
		// system location settings. The negative button only closes the dialog.
		alertDialog.setTitle(getString(R.string.pesan_gps));
		alertDialog.setIcon(R.drawable.logo);
		alertDialog.setMessage(getString(R.string.ntf_gps));
		// untuk  buttton positive pada dialog box
		alertDialog.setPositiveButton(getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// langsung intent ke activity pengaturan gps
						Intent seting = new Intent(getApplicationContext(),
								pengaturan_gps.class);
						startActivity(seting);

					}
				});

		// untuk  buttton negative pada dialog box
		alertDialog.setNegativeButton(getString(R.string.Batal),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// jika batalkan maka dialog box hilang
					}
				});
		// untuk  buttton netral pada dialog box
		alertDialog.setNeutralButton(getString(R.string.Pengaturan),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// intent ke setting device android (gps)
						Intent seting = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(seting);
					}
				});
		// untuk menampilkan dialog box
		alertDialog.show();

	}

	// fungsi untuk menampilkan tanggal
	public void tampil_tanggal() {
		hari = date.getDay();
		tanggal = date.getDate();
		bulan = date.getMonth();
		// Date.getYear() counts from 1900, so tahun holds the calendar year minus 1900.
		tahun = Long.valueOf(date.getYear());

		// Shows only the weekday, the day of the month and the month name. The year is not shown.
		txt_tanggal.setText(" " + arrhari[hari] + ", " + tanggal + " "
				+ arrbulan[bulan]);
	}

	// fungsi untuk menampilkan jam
	public void tampil_jam() {
		String jam_asli, menit_asli;
		detik = date.getSeconds();
		menit = date.getMinutes();
		jam = date.getHours();
		// Pads single digits, so 7 becomes "07". This keeps the clock at two digits per field.
		if (jam <= 9) {
			jam_asli = "0" + jam.toString();
		} else {
			jam_asli = jam.toString();
		}
		if (menit <= 9) {
			menit_asli = "0" + menit.toString();
		} else {
			menit_asli = menit.toString();
		}

		txt_waktu.setText(jam_asli + " : " + menit_asli);
	}
	// fungsi saat main activity start
	@Override
	protected void onStart() {
		super.onStart();
		// Runs every time the screen becomes visible, including on return from the city list or
		// the settings screens. Any change there is reflected without recreating the activity.
		cek_koneksi();

	}

	// fungsi arabic setting
	private void dialog_pengaturan_Arabic() {
		// var string untuk menampung daftar item
		String[] items = { "_PDMS_Saleem_QuranFont.ttf", "noorehira.ttf" };

		AlertDialog.Builder me = new AlertDialog.Builder(this);
		me.setTitle("Pengaturan Font Arabic");

		// untuk mendapatkan index dari sharedpref
		SharedPreferences sharedPreferences = getSharedPreferences("Arabic",
				Activity.MODE_PRIVATE);
		// The stored Index preselects the current font. It defaults to 0, the first entry in
		// items.
		Integer index = sharedPreferences.getInt("Index", 0);
		me.setSingleChoiceItems(items, index, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				Toast.makeText(getApplicationContext(), items[item],
						Toast.LENGTH_SHORT).show();

				//set share preferences index dan nama_font
				SharedPreferences Arabic = getSharedPreferences("Arabic",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor Arabic_editor = Arabic.edit();
				// clear() wipes every key in the "Arabic" file, so only Index and Nama_font
				// remain. Index and Nama_font must stay in step with the order of items.
				Arabic_editor.clear();
				Arabic_editor.putInt("Index", item);
				Arabic_editor.putString("Nama_font", items[item]);
				Arabic_editor.commit();

				// Choosing a font applies it and closes the dialog in one tap.
				dialog.dismiss();

			}
		}).show();
	}
	//fungsi button click
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_main_kiblat:
			// jika button kiblat diclik akan mengarahkan intent ke class kiblat
			Intent kiblat1 = new Intent(getApplicationContext(), kiblat.class);
			startActivity(kiblat1);
			break;
		case R.id.btn_main_jadwal:
			// jika button jadwal sholat diclik akan mengarahkan intent ke class wasal
			Intent wasal1 = new Intent(getApplicationContext(), wasal.class);
			startActivity(wasal1);
			break;
		case R.id.btn_main_tasbih:
			// jika button tasbih diklik akan mengarahkan intent ke class tasbih
			Intent tasbih1 = new Intent(getApplicationContext(), tasbih.class);
			startActivity(tasbih1);
			break;
		case R.id.btn_main_alquran:
			// jika button alquran diklik akan mengarahkan intent ke class Alquran_list
			Intent alquran = new Intent(getApplicationContext(),
					Alquran_list.class);
			startActivity(alquran);
			break;
		case R.id.btn_main_asma:
			// jika button asma ul husna diklik akan mengarahkan intent ke class AsmaulHusna_list
			Intent asma = new Intent(getApplicationContext(),
					AsmaulHusna_list.class);
			startActivity(asma);
			break;
		default:
			break;
		}
	}

	// fungsi membuat menu optionitem
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// inflate menu
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_depan, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.md_kota:
			// jika pilih setting gps
			// intent ke activity pengaturan gps
			startActivity(new Intent(AndroMUS.this, pengaturan_gps.class));
			break;
		case R.id.md_nilai:
			 //class untuk cek koneksi
            ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
         //instance class NetworkInfo
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            //cek jika koneksi tersedia
            if(netInfo != null && netInfo.isConnectedOrConnecting()){
         // intent ke browser
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://docs.google.com/forms/d/FORM_ID_PLACEHOLDER/viewform?usp=send_form"));
			startActivity(browserIntent);
            }
            else {
            	//menampilkan dialog koneksi internet tidak ada
				new AlertDialog.Builder(this)
						.setTitle("Tidak Ada Koneksi Internet")
						.setMessage(
								"Anda Tidak Memiliki Koneksi Internet")
						.setIcon(R.drawable.logo)
						.setNeutralButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,int arg1)
									{}})
						.show();
			}
			break;
		case R.id.md_info:
			// jika pilih tentang app maka
			// intent ke class about
			Intent tentang = new Intent(this, about.class);
			startActivity(tentang);
			break;
		case R.id.md_font:
			dialog_pengaturan_Arabic();
			break;
		case R.id.md_help:
			new AlertDialog.Builder(this)
			.setTitle("Info Aplikasi")
			.setMessage("Bagian Home \n \nMemiliki beberapa menu yaitu \n\n[x]Setting GPS untuk Mengatur GPS dalam keadaan Offline atau Online. Jika menggunakkan GPS Offline (Manual) User bisa memilih kota yang sesuai. \n\n[x]Bantuan yang bisa digunakan untuk memperjelas fungsi dan fitur yang ada. \n\n[x]Info Merupakan Informasi Tentang Aplikasi Sahabat Muslim. \n\n[x]Penilaian Merupakan Bentuk Feed Back Kepada Administrator Untuk Membangun Sahabat Muslim lebih Baik lagi")
			.setIcon(R.drawable.logo)
			.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							}).show();
			// The help case has no break and falls into default, which only breaks.
			default:
			break;
		}
		return true;
	}
}
