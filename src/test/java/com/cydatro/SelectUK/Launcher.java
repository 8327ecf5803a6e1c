package com.cydatro.SelectUK;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import station.StationSite;

// Starts the app as a phone does, with the stand-in site answering: the launcher activity that the manifest
// names, from the launcher intent, and a tab's activity from that tab's intent, as the TabHost would.
class Launcher {

	static Activity launch() throws Exception {
		StationSite.start();
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	static Activity startTab(Activity launcher, String tag) throws Exception {
		TabHost tabHost = (TabHost) launcher.findViewById(android.R.id.tabhost);
		return start(shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent());
	}

	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	// Runs the main looper until done, for ten seconds at most, while the network works in the background
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
