/*
 * Fires the daily prayer alarms the way AlarmManager would and follows the FajrPrayer service they
 * start. The service must take a wake lock, post notification 1 opening the prayer screen and play
 * the azan. After the sound's length it must remove the notification, stop itself and release the
 * lock. Robolectric knows the sound's duration only through knowTheSound, so that set-up must run
 * before any player is created.
 */
package com.quabenor.azan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * The length given to the fake azan sound; idling the main looper this long lets playback
	 * complete.
	 */
	private static final int AZAN_MS = 2000;
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	/** Host set-up: the sound's length, which a device reads from the file; created players go to the list. */
	static void knowTheSound(List<MediaPlayer> players) {
		// Registered under the android.resource URI of R.raw.azan1, so the shadow player created
		// from that resource reports this duration.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.quabenor.azan/" + R.raw.azan1),
				new ShadowMediaPlayer.MediaInfo(AZAN_MS, 0));
		// Each call replaces the create listener, so new players go only to the latest list.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@Before
	public void setUp() {
		knowTheSound(players);
	}

	/** Fires the prayer's alarm as AlarmManager would and runs the service it starts, if any. */
	private FajrPrayer fireAlarm(Class<?> receiver) throws Exception {
		// Send delivers the broadcast, and idling the main looper runs the receiver, which may
		// start a service. Whatever service it starts is built as FajrPrayer, for every receiver.
		AzanTimingTest.alarmFor(receiver).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		return started == null ? null : Robolectric.buildService(FajrPrayer.class, started).create().startCommand(0, 1).get();
	}

	private Notification azanNotification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	/**
	 * Cleanup means notification 1 is gone, FajrPrayer is recorded as stopped and the wake lock is
	 * no longer held.
	 */
	private void assertCleanedUp(PowerManager.WakeLock lock) {
		assertNull(azanNotification());
		assertEquals(FajrPrayer.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(lock.isHeld());
	}

	@Test
	public void enabledPrayerAlarmSoundsTheAzanThenCleansUp() throws Exception {
		Activity screen = AzanTimingTest.openScreen();
		AzanTimingTest.pick(screen, R.id.TimeFair, 5, 30);
		AzanTimingTest.pick(screen, R.id.TimeAsr, 15, 45);
		for (Class<?> receiver : new Class<?>[] { FajrReciever.class, AsrReciever.class }) {
			players.clear();
			assertTrue(fireAlarm(receiver) != null);
			// Taken as the wake lock the service acquired; it must be held while the azan plays.
			PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
			assertTrue(lock.isHeld());
			Notification shown = azanNotification();
			assertEquals("Azan Service", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals("Azan!", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(Color.GREEN, shown.ledARGB);
			assertEquals(AzanTiming.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
			assertTrue(players.get(0).isPlaying());

			// Advancing the main looper by the sound's length lets playback complete, which drives
			// the cleanup.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AZAN_MS));
			assertCleanedUp(lock);
		}
	}

	@Test
	public void disabledOrUnsavedPrayerAlarmStartsNothing() throws Exception {
		Activity screen = AzanTimingTest.openScreen();
		AzanTimingTest.pick(screen, R.id.TimeFair, 5, 30);
		screen.findViewById(R.id.setAzan1).performClick();
		// Fajr is switched off, so its alarm fires but starts no service.
		assertNull(fireAlarm(FajrReciever.class));
		// Isha was never saved. Its receiver, called directly with an empty intent, must start
		// nothing and take no wake lock.
		new IshaReciever().onReceive(app, new Intent());
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(ShadowPowerManager.getLatestWakeLock());
	}

	@Test
	public void settingFajrAgainStopsThePlayingAzan() throws Exception {
		Activity screen = AzanTimingTest.openScreen();
		AzanTimingTest.pick(screen, R.id.TimeFair, 5, 30);
		fireAlarm(FajrReciever.class);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(players.get(0).isPlaying());

		// Confirming a new Fajr time while the azan plays must stop it; the idle delivers the
		// resulting main-thread work before cleanup is checked.
		AzanTimingTest.pick(screen, R.id.TimeFair, 5, 45);
		shadowOf(Looper.getMainLooper()).idle();
		assertCleanedUp(lock);
	}
}
