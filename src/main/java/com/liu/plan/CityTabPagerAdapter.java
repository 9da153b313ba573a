/*
 * Serves a fixed list of already-built views to a ViewPager and reports which one becomes primary
 * back to its CityTabController. Each page object is the view itself, so adding, removing and
 * matching all work on the same instances.
 */
package com.liu.plan;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CityTabPagerAdapter extends PagerAdapter {

	final CityTabController owner;
	
	public List pages;
	
	public CityTabPagerAdapter(CityTabController owner, List pages){
		
		this.owner = owner;
		this.pages = pages;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
          
		((ViewPager)container).removeView((View)pages.get(position));
	}
	
	
	@Override
	public void finishUpdate(View container) {

	}
	
	
	@Override    
	public int getCount() {    
	       
		return pages.size();    
	}  
	
	@Override
	public Object instantiateItem(View container, int position) {
       
		((ViewPager)container).addView((View)pages.get(position), 0);
		
		// The view is added at child index 0 and returned as its own key, which isViewFromObject
		// compares by identity.
		return pages.get(position);

	}
	
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		
		return arg0 == arg1;   
	}
	
	
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}
	
	@Override
	public Parcelable saveState() {
		
		// Returning null means the pager keeps no adapter state across recreation.
		return null;   
	}
	
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object){
		
		super.setPrimaryItem(container, position, object); 
		
		if(owner.pages != null && owner.checkedPages != null ){
			   
		// The modulo keeps the index inside the list; with the single page built by
		// CityTabController, position 0 maps to 0.
		owner.currentPage = position % owner.pages.size();
		
		
      	// Unboxing fails if the page has no entry, so each page must be put in checkedPages with
      	// false first.
      	boolean isChecked = (boolean)owner.checkedPages.get(owner.pages.get(owner.currentPage));
        			
		if(!isChecked){
			   
		       owner.checkedPages.put(owner.pages.get(owner.currentPage), true);
		      }
		   
		 }
	  }
	
	@Override
	public void startUpdate(View container) {

	}

}
