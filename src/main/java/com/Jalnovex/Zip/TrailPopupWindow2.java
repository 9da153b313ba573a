/*
 * Builds a focusable popup whose list shows the rows loadPoiPoiBeans reads from the database, or a
 * not-found text when it returns none. Three listeners share its fields: ItemLongClickListener
 * reveals a row's buttons, SwipeDismissListener2 dismisses on a rightward swipe or hides those
 * buttons on vertical drags, and PopupTouchListener takes content-view touches.
 */
package com.Jalnovex.Zip;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.bean.PoiListAdapter3;
import com.zalriren.ZalriRenHelper;

import java.util.List;

public class TrailPopupWindow2 extends PopupWindow {

	/**
	 * Last touch-down and move coordinates, written and read by SwipeDismissListener2.
	 */
	float touchDownX;
	float touchMoveX;
	float touchDownY;
	float touchMoveY;
	public PoiListAdapter3 adapter = null;
	/**
	 * Buttons of the row last long-pressed, or null until the first long press.
	 */
	Button deleteButton = null;
	Button updateButton = null;
	private Context context;
	View contentView;
	public ListView trailList;

	public TrailPopupWindow2(Context context, int mode,
			AdapterView.OnItemClickListener itemlistener) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pipoi, null);
		trailList = (ListView) contentView.findViewById(R.id.listtrail);
		TextView biaoji_textview = (TextView) contentView
				.findViewById(R.id.biaoji_textview);
		biaoji_textview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		biaoji_textview.getPaint().setAntiAlias(true);
		TextView no_find = (TextView) contentView.findViewById(R.id.no_find_poi);
		this.setContentView(contentView);
		// 160 is in pixels, so the on-screen width varies with screen density.
		this.setWidth(160);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.RightAnimation);
		// ARGB black with alpha 0xB0, about 69 percent opaque.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		this.contentView.setOnTouchListener(new PopupTouchListener(this));
		ZalriRenHelper dbHelper = new ZalriRenHelper(context, "t_trip");
		List poiList = dbHelper.loadPoiPoiBeans(dbHelper
				.getReadableDatabase());
		// With no rows the adapter field stays null and the list has no adapter set, yet the item
		// listeners are still attached.
		if (poiList == null || poiList.size() == 0) {
			no_find.setVisibility(View.VISIBLE);
		} else {
			no_find.setVisibility(View.GONE);
			adapter = new PoiListAdapter3(context, poiList);
			trailList.setAdapter(adapter);
		}
		trailList.setOnItemClickListener(itemlistener);
		trailList.setOnItemLongClickListener(new ItemLongClickListener(this,
				context));
		trailList.setOnTouchListener(new SwipeDismissListener2(this));
	}

	/**
	 * Clears focus and drops references; it does not dismiss the window.
	 */
	public void release() {
		if (contentView != null) {
			contentView.clearFocus();
			contentView = null;
		}
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		if (trailList != null) {
			trailList.clearChoices();
			trailList.clearFocus();
			trailList = null;
		}
		if (context != null) {
			context = null;
		}
	}
}
