/*
 * Follows the two music players through a run of screens. Menu music keeps playing when the menu
 * hands over to the pack select, a level intro switches to the in-game loop, and pausing the pack
 * screen with no successor leaves both players silent.
 */
package com.veltavan;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	private boolean playing(String player) {
		return Game.player(player).isPlaying();
	}
	
	@Test
	public void musicFollowsTheScreensAndStopsWhenTheAppLeaves() throws Exception {
		Intent menuIntent = Game.start();
		assertTrue(playing("mplayerMenu"));
		
		// Going from the menu to the packs keeps the menu music.
		ActivityController<MainMenuActivity> menu = Game.controller(MainMenuActivity.class, menuIntent);
		// The focus and the Play click both come before pause. The test expects a pause that
		// follows a click into another screen to keep the menu music running.
		menu.get().onWindowFocusChanged(true);
		Game.click(menu.get().findViewById(R.id.buttonPlay));
		menu.pause();
		assertTrue(playing("mplayerMenu"));
		
		// A level's intro switches to the in-game loop.
		LevelIntroActivity intro = Game.open(LevelIntroActivity.class, new Intent().putExtra("level", 1));
		intro.onWindowFocusChanged(true);
		assertFalse(playing("mplayerMenu"));
		assertTrue(playing("mplayerInGame"));
		
		// Leaving the app pauses it.
		ActivityController<LevelPackSelectActivity> packs = Game.controller(LevelPackSelectActivity.class, null);
		packs.pause();
		assertFalse(playing("mplayerInGame"));
		assertFalse(playing("mplayerMenu"));
	}
}
