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
				activity.poiPopup.dismiss();
				break;
			case R.id.delete_registerButton:
				// Nothing is saved unless the dialog and both inputs exist. The database write
				// happens before the popup and the list are updated.
				if (activity.poiPopup != null && activity.poiPopup.nameEdit != null && activity.poiPopup.descEdit != null) {
					String str = activity.poiPopup.nameEdit.getText().toString();
					String memo = activity.poiPopup.descEdit.getText().toString();
					final ZalriRenHelper db1 = new ZalriRenHelper(activity.getApplicationContext(), "t_trip");
					final SQLiteDatabase sdb = db1.getWritableDatabase();
					db1.updatePoiNote(sdb, activity.poiId, str, memo);

					// The row of the POI list whose edit button opened this dialog shows the new name.
					if (activity.detailPopup != null && activity.detailPopup.adapter != null && activity.detailPopup.adapter.selectedIdView != null) {
						activity.detailPopup.adapter.selectedIdView.setText(str);
					}
                    // Memos over 20 characters are cut for display, so a 25-character memo
                    // becomes its first 20 plus "...". The map overlay receives this shortened
                    // memo.
                    if (memo!=null) {
                        if (memo.length() > 20) {
                            memo = memo.substring(0, 20) + "...";
                        }
                    }
					// A poiIndex of -1 means there is no list row to update.
					if (activity.poiListAdapter != null && activity.poiIndex != -1) {
						activity.poiListAdapter.updateItemText(activity.poiIndex, memo, str);
						if (activity.mapView != null)
							activity.mapView.invalidate();

					}
					activity.poiPopup.dismiss();
				}
				break;
		}

	}

}
