/*
 * Updates a plan member with five string values in the background and applies the result to a
 * Plan_PoiActivity. fetchPlanSubmit calls the member updater and maps the permission-denied text
 * to "no_failed". deliverPlanSubmit closes the loading dialog, then either updates the screen or
 * shows a toast. The mode passed at construction decides which part of the screen a success
 * updates.
 */
package com.liu.plan;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Mivaro.Trip.Plan_PoiActivity;
import com.Mivaro.Trip.R;
import com.api.PlanMemberUpdater;

import java.lang.ref.WeakReference;

public class PlanSubmitTask extends AsyncTask {

	private WeakReference activityRef;     
	
	
	private String param1;
	private String param2;	  
	private String param3;
	private String param4;
	private String param5;
	/**
	 * A value of 1 updates the POI detail with the third value; any other value updates day and
	 * hour from the first two.
	 */
	private int mode; 
	
	
	public PlanSubmitTask(String str1, String str2, String str3,String str4,String str5 , Plan_PoiActivity  activity,int index){
			
		
		 param1 = str1;
		 param2 = str2;
		 param3 = str3;
		 param4 = str4;
		 
		 activityRef  = new WeakReference(activity);
          
		 param5 = str5;
		 mode = index;
          
	}
		
		
	protected String fetchPlanSubmit(String... urls){
			
		Plan_PoiActivity   activity = (Plan_PoiActivity )activityRef.get();
		
		
		String result;
		
		if(activity != null){
			
			         PlanMemberUpdater client = new PlanMemberUpdater(); 
					 
				     result = client.updatePlanMember(param1, param2, param3, param4,param5);
			
		}else{
			
			// A vanished activity skips the request and reads as failure.
			result = "false";
			
		}
		
		if(result.equals("you do not have permission to perform this operation.")){
			
			 result = "no_failed";
			 
		}
		
		return result;
		    
	}
		
	    protected void deliverPlanSubmit(String result){
				
		 super.onPostExecute(result);
		 
		 Plan_PoiActivity   activity = (Plan_PoiActivity )activityRef.get();
				    
		 if(activity != null){    
			 
			 // The dialog is dismissed on every outcome but stays referenced on the activity.
			 if(activity.loadingDialog != null){
				 
				 activity.loadingDialog.dismiss();
				 
			 }
			 
			  if(result.equals("success")){
				   
				    if(mode == 1){
				   
				      activity.setPoiDetail(param3);
				    
				     }else{
				    	 
				        activity.setDayAndHour(param1,param2);
				     }
			   }
			
			  
			  else if(result.equals("no_failed")){
				  
				    Toast.makeText(activity, R.string.no_exsit_plan, Toast.LENGTH_SHORT).show();
				  
			  }
			  else{
				  
				    // Any result other than "success" and "no_failed", including "false", shows
				    // the network message.
				    Toast.makeText(activity, R.string.network_cannot , Toast.LENGTH_SHORT).show();
			  }
		 }
		   
		 
		if(activityRef != null){
				
			 activityRef.clear();
			 activityRef  = null;
		}
		
		
		if(param4 != null){
				
				param4 = null;
			}
		
		if(param3 != null){
			
			param3 = null;
		}
		
	 }
	
	
	    @Override    
		protected Object doInBackground(Object... params) {    
			
			return fetchPlanSubmit();      
	   }
	    
	    @Override
	    protected void onPostExecute(Object resObject) {  
	    	
	            String res = (String)resObject;
		        deliverPlanSubmit(res); 
       }
	
}
