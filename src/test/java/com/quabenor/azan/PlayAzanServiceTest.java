/*
 * Checks PlayAzanService, which the start button launches and which polls on its prayerTimer. The
 * test picks a prayer at the current wall-clock minute, runs the service and waits until its timer
 * has passed a marker task. It then reads whether any created MediaPlayer is playing. Destroying
 * the service must release those players and cancel the timer.
 */
package com.quabenor.azan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayAzanServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Filled by the ShadowMediaPlayer create listener with every player made during a test.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private int hour, minute;
	private PlayAzanService service;

	@Before
	public void knowTheSoundAndTheMinute() throws Exception {
		PlayerTest.knowTheSound(players);
		// The poll compares the wall clock's minute: keep clear of a minute's end.
		Calendar now = Calendar.getInstance();
		// From second 50 on, it sleeps until one second past the next minute; at second 55 that is
		// 6 seconds.
		if (now.get(Calendar.SECOND) >= 50) {
			Thread.sleep((61 - now.get(Calendar.SECOND)) * 1000L);
			now = Calendar.getInstance();
		}
		hour = now.get(Calendar.HOUR_OF_DAY);
		minute = now.get(Calendar.MINUTE);
	}

	/** Taps start service, runs the service it starts, and says whether its first poll played the azan. */
	private boolean startAndPoll(Activity screen) throws Exception {
		players.clear();
		screen.findViewById(R.id.startservice).performClick();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PlayAzanService.class.getName(), started.getComponent().getClassName());
		// Builds the service from the exact intent the button sent and delivers one start command
		// with flags 0 and start id 1.
		ServiceController<PlayAzanService> controller = Robolectric.buildService(PlayAzanService.class, started).create().startCommand(0, 1);
		service = controller.get();
		CountDownLatch polled = new CountDownLatch(1);
		// A java.util.Timer runs its tasks one at a time on a single thread, so this marker
		// counting down shows the timer got past the tasks queued before it. The await fails after
		// 10 seconds.
		service.prayerTimer.schedule(new TimerTask() {
			public void run() {
				polled.countDown();
			}
		}, 0);
		assertTrue(polled.await(10, TimeUnit.SECONDS));
		boolean playing = false;
		for (MediaPlayer player : players) {
			playing |= player.isPlaying();
		}
		// Destroy runs before returning so that assertReleased can check its effects.
		controller.destroy();
		return playing;
	}

	/** After destroy the poll is over and every player the service made is released. */
	private void assertReleased() {
		for (MediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
		try {
			// Timer.schedule throws IllegalStateException once the timer is cancelled, so reaching
			// fail means destroy left it running.
			service.prayerTimer.schedule(new TimerTask() {
				public void run() {
				}
			}, 0);
			fail("prayerTimer still runs");
		} catch (IllegalStateException cancelled) {
		}
	}

	@Test
	public void startServicePlaysThePrayerPickedForNow() throws Exception {
		for (int timeButton : new int[] { R.id.TimeDhuhr, R.id.TimeAsr, R.id.TimeIsha }) {
			// Preferences are cleared for each prayer so that only the one just picked is set for
			// this minute.
			PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
			Activity screen = AzanTimingTest.openScreen();
			AzanTimingTest.pick(screen, timeButton, hour, minute);
			assertTrue(startAndPoll(screen));
			assertReleased();
		}
	}

	@Test
	public void switchedOffOrOtherTimePlaysNothing() throws Exception {
		Activity screen = AzanTimingTest.openScreen();
		AzanTimingTest.pick(screen, R.id.TimeAsr, hour, minute);
		// Turns asr's play flag off while its time still matches now.
		screen.findViewById(R.id.setAzan4).performClick();
		assertFalse(startAndPoll(screen));

		// Isha is set one hour ahead, wrapping at midnight, so hour 23 becomes 0. Asr stays
		// switched off, so nothing matches.
		AzanTimingTest.pick(screen, R.id.TimeIsha, (hour + 1) % 24, minute);
		assertFalse(startAndPoll(screen));
	}

	@Test
	public void storedTimeThatIsNoNumberIsSkipped() throws Exception {
		// A non-numeric value stored under asr with play on must not stop isha, set for the
		// current minute, from playing.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("asr", "half past three")
				.putBoolean("asrplay", true).commit();
		Activity screen = AzanTimingTest.openScreen();
		AzanTimingTest.pick(screen, R.id.TimeIsha, hour, minute);
		assertTrue(startAndPoll(screen));
	}

	@Test
	public void sortPrayersOrdersAscending() {
		Vector<Integer> prayers = new Vector<Integer>(Arrays.asList(1200, 330, 780, 60));
		// The list [1200, 330, 780, 60] must come back as [60, 330, 780, 1200].
		assertEquals(Arrays.asList(60, 330, 780, 1200), new PlayAzanService().sortPrayers(prayers));
	}
}
