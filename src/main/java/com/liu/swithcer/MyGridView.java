/*
 * GridView that measures to its full content height instead of scrolling, so all rows show inside
 * a scrolling parent.
 */
package com.liu.swithcer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	// MAX_VALUE >> 2 fits the 30-bit size field of a measure spec; AT_MOST lets every row count.
	int expandSpec = MeasureSpec.makeMeasureSpec(
			Integer.MAX_VALUE >> 2,MeasureSpec. AT_MOST);

	super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
