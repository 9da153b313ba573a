/*
 * Opens the confirm dialog for deleting one POI from a PoiSimpleAdapter row. The dialog is stored
 * on the adapter so the listeners of its two buttons can close it later. DialogDismissListener
 * handles cancel and ConfirmDeleteListener2 handles confirm, and both reach the dialog through
 * this listener's adapter field.
 */
package com.bean;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.Mivaro.Trip.R;

class DeleteDialogListener implements View.OnClickListener {

  DeleteDialogListener(PoiSimpleAdapter adapter,int poiid,int poiindex){
	  this.adapter=adapter;
	  this.poiId=poiid;
	  this.poiIndex=poiindex;
  }
  
  final PoiSimpleAdapter adapter;
  private final int poiId;
  private final int poiIndex;
  
  
@Override
public void onClick(View v) {

	// With no context, no dialog is shown and the tap does nothing.
	if(adapter.context!=null)
	{
		adapter.deleteDialog = new Dialog(adapter.context,R.style.dialog);
		 LayoutInflater inflater = (LayoutInflater)adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			View layout = inflater.inflate(R.layout.deleteonepoipoi, null);
			adapter.deleteDialog.setContentView(layout);
	  		adapter.deleteDialog.show();//显示对话框
	  		
		 Button delete_loginButton = (Button)layout.findViewById(R.id.delete_loginButtonprogram);//取消
			Button delete_registerButton = (Button)layout.findViewById(R.id.delete_registerButton);//确认删除
			
			delete_loginButton.setOnClickListener(new DialogDismissListener(this));

			// The POI id and list position given at construction pass unchanged to the confirm
			// step.
			delete_registerButton.setOnClickListener(new ConfirmDeleteListener2(this,poiId,poiIndex));
	}
}

}
