/*
 * Handles the interest popup's buttons: register saves the interests through saveInterestFromPopup
 * and then dismisses, discard only dismisses, and other ids are ignored.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

class SecondDialogButtonListener implements android.view.View.OnClickListener {
	final UpdateLoginView view;
	SecondDialogButtonListener(UpdateLoginView view) {
		this.view = view;
	}

	
	public void onClick(View view1) {
		Button button = (Button) view1;
		switch (button.getId()) {
		case R.id.registerButton:
			view.saveInterestFromPopup();		
			if (view.interestPopup != null) {
				view.interestPopup.dismiss();
			}
			break;
		case R.id.discardButton:
			if (view.interestPopup != null) {
				view.interestPopup.dismiss();
			}
			break;
		}
	}
}
