/*
 * Finishes a row deletion once the removal animation ends: it hides the pending row, removes it
 * from the list, lowers the row count, clears the pending reference and closes any open dialog.
 */
package com.liu.plan;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	final PlanFragment owner;

	AnimationEndListener(final PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.pendingView.setVisibility(8);
		if (owner.listLayout != null) {
			owner.listLayout.removeView(owner.pendingView);
			owner.itemCount--;
		}
		animation.cancel();
		owner.pendingView = null;

		// 退出对话框
		if (owner.dialog != null) {
			owner.dialog.dismiss();
			owner.dialog = null;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
