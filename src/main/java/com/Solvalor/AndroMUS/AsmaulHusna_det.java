package com.Solvalor.AndroMUS;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows one Asmaul Husna entry, chosen by the "id" string extra, with its Arabic text and meaning.
 */
public class AsmaulHusna_det extends Activity {
	SQLiteDatabase db;
	Cursor kursor_det_asma_maf;
	DatabaseQuery query;

	String id, makna, arab, manf;
	TextView txt_asma_ar, txt_asma_det, txt_makna;
	ActionBar actionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// menampilkan layout detail_asmaulhusna
		setContentView(R.layout.detail_asmaulhusna);

		txt_asma_ar = (TextView) findViewById(R.id.txt_det_asma_ar);
		txt_asma_det = (TextView) findViewById(R.id.txt_about);
		txt_makna = (TextView) findViewById(R.id.txt_det_makna);
		// mengambil id dari intent
		id = getIntent().getStringExtra("id");
		System.out.println("ID " + id);

		try {
			// membuka database sqlite dari direktori
			db = SQLiteDatabase.openDatabase(
					"data/data/" + getPackageName() + "//databases/DBict",
					null, SQLiteDatabase.OPEN_READWRITE);
			//cursor query get data berdasarkan id item yang di klik
			kursor_det_asma_maf = db
					.rawQuery(
							"select * from AsmaulHusna where No = ?",
							new String[] { String.valueOf(id) });
			// ambil baris pertama
			if (kursor_det_asma_maf.moveToNext()) {
				// Columns are read by position from select *, so indexes 2, 3 and 5 depend on the
				// AsmaulHusna column order.
				makna = kursor_det_asma_maf.getString(2);
				arab = kursor_det_asma_maf.getString(3);
				manf = kursor_det_asma_maf.getString(5);
			}
			kursor_det_asma_maf.close();
			// close koneksi database
			db.close();
		} catch (Exception e) {
			// Errors are only printed. The screen still opens, with empty text.
			System.out.println(e.getMessage());
		}

		//menentukan format font arabic
		Typeface arab_font = Typeface.createFromAsset(getAssets(), "arabic.ttf");

		//set data dari database ke text view
		txt_asma_ar.setText(arab);
		txt_asma_ar.setTypeface(arab_font);

		txt_asma_det.setText("");
		txt_makna.setText(makna);

		//menampilkan tombol kembali
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	//membuat menu optionitem
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate menu
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_asma_deta, menu);
		return true;
	}

	//memberikan aksi proses item
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// kembali ke halaman activity sebelumnya
			finish();
			break;
		case R.id.mda_share:
			//pemanggilan method sharetext
			shareText();
			break;
		case R.id.mda_help:
			new AlertDialog.Builder(this)
			.setTitle("Info Aplikasi")
			.setMessage("Bagian Manfaat Asmaul Husna \n \nMemiliki menu yaitu \n\n[x]Share yang berfungsi untuk mengirimkan manfaat Asmaul Husna kepada Teman Via Sms. ")
			.setIcon(R.drawable.logo)
			.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							}).show();
			default:
			break;
		}
		// Every item is reported as handled, including unknown ids.
		return true;
	}
	//fungsi share
	private void shareText() {
		// intent untuk berbagi text
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		// Clears the chosen share target from the task when the task is reset from the launcher,
		// so returning to the app does not land in it.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.xml_wasal_judul));
		//text yang akan di share
		String text = arab+" \n\n" + makna;
		//menampilkan isi text di intent
		share.putExtra(Intent.EXTRA_TEXT, text);
		//container intent
		startActivity(Intent.createChooser(share, "Berbagi Ayat"));
	}

}
