/*
 * Plain data record naming the level number to preload.
 */
package com.veltavan.handlerUI;

public class LevelPreloadMsgData{
	
	public int levelNumber;

	

}
