/*
 * Handles numbered messages on the UI thread. Message 1 follows a successful GeocodeThread run: it
 * parses searchText, adjusts the first result by an OffsetCache offset, stores the raw and
 * adjusted points, then labels and centers the map. Any failure starts NominatimSearchThread
 * instead. Message 2 reports a failed search. 26 redoes the label and center step with the stored
 * points. 16 and 24 hide the bottom panel. 6 feeds the drawn path. 111 starts a POI search. 112
 * and 113 open plan or detail screens. 114 opens the edit popup.
 */
package com.Mivaro.Trip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.example.slidingmenu.popup.PoiEditPopup;
import com.liu.plan.PoiSearchTask;
import com.seltevex.OffsetCache;

import org.json.JSONObject;

class PoiMessageHandler extends Handler {
    final Plan_Poi_MapActivity activity;

    PoiMessageHandler(Plan_Poi_MapActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {
            if (activity.compassImage != null) {
                activity.compassImage.setVisibility(View.GONE);
            }

            try {
                // Only the first entry of results is used. An empty array or a missing key throws
                // JSONException, which lands in the catch below.
                JSONObject json1 = new JSONObject(activity.searchText);
                JSONObject location = json1.getJSONArray("results").getJSONObject(0)
                        .getJSONObject("geometry").getJSONObject("location");
                activity.currentLabel = json1.getJSONArray("results").getJSONObject(0)
                        .getString("formatted_address");

                // OffsetCache is created on first use and kept on the activity for later searches.
                if (activity.offsetManager == null) {
                    activity.offsetManager = new OffsetCache(activity.getApplicationContext());
                }

                double lng = location.getDouble("lng");
                double lat = location.getDouble("lat");

                if (activity.offsetManager != null) {
                    activity.offsetManager.lookupOffset(lng, lat);
                }

                // The lookup takes longitude first, then latitude. If offset stays null, lat and
                // lng keep their raw geocoded values.
                if (activity.offsetManager != null
                        && activity.offsetManager.offset != null) {
                    // The offset is subtracted, for example lat 31.5 with an offset lat of 0.25
                    // gives 31.25.
                    lat = lat - activity.offsetManager.offset.getLat();
                    lng = lng - activity.offsetManager.offset.getLng();
                }

                // lastGeoPoint is read again from the JSON, so it holds the raw coordinates.
                // currentGeoPoint holds the adjusted ones. Both are in integer millionths of a
                // degree.
                activity.locationState = 0;
                activity.lastGeoPoint = new org.a.a.a.b((int) (location.getDouble("lat") * 1e6),
                        (int) (location.getDouble("lng") * 1e6));
                activity.currentGeoPoint = new org.a.a.a.b((int) (lat * 1e6), (int) (lng * 1e6));

                // modeFlag 1 uses the adjusted point. Any other mode, including the 3 set by
                // PoiListItemClickListener2, uses the raw point.
                if (activity.modeFlag == 1) {
                    activity.routeOverlay.setLabel(activity.currentGeoPoint, activity.currentLabel);
                    activity.mapView.getController().a(activity.currentGeoPoint);
                } else {
                    activity.routeOverlay.setLabel(activity.lastGeoPoint, activity.currentLabel);
                    activity.mapView.getController().a(activity.lastGeoPoint);
                }

                // The dialog is closed only on success. On failure it stays open while the
                // fallback thread runs.
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                    activity.dialog = null;
                }

            } catch (Exception e) {
                // Any exception in the try block, not only JSON errors, starts the fallback search
                // with the same activity.
                e.printStackTrace();
                /* fall back for errors */
                new NominatimSearchThread(activity).start();
            }
        } else if (msg.what == 2) {
            // Message 2, sent by GeocodeThread when its request fails, closes the dialog and shows
            // a not-found toast.
            if (activity.dialog != null) {
                activity.dialog.dismiss();
                activity.dialog = null;
            }
            Toast.makeText(activity.getApplicationContext(), R.string.no_find_activity, Toast.LENGTH_SHORT).show();

        } else if (msg.what == 26) {
            // Message 26 labels and centers the map from currentGeoPoint or lastGeoPoint as
            // already stored, without parsing again.
            if (activity.dialog != null) {
                activity.dialog.dismiss();
                activity.dialog = null;
            }
            if (activity.modeFlag == 1) {
                activity.routeOverlay.setLabel(activity.currentGeoPoint, activity.currentLabel);
                activity.mapView.getController().a(activity.currentGeoPoint);
            } else {
                activity.routeOverlay.setLabel(activity.lastGeoPoint, activity.currentLabel);
                activity.mapView.getController().a(activity.lastGeoPoint);
            }

        } else if (msg.what == 16) {
            // Messages 16 and 24 hide the bottom panel unless drawMode is on. 24 also hides
            // compassImage.
            if (!activity.drawMode) {
                activity.hideBottomPanel();
            }

        } else if (msg.what == 24) {
            if (activity.compassImage != null) {
                activity.compassImage.setVisibility(View.GONE);
            }
            if (!activity.drawMode) {
                activity.hideBottomPanel();
            }

        } else if (msg.what == 6) {
            // Message 6 carries a Serializable point under the key loca1 and passes it to
            // updateDrawPath.
            Bundle data = msg.getData();
            org.a.a.a.b point = (org.a.a.a.b) data.getSerializable("loca1");
            activity.updateDrawPath(point);
        } else if (msg.what == 111) {// 显示景点
            // The progress dialog is shown before the task starts. If the lat or lng key is
            // missing, getDouble gives 0.0.
            activity.showProgressDialog();
            Bundle b = msg.getData();
            double lat = b.getDouble("lat");
            double lng = b.getDouble("lng");
            PoiSearchTask task = new PoiSearchTask(lat, lng, "1", false, true, true,
                    activity, "" + String.valueOf(activity.locale), activity.poiNames);
            task.execute();
        } else if (msg.what == 112) {
            Bundle b = msg.getData();
            String uuid = b.getString("uuid");
            String type = b.getString("type");
            // A null user name shows the login dialog instead of opening PlanActivity.
            String userName = activity.readTripFromDb();
            if (userName != null) {
                int interest_type = 1;
                try {
                    // A type that is missing or not a whole number falls back to 1, because
                    // parseInt throws on both.
                    interest_type = Integer.parseInt(type);
                } catch (Exception e) {
                    interest_type = 1;
                }
                Intent intent = new Intent();
                intent.setClass(activity, PlanActivity.class);
                intent.putExtra("username", userName);
                intent.putExtra("uuid", uuid);
                intent.putExtra("type", interest_type);
                activity.startActivity(intent);
            } else {
                activity.showLoginDialog();
            }
        } else if (msg.what == 113) {// 查看详情
            // Before details open, a local broadcast with the action
            // "android.poiactivity.dissmis", spelled exactly this way, goes to receivers
            // registered for it.
            Intent intent = new Intent().setAction("android.poiactivity.dissmis");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            Bundle b = msg.getData();
            String name = b.getString("name");
            String uuid = b.getString("uuid");
            String type = b.getString("type");
            int interest_type = 1;
            try {
                interest_type = Integer.parseInt(type);
            } catch (Exception e) {
                interest_type = 1;
            }
            Intent detail_intent = new Intent();
            detail_intent.setClass(activity, POIActivityDetail.class);
            detail_intent.putExtra("name", name);
            detail_intent.putExtra("uuid", uuid);
            detail_intent.putExtra("interest_type", interest_type);
            // Only this path adds the map extra, set to 1. NearbyItemClickListener opens the same
            // screen without it.
            detail_intent.putExtra("map", 1);
            activity.startActivity(detail_intent);
        } else if (msg.what == 114) {
            // The popup is placed at offset 0,0 over the map_area view and stored in
            // activity.popup. The dismiss listener is attached after the popup is shown.
            activity.popup = new PoiEditPopup(activity,activity.poiClickListener,0);
            activity.popup.showAtLocation((View) activity.findViewById(R.id.map_area), Gravity.NO_GRAVITY, 0, 0);
            activity.popup.setOnDismissListener(new MapPopupDismissListener(this));
        }
    }
}
