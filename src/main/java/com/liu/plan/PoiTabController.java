/*
 * Builds a two-page ViewPager for a PlanFragment, with two clickable tab labels and their colored
 * indicators. init wires the pager adapter, the page-change listener that recolors the tabs, and
 * click listeners that switch pages. The adapter then reports each primary page back through
 * currentPage and checkedPages. release drops these references when the screen is done.
 */
package com.liu.plan;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.Mivaro.Trip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoiTabController {

	public ViewPager pager;
	
	public List pages;
	
	public HashMap checkedPages;
    
	TextView tab1;
	TextView tab2;
	View indicator1;
	View indicator2;
	
	int currentPage;
	
	/**
	 * Highlight color for the active tab and indicator, read once from R.color.blue during init.
	 */
	int selectedColor;
	
   PlanFragment activity; 
    
    public void release(){
    	
    	if(pager != null){
    		
    		pager.clearFocus();
    		pager = null;
    	}
    	
    	if(pages != null){
    		
    		// The adapter holds this same list object, so clearing it also empties the adapter's
    		// pages.
    		pages.clear();
    		pages = null;
    	}
    	
    	if(checkedPages != null){
    		
    		checkedPages.clear();
    		checkedPages = null;
    	}
    	
    	if(tab1 != null){
    		
    		tab1 = null;
    	}
    	
    	if(tab2 != null){
    		
    		tab2 = null;
    	}
    	
    	if(activity != null){
    		
    		activity = null;
    	}
    	
    }
    
    public void init(PlanFragment  activity, View v,View a,View b){
    	
    	if(activity != null){
    		
    		this.activity = activity;
    		selectedColor = activity.getResources().getColor(R.color.blue);
    	}else{
    		
    		// With no fragment, nothing is set up and every field stays null.
    		return;
    	}
    	
    	checkedPages = new HashMap();
    	
    	tab1 = (TextView)v.findViewById(R.id.text1);
    	tab2 = (TextView)v.findViewById(R.id.text2);
    	
    	pager = (ViewPager)v.findViewById(R.id.vPager);
    	
    	indicator1 = v.findViewById(R.id.view_1_blue);
    	indicator2 = v.findViewById(R.id.view_2_blue);
    	
    	pages = new ArrayList();
    	
    	pages.add(a);
		pages.add(b);
    	  
    	// Both pages start unmarked; the adapter unboxes these flags and needs an entry for each
    	// page.
    	checkedPages.put(a, false);
		checkedPages.put(b, false);
    	
    	if(pager != null && pages != null){
    		
    		pager.setAdapter(new PoiTabPagerAdapter(this, pages));
    		pager.setCurrentItem(0);
    		pager.setOnPageChangeListener(new TabPageChangeListener(this));
    	}
    	
    	if(tab1 != null && tab2 != null){
    		  
    		// The index given to each listener is the page it selects: text1 opens page 0 and
    		// text2 opens page 1.
    		tab1.setOnClickListener(new TabClickListener(this,0));
    		tab2.setOnClickListener(new TabClickListener(this,1));
    	}
    
    }
    
}
