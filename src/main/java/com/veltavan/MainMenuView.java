/*
 * Draws the menu level as a live backdrop on its own thread. The constructor loads the level, and
 * surfaceCreated starts a loop that updates, draws and then sleeps for one tick. surfaceDestroyed
 * clears the flag and waits for that thread to end. The volatile running flag is the only state
 * the UI thread and the loop share.
 */
package com.veltavan;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veltavan.engine.GamePlay;

/**
 * Plays the menu level by itself behind the game title while its surface exists.
 */
public class MainMenuView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/**
	 * Milliseconds per tick. The loop sleeps this long after each frame, so a real frame takes
	 * this plus the update and draw time.
	 */
	private static final int SKIP_TICKS = 1000 / GamePlayThread.TICKS_PER_SECOND;
	
	GamePlay menu;
	private Thread thread;
	private volatile boolean running;
	
	public MainMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		menu = new GamePlay(context);
		menu.loadMenu();
	}
	
	public void update(long gametime) {
		menu.update(false);
		menu.updateAnimations(gametime);
	}
	
	public void doDraw(Canvas canvas) {
		// Save and restore keep any transform the level applies from shifting the title drawn
		// next.
		canvas.save();
		menu.Draw(canvas, 0, false);
		canvas.restore();
		canvas.drawBitmap(GlobalResources.mainMenuTitleBmp, (getWidth() - GlobalResources.mainMenuTitleBmp.getWidth()) / 2,
				Utils.TransformUnit(20), null);
	}
	
	public void run() {
		while (running) {
			update(System.currentTimeMillis());
			// lockCanvas may return null while the surface is not ready. That frame is then
			// skipped, although the level has already been updated.
			Canvas c = getHolder().lockCanvas();
			if (c != null) {
				synchronized (getHolder()) {
					doDraw(c);
				}
				getHolder().unlockCanvasAndPost(c);
			}
			try {
				Thread.sleep(SKIP_TICKS);
			} catch (InterruptedException e) {
			}
		}
	}
	
	public void surfaceCreated(SurfaceHolder holder) {
		running = true;
		thread = new Thread(this);
		thread.start();
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
		boolean retry = true;
		// Retries the join after an interrupt, so the method returns only once the loop has ended
		// and nothing draws on a destroyed surface.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
}
