/*
 * Plays two looping music tracks through one MediaPlayer each, and short effects through a
 * SoundPool keyed by the SOUND_ constants. The constructor loads every resource from
 * Global.baseContext. playSound turns a constant into a loaded sample id and records the stream id
 * it gets back, which stopSound uses. The music mode is switched by setNewMusicType or
 * startPlayMenuMusic, which set isMenuMusicMode and pause the other track; resumeMusic then starts
 * the player that matches the mode. cleanup releases the players and the pool, after which
 * checkResourcesNotLoadedInMemory reports true.
 */
package com.veltavan;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class SFXManager implements MediaPlayer.OnCompletionListener
{
    // Music
	public final static int MUSIC_MENU = 0;
	/**
	 * MUSIC_ values are for currentMusicType and setNewMusicType; they are numbered apart from the
	 * SOUND_ keys, so MUSIC_INGAMELOOP and SOUND_STARHIT share the value 1 without clashing.
	 */
	public final static int MUSIC_INGAMELOOP = 1;
	
	// SFX
	public final static int SOUND_STARHIT = 1;
	public final static int SOUND_AWARD = 2;
	public final static int SOUND_LEVELCOMPLETED = 3;
	public final static int SOUND_PLAYCLICK = 4;
	public final static int SOUND_BUTTONCLICK = 5;
	public final static int SOUND_NAIL = 6;
	public final static int SOUND_PLING = 7;
	public final static int SOUND_PLING_DOUBLE = 8;
	public final static int SOUND_BALLBLAST = 9;
	public final static int SOUND_LEVELSELECT = 10;
	public final static int SOUND_BUZZER = 11;
	public final static int SOUND_CHEAT_ACTIVE = 12;
	
	/**
	 * The eleven rubber ball sounds use their own key block, 600 to 610, apart from the effects
	 * keyed 1 to 12.
	 */
	public final static int SOUND_RUBBERBALL1 = 600;
	public final static int SOUND_RUBBERBALL2 = 601;
	public final static int SOUND_RUBBERBALL3 = 602;
	public final static int SOUND_RUBBERBALL4 = 603;
	public final static int SOUND_RUBBERBALL5 = 604;
	public final static int SOUND_RUBBERBALL6 = 605;
	public final static int SOUND_RUBBERBALL7 = 606;
	public final static int SOUND_RUBBERBALL8 = 607;
	public final static int SOUND_RUBBERBALL9 = 608;
	public final static int SOUND_RUBBERBALL10 = 609;
	public final static int SOUND_RUBBERBALL11 = 610;

	
	/**
	 * -1 means no music type has been chosen yet, so the first setNewMusicType call always counts
	 * as a change, and onDestroySplashScreen releases everything while it is still -1.
	 */
	private int currentMusicType = -1;
	
    public boolean enabledMusic;
    public boolean enabledSFX;
    /**
     * resumeMusic reads this flag to decide which of the two players to start.
     */
    public boolean isMenuMusicMode;	// false = playbackground mode
	
	private SoundPool mSoundPool;
	/**
	 * Maps a SOUND_ constant to the sample id that SoundPool.load returned.
	 */
	private HashMap<Integer, Integer> mSoundPoolMap;
	/**
	 * Holds one stream id per constant; each playSound overwrites it, and entries are never
	 * removed.
	 */
	private HashMap<Integer, Integer> mStreamMap = new HashMap<Integer, Integer>();

	private MediaPlayer mplayerMenu;
	private MediaPlayer mplayerInGame;
	
	public boolean checkResourcesNotLoadedInMemory()
	{
		// True once cleanup has nulled mplayerMenu and cleared the map, or when the menu player
		// could not be created.
		return (mSoundPoolMap == null || mSoundPoolMap.size() == 0 || mplayerMenu == null);
	}
	
	public SFXManager()
	{
		// MediaPlayer.create returns null when it fails, so every later use of either player
		// checks for null first.
		mplayerMenu = MediaPlayer.create(Global.baseContext, R.raw.menumusic);
		if (mplayerMenu != null)
			mplayerMenu.setLooping(true);

		
		mplayerInGame = MediaPlayer.create(Global.baseContext, R.raw.ingameloop);
		if (mplayerInGame != null)
			mplayerInGame.setLooping(true);
		
		// Initialize SOUND 
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>(); 
		// load returns the sample id at once and decodes in the background, so playing a sound
		// before it has loaded may give silence.
		mSoundPoolMap.put(SOUND_STARHIT, mSoundPool.load(Global.baseContext, R.raw.starhit, 1));
		mSoundPoolMap.put(SOUND_AWARD, mSoundPool.load(Global.baseContext, R.raw.award, 1));
		mSoundPoolMap.put(SOUND_LEVELCOMPLETED, mSoundPool.load(Global.baseContext, R.raw.levelcomplete, 1));
		mSoundPoolMap.put(SOUND_BUTTONCLICK, mSoundPool.load(Global.baseContext, R.raw.button_click, 1));
		mSoundPoolMap.put(SOUND_PLAYCLICK, mSoundPool.load(Global.baseContext, R.raw.button_click_bling, 1));
		mSoundPoolMap.put(SOUND_NAIL, mSoundPool.load(Global.baseContext, R.raw.prego, 1));
		mSoundPoolMap.put(SOUND_PLING, mSoundPool.load(Global.baseContext, R.raw.pling, 1));
		mSoundPoolMap.put(SOUND_PLING_DOUBLE, mSoundPool.load(Global.baseContext, R.raw.pling_double, 1));
		mSoundPoolMap.put(SOUND_BALLBLAST, mSoundPool.load(Global.baseContext, R.raw.ballexplosion, 1));
		mSoundPoolMap.put(SOUND_LEVELSELECT, mSoundPool.load(Global.baseContext, R.raw.levelselect, 1));
		mSoundPoolMap.put(SOUND_BUZZER, mSoundPool.load(Global.baseContext, R.raw.buzzer, 1));
		mSoundPoolMap.put(SOUND_CHEAT_ACTIVE, mSoundPool.load(Global.baseContext, R.raw.cheat_active, 1));
		
		//SOUND_RUBBERBALL
		mSoundPoolMap.put(SOUND_RUBBERBALL1, mSoundPool.load(Global.baseContext, R.raw.rubber_ball1, 1));
		mSoundPoolMap.put(SOUND_RUBBERBALL2, mSoundPool.load(Global.baseContext, R.raw.rubber_ball2, 1));
		mSoundPoolMap.put(SOUND_RUBBERBALL3, mSoundPool.load(Global.baseContext, R.raw.rubber_ball3, 1));
		mSoundPoolMap.put(SOUND_RUBBERBALL4, mSoundPool.load(Global.baseContext, R.raw.rubber_ball4, 1));
		mSoundPoolMap.put(SOUND_RUBBERBALL5, mSoundPool.load(Global.baseContext, R.raw.rubber_ball5, 1));
		mSoundPoolMap.put(SOUND_RUBBERBALL6, mSoundPool.load(Global.baseContext, R.raw.rubber_ball6, 1));
		mSoundPoolMap.put(SOUND_RUBBERBALL7, mSoundPool.load(Global.baseContext, R.raw.rubber_ball7, 1));
		mSoundPoolMap.put(SOUND_RUBBERBALL8, mSoundPool.load(Global.baseContext, R.raw.rubber_ball8, 1));
		mSoundPoolMap.put(SOUND_RUBBERBALL9, mSoundPool.load(Global.baseContext, R.raw.rubber_ball9, 1));
		mSoundPoolMap.put(SOUND_RUBBERBALL10, mSoundPool.load(Global.baseContext, R.raw.rubber_ball10, 1));
		mSoundPoolMap.put(SOUND_RUBBERBALL11, mSoundPool.load(Global.baseContext, R.raw.rubber_ball11, 1));
	}
	
	/**
	 * Adds a sample under an index the caller chooses; an index already in use is remapped to the
	 * new sample.
	 */
	public void addSound(int Index,int SoundID)
	{
         mSoundPoolMap.put(Index, mSoundPool.load(Global.baseContext, SoundID, 1));
	}
	
	public void playSound(int index)
	{
		// The arguments play the sample once (loop 0) at full volume on both channels, with
		// priority 1 and normal rate 1.0.
		if (enabledSFX)
			mStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index), 1, 1, 1, 0, 1f));
	}
	
	/**
	 * Stops the stream that the last playSound of this index started.
	 */
	public void stopSound(int index)
	{
		// Without this guard, an index that was never played would unbox a null stream id.
		if (mStreamMap.containsKey(index))
			mSoundPool.stop(mStreamMap.get(index));
	}
	
	/**
	 * This only pauses the menu track; the in-game track starts later, when resumeMusic runs.
	 */
	private void setPlayBackgroundMusicMode()
	{
		if (enabledMusic)
		{
			if (mplayerMenu != null && mplayerMenu.isPlaying())
				mplayerMenu.pause();
		}
		
		// The mode changes even when music is disabled, so resumeMusic picks the right player once
		// music is enabled again.
		isMenuMusicMode = false;
	}
	
	private void setPlayMenuMusicMode()
	{
		if (enabledMusic)
		{
			if (mplayerInGame != null && mplayerInGame.isPlaying())
				mplayerInGame.pause();
		}
		
		isMenuMusicMode = true;
	}
	
	/**
	 * Each player is stopped before it is released and then nulled, so the null checks in the
	 * music methods skip it afterwards.
	 */
	public void cleanup()
	{
		if (mplayerMenu != null)
		{
			if (mplayerMenu.isPlaying())
				mplayerMenu.stop();
			
			mplayerMenu.release();
			mplayerMenu = null;
		}
		
		if (mplayerInGame != null)
		{
			if (mplayerInGame.isPlaying())
				mplayerInGame.stop();
			
			mplayerInGame.release();
			mplayerInGame = null;
		}

		if (mSoundPool != null)
		{
			mSoundPool.release();
			mSoundPool = null;
		}
		
		if (mSoundPoolMap != null)
			mSoundPoolMap.clear();
	}
	
	public void onCompletion(MediaPlayer mp)
	{
	}
	
	/**
	 * Pauses whatever is playing, whether or not enabledMusic is set.
	 */
	public void pauseMusic()
	{
		if (mplayerInGame != null && mplayerInGame.isPlaying())
			mplayerInGame.pause();

		if (mplayerMenu != null && mplayerMenu.isPlaying())
			mplayerMenu.pause();
	}

    /**
     * Starts only the player that matches isMenuMusicMode, and only if it is not already playing;
     * the other player keeps its current state.
     */
    public void resumeMusic()
    {
    	if (enabledMusic)
    	{
    		if (mplayerInGame != null && !mplayerInGame.isPlaying())
    		{
		        if (!isMenuMusicMode)
		            mplayerInGame.start();
    		}

    		if (mplayerMenu != null && !mplayerMenu.isPlaying())
    		{
		        if (isMenuMusicMode)
		            mplayerMenu.start();
    		}
    	}
    }
    
    public void onDestroySplashScreen()
    {
    	Log.d("googlechallenge", "onDestroySplashScreen");
		// Releases the sound resources when the menu player is missing or no music type was ever
		// chosen, that is when startPlayMenuMusic never ran.
		if (mplayerMenu == null || currentMusicType == -1)
			cleanup();
    }
    
    public void setNewMusicType(int musicType)
    {
    	// Asking for the current type again does nothing, so repeated resumes with the same type
    	// leave the players alone.
    	if (currentMusicType != musicType)
		{
    		currentMusicType = musicType;
    	
			if (musicType == MUSIC_MENU)
				setPlayMenuMusicMode();
			else if (musicType == MUSIC_INGAMELOOP)
				setPlayBackgroundMusicMode();
		}
    }
    
	/**
	 * The mode is set before resumeMusic so that it starts the track for the new type.
	 */
	public void onActivityResume(int musicType)
	{
		setNewMusicType(musicType);
		resumeMusic();
	}
	
	/**
	 * Cycles through three states: music and effects on, then effects only, then both off, then
	 * back to both on.
	 */
	public void toggleButton()
	{
		if (enabledMusic && enabledSFX)
			enabledMusic = false;
		else if (enabledSFX)
			enabledSFX = false;
		else
		{
			enabledMusic = true;
			enabledSFX = true;
		}
	}
	
	/**
	 * The sound button's image for the state toggleButton() has reached.
	 */
	public int getSoundButtonImage()
	{
		if (enabledMusic && enabledSFX)
			return R.drawable.button_sound;
		else if (enabledSFX)
			return R.drawable.button_sound_sfx;
		return R.drawable.button_sound_off;
	}
	
	/**
	 * currentMusicType is assigned after the switch, which bypasses the equality check in
	 * setNewMusicType, so menu mode is always applied here.
	 */
	public void startPlayMenuMusic()
	{
		setPlayMenuMusicMode();
		resumeMusic();
		currentMusicType = SFXManager.MUSIC_MENU;
	}

}
