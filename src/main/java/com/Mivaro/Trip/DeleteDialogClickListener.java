/*
 * Click handler for the POI note popup. One button closes it; the other saves the typed title and
 * description to the local database and to the user POI overlay, then closes it.
 */
package com.Mivaro.Trip;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;

import com.zalriren.ZalriRenHelper;

class DeleteDialogClickListener implements View.OnClickListener {
    final PoiMapActivty activity;

    DeleteDialogClickListener(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    public void onClick(final View v) {
        final Button button = (Button) v;
        switch (button.getId()) {
            // This id acts as cancel here: the popup is dismissed and nothing is saved.
            case R.id.delete_loginButtonprogram:
                this.activity.poiInputPopup.dismiss();
                break;
            case R.id.delete_registerButton:
                // Save writes title and description to the database under popupStyle, then
                // updates the overlay item at selectedIndex. -1 means no item is selected, and the
                // map is redrawn only after an overlay change.
                if (this.activity.poiInputPopup != null && this.activity.poiInputPopup.nameEdit != null && this.activity.poiInputPopup.descEdit != null) {
                    final String title = this.activity.poiInputPopup.nameEdit.getText().toString();
                    final String description = this.activity.poiInputPopup.descEdit.getText().toString();
                    // A new helper is opened on the t_trip database for each save.
                    final ZalriRenHelper helper = new ZalriRenHelper(this.activity.getApplicationContext(),
                            "t_trip");
                    final SQLiteDatabase database = helper.getWritableDatabase();
                    // popupStyle holds the POI id that PoiBroadcastReceiver2 took from the
                    // poi_id_id extra when it opened this popup.
                    helper.updatePoiNote(database, this.activity.popupStyle, title, description);
                    if (this.activity.userPoiOverlay != null && this.activity.selectedIndex != -1) {
                        this.activity.userPoiOverlay.updateItemText(this.activity.selectedIndex, description, title);
                        if (this.activity.mapView != null) {
                            this.activity.mapView.invalidate();
                        }
                    }

                    // Dismissal sits inside the null check, so a popup that is missing either edit
                    // field stays open after Save.
                    this.activity.poiInputPopup.dismiss();
                }
            default:
        }

    }
}
