/*
 * Robolectric tests of the schedule tab and the show page it opens. The list is filled from the
 * site's /schedule.xml, and tapping a row starts the page with the show's name, time and link. The
 * page's buttons step back and forward through WebView history, and back on the list goes to the
 * phone's home screen. openSchedule waits for the activity's update task to finish before any test
 * reads the list.
 */
package com.cydatro.SelectUK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	private static final String DRIVE_TIME = "http://radio-station.example/shows/drive-time";

	private static ThirdActivity openSchedule(Activity launcher) throws Exception {
		ThirdActivity schedule = (ThirdActivity) Launcher.startTab(launcher, "tab_id_2");
		// mUpdateTask runs in the background, so the list is only complete once its status is
		// FINISHED; the wait runs the main looper for up to ten seconds.
		Launcher.waitFor(() -> ((AsyncTask<?, ?, ?>) schedule.mUpdateTask).getStatus() == AsyncTask.Status.FINISHED);
		return schedule;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	// Opens the schedule and taps its third row, Monday's Drive Time
	private static SingleMenuItemActivity openDriveTime() throws Exception {
		ThirdActivity schedule = openSchedule(Launcher.launch());
		shadowOf(schedule.getListView()).performItemClick(2);
		// The click only records an intent, so building the page from that intent is what actually
		// starts it.
		return (SingleMenuItemActivity) Launcher.start(shadowOf(schedule).getNextStartedActivity());
	}

	@Test
	public void listsTheWeekFromTheStation() throws Exception {
		ThirdActivity schedule = openSchedule(Launcher.launch());
		// The update announces itself with this toast.
		assertEquals("Updating, please wait", ShadowToast.getTextOfLatestToast());

		ListView list = schedule.getListView();
		// One row for each of the 26 day items the site serves from its week.
		assertEquals(26, list.getCount());
		// Builds row 0 through the adapter; the show's time lands in the view with id cost.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("The Breakfast Show with Sam & Jo", text(row, R.id.name));
		assertEquals("06:00 - 10:00", text(row, R.id.cost));
		assertEquals("Monday", text(row, R.id.day));
	}

	@Test
	public void listStaysEmptyWhenTheStationCantBeReached() throws Exception {
		Activity launcher = Launcher.launch();
		// Binding and then closing a ServerSocket on port 0 gives a port nothing listens on.
		// Pointing the proxy there makes the fetch fail, and the list must stay empty. This has to
		// happen after launch, because StationSite.start sets http.proxyPort again on every call,
		// which also undoes the change for the next test.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		assertEquals(0, openSchedule(launcher).getListView().getCount());
	}

	@Test
	public void tappingAShowOpensItsPage() throws Exception {
		SingleMenuItemActivity page = openDriveTime();
		assertEquals("Drive Time", page.getIntent().getStringExtra(ThirdActivity.KEY_NAME));
		assertEquals("14:00 - 19:00", page.getIntent().getStringExtra(ThirdActivity.KEY_TIME));
		// The WebView must load the show's link taken from the schedule XML.
		assertEquals(DRIVE_TIME, shadowOf(page.mWebView1).getLastLoadedUrl());

		WebViewClient client = shadowOf(page.mWebView1).getWebViewClient();
		// The client's callbacks are called directly: finishing a page hides the loading text, and
		// starting one shows it again as "Loading...".
		client.onPageFinished(page.mWebView1, DRIVE_TIME);
		assertEquals(View.INVISIBLE, page.loadingText.getVisibility());
		client.onPageStarted(page.mWebView1, DRIVE_TIME, null);
		assertEquals(View.VISIBLE, page.loadingText.getVisibility());
		assertEquals("Loading...", page.loadingText.getText().toString());
	}

	@Test
	public void pageButtonsGoBackAndForwardThenClose() throws Exception {
		SingleMenuItemActivity page = openDriveTime();
		WebView web = page.mWebView1;
		// The host's part: Robolectric's WebView has no engine, which on a phone takes the focus and keeps the history
		ReflectionHelpers.callInstanceMethod(View.class, web, "handleFocusGainInternal",
				ClassParameter.from(int.class, View.FOCUS_DOWN), ClassParameter.from(Rect.class, null));
		// History becomes drive-time then midday-mix, with the current entry on the last one.
		shadowOf(web).pushEntryToHistory(DRIVE_TIME);
		shadowOf(web).pushEntryToHistory("http://radio-station.example/shows/midday-mix");

		// button1 goes back to drive-time and button2 forward to midday-mix. button1 then goes
		// back once more, and on the next press there is no earlier entry, so the page finishes
		// instead.
		page.findViewById(R.id.button1).performClick();
		assertEquals(DRIVE_TIME, web.getOriginalUrl());
		page.findViewById(R.id.button2).performClick();
		assertEquals("http://radio-station.example/shows/midday-mix", web.getOriginalUrl());
		page.findViewById(R.id.button1).performClick();
		assertFalse(page.isFinishing());
		page.findViewById(R.id.button1).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void backGoesToThePhonesHomeScreen() throws Exception {
		ThirdActivity schedule = openSchedule(Launcher.launch());
		// The back key must be reported as handled as well as opening the phone's home screen.
		assertTrue(schedule.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		Intent started = shadowOf(schedule).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
	}
}
