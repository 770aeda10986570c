/*
 * Decodes drawable resources into bitmaps and rescales them for the current screen, using
 * Global.baseResources, Global.displayDensity and Global.displayScaleFactor. All decoding shares
 * one lazily created options object that requests RGB_565, which uses two bytes per pixel and has
 * no alpha channel. Most loaders decode once, work out a target size and return a new scaled copy.
 */
package com.veltavan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapUtils {
	private static BitmapFactory.Options _bitmapOptions;
	
	private static BitmapFactory.Options getBitmapOptions() {
		if (_bitmapOptions == null) {
			_bitmapOptions = new BitmapFactory.Options();
			_bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		return _bitmapOptions;
	}

	public static Bitmap LoadBitmapInRAW(int image) {
		Bitmap bmp = BitmapFactory.decodeResource(Global.baseResources, image, getBitmapOptions());
		// The target is the source height divided by 1.5 and then scaled by density/160. For
		// example, a 300-pixel image on a 320 dpi screen gives 300/1.5*2 = 400 pixels.
		float desiredheight = (bmp.getHeight() / 1.5F) * (Global.displayDensity / 160.0F);
		float scalingFactor = desiredheight / bmp.getHeight();
		int scaleHeight = (int) (bmp.getHeight() * scalingFactor);
		int scaleWidth = (int) (bmp.getWidth() * scalingFactor);
		return Bitmap.createScaledBitmap(bmp, scaleWidth, scaleHeight, true);
	}
	
	public static Bitmap LoadBitmapDesignedPixelHeight(int image, int projectedHeight) {
		// The design-pixel height is multiplied by the global scale factor before the height-based
		// load.
		return LoadScaledBitmapHeight(image, projectedHeight * Global.displayScaleFactor);
	}
	
	public static Bitmap LoadScaledBitmapInWidthDIP(int image, float heightDIP) {
		// DIP are converted to pixels as density/160 times DIP, truncated. For example, 48 DIP at
		// 240 dpi gives 72 pixels.
		int heightPixels = (int)(Global.displayDensity / 160.0F * heightDIP);
		return LoadScaledBitmapHeight(image, heightPixels);
	}
	
	public static Bitmap LoadScaledBitmapHeight(int image, float desiredheight) {
		Bitmap bmp = BitmapFactory.decodeResource(Global.baseResources, image, getBitmapOptions());
		// Width uses the same ratio, so the aspect ratio is kept. For example, a 200x100 source
		// asked for height 50 gets factor 0.5 and becomes 100x50.
		float scalingFactor = desiredheight / bmp.getHeight();
		int scaleHeight = (int) (bmp.getHeight() * scalingFactor);
		int scaleWidth = (int) (bmp.getWidth() * scalingFactor);
		return Bitmap.createScaledBitmap(bmp, scaleWidth, scaleHeight, true);
	}

	public static Bitmap LoadScaledBitmap(int image) {
		BitmapFactory.Options opt = getBitmapOptions();
		
		Bitmap bmp = BitmapFactory.decodeResource(Global.baseResources, image, opt);
		bmp.setDensity(240);
		int width = (int)(bmp.getWidth() * Global.displayScaleFactor);
		int height = (int)(bmp.getHeight() * Global.displayScaleFactor);
		// A scaled copy is made only when the width actually changes, so a factor of 1 returns the
		// decoded bitmap itself.
		if (width != bmp.getWidth()) {
			bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
		}
		return bmp;
	}
	
	public static Bitmap LoadBitmap(int image) {
		return BitmapFactory.decodeResource(Global.baseResources, image, getBitmapOptions());
	}
	
	public static Bitmap TransformBitmapScale(Bitmap bmp, float scale) {
		// A scale of exactly 1 returns the same bitmap object untouched; any other scale returns a
		// new filtered copy.
		if (scale != 1.f) {
			bmp.setDensity(240);
			int width = (int)(bmp.getWidth() * scale);
			int height = (int)(bmp.getHeight() * scale);
			bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
		}
		return bmp;
	}
	
	public static Bitmap LoadScaledBitmap(int image, float scale) {
		Bitmap bmp = BitmapFactory.decodeResource(Global.baseResources, image, getBitmapOptions());
		return TransformBitmapScale(bmp, scale);
	}
	
	public static Bitmap RotateBitmap(Bitmap bmp) {
		Matrix matrix = new Matrix();
		// preScale(-1, 1) mirrors the image left to right, and createBitmap applies that over the
		// whole bitmap with filtering.
		matrix.preScale(-1, 1);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}
}
