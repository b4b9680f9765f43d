/* Stand-in for Google Play services (stubs/gms, see README): the members this app calls, plain; no map is drawn. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
