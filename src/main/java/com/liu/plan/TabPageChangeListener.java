/*
 * Recolors the two tab labels and their indicators when the pager settles on a page, using the
 * controller's selectedColor for the active tab.
 */
package com.liu.plan;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

public class TabPageChangeListener implements  ViewPager.OnPageChangeListener{

	final PoiTabController owner;
	
	public TabPageChangeListener(PoiTabController owner){
		
		this.owner = owner;
	}
	
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	public void onPageSelected(int index) {
		
		// Any index other than 0 is treated as the second tab. All four views are used without
		// null checks, so init must have found them.
		if(index == 0){
			
			owner.tab2.setTextColor(Color.BLACK);
			owner.tab1.setTextColor(owner.selectedColor);
			
			owner.indicator1.setBackgroundColor(owner.selectedColor);
			owner.indicator2.setBackgroundColor(Color.WHITE);
			
		}else{
			
			owner.tab1.setTextColor(Color.BLACK);
			owner.tab2.setTextColor(owner.selectedColor);
			
			owner.indicator2.setBackgroundColor(owner.selectedColor);
			owner.indicator1.setBackgroundColor(Color.WHITE); 
		}
		
	}

}
