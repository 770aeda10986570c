/*
 * Hosts the game on a drawing surface and links it to the activity. The surface callbacks create
 * and stop a GamePlayThread. That thread calls update with the game time and sends FPS figures
 * back through setAvgFps. update counts seconds and may report the star blaster unlock. When the
 * level completes, it passes a LevelCompleteMsgData to a delay thread that posts it to the
 * activity's Handler. setLevel or RetryLevel must run before a level can end, because they create
 * the delay thread that EndLevel starts.
 */
package com.veltavan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veltavan.engine.GamePlay;
import com.veltavan.handlerUI.LevelCompleteMsgData;

public class GamePlayView extends SurfaceView implements SurfaceHolder.Callback {

	private GamePlayThread thread;
	private Context context;

	// state the game thread is set to when the surface is created
	public int ThreadStartState = GamePlayThread.STATE_PAUSE;
	
	/**
	 * ResetLevel creates this anew, and EndLevel sets it up and starts it once per level run.
	 */
	private SendMsgDelayThread endLevelThread;
	
	private float lastX;
	private float lastY;
	
	// FPS statistics handed over from the game thread
	int framesToShow;
	long totalFramesSkipped;

	/**
	 * The lifecycle hooks forward to whichever threads exist; the null checks cover calls made
	 * before a surface or level is set up.
	 */
	public void onPause() {
		if (thread != null)
			thread.pause();
		if (endLevelThread != null)
			endLevelThread.pause();
	}

	public boolean isThreadCreated() {
		return thread != null;
	}

	public void onResume() {
		if (thread != null)
			thread.unpause();
		if (endLevelThread != null)
			endLevelThread.unpause();
	}

	public void onStop() {
		if (thread != null)
            thread.shutdown();
		if (endLevelThread != null)
			endLevelThread.shutdown();
	}
	
	private final Paint mPaint = new Paint();
	
	public GamePlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Registering as the callback makes the holder call surfaceCreated and surfaceDestroyed,
		// which own the game thread.
		getHolder().addCallback(this);
		setFocusable(true);
		
		// GamePlay is built here so it already exists when surfaceCreated passes it to the thread.
		gamePlay = new GamePlay(this.context);
	}
	
	public void renderFPS(Canvas canvas) {
		canvas.drawText("FPS: " + framesToShow, 10, 10, mPaint);
	}

	/**
	 * moves counts ACTION_DOWN touches and elapsedSeconds counts whole seconds of game time; both
	 * go into the completion message.
	 */
	private int moves;
	private long lastTime;
	private long elapsedSeconds = 0;
	private boolean startedLevelCompleteProc = false;
	private boolean showStarBlasterCheat = false;
	private boolean cheated = false;
	
	/** Method used from our thread manager to update movements */
	public void update(long gametime, boolean interpolationPaused) {
	    gamePlay.update(interpolationPaused);
	    gamePlay.updateAnimations(gametime);
	    // The first call only records lastTime. After that, each gap over 1000 ms adds one second:
	    // with lastTime 5000 and gametime 6020, a second is added and lastTime moves to 6020.
	    if(lastTime == 0 || gametime - lastTime > 1000) {
	    	if(lastTime != 0 ) {
	    		elapsedSeconds++;
	    		// The unlock fires at most once per score reset. It needs enough seconds and
	    		// moves, the full version, a level not yet complete or cheated, and
	    		// showStarBlasterCheat still false.
	    		if(!Global.isLiteVersion && elapsedSeconds >= Global.starBlasterSecondsUnlock && moves >= Global.starBlasterMovesToUnlock && !gamePlay.levelComplete && !startedLevelCompleteProc && !showStarBlasterCheat && !cheated) {
	    			starBlasterCheatUnlocked();
	    		}
	    	}
	    	lastTime = gametime;
	    }
	    // startedLevelCompleteProc keeps EndLevel from running again on later updates.
	    if(gamePlay.levelComplete && !startedLevelCompleteProc) {
	    	EndLevel();
	    }
	}
	
	public void cheatSkipLevel() {
		// The maximum counts go into the completion message, and cheated also blocks the star
		// blaster unlock.
		moves = Integer.MAX_VALUE;
		elapsedSeconds = Long.MAX_VALUE;
		gamePlay.cheatSkipLevel();
		cheated = true;
	}

	Handler parentActivityHandler;
	
	public void setParentActivityHandler(Handler h) {
		parentActivityHandler = h;
	}
	
	private void EndLevel() {
		startedLevelCompleteProc = true;
		LevelCompleteMsgData msgObj = new LevelCompleteMsgData();
		msgObj.levelNumber = levelNumber;
		msgObj.moves = moves;
		msgObj.elapsedSeconds = elapsedSeconds;
		msgObj.cheated = cheated;
		Message msg = new Message();
		msg.what = GamePlayActivity.HANDLER_MSG_LEVEL_COMPLETE;
		msg.obj = msgObj;
		// The message goes through the delay thread, set up with 600, instead of being sent from
		// here.
		endLevelThread.setValues(600, parentActivityHandler, msg);
		endLevelThread.start();
	}
	
	private void starBlasterCheatUnlocked() {
		showStarBlasterCheat = true;
		Message msg = new Message();
		msg.what = GamePlayActivity.HANDLER_MSG_STAR_BLASTER_UNLOCKED;
		// parentActivityHandler must be set before this runs, and also before the completion
		// message is posted.
		parentActivityHandler.sendMessage(msg);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
			int action = event.getAction();
			switch (action) {
				// Drifting past MAX_FLINGDIST on either axis from the down point releases the
				// touch; with a limit of 30, a move of 40 in x calls screenTouch_Up.
				case MotionEvent.ACTION_MOVE:
					if (Math.abs(event.getX() - lastX) > Global.MAX_FLINGDIST
							|| Math.abs(event.getY() - lastY) > Global.MAX_FLINGDIST)
						gamePlay.screenTouch_Up();
					break;
				case MotionEvent.ACTION_DOWN:
					moves++;
					lastX = event.getX();
					lastY = event.getY();
					gamePlay.screenTouch_Down();
					break;
				// Every other action, such as ACTION_UP or ACTION_CANCEL, releases the touch.
				default:
					gamePlay.screenTouch_Up();
					break;
			}
		
		try {
			// throttle touch events, longer while moving
			if (action == MotionEvent.ACTION_MOVE) {
				Thread.sleep(10);
			} else {
				Thread.sleep(5);
			}
		} catch (InterruptedException e) {
		}
		
		// Returning true consumes the gesture, so its later move and up events keep arriving here.
		return true;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A Java Thread can be started only once, so a new GamePlayThread is built whenever
		// surfaceDestroyed has cleared the old one.
		if (thread == null) {
			thread = new GamePlayThread(this, gamePlay);
			thread.start();
        }
		// The thread starts paused, so ThreadStartState decides whether the game runs as soon as
		// the surface exists.
		thread.setThreadState(ThreadStartState);		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// we have to tell thread to shut down & wait for it to finish, or else
		// it might touch the Surface after we return
		boolean retry = true;
		thread.shutdown();
		// join is retried until it finishes without interruption. The reference is then dropped so
		// the next surfaceCreated builds a fresh thread.
		while (retry) {
			try {
				thread.join();
				retry = false;
				thread = null;
			} catch (InterruptedException e) {
			}
		}	
	}

	GamePlay gamePlay;
	private int levelNumber;	
	
	public void setLevel(int l) {
		// levelNumber is kept for the completion message, and ResetLevel(true) clears moves,
		// seconds and the unlock flag.
		gamePlay.loadLevelWait(l);
		this.levelNumber = l;
		ResetLevel(true);
	}	
	
	private void ResetLevel(boolean resetScore) {
		if(resetScore) {
			this.elapsedSeconds = 0;
			this.moves = 0;
			showStarBlasterCheat = false;
		}
		startedLevelCompleteProc = false;
		cheated = false;
		endLevelThread = new SendMsgDelayThread();
	}
	
	/**
	 * With resetScore false, moves and seconds carry over, but the completion and cheat flags
	 * still reset.
	 */
	public void RetryLevel(boolean resetScore) {
		ResetLevel(resetScore);
		gamePlay.ResetLevel();
	}
	
	/**
	 * The game thread calls this once per statistics cycle, and renderFPS reads framesToShow.
	 */
	public void setAvgFps(int avgFps, long framesSkipped) {
		framesToShow = avgFps;
		totalFramesSkipped = framesSkipped;
	}

	public boolean threadExists() {
		return thread != null;
	}
}
