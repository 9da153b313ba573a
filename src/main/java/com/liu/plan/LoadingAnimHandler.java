/*
 * Animates the selected row's delete icon by stepping its clip level in a chain of delayed
 * messages to the owner's animHandler.
 */
package com.liu.plan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LoadingAnimHandler extends Handler {

	final PlanListController owner;
	
	LoadingAnimHandler(PlanListController owner)
	{
		this.owner = owner;
	}
	
	//10240：逐步展开删除图标；10241：逐步收起并隐藏
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what){
		 case 10240:
		 {
		
			if(owner.selectedClip  != null && owner.selectedClip .getLevel() < 10000){
				
			    // Each step adds 1500 every 10 ms until the level reaches 10000. Starting from 0,
			    // it stops after seven steps at 10500.
			    owner.selectedClip.setLevel(owner.selectedClip .getLevel() + 1500);
			
			    if(owner.animHandler  != null){
			    
			    	owner.animHandler.sendEmptyMessageDelayed(10240, 10);
			    }
			
		   }
		
		} break;
		case 10241 : {
			
			if(owner.selectedClip != null && owner.selectedImage != null){
			
			   if(owner.selectedClip.getLevel() > 0){
			
				  // Collapsing from 10500 takes seven steps down to 0, and the next message then
				  // hides the image.
				  owner.selectedClip.setLevel(owner.selectedClip.getLevel() - 1500);
				
				  if(owner.animHandler != null){
					
					 owner.animHandler.sendEmptyMessageDelayed(10241, 10);
				   }
				
			   }else{
				
				  if(owner.selectedImage != null){
				
				     owner.selectedImage.setVisibility(View.GONE);
				    
				  }
		       }
			
			}
			
		} break;
	   }
	}
}
