/*
 * The value moves from the persisted int or the XML default into currentValue when the framework
 * initialises the preference. From there it goes into the bound layout's label and seek bar. Every
 * later bar move writes straight back to storage, so no separate save step exists. The listener is
 * attached only after setProgress, so binding itself persists nothing.
 */
package com.Solvalor.AndroMUS;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Preference that picks a whole number with a seek bar and stores it as an int. The XML gives its
 * default (android:defaultValue) and its largest value (android:max).
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private final int maxValue;
	private int currentValue;
	private TextView valueText;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// android:max is read as a raw attribute from the XML, and without it the bar runs from 0
		// to 100.
		maxValue = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
		setLayoutResource(R.layout.seek_bar_preference);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// When restoring, the argument is only the fallback for a missing stored int, so it is
		// currentValue's field default of 0.
		currentValue = restoreValue ? getPersistedInt(currentValue) : (Integer) defaultValue;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		valueText = (TextView) view.findViewById(R.id.seekBarPrefValue);
		valueText.setText(String.valueOf(currentValue));
		((TextView) view.findViewById(R.id.seekBarPrefUnitsRight)).setText(" sp");
		SeekBar bar = (SeekBar) view.findViewById(R.id.seekBarPrefSeekBar);
		bar.setMax(maxValue);
		bar.setProgress(currentValue);
		bar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		currentValue = progress;
		valueText.setText(String.valueOf(progress));
		persistInt(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
