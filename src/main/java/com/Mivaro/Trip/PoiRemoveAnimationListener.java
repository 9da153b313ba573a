package com.Mivaro.Trip;

import android.view.View;
import android.view.animation.Animation;

class PoiRemoveAnimationListener implements Animation.AnimationListener { //景点删除动画结束后，操作
	final Plan_PoiActivity activity;
	private final int position;

	PoiRemoveAnimationListener(Plan_PoiActivity activity,int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onAnimationEnd(Animation animation) { //动画结束后，操作
		// The selected row is hidden and forgotten even when the adapter is unavailable.
		if(activity.selectedView != null){
			activity.selectedView.setVisibility(View.GONE);
			activity.selectedView = null;
		}
		
		// position must still be a valid index into poiList when the animation ends; an empty list
		// then shows the no_find_plan hint.
		if(activity.planAdapter != null && activity.planAdapter.poiList != null){
			activity.planAdapter.poiList.remove(position);
			animation.cancel();
			activity.planAdapter.notifyDataSetChanged();
			
			if(activity.planAdapter.poiList.size() == 0){ // 无记录
				activity.showHint(R.string.no_find_plan);
			}
			
			if(activity.pendingView != null){
				activity.pendingView = null; //待删除视图
			}
		}	
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
