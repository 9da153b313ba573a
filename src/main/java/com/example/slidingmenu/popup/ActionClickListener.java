/*
 * Forwards every click on the view it is attached to into GuideCatalogFragment.showDetailDialog on
 * the fragment it was built with.
 */
package com.example.slidingmenu.popup;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final GuideCatalogFragment owner;

    ActionClickListener(GuideCatalogFragment guideCatalogFragment) {
        owner = guideCatalogFragment;
    }

    @Override
    public void onClick(View view) {
        owner.showDetailDialog();
    }
}
