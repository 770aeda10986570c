/*
 * Shows a screen that cycles promotional messages in a text view, with a button that opens the
 * full version's market page and a back button. The text slides in, stays, slides out, and then
 * the next message slides in, so the two animation methods call each other in an endless loop
 * driven by their end listeners. The skipFirstMsg intent extra, read in onCreate, makes the cycle
 * start at the second message. Both buttons share one click animation, and each click replaces its
 * listener.
 */
package com.veltavan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class BuyFullVersionActivity extends GenericActivity {
	private View mBackButton;
	private Animation mButtonClickAnimation;

	/**
	 * The market page opens only after the click animation ends; music is then paused and this
	 * screen finishes.
	 */
	private View.OnClickListener sButtonNextClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Global.sfxManager.playSound(SFXManager.SOUND_BUTTONCLICK);
			v.startAnimation(mButtonClickAnimation);
			mButtonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					
					// To go to the market to see the full version:
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.marketUrlFullVersion));
					startActivity(marketIntent);
					Global.sfxManager.pauseMusic();
					finish();
				}
				public void onAnimationRepeat(Animation animation) { }
				public void onAnimationStart(Animation animation) { }
			});
		}
	};

	private View.OnClickListener sButtonBackClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Global.sfxManager.playSound(SFXManager.SOUND_BUTTONCLICK);
			v.startAnimation(mButtonClickAnimation);
			mButtonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) { finish(); }
				public void onAnimationRepeat(Animation animation) { }
				public void onAnimationStart(Animation animation) { }
			});
		}
	};

	/**
	 * Maps 0..3 to the four message strings. onPostCreate and cycleMessage keep messageNum within
	 * 0..3, so the unmatched case, which would pass id 0 to getString, is not reached.
	 */
	private String getMessage(int msgnum) {
		int idRes = 0;
		switch (msgnum) {
		case 0: idRes = R.string.buyfullversion_msg_1; break;
		case 1: idRes = R.string.buyfullversion_msg_2; break;
		case 2: idRes = R.string.buyfullversion_msg_3; break;
		case 3: idRes = R.string.buyfullversion_msg_4; break;
		}
		return getResources().getString(idRes);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.buyfullversion);
		messageTextView = (TextView)findViewById(R.id.buyfullvers_text);

		// getExtras() returns null when the launching intent has no extras, so callers must supply
		// skipFirstMsg.
		skipFirstMsg = getIntent().getExtras().getBoolean("skipFirstMsg");
	}
	
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// This starts the endless slide-in/slide-out cycle before the first message text is set.
		startAnimationSlideIn();

		messageTextView.setTypeface(GlobalResources.font);
		// Skipping the first message simply starts at index 1 instead of 0.
		if (skipFirstMsg) messageNum = 1;
		updateText();
		
		mButtonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click);
		mBackButton = findViewById(R.id.buyfullvers_buttonBack);
		mBackButton.setOnClickListener(sButtonBackClickListener);
		mNextButton = findViewById(R.id.buyfullvers_buttonNext);
		mNextButton.setOnClickListener(sButtonNextClickListener);
	}
	
	int messageNum = 0;
	/**
	 * Delay in milliseconds before the text slides out: 2000 on the first pass, 4000 once the
	 * cycle has wrapped.
	 */
	int time = 2000;
	private void cycleMessage() {
		// Without skipping, the sequence is 0,1,2,3, then it wraps to 1 with a 4000 ms hold,
		// giving 1,2,3,1 and so on.
		messageNum++;
		if (messageNum > 3) {
			messageNum = 1; // The first message is skipped when cycling again
			time = 4000;
		}
		updateText();
	}
	
	private void updateText() {
		messageTextView.setText(getMessage(messageNum));
	}
	
	private View mNextButton;
	private TextView messageTextView;
	public boolean skipFirstMsg = false;
	
	private void startAnimationSlideOut() {
		Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.slideout);
		// The start offset holds the message on screen for time ms before the 500 ms slide-out
		// plays.
		slideOut.setStartOffset(time);
		slideOut.setDuration(500);
		
		// setAnimation attaches the animation to run when the view next draws, rather than
		// starting it at once.
		messageTextView.setAnimation(slideOut);
		
		slideOut.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) { }
			public void onAnimationRepeat(Animation animation) { }
			// Each slide-out end attaches the next slide-in and advances the message, which closes
			// the loop.
			public void onAnimationEnd(Animation animation) {
				startAnimationSlideIn();
				cycleMessage();
			}
		});
	}
	
	private void startAnimationSlideIn() {
		Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.slidein);
		slideIn.setDuration(400);

		messageTextView.setAnimation(slideIn);
		
		slideIn.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) { }
			public void onAnimationRepeat(Animation animation) { }
			// Each slide-in end schedules the next slide-out, so the loop keeps going as long as
			// the view keeps drawing.
			public void onAnimationEnd(Animation animation) {
				startAnimationSlideOut();
			}
		});
	}
}
