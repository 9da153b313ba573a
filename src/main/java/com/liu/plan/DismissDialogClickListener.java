/*
 * Cancel button of the delete dialog: it dismisses the dialog and clears the fragment's dialog
 * field.
 */
package com.liu.plan;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final PlanFragment owner;

	DismissDialogClickListener(final PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.dialog != null) {
			owner.dialog.dismiss();
			owner.dialog = null;

		}
	}
}
