package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel reads are positional: fields must be read in exactly the order and types they were
 * written, or every later field shifts.
 */
class PoiCreator implements Parcelable.Creator {
    PoiCreator() {
    }

    /**
     * Fields not read here keep the values a new Plan_Poi starts with.
     */
    public Plan_Poi readPoi(Parcel in) {
        Plan_Poi plan_Poi = new Plan_Poi();
        plan_Poi.id = in.readInt();
        plan_Poi.name = in.readString();
        plan_Poi.cost = in.readString();
        plan_Poi.comment = in.readString();
        plan_Poi.openingHours = in.readString();
        plan_Poi.ticketInfo = in.readString();
        plan_Poi.rating = in.readString();
        plan_Poi.priceRange = in.readString();
        plan_Poi.latitude = in.readDouble();
        plan_Poi.longitude = in.readDouble();
        plan_Poi.district = in.readString();
        plan_Poi.street = in.readString();
        plan_Poi.duration = in.readString();
        plan_Poi.thumbnailUrl = in.readString();
        plan_Poi.departureTime = in.readString();
        plan_Poi.arrivalTime = in.readString();
        return plan_Poi;
    }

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
