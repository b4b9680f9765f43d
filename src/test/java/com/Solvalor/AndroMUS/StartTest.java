/*
 * Checks the launcher screen AndroMUS through startApp. First launch creates the DBict database,
 * puts seven files in the surah 1 sound folder, resets the Arabic font choice and shows today's
 * date. The five main buttons and the menu items then open their screens or dialogs, each test
 * having read the start that asks for a city.
 */
package com.Solvalor.AndroMUS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * NATIVE graphics makes drawing the decor view produce real pixels, so the saved screenshot shows
 * the screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	/** Also the run command: prints the activity in front and saves target/start.png. */
	@Test
	public void launcherRunsSetupThenMainScreen() throws Exception {
		// Index is set to 1 before launch, so reading 0 afterwards shows that the launch reset the
		// font choice along with Nama_font.
		app().getSharedPreferences("Arabic", 0).edit().putInt("Index", 1).commit();
		AndroMUS main = startApp().get();

		assertTrue(new File("data/data/com.Solvalor.AndroMUS/databases/DBict").isFile());
		assertEquals(7, new File("sdcard/Android/data/ictsound/1").list().length);
		SharedPreferences arabic = app().getSharedPreferences("Arabic", 0);
		assertEquals(0, arabic.getInt("Index", -1));
		assertEquals("_PDMS_Saleem_QuranFont.ttf", arabic.getString("Nama_font", ""));
		Calendar today = Calendar.getInstance();
		// The label is a space, the day name from arrhari at DAY_OF_WEEK - 1, the day of the month
		// and the month name from arrbulan at MONTH; on Sunday the 5th of March that gives
		// arrhari[0], 5 and arrbulan[2], as Calendar counts Sunday as 1 and January as 0.
		assertEquals(" " + main.arrhari[today.get(Calendar.DAY_OF_WEEK) - 1] + ", " + today.get(Calendar.DAY_OF_MONTH)
				+ " " + main.arrbulan[today.get(Calendar.MONTH)], main.txt_tanggal.getText().toString());

		System.out.println("In front: " + main.getClass().getName() + " (it asks for " + nextStarted(main)
				+ " while no city is stored)");
		View root = main.getWindow().getDecorView();
		// The decor view must already have a size, as createBitmap throws for a width or height of
		// zero.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void fiveButtonsOpenTheirScreens() throws Exception {
		AndroMUS main = startApp().get();
		nextStarted(main); // the city list, as no city is stored yet
		int[] buttons = { R.id.btn_main_jadwal, R.id.btn_main_kiblat, R.id.btn_main_tasbih, R.id.btn_main_alquran,
				R.id.btn_main_asma };
		String[] screens = { "wasal", "kiblat", "tasbih", "Alquran_list", "AsmaulHusna_list" };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], next(main).getClass().getSimpleName());
		}
	}

	@Test
	public void mainMenu() throws Exception {
		AndroMUS main = startApp().get();
		nextStarted(main);

		menu(main, R.id.md_kota);
		assertEquals("pengaturan_gps", next(main).getClass().getSimpleName());

		menu(main, R.id.md_info);
		about info = next(main);
		TextView text = (TextView) ((android.view.ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(info.getString(R.string.txt_about), text.getText().toString());

		menu(main, R.id.md_font);
		AlertDialog fonts = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the font dialog stores Index 1 and noorehira.ttf, where the launch had stored
		// 0 and the _PDMS font.
		shadowOf(fonts).clickOnItem(1);
		SharedPreferences arabic = app().getSharedPreferences("Arabic", 0);
		assertEquals(1, arabic.getInt("Index", -1));
		assertEquals("noorehira.ttf", arabic.getString("Nama_font", ""));

		menu(main, R.id.md_nilai);
		// With a network, the rating item starts an ACTION_VIEW intent; with no active network, it
		// shows a dialog instead.
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		menu(main, R.id.md_nilai);
		assertEquals("Tidak Ada Koneksi Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
