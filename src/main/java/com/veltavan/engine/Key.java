/*
 * Animates a key sprite cut from keySpriteBmp, a horizontal strip of numFrames equal-width frames.
 * Initialize must run after x and y are set and the bitmap is loaded. While idle, the frame
 * ping-pongs between the first and last frames. explode switches the source to frame 0 and shrinks
 * the destination rect on each tick until the frame count is used up, and then the key is no
 * longer alive.
 */
package com.veltavan.engine;

import android.graphics.Rect;

import com.veltavan.GlobalResources;

public class Key {
	private final static int numFrames = 7;
	/**
	 * Frame period in milliseconds: 1000 / 30 is 33 with integer division.
	 */
	private final static int mFPS = 1000 / 30;
	private long mFrameTimer;
	public boolean isGrowing;
	public boolean isAlive;
	public boolean isExploding;
	private int frame; // current frame
	public int x;
	public int y;
	public RectangleF boundingRect;
	public Rect keyRectSrc = new Rect();
	public Rect keyRectDst = new Rect();
	private float imageWidth;
	private float imageHeight;

	public void Initialize() {
		imageWidth = (float) GlobalResources.keySpriteBmp.getWidth() / numFrames;
		imageHeight = GlobalResources.keySpriteBmp.getHeight();
		boundingRect = new RectangleF(x, y, imageWidth, imageHeight);
		keyRectDst.set(x, y, (int) (x + imageWidth), (int) (y + imageHeight));
		keyRectSrc.set((int) (frame * imageWidth), 0, (int) ((frame + 1) * imageWidth),(int) (imageHeight));
		reset();
	}

	public void reset() {
		isAlive = true;
		isGrowing = true;
		isExploding = false;
		frame = 0; // current frame
	}

	public void explode() {
		isExploding = true;
		frame = 0; // current frame

		keyRectSrc.set((int) (frame * imageWidth), 0, (int) ((frame + 1) * imageWidth),(int) (imageHeight));
	}

	public void UpdateAnimation(long mGameTimer) {
		// Advances at most one frame per call, and only once more than 33 ms have passed since the
		// last advance.
		if (mGameTimer > mFrameTimer + (mFPS)) {
			mFrameTimer = mGameTimer;
			if (isAlive) {
				if (isExploding) {
					//animate scale					
					int pixelDim = frame*6;
					// The rect shrinks as the frame count grows. Example: at frame 3, pixelDim is
					// 18, so the rect is inset by 18 px on each side horizontally and 9 px on each
					// side vertically.
					keyRectDst.set(x + pixelDim, y + pixelDim/2, (int) (x + imageWidth - pixelDim), (int) (y + imageHeight - pixelDim/2));
					
					frame++;					
					if (frame == numFrames) {
						isAlive = false;
					}
				} else {
					// Ping-pong: for example, frame 5 while growing becomes 6, which clears
					// isGrowing, so the next tick goes back to 5; reaching 0 sets isGrowing again.
					if (isGrowing) {
						frame++;
					} else {
						frame--;
					}
					if (frame == 0) {
						isGrowing = true;
					}
					if (frame == numFrames - 1) {
						isGrowing = false;
					}

					keyRectSrc.set((int) (frame * imageWidth), 0,(int) ((frame + 1) * imageWidth),(int) (imageHeight));
					keyRectDst.set(x, y, (int) (x + imageWidth),(int) (y + imageHeight));
				}
			}
		}
	}
}
