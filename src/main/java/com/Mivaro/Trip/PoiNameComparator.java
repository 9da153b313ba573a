/*
 * Orders Plan_Poi items by comparing their category ids with compareTo; compare casts both raw
 * arguments to Plan_Poi, so any other type throws ClassCastException.
 */
package com.Mivaro.Trip;

import com.bean.Plan_Poi;

import java.util.Comparator;

class PoiNameComparator implements Comparator {
	final Plan_PoiActivity activity;
	
	PoiNameComparator(Plan_PoiActivity activity){
		this.activity = activity;
	}
	public int compareByName(Plan_Poi list1, Plan_Poi list2) {
		return list1.getCategoryId().compareTo(list2.getCategoryId());
	}
	@Override
	public int compare(Object o1, Object o2) {
		return compareByName(((Plan_Poi) o1), ((Plan_Poi) o2));
	}
}
