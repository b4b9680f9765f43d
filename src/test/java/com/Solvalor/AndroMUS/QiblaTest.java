/*
 * Tests the kiblat screen, its GambarKiblat compass and the gpskiblat map. Native graphics mode
 * makes the compass really draw into a bitmap, so its pixels can be read. The tests check the
 * angle and distance from a stored city, segitigaBola for other points, the compass turning with
 * orientation events, GPS mode with and without a fix, and the map's markers, red line and
 * screenshot file.
 */
package com.Solvalor.AndroMUS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QiblaTest extends AppTest {

	@Test
	public void angleAndDistanceFromTheStoredCity() throws Exception {
		chooseCity(startApp(), "Jakarta");
		kiblat screen = AppTest.<kiblat>open(new Intent(app(), kiblat.class)).get();
		// For the stored city the angle is about 295.1 degrees and the distance s about 7.92
		// million metres.
		assertEquals(295.1, screen.getArahKiblat(), 0.2);
		assertEquals(7.92e6, screen.s, 0.02e6);
		assertEquals(screen.getString(R.string.sudutKiblat) + " " + screen.getArahKiblat() + " °",
				screen.text.getText().toString());
		assertEquals("Jarak :  " + screen.s + " Meter", screen.txt_ace.getText().toString());

		// London, and Mecca itself
		assertEquals(119.0, screen.segitigaBola(-0.1278, 51.5074), 0.2);
		assertEquals(4.79e6, screen.s, 0.02e6);
		assertEquals(0.0, screen.segitigaBola(39.826161110000, 21.422508330000), 0);
	}

	@Test
	public void orientationTurnsTheCompass() throws Exception {
		SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		// The orientation sensor is added before the screen opens, so it is there when the screen
		// looks for it; the compass starts at 360.
		shadowOf(sm).addSensor(orientation);
		chooseCity(startApp(), "Jakarta");
		kiblat screen = AppTest.<kiblat>open(new Intent(app(), kiblat.class)).get();
		GambarKiblat compass = (GambarKiblat) screen.findViewById(R.id.gambarkiblat);
		assertEquals(360, compass.getBusur(), 0);
		for (int i = 1; i <= 20; i++) { // the phone smooths the heading over a stream of readings
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
					.setValues(new float[] { 90, 0, 0 }).setTimestamp(i * 20000000L).build());
		}
		// After a heading of 90 the compass reads 360 minus the angle plus 90; with an angle of
		// 295.1 that is 154.9.
		assertEquals(360 - screen.getArahKiblat() + 90, compass.getBusur(), 0.5);
		// the arrow stands at the qibla angle less the heading, from the phone's top
		Bitmap drawn = Bitmap.createBitmap(compass.getWidth(), compass.getHeight(), Bitmap.Config.ARGB_8888);
		compass.draw(new Canvas(drawn));
		// The arrow's direction is minus the compass value in radians. The sampled point lies 15
		// pixels inside the smaller half-side of the bitmap along that direction, and it must be
		// red.
		double arrow = Math.toRadians(-compass.getBusur()), r = Math.min(drawn.getWidth(), drawn.getHeight()) / 2 - 15;
		int pixel = drawn.getPixel((int) (drawn.getWidth() / 2 + r * Math.sin(arrow)), (int) (drawn.getHeight() / 2 - r * Math.cos(arrow)));
		assertTrue(Color.red(pixel) > 150 && Color.green(pixel) < 100);
	}

	@Test
	public void gpsModeUsesTheFixAndWithoutOneSaysSo() throws Exception {
		setGpsMode();
		startApp();
		// With GPS mode on and no fix, both screens show the toast; the angle stays 0 and the
		// map's second marker sits at latitude 0.
		kiblat none = AppTest.<kiblat>open(new Intent(app(), kiblat.class)).get();
		assertEquals("Mohon Periksa Koneksi Anda", ShadowToast.getTextOfLatestToast());
		assertEquals(0, none.getArahKiblat(), 0);
		gpskiblat noMap = AppTest.<gpskiblat>open(new Intent(app(), gpskiblat.class)).get();
		assertEquals("Mohon Periksa Koneksi Anda", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((SupportMapFragment) noMap.getSupportFragmentManager().findFragmentById(R.id.map_kiblat))
				.getMap().getMarkers().get(1).getPosition().latitude, 0);

		setLocation(-7.2575, 112.7521, 5, "Surabaya");
		kiblat screen = AppTest.<kiblat>open(new Intent(app(), kiblat.class)).get();
		// With a fix, the angle equals segitigaBola of the fix's longitude and latitude.
		assertEquals(screen.segitigaBola(112.7521, -7.2575), screen.getArahKiblat(), 0.001);
	}

	@Test
	public void qiblaMapAndItsScreenshot() throws Exception {
		setLocation(-6.1754, 106.8272, 8, "Jakarta");
		chooseCity(startApp(), "Jakarta");
		kiblat screen = AppTest.<kiblat>open(new Intent(app(), kiblat.class)).get();
		menu(screen, R.id.mk_posisi);
		Intent toMap = shadowOf(screen).getNextStartedActivity();
		// The qibla angle reaches the map screen through the "sudut" float extra.
		assertEquals(screen.getArahKiblat(), toMap.getFloatExtra("sudut", 0), 0);
		gpskiblat mapScreen = AppTest.<gpskiblat>open(toMap).get();

		GoogleMap map = ((SupportMapFragment) mapScreen.getSupportFragmentManager().findFragmentById(R.id.map_kiblat))
				.getMap();
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
		assertEquals("Ka'bah", map.getMarkers().get(0).getTitle());
		// Marker 0 is the Ka'bah and marker 1 is the phone; the camera centres on the phone, and
		// the red line's second point is at the Ka'bah's latitude.
		LatLng me = map.getMarkers().get(1).getPosition();
		assertEquals(-6.1754, me.latitude, 1e-9);
		assertEquals(me, map.getCameraPosition().target);
		assertEquals(Color.RED, map.getPolylines().get(0).getColor());
		assertEquals(21.42250833, map.getPolylines().get(0).getPoints().get(1).latitude, 1e-9);

		// The path is relative, so it resolves against the test's working directory; the capture
		// menu item must leave a non-empty kiblat.jpg there.
		File folder = new File("sdcard/Sahabat Muslim");
		menu(mapScreen, R.id.mgk_capture);
		assertTrue(new File(folder, "kiblat.jpg").length() > 0);
	}
}
