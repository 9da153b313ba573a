/*
 * Whenever the create-trip popup closes, this releases it and clears the fragment's reference to
 * it.
 */
package com.liu.plan;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final PlanFragment owner;
	PopupDismissListener(final PlanFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onDismiss() {
		if (owner.datePopup != null) {
			owner.datePopup.release();
			owner.datePopup = null;
		}
	}
}
