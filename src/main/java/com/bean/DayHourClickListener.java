/*
 * Handles a tap on a grid row's day/hour area: reads the current text of that row's text_day and
 * text_hour views and passes it, with the POI id and position, to the activity's showEditPopup.
 * Nothing happens after PoiGridAdapter.release(), because that call nulls the activity.
 */
package com.bean;

import android.view.View;
import android.widget.TextView;

import com.Mivaro.Trip.R;

class DayHourClickListener implements View.OnClickListener {
    final PoiGridAdapter adapter;
    private final String poiId;
    private final int position;
    private final View itemView;

    DayHourClickListener(PoiGridAdapter adapter, View itemView, String poiId, int position) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.poiId = poiId;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        if (this.adapter.activity != null) {
            // The views are looked up from itemView at click time, so the text is whatever getView
            // last wrote to that row.
            TextView textDay = (TextView) this.itemView.findViewById(R.id.text_day);
            TextView textHour = (TextView) this.itemView.findViewById(R.id.text_hour);
            String day = textDay.getText().toString();
            String hour = textHour.getText().toString();
            this.adapter.activity.showEditPopup(this.poiId, day, hour, this.itemView, this.position);
        }
    }
}
