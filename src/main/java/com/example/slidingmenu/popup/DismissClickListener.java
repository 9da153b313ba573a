/*
 * Closes the fragment's detail dialog on click and clears the reference, so a second click finds
 * no dialog and does nothing.
 */
package com.example.slidingmenu.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final GuideCatalogFragment owner;

    DismissClickListener(GuideCatalogFragment guideCatalogFragment) {
        owner = guideCatalogFragment;
    }

    @Override
    public void onClick(View view) {
        if(owner.detailDialog != null) {
            owner.detailDialog.dismiss();
            owner.detailDialog = null;
        }
    }
}
