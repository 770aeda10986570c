/*
 * Pairs an Android Path with the RGB colour for its shadow.
 */
package com.veltavan.engine;

import android.graphics.Path;

public class ShadowPath {
    public Path path;
    public int shadowColorRGB;
}
