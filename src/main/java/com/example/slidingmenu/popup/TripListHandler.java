/*
 * Receives message 1 from TripDataLoader on the looper of the thread that created it, and closes
 * the loading dialog. If no trips were found it shows the empty view; otherwise it hands the trips
 * and both count lists to the adapter and refreshes it.
 */
package com.example.slidingmenu.popup;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TripListHandler extends Handler {
    final TripListPopup owner;

    TripListHandler(TripListPopup tripListPopup) {
        owner = tripListPopup;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if(message.what == 1) {
            if(owner.loadingDialog != null) {
                owner.loadingDialog.dismiss();
                owner.loadingDialog = null;
            }
            if(owner.trips == null || owner.trips.size() == 0) {
                if(owner.emptyView != null) {
                    owner.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if(owner.emptyView != null) {
                    owner.emptyView.setVisibility(View.GONE);
                }
                // release sets adapter to null, so after release the refresh is skipped.
                if(owner.adapter != null) {
                    owner.adapter.setData(owner.trips, owner.poiCounts, owner.listCounts);
                    owner.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
