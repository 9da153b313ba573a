/*
 * Item click handler that reads the latitude and longitude text of the tapped row, passes the
 * point to the map controller and marks that row's position as selected on the user POI overlay.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.a.a.a.b;

class PoiListItemClickListener3 implements AdapterView.OnItemClickListener {
    final PoiMapActivty activity;

    PoiListItemClickListener3(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        final TextView latTextView = (TextView) view.findViewById(R.id.textlat);
        final TextView lngTextView = (TextView) view.findViewById(R.id.textlng);
        final String latString = latTextView.getText().toString();
        final String lngString = lngTextView.getText().toString();
        if (latString != null && !latString.equals("") && lngString != null && !lngString.equals("")) {
            // osmMode is set to 3 only when both text fields have text.
            this.activity.osmMode = 3;
            // The text is scaled to millionths of a degree and truncated, so "31.5" becomes
            // 31500000; non-numeric text throws NumberFormatException out of this method.
            final double lat = Double.parseDouble(latString) * 1.0E6D;
            final double lng = Double.parseDouble(lngString) * 1.0E6D;
            final b geoPoint = new b((int) lat, (int) lng);
            this.activity.mapView.getController().a(geoPoint);
            if (this.activity.userPoiOverlay != null) {
                this.activity.userPoiOverlay.selectedIndex = position;
            }
        }

    }
}
