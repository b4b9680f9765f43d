/*
 * Shows the rows of one surat loaded through DatabaseQuery in a searchable list, and plays one
 * sound file per verse from a per-surat folder. Rows are chosen by tapping or long-pressing them,
 * and the choice feeds sharing, bookmarking and where playback starts. The list is rebuilt and the
 * wake lock and download receiver are taken in onResume, then given up in onPause, so each visible
 * period holds them exactly once. When a download finishes, the receiver reloads the song list, so
 * playback can start without reopening the screen.
 */
package com.Solvalor.AndroMUS;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class detail_alquran extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, MediaPlayer.OnCompletionListener,
		AdapterView.OnItemSelectedListener,
		SearchView.OnQueryTextListener, AdapterView.OnItemLongClickListener {

	DatabaseQuery query;
	CustomListViewdetail adapter;
	SongHelper song;
	ListView ls_detail;
	LinearLayout lay_sound;
	String surat, arab, terjemahan;
	/**
	 * Start position taken from the launching intent; onResume scrolls to it and resets
	 * item_posisi to it each time the screen returns.
	 */
	Integer ayat = 0;
	/**
	 * Count read from the database for this surat; the Next button stops one below it.
	 */
	Integer suara;
	Dialog dialog;

	ProgressDialog pDialog;
	public static final int progress_bar_type = 0;
	Menu menu;
	ActionBar actionBar;

	List<listdetail> daftardetail = new ArrayList<listdetail>();
	/**
	 * Sound file names appended to PATH by playSong; an index here is the same number kept in
	 * temp_index.
	 */
	List<String> songlist = new ArrayList<String>();
	File dir;
	String[] files;
	String PATH;
	ImageButton bt_play, bt_next, bt_prev;
	PowerManager.WakeLock wakeLock;
	MediaPlayer mp;
	/**
	 * 0 while the player bar is hidden, 1 while it is shown and playing; the sound menu item
	 * toggles between the two.
	 */
	Integer temp_sound = 0;
	/**
	 * Index of the song being played; Previous, Next and onCompletion move it, and shareText and
	 * the sound menu copy item_posisi into it.
	 */
	Integer temp_index = 0;
	/**
	 * Unfiltered list position of the last tapped row, header included, so it equals the verse
	 * number when a header is present.
	 */
	Integer item_posisi = 0;
	public static int NOTIF_ID = 100;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_alquran);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Created here but held only between onResume and onPause, which acquire and release it in
		// pairs.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,"Tidak mati");

		NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mgr.cancel(NOTIF_ID);

		query = new DatabaseQuery(this);
		song = new SongHelper(this);
		dialog = new Dialog(this);
	mp = new MediaPlayer();


		ls_detail = (ListView) findViewById(R.id.ls_alquran_detail);
		Intent daftar = getIntent();
		surat = daftar.getStringExtra("surat");
		ayat = daftar.getIntExtra("ayat", 0);
		// parseInt below throws if the "surat" extra is missing or not a number.
		suara = query.get_banyak_suara(surat);

		// Surat 1 and 9 get no header, so in them verse n sits at position n-1 instead of n;
		// shareText and the bookmark code add 1 for exactly these two.
		if (Integer.parseInt(surat) != 1 && Integer.parseInt(surat) != 9) {
			View header = getLayoutInflater().inflate(
					R.layout.header_detail, null);
			// Added here, before onResume sets the adapter.
			ls_detail.addHeaderView(header);
		}
		ls_detail.setOnItemClickListener(this);
		ls_detail.setOnItemSelectedListener(this);
		ls_detail.setOnItemLongClickListener(this);

		bt_play = (ImageButton) findViewById(R.id.btnPlay);
		bt_play.setOnClickListener(this);
		bt_next = (ImageButton) findViewById(R.id.btnNext);
		bt_next.setOnClickListener(this);
		bt_prev = (ImageButton) findViewById(R.id.btnPrevious);
		bt_prev.setOnClickListener(this);
		mp.setOnCompletionListener(this);

		PATH = "sdcard/Android/data/ictsound/" + surat + "/";

		dir = new File(PATH);

		files = dir.list();
		// Loaded once here; the download receiver replaces it after a successful download.
		songlist = song.getsound_ayat(surat, PATH);
		lay_sound = (LinearLayout) findViewById(R.id.lay_sound);
		actionBar = this.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	public String getSurat() {
		return surat;
	}

	public void setSurat(String surat) {
		this.surat = surat;
	}

	private void isidaftar() {

		// Only the first character of the stored mode counts: '0'..'6' map to 3..9 (e.g. '2' gives
		// 5), and any other character keeps the default 3, which is passed to get_ayat.
		char mode = pengaturan_detail.getModeBahasa(detail_alquran.this)
				.charAt(0);
		int bahasa = 3;
		switch (mode) {
		case '0':
			bahasa = 3;
			break;
		case '1':
			bahasa = 4;
			break;
		case '2':
			bahasa = 5;
			break;
		case '3':
			bahasa = 6;
			break;
		case '4':
			bahasa = 7;
			break;
		case '5':
			bahasa = 8;
			break;
		case '6':
			bahasa = 9;
			break;
		}
		// Empties the old list before the field is pointed at the newly queried one.
		daftardetail.clear();
		daftardetail = query.get_ayat(surat, bahasa);
	}

	public void playSong(int songIndex) {

		try {
			// Reset returns the player to its idle state, so a new file can be set even while
			// another is playing or paused; prepare() runs synchronously.
			mp.reset();
			// An index past the end of songlist throws IndexOutOfBoundsException, which none of
			// these catch clauses handles.
			mp.setDataSource(PATH + songlist.get(songIndex));
			mp.prepare(); 
			mp.start();
			bt_play.setImageResource(R.drawable.btn_pause); 
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_detalquran, menu);
		// Kept so the sound item can change menu.getItem(1)'s icon later.
		this.menu = menu;
		MenuItem searchItem = menu.findItem(R.id.mdt_search);
		SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.setOnQueryTextListener(this);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int posisi,
			long id) {
		// Stored as the unfiltered position, so sharing and bookmarking still name the right verse
		// while a search filter is active.
		item_posisi = posisiAyat(view, posisi);
		System.out.println("indek " + item_posisi);
		TextView txt_arab = (TextView) view.findViewById(R.id.txt_ayat_arab);
		TextView txt_terj = (TextView) view.findViewById(R.id.txt_ayat_in);
		// The text is copied now because shareText runs later from the menu, when the row view may
		// already be reused.
		arab = txt_arab.getText().toString();
		terjemahan = txt_terj.getText().toString();
	}

	private void shareText() {

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		// Also moves the playback index to the tapped row.
		temp_index = item_posisi;
		String nama_surat = query.get_nama_surat(surat);
		String text;

		share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.xml_wasal_judul));
		// Converts position to verse number: without a header, position 2 is verse 3; with one,
		// position 3 is verse 3.
		if (Integer.parseInt(surat) == 1 || Integer.parseInt(surat) == 9) {
			text = "Surat " + nama_surat + " ayat " + (temp_index + 1) + "\n " + "\n"
					+ arab + "\n" + "\n" + terjemahan+ "\n Via Sahabat Muslim";
		} else {
			text = "Surat " + nama_surat + " ayat " + temp_index + "\n \n"
					+ arab + "\n \n" + terjemahan+  "\n Via Sahabat Muslim";
		}

		share.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(share, "Berbagi Ayat"));
	}

	public void label() {
		// Position 0 is skipped, so with a header showing, the header or no choice at all never
		// overwrites the saved label.
		if (item_posisi > 0) {
			SharedPreferences label = getSharedPreferences("label", Context.MODE_PRIVATE);
			SharedPreferences.Editor label_editor = label.edit();
			// Clearing first keeps one label only; each save replaces the last.
			label_editor.clear();
			label_editor.putString("surat", surat);
			label_editor.putInt("ayat", item_posisi);
			label_editor.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;
		case R.id.mdt_sound:

			// With the player hidden, a missing, empty or one-entry folder starts a download, and
			// anything else starts playback.
			if (temp_sound == 0) {
				PATH = "sdcard/Android/data/ictsound/" + surat + "/";
				File dir = new File(PATH);
				String[] files = dir.list();
				// The exists() test must come first: list() returns null for a missing folder, and
				// the short-circuit keeps files.length from being read.
				if (!dir.exists() || files.length == 0) {
					dialog.download();
				} else {
					// A single entry is taken to be the leftover zip of an unfinished download, so
					// it is deleted and the download started again.
					if (dir.exists() && files.length == 1) {
						String sdCard = Environment
								.getExternalStorageDirectory()
								+ "/Android/data/";
						
						String newFileType = sdCard + "/ictsound/"
								+ surat
								+ "/"
								+ surat + ".zip";
						File file = new File(newFileType);
						file.delete();
						dialog.download();
					} else {
						lay_sound.setVisibility(View.VISIBLE);


						// Weight 1.0 lets the list shrink and share the height with the now
						// visible player bar.
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
							
							ls_detail.setLayoutParams(param);
					
						// Playback starts at the chosen row, and the list scrolls to the same
						// index.
						temp_index = item_posisi;
						playSong(temp_index);

						ls_detail.setSelection(temp_index);
						menu.getItem(1).setIcon(R.drawable.indexsound_on);
						temp_sound = 1;
					}
				}
			} else {
				// Hiding stops playback and takes the weight back, so the list fills the screen
				// again.
				mp.stop();
				lay_sound.setVisibility(View.INVISIBLE);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
														LinearLayout.LayoutParams.FILL_PARENT,
														LinearLayout.LayoutParams.WRAP_CONTENT);
					
				ls_detail.setLayoutParams(param);

				menu.getItem(1).setIcon(R.drawable.indexsound_ready);
				temp_sound = 0;

			}
			break;

		case R.id.mdt_book:

			final Integer bookmarkAyat;

			// Same position-to-verse rule as shareText: tapping verse 4 in surat 2 gives 4, and in
			// surat 9 position 3 gives 4.
			if (Integer.parseInt(surat) == 1 || Integer.parseInt(surat) == 9) {
				bookmarkAyat = item_posisi + 1;
			}

			else {
				bookmarkAyat = item_posisi;
			}

			// Zero only occurs in a surat with a header, when no verse row is chosen.
			if (bookmarkAyat == 0) {

				Toast.makeText(this, "Pilih Ayat yang Ingin Disimpan",
						Toast.LENGTH_SHORT).show();
			} else {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Bookmark ");
			alertDialog.setIcon(R.drawable.logo);
			alertDialog.setMessage("Apakah Anda Ingin menandai Surat " + surat
					+ " Ayat " + bookmarkAyat + " ?");

			alertDialog.setPositiveButton(getString(R.string.OK),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Runs only on OK; the final bookmarkAyat is captured by the listener.
							query.simpan_bookmark(Integer.parseInt(surat),
									bookmarkAyat);

							System.out.println("surat " + surat);
							System.out.println("ayat " + bookmarkAyat);

						}
					});

			alertDialog.setNegativeButton(getString(R.string.Batal),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			alertDialog.show();
			}
			break;
		case R.id.mdt_share:
			shareText();
			break;
		// On return, onResume calls isidaftar again, so a changed language mode shows without
		// reopening this screen.
		case R.id.mdt_set:
			final Intent diposisi = new Intent(detail_alquran.this,
					pengaturan_detail.class);
			startActivity(diposisi);
			break;

		case R.id.mdt_help:

			new AlertDialog.Builder(this)
					.setTitle("Info Aplikasi")
					.setMessage(
							"Bagian Daftar Ayat \n " + "\n"
									+ "Memiliki beberapa menu yaitu \n\n"
									+ "[x]Pencarian yang berfungsi untuk mencari Kata pada Setiap Surat yang berikaitan \n\n"
									+ "[x]Sound berfungsi untuk memainkan lantunan ayat - ayat Al -Quran. Jika pun Belum Tersedia bisa langsung Di download. \n\n"
									+ "[x]Share yang berfungsi untuk membagikan ayat yang telah dipilih. \n\n"
									+ "[x]pengaturan berfungsi untuk pengaturan bahasa terjemahan dan font.  ")
					.setIcon(R.drawable.logo)
					.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int which) {

								}
							}).show();

			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnPrevious:
			// At index 0 a toast reports the first verse and nothing is played.
			if (temp_index > 0) {
				temp_index -= 1;
				playSong(temp_index);
				ls_detail.setSelection(temp_index);
			} else if (temp_index == 0) {
				Toast.makeText(this, "Ayat Terdepan", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnPlay:

			// Toggles pause and resume on the current file without reloading it.
			if (mp.isPlaying()) {
				mp.pause(); 
				bt_play.setImageResource(R.drawable.btn_play);
			} else {

				mp.start(); 
				bt_play.setImageResource(R.drawable.btn_pause);
			}
			break;
		case R.id.btnNext:
			// Bounded by the database count in suara, while onCompletion is bounded by
			// songlist.size(); at suara-1 only a toast is shown.
			if (temp_index < suara - 1) {
				temp_index += 1;
				playSong(temp_index);
				ls_detail.setSelection(temp_index);
			} else if (temp_index == suara - 1) {
				Toast.makeText(this, "Ayat Terakhir", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		
		// Auto-advances while a next file exists: with 7 files, finishing index 5 plays 6, and
		// finishing 6 stops and rewinds the index to 0.
		if (temp_index < (songlist.size() - 1)) {

			// The next file is started before temp_index is advanced, so the index and the
			// selection move together afterwards.
			playSong(temp_index + 1);
			ls_detail.setSelection(temp_index + 1);
			temp_index += 1;
		} else {
			mp.stop();
			temp_index = 0;
			bt_play.setImageResource(R.drawable.btn_play);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View v, int pos, long id) {
		// Marks the row reached by keyboard or trackpad so it draws as selected.
		v.setSelected(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded on every resume, so changes to the language setting take effect.
		isidaftar();
		ls_detail.setCacheColorHint(0);
		adapter = new CustomListViewdetail(detail_alquran.this, daftardetail);
		ls_detail.setAdapter(adapter);
		// Scrolls back to the start position and makes it the current choice again, dropping any
		// earlier tap.
		ls_detail.setSelection(ayat);
		item_posisi = ayat;
		
		// Listens for broadcasts with the NOTIFICATION action; onPause unregisters it, so it only
		// runs while this screen is in front.
		registerReceiver(receiver, new IntentFilter(
				downloadServices.NOTIFICATION));
		wakeLock.acquire();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen pauses the recitation; Play resumes it on return.
		if (mp.isPlaying()) {
			mp.pause();
		}

		label();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must pair with the registration and acquire in onResume; releasing a wake lock that is
		// not held throws.
		unregisterReceiver(receiver);
		wakeLock.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released only here; after this it must not be used.
		mp.release();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Filters the current adapter on each keystroke; returning false leaves the SearchView's
		// default handling in place.
		adapter.getFilter().filter(newText);

		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String s) {
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {

				String suratName = bundle.getString("Surat");
				int resultCode = bundle.getInt("result");
				String sdCard = Environment.getExternalStorageDirectory()
						+ "/Android/data/";
				String location_dir = sdCard + "/ictsound/" + suratName + "/";

				// Success reloads songlist from the unzipped folder, so the sound menu can play
				// without restarting the screen; failure only shows a toast.
				if (resultCode == Activity.RESULT_OK) {
					Toast.makeText(detail_alquran.this,
							"Surat " + suratName
									+ " Download complete", Toast.LENGTH_SHORT)
							.show();
					songlist = song.getsound_ayat(suratName, location_dir);
					
				} else {
					Toast.makeText(
							detail_alquran.this,
							"Surat " + suratName
									+ " Download Failed",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * The unfiltered position of a verse row, from the verse number it shows, so that a filtered
	 * list still shares, bookmarks and plays the verse tapped. The header row keeps its position.
	 */
	private int posisiAyat(View row, int posisi) {
		// Verse rows carry a number view, and a row without one falls back to its raw position.
		// Example: verse 5 with one header row gives 5-1+1 = 5.
		TextView txt_no = (TextView) row.findViewById(R.id.txt_no_ayat);
		return txt_no == null ? posisi
				: Integer.parseInt(txt_no.getText().toString()) - 1 + ls_detail.getHeaderViewsCount();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> ar, View v,
			int position, long idx) {
		// Converted first, so a long press in a filtered list bookmarks the verse shown.
		position = posisiAyat(v, position);
		
		final Integer bookmarkAyat;
		
		// Same verse numbering as the bookmark menu item, but with no zero check: long-pressing
		// the header in a surat with a header proposes verse 0.
		if (Integer.parseInt(surat) == 1 || Integer.parseInt(surat) == 9) {
			bookmarkAyat = position + 1;
		} else {
			bookmarkAyat = position;
		}
		
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(detail_alquran.this);
			alertDialog.setTitle("Bookmark ");
			alertDialog.setIcon(R.drawable.logo);
			alertDialog.setMessage("Apakah Anda Ingin menandai Surat " + surat
					+ " Ayat " + bookmarkAyat + " ?");

			alertDialog.setPositiveButton(getString(R.string.OK),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							query.simpan_bookmark(Integer.parseInt(surat),
									bookmarkAyat);

							System.out.println("surat " + surat);
							System.out.println("ayat " + bookmarkAyat);

						}
					});

			alertDialog.setNegativeButton(getString(R.string.Batal),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			alertDialog.show();
			// Returns false, reporting the long press as not consumed.
			return false;
	}
}
