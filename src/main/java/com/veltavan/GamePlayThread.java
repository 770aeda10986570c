package com.veltavan;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.veltavan.engine.GamePlay;

/**
 * Game loop thread: runs updates at a fixed TICKS_PER_SECOND rate and draws as often as MAX_FPS
 * allows, passing an interpolation factor to the draw call.
 */
public class GamePlayThread extends Thread {

	private GamePlayView gameView;
	private GamePlay level;
	private long lastStatusStore = 0; // the last time the statistics were
										// stored
	private long statusIntervalTimer = 0l; // the status time counter
	private long totalFramesSkipped = 0l; // number of frames being skipped
	private long framesSkippedPerStatCycle = 0l; // number of frames skipped in
													// a
													// store cycle (1 sec)

	// number of frames per cycle
	private int frameCountPerStatCycle = 0;
	private long statsCount = 0; // number of times FPS data has been gathered
									// for later averaging
	private double averageFps = 0.0; // the average FPS since the state started
										// last : reset every statCycle
	private double fpsStore[]; // storage of the average FPS over the last
								// FPS_HISTORY_NR states

	private static final int STAT_INTERVAL = 1000; // number of ticks for frame
													// rate: every second
	private static final int FPS_HISTORY_NR = 4;
	// max number of loops we can do to be able to catch up: we don't want to go too many frames without a render to avoid lagging
	private static final int MAX_FRAMESKIP = 5;
	public static final int TICKS_PER_SECOND = 50;
	/**
	 * 1000 / 50 gives 20 ms between game updates.
	 */
	private static final int SKIP_TICKS = 1000 / TICKS_PER_SECOND;
	private static final int MAX_FPS = 60;
	/**
	 * Integer division: 1000 / 60 gives 16 ms, so the draw cap is about 62 FPS rather than exactly
	 * 60.
	 */
	private static final int MAX_TICKS = 1000 / MAX_FPS;

	private volatile boolean running; // flag to control the running state
	public SurfaceHolder surfaceHolder; // reference to the surface manager

	public final static int STATE_RUNNING = 1; // running
	public final static int STATE_PAUSE = 2; // paused
	
	private volatile int state;
	
	/**
	 * Takes effect on the next pass of the run loop.
	 */
	public void setThreadState(int st) {
		this.state = st;
	}

	public int getThreadState() {
		return state;
	}

	/**
	 * constructor for the class; used for setting the reference to the
	 * surfaceholder and the panel; the thread starts paused
	 */
	public GamePlayThread(GamePlayView pnl, GamePlay level) {
		gameView = pnl;
		this.level = level;
		surfaceHolder = gameView.getHolder();
		state = STATE_PAUSE;
	}

	/**
	 * pause the running state
	 */
	public void pause() {
		this.state = STATE_PAUSE;
	}

	/**
	 * unpause the running state
	 */
	public void unpause() {
		this.state = STATE_RUNNING;
	}
	
	/**
	 * flag the thread to shut down gracefully
	 */
	public void shutdown() {
		// Pausing first makes the current pass of the run loop skip updates before the loop ends.
		pause();
		running = false;
	}

	/**
	 * initialise the time parameters: fps history set to 0
	 */
	private void initTimingElements() {
		// initialise timing elements
		fpsStore = new double[FPS_HISTORY_NR];

		for (int i = 0; i < FPS_HISTORY_NR; i++) {
			fpsStore[i] = 0.0;
		}
	}

	/**
	 * calculates the average FPS and average frames skipped per statistic cycle
	 * (store rate)
	 */
	private void storeStats() {
		frameCountPerStatCycle++;
		
		// This adds current time minus the old value, so statusIntervalTimer ends up equal to the
		// current time in milliseconds.
		statusIntervalTimer += (System.currentTimeMillis() - statusIntervalTimer);

		// Because statusIntervalTimer is reset to 0 after each store, lastStatusStore holds a real
		// time, so with that reset this check fails on every later call.
		if (statusIntervalTimer >= lastStatusStore + STAT_INTERVAL) {
			// calculate the actual fps at this moment
			double actualFps = frameCountPerStatCycle / (STAT_INTERVAL / 1000);

			// store the latest fps in the array
			fpsStore[(int) statsCount % FPS_HISTORY_NR] = actualFps;

			// increase the number of times statistics were calculated
			statsCount++;

			// calculate the latest average fps
			double totalFps = 0.0;

			// sum up the stored fps values
			for (int i = 0; i < Math.min(FPS_HISTORY_NR, statsCount); i++) {
				totalFps += fpsStore[i];
			}

			// obtain the average
			if (statsCount < FPS_HISTORY_NR) {
				// history not yet full: average over the values stored so far
				averageFps = totalFps / statsCount;
			} else {
				// Once the ring buffer is full, this averages the last FPS_HISTORY_NR one-second
				// samples.
				averageFps = totalFps / FPS_HISTORY_NR;
			}
			// saving the number of total frames skipped
			totalFramesSkipped += framesSkippedPerStatCycle;
			// pass the statistics to the view
			gameView.setAvgFps((int) averageFps, totalFramesSkipped);

			// reset the counters
			framesSkippedPerStatCycle = 0;
			lastStatusStore = statusIntervalTimer;
			statusIntervalTimer = 0;
			frameCountPerStatCycle = 0;

		}
	}

	@Override
	public void run() {
		Canvas c;
		
		long beginTime; // the time when the
		// cycle begun for FPS reasons
		long finalDelta;
				
		long next_game_tick;
		float lastinterpolation = 0f;
		int loops;
		long currentTime;
		
		initTimingElements();
		running = true;
		next_game_tick = System.currentTimeMillis();
		
		while (running) {		

			c = null;
			beginTime = System.currentTimeMillis();
			
			if (state == STATE_RUNNING) {
				loops = 0;
				currentTime = beginTime;
				// Catch-up is capped at MAX_FRAMESKIP updates per frame: after a 200 ms stall,
				// only 5 ticks of 20 ms run and next_game_tick stays behind.
				while( currentTime > next_game_tick && loops < MAX_FRAMESKIP) {
					// Inside this branch state is RUNNING, so the flag passed here is normally
					// false.
					gameView.update(currentTime, state != STATE_RUNNING);
					next_game_tick += SKIP_TICKS;
					loops++;
					currentTime = System.currentTimeMillis();
				}

			}
			try {
				// get handle on canvas for drawing (locks for exclusive use)
				c = surfaceHolder.lockCanvas();
				synchronized (surfaceHolder) {
					
					// interpolation factor for smooth drawing at constant FPS
					float interpolation = (System.currentTimeMillis() + SKIP_TICKS - next_game_tick) / (float)SKIP_TICKS;
					
					// check to see if we're not paused
					boolean isPaused = state != STATE_RUNNING;
					
					// While paused, the last interpolation is reused so the drawn frame does not
					// shift.
					if (isPaused)
						interpolation = lastinterpolation;
					else
						lastinterpolation = interpolation; 

					// If lockCanvas returned null, c is null here and is still passed to Draw.
					level.Draw(c, interpolation, isPaused);
				}
			} finally {
				// in case of an exception the surface is not left in an inconsistent state
				if (c != null) {
					// done with canvas, unlock and send for display
					surfaceHolder.unlockCanvasAndPost(c);
				}
			}			
			finalDelta = System.currentTimeMillis() - beginTime;

			// try account for time to draw
			if (finalDelta < MAX_TICKS) {
				try {
					// Sleeps out the rest of the 16 ms frame budget. Example: a 6 ms frame sleeps
					// 10 ms.
					Thread.sleep(MAX_TICKS - finalDelta);
				} catch (InterruptedException e) {
				}
			}
		
			if (state == STATE_PAUSE) {
				// If paused just throttle the thread a bit to prevent it from spinning.
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				
				// Moves the tick clock to now so that unpausing does not start a burst of catch-up
				// updates.
				next_game_tick = System.currentTimeMillis();
			}
		}
		
	}
}
