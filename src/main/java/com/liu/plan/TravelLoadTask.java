/*
 * Loads one travel entry by id in the background and binds its guide entries and member images to
 * a TravelById screen. fetchTravel requests the entry and has a TripDataLoader parse it.
 * deliverTravel hides the progress bar and reads the parsed lists back from the same loader. A
 * failed status shows the network text.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.view.View;

import com.Mivaro.Trip.TravelById;
import com.api.TravelClient;

import java.lang.ref.WeakReference;
import java.util.List;

public class TravelLoadTask extends AsyncTask {

	private WeakReference activityRef;     
	private com.Jalnovex.Zip.TripDataLoader  zipParser     = new com.Jalnovex.Zip.TripDataLoader();
	
		  
	private String travelId;
	
	public TravelLoadTask(TravelById  activity , String id){
			
		 activityRef  = new WeakReference(activity);
          
		 travelId = id;
          
	}
		
		
	protected String fetchTravel(String... urls){
			
		TravelById   activity = (TravelById )activityRef.get();
		
		if(activity != null){
			
			TravelClient client = new TravelClient();
			String resp = client.getTravelById(travelId);
			String res = zipParser.parseTravelGuideJson(resp);
			
			return res;
			
		}else{
			
		    // With no activity the request is skipped and the result is a failure.
		    return "false";
		    
		}
	}
		
	    protected void deliverTravel(String result){
				
		 super.onPostExecute(result);
		 TravelById   activity = (TravelById )activityRef.get();
				    
		 if(activity != null){
			 
			 if(activity.progressBar != null){
					  
				    activity.progressBar.setVisibility(View.GONE);
			     }
		          
			  // A success with both lists empty shows neither content nor the network text.
			  if(result.equals("true")){
				          
				   List entries = zipParser.getGuideEntries();
				   List images = zipParser.getMembers();
				        
				   // Binding runs when either list has content, so bindComments can receive one
				   // list that is empty or null.
				   if((entries != null && entries.size() != 0) || (images != null && images.size() != 0)){
				          
				       try{
				    	   
					      activity.bindComments(entries,images); 
					      
				         }catch(Exception e){
					         
				           // Errors while binding are printed and dropped, leaving the screen as
				           // far as binding got.
				           e.printStackTrace();
				        }
				   }
				          
			}else{
				 
				 if(activity.networkText != null){
				       
					   activity.networkText.setVisibility(View.VISIBLE);
					
				   }
				 
			  }
			  
		 }
		
	}
	
	
	    @Override    
		protected Object doInBackground(Object... params) {    
			
			return fetchTravel();      
	   }
	    
	    @Override
	    protected void onPostExecute(Object resObject) {  
	    	
	            String res = (String)resObject;
		        deliverTravel(res); 
       }
	
}
