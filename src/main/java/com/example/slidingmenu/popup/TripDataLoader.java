/*
 * Runs on a background thread and fills the TripListPopup's trips for its category from the t_trip
 * database. It then adds a point count and a list point id for each trip, and finally sends
 * message 1 to the popup's handler.
 */
package com.example.slidingmenu.popup;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.zalriren.ZalriRenHelper;

class TripDataLoader extends Thread {
	final TripListPopup owner;

	TripDataLoader(TripListPopup tripListPopup) {
		owner = tripListPopup;
	}

	@Override
	public void run() {
		super.run();
		ZalriRenHelper dbHelper = new ZalriRenHelper(owner.context, "t_trip");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// poiCounts and listCounts are appended in the same order as trips, so index i in each
		// list refers to the same trip.
		owner.trips = dbHelper.loadTripInfos(db, owner.categoryId);
		if (owner.trips != null && owner.trips.size() != 0) {
			int size = owner.trips.size();
			SQLiteDatabase db2 = dbHelper.getReadableDatabase();
			try {
				for (int i = 0; i < size; i++) {
					int id = ((com.bean.NamedItem) owner.trips.get(i)).getId();
					if (owner.poiCounts != null)
						owner.poiCounts.add(Integer.valueOf(dbHelper
								.countTripPoints(db2, id)));
					if (owner.listCounts != null)
						owner.listCounts.add(Integer.valueOf(dbHelper
								.getTripPointId(db2, id, owner.listId)));
				}
			} catch (Exception e) {
				// counting stops at the first failure
			} finally {
				db2.close();
			}
		}
		// The handler is read once into a local because release can set the field to null while
		// this thread runs.
		Handler handler = owner.handler;
		if (handler != null)
			handler.sendEmptyMessage(1);
	}
}
