/*
 * Closes the zodiac dialog, keeps the chosen index in lastValue and submits zodiacNames at that
 * index as the CONSTELLATION field.
 */
package com.Mivaro.Trip;

import android.content.DialogInterface;

class ConstellationDialogListener implements android.content.DialogInterface.OnClickListener {
	final UpdateLoginView view;
	ConstellationDialogListener(UpdateLoginView view) {
		this.view = view;
	}

	
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		view.lastValue = i;
		String value = view.zodiacNames[i];
		view.submitUpdate("CONSTELLATION", value);
	}
}
