/*
 * Submits one spend item in the background and reports the result through a MoneyPlanWindow.
 * fetchSubmitInfo sends the first four stored values to the spend-item client. deliverSubmitInfo
 * closes the window's dialog, shows a toast and, on success, passes the item back through
 * reportItem. The weak reference lets the task end quietly if the window is gone.
 */
package com.liu.plan;

import android.os.AsyncTask;

import com.Mivaro.Trip.R;
import com.example.slidingmenu.popup.MoneyPlanWindow;
import com.api.UpdateSpendItemClient;

import java.lang.ref.WeakReference;

public class SubmitInfoTask extends AsyncTask {

	private WeakReference activityRef;     
	
	private String  param1;
	/**
	 * The id argument, kept as an int and passed unchanged to both the request and reportItem.
	 */
	private int  param2;
	private String param3;
	private String param4;
	
	/**
	 * The last three values are never sent; they only go to reportItem after a success.
	 */
	private String param5;
	private String param6;
	private String param7;
	
	public SubmitInfoTask(MoneyPlanWindow activity ,String str1,int id,String str4,String str5,String str6,String str7,String str8){
			
		 activityRef  = new WeakReference(activity);
          
		 param1 = str1;
		 param2 = id;
		 param3 = str4;
		 param4 = str5;
		 param5 = str6;
		 param6 = str7;
		 param7 = str8;
		 
	}
		
		
	protected String fetchSubmitInfo(String... urls){
			
		MoneyPlanWindow    activity = (MoneyPlanWindow)activityRef.get();
		
		String result;
		
		if(activity != null){
					
			UpdateSpendItemClient client = new UpdateSpendItemClient(); 
		     
			result = client.updateSpendItem(param1, param2, param3, param4);
				
		}else{
		    
			// A vanished window skips the request, and delivery then shows nothing.
			result = "false";
		    
		}
		
		return result;
		    
	}
		
	    protected void deliverSubmitInfo(String result){
				
		 super.onPostExecute(result);
		 
		 MoneyPlanWindow activity = (MoneyPlanWindow)activityRef.get();
				    
		 if(activity != null){
		          
			  if(activity.dialog != null){
			           
			      activity.dialog.dismiss();
			      activity.dialog = null;
		      }
			       
			  if(result.equals("success")){
				  
				   activity.showToast(R.string.success);
				  
				   // reportItem receives the id first, then the first, third, fifth, sixth and
				   // seventh values; the fourth value is sent but not reported.
				   activity.reportItem(param2, param1, param3, param5, param6, param7);
				  
			  }else{
				  
				   activity.showToast(R.string.network_cannot);
			   }
			  
			}
	 
		 if(activityRef != null){
				
				 activityRef.clear();
				 activityRef  = null;
			}
		
		if(param1 != null){
			
			param1 = null;
		}
		
		if(param3 != null){
			
			param3 = null;
		}
	
	}
	
	
	    @Override    
		protected Object doInBackground(Object... params) {    
			
			return fetchSubmitInfo();      
	   }
	    
	    @Override
	    protected void onPostExecute(Object resObject) {  
	    	
	            String res = (String)resObject;
		        deliverSubmitInfo(res); 
       }
	
}
