/*
 * When the popup closes, releases the activity's popupWindow and clears the field, so a second
 * dismiss finds null and does nothing.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class PoiPopupDismissListener implements PopupWindow.OnDismissListener {
    final POIActivity activity;
    PoiPopupDismissListener(POIActivity a) {
        activity = a;
    }
	
	@Override
	public void onDismiss() {
		 if(activity.popupWindow!=null)
		 {
			 activity.popupWindow.release();
			 activity.popupWindow=null;
			 }
		
	}
}
