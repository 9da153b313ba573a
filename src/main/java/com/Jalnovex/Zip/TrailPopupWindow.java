/*
 * Builds a popup that lists one trip's points, loaded through ZalriRenHelper and shown by a
 * PoiListAdapter. The popup shares package-private fields with its two touch listeners:
 * OutsideTouchListener reads contentView, and SwipeDismissListener writes the down and move
 * coordinates. release drops the adapter and the content view, after which OutsideTouchListener
 * skips its check.
 */
package com.Jalnovex.Zip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.Mivaro.Trip.R;
import com.bean.PoiListAdapter;
import com.zalriren.ZalriRenHelper;

import java.util.List;

public class TrailPopupWindow extends PopupWindow{
	private PoiListAdapter adapter;
	private ListView listView;
	float downX;
	float moveX;
	float downY;
	float moveY;
	View contentView;
	public TrailPopupWindow(Context context,View.OnClickListener itemsOnClick,int width,int id,int TDID){
		super(context);

		// The popup takes half of the passed width, so 1080 gives 540, and it fills the full
		// height.
		int Wid = width/2;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.liebiaopoi, null);
		listView = (ListView)contentView.findViewById(R.id.listtrail);

		adapter = new PoiListAdapter(context,TDID);
		listView.setAdapter(adapter);
		setContentView(contentView);

		setWidth(Wid);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		setFocusable(true);

		setAnimationStyle(R.style.RightAnimation);
		ColorDrawable dw = new ColorDrawable(0xb0000000);// 设置弹出窗体的半透明背景
		setBackgroundDrawable(dw);
		// Touches on the content view go to the outside-tap handler, which dismisses the popup
		// when a finger lifts above the Textplace1 view.
		contentView.setOnTouchListener(new OutsideTouchListener(this));
		ZalriRenHelper dbHelper = new ZalriRenHelper(context,"t_trip") ;

		// id selects which trip's points are loaded. Items are set only for a non-empty result;
		// otherwise the adapter is left untouched.
		List plans = dbHelper.loadTripPointsVisible(dbHelper.getReadableDatabase(),id);
		if(plans!=null&&plans.size()!=0){
			adapter.setItems(plans);
			adapter.notifyDataSetChanged();
		}


		// Swipes on the list go to a separate listener, because the list gets its own touch
		// events.
		listView.setOnTouchListener(new SwipeDismissListener(this));
	}

	/**
	 * Safe to call twice, since each part is nulled after it is released.
	 */
	public void release(){
		if(adapter!=null){
			adapter.release();
			adapter = null;
		}
		if(contentView!= null){
			contentView.clearFocus();
			contentView = null;
		}
	}
}
