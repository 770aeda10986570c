/*
 * Hosts the interactive tutorial on a SurfaceView. It owns a GamePlay level and a TutorialThread,
 * which calls updatePhysics and doDraw from its own thread while touch events arrive on the UI
 * thread. An integer step runs from 0 to 6. A tap leaves step 0. Steps 1 to 4 wait for the first
 * body to reach its last frame, then frame 0, twice. Step 5 plays a second tutorial level, in
 * which pressing the shape plays a buzzer, until the level completes. Step 6 ends the tutorial.
 * TutorialDraw overlays hints chosen from the step and two animation frame counters.
 */
package com.veltavan;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veltavan.draw.TutorialDraw;
import com.veltavan.engine.Body;
import com.veltavan.engine.GamePlay;
import com.veltavan.physics.Geometry;

public class TutorialView extends SurfaceView implements SurfaceHolder.Callback {
	
	GamePlay level;    
	private float lastX, lastY; 
	/**
	 * Touch handling on the UI thread and updatePhysics on the loop thread both read this value; a
	 * tap in step 0 and StateChange advance it.
	 */
	private int state=0;
	
	private TutorialThread thread; 
	private final TutorialDraw tutorialDraw;
	private Context context;
	
	/**
	 * Durations in milliseconds. The first is how long the touched-shape warning lasts after a
	 * press in step 5. The second is how long step 6 shows before the tutorial finishes by itself.
	 */
	private static final int TIME_TO_SHOWMSG_AVOID = 1500, TIME_TO_SHOWMSG_ONSTATE6 = 2500;
	private long mFrameTimer;
	/**
	 * The hint animations advance one frame per 200 ms.
	 */
	private static final int mFPSTutorialAnim = 200; // animation @ 5 FPS
	private int fingerAnimationFrame = 0, circlesAnimationFrame = 0;

	private boolean touchingShape = false;    
	private long timeOnTouchShape, timeOnStateEnter;
	
	Handler parentActivityHandler;
	private TutorialActivity parentActivity;

	public TutorialView(Context ctx, AttributeSet attrs) {
		
		super(ctx, attrs);
		
		tutorialDraw = new TutorialDraw();
		this.context = ctx;
		
		getHolder().addCallback(this);
        
        setFocusable(true);
        
        level = new GamePlay(this.context);
        level.loadTutorial1();
        
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
					
		int action = event.getAction();
		
		switch (action) {
		
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// Only step 0 advances on a tap. Steps 1 to 5 advance from updatePhysics when their
			// goal is met.
			if (state == 0){
				Global.sfxManager.playSound(SFXManager.SOUND_BUTTONCLICK);
				state++;
			}
			else if (state == 6)
				parentActivity.finishTutorial();
			else {
				// StateChange hides the text on entering step 2; the first press in that step
				// shows it again.
				if (state==2)
					tutorialDraw.textVisible = true;
				if (state == 5)
				{   // check if user touch the shape while in avoiding touch tutorial part
					// In step 5, a press inside the first body's current polygon calls
					// screenTouch_Up instead of screenTouch_Down. The buzzer plays only if
					// touchingShape is false, that is, 1500 ms or more after the previous such
					// press.
					Body body = level.currentLevel.bodies[0];
					if ( Geometry.isInPolygon( body.frames[body.currentFrameNum].polygon, lastX, lastY ) )
					{
						if (!touchingShape)
							Global.sfxManager.playSound(SFXManager.SOUND_BUZZER);
						timeOnTouchShape = System.currentTimeMillis();
						level.screenTouch_Up();
						break;
					}
				}
				level.screenTouch_Down();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag farther than MAX_FLINGDIST from the press point on either axis counts as a
			// release.
			if ((Math.abs(event.getX() - lastX) > Global.MAX_FLINGDIST) ||
					(Math.abs(event.getY() - lastY) > Global.MAX_FLINGDIST)){
				level.screenTouch_Up();
			}
			break;
		default:
			// Every other action, such as ACTION_UP or a cancel, releases.
			level.screenTouch_Up();
			break;
		}
		
		// Brief sleep after each touch event
		try{
			if (action == MotionEvent.ACTION_MOVE){
				Thread.sleep(10);
			}
			else {Thread.sleep(5);}
		}
		catch(InterruptedException e) {
			
		}

		return true;
	}


	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
	
		if (thread != null) {
			if (!hasWindowFocus)
				thread.pause();
			else {
				if (thread.getThreadState() == TutorialThread.STATE_PAUSE)
					thread.unpause();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {    	
		
		// A Thread can run only once. surfaceDestroyed nulls the field, so a later surface gets a
		// fresh thread.
		if (thread == null){
			thread = new TutorialThread(this);
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		
    	// Joining, and retrying when interrupted, keeps the loop from using the holder after the
    	// surface is gone.
    	thread.shutdown();
    	    	
        while (retry) {
            try {
            	thread.join();                
                retry = false;
                thread = null;
            } catch (InterruptedException e) {                    
                }
        }
	}
	
	/**
	 * Picks which hint animations run. In step 0, or in step 1 or 3 at frame 0, both cycle. In
	 * step 1 or 3 past frame 0, the finger is held at frame 1 and only the circles cycle. In steps
	 * 2 and 4 both reset to 0. In steps 5 and 6 neither changes.
	 */
	private void updateTutorialAnimations( long mGameTimer )
	{
		boolean updateAnimation0 = false, updateAnimation1 = false;
		
		Body body = level.currentLevel.bodies[0];
		if ((state == 0) || ((state==1) && (body.currentFrameNum == 0)) ||
							((state==3) && (body.currentFrameNum == 0))) {
			updateAnimation0 = true;
			updateAnimation1 = true;
		}
		else if ( ( (state==1) || (state==3) ) && (body.currentFrameNum > 0)) {
			fingerAnimationFrame = 1;
			updateAnimation1 = true;
		}
		else if ((state==2) || (state==4)) {
			fingerAnimationFrame = 0;
			circlesAnimationFrame = 0;	
		}
		
		// Every 200 ms each running animation cycles through frames 0 to 4 and wraps back to 0.
		if (mGameTimer > mFrameTimer + mFPSTutorialAnim){
			mFrameTimer = mGameTimer;
			if (updateAnimation0) {
				fingerAnimationFrame ++;
        		if (fingerAnimationFrame > 4) {
        			fingerAnimationFrame = 0;
        		}
			}
			if (updateAnimation1) {
				circlesAnimationFrame ++;
        		if (circlesAnimationFrame > 4) {
        			circlesAnimationFrame = 0;
        		}
			}
		}
		
		long time = System.currentTimeMillis();
		// Step 6 also ends by itself 2500 ms after StateChange entered it.
		if ((state == 6) && (time - timeOnStateEnter > TIME_TO_SHOWMSG_ONSTATE6))
			parentActivity.finishTutorial();
		
	}

    /**
     * The loop thread calls this once per 20 ms step with that step's time. It advances the level,
     * the warning flag and the progress bar, then tests the current step's goal.
     */
    public void updatePhysics(long mTimer) {
    	
    	level.update(false);
    	level.updateAnimations( mTimer );
    	//Advance the finger and circle hint animations
    	updateTutorialAnimations( mTimer );
    	
    	// This value starts at 0, so the flag stays false until the first press on the shape. A
    	// press at time t keeps it true until t + 1500.
    	touchingShape = ( timeOnTouchShape > 0) && (mTimer - timeOnTouchShape < TIME_TO_SHOWMSG_AVOID);
    	
    	Body body = level.currentLevel.bodies[0];
    	tutorialDraw.SetProgress( body.currentFrameNum, body.frameCount-1 );
    	    	
    	// Odd steps (1, 3) wait for the last frame and even steps (2, 4) for frame 0. Step 5 waits
    	// for levelComplete.
    	if (state == 1)
        {
        	if (body.currentFrameNum == body.frameCount-1)
        	{
        		StateChange();
        		Global.sfxManager.playSound(SFXManager.SOUND_PLING);
        	}
        }
        else if (state == 2)
        {
            if (body.currentFrameNum == 0)
            {
                StateChange();
        		Global.sfxManager.playSound(SFXManager.SOUND_PLING_DOUBLE);
            }
        }
        else if (state == 3)
        {
            if (body.currentFrameNum == body.frameCount-1)
            {
        		Global.sfxManager.playSound(SFXManager.SOUND_PLING);
        		StateChange();
            }
        }
        else if (state == 4)
        {
            if (body.currentFrameNum == 0)
            {
        		Global.sfxManager.playSound(SFXManager.SOUND_PLING_DOUBLE);
                StateChange();
                // From here on, step 5 reads the second level's first body.
                level.loadTutorial2();
            }
        }
        else if (state == 5)
        {
        	if (level.levelComplete)
            {
                StateChange();
            }
        }
    }
    
    /**
     * Also records the entry time that step 6's timer measures from.
     */
    private void StateChange()
    {    	
        state++;
        tutorialDraw.textVisible = (state != 2);
        timeOnStateEnter = System.currentTimeMillis();
    }

	/**
	 * The level is drawn first and the tutorial overlay on top; only the level uses interpolation.
	 */
	public void doDraw(Canvas canvas, float interpolation) {
		
        level.Draw( canvas, interpolation, false);
        tutorialDraw.Draw( canvas, state, fingerAnimationFrame, circlesAnimationFrame, touchingShape );
    }
	
	public void onPause() {
		if (thread != null)
			thread.pause();
	}

	public void onResume() {
		if (thread != null)
			thread.unpause();
	}
	
	/**
	 * This only signals the loop to stop; surfaceDestroyed does the join.
	 */
	public void onStop() {
		if (thread != null)
			thread.shutdown();  	
	}
	
	public void setParentActivityHandler(TutorialActivity parentA) {
		parentActivity = parentA;
	}
    
}
