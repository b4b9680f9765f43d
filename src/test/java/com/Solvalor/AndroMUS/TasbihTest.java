/*
 * Drives the tasbih counter. Taps on btn_tasbih count up to a default limit of 33, then show a
 * toast and vibrate longer; a right swipe over the digits resets the count and a left one does
 * not. It also checks OnswipeGesture's four directions and, through pengaturan_tasbih, a custom
 * limit, a cleared limit and an unlimited mode whose count outlives the screen.
 */
package com.Solvalor.AndroMUS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

public class TasbihTest extends AppTest {

	/**
	 * Reaches the screen through the main screen's button, so the intent that button really starts
	 * is the one launched.
	 */
	static ActivityController<tasbih> openTasbih() throws Exception {
		AndroMUS main = startApp().get();
		main.findViewById(R.id.btn_main_tasbih).performClick();
		return open(shadowOf(main).getNextStartedActivity());
	}

	static void tap(tasbih t, int times) {
		for (int i = 0; i < times; i++) {
			t.btn_tasbih.performClick();
		}
	}

	/** A quick stroke across the view, as a finger flings it. */
	static void swipe(View v, float dx, float dy) {
		// Down at (100, 100), a move half-way, then up at (100 + dx, 100 + dy) 20 ms after the
		// down; for dx = 200 that is 200 px in 20 ms, about 10,000 px per second.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx / 2, 100 + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
	}

	@Test
	public void countsUpToTheLimitAndSwipeRightResets() throws Exception {
		tasbih t = openTasbih().get();
		tap(t, 33);
		assertEquals("33", t.txt_count.getText().toString());
		// getMilliseconds gives the length of the last vibration: 100 ms for the 33rd tap, and 300
		// ms for the tap past the limit that leaves the count at 33.
		assertEquals(100, shadowOf(app().getSystemService(android.os.Vibrator.class)).getMilliseconds());
		tap(t, 1);
		assertEquals("33", t.txt_count.getText().toString());
		assertEquals("Limit Telah Tercapai", ShadowToast.getTextOfLatestToast());
		assertEquals(300, shadowOf(app().getSystemService(android.os.Vibrator.class)).getMilliseconds());

		View digits = t.findViewById(R.id.layout_digit);
		swipe(digits, -200, 0);
		assertEquals("33", t.txt_count.getText().toString());
		swipe(digits, 200, 10);
		assertEquals("0", t.txt_count.getText().toString());
		tap(t, 1);
		assertEquals("1", t.txt_count.getText().toString());
	}

	@Test
	public void swipeDirections() {
		StringBuilder seen = new StringBuilder();
		OnswipeGesture gesture = new OnswipeGesture() {
			public void onSwipeRight() {
				seen.append("R");
			}

			public void onSwipeLeft() {
				seen.append("L");
			}

			public void onSwipeTop() {
				seen.append("T");
			}

			public void onSwipeBottom() {
				seen.append("B");
			}
		};
		View v = new View(app());
		v.setOnTouchListener(gesture);
		// Each stroke has one clearly larger axis; screen y grows downward, so dy = -200 is
		// reported as top and dy = 200 as bottom.
		swipe(v, 200, 50);
		swipe(v, -200, -50);
		swipe(v, 50, -200);
		swipe(v, -50, 200);
		assertEquals("RLTB", seen.toString());
	}

	@Test
	public void newLimitAndUnlimitedCountKeptWhenLeft() throws Exception {
		ActivityController<tasbih> screen = openTasbih();
		menu(screen.get(), R.id.mt_setseting);
		pengaturan_tasbih settings = next(screen.get());
		clickPreference(settings, "ed_digit");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(android.R.id.edit)).setText("5");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The screen is opened anew from the same intent after the limit of 5 is saved, so 7 taps
		// stop at 5.
		tasbih t = AppTest.<tasbih>open(screen.get().getIntent()).get();
		tap(t, 7);
		assertEquals("5", t.txt_count.getText().toString());
		clickPreference(settings, "ed_digit"); // a cleared limit counts as the default 33
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(android.R.id.edit)).setText("");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The same screen t goes on from 5 to 6, so the cleared limit applies without reopening.
		tap(t, 1);
		assertEquals("6", t.txt_count.getText().toString());

		clickPreference(settings, "pilihan_mode");
		ActivityController<tasbih> unlimited = open(screen.get().getIntent());
		tap(unlimited.get(), 40);
		assertEquals("40", unlimited.get().txt_count.getText().toString());
		// After 40 taps in unlimited mode the screen is destroyed and opened anew, and the count
		// comes back as 40.
		unlimited.pause().stop().destroy();
		assertEquals("40", AppTest.<tasbih>open(screen.get().getIntent()).get().txt_count.getText().toString());
	}
}
