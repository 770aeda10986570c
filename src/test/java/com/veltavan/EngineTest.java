package com.veltavan;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.veltavan.engine.Ball;
import com.veltavan.engine.Body;
import com.veltavan.engine.GamePlay;
import com.veltavan.engine.PointF;
import com.veltavan.physics.Geometry;

/**
 * The engine's rules, on the game's own levels: the test plays the game thread's part.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {
	/**
	 * The canvas is off-screen and 800x480, the design size, so Draw runs as it does in the game.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
	private GamePlay game;
	/**
	 * Time keeps growing across loads, while the tick count restarts with each level.
	 */
	private long time;
	private int tick;
	
	@Before
	public void start() throws Exception {
		Game.start();
	}
	
	/**
	 * Starts loading the data, then blocks until the level is ready, so the ticks run on a loaded
	 * level.
	 */
	private void load(int level) throws InterruptedException {
		Global.LoadLevelDataAsync(level, Global.baseContext);
		game = new GamePlay(Global.baseContext);
		game.loadLevelWait(level);
		tick = 0;
	}
	
	/** Runs the game until tick `until`, touching from `down` to `up`. */
	private void run(int until, int down, int up) {
		// The tick count carries over between calls, so each run continues the last one. A down or
		// up of -1 never fires.
		for (; tick < until; tick++) {
			if (tick == down)
				game.screenTouch_Down();
			if (tick == up)
				game.screenTouch_Up();
			game.update(false);
			// Each tick moves the game clock by 20 ms.
			game.updateAnimations(time += 20);
			game.Draw(canvas, 0f, false);
		}
	}
	
	@Test
	public void anInflatingBodyThrowsTheBall() throws Exception {
		load(1);
		Ball ball = game.currentLevel.balls[0];
		run(40, -1, -1);
		assertEquals(ball.startingY, ball.y, 3);
		// The touch is held for 20 ticks, from tick 40 to tick 60.
		run(60, 40, 60);
		assertTrue(ball.speedY < -5);
		assertTrue(ball.y < ball.startingY - 60);
		run(120, -1, -1);
		assertTrue(game.levelComplete);
	}
	
	@Test
	public void theNailPopsTheBallOnItsSecondTouch() throws Exception {
		load(15);
		Ball ball = game.currentLevel.balls[0];
		// A short tap throws the ball up at the nail's tip: it shrinks and bounces back.
		run(72, 40, 44);
		// The radius is 25 until tick 72 and 20 after it, so the nail's first touch shrinks the
		// ball by 5 at that tick.
		assertEquals(25, ball.radius, 0.01);
		run(73, -1, -1);
		assertEquals(20, ball.radius, 0.01);
		assertTrue(ball.speedY > 0);
		run(200, -1, -1);
		assertFalse(ball.isExploding);
		assertEquals(20, ball.radius, 0.01);
		// The second throw pops it; the level starts over.
		run(233, 200, 204);
		assertTrue(ball.isExploding);
		run(280, -1, -1);
		assertTrue(ball.isAlive);
		assertEquals(25, ball.radius, 0.01);
		// A restart brings the ball back to its start at full radius.
		assertEquals(ball.startingY, ball.y, 3);
		assertFalse(game.levelComplete);
	}
	
	@Test
	public void theKeyExplodesTheLockedBodies() throws Exception {
		load(20);
		Body bar = game.currentLevel.bodies[2];
		assertTrue(bar.isLocked);
		// The touch is held from tick 40 to tick 55.
		run(57, 40, 55);
		// A locked body does not inflate with the others.
		assertEquals(0, bar.currentFrameNum);
		assertTrue(game.currentLevel.unlockKey.isAlive);
		run(70, -1, -1);
		assertTrue(game.currentLevel.unlockKey.isExploding);
		assertFalse(bar.isAlive);
		assertTrue(game.currentLevel.bodies[0].isAlive);
	}
	
	@Test
	public void aWallSlowsTheSlideAlongItAndCornersCountOnce() throws Exception {
		load(10);
		// One tick runs first, so the level is live before the ball is placed by hand.
		run(1, -1, -1);
		// The ball hits the wall's left side going right and up: it bounces back and slides slower.
		Ball ball = game.currentLevel.balls[0];
		ball.x = 408;
		ball.y = 120;
		ball.speedX = 6;
		ball.speedY = -4;
		run(2, -1, -1);
		assertTrue(ball.speedX < 0);
		// Vertical speed goes from -4 to above -4 plus one tick of gravity, so the wall took away
		// more than gravity alone.
		assertTrue(ball.speedY > -4 + ball.gravity);
		
		// A point level with two corners of a diamond is inside it.
		PointF[] diamond = { new PointF(0, -10), new PointF(10, 0), new PointF(0, 10), new PointF(-10, 0) };
		assertTrue(Geometry.isInPolygon(diamond, 0, 0));
	}
	
	@Test
	public void aBallLeavingTheScreenRestartsTheLevel() throws Exception {
		load(7);
		run(40, -1, -1);
		Ball first = game.currentLevel.balls[0], second = game.currentLevel.balls[1];
		// One tick after the first ball leaves, it is dead and the other lives. One tick after the
		// second leaves, both are back at their starts.
		first.x = -100;
		run(41, -1, -1);
		assertFalse(first.isAlive);
		assertTrue(second.isAlive);
		second.y = Global.displayHeight + 100;
		run(42, -1, -1);
		assertTrue(first.isAlive);
		assertTrue(second.isAlive);
		assertEquals(first.startingX, first.x, 1);
		assertEquals(second.startingY, second.y, 1);
	}
}
