/*
 * Handles the photo popup's buttons: the cancel id dismisses it, and the confirm id runs
 * deleteSelected and then dismisses it. Both steps need photoPopup to be non-null.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

class LoginDialogClickListener2 implements View.OnClickListener {
	final LuDianActivity activity;
	LoginDialogClickListener2(LuDianActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		switch (((Button) v).getId()) {
			case R.id.delete_loginButtonprogram:
				if (activity.photoPopup != null) {
					activity.photoPopup.dismiss();
				}

				break;
			case R.id.registerButton:
				if (activity.photoPopup != null) {
					activity.deleteSelected();
				}
				// The popup is checked again after deleteSelected, so dismiss is skipped if that
				// call left photoPopup null.
				if (activity.photoPopup != null) {
					activity.photoPopup.dismiss();
				}

				break;

		}

	}

}
