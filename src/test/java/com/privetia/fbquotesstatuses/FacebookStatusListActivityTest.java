/*
 * Tests the status list for a single category, opened with the category-name extra as the category
 * screen sends it. The tests check its rows against FUNNY, case-insensitive search that keeps
 * full-list indices, a tap that opens SmsDetail, and ad logs together with the shared visit
 * counter on resume. Unlike the category tests, each search result is asserted right after
 * setText, with no looper idling.
 */
package com.privetia.fbquotesstatuses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branomex.fbstatusandquotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookStatusListActivityTest {

	/**
	 * These are the Funny statuses in list order. "cat" occurs, in any case, only in entries 0, 2
	 * and 4.
	 */
	static final List<String> FUNNY = Arrays.asList(
			"My cat ignores me with great skill.",
			"I follow my diet; it just walks too fast.",
			"Cat naps are a lifestyle, not a break.",
			"I would fix my sleep, but I am too tired.",
			"The CAT stole my chair again.",
			"Monday called. I did not answer.");

	/** Opens the status list as a tap on the category screen does. */
	private static ActivityController<FacebookStatusListActivity> open(String category) {
		// The category screen is set up first and serves as the context of the intent.
		Activity categories = Robolectric.buildActivity(FacebookStatusCategoryListActivity.class).setup().get();
		Intent intent = new Intent(categories, FacebookStatusListActivity.class);
		intent.putExtra(FacebookStatusListActivity.KEY_CATEGORY_NAME, category);
		return Robolectric.buildActivity(FacebookStatusListActivity.class, intent).setup();
	}

	private static ListView rows(Activity activity) {
		return activity.findViewById(R.id.facebookstatuses);
	}

	private static void search(Activity activity, String text) {
		((EditText) activity.findViewById(R.id.search)).setText(text);
	}

	@Test
	public void showsTheCategoryTitleAndAllItsStatuses() {
		Activity activity = open("Funny").get();
		assertEquals("Funny", ((TextView) activity.findViewById(R.id.cattitle)).getText().toString());
		ListView lv = rows(activity);
		assertEquals(FUNNY.size(), lv.getAdapter().getCount());
		for (int i = 0; i < FUNNY.size(); i++) {
			// With no recycled view passed in, each row is itself the TextView that holds the
			// status text.
			TextView row = (TextView) lv.getAdapter().getView(i, null, lv);
			assertEquals(FUNNY.get(i), row.getText().toString());
		}
	}

	@Test
	public void searchIsCaseInsensitiveKeepsFullListIndicesAndBlankKeepsAll() {
		Activity activity = open("Funny").get();
		search(activity, " CAT ");
		ListView lv = rows(activity);
		assertEquals(3, lv.getAdapter().getCount());
		int[] indices = {0, 2, 4};
		for (int i = 0; i < indices.length; i++) {
			// Filtered items are previews that keep their index in the full list, so filtered rows
			// 0, 1 and 2 report 0, 2 and 4.
			FacebookStatusPreview preview = (FacebookStatusPreview) lv.getAdapter().getItem(i);
			assertEquals(indices[i], preview.getStatusIndex());
			assertEquals(FUNNY.get(indices[i]), preview.getStatusText());
		}
		search(activity, "no such words");
		assertEquals(0, lv.getAdapter().getCount());
		// Text of spaces only counts as blank and restores all six statuses.
		search(activity, "   ");
		assertEquals(FUNNY.size(), lv.getAdapter().getCount());
	}

	@Test
	public void tappingAFilteredStatusOpensItsDetail() {
		Activity activity = open("Funny").get();
		search(activity, "cat");
		// Filtered position 1 is "Cat naps…". The intent carries 2, the full-list index, as
		// "index", and the position as the string "1" under "SmsDetailIndex".
		rows(activity).performItemClick(null, 1, 1);
		Intent tapped = shadowOf(activity).getNextStartedActivity();
		assertEquals(SmsDetail.class.getName(), tapped.getComponent().getClassName());
		assertEquals("Funny", tapped.getStringExtra("catname"));
		assertEquals(2, tapped.getIntExtra("index", -1));
		assertEquals("1", tapped.getStringExtra("SmsDetailIndex"));

		// SmsDetail looks up "catname" and "index" again, so it must show FUNNY[2].
		Activity detail = Robolectric.buildActivity(SmsDetail.class, tapped).setup().get();
		assertEquals(FUNNY.get(2), ((TextView) detail.findViewById(R.id.statustext)).getText().toString());
	}

	@Test
	public void listScreenLoadsItsAdsAndAdvancesTheVisitCounter() {
		ActivityController<FacebookStatusListActivity> controller = open("Love");
		// CUR is set after open()'s resumes. The first resume here wraps it from MAX to 0, and the
		// second gives 1.
		FacebookStatusCategoryListActivity.CUR = FacebookStatusCategoryListActivity.MAX;
		controller.pause().resume();
		assertEquals(0, FacebookStatusCategoryListActivity.CUR);
		controller.pause().resume();
		assertEquals(1, FacebookStatusCategoryListActivity.CUR);
		// ShadowLog keeps every entry since the test began, so these counts also cover the
		// category screen that open() sets up first.
		assertEquals(2, ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith("banner loaded")).count());
		assertEquals(2, ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith("interstitial shown")).count());
	}
}
