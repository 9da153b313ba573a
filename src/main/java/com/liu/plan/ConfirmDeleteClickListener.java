/*
 * Handles the confirm button of the delete dialog. It closes that dialog, reads the trip ID from
 * the pending row's list_id text and, when the ID is not empty and a user is logged in, shows a
 * loading dialog and starts DeletePlanTask.
 */
package com.liu.plan;

import android.view.View;
import android.widget.TextView;

import com.Mivaro.Trip.R;

class ConfirmDeleteClickListener implements View.OnClickListener {
	final PlanFragment owner;

	ConfirmDeleteClickListener(final PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 退出对话框
		if (owner.dialog != null) {
			owner.dialog.dismiss();
			owner.dialog = null;
		}
		if (owner.pendingView != null && owner.username != null) {
			TextView idView = (TextView) owner.pendingView
					.findViewById(R.id.list_id);
			String tripId = idView.getText().toString();
			// 行程ID不为空
			if (!tripId.equals("")) {
				owner.showLoadingDialog();
				DeletePlanTask task = new DeletePlanTask(owner,
						owner.username, tripId);
				// 执行
				task.execute();
			}
		}
	}
}
