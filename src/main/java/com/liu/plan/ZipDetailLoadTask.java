/*
 * Fetches catalog details for a Zipdetaile screen in the background, then shows them or a network
 * tip. doInBackground requests the catalog with the page size and key, lets a TripDataLoader parse
 * it into the caller's list, and takes the loader's status as the result. onPostExecute reads the
 * catalog entries, point lists and photo paths from the same loader. After delivery it clears the
 * loader's paths and empties the caller's list, so an instance runs once.
 */
package com.liu.plan;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.Mivaro.Trip.R;
import com.Mivaro.Trip.Zipdetaile;
import com.api.CatalogClient;

import java.lang.ref.WeakReference;
import java.util.List;

public class ZipDetailLoadTask extends AsyncTask {

	private WeakReference activityRef;     
		  
	private com.Jalnovex.Zip.TripDataLoader  zipParser     = new com.Jalnovex.Zip.TripDataLoader();
	
	/**
	 * Created on first use and reused by showToast, which afterwards only changes its text.
	 */
	private Toast toast = null;
	
	private int pageSize;
	private String pageKey;
	/**
	 * The caller's list, passed to the parser and cleared at the end of onPostExecute.
	 */
	private List items;
	
	public ZipDetailLoadTask(Zipdetaile activity, int size ,String key,List lists){
			
		 activityRef  = new WeakReference(activity);
         
		 pageSize = size;
		 pageKey = key;
		 items = lists;
	}
	
	public void showToast(Activity activity,int stringId){
		
		if(toast == null){
				
				toast = Toast.makeText(activity, stringId, Toast.LENGTH_SHORT); 		  
			}else{
				
				toast.setText(stringId);
			}
			  
		toast.show();
	}
		
	    @Override    
		protected Object doInBackground(Object... params) {  
			
			Zipdetaile  activity = (Zipdetaile)activityRef.get();
			
			String resp = null;
			
			if(activity != null){
     	    
        	    CatalogClient client = new CatalogClient();
        	    resp = client.getCatalogInfo(pageSize, pageKey);           

		    }
			
			String res = null;
			
			// Without an activity or a response the result stays null, which onPostExecute treats
			// as failure.
			if(resp != null){
				
                zipParser.parseCatalogXml(resp+"", items);
				res = zipParser.status;
			}
			
			return res;   
	   }
	    
	    @Override
	    protected void onPostExecute(Object resObject) {  
	    	
	    	Zipdetaile activity = (Zipdetaile)activityRef.get();
	    	
	    	if(activity != null){
	    		
	    		  if(activity.progressBar != null){
	    			  
	    			  activity.progressBar.setVisibility(View.GONE);
	    		  }
	    	
	    	
	    	super.onPostExecute(resObject);
	    	
	    	// Only the status "success" counts; null or any other status shows the network tip.
	    	if(resObject != null && resObject.equals("success")){
                
	    		if(activity != null && activity.networkTipView != null){
	      	          
	      			  activity.networkTipView.setVisibility(View.GONE);
	      		   }
	      		

	            List entries = zipParser.getCatalogList();
	            
	            List pointLists = zipParser.getPointLists();
	            
	            List urls = zipParser.getPhotoPaths();
	            
	           // The entries alone decide the outcome; point lists and photo paths are passed
	           // along even if they are empty.
	           if(entries != null && entries.size() != 0){
	               
	        	    if(activity != null && activity.scrollView != null){
	        	    	
	        	    	activity.scrollView.setVisibility(View.VISIBLE);
	        	    }
	        	    
	        	    activity.bindDownloadInfo(entries,pointLists,urls);
	                  
	            }else{
	          	  
	        	    if(activity != null){
	        		  // An empty catalog keeps the tip hidden and shows a toast instead.
	        		  showToast(activity, R.string.no_find_activity);
	        	    }
	            }
	         
	        	
	            
	          }else{
	        	  
	        	  if(activity != null && activity.networkTipView != null){
	                  
                      activity.networkTipView.setVisibility(View.VISIBLE);
                    }
	        	  
	          }
	    	}
	    	
	    	// Cleanup runs even when the activity is gone.
	    	if(activityRef != null){
                
                activityRef.clear();
                activityRef  = null;
            }
	    	
	    	if(zipParser != null){
  			  
				  zipParser.clearPaths();
				  zipParser = null;
			 }
	    	
	    	if(items != null){
	    		
	    		items.clear();
	    		items = null;
	    	}
	  }
}
