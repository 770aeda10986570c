/*
 * Draws the tutorial overlay for tutorial states 0 to 6. It shows one hint line per state (two in
 * state 5), a finger bitmap with rings for every state below 5, a progress bar in states 1 and 2,
 * and a cross with a warning line in state 5 while the shape is touched. The constructor sets the
 * shared GlobalResources.fontPaint size and works out every text position once. After that, the
 * caller moves the bar fill with SetProgress and calls Draw each frame with the state and
 * animation frames. Draw never sets the text size again, so the centering holds only while the
 * shared paint keeps the size set here.
 */
package com.veltavan.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.veltavan.BitmapUtils;
import com.veltavan.Global;
import com.veltavan.GlobalResources;
import com.veltavan.R;
import com.veltavan.Utils;

public class TutorialDraw {
	private static final String textState0Line1 = "欢迎来到弹性世界! 点击开始吧.";
	private static final String textState1Line1 = "点击任意地方使其膨胀.";
	private static final String textState2Line1 = "放开手指使其收缩.";
	private static final String textState3Line1 = "做得好. 让我们再试一次. 膨胀...";
	private static final String textState4Line1 = "... 收缩.";
	private static final String textState5Line1 = "现在, 使这个物体膨胀";
	private static final String textState5Line2 = "让小球触及星星.";
	private static final String textState6Line1 = "非常好! 点击继续...";
	private static final String textAvoidLine1="提示: 避免触摸该形状.";
	
	private int state0Line1X,state0Line1Y;
	private int state1Line1X,state1Line1Y;
	private int state2Line1X,state2Line1Y;
	private int state3Line1X,state3Line1Y;
	private int state4Line1X,state4Line1Y;
	private int state5Line1X,state5Line1Y;
	private int state5Line2X,state5Line2Y;
	private int state6Line1X,state6Line1Y;
	private int avoidCrossX,avoidCrossY;
	private int avoidLineX,avoidLineY;
	
	private int textSize1;
	public boolean textVisible ;	
	private final Paint progressBarPaint = new Paint();
	private final Paint progressBarFillPaint = new Paint();
	private final Paint circlesPaint = new Paint();
	private Rect fingerRectSrc = new Rect();
	private RectF fingerRectDst = new RectF();
	private RectF  progressBarRect=new RectF();
	private RectF  progressBarFillRect=new RectF();
	/**
	 * The finger bitmap holds two frames side by side. fingerWidth is half the bitmap width, the
	 * width of one frame.
	 */
	private Bitmap fingerBmp = BitmapUtils.LoadBitmapDesignedPixelHeight(R.drawable.finger,133);
	private Bitmap crossBmp = BitmapUtils.LoadBitmapDesignedPixelHeight(R.drawable.tutorial_cross,30);	
	private float fingerWidth = fingerBmp.getWidth()/2.0f;
	
	public TutorialDraw()
	{
		// Puts one finger frame just right of the screen centre with its bottom on the screen
		// bottom. For example, a 1000 px wide display gives a left edge of about 526.3.
		float leftShift=Global.displayWidth/1.9f;
		fingerRectDst.set(leftShift,Global.displayHeight-fingerBmp.getHeight(),
				fingerWidth+leftShift,Global.displayHeight);

		progressBarPaint.setColor(Color.GRAY);
		progressBarPaint.setStyle(Paint.Style.STROKE);
		progressBarPaint.setStrokeWidth(Utils.TransformUnit(2));
		circlesPaint.setColor(Color.argb(255,150,150,150));
		circlesPaint.setStyle(Paint.Style.STROKE);
		circlesPaint.setStrokeWidth(Utils.TransformUnit(2));
		circlesPaint.setAntiAlias(true);
		progressBarFillPaint.setColor(Color.GREEN);
		progressBarFillPaint.setStyle(Paint.Style.FILL);
		// The size must be on the shared paint before the Measure calls, because measureText uses
		// the paint's current size.
		textSize1=Utils.TransformUnitInt(26);
		SetTextSize1();
		MeasureState0();
		MeasureState1();
		MeasureState2();
		MeasureState3();
		MeasureState4();
		MeasureState5();
		MeasureState6();
	}
	
	private void SetTextSize1()
	{		
		GlobalResources.fontPaint.setTextSize(textSize1);
	}
	
	/**
	 * The source rect picks the left frame for fingerFrame 0 or below and the right frame for any
	 * positive value. The destination rect stays fixed.
	 */
	private void setFingerRect(int fingerFrame)
	{
		fingerRectSrc.set(0,0,(int)fingerWidth,fingerBmp.getHeight());
		
		if(fingerFrame>0)
		{					
			fingerRectSrc.left=(int)fingerWidth;
			fingerRectSrc.right=fingerBmp.getWidth();
		}
	}
	
	private void MeasureState0()
	{
		// Centres the line: X = (displayWidth − textWidth) / 2. For example, 400 px of text on a
		// 1080 px screen starts at 340. The baseline sits 100 units down, as in every single-line
		// state.
		int width=(int)GlobalResources.fontPaint.measureText(textState0Line1);
		state0Line1X=(Global.displayWidth-width)/2;
		state0Line1Y=Utils.TransformUnitInt(100);
		
		// The progress bar is 500 units wide, centred, 20 units tall and 30 units below the state
		// 0 baseline. The fill starts full width until SetProgress shrinks it.
		width=Utils.TransformUnitInt(500);
		progressBarRect.left=(Global.displayWidth-width)/2;
		progressBarRect.right=progressBarRect.left+width;
		progressBarRect.top=state0Line1Y+Utils.TransformUnitInt(30);
		progressBarRect.bottom=progressBarRect.top+Utils.TransformUnitInt(20);
		
		progressBarFillRect.left=progressBarRect.left;
		progressBarFillRect.right=progressBarRect.right;
		progressBarFillRect.top=progressBarRect.top;
		progressBarFillRect.bottom=progressBarRect.bottom;
	}
	
	/**
	 * maxFrames must be positive. The fill grows from the left edge in equal steps: with a 500 px
	 * bar, maxFrames 10 and currentFrame 4, the unit is 50 and the fill ends 200 px in. A
	 * currentFrame above maxFrames draws past the outline.
	 */
	public void SetProgress(int currentFrame,int maxFrames)
	{
		float unit=(progressBarRect.right-progressBarRect.left)/maxFrames;
		progressBarFillRect.right=progressBarRect.left+currentFrame*unit;
	}
	
	private void MeasureState5()
	{		
		// Centered on the wider of the two lines, which share one left edge.
		int width=(int)Math.max(GlobalResources.fontPaint.measureText(textState5Line1),
				GlobalResources.fontPaint.measureText(textState5Line2));
		state5Line1X=(Global.displayWidth-width)/2;
		state5Line1Y=Utils.TransformUnitInt(100);
		
		state5Line2X=state5Line1X;
		state5Line2Y=state5Line1Y+Utils.TransformUnitInt(40);
		
		// The cross lines up with the left edge of both hint lines, 35 units under the second
		// baseline. The warning text starts 10 units right of the cross, with its baseline 60
		// units under that same line.
		avoidCrossX=state5Line1X;
		avoidCrossY=state5Line2Y+Utils.TransformUnitInt(35);
		
		avoidLineX=avoidCrossX+crossBmp.getWidth()+Utils.TransformUnitInt(10);
		avoidLineY=state5Line2Y+Utils.TransformUnitInt(60);
		
	}
	
	private void MeasureState6()
	{
		int width=(int)GlobalResources.fontPaint.measureText(textState6Line1);
		state6Line1X=(Global.displayWidth-width)/2;
		state6Line1Y=Utils.TransformUnitInt(100);
	}
	
	private void MeasureState2()
	{
		int width=(int)GlobalResources.fontPaint.measureText(textState2Line1);
		state2Line1X=(Global.displayWidth-width)/2;
		state2Line1Y=Utils.TransformUnitInt(100);
	}
	
	private void MeasureState3()
	{
		int width=(int)GlobalResources.fontPaint.measureText(textState3Line1);
		state3Line1X=(Global.displayWidth-width)/2;
		state3Line1Y=Utils.TransformUnitInt(100);
	}
	
	private void MeasureState4()
	{
		int width=(int)GlobalResources.fontPaint.measureText(textState4Line1);
		state4Line1X=(Global.displayWidth-width)/2;
		state4Line1Y=Utils.TransformUnitInt(100);
	}
	
	private void MeasureState1()
	{
		int width=(int)GlobalResources.fontPaint.measureText(textState1Line1);
		state1Line1X=(Global.displayWidth-width)/2;
		state1Line1Y=Utils.TransformUnitInt(100);
	}

	private void DrawProgressBar(Canvas canvas)
	{		
		// The fill is drawn before the gray stroke so the outline stays visible on top of it.
		canvas.drawRect(progressBarFillRect,progressBarFillPaint);
		canvas.drawRect(progressBarRect,progressBarPaint);
	}
	
	/**
	 * At most one hint is drawn per call. A state outside 0 to 6 draws no text, but any state
	 * below 5, negatives included, still gets the finger and rings.
	 */
	public void Draw(Canvas canvas,int currentState,int fingerFrame,int circleFrame,boolean touchingShape)
	{
		if(currentState<5)
		{		
			setFingerRect(fingerFrame);
			
			drawCircles(canvas,circleFrame);

			canvas.drawBitmap(fingerBmp, fingerRectSrc,fingerRectDst,progressBarPaint);	
		}
		
		// The warning shows only in state 5 and is drawn before that state's hint lines.
		if(currentState==5 && touchingShape)
		{
			canvas.drawBitmap(crossBmp, avoidCrossX,avoidCrossY,progressBarPaint);
			canvas.drawText(textAvoidLine1,avoidLineX,avoidLineY,GlobalResources.fontPaint);
		}
		
		if(currentState==0)
		{
			canvas.drawText(textState0Line1,state0Line1X,state0Line1Y,GlobalResources.fontPaint);
		}
		else
		if(currentState==1)
		{
			canvas.drawText(textState1Line1,state1Line1X,state1Line1Y,GlobalResources.fontPaint);
			DrawProgressBar(canvas);
		}
		else
		if(currentState==2)
		{
			canvas.drawText(textState2Line1,state2Line1X,state2Line1Y,GlobalResources.fontPaint);
			DrawProgressBar(canvas);
		}
		else
		if(currentState==3)
		{
			canvas.drawText(textState3Line1,state3Line1X,state3Line1Y,GlobalResources.fontPaint);
		}
		else
		if(currentState==4)
		{
			canvas.drawText(textState4Line1,state4Line1X,state4Line1Y,GlobalResources.fontPaint);
		}
		else
		if(currentState==5)
		{
			canvas.drawText(textState5Line1,state5Line1X,state5Line1Y,GlobalResources.fontPaint);
			canvas.drawText(textState5Line2,state5Line2X,state5Line2Y,GlobalResources.fontPaint);
		}
		else
		if(currentState==6)
		{
			canvas.drawText(textState6Line1,state6Line1X,state6Line1Y,GlobalResources.fontPaint);
		}
		
	}
	
	private void drawCircles(Canvas canvas,int circleFrame)
	{
		if(circleFrame>0)
		{
			//draw a max of 3 circles
			for(int circle=1;circle<=circleFrame;circle++)
			{
				if(circle<4)
				{
					// The rings are concentric around the finger's horizontal centre, one ninth of
					// the way down its height. Their radii are circle·12 + 8 units, so 20, 32 and
					// 44. Any circleFrame above 3 still draws those three.
					float x=fingerRectDst.centerX();
					float y=fingerRectDst.top+fingerRectDst.height()/9.0f;
					float radius=circle*Utils.TransformUnit(12)+Utils.TransformUnit(8);
					canvas.drawCircle(x, y, radius, circlesPaint);
				}
			}
		}
	}
}
