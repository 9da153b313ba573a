/*
 * View cache for one PoiSimpleAdapter row: name, id, size and page texts plus the delete and
 * export buttons.
 */
package com.bean;

import android.widget.Button;
import android.widget.TextView;

class PoiViewHolder4 {

  PoiViewHolder4(PoiSimpleAdapter adapter){
	  this.adapter=adapter;
  }
  
  final PoiSimpleAdapter adapter;
  
  TextView nameView;
  TextView idView;
  
  TextView sizeView;
  TextView pageView;
  
  Button deleteButton;
  
  Button exportButton;

}
