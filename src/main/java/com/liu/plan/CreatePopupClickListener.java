/*
 * Handles both buttons of the create-trip popup; either button dismisses the popup and clears the
 * fragment's reference to it.
 */
package com.liu.plan;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.Mivaro.Trip.R;

/**
 * 在弹出行程的窗口中，确定创建计划和取消创建计划时需要响应点击事件的监听器对象
 * 
 */
class CreatePopupClickListener implements View.OnClickListener {
	final PlanFragment owner;

	CreatePopupClickListener(final PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The cast requires this listener to be attached only to Button views.
		Button button = (Button) v;
		String tripNameText;
		switch (button.getId()) {
		// 创建计划按钮被点击
		case R.id.sure_create_trip:
			// 得到创建行程计划对话框中的内容
			if (owner.datePopup != null
					&& owner.datePopup.tripNameEdit != null) {
				tripNameText = owner.datePopup.tripNameEdit.getText().toString();
				// An empty name shows a short toast instead of starting the task; the popup is
				// closed in both cases.
				if (!tripNameText.equals("")) {
					owner.showLoadingDialog();
					// The task receives the logged-in username, the typed trip name and the date
					// chosen in the popup.
					FragmentZipDownloadTask task = new FragmentZipDownloadTask(owner,
							owner.username, tripNameText,
							owner.datePopup.selectedDate);
					// 执行
					task.execute();
				} else {
					Toast.makeText(owner.getActivity()
							.getApplicationContext(),
							R.string.context_no_kong, Toast.LENGTH_SHORT).show();
				}

				if (owner.datePopup != null) {
					owner.datePopup.dismiss();
					owner.datePopup = null;
				}
			}

			break;
		// 不创建计划按钮被点击
		case R.id.no_create_trip:

			if (owner.datePopup != null) {
				owner.datePopup.dismiss();
				owner.datePopup = null;
			}

			break;
		default:
			break;
		}
	}
}
