package com.example.slidingmenu.popup;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.Mivaro.Trip.R;

/**
 * Reverses ListItemClickListener. It hides the up button, the description, the expandable list and
 * the empty view, and brings the category list back.
 */
class PanelCloseClickListener implements View.OnClickListener {
    final GuideCatalogFragment owner;

    PanelCloseClickListener(GuideCatalogFragment guideCatalogFragment) {
        owner = guideCatalogFragment;
    }

    @Override
    public void onClick(View view) {
        // A view is animated only when its visibility actually changes, so hidden views don't
        // replay the out animation.
        if(owner.upButton.getVisibility() == 0) {
            owner.upButton.setVisibility(8);
            owner.upButton.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_right_out));
        }
        if(owner.descView.getVisibility() == 0) {
            owner.descView.setVisibility(8);
            owner.descView.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_right_out));
        }
        if(owner.listView.getVisibility() == 8) {
            owner.listView.setVisibility(0);
            owner.listView.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_left_in));
        }
        if(owner.expandableList.getVisibility() == 0) {
            owner.expandableList.setVisibility(8);
            owner.expandableList.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_right_out));
        }
        if(owner.emptyView.getVisibility() == 0) {
            owner.emptyView.setVisibility(8);
            owner.emptyView.setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.push_right_out));
        }
    }
}
