/*
 * Animates the delete image's clip level in steps of 1500, one every 10 ms. Message 10240 grows
 * the level until it reaches 10000; message 10241 shrinks it to 0 and then hides the image.
 */
package com.Mivaro.Trip;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlanProgressHandler extends Handler {
	final PlanActivity activity;
	PlanProgressHandler(PlanActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 10240:{
			if(activity.progressClip != null){
				// Example: starting from 0, seven increases end at 10500, because the test runs
				// before each increase.
				if(activity.progressClip.getLevel() < 10000 ) {
					activity.progressClip.setLevel(activity.progressClip.getLevel()+1500);
					if(activity.handler != null){
						activity.handler.sendEmptyMessageDelayed(10240,10);
					}
				}
			}
			break;
		}
		case 10241:{
			if(activity.progressClip != null && activity.deleteImage != null){
				if(activity.progressClip.getLevel() > 0){
					activity.progressClip.setLevel(activity.progressClip.getLevel()-1500);
					if(activity.handler != null){
						activity.handler.sendEmptyMessageDelayed(10241,10);
					}
				}
				else{
					if(activity.deleteImage != null)
						activity.deleteImage.setVisibility(View.GONE);
				}
			}
			break;
		}
		}
	}
}
