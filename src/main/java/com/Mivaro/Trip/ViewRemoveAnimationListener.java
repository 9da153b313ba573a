/*
 * Finishes removing a plan row once its animation ends: hides the view, removes it from the list
 * layout, lowers activity.itemCount and closes any open dialog.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.view.animation.Animation;

class ViewRemoveAnimationListener implements Animation.AnimationListener {
	final PlanActivity activity;
	private final View animatedView;

	ViewRemoveAnimationListener(PlanActivity activity,View animatedView) {
		this.activity = activity;
		this.animatedView = animatedView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		animatedView.setVisibility(View.GONE);

		if(activity.listLayout != null){
			animatedView.clearFocus();
			activity.listLayout.removeView(animatedView);

			// itemCount drops only when listLayout exists, so it stays in step with the views
			// actually removed.
			activity.itemCount--;
		}

		if(activity.dialog != null){
			activity.dialog.dismiss();
			activity.dialog = null;
		}

		animation.cancel();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
