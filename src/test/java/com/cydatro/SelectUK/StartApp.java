/*
 * Prints each tab's icon resource name and short target class name. It then waits for the home
 * tab's now-playing times and next-DJ image and prints the labels and whether each image is shown.
 * Finally it waits for the schedule list and prints every show's day, time and name.
 */
package com.cydatro.SelectUK;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

// The start: launches the app under Robolectric and prints what its screens show (see README.md)
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity launcher = Launcher.launch();
		TabHost tabHost = (TabHost) launcher.findViewById(android.R.id.tabhost);
		System.out.println(launcher.getTitle() + ", tabs:");
		for (String tag : new String[] { "tab_id_1", "tab_id_2" }) {
			ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(tabHost).getSpecByTag(tag));
			System.out.println("  " + tag + ": " + launcher.getResources().getResourceEntryName(shadowOf(spec.getIndicatorIcon()).getCreatedFromResId())
					+ " -> " + spec.getContentAsIntent().getComponent().getShortClassName());
		}

		FirstActivity home = (FirstActivity) Launcher.startTab(launcher, "tab_id_1");
		// With the real clock, no show may be on air, so this condition may never hold; waitFor
		// then gives up after ten seconds, and whatever the screen shows is printed.
		Launcher.waitFor(() -> home.nowPlayingDjTimes.getText().toString().startsWith("Now Playing") && home.nextDjImage.getDrawable() != null);
		System.out.println("Home:\n  " + home.nowPlayingDjLabel.getText() + "\n  " + home.nowPlayingDjTimes.getText()
				+ "\n  DJ image shown: " + (home.nowPlayingDjImage.getDrawable() != null) + ", next DJ image shown: " + (home.nextDjImage.getDrawable() != null));

		ListView list = ((ThirdActivity) Launcher.startTab(launcher, "tab_id_2")).getListView();
		Launcher.waitFor(() -> list.getCount() > 0);
		System.out.println("Schedule: " + list.getCount() + " shows");
		for (int i = 0; i < list.getCount(); i++) {
			// Each list item is a map keyed by ThirdActivity's KEY_ constants.
			Map<?, ?> show = (Map<?, ?>) list.getItemAtPosition(i);
			System.out.println("  " + show.get(ThirdActivity.KEY_DAY) + " " + show.get(ThirdActivity.KEY_TIME) + "  " + show.get(ThirdActivity.KEY_NAME));
		}
	}
}
