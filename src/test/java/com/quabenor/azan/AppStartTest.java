/*
 * Seeds the default preferences, launches the activity named by the package's launch intent and
 * prints its view tree. It then checks that the saved time labels and play flags shape the prayer
 * screen.
 */
package com.quabenor.azan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: resolves the launcher activity from the manifest, opens it and
 * prints what the main screen shows. README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Resolves the launcher component from the manifest's launch intent and loads that class,
	 * failing with ClassCastException if it is not an Activity. Setup then drives it through
	 * create, start and resume, so its layout is filled.
	 */
	static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> screen =
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, launcher).setup().get();
	}

	@Test
	public void launcherOpensPrayerTimesWithSavedLabels() throws Exception {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Preferences are written before launch because the screen reads them while it is created,
		// and commit makes them visible at once.
		sp.edit().putString("fajrtimingsname", "5:30 AM").putBoolean("fajrplay", true)
				.putString("dhuhrtimingsname", "1:05 PM").putBoolean("dhuhrplay", false)
				.putBoolean("asrplay", true).commit();

		Activity screen = launch();
		print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "");

		assertEquals(AzanTiming.class, screen.getClass());
		assertEquals("5:30 AM", ((TextView) screen.findViewById(R.id.fajr)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.check1).getVisibility());
		assertEquals("1:05 PM", ((TextView) screen.findViewById(R.id.dhuhr)).getText().toString());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.check3).getVisibility());
		// Asr is flagged to play but has no saved time, so the test expects an empty label, a
		// hidden check and the flag reset to false.
		assertEquals("", ((TextView) screen.findViewById(R.id.asr)).getText().toString());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.check4).getVisibility());
		assertFalse(sp.getBoolean("asrplay", true));
	}

	/**
	 * Walks the view tree depth first, indenting two spaces per level. It adds the resource entry
	 * name for views that have an id, the text for TextViews and "(hidden)" for INVISIBLE or GONE
	 * views. A Fajr label two levels deep prints as four spaces followed by TextView fajr "5:30
	 * AM".
	 */
	private static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		if (view.getId() != View.NO_ID) {
			line += " " + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		System.out.println(line + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
