/*
 * Finishes the activity; in any mode other than 1 it first writes true to the
 * exsit_jingdian_niuniu preference.
 */
package com.Mivaro.Trip;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class PoiExitClickListener implements View.OnClickListener {
	final Plan_PoiActivity activity;
	PoiExitClickListener(Plan_PoiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.mode == 1){
			activity.finish();
		}
		else {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());  
	        SharedPreferences.Editor editor = sp.edit();   
	        editor.putBoolean("exsit_jingdian_niuniu", true);   
	        // commit writes synchronously, so the flag is stored before finish runs.
	        editor.commit();
	        activity.finish();
		}
	}
}
