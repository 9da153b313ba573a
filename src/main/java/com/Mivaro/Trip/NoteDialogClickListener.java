package com.Mivaro.Trip;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;

import com.zalriren.ZalriRenHelper;

/**
 * Save and cancel buttons of the note popup for a stored place.
 */
class NoteDialogClickListener implements Button.OnClickListener {
    final Plan_Poi_MapActivity activity;

    NoteDialogClickListener(Plan_Poi_MapActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Button toptitlebutton = (Button) v;
        switch (toptitlebutton.getId()) {
        case R.id.delete_registerButton:
            if (activity.popupWindow != null) {
                // Saving needs both edit fields; without them the popup stays open.
                if ((activity.popupWindow.usernameEdit != null)
                        && (activity.popupWindow.passwordEdit != null)) {
                    // usernameEdit supplies the title and passwordEdit the note, and popupOffset
                    // picks the row to update.
                    String title = activity.popupWindow.usernameEdit.getText().toString();
                    String note = activity.popupWindow.passwordEdit.getText().toString();
                    ZalriRenHelper dbHelper = new ZalriRenHelper(activity.getApplicationContext(),
                            "t_trip");
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // 通过id更新标题和标签
                    dbHelper.updatePoiNote(db, activity.popupOffset, title, note);
                    // A selectedIndex of -1 means no overlay item is linked, so only the database
                    // row changes. Note that updateItem takes the note before the title.
                    if (activity.trackOverlay != null && activity.selectedIndex != -1) {
                        activity.trackOverlay.updateItem(activity.selectedIndex, note, title);
                        if (activity.mapView != null) {
                            activity.mapView.invalidate();
                        }
                    }

                    activity.popupWindow.dismiss();
                }
            }
            break;
        case R.id.delete_loginButtonprogram:
            activity.popupWindow.dismiss();
            break;
        }

    }
}
