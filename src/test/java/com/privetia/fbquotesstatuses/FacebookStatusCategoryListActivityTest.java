/*
 * Exercises the category list screen under Robolectric, starting it through the manifest's
 * launcher intent and checking its rows, its search box, row taps, the rate dialog that back
 * opens, its ad logging and the static visit counter. Each test starts a fresh activity with
 * launch(). search() types into the box and then waits in idleUntil(), because filtered results
 * come back on the main looper. rateDialogButton() presses back before each lookup, so every
 * button test reopens the dialog first. CATEGORIES lists the expected rows, in display order, for
 * every row check.
 */
package com.privetia.fbquotesstatuses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branomex.fbstatusandquotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookStatusCategoryListActivityTest {

	/**
	 * Each entry pairs a category name with the count text that its row shows, in the sorted order
	 * of the list.
	 */
	static final String[][] CATEGORIES = {{"Attitude", "3"}, {"Friendship", "5"}, {"Funny", "6"}, {"Life", "4"}, {"Love", "5"}, {"Morning", "4"}};

	/** Starts the manifest's launcher activity, as the launcher does. */
	private static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is loaded by name from the launch intent, so the test follows whatever the
		// manifest names as launcher. setup() runs create, start and resume, so any work done on
		// resume has already happened when this returns.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
	}

	/** Runs the main looper until the condition holds, for work (a Filter) that a background thread hands back. */
	private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// The loop runs at most 200 times with 10 ms sleeps, about two seconds in all. If the
		// condition never holds it simply returns, and the caller's next assert reports the
		// failure.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static ListView rows(Activity activity) {
		return activity.findViewById(R.id.facebookcategories);
	}

	private static void search(Activity activity, String text, int expectedRows) throws InterruptedException {
		((EditText) activity.findViewById(R.id.search)).setText(text);
		idleUntil(() -> rows(activity).getAdapter().getCount() == expectedRows);
	}

	@Test
	public void launcherListsEveryCategorySortedWithItsCountAndEvenRowsTinted() throws Exception {
		Activity activity = launch().get();
		assertEquals(FacebookStatusCategoryListActivity.class, activity.getClass());
		// All six rows are checked with parity 0, so rows 0, 2 and 4 must carry 0xFFC8E2F8 and the
		// odd rows must have no background.
		assertRows(rows(activity).getAdapter(), rows(activity), CATEGORIES.length, 0, 0xFFC8E2F8);
	}

	/**
	 * Checks the name and count of the first rows, and that rows of the given parity carry the tint. Each row
	 * after the first is offered the previous one to recycle.
	 */
	private static void assertRows(ListAdapter adapter, ViewGroup parent, int count, int tintedParity, int tint) {
		// The adapter must always hold every category; count only limits how many rows are
		// inspected.
		assertEquals(CATEGORIES.length, adapter.getCount());
		View row = null;
		for (int i = 0; i < count; i++) {
			// Passing the previous row back in as the recycled view checks that the adapter
			// rewrites the name, the count and the background. A tint left over from the row
			// before would fail the null check on the next row.
			row = adapter.getView(i, row, parent);
			assertEquals(CATEGORIES[i][0], ((TextView) row.findViewById(R.id.categoryname)).getText().toString());
			assertEquals(CATEGORIES[i][1], ((TextView) row.findViewById(R.id.categoryitemcount)).getText().toString());
			if (i % 2 == tintedParity) {
				assertEquals(tint, ((ColorDrawable) row.getBackground()).getColor());
			} else {
				assertNull(row.getBackground());
			}
		}
	}

	@Test
	public void searchFiltersTrimmedTextAndEmptyRestoresAll() throws Exception {
		Activity activity = launch().get();
		// The lowercase, space-padded "fri" must still match only "Friendship", so the filter has
		// to trim the text and ignore case.
		search(activity, "  fri ", 1);
		assertEquals("Friendship", rows(activity).getAdapter().getItem(0));
		search(activity, "", CATEGORIES.length);
		assertEquals(CATEGORIES.length, rows(activity).getAdapter().getCount());
	}

	@Test
	public void tappingAFilteredRowOpensThatCategory() throws Exception {
		Activity activity = launch().get();
		// Among the six names only "Love" contains "lo". Its intent must carry "Love" rather than
		// "Attitude", the first row of the full list, so the click has to map the filtered
		// position to the filtered item.
		search(activity, "lo", 1);
		rows(activity).performItemClick(null, 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(FacebookStatusListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Love", started.getStringExtra(FacebookStatusListActivity.KEY_CATEGORY_NAME));
	}

	private static Button rateDialogButton(Activity activity, String label) {
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The button row is reached as the first child of the content view's first child, so this
		// walk depends on that nesting in the dialog layout.
		ViewGroup ll = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		ll = (ViewGroup) ll.getChildAt(0);
		for (int i = 0; i < ll.getChildCount(); i++) {
			// startsWith lets the short label "Rate" find the button whose full text is "Rate
			// 'Status and Quotes'".
			if (ll.getChildAt(i) instanceof Button && ((Button) ll.getChildAt(i)).getText().toString().startsWith(label)) {
				return (Button) ll.getChildAt(i);
			}
		}
		throw new AssertionError("no button " + label);
	}

	@Test
	public void backShowsRateDialogWhoseButtonsDismissRateAndExit() throws Exception {
		Activity activity = launch().get();
		rateDialogButton(activity, "Yes").performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());

		rateDialogButton(activity, "Rate 'Status and Quotes'").performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.branomex.fbstatusandquotes"), market.getData());

		rateDialogButton(activity, "Exit").performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateFallsBackToTheWebLinkThenToAToast() throws Exception {
		Activity activity = launch().get();
		// With activity checking on, a startActivity call that no activity resolves fails. With
		// nothing registered, both the market link and the web link fail, and the toast is what
		// remains.
		shadowOf(activity.getApplication()).checkActivities(true);
		rateDialogButton(activity, "Rate").performClick();
		assertEquals("No Application Found to open link", ShadowToast.getTextOfLatestToast());

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=com.branomex.fbstatusandquotes"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web URL gets a resolver. The market URL still fails, so the web link is the one
		// that gets started.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		rateDialogButton(activity, "Rate").performClick();
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void bannerLoadsAndInterstitialShowsOnceLoaded() throws Exception {
		launch();
		assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.startsWith("banner loaded")));
		// The banner logs during launch. "interstitial shown" appears only after idling runs the
		// callback that InterstitialAd.loadAd posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.startsWith("interstitial shown")));
	}

	@Test
	public void eachResumeAdvancesTheVisitCounterAndWrapsAfterMax() throws Exception {
		// Setting CUR to MAX - 1 makes launch's resume raise it to MAX. The next resume wraps it
		// to 0 instead of MAX + 1, and the one after gives 1.
		FacebookStatusCategoryListActivity.CUR = FacebookStatusCategoryListActivity.MAX - 1;
		ActivityController<? extends Activity> controller = launch();
		assertEquals(FacebookStatusCategoryListActivity.MAX, FacebookStatusCategoryListActivity.CUR);
		controller.pause().resume();
		assertEquals(0, FacebookStatusCategoryListActivity.CUR);
		controller.pause().resume();
		assertEquals(1, FacebookStatusCategoryListActivity.CUR);
	}

	@Test
	public void topLevelAdaptorFillsRecycledRowsWithCountAndTintsOddRows() throws Exception {
		Activity activity = launch().get();
		String[] names = FacebookStatusHelper.getInstance(activity).getStatusCategoryNames();
		FacebookStatusCategoryListAdaptor adaptor = new FacebookStatusCategoryListAdaptor(activity, R.layout.facebookcategoryitem, names);
		// This adaptor is built directly from the helper's names, and only its first three rows
		// are checked. Here the odd rows must carry 0xFFBDCBE3, the opposite parity and a
		// different colour from the screen's own list.
		assertRows(adaptor, new ListView(activity), 3, 1, 0xFFBDCBE3);
	}
}
