/*
 * Request codes this game passes to startActivityForResult, and the result codes the screens send
 * back, so both sides agree on what happened next.
 */
package com.veltavan;

public class ActivityFlow {
	public static final int REQUEST_TUTORIAL = 100;
	public static final int REQUEST_PAUSE = 101;
	public static final int REQUEST_LEVELCOMPLETED = 102; 
	public static final int REQUEST_GAMEPLAY = 103;
	public static final int REQUEST_LEVELSELECT = 104;
	public static final int REQUEST_CHEATUNLOCKED = 105;
	
	/**
	 * Values 2 to 5 do not collide with the platform's RESULT_CANCELED (0) or RESULT_OK (-1).
	 */
	public static final int RESULT_MENU = 2;
	public static final int RESULT_RETRY = 3;
	public static final int RESULT_CONTINUE = 4;
	public static final int RESULT_PACK_UNLOCKED = 5;
}
