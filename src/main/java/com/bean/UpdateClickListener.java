/*
 * Update button of a PoiListAdapter3 row: records the row's page-id and row-number views on the
 * adapter, then sends a local broadcast with the record's database id and list position. Nothing
 * is recorded or sent while the adapter's context is null.
 */
package com.bean;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

class UpdateClickListener implements View.OnClickListener {
    final PoiListAdapter3 adapter;
    private final TextView pageIdView;
    private final TextView countView;
    private final int poiId;
    private final int poiIndex;

    UpdateClickListener(PoiListAdapter3 adapter, TextView pageIdView, TextView countView, int poiId, int poiIndex) {
        this.adapter = adapter;
        this.pageIdView = pageIdView;
        this.countView = countView;
        this.poiId = poiId;
        this.poiIndex = poiIndex;
    }

    @Override
    public void onClick(View arg0) {
        if (this.adapter.context != null) {
            this.adapter.selectedIdView = this.pageIdView;
            this.adapter.selectedCountView = this.countView;
            // The extra poi_id_id carries the database id, and poiindex carries the list position.
            Intent intent = new Intent().setAction("android.basic.trip.poipoi");
            intent.putExtra("poi_id_id", this.poiId);
            intent.putExtra("poiindex", this.poiIndex);
            LocalBroadcastManager.getInstance(this.adapter.context).sendBroadcast(intent);
        }
    }
}
