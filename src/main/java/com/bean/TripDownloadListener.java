/*
 * Download-button handler for a trip search row. At click time it reads the status that
 * TripSearchAdapter wrote into the row's hidden status view. For "1" it calls selectThirdTab and
 * opens LuDianActivity with the trip id as catalogid. Any other value starts a download with the
 * name, code, point list, id and size captured when the listener was bound.
 */
package com.bean;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.Mivaro.Trip.LuDianActivity;
import com.Mivaro.Trip.R;

class TripDownloadListener implements View.OnClickListener {

	  TripDownloadListener(TripSearchAdapter adapter,View convertView,String name,String tripName,String pointListName,int tripId,String filesize){
		  this.adapter=adapter;
		  this.itemView=convertView;
		  this.name=name;
		  this.pointListName=pointListName;
		  // The constructor's tripName argument is stored here as tripCode.
		  this.tripCode=tripName;
		  this.tripId=tripId;
		  this.fileSize=filesize;
	  }
	  
	  final TripSearchAdapter adapter;
	  private final View itemView;
	  private final String name;
	  private final String pointListName;
	  private final String tripCode;
	  private final int tripId;
	  private final String fileSize;
	  
	  
	@Override
	public void onClick(View v) {
		
		if(adapter.activity!=null)
		{
			TextView tv=(TextView) itemView.findViewById(R.id.tripset111);
			// Read on click rather than on bind, so it reflects the latest text the adapter set on
			// this view.
			String status=tv.getText().toString();
			if(status.equals("1"))
			{
				//actually exits,it need not to download
				adapter.activity.selectThirdTab();
				adapter.activity.startActivity(new Intent(adapter.activity, LuDianActivity.class).putExtra("catalogid", tripId));
			}
			else if(status.equals("2"))
			{
				//already downloaded
				adapter.activity.startDownload(name,tripCode,pointListName,tripId,fileSize);
			}
			else
			{
				adapter.activity.startDownload(name,tripCode,pointListName,tripId,fileSize);
			}
		}
	}
	
	
}
