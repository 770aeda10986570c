/*
 * Hosts one level of play. It reads the level, the pack's last level and the pack from the launch
 * intent, gives the level to GamePlayView, and reacts to messages that view posts through a
 * Handler. Completing a level opens LevelCompleteActivity and pausing opens PauseActivity, both
 * for a result. onActivityResult then goes to the menu, retries, resumes music, or finishes with
 * RESULT_CONTINUE or RESULT_PACK_UNLOCKED so the caller can move on. Global.cheatedOnLevel,
 * mirrored into Settings, records the level last finished with the cheat.
 */
package com.veltavan;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.veltavan.handlerUI.LevelCompleteMsgData;
import com.google.ads.AdView;

public class GamePlayActivity extends GenericActivity {
	private Handler mHandler;
	private GamePlayView gamePlayView;
	private Animation mButtonClickAnimation;
	private View mPauseButton, mRetryButton, mCheatButton;
	private Animation mCheatButtonAnimation;
	private Settings settings;

	/**
	 * Message codes that GamePlayView sends to mHandler; see CreateActivityHandler.
	 */
	public static final int HANDLER_MSG_LEVEL_COMPLETE = 0;
	public static final int HANDLER_MSG_STAR_BLASTER_UNLOCKED = 1;

	private int currentLevelNum;
	private int lastlevelOnPack;
	private int levelpack;
	
	/**
	 * Makes sure the level intro is shown only on the first onResume, not when returning from
	 * pause or other screens.
	 */
	private boolean loadLevelIntro = true;
	/**
	 * Stays true while the completion screen is in front, so onRestart does not open the pause
	 * screen when it returns.
	 */
	private boolean inLevelCompleteActivity = false;

	private AdView adview;
	
	private View.OnClickListener sCheatButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The listener is set before the animation starts, so the level skip runs and the
			// cheat button hides when the press animation ends.
			mButtonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					cheatStarBlaster();
					mCheatButton.setVisibility(View.INVISIBLE);
				}
				public void onAnimationRepeat(Animation animation) { }
				public void onAnimationStart(Animation animation) { }
			});
			v.startAnimation(mButtonClickAnimation);
			Global.sfxManager.playSound(SFXManager.SOUND_BUTTONCLICK);
		}
	};
	
	private View.OnClickListener sRetryButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The shared click animation gets an empty listener, so a pause or cheat action set by
			// an earlier click does not fire on this one.
			mButtonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) { }
				public void onAnimationRepeat(Animation animation) { }
				public void onAnimationStart(Animation animation) { }
			});
			v.startAnimation(mButtonClickAnimation);
			Global.sfxManager.playSound(SFXManager.SOUND_BUTTONCLICK);
			
			Animation levelRetryAnimation = AnimationUtils.loadAnimation(GamePlayActivity.this, R.anim.levelretry);
			levelRetryAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) { }
				public void onAnimationRepeat(Animation animation) { }
				public void onAnimationEnd(Animation animation) {
					GamePlayActivity.this.restoreButtonsVisible();
					levelRetryView.setVisibility(View.GONE);
				}
			});
			// levelRetryView is a blank overlay that plays the retry animation; when it ends, the
			// overlay is hidden and the buttons are restored.
			if (levelRetryView != null) {
				levelRetryView.setVisibility(View.VISIBLE);
				levelRetryView.startAnimation(levelRetryAnimation);
			}
			// The restart runs 300 ms after the click, with resetTime false, while the overlay
			// animation plays.
			levelRetryHandler.postDelayed(levelRetryRunnable, 300);
		}
	};
	
	private View.OnClickListener sPauseButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			mButtonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					PauseGame();
				}
				public void onAnimationRepeat(Animation animation) { }
				public void onAnimationStart(Animation animation) { }
			});
			v.startAnimation(mButtonClickAnimation);
			Global.sfxManager.playSound(SFXManager.SOUND_BUTTONCLICK);
		}
	};

	private Handler levelRetryHandler;
	private Runnable levelRetryRunnable;
	private View levelRetryView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.gameplay);
		gamePlayView = (GamePlayView)findViewById(R.id.gamePlayView);
        
		// The launcher must supply the level, lastlevelOnPack and levelpack extras; a missing int
		// reads as 0.
		Bundle extras = getIntent().getExtras();
		currentLevelNum = extras.getInt("level");
		lastlevelOnPack = extras.getInt("lastlevelOnPack");
		levelpack = extras.getInt("levelpack");
		levelRetryConfigure();
		gamePlayView.setLevel(currentLevelNum);
		
		settings = new Settings(this);

		// This must come after gamePlayView is found, because the handler is passed to it.
		CreateActivityHandler();
		
		// adview stays null when ads are off; every later use checks Global.showAds or null first.
		if (Global.showAds)
			adview = Utils.InitializeAdMob(this, (FrameLayout)findViewById(R.id.gamePlayFrameLayout));
		
		setMusicType(SFXManager.MUSIC_INGAMELOOP);
		
		mButtonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click);
		mCheatButtonAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
	
		mPauseButton = findViewById(R.id.gameplay_pause_button);
		mPauseButton.setOnClickListener(sPauseButtonClickListener);
		mPauseButton.setVisibility(View.VISIBLE);
		
		mRetryButton = findViewById(R.id.gameplay_retry_button);
		mRetryButton.setOnClickListener(sRetryButtonClickListener);
		mRetryButton.setVisibility(View.VISIBLE);
		
		mCheatButton = findViewById(R.id.gameplay_cheat_button);
		mCheatButton.setOnClickListener(sCheatButtonClickListener);
		// The cheat button starts hidden and is made visible only in starBlasterUnlocked.
		mCheatButton.setVisibility(View.GONE);
		
		if (Global.showAds) adview.setVisibility(View.VISIBLE);
	}
	
	private void levelRetryConfigure() {
        levelRetryRunnable = new Runnable() {
        	public void run() {
        		retryLevel(false);
        	}
        };
		levelRetryHandler = new Handler();	    	
		levelRetryView = findViewById(R.id.gameplay_levelretryblank);
	}
	
	private void CreateActivityHandler() {
		// Created on the UI thread in onCreate, so messages are handled there; LEVEL_COMPLETE
		// carries a LevelCompleteMsgData in obj.
		mHandler = new Handler() {
			@Override public void handleMessage(Message msg) {
				switch (msg.what) {
					case HANDLER_MSG_LEVEL_COMPLETE:
						LevelCompleteMsgData msgData = (LevelCompleteMsgData)msg.obj;
						LevelCompleted(msgData.levelNumber, msgData.moves, msgData.elapsedSeconds, msgData.cheated);
						break;
					case HANDLER_MSG_STAR_BLASTER_UNLOCKED:
						starBlasterUnlocked();
						break;
					}
				}
			};
		gamePlayView.setParentActivityHandler(mHandler);
	}
	
	private void cleanCheatedOnThisLevel() {
		Global.cheatedOnLevel = -1;
		settings.setCheatedOnLevel(-1);
	}
	
	private void starBlasterUnlocked() {
		// Acts only when the level has no stored score (scores is zero-based, so level n is entry
		// n-1) and it is not the level recorded as cheated.
		if (GlobalResources.scores[currentLevelNum - 1] <= 0 &&
			Global.cheatedOnLevel != currentLevelNum) {
			
			// If a different level is recorded as cheated, only the dialog is shown, with its
			// locked text, and the cheat button is not offered.
			if (Global.cheatedOnLevel > -1) {
				Intent i = new Intent(this, CheatUnlockedActivity.class);
				startActivity(i);
			} else {
				// Otherwise the info dialog appears only once, with the flag persisted in
				// Settings, and the button is revealed with a sound and a flicker every time.
				if (!Global.isStarBlasterInfoDone) {
					Global.isStarBlasterInfoDone = true;
					settings.setStarBlasterInfoDone();
					Intent i = new Intent(this, CheatUnlockedActivity.class);
					// Started for a result so that onActivityResult can stop the button's flicker
					// when the dialog closes.
					startActivityForResult(i, ActivityFlow.REQUEST_CHEATUNLOCKED);
					overridePendingTransition(R.anim.cheatdialog_bounce, R.anim.cheatdialog_bounce);
				}
				mCheatButton.setVisibility(View.VISIBLE);
				Global.sfxManager.playSound(SFXManager.SOUND_CHEAT_ACTIVE);
				mCheatButton.startAnimation(mCheatButtonAnimation);
			}
		}
	}
	
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	
	private void cheatStarBlaster() {
		gamePlayView.cheatSkipLevel();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// From pause, RESULT_MENU leaves to the menu; any other result, including a plain back,
		// resumes the music.
		if (requestCode == ActivityFlow.REQUEST_PAUSE) {
			switch (resultCode) {
				case ActivityFlow.RESULT_MENU:
					gotoMenu();
					break;
				default:
					Global.sfxManager.resumeMusic();
					break;
			}
		} else if (requestCode == ActivityFlow.REQUEST_LEVELCOMPLETED) {
			// Cleared first so that later restarts pause the game again. RESULT_RETRY restarts
			// with the time reset, and unmatched results do nothing.
			inLevelCompleteActivity = false;
			switch (resultCode) {
				case ActivityFlow.RESULT_MENU:
					gotoMenu();
					break;
				case ActivityFlow.RESULT_RETRY:
					Global.sfxManager.resumeMusic();
					retryLevel(true);
					break;
				case ActivityFlow.RESULT_CONTINUE:
					gotoNextLevel();
					break;
			}
		} else if (requestCode == ActivityFlow.REQUEST_CHEATUNLOCKED) {
			mCheatButton.clearAnimation();
		}
	}

	private void gotoMenu() {
		// Switches to the menu music and stops the view before reporting RESULT_MENU to the
		// caller.
		Global.sfxManager.onActivityResume(SFXManager.MUSIC_MENU);
		gamePlayView.onStop();
		setResult(ActivityFlow.RESULT_MENU);
		finish();
	}
	
	private void retryLevel(boolean resetTime) {
		gamePlayView.RetryLevel(resetTime);
	}

	private void gotoNextLevel() {
		gamePlayView.onStop();
		// On the pack's last level the caller gets RESULT_PACK_UNLOCKED instead of
		// RESULT_CONTINUE; for example, level 12 with lastlevelOnPack 12.
		if (currentLevelNum == lastlevelOnPack) {
			levelPackFinished();
		} else {
			setResult(ActivityFlow.RESULT_CONTINUE);
			finish();
		}
	}
	
	private void ShowLevelIntro() {
		Intent i = new Intent(this, LevelIntroActivity.class);
		i.putExtra("level", currentLevelNum);
		startActivity(i);
	}
	
	protected void onDestroy() {
		// The view is stopped here even if gotoMenu or gotoNextLevel already called onStop.
		gamePlayView.onStop();
		
		if (adview != null)
			adview.destroy();
		
		super.onDestroy();
	}
	
	protected void onRestart() {
		// After the activity has been stopped, restarting makes the view's thread begin paused and
		// opens the pause screen, unless the completion screen was in front.
		if (!inLevelCompleteActivity) {
			gamePlayView.ThreadStartState = GamePlayThread.STATE_PAUSE;
			PauseGame();
		}
		super.onRestart();
	}
	
	protected void onPause() {
		gamePlayView.onPause();
		super.onPause();
	}

	private void restoreButtonsVisible() {
		mPauseButton.setVisibility(View.VISIBLE);
		mRetryButton.setVisibility(View.VISIBLE);
		
		if (Global.showAds)
			adview.setVisibility(View.VISIBLE);
	}
	
	protected void onResume() {
		// Buttons hidden by hideButtons come back here; the cheat button is not among them.
		restoreButtonsVisible();

		gamePlayView.onResume();
		
		if (loadLevelIntro) {
			ShowLevelIntro();
			loadLevelIntro = false;
		}
		
		super.onResume();
	}

	/**
	 * Empty and without a super call, so no inherited focus handling runs.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		// Back opens the pause screen instead of leaving; other keys return false and are left
		// unhandled.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				PauseGame();
				handled = true;
				break;
		}
		return handled;
	}
	
	private void hideButtons() {
		mPauseButton.setVisibility(View.GONE);
		mPauseButton.clearAnimation();
		mCheatButton.setVisibility(View.GONE);
		mCheatButton.clearAnimation();
		mRetryButton.setVisibility(View.GONE);
		mRetryButton.clearAnimation();
		
		if (Global.showAds)
			adview.setVisibility(View.GONE);
	}
	
	private void LevelCompleted(int level, int moves, long secondsElapsed, boolean cheated) {
		// A clean finish clears the cheat mark only if it was on this same level; a cheated finish
		// records this level both in memory and in Settings.
		if (!cheated) {
			if (Global.cheatedOnLevel == level) cleanCheatedOnThisLevel();
		} else {
			Global.cheatedOnLevel = level;
			settings.setCheatedOnLevel(level);
		}
		hideButtons();
		// Set before launching, so the onRestart that runs on return does not open the pause
		// screen.
		inLevelCompleteActivity = true;
		Intent i = new Intent(this, LevelCompleteActivity.class);
		i.putExtra("level", level);
		i.putExtra("moves", moves);
		i.putExtra("secondsElapsed", secondsElapsed);
		i.putExtra("cheated", cheated);
		i.putExtra("levelpack", levelpack);
		startActivityForResult(i, ActivityFlow.REQUEST_LEVELCOMPLETED);
	}
	
	private void PauseGame() {
		Intent i = new Intent(this, PauseActivity.class);
		startActivityForResult(i, ActivityFlow.REQUEST_PAUSE);
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key opens the pause screen; returning false means no options menu is shown.
		PauseGame();
		return false;
	}
	
	private void levelPackFinished() {
		setResult(ActivityFlow.RESULT_PACK_UNLOCKED);
		finish();
	}
}
