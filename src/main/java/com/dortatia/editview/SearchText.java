package com.dortatia.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.Mivaro.Trip.R;

// 搜索框:分类按钮、关键字输入框和搜索按钮
public class SearchText extends LinearLayout {

	public Button categoryView;
	public EditText input;
	public Button searchButton;

	public SearchText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		categoryView = new Button(context);
		categoryView.setText(R.string.searchtext_category);
		addView(categoryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		input = new EditText(context);
		input.setSingleLine(true);
		addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		searchButton = new Button(context);
		searchButton.setText(R.string.searchtext_search);
		addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
