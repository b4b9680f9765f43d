/*
 * The tests cover the city list from both ends. The main screen opens it when no city is saved,
 * and a tap writes the city's coordinates, altitude and zone into the "lokasi" preferences.
 * Long-press edit and delete, and adding through i_kota, change what the list shows. The last test
 * turns on GPS mode and follows the main screen's warning buttons to a located place name.
 */
package com.Solvalor.AndroMUS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;

public class CityTest extends AppTest {

	@Test
	public void noCityOpensTheListAndTheChosenOneShowsOnReturn() throws Exception {
		ActivityController<AndroMUS> main = startApp();
		listkota list = next(main.get());
		// Each test starts from the bundled table of eleven cities, because cleanPhone removes the
		// installed database.
		assertEquals(11, list.daftar_kota.getAdapter().getCount());
		click(list.daftar_kota, list.item_kota.indexOf("Bandung"));
		assertTrue(list.isFinishing());
		SharedPreferences lokasi = app().getSharedPreferences("lokasi", 0);
		assertEquals("Bandung", lokasi.getString("kota", ""));
		// Coordinates are stored as floats, so they are compared with float literals and zero
		// tolerance.
		assertEquals(-6.9147f, lokasi.getFloat("latitude", 0), 0);
		assertEquals(107.6098f, lokasi.getFloat("longitude", 0), 0);
		assertEquals(768f, lokasi.getFloat("altitude", 0), 0);
		assertEquals(7, lokasi.getInt("zona", 0));

		// Stopping and restarting runs the main screen's resume path again, where it reads the
		// saved city and starts nothing further.
		main.pause().stop().restart().start().resume();
		assertEquals("Bandung", main.get().txt_kota.getText().toString());
		assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
	}

	@Test
	public void searchFiltersTheList() throws Exception {
		listkota list = next(startApp().get());
		search(list, R.id.ml_search, "sura");
		waitUntil(() -> list.adapter.getCount() == 1);
		click(list.daftar_kota, 0);
		assertEquals("Surabaya", app().getSharedPreferences("lokasi", 0).getString("kota", ""));
	}

	/** Holds a finger on the city's row, lifts it, and picks Edit (0) or Hapus (1). */
	static void longPress(listkota list, String kota, int choice) {
		ListView v = list.daftar_kota;
		int i = list.item_kota.indexOf(kota);
		v.setSelection(i);
		// Letting the looper run after setSelection lays the rows out, so the chosen row is a
		// child with a real size before it is touched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Children are indexed from the first visible row, so the list position is shifted by
		// getFirstVisiblePosition.
		View row = v.getChildAt(i - v.getFirstVisiblePosition());
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding past the long-press timeout, plus a 200 ms margin, fires the long click before
		// the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
		assertFalse(list.isFinishing()); // lifting the finger chooses no city
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
		idle();
	}

	@Test
	public void editAndDelete() throws Exception {
		listkota list = next(startApp().get());
		longPress(list, "Medan", 0);
		i_kota edit = next(list);
		assertEquals("Medan", edit.ed_nama.getText().toString());
		assertEquals("3.5952", edit.ed_lat.getText().toString());
		assertEquals("Edit", edit.bt_simpan.getText().toString());
		edit.ed_lat.setText("");
		edit.bt_simpan.performClick();
		assertFalse(edit.isFinishing()); // no number: nothing is written
		edit.ed_lat.setText("3.5952");
		edit.ed_nama.setText("Kota Medan");
		edit.ed_alti.setText("30");
		edit.bt_simpan.performClick();
		assertEquals("Data Telah Terupdate", ShadowToast.getTextOfLatestToast());

		// A new list instance reloads the cities from the database, so finding the renamed row
		// shows the update was written.
		list = AppTest.<listkota>open(new Intent(app(), listkota.class)).get();
		assertFalse(list.item_kota.contains("Medan"));
		click(list.daftar_kota, list.item_kota.indexOf("Kota Medan"));
		assertEquals(30f, app().getSharedPreferences("lokasi", 0).getFloat("altitude", 0), 0);

		list = AppTest.<listkota>open(new Intent(app(), listkota.class)).get();
		longPress(list, "Jayapura", 1);
		assertEquals("Data Telah Hapus", ShadowToast.getTextOfLatestToast());
		// The deleted city leaves the open list at once without reopening it, and the eleven rows
		// become ten.
		assertFalse(list.item_kota.contains("Jayapura"));
		assertEquals(10, list.daftar_kota.getAdapter().getCount());
	}

	@Test
	public void newCityTypedInSurvivesTheNextStart() throws Exception {
		listkota list = next(startApp().get());
		menu(list, R.id.ml_new);
		i_kota add = next(list);
		// Without a GPS fix, the add screen shows the noConnection toast as soon as it opens.
		assertEquals(add.getString(R.string.noConnection), ShadowToast.getTextOfLatestToast());
		add.ed_nama.setText("Bogor");
		add.ed_lat.setText("-6.595");
		add.ed_long.setText("106.8166");
		add.ed_alti.setText("265");
		add.bt_simpan.performClick();
		// An empty zone is rejected with a toast. A zone that is not a number is rejected silently
		// and keeps the screen open.
		assertEquals("Mohon Periksa Inputan", ShadowToast.getTextOfLatestToast());
		add.ed_waktu.setText("WIB");
		add.bt_simpan.performClick();
		assertFalse(add.isFinishing()); // no number: nothing is written
		add.ed_waktu.setText("7");
		add.bt_simpan.performClick();
		assertEquals("Data Telah Tersimpan", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());

		// startApp runs the launcher again without clearing files, so finding Bogor shows the city
		// was written to the kept installed database.
		list = next(startApp().get());
		click(list.daftar_kota, list.item_kota.indexOf("Bogor"));
		assertEquals(-6.595f, app().getSharedPreferences("lokasi", 0).getFloat("latitude", 0), 0);
	}

	@Test
	public void newCityFromThePhonesPlace() throws Exception {
		// Asia/Makassar is UTC+8, and the add screen fills in 8 as the zone from the default time
		// zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Makassar"));
		setLocation(-8.5833, 116.1167, 20, "Mataram");
		listkota list = next(startApp().get());
		menu(list, R.id.ml_new);
		i_kota add = next(list);
		assertEquals("Mataram", add.ed_nama.getText().toString());
		assertEquals("-8.5833", add.ed_lat.getText().toString());
		assertEquals("116.1167", add.ed_long.getText().toString());
		assertEquals("20.0", add.ed_alti.getText().toString());
		assertEquals("8", add.ed_waktu.getText().toString());
		add.bt_simpan.performClick();
		assertEquals("Data Telah Tersimpan", ShadowToast.getTextOfLatestToast());
		assertTrue(AppTest.<listkota>open(new Intent(app(), listkota.class)).get().item_kota.contains("Mataram"));
	}

	@Test
	public void gpsSettingAndTheMainScreenInGpsMode() throws Exception {
		ActivityController<AndroMUS> main = startApp();
		// This takes the city list the main screen starts when no city is saved, so the next
		// started activity is the one the menu opens.
		nextStarted(main.get());
		menu(main.get(), R.id.md_kota);
		pengaturan_gps settings = next(main.get());
		clickPreference(settings, "pilih_kota");
		assertEquals("listkota", nextStarted(settings));
		clickPreference(settings, "gps_manual");
		// Tapping the gps_manual switch turns it off, which is GPS mode.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("gps_manual", true));

		main.pause().stop().restart().start().resume();
		// Without a GPS fix, the resumed main screen shows the ntf_gps warning. Positive opens
		// pengaturan_gps, neutral opens the system location settings, and negative is labelled
		// Batal.
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.get().getString(R.string.ntf_gps), shadowOf(warning).getMessage());
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("pengaturan_gps", nextStarted(main.get()));
		main.pause().stop().restart().start().resume();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main.get()).getNextStartedActivity().getAction());
		assertEquals(main.get().getString(R.string.Batal), ShadowAlertDialog.getLatestAlertDialog()
				.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		// Once a GPS fix and a geocoder locality exist, resuming shows that locality as the city
		// name.
		setLocation(-6.1754, 106.8272, 8, "Jakarta Pusat");
		main.pause().stop().restart().start().resume();
		assertEquals("Jakarta Pusat", main.get().txt_kota.getText().toString());
	}
}
