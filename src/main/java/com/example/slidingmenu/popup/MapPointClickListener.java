/*
 * Turns a tap on a trip point in the expandable list into message 3 on the fragment's handler. The
 * message carries the point's id, latitude and longitude, read from text views in the child row.
 */
package com.example.slidingmenu.popup;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.Mivaro.Trip.R;

class MapPointClickListener implements ExpandableListView.OnChildClickListener {
    final GuideCatalogFragment owner;

    MapPointClickListener(GuideCatalogFragment guideCatalogFragment) {
        owner = guideCatalogFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
        TextView idText = (TextView) view.findViewById(R.id.tripludianid);
        TextView latText = (TextView) view.findViewById(R.id.idlat);
        TextView lngText = (TextView) view.findViewById(R.id.idlng);
        // The texts must parse as an int and as doubles; a non-numeric value throws out of the
        // click callback.
        int pointId = Integer.parseInt("" + idText.getText());
        double lat = Double.parseDouble("" + latText.getText());
        double lng = Double.parseDouble("" + lngText.getText());
        Message message = owner.handler.obtainMessage(3);
        Bundle bundle = new Bundle();
        bundle.putInt("id", pointId);
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lng);
        message.setData(bundle);
        message.sendToTarget();
        // Returning true marks the child click as handled, so the list does no default handling of
        // its own.
        return true;
    }
}
