/*
 * Closes the blood type dialog, remembers the chosen index in lastValue and submits bloodTypes at
 * that index as the BLOODTYPE field.
 */
package com.Mivaro.Trip;

import android.content.DialogInterface;

class BloodTypeDialogListener implements android.content.DialogInterface.OnClickListener {
	final UpdateLoginView view;
	BloodTypeDialogListener(UpdateLoginView view) {
		this.view = view;
	}

	
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		view.lastValue = i;
		String value = view.bloodTypes[i];
		view.submitUpdate("BLOODTYPE", value);
	}
}
