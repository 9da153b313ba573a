/*
 * Saves or discards the edits made in the activity's menu popup. Save writes the edited texts to
 * the row picked by menuType, through a ZalriRenHelper opened on "t_trip". If a track overlay
 * exists and selectedIndex is set, it also updates that map item's text and redraws the map. The
 * popup is dismissed last. Cancel only dismisses.
 */
package com.Mivaro.Trip;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;

import com.zalriren.ZalriRenHelper;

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
            if (activity.menuPopup != null) {
                // If either edit field is null, nothing is saved and the popup stays open.
                if ((activity.menuPopup.nameEdit != null)
                        && (activity.menuPopup.descEdit != null)) {
                    // nameEdit supplies the title and descEdit the note, and menuType
                    // picks the row to update.
                    String title = activity.menuPopup.nameEdit.getText().toString();
                    String note = activity.menuPopup.descEdit.getText().toString();
                    ZalriRenHelper dbHelper = new ZalriRenHelper(activity.getApplicationContext(),
                            "t_trip");
                    // Each save builds a new helper and asks it for a writable database.
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // 通过id更新标题和标签
                    dbHelper.updatePoiNote(db, activity.menuType, title, note);
                    // With selectedIndex -1 only the database changes. updateItemText takes the
                    // note before the title.
                    if (activity.trackOverlay != null && activity.selectedIndex != -1) {
                        activity.trackOverlay.updateItemText(activity.selectedIndex, note, title);
                        if (activity.mapView != null) {
                            activity.mapView.invalidate();
                        }
                    }

                    activity.menuPopup.dismiss();
                }
            }
            break;
        case R.id.delete_loginButtonprogram:
            activity.menuPopup.dismiss();
            break;
        }

    }
}
