/*
 * Sets up a ViewPager holding a single page view, with a map that records for each page whether it
 * has been shown. The adapter updates currentPage and this map as pages become primary.
 */
package com.liu.plan;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.Mivaro.Trip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityTabController {

	public ViewPager pager;
	
	public List pages;
	
	public HashMap checkedPages;
    
	int currentPage;
	
    public void init(View v,View a){
    	
    	checkedPages = new HashMap();
    	
    	
    	pager = (ViewPager)v.findViewById(R.id.vPager);

    	pages = new ArrayList();
    	
    	pages.add(a);
    	  
    	// Every page needs an entry here, because the adapter unboxes the stored flag directly.
    	checkedPages.put(a, false);
		
    	if(pager != null && pages != null){
    		
    		pager.setAdapter(new CityTabPagerAdapter(this, pages));
    		pager.setCurrentItem(0);
    		pager.setOnPageChangeListener(new CityTabPageChangeListener(this));
    	}
    	
    }
    
}
