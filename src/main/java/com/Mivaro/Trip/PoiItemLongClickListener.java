/*
 * Toggles the delete bubble of a long-pressed place row. It first hides and resets the bubble of a
 * previously chosen row, then takes this row's bubble and ClipDrawable. It sends 10240 to grow the
 * bubble when its level is below 10000, and 10241 otherwise to shrink it. Returning true consumes
 * the long press.
 */
package com.Mivaro.Trip;

import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class PoiItemLongClickListener implements AdapterView.OnItemLongClickListener { //长按景点 提示删除
	final Plan_PoiActivity activity;
	PoiItemLongClickListener(Plan_PoiActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
									int position, long id) {
		// The adapter position is one ahead of the row index; for example, position 3 maps to
		// index 2.
		int index = position - 1;
		
		if(activity.planAdapter != null){
			activity.planAdapter.selectedPosition = index;
		}
		
		if(index != activity.selectedIndex){
			if(activity.bubbleImage != null){
				activity.bubbleImage.setVisibility(View.GONE);
				activity.bubbleImage = null;
				
				if(activity.clipDrawable != null){
					activity.clipDrawable.setLevel(0); //长度为0   
					activity.clipDrawable = null;
				}
			}
		}
		
		activity.selectedIndex = index;  //选择的行索引
		
		activity.bubbleImage = (ImageView) view.findViewById(R.id.shanchuimg);
		
		if(activity.bubbleImage != null){
			activity.clipDrawable = (ClipDrawable) activity.bubbleImage.getDrawable();
			activity.bubbleImage.setVisibility(View.VISIBLE);
		}
		
		if(activity.clipDrawable != null){
			if(activity.clipDrawable.getLevel() < 10000){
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
		
		return true;
	}
}
