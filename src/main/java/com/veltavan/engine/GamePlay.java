/*
 * Runs one level's game loop. Draw shifts the canvas by the camera offset and, while not paused,
 * advances the camera; the warm-up phase ends once the camera reports it has reached its target.
 * update simulates only after warm-up has ended. The load methods set currentLevel and then call
 * loadLevelOperation, which re-arms warm-up and initializes the background and the camera. Game
 * over does not reload anything: it resets every ball, star and body, and the key if there is one,
 * in place.
 */
package com.veltavan.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.veltavan.Global;
import com.veltavan.GlobalResources;
import com.veltavan.SFXManager;
import com.veltavan.draw.LevelDraw;
import com.veltavan.physics.Collision;
import com.veltavan.physics.Geometry;
import com.veltavan.serialization.Manager;

public class GamePlay {
	// continuous moving for debugging

	private static final boolean continuousMoving = false;

	Paint shaderPaint = null;
	private LevelDraw levelDraw = new LevelDraw();
	private Camera2D camera = new Camera2D();
	/**
	 * Starts true so that update skips the simulation until a Draw call finds the camera at rest.
	 */
	private boolean levelWarmUp = true;	
	int test = 0;
	String str= "";
	long debugCount = 0;
	long difSum = 0;
	private boolean stillPlaying = false;
	
	public static boolean paused = false;
	
	// GAME STATUS
	public boolean levelComplete;
	private boolean screenTouched = false;
	
	//CURRENT LEVEL
	public Level currentLevel;

	//OBJECTS
	Context context;
	Collision penCorrect = new Collision(true);
	Manager desManager = new Manager();

	public GamePlay(Context contextT) {
		context = contextT;
		paused = false;
	}

	private void InitializeLevelGraphics() {
		levelDraw.InitializeBackground(currentLevel.backgroundColorRGB, currentLevel.backgroundColorBottomRGB);
	}

	public void Draw(Canvas canvas, float interpolation, boolean pause) {
		// The canvas is translated before the camera update below, so this frame is drawn at the
		// previous camera position and the new position shows on the next frame.
		canvas.translate(0, -camera.positionY);
				
		if (!pause) {
			// UpdateCamera returns true only when positionY has reached desiredY exactly, which
			// ends warm-up.
			boolean cameraNotMoving =camera.UpdateCamera(currentLevel, interpolation, levelWarmUp);
			if (levelWarmUp) {
				if (cameraNotMoving) {
					//if warm up ended, start level update
					levelWarmUp = false;
				}
			}	
		}
		
		levelDraw.Draw(canvas, currentLevel, interpolation);		
	}

	public void update(boolean pause) {
		// The order matters. Balls integrate first, so star hits are tested at their new
		// positions. Bodies then move, and collisions are resolved before the game-over check
		// looks at ball positions.
		if (!pause && !levelWarmUp) {
			updateWorldPhysics();
			testElementsHit();
			updateBodiesMovement();
			penCorrect.CollisionResolve(currentLevel);
			testGameOver();
		}
	}

	/**
	 * Tests every ball against every star that is neither dead nor exploding, so the cost grows as
	 * balls × stars per step.
	 */
	private void testElementsHit() {
		// test ball - star interaction
		for (int i = 0; i < currentLevel.balls.length; i++) {
			Ball ball = currentLevel.balls[i];
			for (int j = 0; j < currentLevel.stars.length; j++) {
				Star star = currentLevel.stars[j];
				if (!star.isDead && !star.isExploding) {
					// test ball-star collision
					boolean hit = Geometry.testCircleCircleIntersections(ball.x,ball.y,ball.radius,star.x,star.y,star.radius);
					if (hit) { // explode star
						ExplodeStar(star);
					}
				}
			}
		}
	}

	/**
	 * If every star is dead, the level is complete. If every star that is not dead is exploding,
	 * the level is about to finish, so the ball checks are skipped. Otherwise any live ball that
	 * is fully off the left, right or bottom edge of the display is killed, and game over follows
	 * when no ball is left alive. Example: with displayWidth 480, a ball at x 500 with radius 10
	 * has 490 > 480 and dies. The top edge is not tested.
	 */
	private void testGameOver() {
		boolean allstarsexploding = true;
		boolean allstarsdead = true;
		for (Star star : currentLevel.stars) {
			if (!star.isDead) {
				allstarsdead = false;
				if (!star.isExploding) {
					allstarsexploding = false;
				}
			}
		}
		if (allstarsdead) {
			// LEVEL COMPLETE
			levelComplete = true;
		} else {
			//test if still playing
			if (allstarsexploding) {
				//level will finalize shortly just finish. No need to test falling balls.
			}else{
				// Recomputed on every check and set again by any live ball that is still on
				// screen.
				stillPlaying = false;
				for (Ball ball : currentLevel.balls) {
					if (ball.isAlive) {
						if (ball.x - ball.radius > Global.displayWidth
								|| ball.x + ball.radius < 0
								|| ball.y - ball.radius > Global.displayHeight) {
							ball.isAlive = false;
						}else{
							stillPlaying = true;
						}
					}
				}
				if (!stillPlaying) {
					GameOver();
				}
			}
		}
	}

	private void GameOver() {
		ResetLevel();
	}

	/**
	 * levelWarmUp is left unchanged, so a reset after game over resumes the simulation at once
	 * without a new warm-up.
	 */
	public void ResetLevel() {
		levelComplete = false;
		
		camera.Reset();
		for (Ball b : currentLevel.balls) {
			b.Reset();
		}
		for (Star s : currentLevel.stars) {
			s.Reset();
		}
		for (Body bb : currentLevel.bodies) {
			bb.reset();
		}
		if (currentLevel.unlockKey != null) {
			currentLevel.unlockKey.reset();
		}
	}

	public void screenTouch_Down() {
		screenTouched = true;
	}

	public void screenTouch_Up() {
		screenTouched = false;
	}

	private void updateBodiesMovement() {
		//update bodies parts movement
		for (Body b : currentLevel.bodies) {
			// Locked bodies keep moving only while they are exploding; bodies that are not alive
			// are never updated.
			if (b.isAlive && (!b.isLocked || b.isExploding)) {
				b.updateFrame(screenTouched, continuousMoving);				
			}
		}		
	}

	public void updateWorldPhysics() {
		for (Ball ball : currentLevel.balls) {
			ball.updatePhysics();
		}
	}

	private void ExplodeStar(Star star) {
		star.StarExplosion();
		Global.sfxManager.playSound(SFXManager.SOUND_STARHIT);
		// Vibrator.vibrate takes milliseconds, so this is a 100 ms buzz.
		Global.vibrator.vibrate(100);
	}

	public void updateAnimations(long mTimer) {
		for (Ball b : currentLevel.balls) {
			b.UpdateAnimation(mTimer);
		}
		for (Star st : currentLevel.stars) {
			st.UpdateAnimation(mTimer);
		}
		if (currentLevel.unlockKey != null) {
			currentLevel.unlockKey.UpdateAnimation(mTimer);
		}
	}
	
	private void loadLevelOperation(Level lvl){
		levelComplete = false;
		levelWarmUp = true;
		InitializeLevelGraphics();		
		camera.Initialize(lvl, Global.displayHeight);
	}
	
	/**
	 * Blocks the calling thread and polls every 100 ms until the preloaded level number matches;
	 * an interruption is swallowed and polling goes on, so the call never returns if that level is
	 * never preloaded. The level is reset before loadLevelOperation because the preloaded objects
	 * may hold state from earlier play.
	 */
	public void loadLevelWait(int levelnum) {
		while (Global.preloadedLevelNum != levelnum) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}

		}
		currentLevel = Global.preloadedLevelData;
		ResetLevel();
		loadLevelOperation(currentLevel);
	}
	
	/**
	 * The cached menu level starts over each time a menu shows it.
	 */
	public void loadMenu() {
		currentLevel = GlobalResources.menuData;
		ResetLevel();
		loadLevelOperation(currentLevel);
	}
	
	/**
	 * Unlike loadMenu and loadLevelWait, the tutorials load without ResetLevel, so their objects
	 * keep whatever state they were left in.
	 */
	public void loadTutorial1() {
		currentLevel = GlobalResources.tutorial1Data;
		loadLevelOperation(currentLevel);
	}
	
	public void loadTutorial2() {
		currentLevel = GlobalResources.tutorial2Data;
		loadLevelOperation(currentLevel);
	}	
	
	/**
	 * Explodes every remaining star, so the next testGameOver finds every non-dead star exploding
	 * and skips the ball checks.
	 */
	public void cheatSkipLevel(){
		for (int j = 0; j < currentLevel.stars.length; j++) {
			Star star = currentLevel.stars[j];
			if (!star.isDead && !star.isExploding) {
				ExplodeStar(star);
			}
		}
	}
}
