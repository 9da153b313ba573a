/*
 * Finishes a row removal when its animation ends, by hiding the row and taking it out of the
 * owner's container.
 */
package com.example.slidingmenu.popup;

import android.view.View;
import android.view.animation.Animation;

class RemoveAnimationListener implements Animation.AnimationListener {
    private final View targetView;
    final MoneyPlanWindow owner;

    RemoveAnimationListener(MoneyPlanWindow window, View targetView) {
        this.owner = window;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The row is hidden first, so it stays invisible even if the container is null and the row
        // can't be removed.
        targetView.setVisibility(View.GONE);
        if (owner.itemContainer != null) {
            targetView.clearFocus();
            owner.itemContainer.removeView(targetView);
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
