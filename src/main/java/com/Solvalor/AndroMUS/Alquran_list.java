/*
 * Lists the surahs loaded through DatabaseQuery in a ListView and opens detail_alquran for the
 * tapped row, passing the row's number text as the "surat" extra. The options menu wires a
 * SearchView to this activity's searchable configuration and opens the bookmark screen. It also
 * reopens the last reading position saved under "label" in preferences, or shows a help dialog.
 * The action bar's up button goes back to AndroMUS rather than simply finishing.
 */
package com.Solvalor.AndroMUS;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Alquran_list extends Activity implements
		android.widget.AdapterView.OnItemClickListener {
	CustomListViewAlquran adapter;
	ArrayList<listsurat> filterData;
	List<listsurat> daftarsurat = new ArrayList<listsurat>();
	ListView ls_surat;
	DatabaseQuery query;
	ActionBar actionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alquran_daf);
		query = new DatabaseQuery(this);
		// The database result replaces the empty initial list before the adapter is built, so the
		// adapter is given the loaded rows.
		daftarsurat = query.get_surat();

		ls_surat = (ListView) findViewById(R.id.ls_surat);
		// A transparent cache color hint keeps the list from painting a solid background while
		// scrolling.
		ls_surat.setCacheColorHint(0);
		adapter = new CustomListViewAlquran(this, daftarsurat);
		ls_surat.setAdapter(adapter);
		ls_surat.setOnItemClickListener(this);
		// menampilkan tombol kembali di actionbar
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int posisi,
			long id) {
		// The number shown in the tapped row is used, not posisi or id, so the extra always
		// matches what the user saw.
		TextView selected = (TextView) view.findViewById(R.id.txt_no_item);

		Intent detail = new Intent(getApplicationContext(),
				detail_alquran.class);
		detail.putExtra("surat", selected.getText().toString());
		startActivity(detail);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_alquran, menu);
		// mendapatkan id dari item search pada menu
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		// The search item's action view is linked to this component's searchable info, so the
		// SearchManager handles submitted queries.
		SearchView searchView = (SearchView) menu.findItem(R.id.ma_search)
				.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// kembali saat home pada actionbar diklik
			back();
			break;
		case R.id.ma_book:
			Intent bookmark = new Intent(getApplicationContext(),
					Bookmark.class);
			startActivity(bookmark);
			break;
		case R.id.ma_tanda:
			// mengambil last surat dan last ayat pada database preferences
			SharedPreferences sharedPreferences = getSharedPreferences("label",
					Activity.MODE_PRIVATE);

			// The defaults "" and 0 mean nothing was saved. Only ayat is checked below, so a
			// stored surat with ayat 0 still counts as no mark.
			String surat = sharedPreferences.getString("surat", "");
			Integer ayat = sharedPreferences.getInt("ayat", 0);
			// perkondisian label terakhir
			if (ayat != 0) {
				Intent detail = new Intent(getApplicationContext(),
						detail_alquran.class);
				detail.putExtra("surat", surat);
				detail.putExtra("ayat", ayat);
				startActivity(detail);
			} else {

				Toast.makeText(this, "Tidak Ada Tanda Bacaan Terakhir",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ma_help:
			// menampilkan buttton ok pada dialog box
			new AlertDialog.Builder(this)
					.setTitle("Info Aplikasi")
					.setMessage(
							"Bagian Daftar Surat \n \nMemiliki beberapa menu yaitu \n\n[x]Pencarian yang berfungsi untuk mencari pada daftar surat yang ada. \n\n[x]Label merupakan jalan pintas untuk membuka bacaan terakhir kita. ")
					.setIcon(R.drawable.logo)
					.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								// Left empty because the dialog closes by itself when the button
								// is pressed.
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							}).show();
			break;
		default:
			break;
		}
		// Returns true for every item, including ones not matched above.
		return true;
	}

	// fungsi kembali ke halaman main activity saat tombol home pada actionbar diklik
	private void back() {
		Intent in = new Intent(getApplicationContext(), AndroMUS.class);
		// If AndroMUS is already in the task, the activities above it, this one included, are
		// closed instead of stacking a new copy.
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
	}
}
