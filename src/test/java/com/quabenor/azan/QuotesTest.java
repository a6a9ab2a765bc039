/*
 * Walks from the prayer screen's hadsi button to the quotes list, and from a tapped entry to its
 * detail screen. It checks entry order, the nine name fields, sharing and the back key. Each hop
 * reads the intent the previous activity started and builds the next activity from it, so screens
 * open exactly as the app asked.
 */
package com.quabenor.azan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

	/**
	 * Consumes the next started intent, checks its target class and builds that activity from the
	 * same intent, extras included.
	 */
	private static Activity next(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	private static Activity openList() {
		Activity screen = AzanTimingTest.openScreen();
		screen.findViewById(R.id.hadsi).performClick();
		return next(screen, QuotesListMain.class);
	}

	private static Activity tap(Activity list, int position) {
		ListView quotes = (ListView) list.findViewById(R.id.quotelist);
		// The row view comes from the adapter because nothing lays the list out; the position is
		// also passed as the id.
		quotes.performItemClick(quotes.getAdapter().getView(position, null, quotes), position, position);
		return next(list, QuoteDetail.class);
	}

	private static List<String> names(Activity detail) {
		List<String> names = new ArrayList<String>();
		// Relies on R.id.text1 through R.id.text9 having consecutive values.
		for (int id = R.id.text1; id <= R.id.text9; id++) {
			names.add(((TextView) detail.findViewById(id)).getText().toString());
		}
		return names;
	}

	@Test
	public void listShowsEveryEntryInOrder() {
		ListView quotes = (ListView) openList().findViewById(R.id.quotelist);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < quotes.getAdapter().getCount(); i++) {
			TextView row = (TextView) quotes.getAdapter().getView(i, null, quotes).findViewById(R.id.label);
			shown.add(row.getText().toString());
		}
		assertEquals(Arrays.asList("Mercy", "Remembrance", "Charity"), shown);
	}

	@Test
	public void tappingAnEntryShowsItsNames() {
		Activity list = openList();
		assertEquals(Arrays.asList("His mercy is greater than His anger.", "Whoever turns to Him, He turns to them.",
				"", "", "", "", "", "", ""), names(tap(list, 0)));
		assertEquals(Arrays.asList("Give, and you will be given.", "Charity does not lessen wealth.",
				"", "", "", "", "", "", ""), names(tap(list, 2)));
	}

	@Test
	public void detailSharesTheNamesByMailAndSms() {
		// Entry 1's names are joined by newlines, and SMS and mail must share the same text.
		String body = "Remember Him and He remembers you.\nCome to Him walking and He comes running.\n"
				+ "He is with the one who remembers Him.";
		AzanTimingTest.assertShares(tap(openList(), 1), body, body);
	}

	@Test
	public void backClosesListAndDetail() {
		Activity list = openList();
		Activity detail = tap(list, 0);
		for (Activity screen : new Activity[] { detail, list }) {
			// The detail closes before the list, as a user backing out would.
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void missingDetailFileShowsAnEmptyScreen() {
		// A list value of 99 points at no entry, so the detail must stay open with all nine fields
		// empty.
		Intent intent = new Intent().putExtra("list", "99");
		Activity detail = Robolectric.buildActivity(QuoteDetail.class, intent).setup().get();
		assertFalse(detail.isFinishing());
		assertEquals(Arrays.asList("", "", "", "", "", "", "", "", ""), names(detail));
	}
}
