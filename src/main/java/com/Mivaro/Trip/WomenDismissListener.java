/*
 * On popup dismiss, releases Women's popup and nulls the field, and the null check turns repeated
 * dismisses into no-ops.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

class WomenDismissListener implements PopupWindow.OnDismissListener {
	final Women women;

	WomenDismissListener(Women women) {
		this.women = women;
	}

	@Override
	public void onDismiss() {
		if (women.popup != null) {
			women.popup.release();
			women.popup = null;
		}
	}
}
