/*
 * Draws each star that is not dead from a horizontal sprite strip. The source column is the frame
 * times the frame width; while exploding, the same rectangle is read from the explosion strip
 * instead. After that, the star's live blast particles are painted with per-particle alpha.
 * Particles are drawn whenever the star is exploding, even if it is dead.
 */
package com.veltavan.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.veltavan.GlobalResources;
import com.veltavan.engine.Star;
import com.veltavan.engine.StarParticleBlast;

public class StarDraw {

	private Bitmap expBitmap = null;
	private Rect starRectSrc;
	
	public StarDraw(){
		starRectSrc = new Rect();
		// The Rect's top stays 0 and its bottom spans the full height; left and right are set per
		// star.
		starRectSrc.bottom = GlobalResources.starSpriteBitmap.getHeight(); //bitmap height
	}
	
	public void DrawStars(Star[] stars, Canvas canvas)
    {
		for (Star st : stars)
        {
			if (!st.isDead)
			{
	            // Example: frame 2 with a frame width of 32 selects x from 64 to 96.
	            starRectSrc.left = (int)(st.frame * st.framewidth);
                starRectSrc.right = (int)(starRectSrc.left + st.framewidth);
                                
                if (!st.isExploding)
                	canvas.drawBitmap( GlobalResources.starSpriteBitmap, starRectSrc, st.starRectDst, st.fillPaint );
                else
                {
      	            canvas.drawBitmap( GlobalResources.starExplosionBitmap, starRectSrc, st.starRectDst, st.fillPaint );
                }
			}

            if (st.isExploding)
            {
                for (StarParticleBlast b : st.blastParticles)
                {
                    if (b.isAlive)
                    {
                        // The star's particle paint is shared by its particles, so its alpha is
                        // set before each one.
                        st.particleFillPaint.setAlpha(b.transparency);
                        
                        // Image values 0 to 3 pick the four particle bitmaps; any other value
                        // keeps the bitmap last chosen.
                        switch (b.image)
                        {
                            case 0: expBitmap = GlobalResources.exp1Bmp;
                                break;
                            case 1: expBitmap = GlobalResources.exp2Bmp;
                                break;
                            case 2: expBitmap = GlobalResources.exp3Bmp;
                                break;
                            case 3: expBitmap = GlobalResources.exp4Bmp;
                                break;
                        }
                        canvas.drawBitmap(expBitmap, b.x, b.y, st.particleFillPaint);
                	}
	            }
            }
        }

	}
}
