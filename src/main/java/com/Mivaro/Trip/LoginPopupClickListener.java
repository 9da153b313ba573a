/*
 * On click, creates an EmailPopup wired to login.clickListener and stores it in
 * login.slidingMenuHelper. It then shows the popup at the top, anchored to the remember row, and
 * attaches a dismiss listener that releases it.
 */
package com.Mivaro.Trip;

import android.view.Gravity;
import android.view.View;

import com.example.slidingmenu.popup.EmailPopup;

/**
 * 弹出邮箱输入窗口
 * */
class LoginPopupClickListener implements View.OnClickListener {
	final Login login;

	LoginPopupClickListener(Login l) {
		login = l;
	}

	@Override
	public void onClick(View v) {
		// 弹出输入窗口
		login.slidingMenuHelper = new EmailPopup(login, login.clickListener);
		login.slidingMenuHelper.showAtLocation((View) login.findViewById(R.id.remember_rela),
				Gravity.TOP, 0, 0);
		login.slidingMenuHelper.setOnDismissListener(new LoginPopupDismissListener(this));
	}
}
