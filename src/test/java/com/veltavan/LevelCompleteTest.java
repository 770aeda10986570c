/*
 * Checks the scoring of LevelCompleteActivity and the Continue path through the level screens.
 * complete opens the result screen with a given level, move count and time. levelSelect stores
 * scores for the first levels, marks the tutorial done, restarts the game so the stored data is
 * read, and opens pack one's level select. The tests follow scores into memory, settings and the
 * leaderboard, cover the wait for the next level's preload on Continue, and trace how a pack's
 * last level passes RESULT_PACK_UNLOCKED up to the pack gallery.
 */
package com.veltavan;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LevelCompleteTest {
	@Before
	public void start() throws Exception {
		Game.start();
	}
	
	private LevelCompleteActivity complete(int level, int moves, long seconds) {
		return Game.open(LevelCompleteActivity.class, new Intent().putExtra("level", level).putExtra("moves", moves)
				.putExtra("secondsElapsed", seconds).putExtra("cheated", false).putExtra("levelpack", 1));
	}
	
	private String text(Activity a, int id) {
		return ((TextView)a.findViewById(id)).getText().toString();
	}
	
	@Test
	public void scoresAwardsAndSaves() {
		// 63 s is half of the first stage: 450; 4 moves past the free six cost 3.
		LevelCompleteActivity c = complete(3, 10, 63);
		// 450 minus the 3 for extra moves gives 447.
		assertEquals("447", text(c, R.id.text_score_value));
		// Time shows as minutes and seconds, with two digits each.
		assertEquals("01:03", text(c, R.id.text_time_value));
		assertEquals("10", text(c, R.id.text_moves_value));
		assertEquals("银牌!", text(c, R.id.levelcomplete_awardtext));
		// Level 3 sits at index 2, since the score arrays count from zero.
		assertEquals(447, GlobalResources.scores[2]);
		assertEquals(447, new Settings(c).getScores()[2]);
		// The leaderboard holds the sum of the best scores, which is 447 so far.
		assertEquals(447, OpenFeint.leaderboardScores[0]);
		
		// A worse run keeps the best score; a quick one earns gold.
		complete(3, 40, 400);
		assertEquals(447, GlobalResources.scores[2]);
		c = complete(4, 3, 5);
		assertEquals("500", text(c, R.id.text_score_value));
		assertEquals("金牌!", text(c, R.id.levelcomplete_awardtext));
		// 447 + 500 = 947, level 4's score added to level 3's best.
		assertEquals(947, OpenFeint.leaderboardScores[0]);
		
		// A score without an award shows none.
		c = complete(5, 6, 2000);
		assertEquals(View.GONE, c.findViewById(R.id.levelcomplete_award).getVisibility());
	}
	
	/** Scores the levels before this one, then taps it in its pack's level select. */
	private Intent tapLevel(LevelSelectActivity select, int level) {
		Gallery g = select.findViewById(R.id.levelselect_gallery);
		// Both position and id are the level number, since position 0 in pack one is the tutorial.
		g.performItemClick(new View(select), level, level);
		// Clicking a bare view only idles the main looper for a second, which lets the tap's click
		// animation end.
		Game.click(new View(select));
		return Game.next(select);
	}
	
	private LevelSelectActivity levelSelect(int scoredLevels) throws Exception {
		Settings settings = new Settings(Global.baseContext);
		settings.setTutorialDone();
		for (int level = 1; level <= scoredLevels; level++)
			settings.saveScore(level, 10, 20, 300);
		// Restarts the game so the newly stored scores and tutorial flag are loaded.
		Game.start();
		return Game.open(LevelSelectActivity.class, new Intent().putExtra("levelpack", 1));
	}
	
	@Test
	public void continueStartsTheNextLevel() throws Exception {
		LevelSelectActivity select = levelSelect(2);
		Intent level3 = tapLevel(select, 3);
		assertEquals(3, level3.getIntExtra("level", 0));
		
		LevelCompleteActivity c = complete(3, 10, 63);
		// While the next level still loads, the screen waits without holding up the UI thread.
		while (Global.preloadedLevelNum != 4)
			Thread.sleep(10);
		Global.preloadedLevelNum = -1;
		// This thread sets the preloaded level to 4 only after two seconds.
		Thread loader = new Thread(() -> {
			try { Thread.sleep(2000); } catch (InterruptedException e) {}
			Global.preloadedLevelNum = 4;
		});
		loader.start();
		Game.click(c.findViewById(R.id.levelcomplete_buttonContinue));
		// Continue does not finish the screen while level 4 is not yet preloaded.
		assertFalse(c.isFinishing());
		loader.join();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Once the value reads 4, the waiting screen finishes on a later looper pass with
		// RESULT_CONTINUE.
		assertTrue(c.isFinishing());
		assertEquals(ActivityFlow.RESULT_CONTINUE, Shadows.shadowOf(c).getResultCode());
		assertEquals(4, Global.preloadedLevelNum);
		
		Shadows.shadowOf(select).receiveResult(level3, ActivityFlow.RESULT_CONTINUE, null);
		Intent next = Game.next(select);
		// The level select answers RESULT_CONTINUE by starting level 4.
		assertEquals(GamePlayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("level", 0));
	}
	
	@Test
	public void lastLevelOfAPackReportsThePackUnlocked() throws Exception {
		LevelPackSelectActivity packs = Game.open(LevelPackSelectActivity.class, null);
		Gallery packGallery = packs.findViewById(R.id.levelpackselect_gallery);
		// Taps pack one only to record the intent its level select was opened with.
		packGallery.performItemClick(new View(packs), 0, 0);
		Game.click(new View(packs));
		Intent pack1 = Game.next(packs);
		
		// Scores levels 1 to 9, so level 10, the pack's last, is open.
		LevelSelectActivity select = levelSelect(9);
		Intent level10 = tapLevel(select, 10);
		assertEquals(10, level10.getIntExtra("lastlevelOnPack", 0));
		GamePlayActivity game = Game.open(GamePlayActivity.class, level10);
		assertEquals(LevelIntroActivity.class.getName(), Game.next(game).getComponent().getClassName());
		GamePlayView view = game.findViewById(R.id.gamePlayView);
		// Skips the actual play: the won flag plus one update send the game to its result screen.
		view.gamePlay.levelComplete = true;
		view.update(1, false);
		Intent complete = Game.await(game);
		assertEquals(LevelCompleteActivity.class.getName(), complete.getComponent().getClassName());
		Shadows.shadowOf(game).receiveResult(complete, ActivityFlow.RESULT_CONTINUE, null);
		assertTrue(game.isFinishing());
		// Continuing after the pack's last level finishes the game with RESULT_PACK_UNLOCKED,
		// instead of starting another level.
		assertEquals(ActivityFlow.RESULT_PACK_UNLOCKED, Shadows.shadowOf(game).getResultCode());
		
		Shadows.shadowOf(select).receiveResult(level10, ActivityFlow.RESULT_PACK_UNLOCKED, null);
		assertTrue(select.isFinishing());
		// The level select passes the same result up and closes.
		assertEquals(ActivityFlow.RESULT_PACK_UNLOCKED, Shadows.shadowOf(select).getResultCode());
		
		// The pack gallery moves on to the unlocked pack.
		assertEquals(0, packGallery.getSelectedItemPosition());
		Shadows.shadowOf(packs).receiveResult(pack1, ActivityFlow.RESULT_PACK_UNLOCKED, null);
		// The gallery's scroll posts itself again at once, so the clock moves a frame at a time.
		ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
		// Allows up to 500 frames of 16 ms, about eight seconds of clock, for the gallery to
		// settle on the next pack.
		for (int i = 0; i < 500 && packGallery.getSelectedItemPosition() == 0; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			looper.runOneTask();
		}
		assertEquals(1, packGallery.getSelectedItemPosition());
	}
}
