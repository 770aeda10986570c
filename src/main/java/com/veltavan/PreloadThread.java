/*
 * Loads one level's data on a background thread into Global; preloadedLevelNum is reset when the
 * thread is built and set to the level only after preloadedLevelData is stored, so a matching
 * number means the data is ready.
 */
package com.veltavan;

import android.content.Context;

import com.veltavan.serialization.Manager;

class PreloadThread implements Runnable
{
	int level;
	Context context;
	
	PreloadThread(int levelNum, Context ctx)
	{
		level = levelNum;
		context = ctx;
		
		Global.preloadedLevelNum = -1;
	}
	
	public void run()
	{
		Manager desManager = new Manager();
		Global.preloadedLevelData = desManager.DeserializeLevel(level, context);
		Global.preloadedLevelNum = level;
	}
}
