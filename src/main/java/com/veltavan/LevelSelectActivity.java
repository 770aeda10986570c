/*
 * Shows the levels of one pack, taken from the levelpack intent extra, in a Gallery backed by
 * LevelSelectAdapter, and launches the tutorial or a level. onPostCreate derives progress from
 * GlobalResources.scores, builds the adapter, scrolls to the level reached and wires the back
 * button. A tap plays a sound, preloads the level data asynchronously while the shared click
 * animation runs, and then starts GamePlayActivity or TutorialActivity for a result.
 * onActivityResult chains to the next level, restores menu music, or passes a pack unlock up to
 * the caller. The clicked flag ignores further taps until a locked-item animation ends or the
 * activity resumes.
 */
package com.veltavan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdView;

public class LevelSelectActivity extends GenericActivity implements OnItemClickListener {
	// Actividad que muestra la lista de niveles 
	
    private Gallery gallery;
    private LevelSelectAdapter lvlAdapter;
    /**
     * 1-based pack number; it also selects the pack name string and the tutorial handling used for
     * pack 1.
     */
    private int levelpack;
    private int lastLevel;
    /**
     * Global number of this pack's first level, set in createLevelPackAdapter and used for
     * scrolling and for level numbers.
     */
    private int firstlevel;
    private Animation mButtonClickAnimation;
    private ImageView mBackButton;

    /**
     * Holds a global level number, not a gallery position, computed when a tap starts the
     * animation.
     */
    private int levelToLoadPosition;
    private boolean levelToLoadLocked;
    private boolean loadTutorial;
    
    private AdView adview;
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Tenemos que chequear si hay que recargar recursos
        if (!Global.checkNeedForReloadResources(this)) {
	        getWindow().setFormat(PixelFormat.RGBA_8888);
	        setContentView(R.layout.levelselect);             
	        Bundle extras = getIntent().getExtras(); 
	        levelpack = extras.getInt("levelpack"); //De esta manera cargo los datos que le mando desde el level pack select
        }
    }
    
    /**
     * Same rule as the pack adapter: with counts {10, 8}, pack 2 starts at 11.
     */
    private int getFirstLevel() {
    	int firstlevel = 1;
    	for (int i = 0; i < levelpack - 1; i++) {
    		firstlevel += Global.levelCountByPack[i];
    	}
    	return firstlevel;
    }
    
    /**
     * Needs levelpack to be set already. It also stores lastLevel and firstlevel, which
     * moveGallerySelectionToLastLevel and LoadLevel read later.
     */
    private void createLevelPackAdapter() {
    	lastLevel = getLastLevel();
    	firstlevel = getFirstLevel();
    	lvlAdapter = new LevelSelectAdapter(this, levelpack, lastLevel, firstlevel);
    }
    
    /**
     * Only progress can change on return; the pack and its first level stay the same.
     */
    private void updateLevelPackAdapter() {
    	lastLevel = getLastLevel();
    	lvlAdapter.dataRefresh(lastLevel);
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
    	super.onPostCreate(savedInstanceState);

    	if (Global.showAds) {
    		adview = Utils.InitializeAdMob(this, (FrameLayout)findViewById(R.id.levelselect_framelayout));
    	}
    	// The adapter must exist before it is handed to the gallery and before the scroll position
    	// is computed from its count.
    	createLevelPackAdapter();
    	
        gallery = (Gallery) findViewById(R.id.levelselect_gallery);
        gallery.setOnItemClickListener(this);
        gallery.setAdapter(lvlAdapter);
        moveGallerySelectionToLastLevel();

        SetTextFonts();
        SetTextViewValues();  
		mButtonClickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_click); //load click animation
		mBackButton = (ImageView) findViewById(R.id.levelselect_buttonBack);
		mBackButton.setOnClickListener(sBackButtonListener);        
        
    }
    
    /**
     * The click animation object is shared with StartLoadAnimation. Each user sets its own
     * listener on it, replacing the previous one, so here the end of the animation closes the
     * activity.
     */
    private OnClickListener sBackButtonListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			//start animation
			v.startAnimation(mButtonClickAnimation);
			Global.sfxManager.playSound(SFXManager.SOUND_BUTTONCLICK);
			
			//play animation
			mButtonClickAnimation.setAnimationListener(new AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation){}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					finish();
				}
			});				
		}		
	};
    
    // Mueve el Gallery al último nivel jugado
    private void moveGallerySelectionToLastLevel() {
    	// Gallery position of the level reached. With firstlevel 11 and lastLevel 14 it is 3.
    	int scrollPos = lastLevel - firstlevel;
    	if (levelpack == 1 && !lvlAdapter.isTutorialDone) {
    		scrollPos = 0; // Posiciono en el tutorial
    	} else {
    	
    		int lastLevelPos = lvlAdapter.getCount() - 1;
    	
    		if (levelpack == 1) {
    			// In pack 1, lastLevel 3 maps to position 3 because position 0 is the tutorial.
    			scrollPos += 1; // Le sumo uno para ajustarme a que hay un nivel extra, que es el tutorial (solo en el pack 1)
    		}
    	
    		// Por si entramos de nuevo y el lastLevelPos es el último
    		if (scrollPos > lastLevelPos) {
    			// For example, when lastLevel is already past this pack, as after finishing it.
    			scrollPos = 0; // Por defecto, posiciono en el primero
    		}
    	
    	}
    	gallery.setSelection(scrollPos, true);
    }
        
    /**
     * Starts at 1 and adds one per score until the first zero score, so scores {120, 80, 0, ...}
     * give 3: the number of the next level to play. If no score is zero, the result is the array
     * length plus one.
     */
    private int getLastLevel()
    {
    	int lastl = 1;
    	int previousScore = 0;
    	for (int score : GlobalResources.scores) 
    	{
    		if (score == 0 && previousScore == 0) {
    			break;
    		}
    		lastl++;
    	}
    	return lastl;
    }    
    
    @Override
    public void onRestart() {
    	super.onRestart();
    	// Progress may have changed while gameplay was on top, so it is re-read before scrolling
    	// and redrawing.
    	updateLevelPackAdapter();
    	moveGallerySelectionToLastLevel();
    	SetTextViewValues();
    	lvlAdapter.notifyDataSetChanged();
    }
    
    public int getTotalScore() {
    	int t = 0;
    	for (int s : GlobalResources.scores) {
    		t += s;
    	}
    	return t;
    }

    // Setea de forma dinamica los valores de los TextViews que son estaticos (dependen del idioma)
    private void SetTextViewValues(){
    	TextView viewPackName = (TextView) findViewById(R.id.levelcomplete_packname);
    	int idRes = 0;
    	// Only packs 1 to 3 have a name string here.
    	switch(this.levelpack){
			case 1: idRes = R.string.levelpackname_1;
			break;
			case 2: idRes = R.string.levelpackname_2;
			break;
			case 3: idRes = R.string.levelpackname_3;
			break;
		}    	
    	String packName = this.levelpack + ". " + getResources().getString(idRes);
    	viewPackName.setText(packName);
    }
    
    // Setea la fuente de todos los elementos TextView
    private void SetTextFonts(){
    	SetTextFont(R.id.levelcomplete_packname);

    }
    
    private void SetTextFont(int textID){
    	TextView t = (TextView)findViewById(textID);
    	t.setTypeface(GlobalResources.font);
    }
    
    private void LoadLevel(int level)
    {
    	// Global number of the pack's last level. With firstlevel 11 and 10 levels it is 20; it is
    	// passed on to gameplay with the level and the pack.
    	int lastlevelOnPack = (firstlevel + Global.levelCountByPack[levelpack - 1]) - 1;
    	Intent i = new Intent(this, GamePlayActivity.class);
		i.putExtra("level", level);
		i.putExtra("lastlevelOnPack", lastlevelOnPack);
		i.putExtra("levelpack", levelpack);
		startActivityForResult(i, ActivityFlow.REQUEST_GAMEPLAY); 
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores taps while a previous tap's animation and launch are pending.
		if (!clicked) {
			clicked = true;
			
			levelToLoadLocked = lvlAdapter.isLocked(position);
			
			if (levelToLoadLocked) {
				Global.sfxManager.playSound(SFXManager.SOUND_BUZZER);
			} else {
				Global.sfxManager.playSound(SFXManager.SOUND_LEVELSELECT);
			}
			this.StartLoadAnimation(view, position);
		}
	}    
	
	private boolean clicked = false;
	
	private void StartLoadAnimation(View view, int position){
    	//load level animation
		loadTutorial = (levelpack == 1 && position == 0);
		
		// Turns the gallery position into a global level number. In pack 1 (firstlevel 1),
		// position 3 gives level 3 because of the tutorial at position 0. In pack 2 (firstlevel
		// 11), position 2 gives 13.
		levelToLoadPosition = firstlevel + position + (levelpack == 1 ? -1 : 0); // El nivel viene con el pack adelantado 1 nivel por el tutorial
        
		// Si es el tutorial no precargamos el nivel
        if (!loadTutorial) {
			// Preloading runs during the click animation. The tutorial has no level data to
			// preload.
			Global.LoadLevelDataAsync(levelToLoadPosition, LevelSelectActivity.this);
		}
		
	    
    	view.startAnimation(mButtonClickAnimation);
    	mButtonClickAnimation.setAnimationListener(new AnimationListener(){
    		@Override
			public void onAnimationStart(Animation animation) {}
					
			@Override
			public void onAnimationRepeat(Animation animation){}
					
			@Override
			public void onAnimationEnd(Animation animation)
			{
				// A locked tap only plays its animation, then re-enables taps. An unlocked tap
				// leaves clicked set until onResume.
				if (!levelToLoadLocked) {
					if (loadTutorial) {
						Intent i = new Intent(LevelSelectActivity.this, TutorialActivity.class);
					    startActivityForResult(i, ActivityFlow.REQUEST_TUTORIAL);
					} else {
						LoadLevel(levelToLoadPosition);
					}
				} else {
					clicked = false;
				}
			}
    		
    	});
	}
	
	private void endInGameMusic() {
		Global.sfxManager.setNewMusicType(SFXManager.MUSIC_MENU);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ActivityFlow.REQUEST_GAMEPLAY) {
			switch (resultCode) {
				// Result codes come from GamePlayActivity: RESULT_CONTINUE goes on to the preloaded
				// next level, and RESULT_PACK_UNLOCKED ends the pack and is passed back with setResult.
				case Activity.RESULT_CANCELED:
					endInGameMusic();
					break;
				case ActivityFlow.RESULT_CONTINUE:
					gotoNextLevel();
					break;
				case ActivityFlow.RESULT_PACK_UNLOCKED:
					endInGameMusic();
					levelPackFinished();
					break;
				case ActivityFlow.RESULT_MENU:
					endInGameMusic();
					break;
			}
		} else if (requestCode == ActivityFlow.REQUEST_TUTORIAL) {
			if (resultCode == Activity.RESULT_OK) {
				// After the tutorial ends successfully, level 1 is preloaded and started directly.
				Global.LoadLevelDataAsync(1, LevelSelectActivity.this);
				LoadLevel(1);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// Terminamos el level music
				endInGameMusic();
			}
		}
	}

	private void levelPackFinished() {
		// Passes the unlock result back to the activity that opened this one.
		setResult(ActivityFlow.RESULT_PACK_UNLOCKED);
		finish();
	}
	
	private void gotoNextLevel() {
		// Starts whichever level number Global.preloadedLevelNum holds, without computing it here.
		LoadLevel(Global.preloadedLevelNum);
	}
	
	@Override
	protected void onResume() {
		// Re-enables taps when returning from a launched activity.
		clicked = false;
		super.onResume();

	}
	
	@Override
	  protected void onDestroy() {
	    // Destroy the AdView.
		if (adview != null) {
			// The ad view exists only when ads were enabled in onPostCreate.
			adview.destroy();
		}
	    super.onDestroy();
	  }

}
