/*
 * Popup for editing a POI's name and description, with the layout resized when the soft keyboard
 * shows. It loads notes for the id through ZalriRenHelper on t_trip and prefills both fields from
 * the first entry. It sends cancel and submit to the caller's listener and gives each field its
 * own watcher and count view. A touch lifted above the nihaoaaara view dismisses it; release
 * clears focus and drops the references.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.bean.GeoLocation;
import com.zalriren.ZalriRenHelper;

import java.util.List;

/**
 * POI编辑
 * 
 */
public class PoiSoftInputPopup extends PopupWindow {

	View contentView;
	public EditText nameEdit;
	public EditText descEdit;

	public PoiSoftInputPopup(Context context, View.OnClickListener onClickListener, int id) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.updatepoipoi1, null);
		
		ZalriRenHelper trip = new ZalriRenHelper(context, "t_trip");
		List<GeoLocation> list=trip.loadPoiNotes(trip.getReadableDatabase(), id);
		
		nameEdit = (EditText) contentView.findViewById(R.id.name_edittext_view);
		descEdit = (EditText) contentView.findViewById(R.id.desc_edittext_view);
		// A null or empty list leaves both fields blank. Otherwise only the first entry is used,
		// and its address goes into the description field.
		if(null != list && list.size() != 0){
			GeoLocation geo = list.get(0);
			nameEdit.setText(geo.getName());
			descEdit.setText(geo.getAddress());
		}
		TextView posiView = (TextView) contentView.findViewById(R.id.edit_textview);
		TextView descView = (TextView) contentView.findViewById(R.id.edit_textview1);
		Button cancel = (Button) contentView.findViewById(R.id.delete_loginButtonprogram);
		Button submit = (Button) contentView.findViewById(R.id.delete_registerButton);

		cancel.setOnClickListener(onClickListener);
		submit.setOnClickListener(onClickListener);

		//键盘弹出时调整布局大小
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new PoiSoftInputTouchListener(this));
		//计数监听
		nameEdit.addTextChangedListener(new Count15Watcher(this, posiView));
		descEdit.addTextChangedListener(new Count150Watcher(this, descView));
	}

	
	public void release() {

		if (null != contentView) {
			contentView.clearFocus();
			contentView = null;
		}
		if (null != nameEdit) {
			nameEdit = null;
		}
		if (null != descEdit) {
			descEdit = null;
		}

	}

}
