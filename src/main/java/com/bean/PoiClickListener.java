/*
 * Handles a tap on a POI row. It records the row's text view as the adapter's selection, then
 * sends a local broadcast with the POI id and list index.
 */
package com.bean;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

class PoiClickListener implements View.OnClickListener {

  PoiClickListener(PoiSimpleAdapter adapter,TextView textView,int poiid,int poiindex){
	  this.adapter=adapter;
	  this.textView=textView;
	  this.poiId=poiid;
	  this.poiIndex=poiindex;
  }
  
  final PoiSimpleAdapter adapter;
  private final TextView textView;
  private final int poiId;
  private final int poiIndex;
  
  @Override
  public void onClick(View v) {

		if(adapter.context!=null)
		{
			// Stored on the shared adapter, replacing whatever view was selected before.
			adapter.selectedView=textView;
			Intent intent = new Intent().setAction("android.basic.trip.poipoi");
			intent.putExtra("poi_id_id", poiId);
			intent.putExtra("poiindex",poiIndex);
			LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
		}
  }

}
