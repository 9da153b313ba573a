/*
 * Popup for editing a POI's name and description. It loads notes for the given id through
 * ZalriRenHelper on t_trip and prefills both fields from the first entry. It sends cancel and
 * submit to the caller's listener, and it attaches 15- and 150-character counters plus a listener
 * that dismisses on a tap above the panel. The caller reads nameEdit and descEdit; release clears
 * focus and drops the references.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
public class PoiEditPopup2 extends PopupWindow {

	View contentView;
	public EditText nameEdit;
	public EditText descEdit;

	public PoiEditPopup2(Context context, View.OnClickListener onClickListener, int id) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.updatepoipoi, null);
		
		ZalriRenHelper trip = new ZalriRenHelper(context, "t_trip");
		List<GeoLocation> list=trip.loadPoiNotes(trip.getReadableDatabase(), id);
		
		nameEdit = (EditText) contentView.findViewById(R.id.name_edittext_view);
		descEdit = (EditText) contentView.findViewById(R.id.desc_edittext_view);
		// A null or empty list leaves both fields blank. Otherwise only the first entry is used,
		// and its address fills the description.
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

		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// PoiTouchListener reads contentView, so dismissal stops after release.
		contentView.setOnTouchListener(new PoiTouchListener(this));
		//计数监听
		nameEdit.addTextChangedListener(new PoiNameTextWatcher(this, posiView));
		// The watchers are added after the prefill, so the counters first update on the first
		// edit.
		descEdit.addTextChangedListener(new PoiDescTextWatcher(this, descView));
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
