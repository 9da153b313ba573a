/*
 * Handles the address popup's two buttons: register saves the popup's address and then dismisses
 * it, discard only dismisses, and other ids do nothing.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

class FirstDialogButtonListener implements android.view.View.OnClickListener {
	final UpdateLoginView view;
	FirstDialogButtonListener(UpdateLoginView view) {
		this.view = view;
	}

	
	public void onClick(View view1) {
		Button button = (Button) view1;
		switch (button.getId()) {
		case R.id.registerButton:
			view.saveAddressFromPopup();
			if (view.addressPopup != null) {
				view.addressPopup.dismiss();
			}
			break;
		case R.id.discardButton:
			if (view.addressPopup != null) {
				view.addressPopup.dismiss();
			}
			break;
		}
	}
}
