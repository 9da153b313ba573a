/*
 * Toggles the delete image of a long-pressed plan row through the activity handler. A press on a
 * new row first hides and resets the old row's image; then this row's clip grows with message
 * 10240 or shrinks with 10241. The chosen image and position are stored for the next press and for
 * the handler's hide step.
 */
package com.Mivaro.Trip;

import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.ImageView;

class ProgressLongClickListener implements View.OnLongClickListener { //删除行程按钮
	final PlanActivity activity;
	private final int position;
	private final ImageView progressImage;
	ProgressLongClickListener(PlanActivity activity, int position, ImageView progressImage){
		this.activity = activity;
		this.position = position;
		this.progressImage = progressImage;
	}
	@Override
	public boolean onLongClick(View v) {
		// Position 0 never toggles, yet the press is still consumed by returning true.
		if(position != 0){
			if(activity.pendingIndex != position && activity.progressClip != null){
				activity.deleteImage.setVisibility(View.GONE); //删除按钮不可见
				activity.progressClip.setLevel(0); //长度为0   
				activity.progressClip = null;
			}
			
			if(progressImage != null){
				progressImage.setVisibility(View.VISIBLE); //删除按钮可见
				activity.progressClip = (ClipDrawable) progressImage.getDrawable();
			}

			if(activity.progressClip != null){
				if(activity.progressClip.getLevel() < 10000){
					if(activity.handler != null){
						activity.handler.sendEmptyMessage(10240); //发送显示消息
					}
				}
				else{
					if(activity.handler != null){
						activity.handler.sendEmptyMessage(10241); //发送隐藏消息
					}
				}
				
			}
			
			activity.deleteImage = progressImage;
			activity.pendingIndex = position;
		}

		return true;
	}
}
