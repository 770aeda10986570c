/*
 * Keeps menu or game music playing while the user moves between the app's own screens, and pauses
 * it when the app leaves the foreground.
 */
package com.veltavan;

import android.app.Activity;
import android.content.Intent;

public class GenericActivity extends Activity {
	
	protected int musicType = SFXManager.MUSIC_MENU;
	
	public void setMusicType(int m) {
		this.musicType = m;
	}
	
	@Override
	public void startActivity(Intent intent) {
		// Marks the next onPause as in-app navigation, so the music is not paused.
		super.startActivity(intent);
		keepMusicPlaying = true;
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		keepMusicPlaying = true;
	}
	
	@Override
	public void finish() {
		super.finish();
		keepMusicPlaying = true;
	}
	
	// set when navigating within the app so the music keeps playing across activities
	private boolean keepMusicPlaying = false;
	private boolean paused = false; 
	
	@Override
	protected void onPause() {
		paused = true;
		// The flag is used up here, so each navigation skips only one pause.
		if(!keepMusicPlaying) {
			Global.sfxManager.pauseMusic();
		} else {
			keepMusicPlaying = false;
		}
		super.onPause();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Music resumes only once the window has focus and onResume has run, using this activity's
		// musicType.
		if(hasFocus && !paused) {
			Global.sfxManager.onActivityResume(musicType);
		}
	}
	
	@Override
	protected void onResume() {
		paused = false;
		super.onResume();
	}

}
