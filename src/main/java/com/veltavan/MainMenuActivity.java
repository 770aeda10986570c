/*
 * Runs the main menu screen. onCreate attaches three click listeners to the play, sound and banner
 * views, while the menu level animates in the layout behind them. Play waits for the shared click
 * animation to finish, then opens the level pack list. Sound steps the shared sound manager, saves
 * its music and effect flags, and pauses or resumes the music to match. The banner is visible only
 * in the lite build and opens the full-version screen, and leaving the activity releases the sound
 * manager.
 */
package com.veltavan;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Main menu: the menu level plays behind the title; Play opens the level packs, Sound cycles the
 * sound settings, and the lite build shows a banner for the full version.
 */
public class MainMenuActivity extends GenericActivity {
	private Animation mButtonClickAnimation;
	private View mSoundButton;
	private Settings settings;
	
	private View.OnClickListener sPlayButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Global.sfxManager.playSound(SFXManager.SOUND_PLAYCLICK);
			v.startAnimation(mButtonClickAnimation);
			// The listener is set after the animation starts, and the end callback still arrives
			// later. Because the one animation object is shared, each click replaces its listener.
			mButtonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					startActivity(new Intent(MainMenuActivity.this, LevelPackSelectActivity.class));
				}
				public void onAnimationRepeat(Animation animation) { }
				public void onAnimationStart(Animation animation) { }
			});
		}
	};
	
	private View.OnClickListener sSoundButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Global.sfxManager.toggleButton();
			// Saves the flags the toggle has just set, so the choice is kept in settings.
			settings.setMenuSettings(Global.sfxManager.enabledMusic, Global.sfxManager.enabledSFX);
			mSoundButton.setBackgroundResource(Global.sfxManager.getSoundButtonImage());
			// The music follows the new music flag at once, rather than waiting for another
			// screen.
			if (Global.sfxManager.enabledMusic)
				Global.sfxManager.resumeMusic();
			else
				Global.sfxManager.pauseMusic();
			Global.sfxManager.playSound(SFXManager.SOUND_BUTTONCLICK);
		}
	};
	
	private View.OnClickListener sBannerClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Global.sfxManager.playSound(SFXManager.SOUND_BUTTONCLICK);
			Intent i = new Intent(MainMenuActivity.this, BuyFullVersionActivity.class);
			// The banner is no locked pack, so the message about one is left out.
			i.putExtra("skipFirstMsg", true);
			startActivity(i);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When resources must be reloaded, the method stops here. No layout, listeners or settings
		// are set up, and the fields stay null.
		if (Global.checkNeedForReloadResources(this)) return;
		
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.mainmenu);
		setMusicType(SFXManager.MUSIC_MENU);
		settings = new Settings(this);
		
		mButtonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click);
		findViewById(R.id.buttonPlay).setOnClickListener(sPlayButtonClickListener);
		
		mSoundButton = findViewById(R.id.buttonSound);
		mSoundButton.setBackgroundResource(Global.sfxManager.getSoundButtonImage());
		mSoundButton.setOnClickListener(sSoundButtonClickListener);
		
		View banner = findViewById(R.id.mainmenu_fullversionbanner);
		// Only visibility decides whether the banner can be tapped; the listener is attached in
		// both builds.
		banner.setVisibility(Global.isLiteVersion ? View.VISIBLE : View.GONE);
		banner.setOnClickListener(sBannerClickListener);
	}
	
	@Override
	protected void onDestroy() {
		// The root screen: leaving it releases the music and sounds.
		if (Global.sfxManager != null)
			Global.sfxManager.cleanup();
		super.onDestroy();
	}
}
