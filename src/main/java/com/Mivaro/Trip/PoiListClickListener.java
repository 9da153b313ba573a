/*
 * Centers the map on the plan POI tapped in the list and marks that position as selected in
 * poiOverlay.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;

import com.bean.Plan_Poi;

class PoiListClickListener implements AdapterView.OnItemClickListener {
    final Plan_Poi_MapActivity activity;
    PoiListClickListener(Plan_Poi_MapActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View contextView, int position,
                            long id) {
        // poiIndex is recorded before the empty-list check, so it changes even when nothing else
        // happens.
        activity.poiIndex = position;
        if (activity.planPois == null || activity.planPois.size() == 0) {
            return;
        }
        Plan_Poi poi = (Plan_Poi) activity.planPois.get(position);
        double posLat = poi.getLatitude();
        double posLng = poi.getLongitude();
        // A missing coordinate is caught through its string form: a NaN double prints as "NaN". If
        // either value is NaN, a toast is shown and the map does not move.
        String Latitude = poi.getLatitude() + "";
        String Longitude = poi.getLongitude() + "";
        if (Latitude.equals("NaN") || Longitude.equals("NaN")) {
            activity.showToast(activity, R.string.no_lat_lng);
        } else {
            // Degrees are scaled to integer millionths, for example 39.5 becomes 39500000. The
            // cast truncates toward zero.
            final org.a.a.a.b loca = new org.a.a.a.b((int) (posLat * 1e6),
                    (int) (posLng * 1e6));
            activity.mapView.getController().a(loca);
            if (activity.poiOverlay != null) {
                activity.poiOverlay.selectedPosition = position;
            }
        }

    }
}
