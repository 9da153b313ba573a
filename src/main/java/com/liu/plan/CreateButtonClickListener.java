/*
 * Chooses between the create-trip popup and the login dialog; a last track ID of 0 in the local
 * database means nobody is logged in.
 */
package com.liu.plan;

import android.view.View;

/**
 * 点击创建行程按钮：已登录时弹出创建行程窗口，否则弹出登录对话框
 * 
 */
class CreateButtonClickListener implements View.OnClickListener {
	final PlanFragment owner;

	CreateButtonClickListener(final PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int trackId = owner.getTrackId();
		if (trackId != 0) {
			owner.showCreatePopup();
		} else {
			owner.showLoginDialog();
		}
	}
}
