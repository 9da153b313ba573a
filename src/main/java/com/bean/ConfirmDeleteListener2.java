/*
 * Handles the confirm button of the one-POI delete dialog. It closes and forgets the dialog, then
 * deletes the POI's image file when its path contains the poi folder. It then deletes the database
 * row and drops the row from the adapter's list. Last, it announces the removal with a local
 * broadcast.
 */
package com.bean;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.zalriren.ZalriRenHelper;

import java.io.File;

class ConfirmDeleteListener2 implements View.OnClickListener {

  ConfirmDeleteListener2(DeleteDialogListener parentholder,int poiid,int poiindex)
  {
	  this.parent=parentholder;
	  this.poiId=poiid;
	  this.poiIndex=poiindex;
  }
  
  final DeleteDialogListener parent;
  private final int poiId;
  private final int poiIndex;
  
@Override
public void onClick(View v) {
	   
		// Clearing the shared field means DeleteDialogListener builds a new dialog on the next
		// delete tap.
		parent.adapter.deleteDialog.dismiss();
		parent.adapter.deleteDialog=null;
		ZalriRenHelper  dbHelper = new ZalriRenHelper(parent.adapter.context,"t_trip");
		String imagefile=dbHelper.getPoiImageFile(dbHelper.getWritableDatabase(), poiId);
		
		//是个POI
		if(imagefile.indexOf("99trip/poi")!=-1)
		{
			//删除原有的文件
			File f = new File(imagefile);
			if (f.exists()) {
				f.delete();
			}
		
		}
		dbHelper.deletePoiPoi(dbHelper.getWritableDatabase(), poiId);
		
		
		// Removes by list position, not by id. The broadcast below also sends this position, under
		// the key "id".
		parent.adapter.items.remove(poiIndex);
		parent.adapter.notifyDataSetChanged();
		
		Intent intent = new Intent().setAction("android.99trip.app.poipoi.remove");
		intent.putExtra("id", poiIndex);
		LocalBroadcastManager.getInstance(parent.adapter.context).sendBroadcast(intent);
	
	
}

}
