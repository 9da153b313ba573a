/*
 * When the search popup is dismissed, releases it and sets popupWindow to null; if the field is
 * already null, nothing happens.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

/**
 * popup消失监听器
 */
class SearchDismissListener implements PopupWindow.OnDismissListener {

	final SeachActivty searchActivity;
	
	SearchDismissListener(SeachActivty activity){
		
		searchActivity = activity;
		
	}
	
	@Override
	public void onDismiss() {
		
		if (this.searchActivity.popupWindow != null) {
			
			this.searchActivity.popupWindow.release();
			this.searchActivity.popupWindow = null;
			
		}
		
	}
	
}
