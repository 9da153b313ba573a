/*
 * Builds a full-width, focusable popup for editing a place entry. It holds a name field, a
 * description field preset with the current time, a photo, and delete and save buttons that both
 * call the caller's click listener. Helper listeners read its fields: PoiOutsideTouchListener
 * dismisses the popup on touches above the form, and NameCounterWatcher and DescCounterWatcher
 * show the characters left out of 15 and 150. release() drops its view references.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * POI 编辑弹出框
 */
public class PoiEditPopup extends PopupWindow {
	/**
	 * Read by PoiOutsideTouchListener, which skips its work once release() has set this to null.
	 */
	View contentView;
	public ImageView photoView;
	private  Button deleteButton;
	private  Button saveButton;
	public EditText nameEdit;
	public ImageView deleteImage;
	public EditText descEdit;
	public PoiEditPopup(Context context, View.OnClickListener itemOnClick,int type) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.poi, null);
		
		nameEdit = (EditText)contentView.findViewById(R.id.editText3);
		descEdit = (EditText)contentView.findViewById(R.id.editText2);
		deleteButton = (Button) contentView.findViewById(R.id.delete_loginButtonprogram);
		saveButton = (Button) contentView.findViewById(R.id.registerButton);
		photoView = (ImageView)contentView.findViewById(R.id.imageviewpoi);
		deleteImage = (ImageView)contentView.findViewById(R.id.deletebitmapid);
		deleteButton.setOnClickListener(itemOnClick);
		saveButton.setOnClickListener(itemOnClick);
		// The preset is set before the watchers are added at the end, so this text does not update
		// the description counter, which shows the layout's own text until the first edit.
		descEdit.setText(currentTime());//默认时间
		TextView ccm = (TextView) contentView.findViewById(R.id.edit_textview);//输入文字计数
		
		TextView c111 = (TextView) contentView.findViewById(R.id.edit_textview1);//描述文字计数
		
		// Resizes the window when the soft keyboard opens, so the text fields stay in view above
		// it.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(contentView);
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Each helper keeps a reference to this popup and reads its fields when an event arrives,
		// not when it is attached.
		contentView.setOnTouchListener(new PoiOutsideTouchListener(this));
		nameEdit.addTextChangedListener(new NameCounterWatcher(this,ccm));
		descEdit.addTextChangedListener(new DescCounterWatcher(this,c111));
	
	}
	
	
	
	
	
	/**
	 * 方法回收后把资源清空
	 */
	public void release(){
		// Clears focus and nulls each held view, so the listeners that check these fields for null
		// stop acting.
		if(contentView!=null){
			contentView.clearFocus();
			contentView = null;
		}
		if(nameEdit!=null){
			nameEdit.clearFocus();
			nameEdit = null;
		}
		if(descEdit!=null){
			descEdit.clearFocus();
			descEdit = null;
		}
		
		if(deleteButton!=null){
			deleteButton.clearFocus();
			deleteButton = null;
		}
		if(saveButton!=null){
			saveButton.clearFocus();
			saveButton = null;
		}
		
		if(photoView!=null){
			photoView.clearFocus();
			photoView = null;
		}
	}
	/**
	 * 获得当前时间
	 * 
	 * @return 
	 */
	public String currentTime() {
		// Formats the moment of the call with the default locale and time zone; the pattern puts
		// two spaces between the date and the 24-hour time.
		Date date = new Date();
		SimpleDateFormat sdg = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		return sdg.format(date).toString();// 时间转化

	}
}
