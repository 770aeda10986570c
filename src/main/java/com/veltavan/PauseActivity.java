/*
 * Shows the pause screen, with one listener serving all three buttons. Sound toggles the shared
 * sound settings, saves them and swaps the button image, without animating or closing the screen.
 * Resume and Menu play the click animation and then finish: Menu with RESULT_MENU, Resume with the
 * default result. Music is paused each time the screen resumes.
 */
package com.veltavan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Pause screen over the game: Resume and Back return to it, Sound cycles the sound settings as in
 * the main menu, Menu ends the level. The music waits while it is open.
 */
public class PauseActivity extends Activity {
	private Animation mButtonClickAnimation;
	private View mResumeButton, mSoundButton, mMenuButton;
	
	private View.OnClickListener sButtonClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			Global.sfxManager.playSound(SFXManager.SOUND_BUTTONCLICK);
			if (v == mSoundButton) {
				Global.sfxManager.toggleButton();
				new Settings(PauseActivity.this).setMenuSettings(Global.sfxManager.enabledMusic, Global.sfxManager.enabledSFX);
				mSoundButton.setBackgroundResource(Global.sfxManager.getSoundButtonImage());
				// Returns early so the screen stays open. Unlike the main menu, this branch never
				// resumes the music.
				return;
			}
			v.startAnimation(mButtonClickAnimation);
			mButtonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					// Resume leaves the result unset, so the caller receives RESULT_CANCELED.
					if (v == mMenuButton)
						setResult(ActivityFlow.RESULT_MENU);
					finish();
				}
				public void onAnimationRepeat(Animation animation) { }
				public void onAnimationStart(Animation animation) { }
			});
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pause);
		
		mButtonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click);
		mResumeButton = findViewById(R.id.pause_buttonResume);
		mResumeButton.setOnClickListener(sButtonClickListener);
		mSoundButton = findViewById(R.id.pause_buttonSound);
		mSoundButton.setBackgroundResource(Global.sfxManager.getSoundButtonImage());
		mSoundButton.setOnClickListener(sButtonClickListener);
		mMenuButton = findViewById(R.id.pause_buttonMenu);
		mMenuButton.setOnClickListener(sButtonClickListener);
	}
	
	@Override
	protected void onResume() {
		// Runs every time the screen comes to the front, including the first time, so the game's
		// music waits while it is shown.
		Global.sfxManager.pauseMusic();
		super.onResume();
	}
}
