/*
 * Handles clicks from the fragment's popup buttons, switching on the view id. Note buttons save,
 * delete or cancel the fragment's note through the t_trip database helper and keep bijiView and
 * bijiText in step. Create-trip buttons save or close inputHolder, and create_button opens a new
 * one. Popups are only dismissed here; their dismiss listeners release them and null the fields.
 */
package com.example.slidingmenu.popup;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;

import com.Mivaro.Trip.R;
import com.zalriren.ZalriRenHelper;

class TripButtonClickListener implements View.OnClickListener
{
	final SpotDetailFragment owner;

	TripButtonClickListener(SpotDetailFragment paramLuDianPopup9)
	  {
	    this.owner = paramLuDianPopup9;
	  }

	  public void onClick(View paramView)
	  {
	    // Because of this cast, only Button views can be registered with this listener; any other
	    // view type throws ClassCastException.
	    switch (((Button)paramView).getId())
	    {
	    case R.id.no_create_trip:
	    	if (this.owner.inputHolder != null)
		          this.owner.inputHolder.dismiss();
	    	break;
	    // The note is saved before dismissing, because dismiss() triggers
	    // CreateTripDismissListener, which releases inputHolder and nulls it.
	    case R.id.sure_create_trip:
	    	if (this.owner.inputHolder != null){
	          this.owner.saveNote();
	          this.owner.inputHolder.dismiss();
	    	}
	    	break;
	    case R.id.save_button:
	    {
	        String detail = null;
	        if (this.owner.alertPopup != null)
	        	detail = this.owner.alertPopup.contentEdit.getText().toString();
	        // Empty text and a single space are rejected, but other whitespace such as two spaces
	        // is saved. Nothing is written unless the fragment's note view exists.
	        if (detail != null && !detail.equals("")&&!detail.equals(" ")&&this.owner.bijiView != null)
	        {
	            ZalriRenHelper dbHelper = new ZalriRenHelper(this.owner.context, "t_trip");
	            String values = dbHelper.getUsername(dbHelper.getReadableDatabase());
	            if (values == null)
	            	values = "";
	        	// The existing note for the same routeId, pageIndex and currentId is deleted
	        	// before the new one is inserted.
	        	dbHelper.deleteBiji(dbHelper.getWritableDatabase(), this.owner.routeId, this.owner.pageIndex, this.owner.currentId);
	            // selectedMode comes from the popup. The last two values are written as the
	            // literal string "null", not SQL NULL.
	            dbHelper.insertBiji(dbHelper.getWritableDatabase(), this.owner.pageIndex, this.owner.currentId, this.owner.routeId, values, detail, this.owner.alertPopup.selectedMode,"null","null");
	        	this.owner.bijiView.setVisibility(View.VISIBLE);
	        	this.owner.bijiText.setText(detail);
	        	// The fragment scrolls down so the note view it just filled comes into view.
	        	this.owner.scrollToBottom();
	        }
	        // The popup is dismissed whether or not anything was saved, so empty input simply
	        // closes it.
	        if (this.owner.alertPopup != null)
	        	this.owner.alertPopup.dismiss();
	      }
	    	break;
	    case R.id.cancle_button:
	    	if (this.owner.alertPopup != null)
	    		this.owner.alertPopup.dismiss();
	    	break;
	    case R.id.delete_button:
	    {
	        // With no note popup open, nothing is deleted.
	        if (this.owner.alertPopup == null)
	          break;
	        ZalriRenHelper dbHelper = new ZalriRenHelper(this.owner.context, "t_trip");
	        SQLiteDatabase db = dbHelper.getWritableDatabase();
	        dbHelper.deleteBiji(db, this.owner.routeId, this.owner.pageIndex, this.owner.currentId);
	       

	        // After the delete, the popup stays open with its text cleared, cancel shown and
	        // delete hidden, and the fragment's note view is hidden.
	        this.owner.alertPopup.contentEdit.setText("");
	        if(this.owner.bijiView != null)
	        	this.owner.bijiView.setVisibility(View.GONE);
	        if(this.owner.bijiText != null)
	        	this.owner.bijiText.setText("");
	        this.owner.alertPopup.cancelButton.setVisibility(View.VISIBLE);
	        this.owner.alertPopup.deleteButton.setVisibility(View.GONE);
	      }
	    	break;
		 case R.id.create_button:

			 // Each click builds a new CreateTripPopup centred in the window (gravity 17) rather
			 // than reusing the old one. CreateTripDismissListener frees it when it closes.
			 this.owner.inputHolder = new CreateTripPopup(this.owner.context, this.owner.buttonClickListener);
				this.owner.inputHolder.showAtLocation((View) this.owner.getView().findViewById(R.id.mainaaa), 17, 0, 0);
				this.owner.inputHolder.setOnDismissListener(new CreateTripDismissListener(this));
				break;
	    default:
	    	break;
	    }
	    
	  }
}
