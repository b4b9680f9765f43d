/*
 * Changes reading settings for surah 113 through pengaturan_detail, then opens a fresh
 * detail_alquran from the same intent to check that they reach the verses. The language item
 * chosen at position 1 is stored as "1", and the seek bars in list rows 1 and 2 store the Arabic
 * and translation sizes. The reopened verse then shows the translation at the new sizes.
 */
package com.Solvalor.AndroMUS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ReadingSettingsTest extends AppTest {

	@Test
	public void languageAndSizesReachTheVerses() throws Exception {
		detail_alquran surah = QuranTest.openSurah(113).get();
		menu(surah, R.id.mdt_set);
		pengaturan_detail settings = next(surah);

		clickPreference(settings, "pilihan_mode_bahasa");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		assertEquals("1", pengaturan_detail.getModeBahasa(app()));

		ListView rows = settings.getListView();
		// Row 1 holds the Arabic size bar, whose label reads 18 before any change and follows the
		// bar as it moves; row 2 holds the translation size bar.
		View arabRow = rows.getAdapter().getView(1, null, rows);
		assertEquals("18", ((TextView) arabRow.findViewById(R.id.seekBarPrefValue)).getText().toString());
		((SeekBar) arabRow.findViewById(R.id.seekBarPrefSeekBar)).setProgress(30);
		assertEquals("30", ((TextView) arabRow.findViewById(R.id.seekBarPrefValue)).getText().toString());
		((SeekBar) rows.getAdapter().getView(2, null, rows).findViewById(R.id.seekBarPrefSeekBar)).setProgress(20);
		assertEquals(30, PreferenceManager.getDefaultSharedPreferences(app()).getInt("Font_Size_arab", 0));
		assertEquals(20, pengaturan_detail.getSetFont_trans(app()));

		detail_alquran again = AppTest.<detail_alquran>open(surah.getIntent()).get();
		View verse = again.ls_detail.getAdapter().getView(1, null, again.ls_detail);
		TextView arab = (TextView) verse.findViewById(R.id.txt_ayat_arab);
		TextView trans = (TextView) verse.findViewById(R.id.txt_ayat_in);
		assertTrue(trans.getText().toString().startsWith("Say, \"I seek refuge"));
		// The stored sizes are in sp while getTextSize gives pixels, so both expected values are
		// scaled: at a scaledDensity of 2, 30 sp would be 60 px.
		float sp = app().getResources().getDisplayMetrics().scaledDensity;
		assertEquals(30 * sp, arab.getTextSize(), 0.01);
		assertEquals(20 * sp, trans.getTextSize(), 0.01);
	}
}
