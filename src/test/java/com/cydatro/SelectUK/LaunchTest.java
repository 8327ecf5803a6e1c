/*
 * Checks that the package's launch intent opens SelectUKActivity, and that its TabHost holds
 * tab_id_1 and tab_id_2, each with the expected indicator icon and the activity its content intent
 * starts.
 */
package com.cydatro.SelectUK;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherShowsTheHomeAndScheduleTabs() throws Exception {
		Activity launcher = Launcher.launch();
		assertEquals(SelectUKActivity.class, launcher.getClass());
		ShadowTabHost tabHost = shadowOf((TabHost) launcher.findViewById(android.R.id.tabhost));

		assertTab(tabHost.getSpecByTag("tab_id_1"), R.drawable.homeicon, FirstActivity.class);
		assertTab(tabHost.getSpecByTag("tab_id_2"), R.drawable.thetimetablelogo, ThirdActivity.class);
	}

	private static void assertTab(TabHost.TabSpec spec, int icon, Class<?> activity) {
		// Compares the resource id the indicator drawable was created from, then the class name of
		// the component the tab's intent targets.
		assertEquals(icon, shadowOf(shadowOf(spec).getIndicatorIcon()).getCreatedFromResId());
		assertEquals(activity.getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
	}
}
