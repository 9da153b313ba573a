/*
 * Closes the gender dialog and submits the chosen index plus one as the GENDER field, so item 0
 * sends "1" and item 1 sends "2".
 */
package com.Mivaro.Trip;

import android.content.DialogInterface;

class GenderDialogListener implements android.content.DialogInterface.OnClickListener {
	final UpdateLoginView view;

	GenderDialogListener(UpdateLoginView view) {
		this.view = view;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		view.submitUpdate("GENDER", (new StringBuilder(String.valueOf(i + 1)).toString()));
	}
}
