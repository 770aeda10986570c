package com.veltavan.engine;

/**
 * Axis-aligned rectangle in float screen units: top-left corner and size.
 */
public class RectangleF
{
	/**
	 * No check is made: a negative width or height is kept as given.
	 */
	public float x, y, width, height;
	
	public RectangleF(float _x, float _y, float _width, float _height)
	{
		x = _x;
		y = _y;
		width = _width;
		height = _height;
	}
}
