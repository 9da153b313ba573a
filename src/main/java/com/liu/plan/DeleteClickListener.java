/*
 * Records which row's delete icon was tapped as the fragment's pending view, then asks for
 * confirmation.
 */
package com.liu.plan;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final PlanFragment owner;
	private final View v;

	DeleteClickListener(final PlanFragment owner, final View v) {
		this.owner = owner;
		this.v = v;
	}

	@Override
	public void onClick(View view) {
		owner.pendingView = v;
		// 弹出删除行程的确认对话框
		owner.showDeleteDialog();
	}
}
