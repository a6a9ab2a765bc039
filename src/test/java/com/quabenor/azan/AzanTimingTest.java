/*
 * Drives the prayer-times screen through its buttons and time pickers, checking labels, stored
 * preferences, daily alarms, muting and sharing. The other screen and service tests reuse its
 * helpers openScreen, pick, alarmFor and assertShares, so their behaviour is shared ground. Pick
 * always confirms the latest dialog, and alarmFor searches the shadow AlarmManager by receiver
 * class.
 */
package com.quabenor.azan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AzanTimingTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);

	static Activity openScreen() {
		return Robolectric.buildActivity(AzanTiming.class).setup().get();
	}

	/** Taps a prayer's time button and confirms the picker, at the given time or, with -1, as it opened. */
	static void pick(Activity screen, int timeButton, int hour, int minute) {
		// The click is expected to open a TimePickerDialog, and getLatestDialog returns the one
		// just shown. With hour -1 the picker keeps the time the screen opened it with, which lets
		// tests check how a saved label is parsed back.
		screen.findViewById(timeButton).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		if (hour >= 0) {
			picker.updateTime(hour, minute);
		}
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the first scheduled alarm whose PendingIntent targets the given receiver class,
	 * matched by class name, and throws AssertionError when none does.
	 */
	static ScheduledAlarm alarmFor(Class<?> receiver) {
		Context app = RuntimeEnvironment.getApplication();
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		for (ScheduledAlarm alarm : alarms) {
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
				return alarm;
			}
		}
		throw new AssertionError("no alarm for " + receiver.getSimpleName());
	}

	/**
	 * Finds the next occurrence of hour:minute at second zero, moved on by one day if today's has
	 * passed. At 10:00, next(5, 30) is tomorrow's 5:30 and next(20, 7) is today's 20:07.
	 */
	private static long next(int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long today = cal.getTimeInMillis();
		return today < System.currentTimeMillis() ? today + AlarmManager.INTERVAL_DAY : today;
	}

	@Test
	public void pickingTimesShowsSavesAndSchedulesThem() {
		Activity screen = openScreen();
		pick(screen, R.id.TimeFair, 5, 30);
		pick(screen, R.id.TimeIsha, 20, 7);

		// Labels use the 12-hour form with padded minutes, while the stored value is 24-hour
		// hour:minute without padding. So 20:07 shows as 8:07 PM and is saved as 20:7.
		assertEquals("5:30 AM", text(screen, R.id.fajr));
		assertEquals("8:07 PM", text(screen, R.id.isha));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.check1).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.check6).getVisibility());
		assertEquals("8:07 PM", sp.getString("ishatimingsname", null));
		assertEquals("5:30", sp.getString("fajrtimingsvalue", null));
		assertEquals("20:7", sp.getString("ishatimingsvalue", null));
		assertTrue(sp.getBoolean("fajrplay", false) && sp.getBoolean("ishaplay", false));

		ScheduledAlarm fajr = alarmFor(FajrReciever.class);
		ScheduledAlarm isha = alarmFor(IshaReciever.class);
		// Each picked prayer gets a wake-up alarm repeating daily from its next occurrence.
		assertEquals(AlarmManager.RTC_WAKEUP, fajr.type);
		assertEquals(AlarmManager.INTERVAL_DAY, fajr.interval);
		assertEquals(next(5, 30), fajr.triggerAtTime);
		assertEquals(next(20, 7), isha.triggerAtTime);
	}

	@Test
	public void azanButtonTogglesThePrayerOrOpensThePicker() {
		Activity screen = openScreen();
		pick(screen, R.id.TimeAsr, 15, 45);
		// Once a time is saved, the azan button only toggles the play flag and its check mark.
		screen.findViewById(R.id.setAzan4).performClick();
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.check4).getVisibility());
		assertTrue(!sp.getBoolean("asrplay", true));
		screen.findViewById(R.id.setAzan4).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.check4).getVisibility());
		assertTrue(sp.getBoolean("asrplay", false));

		// With no time saved for this prayer, the azan button opens the picker instead. The check
		// appears and magribplay turns on only after confirming.
		screen.findViewById(R.id.setAzan5).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.check5).getVisibility());
		picker.updateTime(18, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.check5).getVisibility());
		assertTrue(sp.getBoolean("magribplay", false));
	}

	@Test
	public void pickerReopensAtTheSavedHalfOfTheDay() {
		// Saved labels are parsed back when the picker opens. 12:07 AM becomes hour 0 (stored as
		// 0:7), 12:30 PM stays 12, and 1:05 PM becomes 13 (stored as 13:5).
		sp.edit().putString("fajrtimingsname", "12:07 AM").putString("dhuhrtimingsname", "12:30 PM")
				.putString("asrtimingsname", "1:05 PM").commit();
		Activity screen = openScreen();
		pick(screen, R.id.TimeFair, -1, 0);
		pick(screen, R.id.TimeDhuhr, -1, 0);
		pick(screen, R.id.TimeAsr, -1, 0);

		assertEquals("0:7", sp.getString("fajrtimingsvalue", null));
		assertEquals("12:30", sp.getString("dhuhrtimingsvalue", null));
		assertEquals("13:5", sp.getString("asrtimingsvalue", null));
		assertEquals("1:05 PM", text(screen, R.id.asr));
	}

	@Test
	public void muteSilencesTheMusicStream() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// The volume starts at 5 so that the mute button's drop to 0 can be seen.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		openScreen().findViewById(R.id.mute).performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/** Taps the screen's SMS and mail buttons and checks the texts they share. */
	static void assertShares(Activity screen, String smsBody, String mailText) {
		screen.findViewById(R.id.sms).performClick();
		// getNextStartedActivity consumes started intents in order, so the SMS intent must be read
		// before the mail button is tapped.
		Intent sms = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(smsBody, sms.getStringExtra("sms_body"));

		screen.findViewById(R.id.mail).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		// The mail intent is wrapped in a chooser. The ACTION_SEND intent sits in the chooser's
		// EXTRA_INTENT extra, with the app name as subject.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(screen.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(mailText, mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void smsAndMailShareThePrayer() {
		// On the prayer screen both buttons share fixed texts, which differ between SMS and mail.
		assertShares(openScreen(), "Allah Prayer", "Prayer to Allah");
	}
}
