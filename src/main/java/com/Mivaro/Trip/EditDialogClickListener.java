package com.Mivaro.Trip;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;

import com.zalriren.ZalriRenHelper;

class EditDialogClickListener implements View.OnClickListener {
	final LuDianActivity activity;
	EditDialogClickListener(LuDianActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		switch (((Button) v).getId()) {
			case R.id.delete_loginButtonprogram:
				activity.editDialog.dismiss();
				break;
			case R.id.delete_registerButton:
				// Nothing is saved unless the dialog and both inputs exist. The database write
				// happens before the popup and the list are updated.
				if (activity.editDialog != null && activity.editDialog.nameInput != null && activity.editDialog.memoInput != null) {
					String str = activity.editDialog.nameInput.getText().toString();
					String memo = activity.editDialog.memoInput.getText().toString();
					final ZalriRenHelper db1 = new ZalriRenHelper(activity.getApplicationContext(), "t_trip");
					final SQLiteDatabase sdb = db1.getWritableDatabase();
					db1.updatePoiText(sdb, activity.editPoiId, str, memo);

					if (activity.poiPopup != null && activity.poiPopup.holder != null) {
						activity.poiPopup.holder.nameText.setText(str);
                        // Memos over 20 characters are cut for display, so a 25-character memo
                        // becomes its first 20 plus "...". The list adapter receives this
                        // shortened memo too.
                        if (memo!=null) {
                            if (memo.length() > 20) {
                                memo = memo.substring(0, 20) + "...";
                            }
                            activity.poiPopup.holder.memoText.setText(memo);
                        }
					}
					// An editIndex of -1 means there is no list row to update.
					if (activity.poiListAdapter != null && activity.editIndex != -1) {
						activity.poiListAdapter.updateItem(activity.editIndex, memo, str);
						if (activity.mapView != null)
							activity.mapView.invalidate();

					}
					activity.editDialog.dismiss();
				}
				break;
		}

	}

}
