/*
 * Loads shared bitmaps, the font paint, preloaded level data and saved scores into static fields
 * for use across activities. LoadFont must run before Initialize, because Initialize gives
 * fontPaint the loaded typeface. LoadScores fills the scores array, which
 * Global.checkNeedForReloadResources tests along with some of these bitmaps.
 */
package com.veltavan;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.veltavan.engine.Level;

public class GlobalResources {
	public static Paint fontPaint;
	public static Typeface font;
	
	public static Bitmap starSpriteBitmap;
	public static Bitmap starExplosionBitmap;
	public static Bitmap mainMenuTitleBmp;
	public static Bitmap exp1Bmp;
	public static Bitmap exp2Bmp;
	public static Bitmap exp3Bmp;
	public static Bitmap exp4Bmp;
	public static Bitmap ballExplosionBitmap;
	public static Bitmap nailBmp;
	public static Bitmap keySpriteBmp;

	public static Level level1Data;
	public static Level tutorial1Data;
	public static Level tutorial2Data;
	public static Level menuData;

	public static int[] scores;
	
	public static void LoadFont(AssetManager a) {
		font = Typeface.createFromAsset(a, "fonts/acmesa.TTF");
	}

	public static void Initialize(Context context) {
		// The numbers are the target heights passed to BitmapUtils for each sprite.
		starSpriteBitmap = BitmapUtils.LoadBitmapDesignedPixelHeight(R.drawable.star_sprites, 65);
		starExplosionBitmap = BitmapUtils.LoadBitmapDesignedPixelHeight(R.drawable.star_explosion, 65);
		ballExplosionBitmap = BitmapUtils.LoadBitmapDesignedPixelHeight(R.drawable.explosion_sprite1_condensed, 124);
		exp1Bmp = BitmapUtils.LoadBitmapDesignedPixelHeight(R.drawable.exp1, 19);
		exp2Bmp = BitmapUtils.LoadBitmapDesignedPixelHeight(R.drawable.exp2, 20);
		exp3Bmp = BitmapUtils.LoadBitmapDesignedPixelHeight(R.drawable.exp3, 19);
		exp4Bmp = BitmapUtils.LoadBitmapDesignedPixelHeight(R.drawable.exp4, 20);
		nailBmp = BitmapUtils.LoadBitmapDesignedPixelHeight(R.drawable.nail, 55);
		keySpriteBmp = BitmapUtils.LoadBitmapDesignedPixelHeight(R.drawable.key, 46);
		// The menu title is scaled to a width of 200 dip instead of a fixed height.
		mainMenuTitleBmp = BitmapUtils.LoadScaledBitmapInWidthDIP(R.drawable.mainmenutitle, 200f);
		
		fontPaint = new Paint();
		fontPaint.setTypeface(font);
		fontPaint.setAntiAlias(true);
		fontPaint.setTextAlign(Paint.Align.LEFT);
		fontPaint.setColor(Color.BLACK);
	}
	
	public static void LoadScores(Activity ctx) {
		Settings db = new Settings(ctx);
		// Each call replaces the array with whatever Settings returns.
		scores = db.getScores();
	}
}
