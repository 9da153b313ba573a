/*
 * Writes true to the exsit_trip_niuniu preference and then finishes the activity; commit stores
 * the value synchronously before finish is called.
 */
package com.Mivaro.Trip;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class PoiSkipClickListener implements View.OnClickListener{
	final Plan_PoiActivity activity;
	PoiSkipClickListener(Plan_PoiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());  
        SharedPreferences.Editor editor = sp.edit();   
        editor.putBoolean("exsit_trip_niuniu", true);   
        editor.commit();
        activity.finish();
	}
}
