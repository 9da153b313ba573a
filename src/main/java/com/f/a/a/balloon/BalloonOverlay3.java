/*
 * Draws numbered POI markers on a map, with a details balloon above the selected one, and turns
 * taps into handler messages. setItems only stores a raw list and raises flags. While followCenter
 * is on, draw calls PoiLoader.run() directly, on the drawing thread, to rebuild items once the map
 * has moved or zoomed far enough or a refresh is pending, and only if dataChanged is set. drawItem
 * records the balloon's screen box, which onTap later tests. release clears the running flag and
 * drops the references.
 */
package com.f.a.a.balloon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.seltevex.OffsetCache;
import com.mapengine.lib.core.item.PoiItem;
import com.tilemap.engine.core.view.Overlay;
import com.mapping.lib.core.view.MapProjection;
import com.tilemap.engine.core.view.MapView;
import com.f.a.a.widget.DebugLog;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POI标记覆盖层
 */
public class BalloonOverlay3 extends Overlay {

	/**
	 * Map center at the last reload check; null makes the next draw treat the map as moved.
	 */
	private org.a.a.a.b lastCenter;
	private int lastZoom;
	/**
	 * While false, draw never rebuilds items; the constructor stores the inverse of follow and
	 * setItems turns it on.
	 */
	private boolean followCenter;

	private PoiLoader loader;

	private final int iconHeight;

	/**
	 * Marker drawables keyed by the texture number drawItem picks; the constructor stores
	 * nearby_mark under key 1.
	 */
	private SparseArray iconDrawables;
	int coordType = 0;
	private Map cache = new HashMap<String, PoiItem>();

	private LinearLayout balloonView;

	private BalloonListener listener;

	private TextView titleView, snippetView, timeView, goToTimeView, dayView,
			nodeView;

	/**
	 * Screen box of the balloon last drawn, set in drawItem and zeroed when onTap clears the
	 * selection; onTap treats its rightmost 120 pixels as an action area.
	 */
	private long hitLeft;
	private long hitRight;
	private long hitTop;
	private long hitBottom;

	private double selectedLng;

	private double selectedLat;

	Paint paint;

	/**
	 * Index into items of the item showing the balloon, or -1 for none.
	 */
	public int selectedPosition;
	private Handler handler;

	private Context context;

	/**
	 * Raised by setItems and setCoordType and cleared when PoiLoader finishes, so draw reruns the
	 * loader only after new input.
	 */
	boolean dataChanged = true;

	public List items = new ArrayList();

	private boolean needsRefresh = false;

	private boolean hasAction(int index) {
		return false;
	}

	/**
	 * Returns the first index whose marker box contains (x, y), or -1. The box spans
	 * p.x-17..p.x+20 and p.y-49..p.y-2, like a 47-pixel icon in drawItem: a marker at (100, 200)
	 * covers 83..120, 151..198, so a tap at (90, 180) hits. draw paints lower indices last, so the
	 * first match is the marker on top.
	 */
	public int findItemAt(int x, int y, MapView mapView) {
		if (items == null || items.size() == 0) {
			return -1;
		}

		MapProjection projection = mapView.getProjection();
		Rect rect = new Rect();
		Point p = new Point();
		int s = items.size();
		for (int i = 0; i < s; i++) {
			PoiItem item = (PoiItem) items.get(i);
			if (item.point == null)
				continue;

			projection.toRotatedPixels(item.point, mapView.getBearing(), p);

			int bx = p.x - 17;
			int lx = bx + 37;
			int by = p.y - 49;
			int ly = by + 47;
			DebugLog.debug("event " + x + " " + y);
			DebugLog.debug("bounds" + " " + bx + "-" + lx + " " + by + "-" + ly);
			rect.set(bx, by, lx, ly);
			if (!rect.contains(x, y))
				continue;
			return i;
		}
		return -1;
	}

	/**
	 * follow is stored inverted in followCenter and language must not be null; the balloon layout
	 * is inflated once and reused on every draw, and the PoiLoader is created but not started.
	 */
	public BalloonOverlay3(Context context, BalloonListener listener,
			boolean follow, int coordType, Handler handler, String language) {

		hourLabel = context.getResources().getString(R.string.hour_time);
		hourUnit = context.getResources().getString(R.string.time_hour);
		dateFormat = context.getResources().getString(R.string.actual_date);

		if (language.equals("zh_CN") || language.equals("zh_TW")) {
			language = "zh";
		}
		this.language = language;
		this.coordType = coordType;
		this.handler = handler;
		this.context = context;
		mapOffset = new OffsetCache(context);
		running = true;
		followCenter = !follow ? true : false;
		selectedPosition = -1;

		Drawable drawable = context.getResources().getDrawable(
				R.drawable.nearby_mark);

		iconHeight = drawable.getIntrinsicHeight();

		iconDrawables = new SparseArray();
		iconDrawables.put(1, drawable);

		this.listener = listener;

		lastCenter = null;
		lastZoom = -1;

		loader = new PoiLoader(this);

		LayoutInflater inflater = LayoutInflater.from(context);
		balloonView = (LinearLayout) inflater.inflate(
				R.layout.balloon_overlay_example6, null);
		balloonView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(2f);
		paint.setAntiAlias(true);
		paint.setTextSize(22);

		titleView = (TextView) balloonView.findViewById(R.id.balloon_item_title);

		snippetView = (TextView) balloonView.findViewById(R.id.balloon_item_1);

		timeView = (TextView) balloonView.findViewById(R.id.balloon_item_time);

		goToTimeView = (TextView) balloonView.findViewById(R.id.go_to_time);

		dayView = (TextView) balloonView.findViewById(R.id.shiji_day);

		nodeView = (TextView) balloonView.findViewById(R.id.node);

		titleView.setTextSize(17);

	}

	// 获取文字的分类
	public String categoryName(String country) {

		// Maps codes "1" to "8" and "10" to label strings; any other code, "9" included, gives
		// wei_zheng_li, and a null code throws. For example "3" gives the restaurant string.
		return getResourceString(country.equals("1") ? R.string.view
				: country.equals("2") ? R.string.shop : country.equals("3") ? R.string.restaurant
						: country.equals("4") ? R.string.drink : country.equals("5") ? R.string.entertainment
								: country.equals("6") ? R.string.hotel
										: country.equals("7") ? R.string.transport
												: country.equals("8") ? R.string.tagged_shi
														: country.equals("10") ? R.string.activity : R.string.wei_zheng_li);

	}

	private int markerHeight;

	boolean running;

	/**
	 * Clears running first so a conversion in progress stops at its next item check, then empties
	 * the collections and drops the references.
	 */
	public void release() {
		running = false;

		if (loader != null) {
			loader = null;
		}

		if (cache != null) {
			cache.clear();
			cache = null;
		}

		if (mapOffset != null) {
			mapOffset = null;
		}

		if (iconDrawables != null) {
			iconDrawables.clear();
			iconDrawables = null;
		}

		if (items != null) {
			items.clear();
			items = null;
		}

		if (listener != null) {
			listener = null;
		}

		if (balloonView != null) {
			balloonView = null;
		}

		if (lastCenter != null) {
			lastCenter = null;
		}

		if (poiList != null) {
			poiList.clear();
			poiList = null;
		}

		if (context != null) {
			context = null;
		}

		if (handler != null) {
			handler = null;
		}

	}

	String hourLabel;
	String hourUnit;
	String dateFormat;
	/**
	 * Looked up by PoiLoader for each point; its offset is subtracted only when coordType is 0.
	 */
	OffsetCache mapOffset;

	@Override
	protected void drawExtra(Canvas canvas, MapView mapView) {
	}

	String language;

	/**
	 * Draws one item at p with the canvas already rotated around p. For the selected index it
	 * first fills, lays out and paints the balloon centered above the marker and records its box;
	 * then it draws the icon and the item's 1-based number.
	 */
	protected void drawItem(Canvas canvas, int index, Point p) {

		// 计算marker
		PoiItem item = (PoiItem) items.get(index);

		int country = item.getCategoryId();

		if (index == this.selectedPosition) {

			selectedLat = item.getLatitude();
			selectedLng = item.getLongitude();
			// 标题
			titleView.setText(item.title);

			if (item.getNodeText().equals("")) {
				nodeView.setVisibility(View.GONE);
			} else {
				nodeView.setText(item.getNodeText());
				nodeView.setVisibility(View.VISIBLE);
			}

			// 去心时间
			if (item.getGoToTime().equals("")) {
				goToTimeView.setVisibility(View.GONE);
			} else {
				goToTimeView.setText(item.getGoToTime());
				goToTimeView.setVisibility(View.VISIBLE);
			}

			// 备注
			snippetView.setText(item.snippet);

			String timeStr = item.timeText;
			timeView.setText(timeStr);

			if (item.getDayText().equals("")) {
				dayView.setVisibility(View.GONE);
			} else {
				dayView.setText(item.getDayText());
				dayView.setVisibility(View.VISIBLE);
			}

			// The balloon is never attached to a window, so it is measured and laid out here;
			// otherwise its width and height stay 0.
			balloonView.measure(MeasureSpec.UNSPECIFIED,
					MeasureSpec.UNSPECIFIED);
			balloonView.layout(0, 0, balloonView.getMeasuredWidth(),
					balloonView.getMeasuredHeight());

			canvas.save();
			// Example: p = (200, 300), a 160x80 balloon and iconHeight 50 give a box of x
			// 120..280, y 170..250; the balloon is painted 2 pixels lower, at y 172.
			hitLeft = p.x - (balloonView.getWidth() / 2);
			hitRight = p.x - (balloonView.getWidth() / 2)
					+ balloonView.getWidth();
			hitTop = p.y - balloonView.getHeight() - iconHeight;
			hitBottom = p.y - balloonView.getHeight() - iconHeight
					+ balloonView.getHeight();

			canvas.translate(p.x - (balloonView.getWidth() / 2), p.y
					- balloonView.getHeight() - iconHeight + 2);
			balloonView.draw(canvas);
			canvas.restore();
		}

		// Category 0 uses key 1 with a 47-pixel icon; otherwise the icon is 39 pixels and category
		// 1 maps to key 6, 7 to 7, 8 to 8, anything else to 1.
		int tex = 1;
		if (country == 0) {
			markerHeight = 47;
		} else {
			markerHeight = 39;
			tex = (country == 1 ? 6 : country == 7 ? 7 : country == 8 ? 8 : 1);

		}

		int bmpLeft = p.x - 17;
		int bmpTop = p.y - 49;
		int bmpRight = bmpLeft + 37;
		int bmpBottom = bmpTop + markerHeight;
		Drawable drawable = (Drawable) iconDrawables.get(tex);
		drawable.setBounds(bmpLeft, bmpTop, bmpRight, bmpBottom);
		drawable.draw(canvas);
		// Numbers start at 1; one digit is shifted 5 pixels left of p, longer numbers 11.
		index++;

		if (index < 10) {
			canvas.drawText(new StringBuilder(String.valueOf(index)).toString(),
					p.x - 5, p.y - 22, paint);
		} else {
			canvas.drawText(new StringBuilder(String.valueOf(index)).toString(),
					p.x - 11, p.y - 22, paint);
		}
	}

	public List poiList = new ArrayList();

	/**
	 * The reload check counts as a move on the first draw, after a zoom change, or when the center
	 * shifts more than 70% of the center-to-top-left span in either coordinate.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView) {

		MapProjection projection = mapView.getProjection();
		Point p = new Point();

		if (followCenter) {

			org.a.a.a.b center = mapView.getMapCenter();
			org.a.a.a.b leftTop = projection.fromPixels(0f, 0f);
			double lngSpan = Math.abs(center.d() - leftTop.d());
			double latSpan = Math.abs(center.c() - leftTop.c());

			boolean moveMap = lastCenter == null || lastZoom != mapView.getZoomLevel();
			if (!moveMap) {
				// Example: with lngSpan 0.02 the threshold is 0.014, so a shift of 0.015 triggers
				// a reload and 0.01 does not.
				moveMap = lngSpan * 0.7 < Math.abs(center.d()
						- lastCenter.d())
						|| latSpan * 0.7 < Math.abs(center.c() - lastCenter.c());
			}

			// lastCenter and lastZoom update on each qualifying move even when dataChanged is
			// false; run() is called directly, so items are rebuilt before drawing continues.
			if (moveMap || needsRefresh) {
				lastCenter = center;
				lastZoom = mapView.getZoomLevel();
				needsRefresh = false;

				if (dataChanged)
					loader.run();
			}
		}

		if (items == null || items.size() == 0) {
			return;
		}

		int s = items.size();
		int last = s - 1;

		// Walking down from the last index paints lower indices on top; the selected item is
		// skipped and painted after the loop so its balloon covers the rest.
		for (int i = last; i >= 0; i--) {

			// While pendingSelect is set, selectedPosition holds an order value. The match turns it
			// into a list index, and the break skips the remaining markers for this frame.
			if (this.pendingSelect && ((PoiItem) items.get(i)).getOrder() == this.selectedPosition) {
				this.pendingSelect = false;
				this.selectedPosition = i;
				break;

			}

			if (i == this.selectedPosition) {
				continue;
			}
			PoiItem item = (PoiItem) items.get(i);
			if (item.point == null) {
				continue;
			}
			projection.toPixels(item.point, p);
			canvas.save();
			canvas.rotate(mapView.getBearing(), p.x, p.y);
			drawItem(canvas, i, p);
			canvas.restore();
		}

		if (this.selectedPosition < 0 || this.selectedPosition > last) {
			return;
		}
		PoiItem item = (PoiItem) items.get(this.selectedPosition);
		if (item.point == null) {
			return;
		}
		projection.toPixels(item.point, p);
		canvas.save();
		canvas.rotate(mapView.getBearing(), p.x, p.y);
		drawItem(canvas, this.selectedPosition, p);
		canvas.restore();
	}

	/**
	 * Only stores the list and raises the flags; items is rebuilt by the next draw, and
	 * selectedPosition is left unchanged.
	 */
	public void setItems(List items) {

		needsRefresh = true;
		followCenter = true;
		dataChanged = true;
		poiList = items;

	}

	/**
	 * Checks in order: a tap strictly inside the rightmost 120 pixels of the last balloon box (x
	 * between 160 and 280 when hitRight is 280) sends message 111 with the selected coordinates;
	 * else a marker hit goes to onItemTap; else the selection is reset and message 24 sent. The
	 * event then always reaches the superclass, as onItemTap returns false.
	 */
	@Override
	public boolean onTap(MotionEvent e, MapView mapView) {

		int x = (int) e.getX();
		int y = (int) e.getY();
		int idx = findItemAt(x, y, mapView);

		if (e.getX() > hitRight - 120 && e.getX() < hitRight
				&& e.getY() > hitTop && e.getY() < hitBottom) {

			if (context != null && handler != null) {
				Message msg1 = handler.obtainMessage(111);
				Bundle bundle1 = new Bundle();
				bundle1.putDouble("lat", selectedLat);
				bundle1.putDouble("lng", selectedLng);
				msg1.setData(bundle1);
				msg1.sendToTarget();
			}

		} else if (idx >= 0) {

			if (onItemTap(idx)) {
				return true;
			}
		} else {

			hitLeft = 0;
			hitRight = 0;
			hitTop = 0;
			hitBottom = 0;
			selectedPosition = -1;
			handler.obtainMessage(24).sendToTarget();
		}

		return super.onTap(e, mapView);
	}

	public void setCoordType(int t) {
		coordType = t;
		needsRefresh = true;
		dataChanged = true;
	}

	/**
	 * Selects the index and sends message 25 carrying it under "indes" plus the item's point;
	 * always returns false.
	 */
	protected boolean onItemTap(int index) {
		selectedPosition = index;
		if (this.items != null && this.items.size() != 0) {

			if (items != null && items.size() != 0) {

				Message msg = handler.obtainMessage(25);
				Bundle bundle = new Bundle();
				bundle.putInt("indes", index);
				bundle.putSerializable("point", ((PoiItem) items.get(index)).point);
				msg.setData(bundle);
				msg.sendToTarget();

			}

		}

		if (listener != null) {
		}
		return false;
	}

	/**
	 * Stores the hit index, -1 on a miss, and the geo point of the press in mapView.lastPress;
	 * hasAction is always false, so the superclass always handles the result.
	 */
	@Override
	public boolean onLongPress(MotionEvent e, MapView mapView) {

		int idx = findItemAt((int) e.getX(), (int) e.getY(), mapView);
		mapView.lastPress.index = idx;
		mapView.lastPress.point = mapView.getProjection().fromRotatedPixels((int) e.getX(),
				(int) e.getY(), mapView.getBearing());
		return idx >= 0 && hasAction(idx) ? true : super.onLongPress(e, mapView);
	}

	/**
	 * Returns an empty string once release has dropped the context.
	 */
	public String getResourceString(int id) {
		String str = "";
		if (context != null) {

			str = context.getResources().getString(id);

			if (str == null) {
				str = context.getResources().getString(R.string.view);
			}
		}
		return str;
	}

	private boolean pendingSelect = false;

}
