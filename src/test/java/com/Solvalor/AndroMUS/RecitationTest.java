/*
 * Exercises recitation audio in detail_alquran under Robolectric: fetching a surah's zip,
 * unpacking it and stepping through verses; playing the bundled surah 1 to its first and last
 * verse; the no-network and failed-download paths; and unzipping nested entries. askToDownload and
 * playing are shared by the tests, and the download tests call useStubHosts before opening a
 * surah.
 */
package com.Solvalor.AndroMUS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class RecitationTest extends AppTest {

	static NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	static void askToDownload(detail_alquran surah) {
		menu(surah, R.id.mdt_sound);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * A verse's file is PATH plus a three-digit name, for example PATH + "002.mp3" for the verse
	 * in row 2.
	 */
	static void playing(detail_alquran surah, String file) {
		assertEquals(DataSource.toDataSource(surah.PATH + file), shadowOf(surah.mp).getDataSource());
		assertTrue(surah.mp.isPlaying());
	}

	@Test
	public void downloadedSurahPlaysTheChosenVerse() throws Exception {
		useStubHosts();
		detail_alquran surah = QuranTest.openSurah(112).get();
		askToDownload(surah);
		assertTrue(surah.isFinishing());
		File folder = new File("sdcard/Android/data/ictsound/112");
		int most = 0; // the fullest the progress bar got, checked after each step of the main thread
		// The download finishes while the test thread waits, so each pass either sleeps 5 ms when
		// the main looper has nothing queued or runs one queued task; 4000 passes bound the wait,
		// at least 20 s if every pass sleeps.
		for (int i = 0; shadowOf(notifications()).getNotification(DownloadReceiver.NOTIF_ID) == null; i++) {
			assertTrue("timed out", i < 4000);
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(5);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			// Progress is posted under id 1 and may be replaced or gone on a given pass, so the
			// highest EXTRA_PROGRESS seen so far is kept.
			Notification progress = shadowOf(notifications()).getNotification(1);
			most = progress == null ? most : Math.max(most, progress.extras.getInt(Notification.EXTRA_PROGRESS));
		}
		assertEquals(5000, most);
		assertEquals(5, folder.list().length);
		assertFalse(new File(folder, "112.zip").exists());
		Notification done = shadowOf(notifications()).getNotification(DownloadReceiver.NOTIF_ID);
		assertEquals("Donwload telah selesai", shadowOf(done).getContentText());

		// Reopens the verses from the intent saved in the completion notification's PendingIntent,
		// as a tap on the notification would.
		detail_alquran again = AppTest.<detail_alquran>open(shadowOf(done.contentIntent).getSavedIntent()).get();
		// Clicking row 2 and then the sound item plays 002.mp3; next moves to 003.mp3 and previous
		// back again.
		click(again.ls_detail, 2);
		menu(again, R.id.mdt_sound);
		assertEquals(View.VISIBLE, again.lay_sound.getVisibility());
		playing(again, "002.mp3");
		again.bt_next.performClick();
		playing(again, "003.mp3");
		again.bt_prev.performClick();
		playing(again, "002.mp3");
		// bt_play toggles: the first click pauses and shows btn_play, the second resumes and shows
		// btn_pause.
		again.bt_play.performClick();
		assertFalse(again.mp.isPlaying());
		assertEquals(R.drawable.btn_play, shadowOf(again.bt_play.getDrawable()).getCreatedFromResId());
		again.bt_play.performClick();
		assertTrue(again.mp.isPlaying());
		assertEquals(R.drawable.btn_pause, shadowOf(again.bt_play.getDrawable()).getCreatedFromResId());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		playing(again, "003.mp3"); // a finished file moves to the next
	}

	@Test
	public void bundledFatihahPlaysToItsEnds() throws Exception {
		ActivityController<detail_alquran> reading = QuranTest.openSurah(1);
		detail_alquran surah = reading.get();
		// EMULATE makes the shadow player answer calls made in a state it does not allow as a
		// device would, instead of ignoring them, so the lifecycle round trip below is tested
		// against that behaviour.
		shadowOf(surah.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		menu(surah, R.id.mdt_sound);
		playing(surah, "001.mp3");
		reading.pause().stop().restart().start().resume(); // leaving the verses and coming back
		surah.bt_play.performClick();
		assertTrue(surah.mp.isPlaying());
		// At verse 1 the previous button only shows a toast; six next clicks then move from 001 to
		// 007, one file per click, and one more only shows the last-verse toast.
		surah.bt_prev.performClick();
		assertEquals("Ayat Terdepan", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 6; i++) {
			surah.bt_next.performClick();
		}
		playing(surah, "007.mp3");
		surah.bt_next.performClick();
		assertEquals("Ayat Terakhir", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(surah.mp.isPlaying());

		menu(surah, R.id.mdt_sound);
		assertEquals(View.INVISIBLE, surah.lay_sound.getVisibility());
	}

	@Test
	public void withoutNetworkOrRecitationNoAudioArrives() throws Exception {
		useStubHosts();
		detail_alquran surah = QuranTest.openSurah(113).get();
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// The active network is kept so it can be restored for the second attempt; with none, the
		// sound item only shows a toast and no folder for surah 113 is made.
		shadowOf(cm).setActiveNetworkInfo(null);
		askToDownload(surah);
		assertEquals("Not Connection Please Try Again", ShadowToast.getTextOfLatestToast());
		assertFalse(new File("sdcard/Android/data/ictsound/113").exists());

		shadowOf(cm).setActiveNetworkInfo(network);
		askToDownload(surah);
		waitUntil(() -> shadowOf(notifications()).getNotification(DownloadReceiver.NOTIF_ID) != null);
		assertEquals(0, new File("sdcard/Android/data/ictsound/113").list((d, n) -> n.endsWith(".mp3")).length);
		assertEquals("Download gagal", shadowOf(shadowOf(notifications()).getNotification(DownloadReceiver.NOTIF_ID))
				.getContentText());
		// Url takes the surah number from the intent's "surat" extra and puts it as the last path
		// part of the address, checked for all 114 numbers.
		for (int n = 1; n <= 114; n++) { // each surah is fetched from its own address
			surah.setIntent(new Intent().putExtra("surat", String.valueOf(n)));
			assertEquals("https://files.example/surat/" + n + "?dl=1", new Url(surah).getFile_url());
		}
	}

	@Test
	public void unzipMakesNestedFolders() throws Exception {
		File zip = new File("sdcard/t.zip");
		zip.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("a/"));
			out.putNextEntry(new ZipEntry("a/b/c.mp3"));
			out.write("verse".getBytes());
			out.putNextEntry(new ZipEntry("d.mp3"));
		}
		new ZipManager().unzip(zip.getPath(), "sdcard/out/");
		assertEquals("verse", new String(Files.readAllBytes(new File("sdcard/out/a/b/c.mp3").toPath())));
		assertTrue(new File("sdcard/out/d.mp3").isFile());
	}
}
