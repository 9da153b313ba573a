/*
 * Switches the owning controller's ViewPager to a fixed page index when a tab label is clicked.
 */
package com.liu.plan;

import android.view.View;

public class TabClickListener implements View.OnClickListener {

	final PoiTabController owner;
	
	private int  index;
	
	public TabClickListener(PoiTabController owner, int i){
		
		this.owner = owner;
		
		index = 0;
		
		index  = i;
	}
	
	@Override
	public void onClick(View v) {
		
		// Needs owner.pager, which is null before init and after release.
		owner.pager.setCurrentItem(index); 
	}

}
