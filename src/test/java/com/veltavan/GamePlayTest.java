/*
 * Drives GamePlayActivity through Robolectric, with the test acting as the game thread. play opens
 * a level as the level select does, and tick calls the view's update with a clock advancing 20 ms
 * per call and draws to an off-screen canvas. touch sends events at one fixed point. The tests
 * cover winning by touch, the results of the pause screen, retry, and when the star blaster cheat
 * unlocks, stays locked, and clears its saved level.
 */
package com.veltavan;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import com.veltavan.engine.Ball;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePlayTest {
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
	private GamePlayActivity game;
	private GamePlayView view;
	/**
	 * Starts above zero and only grows, so each update receives a later time than the one before.
	 */
	private long time = 1;
	
	@Before
	public void start() throws Exception {
		Game.start();
	}
	
	/** Opens a level as the level select does. */
	private void play(int level, int lastlevelOnPack) {
		// Starts loading the level data before the activity opens, as the level select would.
		Global.LoadLevelDataAsync(level, Global.baseContext);
		game = Game.open(GamePlayActivity.class, new Intent().putExtra("level", level)
				.putExtra("lastlevelOnPack", lastlevelOnPack).putExtra("levelpack", 1));
		view = game.findViewById(R.id.gamePlayView);
		// Opening a level first shows its intro screen.
		assertEquals(LevelIntroActivity.class.getName(), Game.next(game).getComponent().getClassName());
	}
	
	/** The host's part: what the game thread does each tick. */
	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			view.update(time += 20, false);
			view.gamePlay.Draw(canvas, 0f, false);
		}
	}
	
	private void touch(int action) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, 200, 100, 0));
	}
	
	@Test
	public void levelOneIsWonByTouches() throws Exception {
		play(1, 10);
		tick(100);
		// One held touch is the whole input: the ball keeps inflating until the level is won or
		// 3000 ticks pass.
		touch(MotionEvent.ACTION_DOWN);
		int t = 0;
		while (!view.gamePlay.levelComplete && t++ < 3000) {
			tick(1);
		}
		touch(MotionEvent.ACTION_UP);
		assertTrue(view.gamePlay.levelComplete);
		// The result screen is opened by the game's own threads, so the test polls for it.
		Intent complete = Game.await(game);
		assertEquals(LevelCompleteActivity.class.getName(), complete.getComponent().getClassName());
		assertEquals(1, complete.getIntExtra("level", 0));
		// A single down and up pair counts as one move, and the cheated flag stays false.
		assertEquals(1, complete.getIntExtra("moves", 0));
		assertEquals(2, complete.getLongExtra("secondsElapsed", -1));
		assertFalse(complete.getBooleanExtra("cheated", true));
	}
	
	@Test
	public void pauseMenuEndsTheLevelAndResumeGoesBack() {
		play(1, 10);
		Game.click(game.findViewById(R.id.gameplay_pause_button));
		Intent pause = Game.next(game);
		assertEquals(PauseActivity.class.getName(), pause.getComponent().getClassName());
		
		PauseActivity p = Game.open(PauseActivity.class, pause);
		Game.click(p.findViewById(R.id.pause_buttonResume));
		assertTrue(p.isFinishing());
		// Resume sets no result, so RESULT_CANCELED reaches the game, which keeps running.
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(p).getResultCode());
		Shadows.shadowOf(game).receiveResult(pause, Activity.RESULT_CANCELED, null);
		assertFalse(game.isFinishing());
		
		// Back opens the pause screen too.
		game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		pause = Game.next(game);
		p = Game.open(PauseActivity.class, pause);
		Game.click(p.findViewById(R.id.pause_buttonMenu));
		assertEquals(ActivityFlow.RESULT_MENU, Shadows.shadowOf(p).getResultCode());
		// The game passes the menu result on to its own caller as it finishes.
		Shadows.shadowOf(game).receiveResult(pause, ActivityFlow.RESULT_MENU, null);
		assertTrue(game.isFinishing());
		assertEquals(ActivityFlow.RESULT_MENU, Shadows.shadowOf(game).getResultCode());
	}
	
	@Test
	public void retryPutsTheBallBack() {
		play(1, 10);
		tick(100);
		Ball ball = view.gamePlay.currentLevel.balls[0];
		touch(MotionEvent.ACTION_DOWN);
		tick(15);
		touch(MotionEvent.ACTION_UP);
		// Fifteen ticks of holding lift the ball more than 50 units above its start.
		assertTrue(ball.y < ball.startingY - 50);
		Game.click(game.findViewById(R.id.gameplay_retry_button));
		// Retry restores the starting position and clears the vertical speed.
		assertEquals(ball.startingY, ball.y, 0.01);
		assertEquals(0, ball.speedY, 0.01);
	}
	
	@Test
	public void starBlasterSkipsTheLevelAfterItsTimeAndMoves() throws Exception {
		play(1, 10);
		// Each down and up pair is a move. This loop reaches the move count the cheat needs before
		// any time has passed.
		for (int i = 0; i < Global.starBlasterMovesToUnlock; i++) {
			touch(MotionEvent.ACTION_DOWN);
			touch(MotionEvent.ACTION_UP);
		}
		View cheat = game.findViewById(R.id.gameplay_cheat_button);
		// The first update starts the clock; each later one is a second on.
		for (int s = 0; s <= Global.starBlasterSecondsUnlock; s++) {
			assertEquals(View.GONE, cheat.getVisibility());
			// Steps of 1001 ms keep each step just past a whole second. With the unlock at N
			// seconds, the N+1 updates leave N times 1001 ms after the first one.
			view.update(time += 1001, false);
			Game.idle();
		}
		assertEquals(View.VISIBLE, cheat.getVisibility());
		// Unlocking also opens the dialog that announces the cheat.
		assertEquals(CheatUnlockedActivity.class.getName(), Game.next(game).getComponent().getClassName());
		
		Game.click(cheat);
		// The cheat finishes the level within these ticks. The result intent is marked cheated,
		// and level 1 is saved as the cheated level in memory and in settings.
		tick(40);
		Intent complete = Game.await(game);
		assertTrue(complete.getBooleanExtra("cheated", false));
		assertEquals(1, Global.cheatedOnLevel);
		assertEquals(1, new Settings(game).getCheatedOnLevel());
		
		LevelCompleteActivity c = Game.open(LevelCompleteActivity.class, complete);
		// A cheated level scores 1.
		assertEquals("1", ((android.widget.TextView)c.findViewById(R.id.text_score_value)).getText().toString());
	}
	
	@Test
	public void aCheatedLevelLocksTheStarBlasterUntilItIsFinishedCleanly() throws Exception {
		// Saves level 2 as cheated, and Game.start runs again so the game reads the saved value.
		new Settings(Global.baseContext).setCheatedOnLevel(2);
		Game.start();
		play(1, 10);
		for (int i = 0; i < Global.starBlasterMovesToUnlock; i++) {
			touch(MotionEvent.ACTION_DOWN);
			touch(MotionEvent.ACTION_UP);
		}
		for (int s = 0; s <= Global.starBlasterSecondsUnlock; s++)
			view.update(time += 1001, false);
		Game.idle();
		// With another level marked, the cheat button stays hidden even though the moves and time
		// are met. The dialog shows its locked text instead.
		assertEquals(View.GONE, game.findViewById(R.id.gameplay_cheat_button).getVisibility());
		CheatUnlockedActivity dialog = Game.open(CheatUnlockedActivity.class, Game.next(game));
		android.widget.TextView locked = dialog.findViewById(R.id.text_cheatdialog_locked);
		assertEquals(View.VISIBLE, locked.getVisibility());
		// The expected text is the resource string with its 0 replaced by the marked level, 2.
		assertEquals(dialog.getString(R.string.cheatdialog_locked).replace("0", "2"), locked.getText().toString());
		
		play(2, 10);
		// Marks level 2 as won directly, and one update hands it to the result screen. Winning it
		// without the cheat resets the mark to -1 in memory and in settings.
		view.gamePlay.levelComplete = true;
		view.update(time += 20, false);
		assertFalse(Game.await(game).getBooleanExtra("cheated", true));
		assertEquals(-1, Global.cheatedOnLevel);
		assertEquals(-1, new Settings(game).getCheatedOnLevel());
	}
}
