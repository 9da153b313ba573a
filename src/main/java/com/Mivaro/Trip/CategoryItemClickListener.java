/*
 * Selects a search category: it records the tapped position as tabIndex, redraws the adapter so
 * the mark moves, hides the search panel and list, and sets searchType.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final SeachActivty activity;
	private final CategoryAdapter adapter;
	CategoryItemClickListener(SeachActivty activity, CategoryAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	
    public void onItemClick(AdapterView<?> adapterview, View view, int position,long id) {
    	activity.tabIndex=position;
    	adapter.notifyDataSetChanged();
    	activity.searchLayout.setVisibility(View.GONE);
    	activity.commentList.setVisibility(View.GONE);
    	// Position 0 maps to "poi", and every other position maps to "city".
    	if(position==0){//景点
    		activity.searchType="poi";
    	}else{
    		activity.searchType="city";
    	}
    }
    
}
