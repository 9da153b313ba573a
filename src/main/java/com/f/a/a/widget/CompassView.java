/*
 * Draws a north-arrow drawable in the top-left or bottom-left corner, 2 pixels in, rotated about
 * its own centre against the stored azimuth. The drawable is loaded on the first draw. setAzimuth
 * only stores the angle, so a new value shows up on the view's next draw.
 */
package com.f.a.a.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.Mivaro.Trip.R;

public class CompassView extends View {
	private float azimuth = 0;
	private int margin = 2;
	private boolean alignTop;
	private Drawable compassImage;
	private Context context;
	public CompassView(Context context, boolean aligntop) {
		super(context);
		this.context = context;
		alignTop = aligntop;
	}

	/**
	 * Loads the drawable once. After an out-of-memory failure the field stays null, so onDraw
	 * skips the arrow and the load is tried again on the next draw.
	 */
	private boolean getCompassImg(){
        if(compassImage == null){
        	try{
        		compassImage = this.context.getResources().getDrawable(R.drawable.arrow_n);
        	}catch(OutOfMemoryError e){
        		DebugLog.debug("OutOfMemoryError");
        		e.printStackTrace();
        		return false;
        	}
        }
        return true;
	}

	protected void onDraw(Canvas canvas) {
		if(this.getCompassImg()){
			// save and restore limit the rotation to the arrow, so super.onDraw draws on an
			// unrotated canvas.
			canvas.save();
			if(this.alignTop){
				// Rotating by 360 − azimuth turns the arrow against the heading: an azimuth of 90
				// gives 270 degrees clockwise, the same as 90 counter-clockwise, about the image
				// centre.
				canvas.rotate(360 - this.azimuth, margin + compassImage.getMinimumWidth() / 2, margin + compassImage.getMinimumHeight() / 2);
				compassImage.setBounds(
					(int) margin,
					(int) margin, 
					(int) (margin + compassImage.getMinimumWidth()),
                    (int) (margin + compassImage.getMinimumHeight()));
			}
			else{
				canvas.rotate(360 - this.azimuth, margin + compassImage.getMinimumWidth() / 2, getHeight() - compassImage.getMinimumHeight() / 2 - margin);
				compassImage.setBounds(
						(int) margin,
						(int) (getHeight() - compassImage.getMinimumHeight() - margin),
	                    (int) (margin + compassImage.getMinimumWidth()),
	                    (int) (getHeight() - margin));
			}

			compassImage.draw(canvas);
			canvas.restore();
		}
		super.onDraw(canvas);
	}

	public void setAzimuth(float azi) {
		azimuth = azi;
	}
}
