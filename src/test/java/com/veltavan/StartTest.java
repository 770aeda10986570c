/*
 * Checks the launch path. Game.start() must return an intent for the main menu after loading the
 * menu, tutorial and first-level data, one score per level, and menu music mode. Destroying the
 * splash must leave the sounds loaded, so the menu opened afterwards does not finish itself.
 */
package com.veltavan;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherLoadsEverythingAndOpensTheMainMenu() throws Exception {
		Intent menu = Game.start();
		
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		assertNotNull(GlobalResources.menuData);
		assertNotNull(GlobalResources.tutorial1Data);
		assertNotNull(GlobalResources.tutorial2Data);
		assertNotNull(GlobalResources.level1Data);
		assertEquals(Global.getLevelsCount(), GlobalResources.scores.length);
		assertTrue(Global.sfxManager.isMenuMusicMode);
		
		// The finished splash screen goes away and leaves the sounds loaded.
		Game.splashController.pause().stop().destroy();
		assertFalse(Global.sfxManager.checkResourcesNotLoadedInMemory());
		MainMenuActivity main = Game.open(MainMenuActivity.class, menu);
		assertFalse("the menu found its resources loaded", main.isFinishing());
	}
}
