/*
 * Keeps GuideCatalogFragment's expandable trip list in step with broadcasts. One action appends a
 * trip's points from the database to a group's children, one removes a single point, one removes a
 * whole group, and one appends a group for each latest trip summary. Each branch edits
 * owner.groups or owner.children in place and then notifies groupAdapter. Extras missing from the
 * intent default to 0. Any exception is printed, and the rest of that branch is skipped.
 */
package com.example.slidingmenu.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.Jalnovex.Zip.ListKeys;
import com.Jalnovex.Zip.PoiInfo;
import com.zalriren.ZalriRenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class TripListReceiver extends BroadcastReceiver {
	final GuideCatalogFragment owner;

	TripListReceiver(GuideCatalogFragment guideCatalogFragment) {
		owner = guideCatalogFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The empty view is hidden for every action received, before the action is checked.
		if (owner.emptyView != null)
			owner.emptyView.setVisibility(View.GONE);
		if (action.equals("android.99trip.add.list.own")) {
			// The database is opened only in the branches that query it, and closed in their
			// finally blocks.
			ZalriRenHelper dbHelper = new ZalriRenHelper(owner.context, "t_trip");
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			try {
				int position = intent.getIntExtra("position", 0);
				int createlist = intent.getIntExtra("createtrip_id", 0);
				int createpoi = intent.getIntExtra("poi_id", 0);
				if (owner.children != null) {
					int size = owner.children.size();
					// position indexes the children list; an out-of-range value, such as 4 with
					// three groups, changes nothing.
					if (position >= 0 && position < size) {
						List<com.bean.GeoLocation> track = dbHelper
								.loadPlanTripPoints(db, createlist, createpoi);
						if (track != null && track.size() != 0) {
							int tracksize = track.size();
							for (int i = 0; i < tracksize; i++) {
								com.bean.GeoLocation location = track.get(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put(ListKeys.childText1Key,
										location.getName() + "");
								map.put(ListKeys.childText2Key, "");
								// idKey stores the location's day count and nihao its priority;
								// the remove branch matches on these two keys.
								map.put(ListKeys.idKey, location.getDayCount()
										+ "");
								map.put(ListKeys.latKey,
										location.getLatitude() + "");
								map.put(ListKeys.lngKey,
										location.getLongitude() + "");
								map.put("nihao", location.getPriority() + "");
								owner.children.get(position).add(map);
							}
							if (owner.groupAdapter != null)
								owner.groupAdapter.notifyDataSetChanged();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null)
					db.close();
			}
		}
		if (action.equals("android.99trip.remove.list.own")) {
			try {
				int position = intent.getIntExtra("position", 0);
				int poi_id = intent.getIntExtra("poi_id", 0);
				int set_id = intent.getIntExtra("set_id", 0);
				if (owner.children != null && owner.children.size() != 0) {
					int size = owner.children.size();
					if (position >= 0 && position < size) {
						int savesize = owner.children.get(position).size();
						// The loop breaks after the first match, so removing entry i never shifts
						// entries that are still to be visited.
						for (int i = 0; i < savesize; i++) {
							String poiid = poi_id + "";
							String setid = set_id + "";
							// Values are compared as strings because child maps store every value
							// as text; for example, poi_id 12 matches "12".
							if (poiid.equals(owner.children.get(position).get(
									i).get(ListKeys.idKey))
									&& setid.equals(owner.children
											.get(position).get(i).get("nihao"))) {
								owner.children.get(position).remove(i);
								if (owner.groupAdapter != null)
									owner.groupAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (action.equals("android.99trip.delete.list.own")) {
			try {
				int position = intent.getIntExtra("position", 0);
				if (owner.children != null && owner.children.size() != 0) {
					int size = owner.children.size();
					if (position >= 0 && position < size)
						owner.children.remove(position);
				}
				if (owner.groups != null && owner.groups.size() != 0) {
					// groups is trimmed at the same position as children, so each group keeps
					// lining up with its child list.
					owner.groups.remove(position);
				}
				if (owner.groupAdapter != null)
					owner.groupAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (action.equals("android.99trip.add.listname.own")) {
			ZalriRenHelper dbHelper = new ZalriRenHelper(owner.context, "t_trip");
			SQLiteDatabase Db = dbHelper.getReadableDatabase();
			// tripItems is cleared and then replaced by the query result; groups is not cleared,
			// so each broadcast appends more groups.
			if (owner.tripItems != null)
				owner.tripItems.clear();
			try {
				owner.tripItems = dbHelper.loadLatestTripSummaries(Db);
				if (owner.tripItems != null && owner.tripItems.size() != 0) {
					int tripItemsSize = owner.tripItems.size();
					for (int i = 0; i < tripItemsSize; i++) {
						String group_temp = ((PoiInfo) owner.tripItems.get(i))
								.getDetail();
						Map<String, String> curMap = new HashMap<String, String>();
						curMap.put(ListKeys.groupTextKey, group_temp);
						curMap.put(ListKeys.groupTypeKey, "-2");
						owner.groups.add(curMap);
					}
					List<Map<String, String>> children = new ArrayList<Map<String, String>>();
					if (owner.children != null)
						owner.children.add(children);
					if (owner.groupAdapter != null)
						owner.groupAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (Db != null)
					Db.close();
			}
		}
	}

}
