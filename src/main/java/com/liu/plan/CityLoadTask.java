/*
 * Fetches one page of a city list on a background thread and applies it to a CityActivty on the UI
 * thread. doInBackground calls the list API and feeds the response to a TripDataLoader, which
 * returns a status string and keeps the parsed items. onPostExecute then reads those items from
 * the same loader, so the parser is state shared between the two steps. The mode chosen by the
 * caller decides which activity callback receives the page or the failure. After delivery every
 * field is released, so each instance serves one execution.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;

import com.Mivaro.Trip.CityActivty;
import com.api.CityListApi;

import java.lang.ref.WeakReference;
import java.util.List;

public class CityLoadTask extends AsyncTask {

	/**
	 * Held weakly so a queued or running task does not keep a closed activity alive; each step
	 * re-reads it and skips the work when it is gone.
	 */
	private WeakReference activityRef;     
	
	private com.Jalnovex.Zip.TripDataLoader  zipParser     = new com.Jalnovex.Zip.TripDataLoader();
		  
	private String cityName;
	private String countryId;
	private int page;
	private int pageSize;
	/**
	 * Passed to the API along with page and pageSize; the task never reads it otherwise.
	 */
	private int pageIndex = 0;
	/**
	 * Selects the delivery path in onPostExecute: 1 is the first load, 5 also moves the activity
	 * to the page, and 3 reports an empty page as the end of the list.
	 */
	private int mode;
	
	
	public CityLoadTask(String cityName,String countryId,int page1, int pageSize1,CityActivty  activity , int index ,int pageIndex1){
			
		 activityRef  = new WeakReference(activity);
           
		 this.cityName = cityName;
		 this.page = page1;
		 this.pageSize = pageSize1;
		 this.countryId = countryId;
		 
		 mode = index;
		 pageIndex = pageIndex1;
	}
		
	@Override    
	protected Object doInBackground(Object... params) {  
			
		
		CityActivty   activity = (CityActivty)activityRef.get();
		
		String res;
		
		if(activity != null){
			   
			    CityListApi client = new CityListApi();
        	    String resp = client.requestCityList(cityName, countryId, page ,pageSize,pageIndex);           

        	    res = zipParser.parseTripListJson(resp);

	           }else{
	        	   
	        	   // With no activity the request is skipped and the result reads as a failure.
	        	   res = "false";        	   
	           }
			
			return res;   
   }
	    
	    @Override
	    protected void onPostExecute(Object resObject) {  
	    	
	    	
	            super.onPostExecute(resObject);
	    	  
	        	CityActivty   activity = (CityActivty)activityRef.get();
	        	
	        	if(activity != null){
	        		
	        		   if(activity.loadingBar != null){
	        			   
	        			   activity.loadingBar.setVisibility(View.GONE); 
	        		   }
	        		
	        		   String res = (String)resObject;
	                   // Only the exact string "true" counts as success; any other parser status
	                   // goes to the failure branch.
	                   if(res.equals("true")){
	                
	                	  if(activity.networkText != null){
	                	          
	                		  activity.networkText.setVisibility(View.GONE);
	                	   }
	                      
	                      List items = zipParser.getPageItems();
	                      
	                      if(items != null && items.size() != 0){
	                              
	                           if(mode == 1){ //初始加载
	                                 
	                        	  // Ceiling division of the total by pageSize. For example, 23
	                        	  // items with pageSize 10 give 2, and the remainder 3 lifts it to
	                        	  // 3. pageSize must be non-zero here.
	                        	  int pageCount = zipParser.getTotalCount() /  pageSize;
	                        	  if(zipParser.getTotalCount() % pageSize != 0){
	                        		  pageCount++;
	                        	  }
	                        	  
	                        	  activity.showPage(items, pageCount);
	                                
	                         }else{
	                        	 
	                        	  if(mode == 5){
	                        		  
	                        		  activity.setPage(page);
	                        	  }
	                        	  activity.onPageLoaded(items,page);
	                         }
	                      
	                      }else{ //数据为空
	                    	  // In modes other than 3, an empty page is dropped without any
	                    	  // callback.
	                    	  if(mode == 3){
	                    		  
	                    		  activity.onPageLimit(page);
	                    	  }
	                      }
	                      
	                   }else{
	                    //初始加载失败时显示网络提示
                	       if(mode == 1){
                		         
                		      if(activity.networkText != null){
                          	        
                		         activity.networkText.setVisibility(View.VISIBLE);
                	          }
                	       }else{
                	    	   
                	           // Loads that are not the first one report the failure with the
                	           // requested page number instead of showing the network text.
                	           activity.onNetworkError(page);
                	       }
	                   }
	        		
	        	}
	        	
	        	// Cleanup runs whether or not the activity was still alive, and clearPaths is
	        	// called before the loader is dropped.
	        	if(zipParser != null){
	
	    			zipParser.clearPaths();
	    			zipParser = null;
	    		}
	        	
	        	if(cityName != null){
	        		
	        		cityName = null;
	        	}
	        	
	        	if(countryId != null){
	        		
	        		countryId = null;
	        	}
	        	
	        	if(activityRef != null){
	        		
	      	        activityRef.clear();
	      	        activityRef  = null;
	        	}
	        
       }
 
}
