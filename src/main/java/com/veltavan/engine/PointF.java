/*
 * Float position with value equality and copying, using Float.MIN_VALUE as an empty marker that
 * clear writes to both axes.
 */
package com.veltavan.engine;

public class PointF
{
	public float x, y;
	
	
	/**
	 * Starts at 0,0, which isEmpty reports as not empty.
	 */
	public PointF()
	{
	}
	
	public PointF(float _x, float _y)
	{
		x = _x;
		y = _y;
	}	
	
	public PointF(PointF p)
	{
		x = p.x;
		y = p.y;
	}
	
	public boolean isEqual(PointF p)
	{
		return (p.x == x && p.y == y);
	}
	
	public boolean isEqual(float _x, float _y)
	{
		return (_x == x && _y == y);		
	}

	public void set(float _x, float _y)
	{
		x = _x;
		y = _y;		
	}
	
	public boolean isEmpty()
	{
		// Only x is checked.
		return x == Float.MIN_VALUE;
	}

	public void clear() 
	{
		x = Float.MIN_VALUE;
		y = Float.MIN_VALUE;		
	}
	
	public void set(PointF p)
	{
		x = p.x;
		y = p.y;		
	}
		

}
