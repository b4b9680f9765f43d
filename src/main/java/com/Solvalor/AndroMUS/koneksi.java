package com.Solvalor.AndroMUS;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The phone's last known position, from the GPS provider or else the network provider, and the
 * name of the place at that position.
 */
public class koneksi {

	private final Context context;
	private Location location;

	public koneksi(Context context) {
		this.context = context;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (location == null && manager.isProviderEnabled(provider)) {
				location = manager.getLastKnownLocation(provider);
			}
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public double getAltitude() {
		return location.getAltitude();
	}

	/** The locality of the position, or null when the geocoder knows none. */
	public String getlokasi() {
		try {
			List<Address> alamat = new Geocoder(context, Locale.getDefault())
					.getFromLocation(getLatitude(), getLongitude(), 1);
			if (alamat != null && !alamat.isEmpty()) {
				return alamat.get(0).getLocality();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
