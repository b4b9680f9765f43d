/* Stand-in for Google Play services (stubs/gms, see README): the members this app calls, plain; no map is drawn. */
package com.google.android.gms.maps;

public final class UiSettings {
	public void setCompassEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setAllGesturesEnabled(boolean enabled) {
	}
}
