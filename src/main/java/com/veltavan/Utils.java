package com.veltavan;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.ads.AdView;

public class Utils {
	
	/**
	 * Design units (the 800x480 layout) to screen pixels.
	 */
	public static float TransformUnit(float units) {
		// With a scale factor of 1.5, 20 units become 30 pixels.
		return units * Global.displayScaleFactor;
	}
	
	public static int TransformUnitInt(float units) {
		// The cast truncates toward zero, so 30.9 pixels become 30.
		return (int)TransformUnit(units);
	}
	
	/**
	 * Adds an ad banner for Global.AdMobID to the layout and returns it, so the activity can
	 * hide it and destroy it.
	 */
	public static AdView InitializeAdMob(Activity act, FrameLayout layout) {
		// The ad view is added last, so the FrameLayout draws it above the earlier children.
		AdView adview = new AdView(act, Global.AdMobID);
		layout.addView(adview);
		return adview;
	}
}
