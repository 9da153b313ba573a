/*
 * Cancel handler for the POI delete dialog: dismisses the dialog held by the adapter and clears
 * that field.
 */
package com.bean;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

  DialogDismissListener(DeleteDialogListener viewHolder){
	  this.parent=viewHolder;
  }
  
  final DeleteDialogListener parent;
  
  
@Override
public void onClick(View v) {
	
	parent.adapter.deleteDialog.dismiss();
	parent.adapter.deleteDialog=null;
}

}
