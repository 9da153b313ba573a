/*
 * Turns messages from LuDianActivity's background work into map and UI changes, choosing the
 * action by msg.what. GeocodeFetchThread reports through codes 1 and 2, NominatimGeocodeThread
 * through 26 and 2, and TripLoadThread sends 4; the other codes carry their arguments in a Bundle
 * under fixed keys. Results travel through shared activity fields such as geocodeResult,
 * searchPoint and centerPoint, which the sender sets before posting. Codes without a branch are
 * ignored.
 */
package com.Mivaro.Trip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.seltevex.OffsetCache;

import org.json.JSONObject;

class MapMessageHandler extends Handler {
    final LuDianActivity activity;

    MapMessageHandler(LuDianActivity a) {
        super();
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 1, the Google result: geocodeResult is parsed and the first entry's location and
        // formatted address are used. Any exception, such as unparseable text or an empty results
        // array, starts NominatimGeocodeThread as a fallback instead of reporting failure.
        if (msg.what == 1) {
            if (activity.loadingView != null)
                activity.loadingView.setVisibility(View.GONE);
            try {
                JSONObject jsonResult = new JSONObject(activity.geocodeResult);
                JSONObject geometry = jsonResult.getJSONArray("results").getJSONObject(0).getJSONObject("geometry");
                JSONObject location = geometry.getJSONObject("location");
                activity.foundAddress = (jsonResult.getJSONArray("results").getJSONObject(0).getString("formatted_address"));

                if (activity.offsetCache == null) {
                    activity.offsetCache = new OffsetCache(activity.getApplicationContext());
                }
                double lng = location.getDouble("lng");
                double lat = location.getDouble("lat");

                if (activity.offsetCache != null) {
                    // lookupOffset takes longitude first, then latitude.
                    activity.offsetCache.lookupOffset(lng, lat);
                }
                // Subtracting the offset makes searchPoint the corrected point and
                // searchPointShifted the raw one, so the two always differ by the offset, the same
                // relation NominatimGeocodeThread sets up.
                if (activity.offsetCache != null &&
                        activity.offsetCache.offset != null) {
                    lat -= activity.offsetCache.offset.getLat();
                    lng -= activity.offsetCache.offset.getLng();
                }


                activity.geocodeState = 0;

                // Points are stored as integer microdegrees, truncated toward zero, so a latitude
                // of 39.9 becomes 39900000.
                activity.searchPointShifted = new org.a.a.a.b((int) (location.getDouble("lat") * 1e6), (int) (location.getDouble("lng") * 1e6));
                activity.searchPoint = new org.a.a.a.b((int) (lat * 1e6), (int) (lng * 1e6));
                // In mapMode 1 the marker and map center use the corrected point; every other mode
                // uses the raw point.
                if (activity.mapMode == 1) {
                    activity.searchMarker.setLabel(activity.searchPoint, activity.foundAddress);
                    activity.mapView.getController().a(activity.searchPoint);

                } else {
                    activity.searchMarker.setLabel(activity.searchPointShifted, activity.foundAddress);
                    activity.mapView.getController().a(activity.searchPointShifted);
                }
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }
            } catch (Exception e) {

                e.printStackTrace();
                // The fallback thread reports back with message 26 or 2.
                NominatimGeocodeThread thread = new NominatimGeocodeThread(activity);
                thread.start();

            }
        } else if (msg.what == 2) {
            // Code 2 means geocoding failed: the progress dialog closes and a not-found toast
            // appears.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            Toast.makeText(activity.getApplicationContext(), R.string.no_find_activity, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 3) {
            // Code 3 focuses a POI at the given point. The overlay's cached image is recycled and
            // cleared, and pendingSelect is set, before focusIndex changes and focusOn runs.
            Bundle geoData = msg.getData();
            double lat = geoData.getDouble("lat");
            double lng = geoData.getDouble("lng");
            int id = geoData.getInt("id");

            if (activity.poiOverlay != null) {
                activity.poiOverlay.pendingSelect = true;
                if (activity.poiOverlay.image != null &&
                        !activity.poiOverlay.image.isRecycled()) {
                    activity.poiOverlay.image.recycle();
                    activity.poiOverlay.image = null;
                }
                activity.poiOverlay.focusIndex = id;
            }
            activity.focusOn(lat, lng);
        } else if (msg.what == 4) {
            // Code 4 comes from TripLoadThread. Only when tripId is nonzero is the route path
            // updated and the map moved to the centerPoint that thread computed.
            if (activity.tripId != 0) {
                if (activity.routeOverlay != null) {
                    activity.routeOverlay.updatePath();
                }
            }
            if (activity.mapView != null && activity.tripId != 0) {

                if (activity.centerPoint != null) {
                    activity.mapView.getController().a(activity.centerPoint);
                }
            }

        } else if (msg.what == 7) {
            // Code 7 opens a POI. The bundle must hold id, Pindex and poiset_id, since a missing
            // int key reads as 0.
            Bundle bundle = msg.getData();
            int id = bundle.getInt("id");
            int position = bundle.getInt("Pindex");
            int p_id = bundle.getInt("poiset_id");

            activity.openPoi(id, p_id, position);
        } else if (msg.what == 5) {
            // Codes 5 and 6 pass a serialized map point, under the key loca or loca1, to showLoca
            // or showLoca1.
            Bundle bd = msg.getData();
            activity.showLoca(((org.a.a.a.b) bd.getSerializable("loca")));
        } else if (msg.what == 6) {
            Bundle bd = msg.getData();
            activity.showLoca1(((org.a.a.a.b) bd.getSerializable("loca1")));
        } else if (msg.what == 12) {
            // Code 12 makes the detail panel visible if it was invisible, then does what code 25
            // does. mapMode becomes 3 unless it is 1, centerPoint takes the bundle's point, and
            // showPoiDetail receives indes and that point.
            if (activity.detailPanel != null && activity.detailPanel.getVisibility() == View.INVISIBLE)
                activity.detailPanel.setVisibility(View.VISIBLE);
            Bundle bd = msg.getData();
            if (activity.mapMode != 1)
                activity.mapMode = 3;
            activity.centerPoint = (org.a.a.a.b) bd.getSerializable("point");
            int indes = bd.getInt("indes");

            activity.showPoiDetail(indes, ((org.a.a.a.b) bd.getSerializable("point")));

        } else if (msg.what == 16) {
            // Code 16 hides the detail panel and the loading view; code 24 does the same without
            // the panel. Both reload POIs only while the activity is not stopped.
            if (activity.detailPanel != null && activity.detailPanel.getVisibility() == View.VISIBLE)
                activity.detailPanel.setVisibility(View.INVISIBLE);
            if (activity.loadingView != null)
                activity.loadingView.setVisibility(View.GONE);
            if (!activity.stopped) {
                activity.reloadPois();
            }

        } else if (msg.what == 20) {
            // Code 20 selects a POI by poiset_id and Pindex.
            Bundle bundle = msg.getData();

            int position = bundle.getInt("Pindex");
            int p_id = bundle.getInt("poiset_id");

            activity.selectPoi(p_id, position);
        } else if (msg.what == 24) {
            if (activity.loadingView != null)
                activity.loadingView.setVisibility(View.GONE);
            if (!activity.stopped) {
                activity.reloadPois();
            }

        } else if (msg.what == 25) {
            Bundle bd = msg.getData();
            if (activity.mapMode != 1)
                activity.mapMode = 3;
            activity.centerPoint = (org.a.a.a.b) bd.getSerializable("point");
            int indes = bd.getInt("indes");
            activity.showPoiDetail(indes, ((org.a.a.a.b) bd.getSerializable("point")));
        } else if (msg.what == 26) {
            // Code 26 follows a Nominatim success, whose thread has already set searchPoint,
            // searchPointShifted and foundAddress. It picks which point to display by mapMode,
            // just as code 1 does.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            if (activity.mapMode == 1) {
                activity.searchMarker.setLabel(activity.searchPoint, activity.foundAddress);
                activity.mapView.getController().a(activity.searchPoint);

            } else {
                activity.searchMarker.setLabel(activity.searchPointShifted, activity.foundAddress);
                activity.mapView.getController().a(activity.searchPointShifted);
            }
        }
    }
}
