package com.veltavan.engine;

import com.veltavan.Utils;

/**
 * Vertical-only camera that eases positionY toward desiredY; during warm-up it pans from
 * warmUpStartY to warmUpEndY before play starts.
 */
public class Camera2D {

	public float positionY;
	private float speedY;
	private float desiredY;
	private float originHeight;
	private float warmUpStartY;
	private float warmUpEndY; //warm up values when calculating level start positions
	private boolean firstWarmUp =false;
	private final int realocateMaxSpeed = Utils.TransformUnitInt(15);
	private final int realocateMinSpeed = Utils.TransformUnitInt(5);
	private final int firstWarmUpMaxSpeed = Utils.TransformUnitInt(5);
	
	private final static int CAMERA_SPEED_DIV = 15;
	private final static int CAMERA_SPEED_DIV_WARMUP = 2;
	private final static float MIN_SPEEDY = 0.1f;
	private float minSpeedY = Utils.TransformUnit(MIN_SPEEDY);
		
	private final int topGap = Utils.TransformUnitInt(30);

	/**
	 * Returns true once the camera has reached its target, which GamePlay uses to end the warm-up.
	 */
	public boolean UpdateCamera(Level level, float interpolation, boolean warmUp) {
		if (!warmUp) { //follow the balls only when not warming up
			UpdateCameraPosition(level.balls, interpolation);
		}
		MoveCamera(warmUp);
		return (positionY == desiredY);
	}

	private void MoveCamera(boolean warmUp) {
		if (positionY != desiredY) {
			if (warmUp) {
				if (firstWarmUp) { //smooth camera transition on game start
					//accel														
					speedY = speedY + 0.05f;
					if (speedY > firstWarmUpMaxSpeed) {
						speedY = firstWarmUpMaxSpeed;
					}
				} else { // rapid movement from gameover view to level warmup
					// Speed is a fifteenth of the remaining gap, clamped to the realocate range;
					// e.g. a gap of 300 gives 20, clamped to the max.
					speedY = Math.abs(positionY - desiredY) / CAMERA_SPEED_DIV;
					if (speedY > realocateMaxSpeed) {
						speedY = realocateMaxSpeed;
					}
					if (speedY < realocateMinSpeed) {
						speedY = realocateMinSpeed;
					}
				}
			} else { // standard game view
				speedY = Math.abs(positionY - desiredY) / CAMERA_SPEED_DIV;
				// Compares against the raw MIN_SPEEDY, not the scaled minSpeedY, so the floor is
				// 0.1 units per call.
				if (speedY < MIN_SPEEDY) {
					speedY = MIN_SPEEDY;
				}
			}
			// Overshoot in either direction is clamped to desiredY, so positionY == desiredY
			// becomes exactly true and the warm-up can finish.
			if (positionY > desiredY) {
				positionY = positionY - speedY;
				if (positionY < desiredY) {
					positionY = desiredY;
				}
			}
			if (positionY < desiredY) {
				positionY = positionY + speedY;
				if (positionY > desiredY) {
					positionY = desiredY;
				}
			}
		}
	}

	private void UpdateCameraPosition(Ball[] balls, float interpolation) {
		// topMost starts at 0 so it only goes negative when a ball rises above the origin; the top
		// gap is built into it.
		float topMost = 0; //top most ball
		float bottomMost = Float.MIN_VALUE; //downmost ball
		for (Ball ball : balls) {
			if (ball.isAlive) {
				// Uses the interpolated position, matching what is drawn this frame.
				float ballcy = ball.y + ball.speedY*interpolation;
				if ((ballcy-ball.radius) - topGap < topMost) { //get top most limit
					topMost = (ballcy-ball.radius) - topGap;
				}
				if ((ballcy+ball.radius) > bottomMost) { //get bottom most limit
					bottomMost = (ballcy+ball.radius);
				}
			}
		}
		
		//desired top limit
		if (topMost + topGap >= 0) { //above zero
			desiredY = 0;
		} else { //under zero level - some objects are above the origin top
			desiredY = topMost;
		}
		
		//desired bottom limit
		if (bottomMost - topMost > originHeight ) {
			//bottom most is over the overall height - follow it
			desiredY = bottomMost - originHeight + topGap*2;
		}		
		
		//if all elements are bellow initial screen, go back to origin
		if (bottomMost > originHeight) {
			desiredY = 0;
		}
	}

	/**
	 * Must run after the level is loaded; Reset here clears firstWarmUp, so it is set again
	 * afterwards to get the eased start.
	 */
	public void Initialize(Level lvl, int originHeight2) {
		originHeight = originHeight2;
		CalcWarmingUpView(lvl);
		Reset();
		firstWarmUp = true;
	}

	/**
	 * Chooses the warm-up pan: if something sits above the screen top, start there (stars) or end
	 * there (balls); otherwise stay at 0.
	 */
	private void CalcWarmingUpView(Level lvl) {
		//get nearest objects
		float ballTopY = Float.MAX_VALUE; // top most ball
		for (Ball b : lvl.balls) {
			if (b.y - b.radius < ballTopY) {
				ballTopY = b.y - b.radius;
			}
		}
		
		float starTopY = Float.MAX_VALUE; //top most star
		for (Star b : lvl.stars) {
			// Stars count 1.5 radii high, leaving room above them in view.
			float top = b.y - b.radius*1.5f;
			if (top < starTopY) {
				starTopY = top;
			}
		}
		
		if (starTopY > 0 && ballTopY > 0) { // balls and stars are in the initial screen, no moving needed
			warmUpStartY = 0;
			warmUpEndY = 0;
			positionY = 0;
		} else {
			if (starTopY < ballTopY) { // star above the balls
				warmUpStartY = starTopY - topGap;
				warmUpEndY = 0;
			} else { // balls above the stars
				warmUpStartY = 0;
				warmUpEndY = ballTopY - topGap;
			}			
			positionY = warmUpStartY;
		}		
	}
	
	/**
	 * Targets warmUpEndY, so after a reset the camera returns to the level's warm-up end view.
	 */
	public void Reset() {
		desiredY = warmUpEndY;
		speedY = minSpeedY;
		firstWarmUp=false;
	}
}
