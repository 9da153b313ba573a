/*
 * On dismiss, releases the popup in loadingHelper and sets the field to null, reaching the
 * activity through the click listener that created it; a null field is left alone.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

/**
 * popup消失处理监听器
 */
class RegisterPopupDismissListener implements PopupWindow.OnDismissListener {

	final RegisterPopupClickListener parentListener;
	
	RegisterPopupDismissListener(RegisterPopupClickListener listener){
		
		parentListener = listener;
		
	}
	
	@Override
	public void onDismiss() {
		
		if(parentListener.registerActivity.loadingHelper != null){
			
			parentListener.registerActivity.loadingHelper.release();
			parentListener.registerActivity.loadingHelper = null;
			
		}
		
	}
	
}
