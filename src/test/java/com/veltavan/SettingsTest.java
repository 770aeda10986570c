/*
 * Tests Settings against the shared preferences file named settings. Scores are not stored as
 * plain text. Each level keeps its best score, lowest time and fewest moves, and any score value
 * moved from another key or not written by the app reads as zero. A lite install's settings are
 * copied over only at the first start, and stored() decodes one raw preference so it can be
 * compared directly.
 */
package com.veltavan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private Context context;
	private Settings settings;
	
	@Before
	public void start() throws Exception {
		context = RuntimeEnvironment.getApplication();
		settings = new Settings(context);
	}
	
	private String stored(String key) {
		// Decoded values read as a field prefix, the level and the number, for example LT3,40 for
		// a time of 40 on level 3.
		return Global.dataObfuscator.unobfuscate(context.getSharedPreferences("settings", 0).getString(key, ""));
	}
	
	@Test
	public void scoreIsObfuscatedAndTheBestValuesStay() throws Exception {
		Game.start();
		// saveScore returns the best score now kept for the level, and the raw SCORE3 text must
		// not contain the plain LS3,450 form.
		assertEquals(450, settings.saveScore(3, 20, 40, 450));
		SharedPreferences prefs = context.getSharedPreferences("settings", 0);
		assertFalse(prefs.getString("SCORE3", "").contains("LS3,450"));
		assertEquals(450, settings.getScores()[2]);
		
		// A slower run with more moves and a lower score keeps the best of each.
		assertEquals(450, settings.saveScore(3, 30, 60, 300));
		assertEquals(450, settings.getScores()[2]);
		assertEquals("LT3,40", stored("TIME3"));
		assertEquals("LM3,20", stored("MOVES3"));
		
		// A faster run with fewer moves keeps those even with a lower score.
		settings.saveScore(3, 10, 30, 400);
		assertEquals("LT3,30", stored("TIME3"));
		assertEquals("LM3,10", stored("MOVES3"));
		assertEquals(450, settings.getScores()[2]);
		
		// A stored 0 counts as unset: the next run's time and moves are kept.
		settings.saveScore(4, 0, 0, 450);
		settings.saveScore(4, 20, 40, 300);
		assertEquals("LT4,40", stored("TIME4"));
		assertEquals("LM4,20", stored("MOVES4"));
	}
	
	@Test
	public void foreignOrMovedScoresReadAsZero() throws Exception {
		Game.start();
		settings.saveScore(3, 20, 40, 450);
		SharedPreferences prefs = context.getSharedPreferences("settings", 0);
		// SCORE4 gets text that was written for SCORE3, and SCORE5 gets a string the app never
		// produced. Both must read as 0 from getScores() rather than throw, so a score is accepted
		// only under the level it was written for.
		prefs.edit().putString("SCORE4", prefs.getString("SCORE3", "")).putString("SCORE5", "bm90IG91cnM=").commit();
		int[] scores = settings.getScores();
		// getScores() is indexed from 0, so index 3 is level 4 and index 4 is level 5.
		assertEquals(0, scores[3]);
		assertEquals(0, scores[4]);
	}
	
	@Test
	public void liteSettingsAreCopiedOnceAtTheFirstStart() throws Exception {
		PackageInfo lite = new PackageInfo();
		lite.packageName = "com.veltavan.lite";
		lite.applicationInfo = new ApplicationInfo();
		lite.applicationInfo.packageName = lite.packageName;
		// The lite package's data directory is a temporary folder, which gives
		// createPackageContext a place to keep that package's preferences.
		lite.applicationInfo.dataDir = tmp.newFolder().getPath();
		shadowOf(context.getPackageManager()).installPackage(lite);
		Context liteContext = context.createPackageContext("com.veltavan.lite", 0);
		liteContext.getSharedPreferences("settings", 0).edit().putBoolean("TUTORIAL", true).putInt("CHEATLEVEL", 4).commit();
		
		// The first start must copy TUTORIAL and CHEATLEVEL into this app's settings and into
		// Global.cheatedOnLevel. The second start must ignore the later change to 7, because the
		// copy happens only once.
		Game.start();
		assertTrue(settings.isTutorialDone());
		assertEquals(4, settings.getCheatedOnLevel());
		assertEquals(4, Global.cheatedOnLevel);
		
		liteContext.getSharedPreferences("settings", 0).edit().putInt("CHEATLEVEL", 7).commit();
		Game.start();
		assertEquals(4, settings.getCheatedOnLevel());
	}
}
