/*
 * Cancel button of the delete dialog: dismisses the adapter's shared dialog and clears its
 * reference, so the next delete click builds a new one.
 */
package com.bean;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final DeleteClickListener owner;

    CancelDeleteListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        this.owner.adapter.deleteDialog.dismiss();
        this.owner.adapter.deleteDialog = null;
    }
}
