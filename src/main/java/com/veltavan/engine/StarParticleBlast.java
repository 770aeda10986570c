/*
 * Single blast particle that starts centred on a star, flies with a random speed under scaled
 * gravity, and fades then dies by step count; Reset arms it and UpdateMovement steps it only while
 * alive.
 */
package com.veltavan.engine;

import com.veltavan.GlobalResources;
import com.veltavan.Utils;

import java.util.Random;

public class StarParticleBlast {
    public float x;
    public float y;

    public float speedX;
    public float speedY;

    public float gravity;

    public int spriteNum;
    public boolean isAlive;

    public int transparency;

    public int image;

    public StarParticleBlast() {
        gravity = Utils.TransformUnit(0.1f);
    }

    public void Reset(Random rnd, int starX, int starY) {
        x = starX - GlobalResources.exp1Bmp.getWidth() / 2;
        y = starY - GlobalResources.exp1Bmp.getHeight() / 2;
        // nextInt(25)/10 gives 0.0 to 2.4 units per step before scaling, with the sign chosen
        // randomly below.
        speedX = Utils.TransformUnit((float) rnd.nextInt(25) / 10f);
        speedY = Utils.TransformUnit((float) rnd.nextInt(25) / 10f);
        if (rnd.nextInt(2) == 0)
            speedX = -speedX;
        if (rnd.nextInt(2) == 0)
            speedY = -speedY;

        spriteNum = 0;
        isAlive = true;

        transparency = 255;

        image = rnd.nextInt(4);

        UpdateMovement();
    }

    public void UpdateMovement() {
        if (isAlive) {
            x += speedX;
            y += speedY;

            speedY += gravity;

            UpdateAnimation();
        }
    }

    public void UpdateAnimation() {
        spriteNum++;

        // Fading starts after step 10 at 15 alpha per step, reaching 0 by step 27, before the
        // particle dies after step 30.
        if (spriteNum > 10)
            transparency -= 15;

        if (transparency < 0)
            transparency = 0;

        if (spriteNum > 30)
            isAlive = false;
    }
}
