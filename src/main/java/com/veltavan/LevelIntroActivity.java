/*
 * Shows a full-screen caption with the level number from the intent extras and plays the intro
 * animation over the layout once. When the animation ends, the screen closes with a fade
 * transition. The caption and animation start in onPostCreate, after onCreate has loaded the
 * layout, the animation and the level.
 */
package com.veltavan;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class LevelIntroActivity extends GenericActivity {
	
	private Animation levelIntroAnimation;
	private View levelIntroView;
	private int level;



	private void SetTextFont(int textID, String text)
	{
		TextView t = (TextView) findViewById(textID);
		t.setTypeface(GlobalResources.font);
		t.setText(text);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.levelintro);
		
		levelIntroAnimation = AnimationUtils.loadAnimation(this, R.anim.levelintro);
		levelIntroView=findViewById(R.id.levelintro_layout);
		
		Bundle extras = getIntent ( ).getExtras ( );
		// level must be present in the extras; it feeds only the caption.
		level = extras.getInt("level");

	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		SetTextFont(R.id.text_levelintro, "关卡 " + level);
		SetupLevelIntro();
		
		setMusicType(SFXManager.MUSIC_INGAMELOOP);
		super.onPostCreate(savedInstanceState);
	}


	private void SetupLevelIntro() {
		levelIntroAnimation.setAnimationListener(
			new Animation.AnimationListener() {
				
				public void onAnimationStart(Animation animation) {
				}
				
				public void onAnimationRepeat(Animation animation) {
				}
				
				public void onAnimationEnd(Animation animation) {
					levelIntroView.setVisibility(View.GONE);
					finish();
					// The fade resource pair replaces the default closing transition. It takes
					// effect because it is called right after finish.
					overridePendingTransition(R.anim.levelintro_fade, R.anim.levelintro_fade);
				}
			});
		levelIntroView.startAnimation(levelIntroAnimation);
	}

}
