/*
 * Handles a tap on a grid row's detail area: forwards the row's detail text layout, label, detail
 * text and position to the activity's showTimePicker. It does nothing once the adapter's activity
 * has been cleared.
 */
package com.bean;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final PoiGridAdapter adapter;
    private final String name;
    private final String detailText;
    private final int position;
    private final View view;

    DetailClickListener(PoiGridAdapter adapter, View detailTextLayout, String departureTime, String detailText, int position) {
        this.adapter = adapter;
        this.view = detailTextLayout;
        // PoiGridAdapter passes the POI's departure time here, and it becomes the second argument
        // to showTimePicker.
        this.name = departureTime;
        this.detailText = detailText;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        if (this.adapter.activity != null) {
            this.adapter.activity.showTimePicker(this.view, this.name, this.detailText, this.position);
        }
    }
}
