/*
 * Integer grid position that can be built from a saved level point, converting stored units with
 * Utils.TransformUnitInt and offsetting by the global starting position; wasEmptyOnLoad records
 * whether the saved point had neither coordinate.
 */
package com.veltavan.engine;

import com.veltavan.Global;
import com.veltavan.Utils;
import com.veltavan.serialization.LevelProtos;

public class Point {
    public int x, y;

    public boolean wasEmptyOnLoad;

    public Point() {
    }

    public Point(int _x, int _y) {
        x = _x;
        y = _y;
        wasEmptyOnLoad = false;
    }

    public Point(LevelProtos.Point p) {
        if (!p.hasX() && !p.hasY()) {
            // no coordinates saved: fall back to the starting position
            wasEmptyOnLoad = true;

            x = Global.startingX;
            y = Global.startingY;
        } else {
            wasEmptyOnLoad = false;

            // For example, a stored X that converts to 10 with Global.startingX of 100 gives x =
            // 110; a point with only one coordinate saved still takes this branch.
            x = Utils.TransformUnitInt(p.getX()) + Global.startingX;
            y = Utils.TransformUnitInt(p.getY()) + Global.startingY;
        }

    }

    public boolean isEqual(Point p) {
        return (p.x == x && p.y == y);
    }

    public boolean isEqual(int _x, int _y) {
        return (_x == x && _y == y);
    }

    public void set(int _x, int _y) {
        x = _x;
        y = _y;
    }

    /**
     * Resets to 0,0 rather than to the starting position, and leaves wasEmptyOnLoad unchanged.
     */
    public void clear() {
        x = 0;
        y = 0;
    }


}
