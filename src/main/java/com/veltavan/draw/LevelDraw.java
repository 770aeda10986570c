/*
 * Draws a whole level each frame, back to front: the top background color and tiled top image, the
 * bottom area path, live bodies, stars, nails, the key, then balls. Each body uses its current
 * frame's contour path. Clipped to that path, it is filled with the body color and covered with
 * its shadow paths. The contour is then stroked outside the clip so the full stroke width shows.
 * Draw stores the canvas in a field that the helpers read. InitializeBackground sets the
 * background colors; until it runs, those paints keep Paint's default black.
 */
package com.veltavan.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.veltavan.Global;
import com.veltavan.GlobalResources;
import com.veltavan.Utils;
import com.veltavan.engine.Body;
import com.veltavan.engine.BodyFrame;
import com.veltavan.engine.Key;
import com.veltavan.engine.Level;
import com.veltavan.engine.Nail;
import com.veltavan.engine.ShadowPath;

public class LevelDraw {
	
	/**
	 * Draw reassigns this on every call before any helper uses it.
	 */
	private Canvas canvas; //needed here by subfunctions
	
	private final Paint mPaintBodyContour;
	private final Paint mPaintBodyBackground;
	private final Paint mPaintBodyShadow;

	private final Paint backgroundTopPaint;
	private final Paint backgroundBottomPaint;
	
	private final Paint imageDrawPaint;
	
	private final BallDraw ballDrawManager;
	private final StarDraw starDrawManager;
	
	
	public LevelDraw(){
		
		this.mPaintBodyContour = new Paint();
		this.mPaintBodyBackground = new Paint();
		this.mPaintBodyShadow = new Paint();
		
		this.imageDrawPaint = new Paint();
		
		this.ballDrawManager = new BallDraw();
		this.starDrawManager = new StarDraw();
		
		this.backgroundTopPaint = new Paint();
		this.backgroundBottomPaint = new Paint();
		
		// The contour is a 4-unit stroke with round joins and caps; its anti-aliasing follows the
		// global setting, while the fill paints stay aliased.
		float strokeWidth = Utils.TransformUnit(4);
		mPaintBodyContour.setColor(Color.BLACK);
		mPaintBodyContour.setStyle(Paint.Style.STROKE);
		mPaintBodyContour.setStrokeJoin(Paint.Join.ROUND);
		mPaintBodyContour.setStrokeCap(Paint.Cap.ROUND);
		mPaintBodyContour.setStrokeWidth(strokeWidth);
		mPaintBodyContour.setAntiAlias(com.veltavan.Global.antiAliasHiPriority);
		
		mPaintBodyBackground.setStyle(Paint.Style.FILL);
		mPaintBodyBackground.setAntiAlias(false);
		backgroundTopPaint.setAntiAlias(false);
		backgroundBottomPaint.setAntiAlias(false);	
		
		imageDrawPaint.setAntiAlias(true);
	}
	
	//Private methods
	private void DrawBodyFrame(int backColor, BodyFrame f)
	{
		canvas.save();
		// Clipping keeps fill and shadows inside the body. The contour is stroked after restore,
		// so its outer half is not cut off.
		canvas.clipPath(f.contourPath);
		DrawBodyInteriorBezier(backColor, f);	
		//shadow should be done before contour sketch
		DrawBodyShadows (f);
		canvas.restore();
		DrawBodyContour(f);		
	}
	
	private void DrawBodyShadows(BodyFrame f){
		
		// Every shadow path reuses one paint recolored per path, with the default fill style.
		for (ShadowPath sp : f.shadowPath){			
			mPaintBodyShadow.setColor(sp.shadowColorRGB);			
        	canvas.drawPath(sp.path, mPaintBodyShadow );	//draw shadow over the current body
	    } 	
	}
	
	
	private void DrawBodyContour(BodyFrame f)
	{		
		canvas.drawPath(f.contourPath, mPaintBodyContour);
	}

	private void DrawBodyInteriorBezier(int backColor, BodyFrame f)
	{
		mPaintBodyBackground.setColor(backColor);
		canvas.drawPath(f.contourPath, mPaintBodyBackground);
	}
	
	//Public methods
	
	public void Draw(Canvas c, Level level,float interpolation){
				
		this.canvas = c;
		
		DrawBackground(level.backgroundImageTopY, level.backImageTop, level.backgroundBottomArea);

		DrawBodies(level.bodies);
		
		// Draw stars
		if (level.stars != null)
			starDrawManager.DrawStars(level.stars, c);
		
		// Draw nails
		if (level.nails != null)
			DrawNails(level.nails);
			
		// Draw key
		if (level.unlockKey != null)			
			DrawKey(level.unlockKey);
				
		// Draw balls
		ballDrawManager.DrawBalls(c, level.balls, interpolation);
	}
	
	private void DrawBackground(int backgroundImageTopPosY, Bitmap backImageTop, Path backgroundBottomArea)
	{
		//top part
		canvas.drawPaint(backgroundTopPaint);
		
		int imageX = 0;
		if (backImageTop != null){
			// The do-while draws the image at least once. It tiles rightward until x reaches
			// displayWidth; for example, a 300-wide image on a 720-wide display is drawn at 0, 300
			// and 600.
			do {
				canvas.drawBitmap(backImageTop, imageX, backgroundImageTopPosY ,backgroundTopPaint);
				imageX+=backImageTop.getWidth();
			}
			while (imageX<com.veltavan.Global.displayWidth);			
		}
		
		//bottom part
		if (backgroundBottomArea != null)
			canvas.drawPath(backgroundBottomArea, backgroundBottomPaint);
			
	}
	
	private void DrawKey(Key unlockKey)
	{
		// Draw key
		if (unlockKey.isAlive)
			canvas.drawBitmap(GlobalResources.keySpriteBmp, unlockKey.keyRectSrc, unlockKey.keyRectDst, imageDrawPaint);
	}
	private void DrawNails(Nail[] nails)
	{
		for (Nail nail : nails){
			canvas.save( Canvas.MATRIX_SAVE_FLAG );
			// Each nail bitmap is rotated about its image center by angle minus 90 degrees.
			canvas.rotate(nail.angle - 90, nail.imageCenter.x, nail.imageCenter.y);
			canvas.drawBitmap(GlobalResources.nailBmp, nail.imagex, nail.imagey, imageDrawPaint);
			canvas.restore();
		}
	}
	
	private void DrawBodies(Body[] bodies)
	{
		for (Body body : bodies){
			if (body.isAlive){				
				DrawBodyFrame(body.fillColorRGB,body.frames[body.currentFrameNum] ); 
			}
		}
	}
	
	/**
	 * Turns dither and anti-aliasing on for both background paints, replacing the constructor's
	 * aliased setting.
	 */
	public void InitializeBackground(int backColorTopRGB, int backColorBottomRGB)
	{		
			backgroundTopPaint.setColor( backColorTopRGB );
			backgroundTopPaint.setDither(true);
			backgroundTopPaint.setAntiAlias(true);
			
			backgroundBottomPaint.setColor( backColorBottomRGB );
			backgroundBottomPaint.setDither(true);
			backgroundBottomPaint.setAntiAlias(true);			
	}
}
