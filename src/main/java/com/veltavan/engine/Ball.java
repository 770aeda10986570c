/*
 * Moves and shapes one ball. Initialize sets the shared speed cap and squash step in display
 * units, fills the paints from the colour fields, then calls Reset to restore the starting
 * position, radius and state. Each tick, updatePhysics moves the ball by its speed, adds gravity
 * through the SetNewSpeed clamp, then eases the drawn size and rotation toward targets set by
 * speed or impact. Collision code calls UpdateCollisionCompress to squash the ball and turn it to
 * the contact plane. DeformOnSpikeContact shrinks the ball and, on the second touch, starts the
 * explosion that UpdateAnimation steps through until isAlive goes false. maxspeed and
 * collisionCompressStep are static, so every ball shares them, and they stay zero until some ball
 * is initialized.
 */
package com.veltavan.engine;

import android.graphics.Paint;

import com.veltavan.Global;
import com.veltavan.SFXManager;
import com.veltavan.Utils;

public class Ball {
	/**
	 * This caps collisionCompress. At 0.6 it gives the flattest squash, a scale of 0.88.
	 */
	static final float MAX_COLLISION_COMPRESS=0.6f;
	static final float maxScale=1.11f;	
	private static float collisionCompressStep;
	/**
	 * Used as the smallest gameTime gap between explosion frames, not as a rate.
	 */
	private static final int mFPS = 50;
	private static final int numFrames = 7;
	private long mFrameTimer;
	private static float maxspeed;
	
	public final Paint mPaintBallFill = new Paint();
	public final Paint mPaintBallShadow = new Paint();
	
	public int colorRGB;
	public int colorShadowRGB;
	public float x;
	public float y;
	public float radius;	//collision circle radius
	public float width;		//graphics
	public float height;	//graphics
	public float desiredWidth;
	public float desiredHeight;
	public float shadowSize;
	public float desiredRotation;
	public float rotation;
	public float speedX;
	public float speedY;
	public float speedLen;
	public float collisionCompress;
	public float gravity;
	public float mass;
	public float startingRadius=25;
	public boolean isAlive;
	public boolean isExploding;
	public int explodingFrame;
	public int startingX;
	public int startingY;
	
	private float scaleX;
	private boolean forceInstantMovementUpdate=false;
	private float collisionPlaneAngle=0;
	private float desiredMovInc=0;
	private int spikeTouches = 0;
	
	/**
	 * Gravity is proportional to radius: radius 25 gives 0.12, and radius 20 gives 0.096.
	 */
	public float GetGravityFromRadius(float cRadius)
	{
		return 0.12f*(cRadius/25.0f);
	}
	
	/**
	 * Sets the drawn size and the target size at once, so a radius change jumps without easing. It
	 * also sets the shadow to a third of the radius and gravity to match the radius.
	 */
	private void SetRadius(float cRadius)
	{
		//point is on the center
		radius=cRadius;
		height=radius*2;
		width=radius*2;
		desiredHeight=radius*2;
		desiredWidth=radius*2;
		shadowSize=radius/3;
		gravity=GetGravityFromRadius(radius);
	}
	
	/**
	 * colorRGB, colorShadowRGB, startingX and startingY must be set before this call. The paints
	 * and Reset read them here.
	 */
	public void Initialize()
	{
		mass=1.0f;

		maxspeed=Utils.TransformUnit(10.0f);
		collisionCompressStep=Utils.TransformUnit(0.06f);

		mPaintBallFill.setStyle(Paint.Style.FILL);
		mPaintBallFill.setAntiAlias(true);
		mPaintBallFill.setColor(colorRGB);

		mPaintBallShadow.setStyle(Paint.Style.FILL);
		mPaintBallShadow.setAntiAlias(true);
		mPaintBallShadow.setColor(colorShadowRGB);

		Reset();
	}
	
	public void Reset()
	{
		explodingFrame=0;
		isExploding=false;
		SetRadius(startingRadius);
		forceInstantMovementUpdate=false;	
		isAlive=true;
		rotation=0;
		x=startingX;
		y=startingY;
		speedX=0;
		speedY=0;

		spikeTouches=0;
	}
	
	public void UpdateCollisionCompress(float angle)
	{
		// The impact angle is turned a quarter turn back and wrapped into [0, 2π). For example, 0
		// becomes 3π/2.
		float planeAngle=angle-(float)(Math.PI/2);
		if(planeAngle<0)
		{
			planeAngle+=(float)(Math.PI*2);
		}
		collisionPlaneAngle=planeAngle;
		
		// Makes the next CalcBallMovEffects snap the rotation to the contact plane and take a
		// larger size step.
		forceInstantMovementUpdate=true;

		// Uses speedLen from the last SetNewSpeed call. A speedLen of 5 gives a squash of 0.4, and
		// 10 gives 0.8, which is capped at 0.6.
		collisionCompress=speedLen*0.08f;
		if(collisionCompress>MAX_COLLISION_COMPRESS)
		{
			collisionCompress=MAX_COLLISION_COMPRESS;
		}
	}

	public void updatePhysics()
	{
		if(!isExploding)
		{
			// Position moves by the old speed first, so gravity affects movement from the next
			// tick.
			x+=speedX;
			y+=speedY;
			
			SetNewSpeed(speedX,speedY+gravity);
			
			//do these after the new speed & gravity have been calculated to avoid wrong rotation etc
			CalcBallMovEffects();
		}
	}

	private void CalcBallMovEffects()
	{
		double radAngle=0;
		// The direction of travel, turned a quarter turn back, becomes the target angle in
		// degrees. Falling straight down gives 0°, and moving right gives 270°.
		radAngle=Math.atan2(speedY,speedX)-Math.PI/2;
		if(radAngle<0)
		{
			radAngle+=Math.PI*2.0;
		}
		
		desiredRotation=(float)(radAngle*(180.0/Math.PI));
		
		if(desiredRotation==360)
		{
			desiredRotation=0;
		}
		
		if(speedY==0 && speedX==0)
		{
			desiredRotation=0;
		}
		// A rotation of Float.MAX_VALUE counts as unset and snaps straight to the target.
		if(rotation==Float.MAX_VALUE)
		{
			rotation=desiredRotation;
		}
		
			
		if(collisionCompress==0)
		{
			// Speed stretches the ball by 0.009 per unit of speed, up to maxScale. A speed of 10
			// gives 1.09.
			scaleX=(float)Math.sqrt(speedX*speedX+speedY*speedY)*0.009f+1;
			if(scaleX<1)
				scaleX=1;
			if(scaleX>maxScale)
				scaleX=maxScale;
		}else
		{
			float coef=0.2f;
			// While squashed, the scale drops below 1, down to 0.88 at the 0.6 cap.
			scaleX=1-collisionCompress*coef;
		}
		
		desiredHeight=radius*2*scaleX;
		// Width changes by the opposite amount to height. With radius 25 and scale 1.09, height is
		// 54.5 and width is 45.5.
		desiredWidth=radius*2+(radius*2-radius*2*scaleX);
		
		// The easing step is an eighth of the area change, used as a length step on both sides. A
		// forced collision update uses half instead.
		desiredMovInc=Math.abs(desiredHeight*desiredWidth-height*width)/8;
		
		if(forceInstantMovementUpdate)
		{
			forceInstantMovementUpdate=false;
			
			desiredMovInc=Math.abs(desiredHeight*desiredWidth-height*width)/2;
			rotation=(float)(collisionPlaneAngle*180.0f/Math.PI);
			desiredRotation=rotation;
		}else
		{
			// Rotation closes a fifth of the remaining gap each tick, and the clamps below stop
			// overshoot. It stays frozen while the squash is above 0.3.
			float desiredRotationInc=Math.abs(desiredRotation-rotation)/5;
			
			if(collisionCompress>0.3)
			{
				desiredRotationInc=0;
			}
			
			if(rotation<desiredRotation)
			{
				rotation+=desiredRotationInc;
				if(rotation>desiredRotation)
				{
					rotation=desiredRotation;
				}
			}
			
			if(rotation>desiredRotation)
			{
				rotation-=desiredRotationInc;
				if(rotation<desiredRotation)
				{
					rotation=desiredRotation;
				}
			}
		}

		if(height<desiredHeight)
		{
			height+=desiredMovInc;
			if(height>desiredHeight)
			{
				height=desiredHeight;
			}
		}
		
		if(height>desiredHeight)
		{
			height-=desiredMovInc;
			if(height<desiredHeight)
			{
				height=desiredHeight;
			}
		}
		
		if(width<desiredWidth)
		{
			width+=desiredMovInc;
			if(width>desiredWidth)
			{
				width=desiredWidth;
			}
		}
		
		if(width>desiredWidth)
		{
			width-=desiredMovInc;
			if(width<desiredWidth)
			{
				width=desiredWidth;
			}
		}
		
		// The squash fades by collisionCompressStep per tick until it reaches zero. After that,
		// the speed-based stretch takes over again.
		if(collisionCompress>0)
		{				
				collisionCompress-=collisionCompressStep;
				if(collisionCompress<0)
				{
					collisionCompress=0;
				}
		}
	}
	
	public boolean IsPointInside(PointF pos)
	{
		float dx=pos.x-x;
		float dy=pos.y-y;
		// A point exactly on the edge counts as inside.
		return (dx*dx+dy*dy<=radius*radius);
	}
	
	/**
	 * Each axis is clamped on its own, so a diagonal speedLen can reach maxspeed·√2.
	 */
	public void SetNewSpeed(float xx,float yy)
	{
		//limit max speed
		if(xx>maxspeed)
		{
			xx=maxspeed;
		}
		if(xx<-maxspeed)
		{
			xx=-maxspeed;
		}
		speedX=xx;
		
		if(yy>maxspeed)
		{
			yy=maxspeed;
		}
		if(yy<-maxspeed)
		{
			yy=-maxspeed;
		}
		speedY=yy;
		
		speedLen=(float)Math.sqrt(xx*xx+yy*yy);
	}

	public boolean IsInBodyBoundingBox(RectangleF bodyBoundingBox)
	{
		//symmetric
		float _tempBoxx=bodyBoundingBox.x-radius;
		float _tempBoxy=bodyBoundingBox.y-radius;
		float _tempBoxheight=bodyBoundingBox.height+radius*2;
		float _tempBoxwidth=bodyBoundingBox.width+radius*2;
		
		 if( x>=_tempBoxx && x<=_tempBoxx + _tempBoxwidth &&
		     y>=_tempBoxy && y<=_tempBoxy + _tempBoxheight )
		     {
		     	return true;
		     }
		
		return false;
	}
	
	public boolean willIntersectFastBoundingBox(RectangleF bodyFastBoundingBox,float dt)
	{
		//AABB test; a missing box counts as intersecting
		if(bodyFastBoundingBox!=null)
		{
			float _tempBoxx=bodyFastBoundingBox.x-radius;
			float _tempBoxy=bodyFastBoundingBox.y-radius;
			float _tempBoxheight=bodyFastBoundingBox.height+radius*2;
			float _tempBoxwidth=bodyFastBoundingBox.width+radius*2;
			
			// Tests where the centre would be after dt more time at the current speed.
			float newx=x+speedX*dt;
			float newy=y+speedY*dt;
		 
			if( newx>=_tempBoxx && newx<=_tempBoxx + _tempBoxwidth &&
				newy>=_tempBoxy && newy<=_tempBoxy + _tempBoxheight )
			{
				return true;
			}
			return false;
		}
		 
		return true;
	}
	
	/**
	 * Each spike touch cuts the radius, and with it gravity, to 80%: 25 becomes 20, then 16. The
	 * second touch also starts the explosion. Only Reset clears the touch count.
	 */
	public void DeformOnSpikeContact()
	{
		spikeTouches++;
		
		//shrink ball to X%
		SetRadius(radius*0.80f);
		
		if(spikeTouches==2)
		{
			Explode();
		}

	}
	
	private void Explode()
	{
		isExploding=true;
		explodingFrame=0;
		// mFrameTimer is not reset here, so the first frame may advance on the very next
		// UpdateAnimation.
		Global.sfxManager.playSound(SFXManager.SOUND_BALLBLAST);
	}
	
	public void UpdateAnimation(long gameTime)
	{
		if(isExploding)
		{				
			// Advances one frame once more than mFPS of gameTime has passed. The ball dies when
			// explodingFrame passes numFrames, on the eighth advance. updatePhysics leaves it in
			// place meanwhile.
			if (gameTime > mFrameTimer + mFPS)
			{
				mFrameTimer = gameTime;
			
				explodingFrame++;
			
				if (explodingFrame > numFrames) {
					isExploding = false;
					isAlive=false;
				}
			}
		}
	}
}
