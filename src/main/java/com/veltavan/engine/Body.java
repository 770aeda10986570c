/*
 * Animates a shape through precomputed frames. Before Initialize, frameCount, knots and
 * vectorForceEnd must be set. GenerateFrames then moves each knot linearly toward its force end,
 * builds the spline, polygon, bounding box and contour for each frame, and computes each frame's
 * speed when at full resolution. updateFrame then moves currentFrameNum up or down one step per
 * call.
 */
package com.veltavan.engine;

import com.veltavan.Global;
import com.veltavan.physics.ClosedBezierSpline;
import com.veltavan.physics.Geometry;

public class Body
{
	public boolean isAlive;
	public boolean isExploding;
	public boolean autoMove;
	public boolean isLocked;
	public float elasticityStatic;
	public float elasticityDynamic;
	public int fillColorRGB;
	public int frameCount;
	
	public Point[] knots;
	
	public BodyFrame[] frames;

	public Point rotatePointDest;
	public Point rotatePoint;//body rotates around this point
	public Point[] vectorForceEnd;

	public int currentFrameNum=0;
	public int previousFrameNum=0;
	public boolean isGrowing=true;
	
	/**
	 * Steps up while touched, exploding or auto-moving and growing, otherwise down. An auto-moving
	 * body climbs to the last frame, turns back to 0, and repeats. An exploding body dies on
	 * reaching the last frame.
	 */
	public void updateFrame(boolean touchingSomeTouchArea,boolean continuousMoving)
	{
		previousFrameNum=currentFrameNum;
		
		if(isExploding || touchingSomeTouchArea || ((continuousMoving || autoMove) && isGrowing))
		{
			if(currentFrameNum<frames.length-1)
			{
				currentFrameNum++;
				isGrowing=true;
			}			
			if(currentFrameNum==frames.length-1)
			{
				if(isExploding)
				{
					isAlive=false;
				}else
				{
					isGrowing=false;
				}
			}			
		}else
		{
			if(currentFrameNum>0)
			{
				currentFrameNum--;
			}
			if(currentFrameNum==0)
			{
				isGrowing=true;
			}
		}
	}
	
	public void GenerateFrames(float bezierPrecision, boolean lowResolution)
	{
		frames=new BodyFrame[frameCount];
		
		for(int g=0;g<frameCount;g++)
		{
			frames[g]=new BodyFrame();
			
			frames[g].p = new PointF[knots.length];
			for (int k = 0; k < knots.length; k++)
			{
				if(vectorForceEnd[k].wasEmptyOnLoad==true)
				{
					frames[g].p[k] = new PointF(knots[k].x, knots[k].y);
				}else
				{
					frames[g].p[k] = new PointF();
					
					// Frame g moves g/frameCount of the way to the force end. With frameCount 10,
					// knot x 0 and end x 100, the last frame (g = 9) has x 90.
					frames[g].p[k].x=knots[k].x+((float)(vectorForceEnd[k].x-knots[k].x)/frameCount)*g;//linear interpolation
					frames[g].p[k].y=knots[k].y+((float)(vectorForceEnd[k].y-knots[k].y)/frameCount)*g;//linear interpolation
				}
			}
			
			
			ClosedBezierSpline.GetCurveControlPoints(frames[g]);
			
			if(lowResolution)
			{
				// Low resolution replaces the precision with 0.4 for every frame. The precision is
				// divided by the display scale before sampling.
				bezierPrecision=0.4f;
			}
			frames[g].polygon=Geometry.getBezierPoints(frames[g],bezierPrecision/Global.displayScaleFactor);
			frames[g].boundingRect=Geometry.GetPolygonBoundingBox(frames[g].polygon);
			frames[g].GenerateContourPath();
		}
		
		if(lowResolution==false)
		{
			for(int f=0;f<frameCount;f++)
			{
				// Frame 0 has no previous polygon and gets null.
				frames[f].CalculateSpeed(f,(f-1)<0 ? null : frames[f-1].polygon);
			}
		}

	}
	

	public void Initialize(float bezierPrecision,boolean lowResolution)
	{
		
		GenerateFrames(bezierPrecision,lowResolution);
		
		reset();
	}
	

	public void reset()
	{
		isAlive=true;
		isExploding=false;
		previousFrameNum=0;
		currentFrameNum=0;
		isGrowing=true;
	}

}
