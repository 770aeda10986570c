/*
 * Checks the level gallery of LevelSelectActivity. Pack one puts the tutorial at position 0 before
 * its ten levels, and levels open one past the highest scored. A tap on an open level starts
 * GamePlayActivity with the level, the pack's last level and the pack number as extras. thumb
 * builds a gallery item from the adapter, image reads which drawable a thumbnail was made from,
 * and tap clicks an item and returns the intent it started, or null.
 */
package com.veltavan;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
	private Settings settings;
	
	@Before
	public void start() throws Exception {
		Game.start();
		settings = new Settings(Global.baseContext);
	}
	
	private LevelSelectActivity open(int pack) {
		return Game.open(LevelSelectActivity.class, new Intent().putExtra("levelpack", pack));
	}
	
	private View thumb(Activity a, int position) {
		Gallery g = a.findViewById(R.id.levelselect_gallery);
		return g.getAdapter().getView(position, null, g);
	}
	
	private int image(View thumb) {
		return Shadows.shadowOf(((ImageView)thumb.findViewById(R.id.levelselect_image)).getDrawable()).getCreatedFromResId();
	}
	
	private Intent tap(Activity a, int position) {
		Gallery g = a.findViewById(R.id.levelselect_gallery);
		g.performItemClick(thumb(a, position), position, position);
		Game.click(new View(a));
		return Game.next(a);
	}
	
	@Test
	public void packOneShowsTheTutorialFirstAndLocksLevelOneUntilItIsDone() {
		LevelSelectActivity a = open(1);
		View tutorial = thumb(a, 0), level1 = thumb(a, 1);
		assertEquals("教程", ((TextView)tutorial.findViewById(R.id.levelselect_score)).getText().toString());
		assertEquals(View.VISIBLE, level1.findViewById(R.id.levelselect_lock).getVisibility());
		// A locked level shows the grayscale version of its thumbnail.
		assertEquals(R.drawable.thumblevel_1_grayscale, image(level1));
		assertEquals(10 + 1, ((Gallery)a.findViewById(R.id.levelselect_gallery)).getAdapter().getCount());
		// A tap on a locked level starts nothing and plays the buzzer.
		assertNull(tap(a, 1));
		assertTrue(Game.played(R.raw.buzzer));
		
		Intent tutorialIntent = tap(a, 0);
		assertEquals(TutorialActivity.class.getName(), tutorialIntent.getComponent().getClassName());
		
		// The finished tutorial starts level 1 at once.
		settings.setTutorialDone();
		// With the tutorial done, RESULT_OK sends the player straight to level 1.
		Shadows.shadowOf(a).receiveResult(tutorialIntent, Activity.RESULT_OK, null);
		Intent level = Game.next(a);
		assertEquals(GamePlayActivity.class.getName(), level.getComponent().getClassName());
		assertEquals(1, level.getIntExtra("level", 0));
		
		a = open(1);
		assertEquals(View.GONE, thumb(a, 1).findViewById(R.id.levelselect_lock).getVisibility());
		assertEquals(R.drawable.thumblevel_1, image(thumb(a, 1)));
		// On reopening, level 1 is open while level 2 stays locked until level 1 has a score.
		assertEquals(View.VISIBLE, thumb(a, 2).findViewById(R.id.levelselect_lock).getVisibility());
	}
	
	@Test
	public void tapOnAnOpenLevelStartsIt() throws Exception {
		for (int level = 1; level <= 12; level++)
			settings.saveScore(level, 10, 20, 500);
		Game.start();
		LevelSelectActivity a = open(2);
		// Pack two has no tutorial, so position 2 holds level 13, one past the last scored level.
		View level13 = thumb(a, 2);
		assertEquals("13", ((TextView)level13.findViewById(R.id.levelselect_title)).getText().toString());
		assertEquals(View.GONE, level13.findViewById(R.id.levelselect_lock).getVisibility());
		assertEquals(View.VISIBLE, thumb(a, 3).findViewById(R.id.levelselect_lock).getVisibility());
		// Position 0 in pack two is level 11, which shows its saved score of 500.
		assertEquals("得分: 500", ((TextView)thumb(a, 0).findViewById(R.id.levelselect_score)).getText().toString());
		
		Intent play = tap(a, 2);
		assertEquals(GamePlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(13, play.getIntExtra("level", 0));
		// For pack two, the extra names level 40 as the pack's last level.
		assertEquals(40, play.getIntExtra("lastlevelOnPack", 0));
		assertEquals(2, play.getIntExtra("levelpack", 0));
	}
}
