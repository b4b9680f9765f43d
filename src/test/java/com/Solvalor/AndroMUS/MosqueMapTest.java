/*
 * Drives the mosque map screen through Robolectric and checks the two helpers it relies on.
 * openMap goes from the app's start through the prayer-times menu to the map screen and waits for
 * that screen's dialog to close. The tests then work on the GoogleMap taken from the screen's
 * fragment. The longest test adds a mosque by long press and a name dialog, reopens the screen
 * from the same intent to find it listed, taps it for a route, and taps again with no active
 * network. The other tests cover the screen with no place set, JSONParser against a local echo
 * server, and RouteDirection turning a document into points.
 */
package com.Solvalor.AndroMUS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MosqueMapTest extends AppTest {

	/**
	 * Looks the map fragment up by id on the given screen; the cast needs R.id.map_masjid to be a
	 * SupportMapFragment, and an absent fragment ends in a NullPointerException here.
	 */
	static GoogleMap map(gpsmasjid screen) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map_masjid)).getMap();
	}

	/** From the app's start with Jakarta chosen and the phone there: prayer times, then its mosque map. */
	static gpsmasjid openMap() throws Exception {
		useStubHosts();
		setLocation(-6.1754, 106.8272, 8, "Jakarta");
		chooseCity(startApp(), "Jakarta");
		// The prayer-times screen is opened directly; its direction menu item then starts the map
		// screen, which next() collects.
		wasal times = AppTest.<wasal>open(new android.content.Intent(app(), wasal.class)).get();
		menu(times, R.id.mw_setdirection);
		gpsmasjid screen = next(times);
		// Callers get the screen only after its latest dialog has closed, so the map they read is
		// past that step.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	/**
	 * Matching by suffix lets a title carry text before the name; callers pass the name with a
	 * leading space. With no match it returns null, and the caller's first getPosition fails.
	 */
	static Marker find(GoogleMap map, String title) {
		for (Marker m : map.getMarkers()) {
			if (m.getTitle().endsWith(title)) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void newMosqueIsStoredAndListedThenATapRoutesToIt() throws Exception {
		gpsmasjid screen = openMap();
		GoogleMap map = map(screen);
		// The map must be hybrid and centred on the latitude given to setLocation in openMap.
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
		assertEquals(-6.1754, map.getCameraPosition().target.latitude, 1e-9);
		// Calls the long-click listener directly, as a press on the map would; the name dialog it
		// opens is read next.
		map.getOnMapLongClickListener().onMapLongClick(new LatLng(-6.17, 106.831));
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("Masjid Al-Ikhlas & Nur");
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

		// Reopening from the same intent makes the screen list its mosques again, so finding the
		// marker here shows the new one was stored, not only drawn on the old map.
		gpsmasjid again = AppTest.<gpsmasjid>open(screen.getIntent()).get();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		GoogleMap listed = map(again);
		Marker mosque = find(listed, " Masjid Al-Ikhlas & Nur");
		assertEquals(-6.17, mosque.getPosition().latitude, 1e-9);
		assertEquals(106.831, mosque.getPosition().longitude, 1e-9);
		// Kept so the route tap can be checked to add a line without adding or removing markers.
		int markers = listed.getMarkers().size();

		listed.getOnMarkerClickListener().onMarkerClick(mosque);
		// The route arrives asynchronously; it runs from the phone's point, latitude -6.1754, to
		// the mosque's longitude 106.831.
		waitUntil(() -> listed.getPolylines().size() == 1);
		List<LatLng> route = listed.getPolylines().get(0).getPoints();
		assertEquals(-6.1754, route.get(0).latitude, 1e-9);
		assertEquals(106.831, route.get(route.size() - 1).longitude, 1e-9);
		assertEquals(markers, listed.getMarkers().size());

		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the next tap takes the no-connection branch and only shows
		// the toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		listed.getOnMarkerClickListener().onMarkerClick(mosque);
		assertEquals("Not Connection Please Try Again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAPlaceNoMosquesAreAsked() throws Exception {
		// No city or location is set here; the splash dialog is kept so the last assertion can
		// show the screen opened no dialog of its own.
		startApp();
		android.app.Dialog splash = ShadowDialog.getLatestDialog();
		gpsmasjid screen = AppTest.<gpsmasjid>open(new android.content.Intent(app(), gpsmasjid.class)).get();
		assertEquals("Mohon Periksa Koneksi Anda", ShadowToast.getTextOfLatestToast());
		assertEquals(1, map(screen).getMarkers().size());
		assertEquals(splash, ShadowDialog.getLatestDialog()); // no "Loading Masjid..." 
	}

	@Test
	public void jsonParserEncodesPairsAndAnswersEmptyWhenItCannot() throws Exception {
		useStubHosts();
		// Port 0 lets the system pick a free port; the handler echoes method, raw query and body
		// as JSON, except for /text, which answers plain text.
		HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/", ex -> {
			String answer = ex.getRequestURI().getPath().equals("/text") ? "no json here"
					: "{\"method\":\"" + ex.getRequestMethod() + "\",\"query\":\"" + ex.getRequestURI().getRawQuery()
							+ "\",\"body\":\"" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "\"}";
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		echo.start();
		String url = "http://127.0.0.1:" + echo.getAddress().getPort();
		// The name's ampersand and spaces test the form encoding: "Al-Ikhlas & Nur" must arrive as
		// Al-Ikhlas+%26+Nur in the GET query and the POST body alike.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>(Arrays.asList(
				new BasicNameValuePair("Nama", "Al-Ikhlas & Nur"), new BasicNameValuePair("Latitude", "-6.2")));
		JSONParser parser = new JSONParser();
		try {
			JSONObject get = parser.makeHttpRequest(url + "/list", "GET", pairs);
			assertEquals("GET", get.getString("method"));
			assertEquals("Nama=Al-Ikhlas+%26+Nur&Latitude=-6.2", get.getString("query"));
			JSONObject post = parser.makeHttpRequest(url + "/add", "POST", pairs);
			assertEquals("POST", post.getString("method"));
			assertEquals("Nama=Al-Ikhlas+%26+Nur&Latitude=-6.2", post.getString("body"));
			// A reply that is not JSON comes back as an empty JSONObject, length 0, not as an
			// exception.
			assertEquals(0, parser.makeHttpRequest(url + "/text", "GET", pairs).length());
		} finally {
			// Stopped in finally so the port is released even when an assertion above fails.
			echo.stop(0);
		}
		// With the server gone the connection fails, and the parser again answers an empty object.
		assertEquals(0, parser.makeHttpRequest(url + "/list", "GET", pairs).length());
	}

	@Test
	public void routeIsReadStepByStep() throws Exception {
		useStubHosts();
		RouteDirection route = new RouteDirection();
		// getDocument fetches the route for the two points and getDirection reads it; the expected
		// points run south along 106.8 and then east to 107.0.
		List<LatLng> points = route.getDirection(route.getDocument(new LatLng(-6.1, 106.8), new LatLng(-6.3, 107.0),
				"driving"));
		double[][] expected = { { -6.1, 106.8 }, { -6.2, 106.8 }, { -6.3, 106.8 }, { -6.3, 107.0 } };
		assertEquals(4, points.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(expected[i][0], points.get(i).latitude, 1e-9);
			assertEquals(expected[i][1], points.get(i).longitude, 1e-9);
		}
	}
}
