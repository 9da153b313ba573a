/*
 * Handles the fragment's toolbar buttons by view id. It toggles the tag bar, hides the current
 * POI's marker and records that in the t_trip database, and opens the list, share and note views.
 * The hide branch chooses its update calls by the fragment's updateMode. The list and note popups
 * are stored on the fragment, and their dismiss listeners release them when they close.
 */
package com.example.slidingmenu.popup;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.Mivaro.Trip.LuDianActivity;
import com.Mivaro.Trip.R;
import com.zalriren.ZalriRenHelper;

class TripToolbarClickListener implements View.OnClickListener
{
	final SpotDetailFragment owner;

	TripToolbarClickListener(SpotDetailFragment paramLuDianPopup7)
	  {
	    this.owner = paramLuDianPopup7;
	  }

	    public void onClick(View paramView)
	    {
	      switch (paramView.getId())
	      {
		      case R.id.point:
		    	  // The bar's current visibility decides the direction. A GONE bar slides in with
		    	  // push_right_in; any other state, INVISIBLE included, is hidden with
		    	  // push_left_out.
		    	  if(this.owner.tagBar.getVisibility()==View.GONE){
		    		  this.owner.tagBar.setVisibility(View.VISIBLE);
		    		  this.owner.tagBar.setAnimation(AnimationUtils.loadAnimation(this.owner.context, R.anim.push_right_in));
		    	  }else{
		    		  this.owner.tagBar.setVisibility(View.GONE);
		    		  this.owner.tagBar.setAnimation(AnimationUtils.loadAnimation(this.owner.context, R.anim.push_left_out));
		    	  }
		    	  
		    	  break;
	    	case R.id.gone_point_rela:
		    	  // Exceptions, including a cast failure when the host is not a LuDianActivity,
		    	  // are printed instead of crashing. The two views have already been swapped by
		    	  // then.
		    	  try{
		    	  this.owner.tagMarkerLayout.setVisibility(View.GONE);
		    	  this.owner.pointMarker.setVisibility(View.VISIBLE);
		    	  // updateMode 1 calls updatePoiVisible with routeId, currentId and pageIndex,
		    	  // then updates the marker at selectedPos and refreshes dayId's POIs. -1 calls
		    	  // updatePoiPoiVisible by currentId and updates the set marker. Any other value
		    	  // only swaps the two views.
		    	  if(this.owner.updateMode==1){
		    		 ZalriRenHelper dbHelper = new ZalriRenHelper(this.owner.context, "t_trip");
		    		 SQLiteDatabase db = dbHelper.getWritableDatabase();
		    		 dbHelper.updatePoiVisible(db, this.owner.routeId, this.owner.currentId, this.owner.pageIndex,0);
					// 更新poi点删除被点击的图标
					((LuDianActivity) owner.getActivity()).updatePoiMarker(this.owner.selectedPos,
							0);
					((LuDianActivity) owner.getActivity()).refreshPoi(this.owner.dayId);
		    	  }else if(this.owner.updateMode== -1){
		    		 ZalriRenHelper dbHelper = new ZalriRenHelper(this.owner.context, "t_trip");
		    		 SQLiteDatabase db = dbHelper.getWritableDatabase();
		  	    	 dbHelper.updatePoiPoiVisible(db, this.owner.currentId,0);
			    	
			    		((LuDianActivity) owner.getActivity()).updatePoiSetMarker(this.owner.selectedPos,
								0);
		    	  }
		    	  }catch(Exception e){
		    		  e.printStackTrace();
		    	  }
	    		  break;
	        case R.id.liebiao:
	           
	        	// A new TripListPopup is built on every click and replaces any reference already
	        	// stored in the fragment's adapter field.
	        	this.owner.adapter = new TripListPopup(this.owner.getActivity(), this.owner.buttonClickListener, this.owner.dayId, this.owner.updateMode, this.owner.itemClickListener, this.owner.pageType, this.owner.pageIndex);
	 			
	 			// Gravity 49 is TOP | CENTER_HORIZONTAL.
	 			this.owner.adapter.showAtLocation((View) this.owner.getView().findViewById(R.id.mainaaa), 49, 0, 0);
	 			
	 			this.owner.adapter.setOnDismissListener(new PlanPopupDismissListener(this));
	 			break;
	 		
	        case R.id.share_btn:
	        		// enabled is cleared only while share() runs and is set back right after it
	        		// returns.
	        		if(this.owner.enabled){
	        			this.owner.enabled = false;
	 	  				((LuDianActivity) owner.getActivity()).share(paramView,this.owner.spotId, this.owner.updateMode);
	 	  			this.owner.enabled = true;
	        		}
	        	break;
	        case R.id.biji:{
	  	      	ZalriRenHelper dbHelper = new ZalriRenHelper(this.owner.context, "t_trip");
	 	     	SQLiteDatabase db = dbHelper.getReadableDatabase();
	 	     	// Reads the stored note text and its selectedMode for the current pageIndex,
	 	     	// currentId and routeId, and passes both to the new AlertEditPopup.
	 	     	String detail = dbHelper.getBijiDesc(db, this.owner.pageIndex, this.owner.currentId, this.owner.routeId);
				int selectedMode = dbHelper.getBijiPassword(dbHelper.getReadableDatabase(), this.owner.pageIndex, this.owner.currentId, this.owner.routeId);
				this.owner.alertPopup = new AlertEditPopup(this.owner.getActivity(), this.owner.buttonClickListener, detail,selectedMode);
				this.owner.alertPopup.showAtLocation((View) this.owner.getView().findViewById(R.id.mainaaa), 49, 0, 0);
				// NotePopupDismissListener releases and nulls alertPopup on close. The save and
				// delete branches in TripButtonClickListener check that field.
				this.owner.alertPopup.setOnDismissListener(new NotePopupDismissListener(this));
	  	       break;
	        }
	        default:
	        	break;
	      }
	    }
}
