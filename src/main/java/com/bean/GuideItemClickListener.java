/*
 * Handles taps on a guide's photo grid. It reads the file name, uuid and page from text views
 * inside the tapped cell and passes them to the activity's openDetail.
 */
package com.bean;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Mivaro.Trip.R;

class GuideItemClickListener implements AdapterView.OnItemClickListener {

	GuideItemClickListener(GuideListAdapter adapter){
			  this.adapter=adapter;
		  }
		  
		  final GuideListAdapter adapter; 
		  
		  
		@Override
		public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
		       
			TextView fileNameView = (TextView) v.findViewById(R.id.text_file_name);
			TextView uuidView = (TextView) v.findViewById(R.id.text_uuid);
			TextView pageView = (TextView) v.findViewById(R.id.text_page);
				
				String fileName = fileNameView.getText().toString();
				String uuid = uuidView.getText().toString();
				
				String pageStr = pageView.getText().toString();
				
				// Page stays 1 when the text is empty or not a whole number, because the parse
				// error is swallowed. So "abc" opens page 1.
				int page = 1;
				if (pageStr!=null && !pageStr.equals("")) {
					try {
						page = Integer.parseInt(pageStr);
					} catch (Exception e) {
					}
			
				}
				
				// The activity is null after the adapter's release, and then the tap does nothing.
				if(adapter.activity!=null)
				{
					adapter.activity.openDetail(fileName, uuid, page);
				}
		}

		
}
