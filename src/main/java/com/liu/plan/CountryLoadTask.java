/*
 * Loads travel guides for a country in the background and hands them to a CountryActivity's
 * gallery. doInBackground delegates to fetchCountry, which requests by country name and lets a
 * TripDataLoader parse the response. onPostExecute delegates to deliverCountry, which reads the
 * parsed guides from the same loader. The activity is referenced weakly and all fields are dropped
 * after delivery, so an instance runs once.
 */
package com.liu.plan;

import android.os.AsyncTask;

import com.Mivaro.Trip.CountryActivity;
import com.api.TravelByAreaClient;

import java.lang.ref.WeakReference;
import java.util.List;

public class CountryLoadTask extends AsyncTask {

	private WeakReference activityRef;     
	private com.Jalnovex.Zip.TripDataLoader  zipParser     = new com.Jalnovex.Zip.TripDataLoader();
	
		  
	private String countryName;
	
	public CountryLoadTask(CountryActivity activity , String country){
			
		 activityRef  = new WeakReference(activity);
          
		 countryName = country;
          
	}
		
		
	protected String fetchCountry(String... urls){
			
		CountryActivity   activity = (CountryActivity)activityRef.get();
		
		if(activity != null){
			
			TravelByAreaClient client = new TravelByAreaClient();
			String resp = client.getTravelByArea(countryName);
			String res = zipParser.parseGuideJson(resp);
			
			return res;
			
		}else{
			
		    // A vanished activity skips the network call and yields the failure status.
		    return "false";
		    
		}
	}
		
	protected void deliverCountry(String result){
				
		super.onPostExecute(result);
		CountryActivity   activity = (CountryActivity)activityRef.get();
				    
		if(activity != null){
		          
			 // The dialog is dismissed and cleared before the result is checked, so it closes on
			 // failure too.
			 if(activity.dialog != null){
			           
			       activity.dialog.dismiss();
			       activity.dialog = null;
		      }
			       
			  // Only "true" updates the gallery; a failure or an empty guide list leaves it
			  // unchanged with no message.
			  if(result.equals("true")){
				          
				   List items = zipParser.getTravelGuides();
				        
				   if(items != null && items.size() != 0){
				    	   
				        activity.updateGallery(items);
				   }
				          
				   
			}
			          
		}
		   
		if(activityRef != null){
			activityRef.clear();
			activityRef  = null;
		}
		
		if(countryName != null){
			
			countryName = null;
		}
		  
		if(zipParser != null){
			
			zipParser = null;
		}
			
	}
	
	
	    @Override    
		protected Object doInBackground(Object... params) {    
			
			return fetchCountry();      
	   }
	    
	    @Override
	    protected void onPostExecute(Object resObject) {  
	    	
	            String res = (String)resObject;
		        deliverCountry(res); 
       }
  
}
