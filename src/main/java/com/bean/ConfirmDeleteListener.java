/*
 * Confirm button of the delete dialog opened by DeleteClickListener: closes the dialog, deletes
 * the POI's stored image file and database row, then removes the row from the adapter's list and
 * refreshes the list. It ends by sending a local broadcast about the removal. poiId addresses the
 * database row, while poiIndex addresses the position in the adapter's list.
 */
package com.bean;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.zalriren.ZalriRenHelper;

import java.io.File;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener owner;
    private final int poiId;
    private final int poiIndex;

    ConfirmDeleteListener(DeleteClickListener owner, int poiId, int poiIndex) {
        this.owner = owner;
        this.poiId = poiId;
        this.poiIndex = poiIndex;
    }

    @Override
    public void onClick(View arg0) {
        this.owner.adapter.deleteDialog.dismiss();
        this.owner.adapter.deleteDialog = null;
        // The image path is looked up by poiId before deletePoiPoi runs on the same id.
        ZalriRenHelper dbHelper = new ZalriRenHelper(this.owner.adapter.context, "t_trip");
        String avatarUrl = dbHelper.getPoiImageFile(dbHelper.getWritableDatabase(), this.poiId);
        // Only files inside the app's own POI folder are removed
        String search = "99trip/poi";
        if (avatarUrl.indexOf(search) != -1) {
            File file = new File(avatarUrl);
            boolean exists = file.exists();
            if (exists) {
                file.delete();
            }
        }
        dbHelper.deletePoiPoi(dbHelper.getWritableDatabase(), this.poiId);
        // Removal is by index, so poiIndex must still match the list position captured when the
        // row was bound. notifyDataSetChanged then re-runs getView, which rebinds each visible row
        // with its new index.
        this.owner.adapter.items.remove(this.poiIndex);
        this.owner.adapter.notifyDataSetChanged();
        if (this.owner.adapter.context != null) {
            Intent intent = new Intent().setAction("android.99trip.app.poipoi.remove");
            // The extra named "id" carries the list index, not the database id.
            intent.putExtra("id", this.poiIndex);
            LocalBroadcastManager.getInstance(this.owner.adapter.context).sendBroadcast(intent);
        }
    }
}
