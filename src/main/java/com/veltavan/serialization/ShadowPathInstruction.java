package com.veltavan.serialization;

import com.veltavan.engine.Point;

// Command Encoding
// 0 : DrawLine
// 1 : Curve (DrawBezier)
// 2 : ClosePath
// 3 : MoveTo (beginning of new figure)
public class ShadowPathInstruction
{
	/**
	 * Values 0 to 3 follow the encoding above. CreatePath ignores any other value.
	 */
	public int command;
	/**
	 * A move uses points[0] only, and a close uses none.
	 */
	public Point[] points;
	// Line : points[0...0]
	// Bezier : points[0...2]
}
