/*
 * Handles the two buttons of Women's popup by view id: commit sends non-empty text in a
 * ProposalTask with the stored username, and cancel only dismisses the popup.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zalriren.ZalriRenHelper;
import com.liu.plan.ProposalTask;

class WomenDialogClickListener implements View.OnClickListener {
	final Women women;

	WomenDialogClickListener(Women women) {
		this.women = women;
	}

	@Override
	public void onClick(View v) {
		switch (((Button) v).getId()) {
		case R.id.yijian_commit:
			if (women.popup != null && women.popup.editText != null) {
				String content = "";
				if (women.popup.editText != null) {
					content = women.popup.editText.getText().toString();
				}
				// Empty text keeps the popup open and shows a toast. Otherwise showActivityDialog
				// runs and the task starts before the popup is dismissed.
				if (!content.equals("")) {
					ZalriRenHelper mHelper = new ZalriRenHelper(
							women.getApplicationContext(),
							"t_trip");
					String account = mHelper
							.getUsername(mHelper.getReadableDatabase());
					women.showActivityDialog();
					new ProposalTask(women, account, content).execute();
					women.popup.dismiss();
				} else {
					Toast.makeText(women.getApplicationContext(),
							R.string.context_no_kong, Toast.LENGTH_SHORT)
							.show();
				}

			}
			break;
		case R.id.yijian_cancle:
			if (women.popup != null) {
				women.popup.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
