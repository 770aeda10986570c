package com.veltavan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Map;

public class Settings
{
	Context c;
	SharedPreferences prefs;
	
	/**
	 * The KEY_ prefixes are embedded in the plain text before it is encoded, so a decoded value
	 * can be checked against the expected type and level.
	 */
	private static final String KEY_LT  = "LT"; // Level Time
	private static final String KEY_LS  = "LS"; // Level Score
	private static final String KEY_LM = "LM";
	
	private static final String LITE_PACKAGE = "com.veltavan.lite";
	
	private static final String PREFSNAME = "settings";
	
	/**
	 * Per-level keys get the level number appended, for example "SCORE3" for level 3.
	 */
	private static final String PR_TUTORIAL = "TUTORIAL";
	private static final String PR_SHOWSTARBLASTER = "SHOWSTARBLASTER";
	private static final String PR_MUSIC = "MUSIC";
	private static final String PR_SFX = "SFX";
	private static final String PR_SCORE = "SCORE";
	private static final String PR_LEVELMOVES = "MOVES";
	private static final String PR_LEVELTIME = "TIME";
	private static final String PR_CHEATLEVEL = "CHEATLEVEL";
	private static final String PR_MIGRATED = "MIGRATED";
	private static final String PR_RATE_SHOW = "RATE_SHOW";
	
	
	public Settings(Context ctx) 
	{
		c = ctx;
        // The lite build opens its preferences world-readable so that the full build can read them
        // through createPackageContext.
        prefs = c.getSharedPreferences(PREFSNAME, Global.isLiteVersion ? Context.MODE_WORLD_READABLE : Context.MODE_PRIVATE);
	}

	public void migrateSettingsFromLiteVersion()
	{
		// The flag is set even when the lite package is absent, so a migration is attempted only
		// once.
		if (!prefs.getBoolean(PR_MIGRATED, false))
		{
			SharedPreferences.Editor editor = prefs.edit();
			Context liteContext = null;
			
			try
			{
				// NameNotFoundException means the lite package is not installed, and liteContext
				// stays null.
				liteContext = c.createPackageContext(LITE_PACKAGE, 0);
			}
			catch (PackageManager.NameNotFoundException e) {}
			
			if (liteContext != null)
			{
				SharedPreferences oldPref = liteContext.getSharedPreferences(PREFSNAME, Context.MODE_WORLD_READABLE);
				
				Map<String, ?> prefsMap = oldPref.getAll();
				for (Map.Entry<String, ?> entry : prefsMap.entrySet())
				{
					Object val = entry.getValue();
					// Each value is copied according to its runtime class name; values of other
					// types, such as Float, are not copied.
					String sname = val.getClass().getSimpleName();
					
					if (sname.equals("Boolean"))
						editor.putBoolean(entry.getKey(), Boolean.valueOf(val.toString()));
					else if (sname.equals("Integer"))
						editor.putInt(entry.getKey(), Integer.valueOf(val.toString()));
					else if (sname.equals("Long"))
						editor.putLong(entry.getKey(), Long.valueOf(val.toString()));
					else if (sname.equals("String"))
						editor.putString(entry.getKey(), val.toString());
				}
			}

			// The copied entries and the flag are committed together in one write.
			editor.putBoolean(PR_MIGRATED, true);
			editor.commit();
		}
	}	
	
	public void setMenuSettings(boolean stateMusic, boolean stateSFX)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PR_MUSIC, stateMusic);
		editor.putBoolean(PR_SFX, stateSFX);
		editor.commit();
	}

	public boolean getMusicEnabled()
	{
		return prefs.getBoolean(PR_MUSIC, true);
	}

	public boolean getSFXEnabled()
	{
		return prefs.getBoolean(PR_SFX, true);
	}
	
	public int[] getScores()
	{
		// Index i of the array holds level i+1, because levels start at 1.
		int scores[] = new int[Global.getLevelsCount()];
		
		for (int i=0; i<scores.length; i++)
		{
			scores[i] = getStoredScore(i+1);
		}
		
		return scores;
	}	

	public boolean isTutorialDone()
	{
		return prefs.getBoolean(PR_TUTORIAL, false);
	}
	
	public void setTutorialDone()
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PR_TUTORIAL, true);
		editor.commit();
	}

	public boolean isStarBlasterInfoDone()
	{
		return prefs.getBoolean(PR_SHOWSTARBLASTER, false);
	}
	
	public void setStarBlasterInfoDone()
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PR_SHOWSTARBLASTER, true);
		editor.commit();
	}

	/**
	 * Decodes the stored text, checks that it starts with type plus level (for example "LS3"), and
	 * returns the text after the first comma; on a mismatch or any exception it returns "".
	 */
	private String getStoredValue(String encodedData, int level, String type)
	{
		String betweenChar = ",";
		
		try
		{
			String scoreString = Global.dataObfuscator.unobfuscate(encodedData);
			
			if (scoreString.startsWith(type + level))
				return scoreString.substring(scoreString.indexOf(betweenChar) + 1);
		}
		catch (Exception e){ }
		
		return "";
	}
	
	private int getStoredScore(int level)
	{
		try
		{
			String encodedStr = prefs.getString(PR_SCORE + level, "");
			if (encodedStr != "")
			{
				String scoreStr = getStoredValue(encodedStr, level, KEY_LS);
				// An empty string from getStoredValue makes valueOf throw, and the catch below
				// turns that into 0.
				return Integer.valueOf(scoreStr);
			}
		}
		catch (Exception e){ }
		
		return 0;
	}
	
	private int getStoredMoves(int level)
	{
		try
		{
			String encodedStr = prefs.getString(PR_LEVELMOVES + level, "");
			if (encodedStr != "")
			{
				String scoreStr = getStoredValue(encodedStr, level, KEY_LM);
				return Integer.valueOf(scoreStr);
			}
		}
		catch (Exception e){ }
		
		return 0;
	}
	
	private long getStoredTime(int level)
	{
		try
		{
			String encodedStr = prefs.getString(PR_LEVELTIME + level, "");
			if (encodedStr != "")
			{
				String scoreStr = getStoredValue(encodedStr, level, KEY_LT);
				return Long.valueOf(scoreStr);
			}
		}
		catch (Exception e){ }
		
		return 0;
	}
	
	/**
	 * Returns the best score for the level. For example, a stored 500 against a new 300 keeps and
	 * returns 500.
	 */
	public int saveScore(int level, int newmoves, long newtime, int newscore)
	{
		int best_moves = newmoves;
		long best_time = newtime;
		int highscore = newscore;
		
		int stored_score = getStoredScore(level);
		
		if (stored_score > highscore)
			highscore = stored_score;

		// Time and moves are merged only when a positive stored score exists; otherwise the new
		// values replace whatever is stored.
		if (stored_score > 0)
		{
			long stored_time = getStoredTime(level);
			// Stored 40 against a new 30 keeps 30; a stored 0 counts as unset and the new value
			// stays.
			if (best_time > stored_time && stored_time != 0)
				best_time = stored_time;
			
			int stored_moves = getStoredMoves(level);
			// Moves follow the same rule: a stored 12 against a new 15 keeps 12, while a stored 0
			// lets 15 stand.
			if (best_moves > stored_moves && stored_moves != 0)
				best_moves = stored_moves;
		}
		
		// Now save the new values in the preferences, but obfuscated
		SharedPreferences.Editor editor = prefs.edit();
		// All three entries are rewritten on every call, even when nothing improved.
		String best_timeStr = Global.dataObfuscator.obfuscate(KEY_LT + level + "," + best_time);
		String best_movesStr =  Global.dataObfuscator.obfuscate(KEY_LM + level + "," + best_moves);
	    String highScoreStr =  Global.dataObfuscator.obfuscate(KEY_LS  + level + "," + highscore);
		
		editor.putString(PR_LEVELTIME + level, best_timeStr);
		editor.putString(PR_LEVELMOVES + level, best_movesStr);
		editor.putString(PR_SCORE + level, highScoreStr);
		editor.commit();

		return highscore;
	}
	
	public int getCheatedOnLevel()
	{
		// -1 means no cheat level has been recorded.
		return prefs.getInt(PR_CHEATLEVEL, -1);
	}
	
	public void setCheatedOnLevel(int level)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(PR_CHEATLEVEL, level);
		editor.commit();
	}

	public boolean getRateDialogShowed()
	{
		return prefs.getBoolean(PR_RATE_SHOW, false);
	}
	
	public void setRateDialogShowed()
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PR_RATE_SHOW, true);
		editor.commit();
	}	
}
