/*
 * Toggles the delete icon of a long-pressed plan row while keeping a single selection. The
 * selection state lives on the object reached through owner.owner (selectedIndex, selectedImage
 * and selectedClip), which LoadingAnimHandler also reads.
 */
package com.liu.plan;

import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.Mivaro.Trip.R;

class PlanItemLongClickListener implements AdapterView.OnItemLongClickListener {

	
	final PlanLoadHandler  owner;
	
	PlanItemLongClickListener(PlanLoadHandler  owner)
	{
		this.owner = owner;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id){
		
		// Long-pressing a different row hides the old icon and resets its clip level to 0 before
		// the new row is taken.
		if(position != owner.owner.selectedIndex && owner.owner.selectedImage != null){
			
			owner.owner.selectedImage.setVisibility(View.GONE);
			owner.owner.selectedImage  = null;
			
			if(owner.owner.selectedClip != null){
				
				owner.owner.selectedClip.setLevel(0);
				owner.owner.selectedClip  = null;
			
			  }
		    
	    }
		
		owner.owner.selectedIndex = position;
		
		owner.owner.selectedImage = (ImageView)view.findViewById(R.id.shanchuimg);
		
		if(owner.owner.selectedImage != null){
			
			// The icon's drawable must be a ClipDrawable, or this cast throws.
			owner.owner.selectedClip = (ClipDrawable)owner.owner.selectedImage.getDrawable();
			owner.owner.selectedImage.setVisibility(View.VISIBLE);
			
		}
		
		if(owner.owner.selectedClip  != null){
			
			// An icon below 10000 expands and one at 10000 or more collapses, so pressing the same
			// row twice toggles it.
			if(owner.owner.selectedClip .getLevel() < 10000){
			
				if(owner.owner.animHandler != null){
					
					owner.owner.animHandler.sendEmptyMessage(10240);
				}
				
			}else{
				
				if(owner.owner.animHandler != null){
					
					owner.owner.animHandler.sendEmptyMessage(10241);
				}
				
			}
			
		}
		
		// Returning true consumes the press, so no item click follows.
		return true; 
	}
}
