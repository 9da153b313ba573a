/*
 * Cached views of one GuideListAdapter row, stored in the row's tag so reused views skip
 * findViewById. It holds the title, description, gallery, photo grid and the container of the
 * photo area.
 */
package com.bean;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.liu.swithcer.GuideGallery;

public class GuideViewHolder {

	  public GuideViewHolder(GuideListAdapter adapter){
		  this.adapter=adapter;
	  }
	  final GuideListAdapter adapter;
	  
		TextView titleView;
		TextView descView;
		
		GuideGallery gallery;
	    GridView grid;
	    
	    View includeView;
}
