/*
 * Parcelable creator that rebuilds a Plan_Poi from a Parcel field by field. The untyped
 * createFromParcel and newArray overrides delegate to the typed readPoi and newPoiArray.
 */
package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

class PoiCreator implements Parcelable.Creator {
    PoiCreator() {
    }

    public Plan_Poi readPoi(Parcel in) {
        Plan_Poi plan_Poi = new Plan_Poi();
        // Parcel values carry no names, so these reads must follow exactly the order in which the
        // fields were written; changing one read shifts every value after it.
        plan_Poi.order = in.readInt();
        plan_Poi.planId = in.readString();
        plan_Poi.poiId = in.readString();
        plan_Poi.comment = in.readString();
        plan_Poi.phone = in.readString();
        plan_Poi.province = in.readString();
        plan_Poi.rating = in.readString();
        plan_Poi.description = in.readString();
        plan_Poi.latitude = in.readDouble();
        plan_Poi.longitude = in.readDouble();
        plan_Poi.district = in.readString();
        plan_Poi.imageUrl = in.readString();
        plan_Poi.country = in.readString();
        plan_Poi.city = in.readString();
        plan_Poi.website = in.readString();
        plan_Poi.arrivalTime = in.readString();
        return plan_Poi;
    }

    /**
     * Returns an array of nulls of the requested size, as the Creator contract expects.
     */
    public Plan_Poi[] newPoiArray(int size) {
        return new Plan_Poi[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readPoi(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPoiArray(size);
    }
}
