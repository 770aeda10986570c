/*
 * Builds the results screen for a finished level from the level, moves, seconds, cheat flag and
 * level pack passed as intent extras. onCreate computes the score first, because SetValues,
 * SaveScore and the award choice all read it. SetValues also sets lowScore, which RunAnimations
 * and the sound thread use to decide whether the award is shown and heard. RunAnimations leaves
 * offset at the end of the reveal sequence, and the sound thread times the award sound from it.
 * Menu and Retry finish at once with their result code, while Continue waits until the next level,
 * preloaded during the animations, is ready.
 */
package com.veltavan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Results screen for a finished level. It scores the run, saves the score, reveals the rows one
 * after another, and returns RESULT_MENU, RESULT_RETRY or RESULT_CONTINUE to the caller.
 */
public class LevelCompleteActivity extends Activity {
	private int level;
	private int moves;
	private long secondsElapsed;
	private boolean cheated;
	private int score;
	private boolean lowScore;
	private Context context;
	private Animation mButtonClickAnimation;
	private View mMenuButton;
	private View mRetryButton;
	private View mContinueButton;
	
	Handler mHandler = new Handler();
    /**
     * Each revealed row fades in over 200 ms and starts 200 ms after the previous one.
     */
    final int duration = 200;
    final int initialduration = duration;
    /**
     * Running start offset in ms. RunAnimations leaves it at 1000, or at 1400 when an award is
     * shown, and the sound thread reads that final value.
     */
    int offset = 0;
	private int levelpack;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.levelcomplete);
		
		// Get the Extras
		Bundle extras = getIntent ( ).getExtras ( );
		level = extras.getInt("level");
		moves = extras.getInt("moves");
		secondsElapsed = extras.getLong("secondsElapsed");
		cheated = extras.getBoolean("cheated");
		levelpack = extras.getInt("levelpack");
		
		// Must run before SetValues and SaveScore, which display and store this value.
		score = GetScore();
		
		this.SetTextFonts();
		this.SetValues();
		this.GetButtons();
		
		this.SaveScore();
		
		this.RunAnimations();
		this.PlaySoundEffects();
	}
	private void GetButtons() {
    	mButtonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click);
		
    	mMenuButton = findViewById(R.id.levelcomplete_buttonMenu);
		mMenuButton.setOnClickListener(sButtonClickListener);

		mRetryButton = findViewById(R.id.levelcomplete_buttonRetry);
		mRetryButton.setOnClickListener(sButtonClickListener);

		mContinueButton = findViewById(R.id.levelcomplete_buttonContinue);
		mContinueButton.setOnClickListener(sButtonClickListener);
		
	}
	private final static int MAX_SCORE_STAGE1 = 500;
	private final static int MAX_SCORE_STAGE2 = 400;
	private final static int MAX_SCORE_STAGE3 = 250;
	private final static int MIN_SCORE = 1;
	private final static int SECONDS_MAXSCORE = 6;

	private final static int SECONDS_SCORE_STAGE1 = 120;
	private final static int SECONDS_SCORE_STAGE2 = 360;
	private final static int SECONDS_SCORE_STAGE3 = 2100;
	private final static int MAX_PENALTY_FORMOVES = 100;
	private final static float MOVES_WITH_NO_PENALTY = 6;
	
	/**
	 * Maps elapsed time to a score that falls linearly through three stages, then subtracts a move
	 * penalty. A cheated run, or one of 2100 s or more, scores 1 with no penalty.
	 */
	private int GetScore(){
		int score=MAX_SCORE_STAGE1;
		
		if(cheated) return MIN_SCORE;
		if(secondsElapsed<SECONDS_MAXSCORE) score=MAX_SCORE_STAGE1;
		else if(secondsElapsed<SECONDS_SCORE_STAGE1){
			int stageDeltaSeconds=SECONDS_SCORE_STAGE1-SECONDS_MAXSCORE;
			int stageDeltaScore=MAX_SCORE_STAGE1-MAX_SCORE_STAGE2;
			// From 6 to 119 s the score falls from 500 toward 400. At 63 s, perc = 1 - 57/114 =
			// 0.5, giving 400 + 50 = 450.
			float perc = 1 - (float)(secondsElapsed-SECONDS_MAXSCORE)/stageDeltaSeconds;
			score=MAX_SCORE_STAGE2+(int)(perc*stageDeltaScore);
		} else if(secondsElapsed<SECONDS_SCORE_STAGE2){
			int stageDeltaSeconds=SECONDS_SCORE_STAGE2-SECONDS_SCORE_STAGE1;
			int stageDeltaScore=MAX_SCORE_STAGE2-MAX_SCORE_STAGE3;
			// From 120 to 359 s it falls from 400 toward 250. At 240 s, perc = 0.5 and the score
			// is 250 + 75 = 325.
			float perc = 1 - (float)(secondsElapsed-SECONDS_SCORE_STAGE1)/stageDeltaSeconds;
			score=MAX_SCORE_STAGE3+(int)(perc*stageDeltaScore);
		} else if(secondsElapsed<SECONDS_SCORE_STAGE3){
			int stageDeltaSeconds=SECONDS_SCORE_STAGE3-SECONDS_SCORE_STAGE2;
			int stageDeltaScore=MAX_SCORE_STAGE3;
			// From 360 to 2099 s it falls from 250 toward 0. At 1230 s, perc = 1 - 870/1740 = 0.5,
			// giving 125.
			float perc = 1 - (float)(secondsElapsed-SECONDS_SCORE_STAGE2)/stageDeltaSeconds;
			score=(int)(perc*stageDeltaScore);
		} else return MIN_SCORE;

		if(moves>MOVES_WITH_NO_PENALTY) {
			// Each move beyond 6 costs up to one point, scaled by the share of 2100 s left (never
			// below 10 percent) and capped at 100 in total. For 20 moves in 63 s the penalty is 14
			// × 0.97 = 13.58, truncated to 13, so 450 becomes 437.
			float percentRemainingTime = 1 - (float)secondsElapsed/SECONDS_SCORE_STAGE3;
			if(percentRemainingTime<0.1f) percentRemainingTime=0.1f;
			int penalty = (int)((moves-MOVES_WITH_NO_PENALTY)*percentRemainingTime);
			if(penalty>MAX_PENALTY_FORMOVES) penalty=MAX_PENALTY_FORMOVES;
			score-=penalty;
		}
		
		// The third stage and the penalty can push the score to 0 or below, so it is floored at 1.
		if(score<MIN_SCORE) score=MIN_SCORE;
		
		return score;
	}

	private void SetTextFonts() {
		SetTextFont(R.id.text_level);
		SetTextFont(R.id.text_level_value);
		SetTextFont(R.id.text_moves);
		SetTextFont(R.id.text_moves_value);
		SetTextFont(R.id.text_time);
		SetTextFont(R.id.text_time_value);
		SetTextFont(R.id.text_score);
		SetTextFont(R.id.text_score_value);
		SetTextFont(R.id.levelcomplete_awardtext);
	}
	private void SetTextFont(int textID)
	{
		TextView t = (TextView) findViewById(textID);
		t.setTypeface(GlobalResources.font);
	}
	
	
	private void SetValues() {
		SetText(R.id.text_level_value, String.valueOf(level));
		
		// A cheated run shows a skip message in place of the time label and hides the time value
		// and the moves texts. INVISIBLE keeps their layout space reserved.
		if(cheated)
		{
			SetText(R.id.text_time, "SKIPPED!");
			SetTextViewInvisible(R.id.text_time_value);
			SetTextViewInvisible(R.id.text_moves);
			SetTextViewInvisible(R.id.text_moves_value);
		} else {
			SetText(R.id.text_time_value, getTime(secondsElapsed));
			SetText(R.id.text_moves_value, String.valueOf(moves));
		}
		SetText(R.id.text_score_value, String.valueOf(score));

		ImageView imgViewAward = (ImageView)findViewById(R.id.levelcomplete_award);
		// Reset before the switch. Only the default branch, a score with no award, sets it, which
		// hides the award image and suppresses its animation and sound.
		lowScore = false;
		Global.AwardEnum award = Global.GetAward(score);
		switch(award){
		case Gold:
			imgViewAward.setImageResource(R.drawable.award_gold);
			SetText(R.id.levelcomplete_awardtext,getResources().getString(R.string.levelcompleted_award1));
			break;
		case Bronze:
			imgViewAward.setImageResource(R.drawable.award_bronze);
			SetText(R.id.levelcomplete_awardtext,getResources().getString(R.string.levelcompleted_award3));
			break;
		case Silver:
			imgViewAward.setImageResource(R.drawable.award_silver);
			SetText(R.id.levelcomplete_awardtext,getResources().getString(R.string.levelcompleted_award2));
			break;
		default:
			lowScore=true;
			imgViewAward.setVisibility(View.GONE);
			SetText(R.id.levelcomplete_awardtext,"");
			break;
		}
	}
	
	/**
	 * Gives minutes:seconds with two-digit seconds; minutes are zero-padded except when zero. For
	 * example, 125 s gives 02:05, 45 s gives 0:45 and 725 s gives 12:05.
	 */
	private String getTime(long totalseconds) {
		int minutes = (int) (totalseconds / 60);
		int seconds = (int) (totalseconds % 60);
		String secondsStr = String.valueOf(seconds);
		if(seconds<10) secondsStr = "0" + secondsStr;
		
		String minutesStr = String.valueOf(minutes);
		if(minutes<10) minutesStr = "0" + minutesStr;

		if(minutes==0) minutesStr = "0";
		
		return minutesStr	+ ":" + secondsStr;
	}

	private void SetTextViewInvisible(int ctl) {
		TextView tv = (TextView) findViewById(ctl);
		tv.setVisibility(View.INVISIBLE);
	}

	private void SetText(int ctl, String txt) {
		TextView tv = (TextView) findViewById(ctl);
		tv.setText(txt);
	}
	
	
	
	/**
	 * Fades from fully transparent to opaque after the given start offset, so rows started at the
	 * same moment still appear one after another.
	 */
	private Animation GetAnimation(int duration, int offset) {
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duration);
		animation.setStartOffset(offset);
		return animation;
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
	private void PreloadNextLevel(){
		int nextlevelnum = level+1;
		Global.LoadLevelDataAsync(nextlevelnum, context);
	}
	/**
	 * Starts every fade at once with rising start offsets: the rows at 0, 200, 400 and 600 ms, the
	 * buttons at 800 ms, and then, only when an award was earned, the award image at 1000 ms and
	 * its text at 1200 ms.
	 */
	private void RunAnimations() {
		offset = 0;
		View tv = findViewById(R.id.row_level);
		tv.startAnimation(GetAnimation(duration, offset));
		offset+=duration;

		tv = findViewById(R.id.row_time);
		tv.startAnimation(GetAnimation(duration, offset));
		offset+=duration;

		tv = findViewById(R.id.row_moves);	
		tv.startAnimation(GetAnimation(duration, offset));
		offset+=duration;

		tv = findViewById(R.id.row_score);
		tv.startAnimation(GetAnimation(duration, offset));
		offset+=duration;
		
		tv = findViewById(R.id.levelcompleted_buttons);
		tv.startAnimation(GetAnimation(duration, offset));
		offset+=duration;
		
		// Loading the next level starts here, so it can run during the animations before Continue
		// is pressed.
		PreloadNextLevel();
		if(!lowScore){
			ImageView imgViewAward = (ImageView)findViewById(R.id.levelcomplete_award);

			Animation animation = AnimationUtils.loadAnimation(this, R.anim.award);
			animation.setStartOffset(offset);
			imgViewAward.startAnimation(animation);
			offset+=duration;
	
			animation = GetAnimation(duration, offset);
			TextView tvawardtext = (TextView)findViewById(R.id.levelcomplete_awardtext);
			tvawardtext.startAnimation(animation);
			offset+=duration;
		}
		
	}
	/**
	 * Stores whatever saveScore returns into the shared score table, which other screens sum and
	 * scan. level is 1-based, so level 1 writes slot 0.
	 */
	private void SaveScore(){
		Settings db = new Settings(this);
		int savedScore=db.saveScore(level, moves, secondsElapsed, score);
		GlobalResources.scores[level-1]=savedScore;

    	OpenFeint.PublishScore(this, levelpack);
	}
	private void PlaySoundEffects() {
		// The negative gap starts the award sound 150 ms before offset. When the award fades in at
		// 1000 ms, that is 1250 ms after the first sound.
		final int gapBetweenSounds = -150;
		
		// Sleeping happens on a background thread so the UI thread keeps running the animations.
		// offset already holds its final value, because onCreate calls RunAnimations before this.
		Thread soundThread=new Thread(){
			public void run() {
				Global.sfxManager.playSound(SFXManager.SOUND_LEVELCOMPLETED);
				try {
					Thread.sleep(offset+gapBetweenSounds);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(!lowScore) Global.sfxManager.playSound(SFXManager.SOUND_AWARD);
			}
		};
		soundThread.start();
		
	}
	@Override
	protected void onResume() {
		Global.sfxManager.pauseMusic();
		super.onResume();
	}

	/**
	 * All three buttons share one click animation, and the listener is replaced on every click.
	 * When the animation ends, it therefore acts on the most recently clicked button, found by
	 * identity against the three button fields.
	 */
	private View.OnClickListener sButtonClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	Global.sfxManager.playSound(SFXManager.SOUND_BUTTONCLICK);
    		v.startAnimation(mButtonClickAnimation);
    		mButtonClickAnimation.setAnimationListener(new ButtonAnimationListener(v));
        }
    };

    protected class ButtonAnimationListener implements Animation.AnimationListener {
		private View button;
	   
		ButtonAnimationListener(View view) {
       	 button=view;
        }
       public void onAnimationEnd(Animation animation) {
       	if(button==mMenuButton)
       	{
       		setResult(ActivityFlow.RESULT_MENU);
       		finish();
       	} else
       		if(button==mRetryButton){
           		setResult(ActivityFlow.RESULT_RETRY);
           		finish();
       	} else
       		if(button==mContinueButton){
       			// Hiding the buttons stops further clicks from starting another result while the
       			// wait for the preload runs.
       			HideButtons();
       			mHandler.post(mLaunchEndTask);
       	}
       	
       }
       
       private void HideButtons() {
          	mMenuButton.setVisibility(View.GONE);
          	mRetryButton.setVisibility(View.GONE);
          	mContinueButton.setVisibility(View.GONE);
          	
		}

		// Waits until the next level has been preloaded before closing
		private Runnable mLaunchEndTask = new Runnable() {
    		// Checks again every 100 ms, without holding up the UI thread, until a level has been
    		// preloaded, then returns RESULT_CONTINUE.
    		public void run() {
    			if(Global.preloadedLevelNum==-1){
    				mHandler.postDelayed(this, 100);
    				return;
    			}
            	setResult(ActivityFlow.RESULT_CONTINUE);
    			finish();
    		}
    	};

       public void onAnimationRepeat(Animation animation) {}
       public void onAnimationStart(Animation animation) {}
   }
}
