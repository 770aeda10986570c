// Stand-in for the AdMob banner: the ad service can't be reached here, so this is a plain blank
// banner of the usual 320x50 dp size that shows where the ad goes.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdView extends View {
	public final String publisherId;

	public AdView(Activity activity, String publisherId) {
		super(activity);
		this.publisherId = publisherId;
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new FrameLayout.LayoutParams((int)(320 * density), (int)(50 * density),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * Takes the banner out of its layout, as the real one releases its ad.
	 */
	public void destroy() {
		if (getParent() != null)
			((ViewGroup)getParent()).removeView(this);
	}
}
