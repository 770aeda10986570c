/*
 * Animated star sprite that pulses back and forth through the seven frames of the shared star
 * bitmap until StarExplosion switches it to a slower explosion run with fifteen blast particles,
 * after which it is flagged dead. Initialize must be called after x and y are set, since it places
 * the destination rectangle around them and creates the particles that StarExplosion and
 * UpdateParticles use. UpdateAnimation advances state only when gameTime exceeds the last step by
 * more than mFPS.
 */
package com.veltavan.engine;

import android.graphics.Paint;
import android.graphics.Rect;

import com.veltavan.GlobalResources;
import com.veltavan.Utils;

import java.util.Random;

public class Star {
    public int x, y;

    public int radius;

    public int frame;

    public float framewidth, frameheight;

    /**
     * Minimum gameTime gap between animation steps, compared in UpdateAnimation.
     */
    private static final int mFPS = 25;
    private static final int numframes = 7;

    public Rect starRectDst;

    private boolean isGrowing = true;

    private long mFrameTimer;

    private Random rnd = new Random();

    public final Paint fillPaint = new Paint();

    public final Paint particleFillPaint = new Paint();

    public boolean isExploding;
    private int explodingFrame;

    public boolean isDead;

    //blast particles...
    public StarParticleBlast[] blastParticles;


    public void Initialize() {
        // Seeded from the nanosecond clock, so stars initialised one after another get different
        // blast patterns.
        rnd.setSeed(System.nanoTime());

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        particleFillPaint.setStyle(Paint.Style.FILL);
        particleFillPaint.setAntiAlias(true);

        radius = (int) Utils.TransformUnit(25.0f);

        //**** star sprite
        framewidth = GlobalResources.starSpriteBitmap.getWidth() / (float) numframes;
        frameheight = GlobalResources.starSpriteBitmap.getHeight();


        blastParticles = new StarParticleBlast[15];
        for (int i = 0; i < blastParticles.length; i++) {
            blastParticles[i] = new StarParticleBlast();
        }

        starRectDst = new Rect(); //this is where the sprite will be placed
        starRectDst.left = (int) (x - framewidth / 2);
        starRectDst.top = (int) (y - frameheight / 2);
        starRectDst.right = (int) (starRectDst.left + framewidth);
        starRectDst.bottom = (int) (starRectDst.top + frameheight);

        // Puts the star in its growing, non-exploding state at frame 0.
        Reset();

    }

    public void StarExplosion() {
        isExploding = true;
        frame = 0;

        for (int i = 0; i < blastParticles.length; i++) {
            blastParticles[i].Reset(rnd, x, y);
        }
    }


    public void UpdateAnimation(long gameTime) {
        if (gameTime > mFrameTimer + mFPS) {
            mFrameTimer = gameTime;

            if (isExploding) {
                explodingFrame++;
                // Each explosion frame is held for two steps: explodingFrame 13 gives frame 6, and
                // 14 gives 7, which equals numframes and marks the star dead.
                frame = explodingFrame / 2;
                if (frame == numframes) {
                    isDead = true;
                }

                UpdateParticles();
            } else {
                if (isGrowing)
                    frame++;
                else
                    frame--;

                // Ping-pong between 0 and 6: reaching 6 turns growth off, so the next step gives
                // 5, and reaching 0 turns it back on.
                if (frame == 0)
                    isGrowing = true;
                if (frame == (numframes - 1))
                    isGrowing = false;
            }
        }
    }

    public void UpdateParticles() {
        for (StarParticleBlast b : blastParticles) {
            b.UpdateMovement();
        }

    }


    public void Reset() {
        isGrowing = true;
        isExploding = false;
        isDead = false;

        frame = 0;
        explodingFrame = 0;


    }


}
