/*
 * Returns the catalog panel to its first level. The up button, description, expandable list and
 * empty view are each hidden with a slide-out animation if they are visible. The category list is
 * shown with a slide-in if it is gone. Each view's state is checked first, so an animation plays
 * only when the view actually changes.
 */
package com.example.slidingmenu.popup;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.Mivaro.Trip.R;

class PanelCloseClickListener implements View.OnClickListener {
    final GuideCatalogFragment owner;

    PanelCloseClickListener(GuideCatalogFragment guideCatalogFragment) {
        owner = guideCatalogFragment;
    }

    @Override
    public void onClick(View view) {
        if(owner.upButton.getVisibility() == View.VISIBLE) {
            owner.upButton.setVisibility(View.GONE);
            owner.upButton.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_right_out));
        }
        if(owner.descView.getVisibility() == View.VISIBLE) {
            owner.descView.setVisibility(View.GONE);
            owner.descView.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_right_out));
        }
        // This is the only view made visible, the reverse of what ListItemClickListener does on a
        // row tap.
        if(owner.listView.getVisibility() == View.GONE) {
            owner.listView.setVisibility(View.VISIBLE);
            owner.listView.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_left_in));
        }
        if(owner.expandableList.getVisibility() == View.VISIBLE) {
            owner.expandableList.setVisibility(View.GONE);
            owner.expandableList.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_right_out));
        }
        if(owner.emptyView.getVisibility() == View.VISIBLE) {
            owner.emptyView.setVisibility(View.GONE);
            owner.emptyView.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_right_out));
        }
    }
}
