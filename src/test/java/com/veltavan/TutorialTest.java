/*
 * Drives the tutorial view by hand through its numbered states, read by reflection from the view's
 * private state field. A corner touch starts it, and inflate-and-release touches move it on to
 * state 5, where the second tutorial level is loaded and holds its ball still. A touch inside the
 * shape is ignored, and after state 6 one last touch saves the tutorial as done and finishes with
 * RESULT_OK. runUntil stands in for the view's thread by alternating physics steps and draws.
 */
package com.veltavan;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import com.veltavan.engine.Ball;
import com.veltavan.engine.Body;
import com.veltavan.engine.PointF;
import com.veltavan.physics.Geometry;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {
	/**
	 * An off-screen 800x480 canvas gives doDraw a surface to draw on.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
	private TutorialActivity tutorial;
	private TutorialView view;
	
	@Before
	public void start() throws Exception {
		Game.start();
		tutorial = Game.open(TutorialActivity.class, null);
		view = tutorial.findViewById(R.id.tutorialView);
	}
	
	private int state() throws ReflectiveOperationException {
		java.lang.reflect.Field f = TutorialView.class.getDeclaredField("state");
		f.setAccessible(true);
		return f.getInt(view);
	}
	
	private void touch(int action, float x, float y) {
		// The down time, event time and meta state are all 0, so only the action and the position
		// reach the view.
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
	
	/** Runs the tutorial's own steps, as its thread does, until it reaches the state. */
	private void runUntil(int state) throws ReflectiveOperationException {
		// The loop is capped at 3000 steps so that a state that is never reached fails at the
		// assert instead of hanging.
		for (int i = 0; i < 3000 && state() != state; i++) {
			view.updatePhysics(System.currentTimeMillis());
			// Each step draws as well as updating, so states that wait on a drawn frame can move
			// on.
			view.doDraw(canvas, 0f);
		}
		assertEquals(state, state());
	}
	
	@Test
	public void walksItsStatesAndStoresThatItIsDone() throws Exception {
		assertEquals(0, state());
		// The state is already 0, so the loop takes no steps and this only rechecks the start
		// state.
		runUntil(0);
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		assertEquals(1, state());
		touch(MotionEvent.ACTION_UP, 20, 20);
		
		// Inflate, release, inflate, release.
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		runUntil(2);
		touch(MotionEvent.ACTION_UP, 20, 20);
		runUntil(3);
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		runUntil(4);
		touch(MotionEvent.ACTION_UP, 20, 20);
		// This loop steps physics without drawing, so the second level is loaded but no frame of
		// it has been drawn yet.
		for (int i = 0; i < 3000 && state() != 5; i++)
			view.updatePhysics(System.currentTimeMillis());
		assertSame(GlobalResources.tutorial2Data, view.level.currentLevel);
		// The second level warms up again: its ball waits until the camera has been drawn.
		Ball ball = view.level.currentLevel.balls[0];
		float y = ball.y;
		view.updatePhysics(System.currentTimeMillis());
		assertEquals(y, ball.y, 0);
		assertEquals(0, ball.speedY, 0);
		
		// Touching the shape itself does not inflate it.
		Body body = view.level.currentLevel.bodies[0];
		PointF inside = body.frames[0].polygon[0];
		// Starting from the first vertex, the point moves to its midpoint with each vertex
		// whenever that midpoint tests inside the polygon. The assert below confirms that the
		// result is inside.
		for (PointF p : body.frames[0].polygon) {
			PointF q = new PointF((p.x + inside.x) / 2, (p.y + inside.y) / 2);
			if (Geometry.isInPolygon(body.frames[0].polygon, q.x, q.y))
				inside = q;
		}
		assertTrue(Geometry.isInPolygon(body.frames[0].polygon, inside.x, inside.y));
		touch(MotionEvent.ACTION_DOWN, inside.x, inside.y);
		view.updatePhysics(System.currentTimeMillis());
		// Frame 0 means the shape has not started to inflate.
		assertEquals(0, body.currentFrameNum);
		
		// Inflating it from elsewhere throws the ball at the star.
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		runUntil(6);
		// Reaching state 6 does not yet save the done flag. Only the next touch saves it, finishes
		// the activity and sets RESULT_OK.
		assertFalse(new Settings(tutorial).isTutorialDone());
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		assertTrue(tutorial.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(tutorial).getResultCode());
		assertTrue(new Settings(tutorial).isTutorialDone());
	}
}
