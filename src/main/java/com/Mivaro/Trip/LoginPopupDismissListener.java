/*
 * When the email popup closes, releases login.slidingMenuHelper and nulls it;
 * LoginDialogClickListener checks for null before using it.
 */
package com.Mivaro.Trip;

import android.widget.PopupWindow;

/** 页面消失后 */
class LoginPopupDismissListener implements PopupWindow.OnDismissListener {
	final LoginPopupClickListener owner;

	LoginPopupDismissListener(LoginPopupClickListener o) {
		owner = o;
	}

	@Override
	public void onDismiss() {
		if (owner.login.slidingMenuHelper != null) {
			owner.login.slidingMenuHelper.release();
			owner.login.slidingMenuHelper = null;
		}
	}
}
