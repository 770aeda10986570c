/*
 * Renders each live ball as layered ovals. DrawBall strokes a white ring inset by the edge width
 * and a black outline. DrawBallFill fills with the shadow color, then paints the fill color
 * clipped to the oval shifted by the shadow offset, so a band of shadow shows on one side. An
 * unrotated bright spot is drawn last. An exploding ball instead draws one square frame of a
 * horizontal explosion sprite strip. Positions are extrapolated by speed times the loop's
 * interpolation factor. Path, rect and point fields are reused on every call, so one instance
 * draws one ball at a time.
 */
package com.veltavan.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.veltavan.GlobalResources;
import com.veltavan.Utils;
import com.veltavan.engine.Ball;
import com.veltavan.engine.PointF;
import com.veltavan.physics.Geometry;

public class BallDraw {
	
	private final Paint mPaintBallWhite;
	private final Paint mPaintBallContour;
	private final Paint mPaintBallBrightSpot;
	
	static final float brightSpotRotation = 45;	
	
	private float brightSpotSizeX, brightSpotSizeY;	
	/**
	 * This field is static and every constructor call sets it. It is both the outline width and
	 * the inset of the inner ovals.
	 */
	static float edge;
	private Path path;
	private RectF drawRect;
	private PointF _tempPoint, _zeroPoint, _rotatePoint;
	private float rectX, rectY;	
	private Canvas canvas;
    /**
     * Starts at -1 so the first ball drawn computes the bright spot sizes.
     */
    private float lastRadius = -1;
    
	//explosion sprite GFX
	private Rect explSpriteRectSrc;
	private int explSpriteBoxSize;
	private Rect explSpriteRectDst;

	public BallDraw() {
		
		mPaintBallWhite = new Paint();
		mPaintBallContour = new Paint();
		mPaintBallBrightSpot = new Paint();
		
		path = new Path();
	    drawRect = new RectF();
	    _tempPoint = new PointF();
	    _zeroPoint = new PointF();
	    _rotatePoint = new PointF();
		
		edge = Utils.TransformUnit(3);
		float whiteStroke = edge * Utils.TransformUnit(2);
		
		mPaintBallWhite.setColor(Color.WHITE);
		mPaintBallWhite.setStyle(Paint.Style.STROKE);
		mPaintBallWhite.setStrokeWidth(whiteStroke);
		mPaintBallWhite.setAntiAlias(true);
		
		mPaintBallBrightSpot.setColor(Color.WHITE);
		mPaintBallBrightSpot.setStyle(Paint.Style.FILL);
		mPaintBallBrightSpot.setAntiAlias(true);
		
		mPaintBallContour.setColor(Color.BLACK);
		mPaintBallContour.setStyle(Paint.Style.STROKE);
		mPaintBallContour.setStrokeWidth(edge);
		mPaintBallContour.setAntiAlias(true);
		
		explSpriteRectSrc = new Rect();
		// Frames are square, with side equal to the bitmap height.
		explSpriteBoxSize = GlobalResources.ballExplosionBitmap.getHeight() ;
		explSpriteRectSrc.bottom = explSpriteBoxSize; //bitmap height				
		explSpriteRectDst = new Rect();
	}
	
	public void DrawBalls(Canvas cv, Ball[] balls, float interpolation)
    {
        canvas = cv;
		for (Ball ball : balls){
			if (ball.isAlive){
				if (ball.isExploding){
					DrawExplosion(ball);
				}
				else {
					DrawBall(ball, interpolation);	
				}
			}
		}
    }
	
	private void DrawExplosion(Ball ball)
	{
		int x = (int) (ball.x - explSpriteBoxSize/2);
		int y = (int) (ball.y - explSpriteBoxSize/2);
		// Frame n spans x from n*size to (n+1)*size. For example, size 64 and frame 3 give 192 to
		// 256. The destination is centered on the ball's stored position without interpolation.
		explSpriteRectSrc.set(ball.explodingFrame*explSpriteBoxSize, 0, ball.explodingFrame*explSpriteBoxSize + explSpriteBoxSize, explSpriteBoxSize);
		explSpriteRectDst.set(x, y, explSpriteBoxSize + x, explSpriteBoxSize + y);
		canvas.drawBitmap(GlobalResources.ballExplosionBitmap, explSpriteRectSrc, explSpriteRectDst , mPaintBallContour);
	}
	private void DrawBall(Ball ball, float interpolation)
	{
		
		// Example: an interpolation of 0.5 places the ball half a step's travel ahead of its last
		// physics position.
		float ballCenterX = ball.x + ball.speedX*interpolation;
        float ballCenterY = ball.y + ball.speedY*interpolation;
		rectX = ballCenterX - ball.width / 2.0f;
		rectY = ballCenterY - ball.height / 2.0f;
		
		// The spot is one fifth of the radius wide and two fifths tall. It is recomputed only when
		// the radius differs from the previous ball's.
		if (lastRadius != ball.radius){
			brightSpotSizeX = ball.radius / 5.0f;
			brightSpotSizeY = ball.radius / 2.5f;
			lastRadius = ball.radius;		
		}
		
		// A NaN rotation skips rotating. The matrix is restored before the bright spot, so the
		// spot keeps its fixed 45-degree tilt whatever the ball's rotation.
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		if (!Float.isNaN(ball.rotation)) {
			canvas.rotate(ball.rotation, ballCenterX, ballCenterY);
		}
		
		drawRect.set(rectX + edge, rectY + edge, 
	        		rectX + ball.width - edge, 
	        		rectY + ball.height - edge);
		
		//white
		canvas.drawOval(drawRect, mPaintBallWhite);
		//black
		drawRect.set(rectX, rectY, 
				rectX + ball.width, 
				rectY + ball.height);
		canvas.drawOval(drawRect, mPaintBallContour);
		
		DrawBallFill(ball, rectX, rectY);
		
		canvas.restore();
		
		DrawBallBrightSpot(ballCenterX, ballCenterY, ball.width, ball.height);
	}
	
	private void DrawBallFill(Ball ball, float rectX, float rectY)
	{
		drawRect.set(edge + rectX, edge + rectY, 
				ball.width + rectX - edge, 
				ball.height + rectY - edge);
		
		canvas.drawOval(drawRect, ball.mPaintBallShadow);
		canvas.save();
		//----------------------------------------------------------------
		// Clip to the ball oval offset by the shadow vector, rotated
		// against the ball's rotation
		
		path.reset();
		

		// The (-shadowSize, -shadowSize) offset goes through Geometry.rotatePoint with the negated
		// ball rotation to counter the canvas rotation from DrawBall.
		_tempPoint.x = -ball.shadowSize;
		_tempPoint.y = -ball.shadowSize;
		
		Geometry.rotatePoint(_zeroPoint, _tempPoint, -ball.rotation, _rotatePoint );
		
		canvas.translate(_rotatePoint.x, _rotatePoint.y);
		
		drawRect.set(rectX, rectY, 
				ball.width + rectX, 
				ball.height + rectY);
		
		path.addOval( drawRect , Path.Direction.CCW);
		// REPLACE sets the clip to this shifted oval alone. Undoing the translate afterwards
		// leaves the clip in place, so the fill shows only where the two ovals overlap.
		canvas.clipPath(path, Region.Op.REPLACE);

		//----------------------------------------------------------------

		canvas.translate(-_rotatePoint.x, -_rotatePoint.y);
		
		drawRect.set(edge + rectX, edge + rectY, 
				ball.width + rectX - edge, 
				ball.height + rectY - edge);
		
		canvas.drawOval(drawRect, ball.mPaintBallFill);
		
		canvas.restore();
	}
	
	private void DrawBallBrightSpot(float ballCenterX, float ballCenterY, float width, float height)
	{
		// The spot's box starts a quarter of the width left of center and 30% of the height above
		// it.
		drawRect.set(ballCenterX - width * 0.25f, 
				  ballCenterY - height * 0.30f, 
				  ballCenterX - width * 0.25f + brightSpotSizeX, 
				  ballCenterY - height * 0.30f + brightSpotSizeY);
		
		_rotatePoint.x = drawRect.centerX();
		_rotatePoint.y = drawRect.centerY();		
		
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		
		if (!Float.isNaN(brightSpotRotation)) 
		{
			canvas.rotate(brightSpotRotation, _rotatePoint.x, _rotatePoint.y);
		}
		
		canvas.drawOval(drawRect, mPaintBallBrightSpot);
		canvas.restore();
	}
}
