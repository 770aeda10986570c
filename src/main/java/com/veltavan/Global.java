package com.veltavan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;

import com.android.vending.licensing.AESObfuscator;
import com.veltavan.engine.Level;

public class Global {

	// Global defines
	public static final int designWidth = 800;
	public static final int designHeight = 480;
	public static int MAX_FLINGDIST;
	public static final String AdMobID = "YOUR_ADMOB_PUBLISHER_ID";
	
	public static final String restrictedDevices = "";
	public static boolean slowDevice;
	
	public static final int starBlasterMovesToUnlock = 120;			// default: 120
	public static final int starBlasterSecondsUnlock = 300;			// default: 300 (5 minutes)
	
	public static final int debugLevel = -1;	// < 0 to disable debug tools
	public static final boolean DEV_MODE = false; 	// should be left to false for release
	
	public final static boolean skipMenu = false;	// debug setting, false for release
	public final static boolean fastMode = false;	// debug setting, false for release
	
	/**
	 * Scores map to awards by threshold: 480 gives Gold, 320 Silver, 200 Bronze and 100 None.
	 */
	public static Global.AwardEnum GetAward(int score) {
		if(score >= 450 && score <= 500)
			return AwardEnum.Gold;
		if(score >= 300)
			return AwardEnum.Silver;
		if(score >= 150)
			return AwardEnum.Bronze;
		return AwardEnum.None;
	}	
	
	/**********************/
	/***** Basic info *****/
	/**********************/
	
	public enum AwardEnum {Gold, Bronze, Silver, None}
	
	public static int cheatedOnLevel = -1;
	public static Vibrator vibrator;
	
	// number of levels for different packs
	public static int[] levelCountByPack = {10, 30};
	
	public static boolean isStarBlasterInfoDone;
	
	/**
	 * Sums levelCountByPack, which gives 10 + 30 = 40 with the packs shown.
	 */
	public static int getLevelsCount() {
		int totalCount = 0;

		for(int i : levelCountByPack)
			totalCount += i;
		
		return totalCount;
	}

	/******************/
	/***** Fields *****/
	/******************/
	public static int preloadedLevelNum = -1;
	public static Level preloadedLevelData;
	public static boolean showAds;	
	
	
	/********************************/
	/***** Static Functionality *****/
	/********************************/
	public static void LoadLevelDataAsync(int levelNum, Context ctx) {
		// A level past the total count, or the one already preloaded, starts no work.
		if(levelNum > Global.getLevelsCount() || levelNum == preloadedLevelNum)
			return;
		// Cleared first so preloadedLevelData is not matched to a stale number while the new level
		// loads.
		Global.preloadedLevelNum = -1;
		// Level 1 reuses the data already held in GlobalResources and is ready at once.
		if(levelNum == 1) {
			Global.preloadedLevelData = GlobalResources.level1Data;
			preloadedLevelNum = 1;
			return;
		}
		PreloadThread p = new PreloadThread(levelNum, ctx);
		new Thread(p).start();
	}
	
	public static boolean isLiteVersion;
	
	public static final String marketUrlFullVersion = "market://details?id=com.veltavan.full";

	private static boolean IsLite(Context ctx) {
		// The check ignores case, so any package name containing "lite" counts as the lite
		// version.
		return ctx.getPackageName().toLowerCase().contains("lite");
	}
	
	public static Context baseContext;
	public static Resources baseResources;
	public static AssetManager baseAssets;
	
	public static int displayWidth = 0;
	public static int displayHeight = 0;
	public static int displayDensity = 0;
	public static float displayScaleFactor = 0;
	public static int startingX;
	public static int startingY;
	
	public static boolean antiAliasHiPriority = true;

	public static AESObfuscator dataObfuscator;
	// placeholder salt: replace with your own random bytes
	private final static byte[] SALT = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	
	public static void initObfuscator(String secureId) {
		// Built from SALT, the package string and the secureId passed in.
		dataObfuscator = new AESObfuscator(SALT, "com.veltavan", secureId);
	}

	
	public static void InitValues(Context ctx, AssetManager assets, DisplayMetrics metrics, Display display) {
		baseContext = ctx;
		baseResources = ctx.getResources();
		baseAssets = assets;
		showAds = isLiteVersion;
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
		displayDensity = metrics.densityDpi;
		// Picks a scale that fits both design sides. For a 1280x720 display, the width gives 1.6,
		// but 1.6 × 480 = 768 exceeds 720, so the factor becomes 1.5.
		displayScaleFactor = displayWidth / (float)designWidth;
		if(displayScaleFactor * designWidth > displayWidth)
			displayScaleFactor = displayWidth / (float)designWidth;
		if(displayScaleFactor * designHeight > displayHeight)
			displayScaleFactor = displayHeight / (float)designHeight;
		// Centres the scaled design area: with 1280x720 at 1.5, startingX is (1280 - 1200) / 2 =
		// 40 and startingY is 0.
		startingX = displayWidth == designWidth ? 0 : (int)((displayWidth - designWidth * displayScaleFactor) / 2);
		startingY = displayHeight == designHeight ? 0 : (int)((displayHeight - designHeight * displayScaleFactor) / 2);
		// Screens below high density are marked slow.
		slowDevice = displayDensity < DisplayMetrics.DENSITY_HIGH;
		
		// The fling distance is 20 design units converted through Utils.TransformUnitInt.
		Global.MAX_FLINGDIST = Utils.TransformUnitInt(20);
	}
	
	public static SFXManager sfxManager;
	
	public static void StartupSound(Context ctx) {
		sfxManager = new SFXManager();
		// Copies the stored preferences into the sound manager and the global flags.
		Settings settings = new Settings(ctx);
		sfxManager.enabledSFX = settings.getSFXEnabled();
		sfxManager.enabledMusic = settings.getMusicEnabled();
		isStarBlasterInfoDone = settings.isStarBlasterInfoDone();
		cheatedOnLevel = settings.getCheatedOnLevel();
	}

	public static boolean checkNeedForReloadResources(Activity act) {
		// A missing bitmap, missing scores, missing sound manager or unloaded sound resources
		// sends the app back through SplashScreenActivity. CLEAR_TOP drops the activities above
		// it, and a true result tells the caller to stop its own setup.
		if(GlobalResources.ballExplosionBitmap == null || GlobalResources.scores == null || sfxManager == null || GlobalResources.keySpriteBmp == null || sfxManager.checkResourcesNotLoadedInMemory()) {
			Intent i = new Intent(act.getBaseContext(), SplashScreenActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.finish();
			act.startActivity(i);
			return true;
		}
		return false;
	}
	
	protected static boolean rateLater = false;
	
	public static void startup(Context ctx) {
		isLiteVersion = IsLite(ctx);
	}
}
