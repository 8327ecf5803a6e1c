/*
 * Robolectric tests of the home tab. They cover playing and stopping the stream with the play
 * button, the now-playing and next-show views filled from the local site at a fixed clock, how
 * audio focus changes affect playback, and the back key. Each test launches the app and opens
 * tab_id_1 through openHome, and play is the shared way to reach a playing state. Two tests fix
 * the site's clock through the station.clock property, which resetClock clears afterwards.
 */
package com.cydatro.SelectUK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageButton;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/**
	 * The data source the activity is expected to play; play registers media info under exactly
	 * this string so ShadowMediaPlayer can prepare it.
	 */
	private static final String STREAM = "http://streaming05.liveboxstream.uk:8047";

	@After
	public void resetClock() {
		// StationSite.onAir reads this property on every request, so without clearing it a clock
		// fixed by one test would decide the show on air in every later test in the same JVM.
		System.clearProperty("station.clock");
	}

	private static FirstActivity openHome() throws Exception {
		// Launches the app first, then builds the activity behind the home tab from that tab's own
		// content intent.
		return (FirstActivity) Launcher.startTab(Launcher.launch(), "tab_id_1");
	}

	// Taps play on a stream that lasts a minute and lets it get ready; the player keeps to a device's state rules
	private static ImageButton play(FirstActivity home) {
		shadowOf(home.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// MediaInfo(60000, 100) gives a stream lasting 60000 ms that takes 100 ms to prepare,
		// which is why play idles the looper 100 ms before expecting isPlaying.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 100));
		ImageButton button = (ImageButton) home.findViewById(R.id.imageButton1);
		button.performClick();
		// The icon switches to pause at the tap itself, before preparation has finished.
		assertEquals(R.drawable.pause_button, shadowOf(button.getDrawable()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(home.mp.isPlaying());
		return button;
	}

	@Test
	public void playButtonStartsAndStopsTheStream() throws Exception {
		FirstActivity home = openHome();
		ImageButton button = play(home);

		// A tap while playing must leave the player in IDLE, so it is reset rather than merely
		// paused, and the icon must go back to play.
		button.performClick();
		assertFalse(home.mp.isPlaying());
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(home.mp).getState());
		assertEquals(R.drawable.play_button, shadowOf(button.getDrawable()).getCreatedFromResId());

		play(home);
		// Idling a full minute runs the 60000 ms media to its end; on completion the player must
		// be reset to IDLE and the play icon restored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(home.mp).getState());
		assertEquals(R.drawable.play_button, shadowOf(button.getDrawable()).getCreatedFromResId());

		// A second tap while the stream is still getting ready stops it
		button.performClick();
		button.performClick();
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(home.mp).getState());
		assertEquals(R.drawable.play_button, shadowOf(button.getDrawable()).getCreatedFromResId());
		// Gets a prepared, playing player again, so that recreating the screen has a live stream
		// to release.
		play(home);

		// Making the screen anew, as turning the phone does, releases the old stream and gives up its audio focus
		MediaPlayer player = home.mp;
		home.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// The reference taken before recreate must reach END, a state only release gives.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
		// The activity itself is the focus listener, so it must be the one given up.
		assertEquals(home, shadowOf(audio).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void showsTheShowOnAirAndTheNextOne() throws Exception {
		// Fixes the site's clock so the show on air is known; 08:15 on Monday lies in the 06:00 -
		// 10:00 slot asserted below.
		System.setProperty("station.clock", "Monday 08:15");
		FirstActivity home = openHome();
		// Both images arrive over the network on background threads, so the test waits until both
		// are set before asserting.
		Launcher.waitFor(() -> home.nowPlayingDjImage.getDrawable() != null && home.nextDjImage.getDrawable() != null);

		assertEquals("The Breakfast Show with Sam & Jo", home.nowPlayingDjLabel.getText().toString());
		assertEquals("Now Playing: Monday 06:00 - 10:00", home.nowPlayingDjTimes.getText().toString());
		assertNotNull(home.nowPlayingDjImage.getDrawable());
		assertNotNull(home.nextDjImage.getDrawable());
	}

	@Test
	public void offAirKeepsTheLayoutsLabels() throws Exception {
		// onAir only adds current-show when the clock falls inside a show, and at 19:30 on Monday
		// the test expects none, so the answer carries only upcoming-show.
		System.setProperty("station.clock", "Monday 19:30");
		FirstActivity home = openHome();
		Launcher.waitFor(() -> !ShadowLog.getLogsForTag("error:").isEmpty());

		assertEquals("error parsing json", ShadowLog.getLogsForTag("error:").get(0).msg);
		// Since parsing failed, nothing overwrote the labels, and they still show the text from
		// the layout.
		assertEquals("SelectUK", home.nowPlayingDjLabel.getText().toString());
		assertEquals("Live", home.nowPlayingDjTimes.getText().toString());
	}

	@Test
	public void audioFocusStopsDucksAndRestoresTheStream() throws Exception {
		FirstActivity home = openHome();
		play(home);
		AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
		// Takes the listener from the last focus request the activity made, so focus changes can
		// be delivered directly.
		AudioManager.OnAudioFocusChangeListener listener = shadowOf(audio).getLastAudioFocusRequest().listener;

		// A duckable loss keeps playing at volume 0.1, and the next gain brings the volume back to
		// 1.0.
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertTrue(home.mp.isPlaying());
		assertEquals(0.1f, shadowOf(home.mp).getLeftVolume(), 0);
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals(1.0f, shadowOf(home.mp).getLeftVolume(), 0);
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(home.mp.isPlaying());
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		// After a transient loss has paused the stream, regaining focus restarts it; the test
		// idles the 100 ms prepare time before checking.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(home.mp.isPlaying());
		// A permanent loss resets the player to IDLE instead of pausing it.
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(home.mp).getState());
	}

	@Test
	public void backGoesToThePhonesHomeScreen() throws Exception {
		FirstActivity home = openHome();
		// Back on the home tab must start the phone's home screen through a MAIN intent with the
		// HOME category, which the shadow records as the next started activity.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
	}
}
