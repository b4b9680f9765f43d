package com.Solvalor.AndroMUS;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's geocoder: every Geocoder answers the places a test gives it. Robolectric's own
 * ShadowGeocoder holds addresses per instance, and the app makes a new Geocoder for each lookup.
 * Set in robolectric.properties.
 */
@Implements(Geocoder.class)
public class PhoneGeocoder {
	static final List<Address> places = new ArrayList<Address>();

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		return places.subList(0, Math.min(maxResults, places.size()));
	}
}
