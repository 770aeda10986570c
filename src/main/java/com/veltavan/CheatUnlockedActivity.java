/*
 * Shows a dialog-style screen over play. If Global.cheatedOnLevel holds a level, it shows the
 * locked text with that level number; otherwise it shows the unlocked text. Touches are ignored
 * for the first 1.5 seconds; after that, a touch-down slides the layout out and finishes with a
 * fade transition. The in-game loop music type is set for this screen.
 */
package com.veltavan;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class CheatUnlockedActivity extends GenericActivity {
	private Animation cheatUnlockedAnimation;
	private View cheatUnlockedView;
	private long timeAtStart;
	private TextView textviewMsgUnlocked, textviewMsgLocked;
	
	private void SetTextViewFont(int textID) {
		TextView t = (TextView) findViewById(textID);
		t.setTypeface(GlobalResources.font);
	}
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheatdialog);
        
        cheatUnlockedAnimation = AnimationUtils.loadAnimation(this, R.anim.slideout);

        cheatUnlockedView = findViewById(R.id.cheatdialog_layout);
        textviewMsgUnlocked = (TextView)findViewById(R.id.text_cheatdialog);
        textviewMsgLocked = (TextView)findViewById(R.id.text_cheatdialog_locked);
        // A value above -1 means a level number is stored; -1 means none is.
        if (Global.cheatedOnLevel > -1) {
        	textviewMsgLocked.setTypeface(GlobalResources.font);
        	String msg = (String)textviewMsgLocked.getText();
        	// Every "0" character in the locked text is replaced by the level number. For example,
        	// "Level 0" with level 7 becomes "Level 7".
        	msg = msg.replace("0", String.valueOf(Global.cheatedOnLevel));
        	textviewMsgLocked.setText(msg);
        	textviewMsgUnlocked.setVisibility(View.INVISIBLE);
        } else {
        	textviewMsgUnlocked.setTypeface(GlobalResources.font);
        	textviewMsgLocked.setVisibility(View.INVISIBLE);
        }
        // The font is applied to the unlocked text whichever message is visible.
        SetTextViewFont(R.id.text_cheatdialog);
        setMusicType(SFXManager.MUSIC_INGAMELOOP);
        timeAtStart = System.currentTimeMillis();
	}
	
	public boolean onTouchEvent(MotionEvent evt) {
		// To make sure it remains on screen for at least 1.5 seconds,
		// then process the touch
		if ((System.currentTimeMillis() - timeAtStart > 1500) && evt.getAction() == MotionEvent.ACTION_DOWN) {
			StartExitAnimation();
		}
		return true;
	}

	private void StartExitAnimation() {
		cheatUnlockedView.startAnimation(cheatUnlockedAnimation);
        cheatUnlockedAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) { }
			public void onAnimationRepeat(Animation animation) { }
			public void onAnimationEnd(Animation animation) {
				// The layout is hidden when the slide-out ends, then the activity closes using the
				// same fade animation for both the enter and exit transitions.
				cheatUnlockedView.setVisibility(View.GONE);
				finish();
				overridePendingTransition(R.anim.levelintro_fade, R.anim.levelintro_fade);
			}
		});
	}
}
