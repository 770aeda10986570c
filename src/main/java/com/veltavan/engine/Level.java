/*
 * Holds one level's objects and background settings. Initialize runs only when a top image number
 * is set. It then loads the drawable named by that number, takes the top and bottom background
 * colours from the image's first pixel column, and builds a filled path covering the screen below
 * the image if the image ends above the bottom of the display.
 */
package com.veltavan.engine;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;

import com.veltavan.BitmapUtils;
import com.veltavan.Global;

public class Level {
	
	public int backgroundColorRGB;
	public int backgroundColorBottomRGB= Color.WHITE; //default
	public int backgroundImageTop;
	public int backgroundImageTopY;
	public Bitmap backImageTop;
	public Path backgroundBottomArea;
	
	public boolean gameOver;
	
	public Ball[] balls;
	public Body[] bodies;
	public Nail nails[];
	public Key unlockKey;
	public Star[] stars;
	
	public void Initialize(Resources resources, String packageName) {
		if (backgroundImageTop != 0) {	
			String topimageURI = "drawable/background_top_"+backgroundImageTop;
			backImageTop = BitmapUtils.LoadScaledBitmap(resources.getIdentifier(topimageURI, null, packageName));
			// When an image is present, these sampled colours replace any background colours
			// already set on the level.
			backgroundColorRGB = backImageTop.getPixel(0, 0); //top
			backgroundColorBottomRGB = backImageTop.getPixel(0, backImageTop.getHeight()-1); //bottom
		} 
		
		int startBottomY = backgroundImageTopY;
		if (backgroundImageTop != 0) {
			startBottomY += backImageTop.getHeight();
		}		
		// Example: with the image at y 0, an image height of 600 and a display height of 800,
		// startBottomY is 600 < 800, so the path fills from y 599 to 800. Starting on the image's
		// last row leaves no gap between the two.
		if (startBottomY < Global.displayHeight && backgroundImageTop != 0) {
			//draw bottom
			backgroundBottomArea = new Path();
			int topY = backgroundImageTopY +  backImageTop.getHeight()-1;
			backgroundBottomArea.moveTo(0, topY);
			backgroundBottomArea.lineTo(Global.displayWidth, topY); //line to next point
			backgroundBottomArea.lineTo(Global.displayWidth, Global.displayHeight);
			backgroundBottomArea.lineTo(0, Global.displayHeight);
			backgroundBottomArea.lineTo(0, topY);
		}else{
			backgroundBottomArea = null;
		}
	}
}
