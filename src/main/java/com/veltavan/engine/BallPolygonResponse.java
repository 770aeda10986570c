/*
 * Holds one result: a speed, a normalized direction and an advancing flag.
 */
package com.veltavan.engine;

public class BallPolygonResponse
{
	public float speed;
	public PointF nResultingVector=new PointF();//normalized
	public boolean isAdvancing;
}
