/*
 * Sends a plan update with four string values in the background and reports the outcome on a
 * Plan_PoiActivity. doInBackground calls fetchPlanPoi, which maps the server's permission-denied
 * text to "no_failed". onPostExecute calls deliverPlanPoi, which updates the plan header on
 * "success" and shows a toast otherwise. The stored values are cleared after delivery, so an
 * instance runs once.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Mivaro.Trip.Plan_PoiActivity;
import com.Mivaro.Trip.R;
import com.api.PlanListClient;

import java.lang.ref.WeakReference;

public class PlanPoiTask extends AsyncTask {

	private WeakReference activityRef;     
		  
	private String param1;
	private String param2;	  
	private String param3;
	private String param4;
	
	public PlanPoiTask(Plan_PoiActivity  activity ,String str1,String str2,String str3,String str4){
			
		 activityRef  = new WeakReference(activity);
          
		 param1  = str1;
		 param2 = str2;
		 param3 = str3;
		 param4 = str4;
          
	}
		
		
	protected String fetchPlanPoi(String... urls){
			
		Plan_PoiActivity   activity = (Plan_PoiActivity )activityRef.get();
		
		String result;
		
		if(activity != null){
					
				PlanListClient client = new PlanListClient(); 
			     
				result = client.updatePlanList(param1, param2, param3, param4);
			
		}else{
			
			 // With no activity the request is skipped; delivery then finds no activity either, so
			 // this "success" shows nothing.
			 result = "success";
			 
		}
		
		// Only this exact sentence is mapped; any other error text falls through to the network
		// toast.
		if(result.equals("you do not have permission to perform this operation.")){
			
			 result = "no_failed";
			 
		}
		
		return result;
		    
	}
		
	    protected void deliverPlanPoi(String result){
				
		 super.onPostExecute(result);
		 
		 Plan_PoiActivity   activity = (Plan_PoiActivity )activityRef.get();
				    
		 if(activity != null){    
			 
			  if(result.equals("success")){
				   
				    // The header takes the third and fourth values, which is why they are cleared
				    // only after this branch.
				    activity.updatePlanHeader(param3, param4);
				    
			  }
			
			  
			  else if(result.equals("no_failed")){
				  
				    Toast.makeText(activity, R.string.no_exsit_plan, Toast.LENGTH_SHORT).show();
				  
			  }
			  else{
				  
				    Toast.makeText(activity, R.string.network_cannot , Toast.LENGTH_SHORT).show();
			  }
		 }
		   
		 
		if(activityRef != null){
				
			 activityRef.clear();
			 activityRef  = null;
		}
		  
		if(param1 != null){
			
			param1 = null;
		}
		if(param2 != null){
			
			param2 = null;
		}
		if(param3 != null){
			
			param3 = null;
		}
		if(param4 != null){
			
			param4 = null;
		}
		   
			
	 }
	
	
	    @Override    
		protected Object doInBackground(Object... params) {    
			
			return fetchPlanPoi();      
	   }
	    
	    @Override
	    protected void onPostExecute(Object resObject) {  
	    	
	            String res = (String)resObject;
		        deliverPlanPoi(res); 
       }
	
}
