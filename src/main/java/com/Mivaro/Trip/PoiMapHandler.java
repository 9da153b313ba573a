/*
 * Main-thread message handler for the POI map screen, dispatching on msg.what. Code 1 parses the
 * geocode JSON in extraString, removes the cached coordinate offset and shows the result; 26 shows
 * the stored result; 2 reports that nothing was found. The other codes hide the bottom bar, draw a
 * track point, start a nearby POI query, open the plan or POI detail screens, or show the edit
 * popup. Each branch that ends a search dismisses the activity's dialog and nulls it.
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

import com.seltevex.OffsetCache;
import com.example.slidingmenu.popup.PoiEditPopup;
import com.liu.plan.PoiMapTask;
import org.a.a.a.b;
import org.json.JSONObject;

class PoiMapHandler extends Handler {
    final PoiMapActivty activity;

    PoiMapHandler(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // Code 1 expects extraString to hold geocode JSON; the compass image is hidden before
        // parsing starts.
        if (msg.what == 1) {
            if (this.activity.compassImage != null) {
                this.activity.compassImage.setVisibility(View.GONE);
            }

            JSONObject json = null;

            try {
                // extraString holds the geocode JSON. Only the first entry of results is used, and
                // an empty array throws into the fallback below.
                json = new JSONObject(this.activity.extraString);
                // The path results[0].geometry.location holds lat and lng, and formatted_address
                // gives the title.
                final JSONObject geo = json.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
                this.activity.searchTitle = json.getJSONArray("results").getJSONObject(0).getString("formatted_address");
                // The offset cache is created on first use and kept on the activity for later
                // searches.
                if (this.activity.offsetCache == null) {
                    this.activity.offsetCache = new OffsetCache(this.activity.getApplicationContext());
                }

                double lng = geo.getDouble("lng");
                double lat = geo.getDouble("lat");
                if (this.activity.offsetCache != null) {
                    this.activity.offsetCache.lookupOffset(lng, lat);
                }

                // Remove the cached coordinate offset from the geocoded point
                if (this.activity.offsetCache != null && this.activity.offsetCache.offset != null) {
                    // Subtracting the offset: a geocoded lat of 30.0 with an offset lat of 0.002
                    // gives 29.998.
                    lat = lat - this.activity.offsetCache.offset.getLat();
                    lng = lng - this.activity.offsetCache.offset.getLng();
                }

                // hasLocation is set to 0 only when parsing succeeds.
                this.activity.hasLocation = 0;
                // searchPoint keeps the raw geocoded position and correctedLocation the
                // offset-removed one, both scaled by 1,000,000 and truncated.
                this.activity.searchPoint = new b((int) (geo.getDouble("lat") * 1000000.0D), (int) (geo.getDouble("lng") * 1000000.0D));
                this.activity.correctedLocation = new b((int) (lat * 1000000.0D), (int) (lng * 1000000.0D));
                // osmMode 1 shows the adjusted point; any other value shows the raw one.
                if (this.activity.osmMode == 1) {
                    this.activity.searchResultOverlay.setPointAndText(this.activity.correctedLocation, this.activity.searchTitle);
                    this.activity.mapView.getController().a(this.activity.correctedLocation);
                } else {
                    this.activity.searchResultOverlay.setPointAndText(this.activity.searchPoint, this.activity.searchTitle);
                    this.activity.mapView.getController().a(this.activity.searchPoint);
                }

                if (this.activity.dialog != null) {
                    this.activity.dialog.dismiss();
                    this.activity.dialog = null;
                }
            } catch (final Exception e) {
                e.printStackTrace();
                // Any parse or lookup failure starts GeocodeThread2 instead of telling the user,
                // and in that case the dialog stays open.
                new GeocodeThread2(this.activity).start();
            }
        } else if (msg.what == 2) {
            if (this.activity.dialog != null) {
                this.activity.dialog.dismiss();
                this.activity.dialog = null;
            }

            // Message 2 closes any open dialog and shows a short no-result toast.
            Toast.makeText(this.activity.getApplicationContext(),
                    R.string.no_find_activity, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 26) {
            if (this.activity.dialog != null) {
                this.activity.dialog.dismiss();
                this.activity.dialog = null;
            }

            // The same osmMode choice as in message 1, reusing the points stored by the last
            // search.
            if (this.activity.osmMode == 1) {
                this.activity.searchResultOverlay.setPointAndText(this.activity.correctedLocation, this.activity.searchTitle);
                this.activity.mapView.getController().a(this.activity.correctedLocation);
            } else {
                this.activity.searchResultOverlay.setPointAndText(this.activity.searchPoint, this.activity.searchTitle);
                this.activity.mapView.getController().a(this.activity.searchPoint);
            }
        } else if (msg.what == 16) {
            // Messages 16 and 24 hide the bottom bar unless a measurement is in progress; 24 also
            // hides the compass image.
            if (!this.activity.measuring) {
                this.activity.hideBottomBar();
            }
        } else if (msg.what == 24) {
            if (this.activity.compassImage != null) {
                this.activity.compassImage.setVisibility(View.GONE);
            }

            if (!this.activity.measuring) {
                this.activity.hideBottomBar();
            }
        } else if (msg.what == 6) {
            final Bundle dataBundle = msg.getData();
            // The point arrives in the data bundle as a Serializable under the key loca1.
            final b point = (b) dataBundle.getSerializable("loca1");
            this.activity.drawTrack(point);
        } else if (msg.what == 111) {
            // The dialog is shown before the task starts; the task gets the position, the locale
            // as text and uuidList.
            this.activity.showActivityDialog();
            final Bundle dataBundle = msg.getData();
            final double lat = dataBundle.getDouble("lat");
            // lat and lng come from the message bundle; a missing key reads as 0.0.
            final double lng = dataBundle.getDouble("lng");
            // The task leaves out the POIs in uuidList, its last argument.
            new PoiMapTask(lat, lng, "1", false, true, true, this.activity,String.valueOf(this.activity.locale), this.activity.uuidList).execute(new String[0]);
        } else if (msg.what == 112) {
            final Bundle dataBundle = msg.getData();
            final String uuid = dataBundle.getString("uuid");
            final String typeString = dataBundle.getString("type");
            // A null trip name sends the user to the login dialog instead of the plan screen.
            final String username = this.activity.queryTripName();
            if (username != null) {
                int type = 1;

                try {
                    // The type defaults to 1 when the text is missing or not a number, because
                    // parse failures are caught and ignored.
                    type = Integer.parseInt(typeString);
                } catch (final Exception e) {
                }

                final Intent intent = new Intent();
                intent.setClass(this.activity, PlanActivity.class);
                intent.putExtra("username", username);
                intent.putExtra("uuid", uuid);
                intent.putExtra("type", type);
                this.activity.startActivity(intent);
            } else {
                this.activity.showLoginDialog();
            }
        } else if (msg.what == 113) {
            final Intent intent3 = new Intent().setAction("android.poiactivity.dissmis");
            // A local broadcast with the action android.poiactivity.dissmis goes out before the
            // detail screen opens.
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent3);
            final Bundle dataBundle = msg.getData();
            final String name = dataBundle.getString("name");
            final String uuid = dataBundle.getString("uuid");
            final String typeString = dataBundle.getString("type");

            int type = 1;

            try {
                type = Integer.parseInt(typeString);
            } catch (final Exception e) {
            }

            final Intent intent4 = new Intent();
            // The type is sent under interest_type, and map is set to 1.
            intent4.setClass(this.activity, POIActivityDetail.class);
            intent4.putExtra("name", name);
            intent4.putExtra("uuid", uuid);
            intent4.putExtra("interest_type", type);
            intent4.putExtra("map", 1);
            this.activity.startActivity(intent4);
        } else if (msg.what == 114) {
            // A new popup replaces poiEditPopup each time; its dismiss listener releases it and
            // clears the related fields.
            this.activity.poiEditPopup = new PoiEditPopup(this.activity, this.activity.poiClickListener, 0);
            this.activity.poiEditPopup.showAtLocation((View) this.activity.findViewById(R.id.map_area), Gravity.NO_GRAVITY, 0, 0);
            this.activity.poiEditPopup.setOnDismissListener(new MenuDismissListener(this));
        }

    }
}
