/*
 * Centers the map on the coordinates shown in a tapped track-list row, parsed from its textlat and
 * textlng views. That row's position is then marked as selected in trackOverlay.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class PoiListItemClickListener2 implements AdapterView.OnItemClickListener {
    final Plan_Poi_MapActivity activity;
    PoiListItemClickListener2(Plan_Poi_MapActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View contextView, int position, long id) {
        TextView textlat = (TextView) contextView.findViewById(R.id.textlat);
        TextView textlng = (TextView) contextView.findViewById(R.id.textlng);
        String lat = textlat.getText().toString();
        String lng = textlng.getText().toString();
        // A row with empty latitude or longitude text is ignored and modeFlag stays unchanged.
        if (lat == null || lat.equals("")) {
            return;
        }
        if (lng == null || lng.equals("")) {
            return;
        }
        activity.modeFlag = 3;
        double posLat = 0;
        double posLng = 0;
        posLat = Double.parseDouble(lat);
        posLng = Double.parseDouble(lng);
        // Scaling to integer millionths, for example -122.25 becomes -122250000.
        final org.a.a.a.b loca = new org.a.a.a.b((int) (posLat * 1e6), (int) (posLng * 1e6));
        activity.mapView.getController().a(loca);
        if (activity.trackOverlay != null) {
            activity.trackOverlay.selectedIndex = position;
        }

    }
}
