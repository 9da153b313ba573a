/*
 * Drives the delete bubble's clip level for a place row in steps of 1500, one every 10 ms. Message
 * 10240 grows the level until it reaches 10000; message 10241 shrinks it to 0 and then hides the
 * bubble.
 */
package com.Mivaro.Trip;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PoiProgressHandler extends Handler { //删除景点进度条消息
	final Plan_PoiActivity activity;
	PoiProgressHandler(Plan_PoiActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 10240:{
			if(activity.clipDrawable != null){ //更新进度条
				if(activity.clipDrawable.getLevel() < 10000 ) {
					activity.clipDrawable.setLevel(activity.clipDrawable.getLevel()+1500);
					if(activity.handler != null){
						activity.handler.sendEmptyMessageDelayed(10240,10);
					}
				}
			}
			break;
		}
		case 10241:{
			if(activity.clipDrawable != null && activity.bubbleImage != null){
				// Example: starting from 10500, seven decreases reach 0, and the next message then
				// hides the bubble.
				if(activity.clipDrawable.getLevel() > 0){ //更新进度条
					activity.clipDrawable.setLevel(activity.clipDrawable.getLevel()-1500);
					if(activity.handler != null){
						activity.handler.sendEmptyMessageDelayed(10241,10);
					}
				}
				else{
					if(activity.bubbleImage != null)
						activity.bubbleImage.setVisibility(View.GONE);
				}
			}
			break;
		}
		}
	}
}
