package com.veltavan;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts the game from its launcher, as a player does, and plays the host's part for the tests.
 */
class Game {
	static ActivityController<SplashScreenActivity> splashController;
	
	/**
	 * Runs the splash screen until it opens the main menu; returns that intent.
	 */
	static Intent start() throws InterruptedException {
		// Gives every media source an empty description, so the shadow media player accepts the
		// game's music.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		// These statics outlive a test, so they are reset before each start.
		Global.preloadedLevelNum = -1;
		Global.rateLater = false;
		splashController = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		SplashScreenActivity splash = splashController.get();
		Intent next = null;
		// At most 200 taps 50 ms apart, about 10 s, before the assertion fails.
		for (int i = 0; i < 200 && next == null; i++) {
			tap(splash);
			// A real sleep lets the splash screen's own threads move on between taps.
			Thread.sleep(50);
			idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("the splash screen opened nothing", next);
		return next;
	}
	
	static void tap(Activity a) {
		a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}
	
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/**
	 * Clicks a view and lets its click animation run to the end.
	 */
	static void click(View v) {
		v.performClick();
		// One second of main-looper time lets the button_click animation end and fire its
		// listener. A longer animation would not finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
	
	/**
	 * Whether the sound manager's pool has played this sound.
	 */
	static boolean played(int rawRes) {
		try {
			// Reads a private field by name, so renaming mSoundPool breaks every sound check.
			java.lang.reflect.Field f = SFXManager.class.getDeclaredField("mSoundPool");
			f.setAccessible(true);
			return shadowOf((android.media.SoundPool)f.get(Global.sfxManager)).wasResourcePlayed(rawRes);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
	
	/**
	 * The sound manager's music player of that field name.
	 */
	static android.media.MediaPlayer player(String name) {
		try {
			java.lang.reflect.Field f = SFXManager.class.getDeclaredField(name);
			f.setAccessible(true);
			return (android.media.MediaPlayer)f.get(Global.sfxManager);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
	
	static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}
	
	/**
	 * Unlike open, this keeps the controller so a test can drive later lifecycle steps.
	 */
	static <T extends Activity> ActivityController<T> controller(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup();
	}
	
	static Intent next(Activity a) {
		// Each call takes the intent off the queue, so a second call returns the next one or null.
		return shadowOf(a).getNextStartedActivity();
	}
	
	/**
	 * Waits for a screen that the game's own threads open, such as the level result.
	 */
	static Intent await(Activity a) throws InterruptedException {
		Intent next = null;
		// Polls for about 5 s (100 × 50 ms) and returns null if nothing opens.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			idle();
			next = next(a);
		}
		return next;
	}
}
