/*
 * Plain data record for a finished level: number, elapsed seconds, moves and cheated flag.
 */
package com.veltavan.handlerUI;

public class LevelCompleteMsgData {
	
	public int levelNumber;
	public long elapsedSeconds;
	public int moves;
	public boolean cheated;


}
