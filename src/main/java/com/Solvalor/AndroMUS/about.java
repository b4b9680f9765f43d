package com.Solvalor.AndroMUS;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen, opened from the main menu's Info item.
 */
public class about extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
