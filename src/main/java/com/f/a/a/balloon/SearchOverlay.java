/*
 * Draws a marker icon at a stored point, plus a line from that point to the center of the map view
 * with a distance label at the center. While selected, it also draws a text bubble above the
 * point. drawIcon and drawBubble write the same hit box, and drawBubble runs later, so the box is
 * the bubble when selected and the icon otherwise. A tap inside that box toggles selected, which
 * changes what the next draw shows. With no point set, nothing is drawn and taps change nothing.
 */
package com.f.a.a.balloon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.tilemap.engine.core.view.Overlay;
import com.mapping.lib.core.view.MapProjection;
import com.tilemap.engine.core.view.MapView;
import com.f.a.a.widget.DebugLog;

/**
 * 描述搜索还有选定的标记图标
 */
public class SearchOverlay extends Overlay {
	private final Paint paint = new Paint();
	private Context context;
	/**
	 * Public and toggled by onTap; draw adds the bubble only while this is true.
	 */
	public boolean selected = false;
	private String text = "";

	private TextView bubbleView;
	private Drawable icon;
	/**
	 * Hit box from the last draw, read by onTap.
	 */
	private long hitLeft = 0, hitTop = 0, hitRight = 0, hitBottom = 0;
	private Paint linePaint, fillPaint;
	private org.a.a.a.b point;
	private TextView labelView;

	/**
	 * 
	 * @param context
	 *            Context
	 */
	public SearchOverlay(Context context) {
		this.context = context;
		paint.setAntiAlias(true);

		LayoutInflater inflater = LayoutInflater.from(context);
		bubbleView = (TextView) inflater.inflate(R.layout.search_bubble, null);
		bubbleView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		icon = context.getResources().getDrawable(R.drawable.qiu);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStrokeWidth(2.0f);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0x4490B8D8);

		linePaint = new Paint(fillPaint);
		linePaint.setColor(context.getResources().getColor(R.color.line_to_gps));

		labelView = (TextView) inflater.inflate(R.layout.label_map, null);
		labelView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	/**
	 * 释放资源
	 */
	public void release(){
		// After this, point is null, so draw paints nothing and onTap leaves selected unchanged.
		if(point != null){
			point = null;
		}
		if(text != null){
			text = null;
		}
		if(bubbleView != null){
			bubbleView = null;
		}
		if(linePaint != null){
			linePaint = null;
		}
		if(fillPaint != null){
			fillPaint = null;
		}
		if(labelView != null){
			labelView = null;
		}
		if(icon != null){
			icon = null;
		}
		if(context != null){
			context = null;
		}
	}
	/**
	 * 标记绘制
	 * 
	 * @param canvas
	 *            绘制标记到canvas
	 * @param screenPoint
	 *            标记的屏幕坐标
	 */
	public void drawIcon(Canvas canvas, Point screenPoint) {

		int left = screenPoint.x - 13;
		// The icon box is 26 by 25 pixels and starts 8 pixels above the point: at (100, 200) it
		// spans x 87 to 113 and y 192 to 217.
		int right = left + 26;
		int top = screenPoint.y - 8;
		int bottom = top + 25;

		hitLeft = left;
		hitRight = right;
		hitTop = top;
		hitBottom = bottom;

		icon.setBounds(left, top, right, bottom);
		icon.draw(canvas);

	}

	/**
	 * 绘制气泡
	 * 
	 * @param canvas
	 *            画布
	 * @param screenPoint
	 *            屏幕坐标
	 * @param mapView
	 *            MapView
	 * @param projection
	 *            MapProjection
	 */
	public void drawBubble(Canvas canvas, Point screenPoint, MapView mapView,
			MapProjection projection) {

		// The text is set before measuring because the bubble's size follows its text.
		bubbleView.setText(text);
		bubbleView.measure(0, 0);
		bubbleView.layout(0, 0, bubbleView.getMeasuredWidth(),
				bubbleView.getMeasuredHeight());

		canvas.save();
		canvas.rotate(mapView.getBearing(), screenPoint.x, screenPoint.y);
		// Centers the bubble over the point with its bottom 2 pixels below it, after rotating the
		// canvas by the map bearing about that point.
		canvas.translate(
				screenPoint.x - bubbleView.getMeasuredWidth() / 2,
				screenPoint.y - bubbleView.getMeasuredHeight() + 2);
		bubbleView.draw(canvas);
		canvas.restore();

		// Replaces the icon box that drawIcon wrote earlier in the same draw.
		hitLeft = (long) (screenPoint.x - bubbleView.getWidth() / 2);
		hitRight = (long) (screenPoint.x - bubbleView.getWidth() / 2 + bubbleView
				.getWidth());
		hitTop = (long) (screenPoint.y - bubbleView.getHeight());
		hitBottom = (long) (screenPoint.y - bubbleView.getHeight() + bubbleView
				.getHeight());
		drawLabel(projection, canvas, screenPoint, mapView);
	}

	/**
	 * 重写MapOverlay的draw接口
	 * 
	 * @param canvas
	 *            画布
	 * @param mapView
	 *            MapView
	 */
	@Override
	protected void draw(Canvas canvas, MapView mapView) {
		if (point != null) {
			MapProjection projection = mapView.getProjection();
			Point screenPoint = new Point();
			projection.toPixels(point, screenPoint);

			// The icon comes first, then the line and label, then the bubble, so each later piece
			// paints over the earlier ones.
			drawIcon(canvas, screenPoint);
			drawLabel(projection, canvas, screenPoint, mapView);
			if (selected == true) {
				drawBubble(canvas, screenPoint, mapView, projection);
			}

		}
	}

	/**
	 * 绘制一个带有距离的标记
	 * 
	 * @param canvas
	 *            Canvas
	 * @param screenPoint
	 *            Point
	 * @param mapView
	 *            MapView
	 */
	public void drawLabel(MapProjection projection,Canvas canvas, Point screenPoint,
			MapView mapView) {
		// The line is drawn in unrotated canvas coordinates, from the point to the middle of the
		// map view.
		canvas.drawLine((float) screenPoint.x, (float) screenPoint.y,
				(float) (mapView.getWidth() / 2),
				(float) (mapView.getHeight() / 2), linePaint);
		// The center pixel is turned back into a value of the point's type so the stored point's
		// a() can take it. Its result is formatted by DebugLog.formatDistance.
		org.a.a.a.b current = projection.fromPixels((int)(mapView.getWidth()/2), (int)(mapView.getHeight()/2));

		float currentdistance = this.point.a(current);
		String distance = DebugLog.formatDistance(context, currentdistance, 0);
		labelView.setText(distance);

		labelView.measure(0, 0);
		labelView.layout(0, 0, labelView.getMeasuredWidth(),
				labelView.getMeasuredHeight());

		canvas.save();
		// The label's top-left corner sits at the view center.
		canvas.translate((mapView.getWidth() / 2), (mapView.getHeight() / 2));
		labelView.draw(canvas);
		canvas.restore();

	}

	/**
	 * 设置最初要添加标记的地理位置和泡泡中的文本
	 * 
	 * @param point
	 *            位置
	 * @param text
	 *            标记气泡中的信息文本
	 */
	public void setPointAndText(org.a.a.a.b point, String text) {
		// Both values change together; selected keeps its current value.
		this.point = point;
		this.text = text;

	}

	/**
	 * 屏幕事件
	 * 
	 * @param event
	 *            MotionEvent
	 * @param mapView
	 *            MapView
	 */
	@Override
	public boolean onTap(MotionEvent event, MapView mapView) {
		// Uses the box from the last draw; a second tap in the same box flips selected back.
		if (event.getX() > hitLeft && event.getX() < hitRight
				&& event.getY() > hitTop && event.getY() < hitBottom) {
			if (point != null) {
				if (selected == false) {
					selected = true;
				} else {
					selected = false;
				}
			}
		}
		return super.onTap(event, mapView);
	}

	@Override
	protected void drawExtra(Canvas canvas, MapView mapView) {

	}

	/**
	 * 清除地理坐标和文本
	 */
	public void clear() {
		// Unlike release, text goes back to an empty string, and selected is left as it was.
		point = null;
		text = "";
	}
}
