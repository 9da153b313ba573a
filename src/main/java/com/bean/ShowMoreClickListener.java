/*
 * Click handler for detail text that opens the detail activity's web page, and does nothing once
 * recycle has cleared the adapter's activity.
 */
package com.bean;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener {
    final PoiDetailAdapter adapter; 
	@Override
		public void onClick(View v) {
	    	if (adapter.activity!=null){
	    		adapter.activity.openWebPage();
	    	}					
		}
	
	ShowMoreClickListener(PoiDetailAdapter adapter){
		this.adapter=adapter;
	}
}
