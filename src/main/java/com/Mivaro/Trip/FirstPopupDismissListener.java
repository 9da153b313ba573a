/*
 * On dismissal it releases the address popup and sets addressPopup to null, so a repeated
 * dismissal releases nothing.
 */
package com.Mivaro.Trip;

class FirstPopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
	final UpdateLoginView view;

	FirstPopupDismissListener(UpdateLoginView view) {
		this.view = view;
	}

	public void onDismiss() {
		if (view.addressPopup != null) {
			view.addressPopup.release();
			view.addressPopup = null;
		}
	}
}
