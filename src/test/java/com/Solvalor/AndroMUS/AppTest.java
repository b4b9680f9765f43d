package com.Solvalor.AndroMUS;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/**
 * A clean phone for each test: nothing installed, external storage at ./sdcard, permissions granted
 * as for an app targeting SDK 22, and a media decoder that knows every file (half a second long).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Before
	public void cleanPhone() {
		delete(new File("data"));
		delete(new File("sdcard"));
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("sdcard").toAbsolutePath());
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		PhoneGeocoder.places.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds, as background work finishes. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 400);
			Thread.sleep(25);
			idle();
		}
	}

	/** Starts the app from its launcher intent, lets index finish its setup, and opens what it starts. */
	static ActivityController<AndroMUS> startApp() throws Exception {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity splash = open(launcher).get();
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		return open(next[0]);
	}

	/** Opens the activity an intent names, as the phone would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		idle();
		return controller;
	}

	/** Opens the activity that the given one started last. */
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		return AppTest.<T>open(intent).get();
	}

	static String nextStarted(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? String.valueOf(intent)
				: intent.getComponent().getClassName().replace("com.Solvalor.AndroMUS.", "");
	}

	private static final Map<Activity, Menu> menus = new WeakHashMap<Activity, Menu>();

	/** The activity's options menu, made once per activity as the action bar does. */
	static Menu optionsMenu(Activity activity) {
		Menu menu = menus.get(activity);
		if (menu == null) {
			menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
			activity.onCreateOptionsMenu(menu);
			menus.put(activity, menu);
		}
		return menu;
	}

	/** Picks an item of the activity's options menu. */
	static void menu(Activity activity, int id) {
		activity.onOptionsItemSelected(optionsMenu(activity).findItem(id));
		idle();
	}

	/** Types into the search box of the activity's menu item. */
	static void search(Activity activity, int id, String query) {
		((SearchView) optionsMenu(activity).findItem(id).getActionView()).setQuery(query, false);
		idle();
	}

	/** Taps the row of a settings screen that shows the preference with this key. */
	static void clickPreference(PreferenceActivity screen, String key) {
		ListView list = screen.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
				click(list, i);
				return;
			}
		}
		throw new AssertionError("no preference " + key);
	}

	static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		idle();
	}

	/** From the main screen with no city: the city list it opens, the city tapped there. */
	static void chooseCity(ActivityController<AndroMUS> main, String kota) throws Exception {
		listkota list = next(main.get());
		click(list.daftar_kota, list.item_kota.indexOf(kota));
		main.pause().stop().restart().start().resume();
		idle();
	}

	static void setGpsMode() {
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("gps_manual", false).commit();
	}

	/** The phone's GPS fix and the geocoder's name for it. */
	static void setLocation(double lat, double lng, double alt, String place) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setAltitude(alt);
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Address address = new Address(Locale.getDefault());
		address.setLocality(place);
		PhoneGeocoder.places.add(address);
	}

	/** Sends the app's outside hosts to the stand-in server, once per JVM; this machine stays itself. */
	static void useStubHosts() throws IOException {
		if (System.getProperty("stub.port") != null) {
			return;
		}
		int port = server.StubServer.start(0);
		URL local = new URL("http://127.0.0.1:" + port + "/");
		URL.setURLStreamHandlerFactory(protocol -> !protocol.startsWith("http") ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL u) throws IOException {
				return new URL(local, u.getHost().equals("127.0.0.1") ? u.toExternalForm() : u.getFile())
						.openConnection();
			}
		});
		System.setProperty("stub.port", String.valueOf(port));
	}
}
