/*
 * Resolves, once per call, every ball of a level against live bodies, other balls, nails and the
 * unlock key, moving balls and setting their speeds in place. For bodies, GetResponseList pairs
 * circle/edge intersections into response vectors, with surface speed taken from the animation
 * frames. BallBodyCollisionResolve merges them, pushes the ball out with SetNewBallPosition, and
 * sets the rebound through ProcessPenCollision. Scratch points, the response array and the static
 * intersection and rotate buffers are overwritten on each use, so every value is read before the
 * next call.
 */
package com.veltavan.physics;

import com.veltavan.Global;
import com.veltavan.SFXManager;
import com.veltavan.Utils;
import com.veltavan.engine.Ball;
import com.veltavan.engine.BallPolygonResponse;
import com.veltavan.engine.Body;
import com.veltavan.engine.BodyFrame;
import com.veltavan.engine.Key;
import com.veltavan.engine.Level;
import com.veltavan.engine.Nail;
import com.veltavan.engine.PointF;

public class Collision {

	/**
	 * A speed change between these two bounds selects one of the bounce sounds; below the minimum,
	 * no sound plays.
	 */
	private static final float MINSPEED_SOUND = 3.0f;
	private static final float MAXSPEED_SOUND = 12.0f;
	private static final float NUM_BOUNCE_SOUNDS = 11;

	/**
	 * Multiplier on the ball's speed before a spike rebound.
	 */
	static final float spikeSpeed = 1.2f;

	/**
	 * Shared by all instances and overwritten by each Geometry intersection call.
	 */
	private static PointF ccircleIntPoint1 = new PointF();
	private static PointF ccircleIntPoint2 = new PointF();

	/**
	 * Surface speed used when a contact reports none, so every contact pushes at least this hard.
	 */
	private final float minspeed = Utils.TransformUnit(0.15f);

	private boolean enableSoundEvents;

	public Collision(boolean enableSounds) {
		this.enableSoundEvents = enableSounds;
	}

	private PointF ballPolColIntVector = new PointF();
	private PointF resDirectionVector = new PointF();
	private PointF entryIntPoint = new PointF();
	private PointF exitIntPoint = new PointF();
	/**
	 * Holds up to 10 contact responses; slots are created lazily and reused across frames.
	 */
	private BallPolygonResponse responseArray[] = new BallPolygonResponse[10];

	/**
	 * Walks each polygon edge and pairs an entry and an exit intersection into one response. It
	 * fills responseArray[0..count-1] and returns count.
	 */
	private int GetResponseList(Ball ball, Body body, BodyFrame bf, BodyFrame bfp) {
		int intersectionCount = 0;

		boolean bodyIsStatic;
		// An unchanged frame number means the body is not animating, so responses keep zero speed
		// and are not advancing.
		if (body.previousFrameNum == body.currentFrameNum)
			bodyIsStatic = true;
		else
			bodyIsStatic = false;

		float[] polygonVertSpeed = bf.polygonVertSpeed;
		boolean[] polygonVertAdvancing = bf.polygonVertAdvancing;
		// Vertex speeds come from the current frame only while growing, and from the previous
		// frame otherwise.
		if (!body.isGrowing) {
			polygonVertSpeed = bfp.polygonVertSpeed;
			polygonVertAdvancing = bfp.polygonVertAdvancing;
		}

		PointF[] polygon = bf.polygon;
		int entryIntPointVertIndex = -1;
		int exitIntPointVertIndex = -1;
		entryIntPoint.set(0, 0);
		exitIntPoint.set(0, 0);
		resDirectionVector.set(0,0);

		for (int i = 0; i < polygon.length; i++) {
			int index1 = i;
			int index2 = (i + 1) % polygon.length;
			PointF linep1f = polygon[index1];
			PointF linep2f = polygon[index2];

			// The cheap swept test filters edges before exact line/circle intersections are
			// computed.
			if (Geometry.testMovingCircleLineIntersectsFast(ball.x, ball.y, ball.radius, ball.speedX, ball.speedY, linep1f.x, linep1f.y, linep2f.x, linep2f.y)) {
				int intCount = Geometry.FindLineCircleIntersections(ball.x, ball.y, ball.radius, linep1f, linep2f, ccircleIntPoint1, ccircleIntPoint2);
				if (intCount > 0) {

					// Two hits on one edge give both ends of the pair at once.
					if (intCount == 2) {
						entryIntPointVertIndex = index1;
						exitIntPointVertIndex = index2;
						entryIntPoint.set(ccircleIntPoint1.x, ccircleIntPoint1.y);
						exitIntPoint.set(ccircleIntPoint2.x, ccircleIntPoint2.y);
					} else {
						// With a single hit, the first becomes the entry and a later one the exit.
						// Each records the edge endpoint not inside the ball.
						if (entryIntPointVertIndex == -1) {
							entryIntPointVertIndex = index1;
							if (ball.IsPointInside(polygon[index1])) {
								entryIntPointVertIndex = index2;
							}
							entryIntPoint.set(ccircleIntPoint1.x, ccircleIntPoint1.y);
						} else {
							exitIntPointVertIndex = index2;
							if (ball.IsPointInside(polygon[index2])) {
								exitIntPointVertIndex = index1;
							}
							exitIntPoint.set(ccircleIntPoint1.x, ccircleIntPoint1.y);
						}
					}

					if (exitIntPointVertIndex != -1) {
						GetLineIntersectionResultVector(ball, polygon, entryIntPoint, exitIntPoint, ballPolColIntVector);

						BallPolygonResponse r = this.GetSlotFromResponseArray(intersectionCount);
						r.nResultingVector.set(ballPolColIntVector);
						if (!bodyIsStatic) {
							// A contact advances if either vertex does. The result is inverted
							// when the frame index went backwards. Speed is the mean of the two
							// vertex speeds, so 2 and 4 give 3.
							r.isAdvancing = polygonVertAdvancing[entryIntPointVertIndex] || polygonVertAdvancing[exitIntPointVertIndex];
							if (body.previousFrameNum > body.currentFrameNum)
								r.isAdvancing = !r.isAdvancing;
							if (r.isAdvancing) {
								r.speed = (polygonVertSpeed[entryIntPointVertIndex] + polygonVertSpeed[exitIntPointVertIndex]) / 2f;
							}
						}
						responseArray[intersectionCount] = r;
						intersectionCount++;

						// The array is full, so further edges are ignored.
						if (intersectionCount == 10)
							return intersectionCount;

						// Resets so the next edges can form a new pair.
						entryIntPointVertIndex = -1;
						exitIntPointVertIndex = -1;

					}

				}
			}
		}

		return intersectionCount;
	}

	/**
	 * Returns slot intersectionCount, created if missing, with isAdvancing and speed cleared.
	 */
	private BallPolygonResponse GetSlotFromResponseArray(int intersectionCount) {
		BallPolygonResponse r = responseArray[intersectionCount];

		if (r == null) {
			responseArray[intersectionCount] = new BallPolygonResponse();
			r = responseArray[intersectionCount];
		}
		r.isAdvancing = false;
		r.speed = 0;
		return r;
	}

	private PointF resDirection = new PointF();
	private PointF speedVector = new PointF();
	private PointF nResDirection = new PointF();
	private PointF nSpeedVector = new PointF();

	private void BallBodyCollisionResolve(Ball ball, Body body, BodyFrame bf, BodyFrame bfp) {

		int colCount = GetResponseList(ball, body, bf, bfp);

		if (colCount == 0)
			return;

		float speed = 0;

		resDirection.set(0, 0);
		speedVector.set(0, 0);

		// Normals of every response are summed. Only advancing ones feed speedVector. Speed is
		// divided by the full count, so speeds 4 and 0 give 2.
		for (int i = 0; i < colCount; ++i) {

			BallPolygonResponse r = responseArray[i];
			if (r.isAdvancing) {
				speedVector.x += r.nResultingVector.x;
				speedVector.y += r.nResultingVector.y;
			}
			speed += r.speed;
			resDirection.x += r.nResultingVector.x;
			resDirection.y += r.nResultingVector.y;

		}
		// When no response is advancing, the push direction is the combined contact normal.
		if (speedVector.isEqual(0, 0)) {
			speedVector.set(resDirection);
		}


		speed = speed / colCount;

		Geometry.getNormalizedVector(resDirection.x, resDirection.y, nResDirection);
		Geometry.getNormalizedVector(speedVector.x, speedVector.y, nSpeedVector);

		// Position is separated first, so the speed is computed for the corrected contact.
		this.SetNewBallPosition(ball, nResDirection, bf.polygon);

		boolean updatedSpeed = this.ProcessPenCollision(ball, nSpeedVector, speed, body.elasticityStatic, body.elasticityDynamic);

		if (updatedSpeed) {
			float angle = (float) Math.atan2(resDirection.y, resDirection.x);
			ball.UpdateCollisionCompress(angle);
		}
		

	}

	/**
	 * dev scales down the restitution term; friction is the tangential fraction removed.
	 */
	private final float dev = 1.3f;
	private final float friction = 0.1f;

	/**
	 * v_un is the unit push normal and speed is the surface speed along it. Returns false, leaving
	 * the speed alone, when the ball already separates faster than the surface.
	 */
	private boolean ProcessPenCollision(Ball ball, PointF v_un, float speed, float staticElasticity, float dynamicElasticity) {

		// For example, static elasticity 1.0 gives ed=0.95.
		float ed = 0.95f;
		ed = ed * staticElasticity;
		if (speed > 0)
			speed = speed * dynamicElasticity;

		if (speed == 0)
			speed = this.minspeed;



		// Relative velocity: surface velocity along the normal minus the ball's velocity.
		double vdx = v_un.x * speed - ball.speedX;
		double vdy = v_un.y * speed - ball.speedY;
		double vdistance = Math.sqrt((vdx * vdx + vdy * vdy));


		double vax = (vdx / vdistance) * v_un.x;
		double vay = (vdy / vdistance) * v_un.y;

		// A negative projection of the unit relative velocity on the normal means the ball already
		// moves out faster than the surface.
		if (vax + vay < 0)
			return false;

		if (enableSoundEvents && vdistance > MINSPEED_SOUND) {
			float div = (MAXSPEED_SOUND - MINSPEED_SOUND) / NUM_BOUNCE_SOUNDS;
			// div is 9/11, about 0.818. A relative speed of 7 gives (7-3)/0.818, truncated to 4,
			// so the key is base+6. The clamp keeps intensity at most 10.
			int colIntensity = (int) ((vdistance - MINSPEED_SOUND) / div);
			if (colIntensity > NUM_BOUNCE_SOUNDS - 1)
				colIntensity = 10;

			// bounce sounds are keyed from 600 upwards, stronger hits get lower keys
			int soundKey = (int) (NUM_BOUNCE_SOUNDS - 1) - colIntensity + SFXManager.SOUND_RUBBERBALL1;
			Global.sfxManager.playSound(soundKey);
		}



		float vx1 = v_un.x * speed;
		float vy1 = v_un.y * speed;
		// t1 is the surface's normal speed, t2 the ball's normal component, and n1 its tangential
		// component.
		float t1 = v_un.x * vx1 + v_un.y * vy1;
		float t2 = ball.speedX * v_un.x + ball.speedY * v_un.y;
		float n1 = -ball.speedX * v_un.y + ball.speedY * v_un.x;

		// The normal component moves (1+ed)/dev of the way past the surface speed. With ed=0.95
		// the factor is 1.5, so t1=1 and t2=-3 give t2P=3.
		float t2P = t2 + (1 + ed) * (t1 - t2) / dev;


		// Rebuilds x/y from the new normal component and the unchanged tangential one.
		float vx2 = v_un.x * t2P - v_un.y * n1;
		float vy2 = v_un.y * t2P + v_un.x * n1;



		float planeVectorX = -v_un.y;
		float planeVectorY = v_un.x;

		// The tangential damping takes a tenth of the speed's projection on the surface.
		float frictTangent = (vx2 * planeVectorX + vy2 * planeVectorY) * friction;
		float frictvx = frictTangent * planeVectorX;
		float frictvy = frictTangent * planeVectorY;

		vx2 -= frictvx;
		vy2 -= frictvy;

		ball.SetNewSpeed(vx2, vy2);

		return true;

	}

	PointF lineIntTestVector = new PointF();
	PointF lineIntOriginPoint = new PointF();

	/**
	 * Builds a unit normal from the chord's closest point to the ball centre. If stepping one
	 * radius along it lands inside the polygon, the normal is recomputed with the points swapped
	 * so it leads away from the polygon.
	 */
	private void GetLineIntersectionResultVector(Ball ball, PointF[] polygon, PointF circleEntryPoint, PointF circleExitPoint,
			PointF lineIntNormVector) {

		// A single touching point has no chord, so the point itself is the origin.
		if (circleEntryPoint.isEqual(circleExitPoint)) {
			lineIntOriginPoint.x = circleEntryPoint.x;
			lineIntOriginPoint.y = circleEntryPoint.y;
		} else
			Geometry.closestPointOnLineToPoint(circleEntryPoint.x, circleEntryPoint.y, circleExitPoint.x, circleExitPoint.y, ball.x, ball.y,
					lineIntOriginPoint);

		Geometry.getNormalizedVector(lineIntOriginPoint.x, lineIntOriginPoint.y, ball.x, ball.y, lineIntNormVector);

		lineIntTestVector.set(ball.x + lineIntNormVector.x * ball.radius, ball.y + lineIntNormVector.y * ball.radius);
		if (Geometry.isInPolygon(polygon, lineIntTestVector.x, lineIntTestVector.y)) {
			Geometry.getNormalizedVector(ball.x, ball.y, lineIntOriginPoint.x, lineIntOriginPoint.y, lineIntNormVector);
		}

	}

	/**
	 * Moves the ball along the unit direction in whole-unit steps, from 0 up to just below its
	 * radius, stopping at the first clear spot. If none is clear, the last tried step is kept.
	 * Radius 5 tries 0, 1, 2, 3 and 4.
	 */
	private void SetNewBallPosition(Ball ball, PointF vectSpeed, PointF[] polygon) {
		float originX = ball.x;
		float originY = ball.y;
		float maxdistance = ball.radius;
		float distance = 0;
		boolean colides;
		float bestDistance;
		do {
			ball.x = (vectSpeed.x * distance) + originX;
			ball.y = (vectSpeed.y * distance) + originY;
			colides = Geometry.testBallIntersectPolygon(ball.x, ball.y, ball.radius, polygon);
			bestDistance = distance;
			distance += 1;
		} while (colides && (distance < maxdistance));

		ball.x = (vectSpeed.x * bestDistance) + originX;
		ball.y = (vectSpeed.y * bestDistance) + originY;

	}

	private PointF ccircleN = new PointF();

	/**
	 * Two intersection points mean overlap. Each ball is moved half the penetration along the
	 * normal of the common chord. An elastic exchange along the centre line follows, using radius
	 * as mass.
	 */
	private void BallBallCollisionResolve(Ball ball1, Ball ball2) {

		int ccolisionsnum = Geometry.findCircleCircleIntersections(ball1.x, ball1.y, ball1.radius, ball2.x, ball2.y, ball2.radius, ccircleIntPoint1,
				ccircleIntPoint2);



		if (ccolisionsnum > 1) {

			double cpenetrationDist = (ball1.radius + ball2.radius) - Geometry.distance2D(ball1.x, ball1.y, ball2.x, ball2.y);
			ccircleN.set(-(ccircleIntPoint2.y - ccircleIntPoint1.y), ccircleIntPoint2.x - ccircleIntPoint1.x);

			Geometry.getNormalizedVector(ccircleN);


			ball1.x = (float) (ball1.x + (((ccircleN.x * cpenetrationDist) / 2)));
			ball1.y = (float) (ball1.y + (((ccircleN.y * cpenetrationDist) / 2)));

			ball2.x = (float) (ball2.x - (((ccircleN.x * cpenetrationDist) / 2)));
			ball2.y = (float) (ball2.y - (((ccircleN.y * cpenetrationDist) / 2)));

			// Rotating by this angle gives result[0] along the centre line and result[1] across
			// it.
			double lineAngle = Math.atan2(ball2.y - ball1.y, ball2.x - ball1.x);


			double[] result = rotate(ball1.speedX, ball1.speedY, lineAngle);
			double p1SpeedP = result[0];
			double p1SpeedN = result[1];
			result = rotate(ball2.speedX, ball2.speedY, lineAngle);
			double p2SpeedP = result[0];
			double p2SpeedN = result[1];



			
			
			
			
			
			float p1Mass = ball1.radius;
			float p2Mass = ball2.radius;
					
			double diffMass = p1Mass - p2Mass;
			double sumMass = p1Mass + p2Mass;
			
			// Standard 1-D elastic formulas. Equal radii make diffMass 0, so the along-line speeds
			// simply swap.
			double p1SpeedPAfter = (diffMass * p1SpeedP + (2 * p2Mass * p2SpeedP)) / (sumMass);
			double p2SpeedPAfter = ((2 * p1Mass * p1SpeedP) - (diffMass * p2SpeedP)) / (sumMass);
			
			// Speeds across the centre line are unchanged.
			double p1SpeedNAfter = p1SpeedN;
			double p2SpeedNAfter = p2SpeedN;

			result = rotate(p1SpeedPAfter, p1SpeedNAfter, -lineAngle);
			float new1SpeedX = (float) result[0];
			float new1SpeedY = (float) result[1];
			
			// Each ball gets a compression angle pointing away from the other.
			float line1Angle = (float) Math.atan2(ball1.y - ball2.y, ball1.x - ball2.x);
			ball1.UpdateCollisionCompress(line1Angle);
			
			ball1.SetNewSpeed(new1SpeedX, new1SpeedY);
			result = rotate(p2SpeedPAfter, p2SpeedNAfter, -lineAngle);
			float new2SpeedX = (float) result[0];
			float new2SpeedY = (float) result[1];
			
			float line2Angle = (float) lineAngle;
			ball2.UpdateCollisionCompress(line2Angle);
			
			ball2.SetNewSpeed(new2SpeedX, new2SpeedY);

		}

	}

	/**
	 * Shared result buffer; callers copy both entries out before the next rotate.
	 */
	private static double[] rotateResult = new double[2];
	/**
	 * Expresses (x,y) in axes turned by theta; rotating by -theta turns it back.
	 */
	private static double[] rotate(double x, double y, double theta) {

		double sinTheta = Math.sin(theta);
		double cosTheta = Math.cos(theta);

		rotateResult[0] = x * cosTheta + y * sinTheta;
		rotateResult[1] = -x * sinTheta + y * cosTheta;
		return rotateResult;

	}
	
	/**
	 * For each ball in turn: bodies, then balls with a higher index, then nails, then the key.
	 * Later tests see the positions already changed. The i<j check handles each pair once and
	 * never pairs a ball with itself.
	 */
	public void CollisionResolve(Level currentLevel) {

        for (int i = 0; i < currentLevel.balls.length; i++) {
			Ball ball = currentLevel.balls[i];

			for (Body body: currentLevel.bodies) {
				BodyFrame bf = body.frames[body.currentFrameNum];
				BodyFrame bfp = body.frames[body.previousFrameNum];
				
				if (body.isAlive && ball.IsInBodyBoundingBox(bf.boundingRect)) {
					
					this.BallBodyCollisionResolve(ball, body, bf, bfp);
					
					
					
				}
				
										
				
			}
			
            for (int j = 0; j < currentLevel.balls.length; j++) {
                if (i < j)
                    BallBallCollisionResolve(ball, currentLevel.balls[j]);
			}
			
			for (int j = 0; j < currentLevel.nails.length; j++) {
				BallNailCollisionResolve(ball, currentLevel.nails[j]);
			}
			
			
			// The key is skipped once exploding or dead, so it triggers only once.
			if ((currentLevel.unlockKey != null) 
			   && !currentLevel.unlockKey.isExploding 
			   && currentLevel.unlockKey.isAlive) {
			    		
			    	   BallKeyCollisionResolve(ball, currentLevel.unlockKey, currentLevel.bodies);
			    	   
			       }
			
			
			
        }
    }

	/**
	 * Touching the key's bounding box explodes it and marks every locked body as exploding.
	 */
	private void BallKeyCollisionResolve(Ball ball, Key unlockKey, Body[] bodies) {
		if (ball.IsInBodyBoundingBox(unlockKey.boundingRect)) {
			
			unlockKey.explode();
			// explosion sound
			if (enableSoundEvents) Global.sfxManager.playSound(SFXManager.SOUND_PLING);
            
			for (Body body: bodies) {
				if (body.isLocked)
					body.isExploding = true;

			}

			
		}
		
	}

	private void BallNailCollisionResolve(Ball ball, Nail nail) {
		
		if (ball.IsInBodyBoundingBox(nail.boundingRect)) {

			// The spike tip is resolved before the nail's outline.
			this.ResolveBallNailSpikeCollision(ball, nail);

			
			this.ResolveBallNailBodyCollision(ball, nail);
		}

	}

	/**
	 * Only the first edge the ball intersects is resolved, because of the break. Speed 0 falls
	 * back to minspeed, and both elasticities are 1.
	 */
	private void ResolveBallNailBodyCollision(Ball ball, Nail nail) {
		for (int i = 0; i < nail.polygon.length; i++) {
			int index1 = i;
			int index2 = (i + 1) % nail.polygon.length;
			PointF linep1f = nail.polygon[index1];
			PointF linep2f = nail.polygon[index2];

			int intCount = Geometry.FindLineCircleIntersections(ball.x, ball.y, ball.radius, linep1f, linep2f, ccircleIntPoint1, ccircleIntPoint2);
			if (intCount <= 0)
				continue;

			entryIntPoint.set(ccircleIntPoint1.x, ccircleIntPoint1.y);

			// A single hit reuses the entry point, so the normal is taken from that point
			// directly.
			if (intCount == 2)
				exitIntPoint.set(ccircleIntPoint2.x, ccircleIntPoint2.y);
			else
				exitIntPoint.set(ccircleIntPoint1.x, ccircleIntPoint1.y);

			GetLineIntersectionResultVector(ball, nail.polygon, entryIntPoint, exitIntPoint, ballPolColIntVector);

			this.SetNewBallPosition(ball, ballPolColIntVector, nail.polygon);

			boolean updatedSpeed = this.ProcessPenCollision(ball, ballPolColIntVector, 0, 1.0f, 1.0f);

			if (updatedSpeed) {
				float angle = (float) Math.atan2(ballPolColIntVector.y, ballPolColIntVector.x);
				ball.UpdateCollisionCompress(angle);
			}

			break;

		}
	}

	/**
	 * Treats the nail tip as a circle at testPoint. Only the ball moves, by half the penetration,
	 * then it rebounds along the nail's axis.
	 */
	private void ResolveBallNailSpikeCollision(Ball ball, Nail nail) {
		int ccolisionsnum = Geometry.findCircleCircleIntersections(ball.x, ball.y, ball.radius, nail.testPoint.x, nail.testPoint.y,
																   nail.testradius, ccircleIntPoint1, ccircleIntPoint2);
		if (ccolisionsnum > 1) {

			double cpenetrationDist = (ball.radius + nail.testradius) - Geometry.distance2D(ball.x, ball.y, nail.testPoint.x, nail.testPoint.y);
			ccircleN.set(-(ccircleIntPoint2.y - ccircleIntPoint1.y), ccircleIntPoint2.x - ccircleIntPoint1.x);

			Geometry.getNormalizedVector(ccircleN);

			ball.x = (float) (ball.x + (((ccircleN.x * cpenetrationDist) / 2)));
			ball.y = (float) (ball.y + (((ccircleN.y * cpenetrationDist) / 2)));

			// The nail's axis, from its tip back to its toe: the ball rebounds along it.
			double lineAngle = Math.atan2(nail.y - nail.testPoint.y, nail.x - nail.testPoint.x);
			double[] result = rotate(ball.speedX * spikeSpeed, ball.speedY * spikeSpeed, lineAngle);
			double p1SpeedP = result[0];
			double p1SpeedN = result[1];

			// the nail behaves as a much heavier body
			float p1Mass = ball.radius;
			float p2Mass = p1Mass * 100;
			double diffMass = p1Mass - p2Mass;
			double sumMass = p1Mass + p2Mass;
			// The factor is (1-100)/101, about -0.98, times spikeSpeed 1.2. The along-axis speed
			// reverses at about 1.18x, while the across-axis speed keeps the full 1.2x.
			double p1SpeedPAfter = (diffMass * p1SpeedP) / (sumMass);

			double p1SpeedNAfter = p1SpeedN;

			result = rotate(p1SpeedPAfter, p1SpeedNAfter, -lineAngle);
			float new1SpeedX = (float) result[0];
			float new1SpeedY = (float) result[1];

			ball.SetNewSpeed(new1SpeedX, new1SpeedY);
			ball.DeformOnSpikeContact();

			// spike push sound
			if (enableSoundEvents) Global.sfxManager.playSound(SFXManager.SOUND_NAIL);

		}

	}

}
