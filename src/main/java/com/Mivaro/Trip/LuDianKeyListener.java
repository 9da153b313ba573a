/*
 * When the back key is released in a dialog, releases and nulls activity.dialogHelper. Returning
 * false leaves the key unconsumed, so the dialog's own back handling still runs.
 */
package com.Mivaro.Trip;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LuDianKeyListener implements DialogInterface.OnKeyListener {

	final LuDianActivity activity;

	LuDianKeyListener(LuDianActivity a) {
		activity = a;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& activity.dialogHelper != null) {
			activity.dialogHelper.release();
			activity.dialogHelper = null;
		}
		return false;
	}
}
