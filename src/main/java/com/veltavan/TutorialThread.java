/*
 * Runs the tutorial's game loop on its own thread. While it is running, each pass advances physics
 * on the TutorialView in fixed 20 ms steps and catches up at most five steps per pass. It then
 * locks the surface canvas, draws with an interpolation factor and posts the canvas. While paused,
 * the loop idles in 200 ms sleeps. The view starts the thread, toggles pause and unpause on focus
 * changes, and calls shutdown before joining it.
 */
package com.veltavan;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class TutorialThread extends Thread {
	
	public SurfaceHolder surfaceHolder;
    /**
     * Both flags are volatile because the UI thread writes them while run() reads them on every
     * pass.
     */
    private volatile int state;
    private volatile boolean running;
    private TutorialView tutorialView;
    
    private static final int MAX_FPS = 60; //desired fps
    /**
     * In integer math 1000/60 is 16, so a pass that finishes in under 16 ms sleeps for the rest of
     * that time.
     */
    private static final int MAX_TICKS = 1000/MAX_FPS; //milliseconds for each frame to be drawn on screen
    
	public static final int STATE_PAUSE = 2;
    public static final int STATE_RUNNING = 1;
    /**
     * This is the fixed physics step: 1000 / 20 gives 50 steps per second.
     */
    private static final int SKIP_TICKS = 20; // milliseconds aprox = 50 calls to updatePhysics per second
    private static final int MAX_FRAMESKIP = 5;
    public static final int TICKS_PER_SECOND = 50;
    
    public void setThreadState(int state)
    {
    	this.state = state;
    }
    
    public int getThreadState()
    {
    	return this.state;
    }
    
	public TutorialThread( TutorialView view ){
		tutorialView = view;
		surfaceHolder = view.getHolder();
		state = STATE_RUNNING;
    }
	
    public void pause()
    {
    	this.state = STATE_PAUSE;    
    }
    public void unpause()
    {
    	this.state = STATE_RUNNING;    
    }
    
    /**
     * Clearing running ends run() after its current pass. The caller then joins the thread.
     */
    public void shutdown(){
    	this.pause();
    	this.running = false;
    }
    
    @Override
    public void run(){
    	this.running = true;
    	long next_game_tick = System.currentTimeMillis();
    	
    	while( this.running ){
    		
    		if (state != STATE_RUNNING)
    		{
    			try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
    			// Resetting the tick clock here keeps the catch-up loop from replaying the whole
    			// paused span as physics steps on resume.
    			next_game_tick=System.currentTimeMillis();
    			continue;
    		}
    			
    		int loops = 0;    
    		long beginTime = System.currentTimeMillis();
    		long currentTime = beginTime;
    		
    		// Example: with now 70 ms past next_game_tick, this runs four steps and leaves
    		// next_game_tick 10 ms ahead. The cap of five stops a long stall from blocking
    		// drawing.
    		while( currentTime > next_game_tick && loops < MAX_FRAMESKIP) {
    			tutorialView.updatePhysics(currentTime);
    		    next_game_tick += SKIP_TICKS;
    		    loops++;
    		    currentTime = System.currentTimeMillis();
    		}
    		
    		Canvas canvas = null;
        	try {
        		               
                // lockCanvas returns null when the surface is not valid, so the finally block
                // checks for null before posting.
                canvas = surfaceHolder.lockCanvas();                
				
                synchronized (surfaceHolder) {
                	// This is the fraction of a step elapsed since the last update. With
                	// next_game_tick 10 ms ahead, (20 - 10) / 20 gives 0.5.
                	float interpolation = ( System.currentTimeMillis() + SKIP_TICKS - next_game_tick ) / (float) SKIP_TICKS;
        			tutorialView.doDraw(canvas, interpolation);
                }
            } finally {
            	                
                if (canvas != null) 		      
                    surfaceHolder.unlockCanvasAndPost(canvas);
            }    
        	
        	// A frame slower than MAX_TICKS loops again at once without sleeping.
        	long finalDelta = System.currentTimeMillis() - beginTime;
        	
        	if( finalDelta < MAX_TICKS ){
        		try {
					Thread.sleep( MAX_TICKS - finalDelta );
				} catch (InterruptedException e) {
				}
        	}
        }
    }
}
