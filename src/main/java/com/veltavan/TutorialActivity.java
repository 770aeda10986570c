/*
 * Hosts the tutorial view, forwards pause, resume and destroy to it, and selects the in-game
 * music. finishTutorial records completion in Settings, then returns RESULT_OK and finishes.
 */
package com.veltavan;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

public class TutorialActivity extends GenericActivity
{
	private TutorialView tutorialView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The window uses a 32-bit RGBA format for the tutorial view's drawing.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 

        // Set the tutorial layout as the content of the Activity
        setContentView(R.layout.tutorial);
        
        tutorialView = (TutorialView)findViewById(R.id.tutorialView);
        // The view calls back into this activity, which is how finishTutorial can be reached.
        tutorialView.setParentActivityHandler(this);
        
        setMusicType(SFXManager.MUSIC_INGAMELOOP);
	}
	
	private void setTutorialDoneSettings()
   {
   	Settings db = new Settings(this);
   	db.setTutorialDone();
   }
	
	protected void finishTutorial()
	{
		setTutorialDoneSettings();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy(){
		// The view is stopped before the activity finishes tearing down.
		tutorialView.onStop();
		super.onDestroy();
	}

	@Override
	protected void onPause(){
		tutorialView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume(){
		tutorialView.onResume();
		super.onResume();
	}
	
}
