/*
 * Feeds the two POI pages to the ViewPager and, as a page becomes primary, triggers its loading in
 * the owning PlanFragment. Page objects are the views themselves, so isViewFromObject compares by
 * identity. setPrimaryItem keeps currentPage current and uses checkedPages so that the second
 * page's setup runs once.
 */
package com.liu.plan;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PoiTabPagerAdapter extends PagerAdapter{

	final PoiTabController owner;
	
	public List pages;
	
	public PoiTabPagerAdapter(PoiTabController owner, List pages){
		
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
		
		// The view is inserted at child index 0 and returned as its own key.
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
		
		// No adapter state is saved, so restoreState has nothing to read.
		return null;   
	}
	
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object){
		
		super.setPrimaryItem(container, position, object); 
		
		if(owner.pages != null && owner.checkedPages != null ){
			   
		// With two pages, positions 0 and 1 map to themselves; the modulo only keeps the index in
		// range.
		owner.currentPage = position % owner.pages.size();
		
		
      	// A page missing from checkedPages would make this unboxing fail, which is why init puts
      	// false for both pages.
      	boolean isChecked = (boolean)owner.checkedPages.get(owner.pages.get(owner.currentPage));
        			
		if(!isChecked){
			   
		      	 // The second tab loads once, because its flag is set afterwards. The first tab's
		      	 // flag is never set, so resetPlanCount runs every time position 0 is reported.
		      	 if(position == 1){ 
		      		  	
		      		// The receiver is registered before the second tab's login check and load.
		      		owner.activity.registerPlanReceiver();
	        		
	        		owner.activity.refreshPlans();
	        		
	        		owner.activity.reloadPlans();
	        		
	        		// The page is marked only after the three calls, so if one of them throws, the
	        		// page stays unmarked and setup is tried again next time.
	        		owner.checkedPages.put(owner.pages.get(owner.currentPage), true);
		      		 
					}else{
					  	//是第一个选项卡，就加载数据
			      		owner.activity.resetPlanCount();
					}
			   
		      }
		   
		 }
	  }
	
	
	@Override
	public void startUpdate(View container) {

	}

}
