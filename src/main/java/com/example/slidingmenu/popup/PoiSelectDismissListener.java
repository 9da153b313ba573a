/*
 * When the TrailPopupWindow opened by PoiItemClickListener closes, this releases the fragment's
 * zipLoader and sets it to null.
 */
package com.example.slidingmenu.popup;

import android.widget.PopupWindow;

class PoiSelectDismissListener implements PopupWindow.OnDismissListener {
	final PoiItemClickListener owner;

	PoiSelectDismissListener(PoiItemClickListener paramLuDianPopup1) {
		this.owner = paramLuDianPopup1;
	}

	public void onDismiss() {
		if (this.owner.owner.zipLoader != null) {
			this.owner.owner.zipLoader.release();
			this.owner.owner.zipLoader = null;
		}
	}
}
