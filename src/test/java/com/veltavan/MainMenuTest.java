/*
 * Exercises the main menu with no lite flags set here: music and sound resources across a finish
 * and a fresh start, the Play button, the three-state sound toggle and what it saves, the
 * self-playing menu level drawn under the title, and the hidden full-version banner. Each test
 * builds the menu through a controller from the launch intent, so the lifecycle steps can be
 * driven by hand.
 */
package com.veltavan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.veltavan.engine.Ball;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {
	private ActivityController<MainMenuActivity> controller;
	private MainMenuActivity menu;
	
	@Before
	public void start() throws Exception {
		controller = Game.controller(MainMenuActivity.class, Game.start());
		menu = controller.get();
	}
	
	@Test
	public void leavingTheMenuStopsTheMusicUntilTheNextStart() throws Exception {
		MediaPlayer music = Game.player("mplayerMenu");
		assertTrue(music.isPlaying());
		// Back on the root screen finishes it.
		menu.finish();
		controller.pause().stop().destroy();
		// END is a MediaPlayer's state after release(), so destroying the finished root menu must
		// release the menu music and free the sound resources. A new Game.start() then has to load
		// and play them again.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertTrue(Global.sfxManager.checkResourcesNotLoadedInMemory());
		
		Game.start();
		assertTrue(Game.player("mplayerMenu").isPlaying());
	}
	
	@Test
	public void playOpensThePackSelect() {
		Game.click(menu.findViewById(R.id.buttonPlay));
		assertEquals(LevelPackSelectActivity.class.getName(), Game.next(menu).getComponent().getClassName());
	}
	
	@Test
	public void soundCyclesThreeStatesAndSavesThem() {
		View sound = menu.findViewById(R.id.buttonSound);
		Settings settings = new Settings(menu);
		// Each click advances one state: music off with effects on, then both off, then both on,
		// each with its matching image. Three clicks bring the button back to where it started.
		int[] images = { R.drawable.button_sound_sfx, R.drawable.button_sound_off, R.drawable.button_sound };
		boolean[][] states = { { false, true }, { false, false }, { true, true } };
		for (int i = 0; i < 3; i++) {
			sound.performClick();
			assertEquals(states[i][0], settings.getMusicEnabled());
			assertEquals(states[i][1], settings.getSFXEnabled());
			// The running sound manager must mirror the saved music setting after every click.
			assertEquals(states[i][0], Global.sfxManager.enabledMusic);
			assertEquals(images[i], shadowOf(sound.getBackground()).getCreatedFromResId());
		}
	}
	
	@Test
	public void menuLevelPlaysByItselfUnderTheTitle() {
		MainMenuView view = menu.findViewById(R.id.mainmenuSurfaceView);
		assertSame(GlobalResources.menuData, view.menu.currentLevel);
		// An 800x480 bitmap serves as the screen so that drawn pixels can be read back.
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		Ball ball = view.menu.currentLevel.balls[0];
		float lowest = ball.y, highest = ball.y;
		// 500 frames at 20 ms steps cover 10 seconds of game time. lowest takes the max because
		// screen y grows downward, and the spread must exceed 30 pixels.
		for (int t = 0; t < 500; t++) {
			view.update(t * 20);
			view.doDraw(canvas);
			lowest = Math.max(lowest, ball.y);
			highest = Math.min(highest, ball.y);
		}
		assertTrue("the ball bounces", lowest - highest > 30);
		assertTrue(ball.isAlive);
		Bitmap title = GlobalResources.mainMenuTitleBmp;
		// The title's centre pixel must appear at x 400, the middle of the 800-wide screen, and 20
		// px plus half the title height down. That places the title centred with its top edge at y
		// 20.
		assertEquals(title.getPixel(title.getWidth() / 2, title.getHeight() / 2), screen.getPixel(400, 20 + title.getHeight() / 2));
	}
	
	@Test
	public void fullBuildShowsNoBanner() {
		assertEquals(View.GONE, menu.findViewById(R.id.mainmenu_fullversionbanner).getVisibility());
	}
}
