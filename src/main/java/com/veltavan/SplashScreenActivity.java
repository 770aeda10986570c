package com.veltavan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.veltavan.engine.Level;
import com.veltavan.serialization.Manager;

import java.io.InputStream;

public class SplashScreenActivity extends Activity
{
	protected boolean _active = true;
	/**
	 * Reduced later by the time the startup work took.
	 */
	protected int _splashTime = 2000; // time to display the splash screen in ms
	
	private Thread mSplashThread;
	private Context ctx;
	private Handler launchActivityHandler;
	private long timeAtStart;
	Activity act;
	AnimationSet rootSet;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
        setContentView(R.layout.splash);
        
        Global.startup(this);
        
        ctx = this;
        act = this;
        
        timeAtStart = System.currentTimeMillis();
        
        // The message content is ignored; any call starts the next activity.
        launchActivityHandler = new Handler()
        {
        	public void handleMessage(Message msg)
        	{
        		launchActivity();
        	}
        };
        
        Startup();
    }  
    
    protected void onPostCreate(Bundle savedInstanceState)
    {
    	super.onPostCreate(savedInstanceState);
        
    	// The font is loaded here, after setContentView in onCreate has made the TextViews
    	// available.
    	GlobalResources.LoadFont(getAssets());
    	
    	TextView tv1 = (TextView)findViewById(R.id.splash_presents1);
    	tv1.setTypeface(GlobalResources.font);
    	
    	TextView tv2 = (TextView)findViewById(R.id.splash_presents2);
    	tv2.setTypeface(GlobalResources.font);
    	
    	TextView tv3 = (TextView)findViewById(R.id.splash_textloading);
    	tv3.setTypeface(GlobalResources.font);
    }
   
    
	protected void onPause() 
	{
		// Set before the super call; the splash thread keeps waiting while this is true.
		needpause = true;
		super.onPause();
        
        // Music is paused only when the activity is finishing, not on an ordinary pause.
        if (isFinishing() && Global.sfxManager != null)
            Global.sfxManager.pauseMusic();
    }
	
    /**
     * Static so the anonymous thread can read it; volatile so it sees the UI thread's change.
     */
    static volatile boolean needpause = false;
    
    protected void onResume() 
    {
    	// Clearing the flag lets the splash thread leave its 200 ms wait loop.
    	needpause = false;
        super.onResume();
        
        if (Global.sfxManager != null)
            Global.sfxManager.resumeMusic();
    }
    
	private void Startup()
    {
		InitObfuscator();
		
		Settings settings = new Settings(ctx);
		
		// Check if there is a Lite version database, to migrate the data
    	if (!Global.isLiteVersion)
    		settings.migrateSettingsFromLiteVersion();
    	
    	OpenFeint.InitializeOpenFeint(this);
    	// The heavy setup runs off the UI thread so the splash layout can show meanwhile.
    	continueStartupThreaded();
    }
    
    private void continueStartupThreaded()
    {
        mSplashThread = new Thread()
        {
        	
        	public void run()
            {
                try
                {
    		    	DisplayMetrics metrics = new DisplayMetrics();
        			
        			Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        			display.getMetrics(metrics);

        	    	Global.InitValues(getBaseContext(), getAssets(), metrics, display);
                    Global.StartupSound(ctx);
                    InitializeMeasures();
        	    	GlobalResources.Initialize(ctx);
                    InitializeVibrator();
                    
                    LoadCachedLevelsData();
                    
                    GlobalResources.LoadScores(act);
                    
                    // Calulate the full process duration and substract it from the splash screen wait time
                    long duration = System.currentTimeMillis() - timeAtStart;
                    // For example, work that took 700 ms leaves 1300 ms to wait; work that took
                    // over 2000 ms makes the value negative and skips the wait.
                    _splashTime -= duration;
                    
                    // The lock is on the anonymous thread itself, the same object onTouchEvent
                    // locks, so its notifyAll ends this wait early.
                    synchronized(this)
                    {
                        if (_splashTime > 0)
                            wait(_splashTime); // Wait
                        
                        // While the activity is paused, the thread rechecks every 200 ms; a touch
                        // only shortens the current step.
                        while (needpause)
                            wait(200);
                    }
                }
                catch(InterruptedException e)
                {
                	e.printStackTrace();
                }
                
                // _active is false after onDestroy, so a destroyed splash launches nothing.
                if (_active)
                	launchActivityHandler.handleMessage(null); 
            }
        };
        
        mSplashThread.start();
    }
	
	private void InitObfuscator()
	{
   	    // The key is built from this device's ANDROID_ID with a fixed suffix, followed by the
   	    // decimal length of that string.
   	    String deviceId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) + "EW"; 
	        
	    // This code is used to obfuscate values saved in SharedPreferences (scores)
	    Global.initObfuscator(deviceId + String.valueOf(deviceId.length()));
	}
	
	private void InitializeMeasures()
    {
    }

    private void InitializeVibrator() {
        Global.vibrator = (Vibrator) Global.baseContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void launchActivity()
    {
    	Global.sfxManager.startPlayMenuMusic();
        Intent intent = new Intent(this, MainMenuActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * try-with-resources closes the asset stream; any exception gives a null level.
     */
    private Level getLevelData(String filename, boolean readName, boolean compressedData)
    {
    	Level levelData;
    	
    	try (InputStream is = getAssets().open(filename))
		{
			Manager desManager = new Manager();
	    	levelData = desManager.Deserialize(is, this, readName, compressedData);
		}
		catch (Exception e)
		{
			levelData = null;
			e.printStackTrace();
		}

		return levelData;
    }
    
    private void LoadCachedLevelsData()
    {
    	// Only the menu data is read with its name, and only tutorial-1 is read as compressed
    	// data.
    	GlobalResources.menuData = getLevelData("menu.bin", true, false);
    	GlobalResources.tutorial1Data = getLevelData("tutorial-1.bin", false, true);
    	GlobalResources.tutorial2Data = getLevelData("tutorial-2.bin", false, false);
    	GlobalResources.level1Data = getLevelData("level-1.bin", false, false);
    }
    
    protected void onDestroy() 
	{
		// Cleared before the sound cleanup so the splash thread will not launch afterwards.
		_active = false;
		// The sound manager releases its resources here if menu music never started.
		if (Global.sfxManager != null)
			Global.sfxManager.onDestroySplashScreen();
		super.onDestroy();
	}    	
    
    public boolean onTouchEvent(MotionEvent evt)
    {
        if(evt.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Wake up the splash thread
            synchronized(mSplashThread)
            {
                mSplashThread.notifyAll();
            }
        }
        // Returns true so every touch event counts as handled.
        return true;
    }
 
}
