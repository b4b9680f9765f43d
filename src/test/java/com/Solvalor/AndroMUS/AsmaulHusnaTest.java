/*
 * The tests drive the names screen from the main screen's button through search, the detail screen
 * and its share action. They also check that the sound menu item and the play button toggle the
 * recitation player, including after the list is stopped and restarted.
 */
package com.Solvalor.AndroMUS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class AsmaulHusnaTest extends AppTest {

	static ActivityController<AsmaulHusna_list> openList() throws Exception {
		AndroMUS main = startApp().get();
		main.findViewById(R.id.btn_main_asma).performClick();
		return open(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void searchTheNamesAndOpenOneToShare() throws Exception {
		AsmaulHusna_list list = openList().get();
		assertEquals(99, list.ls_Asmaulhusna.getAdapter().getCount());
		QuranTest.arabicAtTheRight(list.ls_Asmaulhusna.getAdapter().getView(0, null, list.ls_Asmaulhusna), R.id.txt_asma_arab);
		search(list, R.id.mas_search, "malik");
		// The count is polled because the list updates only after filtering finishes. "malik"
		// leaves two rows, and row 1 is the name numbered 84.
		waitUntil(() -> list.ls_Asmaulhusna.getAdapter().getCount() == 2);
		click(list.ls_Asmaulhusna, 1);
		AsmaulHusna_det detail = next(list);
		assertEquals("84", detail.id);
		assertEquals("مالك الملك", detail.txt_asma_ar.getText().toString());
		assertEquals("Yang Maha Penguasa Kerajaan", detail.txt_makna.getText().toString());

		menu(detail, R.id.mda_share);
		// Sharing starts a chooser, so the text sits in the inner intent carried as EXTRA_INTENT:
		// the Arabic name, a space, a blank line, then the meaning.
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("مالك الملك \n\nYang Maha Penguasa Kerajaan", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void soundItemPlaysAndStopsTheRecitation() throws Exception {
		ActivityController<AsmaulHusna_list> names = openList();
		AsmaulHusna_list list = names.get();
		// EMULATE makes player calls in a wrong state follow the error path as a device would,
		// rather than failing the test.
		shadowOf(list.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		menu(list, R.id.mas_sound);
		assertEquals(View.VISIBLE, list.lay_sound.getVisibility());
		assertTrue(list.mp.isPlaying());
		assertEquals(R.raw.asmaul_husna, shadowOf(list.mp).getSourceResId());
		names.pause().stop().restart().start().resume(); // leaving the names and coming back
		list.bt_play.performClick();
		assertTrue(list.mp.isPlaying());
		list.bt_play.performClick();
		assertFalse(list.mp.isPlaying());
		list.bt_play.performClick();
		assertTrue(list.mp.isPlaying());

		// The same menu item hides the sound bar and stops playback, and picking it again plays
		// once more.
		menu(list, R.id.mas_sound);
		assertEquals(View.INVISIBLE, list.lay_sound.getVisibility());
		assertFalse(list.mp.isPlaying());
		menu(list, R.id.mas_sound);
		assertTrue(list.mp.isPlaying());
	}
}
