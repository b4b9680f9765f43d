/*
 * Checks prayer-time computation and the screens, service, alarms and notifications built on it.
 * jadwal runs PerhitunganWasal for a place, date, dawn and nightfall angles and mazhab, and
 * formats its six times with FormatWaktu. near compares them with reference times to within two
 * minutes. The screen tests compare what wasal shows with jadwal for the same inputs. Other tests
 * cover how each method code maps to the angles stored in the "jadwal" preferences, GPS mode, the
 * six alarms of WasalServices and the next-day rollover of Alarm.setAlarm, and the reminder per
 * mode and at boot. Several tests set the JVM default time zone, because the dates used and the
 * %tT alarm strings depend on it.
 */
package com.Solvalor.AndroMUS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class PrayerTest extends AppTest {

	/**
	 * Returns times in a fixed order: imsak, subuh, zuhur, ashar, maghrib, isya at indices 0 to 5,
	 * each as "HH:mm:ss". The angle and mazhab setters run before any getter is read.
	 */
	static String[] jadwal(double lat, double lng, double alt, int zone, int d, int m, int y, float subuh, float isya,
			int mazhab) {
		PerhitunganWasal w = new PerhitunganWasal(lat, lng, alt, zone, d, m, y);
		w.setSudutSubuh(subuh);
		w.setSudutIsya(isya);
		w.setMazhab(mazhab);
		double[] t = { w.getWaktuImsak(), w.getWaktuSubuh(), w.getWaktuZuhur(), w.getWaktuAshar(), w.getWaktuMaghrib(),
				w.getWaktuIsya() };
		String[] s = new String[6];
		for (int i = 0; i < 6; i++) {
			s[i] = new FormatWaktu(t[i]).getStringWaktu();
		}
		return s;
	}

	/**
	 * The expected "HH:mm" gets ":00" appended so both sides split into three fields; the gap is
	 * in seconds. For example, "04:08" against "04:09:30" gives 14880 and 14970, 90 apart, which
	 * passes the 120-second limit.
	 */
	static void near(String expected, String actual) {
		int[] e = Arrays.stream((expected + ":00").split(":")).mapToInt(Integer::parseInt).toArray();
		int[] a = Arrays.stream(actual.split(":")).mapToInt(Integer::parseInt).toArray();
		int diff = Math.abs((e[0] * 3600 + e[1] * 60) - (a[0] * 3600 + a[1] * 60 + a[2]));
		assertTrue(expected + " vs " + actual, diff <= 120);
	}

	@Test
	public void timesFollowTheSunForDateMethodAndMazhab() {
		// Arguments are latitude, longitude, altitude 8, zone 7, 16 December 2026, dawn angle 20,
		// nightfall angle 18, mazhab 1.
		String[] dec = jadwal(-6.1754, 106.8272, 8, 7, 16, 12, 2026, 20, 18, 1);
		String[] expected = { "03:58", "04:08", "11:48", "15:15", "18:03", "19:19" };
		for (int i = 0; i < 6; i++) {
			near(expected[i], dec[i]);
		}
		// Mazhab 2 alone moves ashar, index 3, from about 15:15 to about 16:17.
		near("16:17", jadwal(-6.1754, 106.8272, 8, 7, 16, 12, 2026, 20, 18, 2)[3]);
		String[] jun = jadwal(-6.1754, 106.8272, 8, 7, 21, 6, 2026, 20, 18, 1);
		String[] expectedJun = { "04:38", "11:54", "15:16", "17:48", "19:02" };
		for (int i = 0; i < 5; i++) {
			// The June reference list leaves out imsak, so expected index i is checked against
			// time i + 1.
			near(expectedJun[i], jun[i + 1]);
		}
		// a smaller angle puts dawn later and nightfall earlier; a height lowers the horizon
		String[] shallow = jadwal(-6.1754, 106.8272, 8, 7, 16, 12, 2026, 15, 15, 1);
		// Comparing strings works because the times are zero-padded "HH:mm:ss", whose text order
		// matches time order within a day.
		assertTrue(shallow[1].compareTo(dec[1]) > 0 && shallow[5].compareTo(dec[5]) < 0);
		// Altitude 2000 instead of 8 must make maghrib, index 4, later.
		assertTrue(jadwal(-6.1754, 106.8272, 2000, 7, 16, 12, 2026, 20, 18, 1)[4].compareTo(dec[4]) > 0);
	}

	@Test
	public void formatWrapsPastMidnight() {
		// 24.5 hours wraps to half past midnight; -0.01 hours is -36 seconds, which wraps to
		// 23:59:24.
		assertEquals("00:30:00", new FormatWaktu(24.5).getStringWaktu());
		assertEquals("23:59:24", new FormatWaktu(-0.01).getStringWaktu());
		// 4 hours 8 minutes 5 seconds; each part comes back as a two-digit string.
		FormatWaktu t = new FormatWaktu(4 + 8 / 60.0 + 5 / 3600.0);
		assertEquals("04", t.getJam());
		assertEquals("08", t.getMenit());
		assertEquals("05", t.getDetik());
	}

	@Test
	public void eachMethodCodeSetsItsAngles() throws Exception {
		startApp();
		String[] codes = { "0", "1", "2", "3", "4", "5" };
		float[][] angles = { { 20, 18 }, { 18, 18 }, { 15, 15 }, { 17, 18 }, { 18, 18.5f }, { 17.5f, 19.5f } };
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
		for (int i = 0; i < codes.length; i++) {
			prefs.edit().putString("metode_perhitungan", codes[i]).putString("mazhab", codes[i % 2]).commit();
			Robolectric.buildActivity(wasal.class).setup();
			SharedPreferences jadwal = app().getSharedPreferences("jadwal", 0);
			assertEquals(angles[i][0], jadwal.getFloat("sudutsubuh", 0), 0);
			assertEquals(angles[i][1], jadwal.getFloat("sudutIsya", 0), 0);
			assertEquals(i % 2 + 1, jadwal.getInt("mazhab", 0));
		}
	}

	@Test
	public void scheduleForTheChosenCity() throws Exception {
		// The default zone sets which date Calendar gives below, and with it the expected times.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
		chooseCity(startApp(), "Jakarta");
		wasal screen = AppTest.<wasal>open(new Intent(app(), wasal.class)).get();
		Calendar c = Calendar.getInstance();
		// Coordinates are passed as floats, the precision of the stored latitude checked below, so
		// the expected times come from the values the screen stores.
		String[] want = jadwal(-6.1754f, 106.8272f, 8, 7, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.YEAR), 20, 18, 1);
		int[] views = { R.id.txt_wasal_jamImsak, R.id.txt_wasal_jamSubuh, R.id.txt_wasal_jamDzuhur,
				R.id.txt_wasal_jamAshar, R.id.txt_wasal_jamMaghrib, R.id.txt_wasal_jamIsya };
		for (int i = 0; i < 6; i++) {
			assertEquals(want[i], text(screen, views[i]));
		}
		assertEquals(-6.1754f, app().getSharedPreferences("jadwal", 0).getFloat("latitude", 0), 0);
		// Opening the schedule also starts WasalServices.
		assertEquals(WasalServices.class.getName(),
				shadowOf(screen).getNextStartedService().getComponent().getClassName());

		menu(screen, R.id.mw_share);
		// The share menu starts a chooser; the text to share sits in the intent under
		// EXTRA_INTENT.
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Jakarta"));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("SUBUH   [ " + want[1] + " ]"));
		menu(screen, R.id.mw_setwasal);
		assertEquals("Pengaturan", next(screen).getClass().getSimpleName());
		menu(screen, R.id.mw_setdirection);
		assertEquals("gpsmasjid", nextStarted(screen));
	}

	@Test
	public void gpsModeUsesThePhonesPlaceAndZone() throws Exception {
		// Asia/Makassar is set so the expected zone is 8, as the stored "zona" confirms.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Makassar"));
		setGpsMode();
		AndroMUS main = startApp().get();
		main.findViewById(R.id.btn_main_jadwal).performClick();
		// The first click happens before any location is set: the screen shows the no-connection
		// toast and leaves the times blank.
		wasal none = next(main);
		assertEquals(none.getString(R.string.noConnection), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(none, R.id.txt_wasal_jamSubuh));

		setLocation(-5.1477, 119.4327, 5, "Makassar");
		main.findViewById(R.id.btn_main_jadwal).performClick();
		wasal screen = next(main);
		Calendar c = Calendar.getInstance();
		String[] want = jadwal(-5.1477, 119.4327, 5, 8, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.YEAR), 20, 18, 1);
		assertEquals(want[1], text(screen, R.id.txt_wasal_jamSubuh));
		assertEquals(want[4], text(screen, R.id.txt_wasal_jamMaghrib));
		assertEquals(8f, app().getSharedPreferences("jadwal", 0).getFloat("zona", 0), 0);
		menu(screen, R.id.mw_share);
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Jadwal Shalat untuk Makassar\n"));
	}

	static String text(android.app.Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void serviceSetsSixAlarmsOneDayAheadWhenPast() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
		chooseCity(startApp(), "Jakarta");
		// The schedule screen is set up before the service is built, and the service's alarms are
		// then read from the shadow AlarmManager.
		Robolectric.buildActivity(wasal.class).setup();
		// it stops once the alarms are set, so the next start computes that day's times again
		assertTrue(shadowOf(Robolectric.buildService(WasalServices.class).create().get()).isStoppedBySelf());
		Calendar c = Calendar.getInstance();
		String[] want = jadwal(-6.1754f, 106.8272f, 8, 7, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.YEAR), 20, 18, 1);
		// Maps alarm ids 1 to 6 to expected times: ids 1 to 5 are subuh to isya, and id 6 is
		// imsak, want[0].
		String[] byId = { want[1], want[2], want[3], want[4], want[5], want[0] };
		assertEquals(6, alarms().size());
		long now = System.currentTimeMillis();
		for (ScheduledAlarm alarm : alarms()) {
			int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", 0);
			// Every trigger lies within the next day from now, allowing one second of slack.
			assertTrue(alarm.getTriggerAtMs() >= now - 1000 && alarm.getTriggerAtMs() < now + 86400000L);
			// %tT renders the trigger as "HH:mm:ss" in the default zone set above, the same form
			// jadwal returns.
			assertEquals(byId[id - 1], String.format("%tT", alarm.getTriggerAtMs()));
		}

		Calendar past = Calendar.getInstance();
		past.add(Calendar.MINUTE, -1);
		past.set(Calendar.SECOND, 0);
		past.set(Calendar.MILLISECOND, 0);
		// A time one minute ago, on a whole second, is scheduled under id 7 beside the six already
		// set.
		Alarm.setAlarm(app(), String.format("%tT", past), 7);
		assertEquals(7, alarms().size());
		for (ScheduledAlarm alarm : alarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", 0) == 7) {
				// A time already past goes to the same clock time tomorrow: exactly 86400000 ms
				// after it.
				assertEquals(past.getTimeInMillis() + 86400000L, alarm.getTriggerAtMs());
			}
		}
	}

	static List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	@Test
	public void reminderPostsByModeOnlyWhenOn() throws Exception {
		startApp();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		String[] modes = { "0", "1", "2" };
		for (String mode : modes) {
			prefs.edit().putString("mode_pengingat", mode).commit();
			// For each of the three reminder modes, id 1 must post the subuh text. Mode 0 sets the
			// adzan sound, mode 1 a five-entry vibrate pattern, and mode 2 a blue light. Each
			// notification opens wasal.
			new wasalReceiver().onReceive(app(), new Intent(app(), wasalReceiver.class).putExtra("id", 1));
			Notification n = shadowOf(nm).getNotification(wasalReceiver.NOTIF_ID);
			assertEquals("Waktu Shalat Subuh telah tiba", shadowOf(n).getContentText());
			if (mode.equals("0")) {
				assertEquals("android.resource://com.Solvalor.AndroMUS/" + R.raw.adzan, String.valueOf(n.sound));
			} else if (mode.equals("1")) {
				assertEquals(5, n.vibrate.length);
			} else {
				assertEquals(Color.BLUE, n.ledARGB);
			}
			assertEquals(wasal.class.getName(),
					shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		nm.cancelAll();
		// Turning "pengingat_isya" off makes id 5, isya in the mapping above, post nothing.
		prefs.edit().putBoolean("pengingat_isya", false).commit();
		new wasalReceiver().onReceive(app(), new Intent().putExtra("id", 5));
		assertEquals(0, shadowOf(nm).size());

		// The boot receiver only has to start WasalServices again, which then schedules the alarms
		// anew.
		new bootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(WasalServices.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}
}
