/*
 * Builds a full-width, focusable popup for editing one text entry preset with signType, whose
 * discard and save buttons both call the caller's click listener. Three helpers read its
 * package-visible fields: InterestOutsideTouchListener dismisses it on touches above the form,
 * InputClickListener drives clickState, and InterestCounterWatcher shows the characters left.
 * release() nulls the view fields, and after that those helpers, which check for null, do nothing.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;

/**
 * 签名Popup
 * 
 */
public class InterestPopup extends PopupWindow {

	View contentView;
	
	private  Button discardButton;
	private  Button saveButton;
	public EditText inputEdit;
	/**
	 * Starts at 1 and only InputClickListener advances it: 1 means the next click selects all, 2
	 * means it moves the cursor to the end, and 3 means clicks are ignored.
	 */
	int clickState = 1;
	
	public InterestPopup(Context context, View.OnClickListener itemOnClick,int type,String signType) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.interest, null);
		discardButton = (Button) contentView.findViewById(R.id.discardButton);
		saveButton = (Button) contentView.findViewById(R.id.registerButton);
		discardButton.setOnClickListener(itemOnClick);
		saveButton.setOnClickListener(itemOnClick);
		inputEdit = (EditText)contentView.findViewById(R.id.linin);
		// The preset text is set before the counter watcher is added, so it does not update the
		// counter.
		inputEdit.setText(signType);
		TextView c111 = (TextView) contentView
				.findViewById(R.id.edit_textview);
		setContentView(contentView);
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Fills the popup window with translucent black around the form.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new InterestOutsideTouchListener(this));
		inputEdit.setOnClickListener(new InputClickListener(this));
		inputEdit.addTextChangedListener(new InterestCounterWatcher(this, c111));
		
		
		
	}

	/**
	 * 方法回收后把资源清空
	 */
	public void release(){
		if(contentView!=null){
			contentView.clearFocus();
			contentView = null;
		}
		if(discardButton!=null){
			discardButton = null;
		}
		if(saveButton!=null){
			saveButton = null;
		}
		if(inputEdit!=null){
			inputEdit = null;
		}
	}
	

}
