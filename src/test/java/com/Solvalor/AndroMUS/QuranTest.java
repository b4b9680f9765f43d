/*
 * Drives the Quran screens: the main button to Alquran_list, a row there into detail_alquran, and
 * on to Result_detail for searches and Bookmark for saved verses. openSurah, arabicAtTheRight and
 * confirm are shared steps. confirm presses OK on the latest alert dialog and idles the looper, so
 * the dialog's work is done before the next assertion. The tests cover list counts and row text,
 * the translation chosen by "pilihan_mode_bahasa", verse search, sharing, bookmarks with duplicate
 * detection, the last-read position, the header-row offset, and the error dialog from a list built
 * without startApp.
 */
package com.Solvalor.AndroMUS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class QuranTest extends AppTest {

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** From the main screen: the surah list, then the surah at that list row. */
	static ActivityController<detail_alquran> openSurah(int number) throws Exception {
		AndroMUS main = startApp().get();
		main.findViewById(R.id.btn_main_alquran).performClick();
		Alquran_list list = next(main);
		click(list.ls_surat, number - 1);
		return open(shadowOf(list).getNextStartedActivity());
	}

	/** Lays the row out on a phone's width: the Arabic text stands at the right of its view. */
	static void arabicAtTheRight(View row, int id) {
		// Exactly 480 wide with free height; the layout pass is needed before getLayout returns
		// the text's lines.
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		row.layout(0, 0, 480, row.getMeasuredHeight());
		TextView arab = (TextView) row.findViewById(id);
		Layout text = arab.getLayout();
		// The last line's right edge matches the layout width within one pixel, so the text is
		// right-aligned.
		assertEquals(text.getWidth(), text.getLineRight(text.getLineCount() - 1), 1);
	}

	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void surahListOpensTheReadingInTheChosenLanguage() throws Exception {
		AndroMUS main = startApp().get();
		main.findViewById(R.id.btn_main_alquran).performClick();
		Alquran_list list = next(main);
		assertEquals(114, list.ls_surat.getAdapter().getCount());
		View row = list.ls_surat.getAdapter().getView(1, null, list.ls_surat);
		assertEquals("Al-Baqarah", text(row, R.id.txt_surat_item));
		// Row 1 is the second surah; its verse count is shown with a leading space.
		assertEquals(" 286", text(row, R.id.txt_ayat_item));
		click(list.ls_surat, 1);
		assertEquals(287, AppTest.<detail_alquran>next(list).ls_detail.getAdapter().getCount()); // the Bismillah, then 286 verses

		// Row 111 is surah 112; in surahs with a header, row 0 is the header and row 1 is verse 1.
		click(list.ls_surat, 111);
		detail_alquran surah = next(list);
		assertEquals("112", surah.surat);
		assertEquals(5, surah.ls_detail.getAdapter().getCount()); // the Bismillah, then 4 verses
		row = surah.ls_detail.getAdapter().getView(1, null, surah.ls_detail);
		assertEquals("قل هو الله أحد", text(row, R.id.txt_ayat_arab));
		arabicAtTheRight(row, R.id.txt_ayat_arab);
		assertTrue(text(row, R.id.txt_ayat_in).startsWith("Katakanlah"));
	}

	@Test
	public void translationColumnFollowsTheLanguageCode() throws Exception {
		// Modes "0" to "6" each choose a translation, known here by its first word. Every reopen
		// with the same intent reads the preference afresh.
		String[] starts = { "Katakanlah", "Say", "Sprich", "Di:", "言え", "말하라", "จงกล่าวเถิด" };
		Intent ikhlas = openSurah(112).get().getIntent();
		for (int mode = 0; mode < starts.length; mode++) {
			PreferenceManager.getDefaultSharedPreferences(app()).edit()
					.putString("pilihan_mode_bahasa", String.valueOf(mode)).commit();
			detail_alquran surah = AppTest.<detail_alquran>open(ikhlas).get();
			View row = surah.ls_detail.getAdapter().getView(1, null, surah.ls_detail);
			assertTrue(starts[mode], text(row, R.id.txt_ayat_in).startsWith(starts[mode]));
		}
	}

	@Test
	public void searchShareBookmarkAndLastRead() throws Exception {
		ActivityController<detail_alquran> reading = openSurah(112);
		detail_alquran surah = reading.get();
		// The search leaves two rows, and clicking row 1 selects verse 4, which the share text
		// names.
		search(surah, R.id.mdt_search, "setara");
		waitUntil(() -> surah.ls_detail.getAdapter().getCount() == 2); // the Bismillah and verse 4
		click(surah.ls_detail, 1);
		menu(surah, R.id.mdt_share);
		Intent share = shadowOf(surah).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Surat Al-Ikhlas ayat 4\n"));

		// The first save reports success. A long press on the same row and a confirm then report
		// the verse as already saved, so duplicates are not stored twice.
		menu(surah, R.id.mdt_book);
		confirm();
		assertEquals("Data Telah Tersimpan", ShadowToast.getTextOfLatestToast());
		surah.onItemLongClick(surah.ls_detail, surah.ls_detail.getAdapter().getView(1, null, surah.ls_detail), 1, 0);
		confirm();
		assertEquals("Data Telah Ada", ShadowToast.getTextOfLatestToast());

		// The reading screen is paused and stopped before the list's ma_tanda item reopens surah
		// 112 at item_posisi 4, the verse selected above.
		reading.pause().stop();
		Alquran_list list = AppTest.<Alquran_list>open(new Intent(app(), Alquran_list.class)).get();
		menu(list, R.id.ma_tanda);
		detail_alquran reopened = next(list);
		assertEquals("112", reopened.surat);
		assertEquals(4, (int) reopened.item_posisi);
	}

	@Test
	public void surahOneAndNineHaveNoHeaderSoVersesShiftByOne() throws Exception {
		detail_alquran fatihah = openSurah(1).get();
		// Al-Fatihah has seven rows and no header, so row 0 is verse 1.
		assertEquals(7, fatihah.ls_detail.getAdapter().getCount());
		click(fatihah.ls_detail, 0);
		menu(fatihah, R.id.mdt_share);
		Intent share = shadowOf(fatihah).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Surat Al-Fatihah ayat 1\n"));
		menu(fatihah, R.id.mdt_book);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("Ayat 1 ?"));

		detail_alquran ikhlas = AppTest.<detail_alquran>open(new Intent(app(), detail_alquran.class)
				.putExtra("surat", "112")).get();
		menu(ikhlas, R.id.mdt_book); // the header row: no verse chosen yet
		assertEquals("Pilih Ayat yang Ingin Disimpan", ShadowToast.getTextOfLatestToast());
	}

	static Intent searchFor(String word) {
		// Delivers the query the way a search does: ACTION_SEARCH aimed at Result_detail, with the
		// word in the QUERY extra.
		return new Intent(Intent.ACTION_SEARCH).setClass(app(), Result_detail.class).putExtra(SearchManager.QUERY, word);
	}

	@Test
	public void verseSearchGroupsBySurah() throws Exception {
		startApp();
		Result_detail result = AppTest.<Result_detail>open(searchFor("dari kejahatan")).get();
		// Results are grouped by surah. Group 1 is Al-Falaq with four verses, and the first child
		// of group 2 is verse 4 of surah 114, which a click opens.
		assertEquals("6 Ayat dalam 3 Surat", result.txt_result.getText().toString());
		assertEquals("Al-Falaq", result.listDataHeader.get(1).getSurat());
		assertEquals(4, result.adapter.getChildrenCount(1));
		View child = result.adapter.getChildView(2, 0, false, null, result.exp_result);
		assertEquals("4", text(child, R.id.txt_list_no_ayat));
		result.onChildClick(result.exp_result, child, 2, 0, 0);
		Intent verse = shadowOf(result).getNextStartedActivity();
		assertEquals("114", verse.getStringExtra("surat"));
		assertEquals(4, verse.getIntExtra("ayat", 0));

		// transliteration and Arabic match too; surah 1's verse goes one down to its list position
		assertEquals("1 Ayat dalam 1 Surat", AppTest.<Result_detail>open(searchFor("samad")).get().txt_result
				.getText().toString());
		Result_detail fatihah = AppTest.<Result_detail>open(searchFor("الضالين")).get();
		child = fatihah.adapter.getChildView(0, 0, false, null, fatihah.exp_result);
		fatihah.onChildClick(fatihah.exp_result, child, 0, 0, 0);
		assertEquals(6, shadowOf(fatihah).getNextStartedActivity().getIntExtra("ayat", 0));
	}

	@Test
	public void bookmarksGroupedOpenedAndDeleted() throws Exception {
		detail_alquran surah = openSurah(114).get();
		// In surah 114, rows 5 and 2 are verses 5 and 2 because of the header; verse 5 is saved
		// first.
		for (int position : new int[] { 5, 2 }) {
			click(surah.ls_detail, position);
			menu(surah, R.id.mdt_book);
			confirm();
		}
		detail_alquran fatihah = AppTest.<detail_alquran>open(new Intent(app(), detail_alquran.class)
				.putExtra("surat", "1")).get();
		click(fatihah.ls_detail, 0);
		menu(fatihah, R.id.mdt_book);
		confirm();

		Alquran_list list = AppTest.<Alquran_list>open(new Intent(app(), Alquran_list.class)).get();
		menu(list, R.id.ma_book);
		Bookmark marks = next(list);
		// Two groups, An-Nas before Al-Fatihah; verse 2 comes first within An-Nas even though it
		// was saved second.
		assertEquals(2, marks.adapter.getGroupCount());
		assertEquals("An-Nas", marks.listDataHeader.get(0).getSurat());
		View verse2 = marks.adapter.getChildView(0, 0, false, null, marks.exp_bookmark);
		assertEquals("2", text(verse2, R.id.txt_list_no_ayat));
		arabicAtTheRight(verse2, R.id.txt_list_ayat_arab);
		marks.onChildClick(marks.exp_bookmark, verse2, 0, 0, 0);
		assertEquals(2, shadowOf(marks).getNextStartedActivity().getIntExtra("ayat", 0));

		// The child click above selected verse 2, so delete removes it. A second delete with
		// nothing selected only shows the toast.
		menu(marks, R.id.mb_del);
		confirm();
		assertEquals("Data Telah Terhapus", ShadowToast.getTextOfLatestToast());
		assertEquals(1, marks.adapter.getChildrenCount(0));
		menu(marks, R.id.mb_del);
		assertEquals("Pilih Ayat yang Ingin DiHapus", ShadowToast.getTextOfLatestToast());

		View fatihah1 = marks.adapter.getChildView(1, 0, false, null, marks.exp_bookmark);
		// The packed position names group 1, child 0: Al-Fatihah's only bookmark. Deleting it
		// removes the whole group.
		marks.onItemLongClick(marks.exp_bookmark, fatihah1, 0, ExpandableListView.getPackedPositionForChild(1, 0));
		confirm();
		assertEquals(1, marks.adapter.getGroupCount());
	}

	@Test
	public void missingDatabaseShowsTheErrorDialog() throws Exception {
		// Built straight through Robolectric without startApp, the list must show the database
		// error dialog with this exact message.
		Activity list = Robolectric.buildActivity(Alquran_list.class).setup().get();
		assertEquals("Database : \n \n" + list.getString(R.string.error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		assertTrue(list.isFinishing()); // OK closes the screen that could not open its data
	}
}
