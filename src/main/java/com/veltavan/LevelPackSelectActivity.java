/*
 * Lets the player pick a level pack from a gallery, shows the summed score of all levels, and may
 * show an ad and a one-time rating prompt. getOnClickType classifies each tap, which then gets a
 * matching sound and the shared click animation. When that animation ends, the tap opens level
 * select, opens the purchase screen, shows a coming-soon dialog or does nothing. The clicked flag
 * blocks further taps until onResume, until a dialog closes, or until a locked pack's animation
 * ends.
 */
package com.veltavan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdView;

public class LevelPackSelectActivity extends GenericActivity
	implements AdapterView.OnItemClickListener
{
    private Gallery gallery;
    /**
     * Created with the activity, but it gets its last unlocked level only in onPostCreate and
     * onRestart.
     */
    private LevelPackSelectAdapter lvlAdapter = new LevelPackSelectAdapter();
    private AdView adview;
    private Animation mButtonClickAnimation;
    private ImageView mBackButton;
    private int totalscore=0;
    /**
     * Set on the first gallery tap, so a second tap during the click animation or its follow-up is
     * ignored.
     */
    private boolean clicked = false;
    private int packToLoadNum;
    private int lastLevel; 
    private LevelPackTypeEnum packToLoadType;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        // If resources must be reloaded, the method returns before the layout is set.
        if(Global.checkNeedForReloadResources(this)) return;
        
		getWindow().setFormat(PixelFormat.RGBA_8888);

		
		setContentView(R.layout.levelpackselect);
    }
    private void AskToRateApp() {
    	// Prompts only after the ninth level has a score and the player hasn't picked the later
    	// option in this run. rateLater lives in Global and isn't saved here, while the rate and
    	// no buttons store that the prompt was shown.
    	if(GlobalResources.scores[8]!=0 && !Global.rateLater){
	    	final Settings settings = new Settings(this);
	       	if(!settings.getRateDialogShowed()){
	    		AlertDialog alertDialog = new AlertDialog.Builder(LevelPackSelectActivity.this).create();
	    		alertDialog.setTitle("给弹性世界打分");
	    		alertDialog.setMessage("如果您喜欢弹性世界, 请花一点点时间评分. 感谢您的支持!");
	    		alertDialog.setButton("打分", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	                	settings.setRateDialogShowed();
	    				LevelPackSelectActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + LevelPackSelectActivity.this.getPackageName())));
	            }});
	    		alertDialog.setButton2("稍后提示", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	              		Global.rateLater = true;	    		}});
	    		alertDialog.setButton3("不了", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	                  	settings.setRateDialogShowed();
	    		    }});
	    		alertDialog.show();
	    	}
    	}
	}
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
    	super.onPostCreate(savedInstanceState);

    	totalscore=getTotalScore();

    	if(Global.showAds){
            adview = Utils.InitializeAdMob(this,(FrameLayout) findViewById(R.id.levelpackselect_framelayout));
    	}
    	
    	// The same refresh is repeated in onRestart when returning from other screens.
    	lastLevel=getLastLevel();
		lvlAdapter.setLastLevel(lastLevel);
		
    	gallery = (Gallery) findViewById(R.id.levelpackselect_gallery);
        gallery.setOnItemClickListener(this);
        gallery.setAdapter(lvlAdapter);

        
        this.SetTextFonts();
        this.SetTextViewValues();
    	mButtonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click);
		
    	mBackButton = (ImageView) findViewById(R.id.levelpackselect_buttonBack);
    	mBackButton.setOnClickListener(sBackButtonListener);

		AskToRateApp();
    }
	
	/**
	 * Returns 1 plus the number of leading non-zero scores, stopping at the first zero. Scores
	 * 120, 80, 0, 55 give 3.
	 */
	private int getLastLevel(){
		int lastl = 1;
		int previousScore = 0;
		for (int score : GlobalResources.scores) {
			if(score==0 && previousScore==0) break;
			lastl++;
		}
		
		return lastl;
	}
    
    @Override
	public void onRestart() {
		super.onRestart();
		lastLevel=getLastLevel();
		lvlAdapter.setLastLevel(lastLevel);
    	totalscore=getTotalScore();
		SetTextViewValues();
    	lvlAdapter.notifyDataSetChanged();
	}

	/**
	 * Sums every slot of the shared score table, so slots holding 0 add nothing.
	 */
	public int getTotalScore() {
    	int t=0;
    	for (int s : GlobalResources.scores) {
			t+=s;
		}
    	return t;
    	
    }


    private void SetTextViewValues() {
		TextView viewScore = (TextView)findViewById(R.id.levelpack_totalscore);
		viewScore.setText("总得分: "+totalscore);
    }
	private void SetTextFonts() {
		SetTextFont(R.id.levelpack_totalscore);
	}
	private void SetTextFont(int textID)
	{
		TextView t = (TextView) findViewById(textID);
		t.setTypeface(GlobalResources.font);
	}
	
	private void LoadLevelSelectMenu(int levelpack)
	{
		Intent i = new Intent(this, LevelSelectActivity.class);
		i.putExtra("levelpack", levelpack);
		// onActivityResult checks this request code.
		startActivityForResult(i, ActivityFlow.REQUEST_LEVELSELECT);
	}
	private View.OnClickListener sBackButtonListener = new View.OnClickListener() {
        public void onClick(View v) {// when clicked
    		v.startAnimation(mButtonClickAnimation);
    		
    		Global.sfxManager.playSound(SFXManager.SOUND_BUTTONCLICK);
    		
    		// The listener is attached after the animation starts but before it ends, so finish
    		// waits for the click animation to play out.
    		mButtonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {}
				public void onAnimationRepeat(Animation animation) {}
				public void onAnimationEnd(Animation animation) {
		    		finish(); // go back
	    		}});
       }
    };
	

	public void onItemClick(AdapterView<?> parent, final View view, int pos,
			long id) {
		if(clicked) return;
		
		clicked=true;
		// Gallery positions are 0-based, while pack numbers are 1-based.
		packToLoadNum = pos+1;
		packToLoadType = getOnClickType(pos);
		playOnClickSound(packToLoadType);
		
		view.startAnimation(mButtonClickAnimation);
		
		mButtonClickAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				// BuyFullVersion and Normal leave clicked set; onResume clears it when this screen
				// comes back.
				if(packToLoadType==LevelPackTypeEnum.BuyFullVersion) showBuyFullVersion();
				else if(packToLoadType==LevelPackTypeEnum.ComingSoon) showComingSoon(); // dialog
				else if(packToLoadType==LevelPackTypeEnum.Normal) LoadLevelSelectMenu(packToLoadNum); // level select				
				else clicked=false; // locked pack, do nothing
			}});

	}
	private void playOnClickSound(LevelPackTypeEnum type) {
		if(type==LevelPackTypeEnum.Normal) Global.sfxManager.playSound(SFXManager.SOUND_LEVELSELECT);
		else if(type==LevelPackTypeEnum.Locked) Global.sfxManager.playSound(SFXManager.SOUND_BUZZER);
		else Global.sfxManager.playSound(SFXManager.SOUND_BUTTONCLICK);
	}
	/**
	 * The checks run in order, so the last gallery item is always ComingSoon, even when locked. In
	 * the lite version, any unlocked pack after the first leads to the purchase screen, and only
	 * then is locking considered. With 4 items, position 3 is ComingSoon, and an unlocked position
	 * 1 in the lite version is BuyFullVersion.
	 */
	private LevelPackTypeEnum getOnClickType(int pos) {
		boolean isLocked = lvlAdapter.isLocked(pos);
    	int levelpack = pos+1;
		if(levelpack == lvlAdapter.getCount()) return LevelPackTypeEnum.ComingSoon;
		else if(levelpack>1 && Global.isLiteVersion && !isLocked) return LevelPackTypeEnum.BuyFullVersion;
		else if(isLocked) return LevelPackTypeEnum.Locked;
		else return LevelPackTypeEnum.Normal;
		
	}
	private enum LevelPackTypeEnum {Locked, ComingSoon, BuyFullVersion, Normal};
	
	private void showComingSoon() {
		// Either the button or cancelling the dialog clears clicked, since a dialog over the
		// activity doesn't pause it, so onResume doesn't run.
		AlertDialog alertDialog = new AlertDialog.Builder(LevelPackSelectActivity.this).create();
		alertDialog.setTitle("即将推出");
		alertDialog.setMessage("此关卡包正在开发中. 请关注我们的更新!");
		alertDialog.setButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				clicked=false;
		    }});
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				clicked=false;
		    }});
		alertDialog.show();
	}
	private void showBuyFullVersion() {
		Intent i = new Intent(LevelPackSelectActivity.this, BuyFullVersionActivity.class);
		i.putExtra("skipFirstMsg", false);
		startActivity(i);
	}
	@Override
	protected void onResume() {
		clicked=false; // allow item clicks again when returning to this screen
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_PACK_UNLOCKED from level select means a pack was unlocked. After 100 ms the
		// gallery is moved one item to the right by sending it a right-key press.
		if(requestCode==ActivityFlow.REQUEST_LEVELSELECT && resultCode==ActivityFlow.RESULT_PACK_UNLOCKED) levelPackUnlocked(); // level select returns
	}

	private void levelPackUnlocked() {
		Global.sfxManager.playSound(SFXManager.SOUND_PLING);
		// The handler is created on the UI thread, so the delayed scroll runs there after the
		// result has been delivered.
		Handler handler= new Handler();
		handler.postDelayed(new Runnable(){

			public void run() {
				gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
			
		}, 100);
	}
	
	@Override
	
	protected void onDestroy() {
		// Destroy the AdView.
		if (adview != null) {
			adview.destroy();
		}
		super.onDestroy();
	}
}
