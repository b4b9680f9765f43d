/*
 * Touch events go to a GestureDetector whose listener picks the swipe, and subclasses supply the
 * four callbacks. Exactly one callback runs for each fling the detector reports.
 */
package com.Solvalor.AndroMUS;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns a fling into a swipe in its main direction: right, left, down or up.
 */
public abstract class OnswipeGesture implements View.OnTouchListener {

	private final GestureDetector detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Claiming the down event makes the detector keep the gesture and later report a
			// fling.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent awal, MotionEvent akhir, float velocityX, float velocityY) {
			float dx = akhir.getX() - awal.getX();
			float dy = akhir.getY() - awal.getY();
			// Equal travel on both axes counts as vertical, so dx 40 with dy -40 gives onSwipeTop.
			if (Math.abs(dx) > Math.abs(dy)) {
				if (dx > 0) {
					onSwipeRight();
				} else {
					onSwipeLeft();
				}
			} else if (dy > 0) {
				onSwipeBottom();
			} else {
				onSwipeTop();
			}
			return true;
		}
	});

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	public abstract void onSwipeRight();

	public abstract void onSwipeLeft();

	public abstract void onSwipeTop();

	public abstract void onSwipeBottom();
}
